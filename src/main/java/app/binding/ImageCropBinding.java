package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated crop layout. Instances made by bind never hold a null field.
 */
public final class ImageCropBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final CropImageView cropImage;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final AppTextView textOne;

    public final AppTextView textTwo;

    public ImageCropBinding(LinearLayout rootLayout, CropImageView cropImage,
                            ImageView imageOne, ImageView imageTwo,
                            ImageView imageThree, AppTextView textOne,
                            AppTextView textTwo) {
        this.rootLayout = rootLayout;
        this.cropImage = cropImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ImageCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. The root is added to parent before
     * bind runs, so it stays attached if bind throws.
     */
    public static ImageCropBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        View root = inflater.inflate(2131492909, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the six required views in order and throws naming the first one missing. A view of
     * the wrong class under one of these ids throws ClassCastException instead.
     */
    public static ImageCropBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = 2131296506;
        CropImageView cropImage = (CropImageView) ViewBindings.findChildViewById(rootView, 2131296506);
        if (cropImage != null) {
            id = 2131296766;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131296766);
            if (imageOne != null) {
                id = 2131296767;
                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131296767);
                if (imageTwo != null) {
                    id = 2131296768;
                    ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131296768);
                    if (imageThree != null) {
                        id = 2131297336;
                        AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297336);
                        if (textOne != null) {
                            id = 2131297344;
                            AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297344);
                            if (textTwo != null) {
                                // This cast requires the layout's top view to be a LinearLayout.
                                return new ImageCropBinding((LinearLayout) rootView, cropImage,
                                        imageOne, imageTwo, imageThree, textOne, textTwo);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
