/*
 * Binds the activity_store_font layout, rooted in a FrameLayout, to an object holding a frame, an
 * image, a linear layout and two AppTextViews. inflate creates the tree and passes it to bind.
 * bind searches for the five ids in order and builds the object only if all are present; otherwise
 * it throws, naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding implements ViewBinding {
    public final FrameLayout rootFrame;

    public final FrameLayout frameOne;

    public final ImageView imageOne;

    public final LinearLayout linearOne;

    public final AppTextView textOne;

    public final AppTextView textTwo;

    public PanelBinding(FrameLayout rootFrame, FrameLayout frameOne,
                        ImageView imageOne, LinearLayout linearOne,
                        AppTextView textOne, AppTextView textTwo) {
        this.rootFrame = rootFrame;
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.linearOne = linearOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    public static PanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                    boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the new root and not the
        // parent. The parent, if any, only lends layout params, and adding happens at addView
        // below.
        View root = inflater.inflate(R.layout.activity_store_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Field names do not match their ids: frameOne comes from R.id.container, imageOne from
     * R.id.icon, linearOne from R.id.content_layout, textOne from R.id.titleText and textTwo from
     * R.id.nameText.
     */
    public static PanelBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = R.id.container;
        FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
        if (frameOne != null) {
            id = R.id.icon;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (imageOne != null) {
                id = R.id.content_layout;
                LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
                if (linearOne != null) {
                    id = R.id.titleText;
                    AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
                    if (textOne != null) {
                        id = R.id.nameText;
                        AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.nameText);
                        if (textTwo != null) {
                            // The root cast requires the layout's top view to be a FrameLayout.
                            // rootView itself is not among the five lookups, only the views below
                            // it are.
                            return new PanelBinding((FrameLayout) rootView, frameOne, imageOne,
                                    linearOne, textOne, textTwo);
                        }
                    }
                }
            }
        }
        // Only a null lookup leads here, and id names that view; for example, a layout without
        // nameText yields a message ending in its nameText resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
