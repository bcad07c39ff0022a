/*
 * Binds the item_theme_frame layout to typed fields: a FrameLayout root holding a frame, an image,
 * a DrawableFrameLayout and a ThemeView. The inflate overloads build the view and pass it to bind.
 * bind looks up the four children by ID in declaration order and returns the binding only when all
 * of them exist. The first null lookup ends the search with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

public final class ThemeFrameBinding implements ViewBinding {

    public final FrameLayout root;

    public final FrameLayout frame;

    public final ImageView image;

    public final DrawableFrameLayout drawableFrame;

    public final ThemeView themeView;

    /**
     * Stores the views as given without checks; going through bind is what ensures none of them is
     * null.
     */
    public ThemeFrameBinding(
            FrameLayout root, FrameLayout frame, ImageView image, DrawableFrameLayout drawableFrame, ThemeView themeView) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.drawableFrame = drawableFrame;
        this.themeView = themeView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ThemeFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeFrameBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, which bind needs; passing
        // true would return the parent instead.
        View root = inflater.inflate(R.layout.item_theme_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeFrameBinding bind(View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // Lookups run frame, image, drawableFrame, then themeView; reordering them changes which
        // ID is named when several are missing.
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
            if (frame == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.drawableFrame;
            DrawableFrameLayout drawableFrame = ViewBindings.findChildViewById(rootView, R.id.drawableFrame);
            if (drawableFrame == null) {
                break missingId;
            }

            id = R.id.themeView;
            ThemeView themeView = ViewBindings.findChildViewById(rootView, R.id.themeView);
            if (themeView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose top view is not a FrameLayout
            // fails here with ClassCastException.
            return new ThemeFrameBinding((FrameLayout) rootView, frame, image, drawableFrame,
                                    themeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
