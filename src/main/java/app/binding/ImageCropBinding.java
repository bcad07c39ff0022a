/*
 * Binds the activity_image_edit layout, rooted in a LinearLayout, to an object holding a
 * CropImageView, three ImageViews and two AppTextViews. inflate creates the tree and hands it to
 * bind. bind looks each child up by id in the constructor's order and returns a filled object only
 * when all six are found. A missing view ends the search with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    public static ImageCropBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        // Inflation never attaches, so the returned root is the new LinearLayout that bind casts.
        // A supplied parent only provides layout params, and attaching happens at addView below
        // when requested.
        View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout. textOne is found by R.id.first_text, not a text_ id, while
     * textTwo uses R.id.text_two, and imageTwo uses R.id.image_two2 while its neighbours have no
     * suffix.
     */
    public static ImageCropBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // The crop view is searched first. A null here skips the other five lookups and leaves id
        // at R.id.crop_image for the message.
        id = R.id.crop_image;
        CropImageView cropImage = (CropImageView) ViewBindings.findChildViewById(rootView, R.id.crop_image);
        if (cropImage != null) {
            id = R.id.image_one;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_one);
            if (imageOne != null) {
                id = R.id.image_two2;
                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_two2);
                if (imageTwo != null) {
                    id = R.id.image_three;
                    ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_three);
                    if (imageThree != null) {
                        id = R.id.first_text;
                        AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.first_text);
                        if (textOne != null) {
                            id = R.id.text_two;
                            AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_two);
                            if (textTwo != null) {
                                return new ImageCropBinding((LinearLayout) rootView, cropImage,
                                        imageOne, imageTwo, imageThree, textOne, textTwo);
                            }
                        }
                    }
                }
            }
        }
        // Every success path returns inside the nested checks, so this runs only after a null
        // lookup. For example, if image_three is missing, the first three lookups succeed and the
        // message names image_three.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
