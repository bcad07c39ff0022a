/*
 * Binds the activity_store layout, a FrameLayout root with an ImageView under ID icon and a
 * ThemeView under ID image. bind resolves icon first, then image, and throws with the resource
 * name of the first one absent. The inflate overloads always end in bind.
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

public final class ThemeImageBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView iconImage;
    public final ThemeView themeView;

    public ThemeImageBinding(FrameLayout rootView, ImageView iconImage, ThemeView themeView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.themeView = themeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThemeImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the layout root is returned. Setting attachToParent
        // to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeImageBinding bind(View rootView) {
        int id;
        // If icon is present but image is not, id is R.id.image when control reaches the throw.
        missingId: {
            id = R.id.icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.image;
                ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
                if (themeView != null) {
                    // A root that is not a FrameLayout fails here with ClassCastException.
                    return new ThemeImageBinding((FrameLayout) rootView, iconImage, themeView);
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
