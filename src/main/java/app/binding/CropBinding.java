/*
 * Builds and holds the views of the activity_crop layout. inflate creates the view tree and passes
 * it to bind. bind finds the crop layout and two text views below the root and stores them in
 * final fields. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.media.CropLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a crop layout with two text views.
 */
public final class CropBinding implements ViewBinding {
    /**
     * bind casts the view it is given to FrameLayout, so the layout's top-level element must be a
     * FrameLayout or bind throws ClassCastException.
     */
    public final FrameLayout  root;
    public final CropLayout   cropLayout;
    public final AppTextView  firstText;
    public final AppTextView  secondText;

    public CropBinding(FrameLayout root, CropLayout cropLayout,
                        AppTextView firstText, AppTextView secondText) {
        this.root       = root;
        this.cropLayout = cropLayout;
        this.firstText  = firstText;
        this.secondText = secondText;
    }

    @Override public FrameLayout getRoot() { return root; }

    /**
     * A null parent with no attach leaves the returned root detached; the caller has to add
     * binding.getRoot() to a window or parent itself.
     */
    public static CropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // Passing false to the inflater makes it return the layout's own root rather than the
        // parent; the root is then added by hand only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CropBinding bind(View rootView) {
        CropLayout  cropLayout = (CropLayout) ViewBindings.findChildViewById(rootView, R.id.crop_layout);
        AppTextView firstText  = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.first_text);
        // secondText is read from the id first_text2, not from an id named after the field.
        AppTextView secondText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.first_text2);

        // Every lookup runs before any check, and the checks follow field order, so the first null
        // in that order decides which id the error names.
        if (cropLayout == null) return missing(rootView, R.id.crop_layout);
        if (firstText  == null) return missing(rootView, R.id.first_text);
        if (secondText == null) return missing(rootView, R.id.first_text2);

        return new CropBinding((FrameLayout) rootView, cropLayout, firstText, secondText);
    }

    /**
     * Always throws, so its return type only lets bind write return missing(...); the message ends
     * with the full resource name in the form package:id/entry.
     */
    private static CropBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
