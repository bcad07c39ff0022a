/*
 * Binds the root and six child views of R.layout.activity_preference into final fields. inflate
 * builds the tree, bind looks each view up by id in order, and the constructor runs only after all
 * six are found. A missing view ends bind with a NullPointerException that names the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsPanelBinding implements ViewBinding {

    /**
     * Root of the layout. bind casts the passed view to FrameLayout after every child lookup
     * succeeds.
     */
    public final FrameLayout rootView;

    /**
     * Filled from R.id.icon. MainContentBinding also looks up this id, which works because each
     * binding searches only under its own root.
     */
    public final ImageView iconImage;

    public final DrawableLinearLayout leftPanel;

    public final DrawableLinearLayout centerPanel;

    public final DrawableLinearLayout rightPanel;

    public final DrawableLinearLayout bottomPanel;

    public final ThemeView themeView;

    /**
     * Stores references without checks. bind is the path that guarantees each one is non-null.
     */
    public OptionsPanelBinding(FrameLayout rootView, ImageView iconImage,
            DrawableLinearLayout leftPanel, DrawableLinearLayout centerPanel,
            DrawableLinearLayout rightPanel, DrawableLinearLayout bottomPanel,
            ThemeView themeView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.themeView = themeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OptionsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so the inflater returns the layout root, not parent. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static OptionsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OptionsPanelBinding bind(View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing
        missingId: {
            // Lookups stop at the first null. For example, if left_panel exists but center_panel
            // does not, id holds R.id.center_panel at the break, and right_panel onward are never
            // searched.
            id = R.id.icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (iconImage == null) break missingId;

            id = R.id.left_panel;
            DrawableLinearLayout leftPanel = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.left_panel);
            if (leftPanel == null) break missingId;

            id = R.id.center_panel;
            DrawableLinearLayout centerPanel = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.center_panel);
            if (centerPanel == null) break missingId;

            id = R.id.right_panel;
            DrawableLinearLayout rightPanel = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.right_panel);
            if (rightPanel == null) break missingId;

            id = R.id.bottom_panel;
            DrawableLinearLayout bottomPanel = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_panel);
            if (bottomPanel == null) break missingId;

            id = R.id.image;
            // R.id.image must hold a ThemeView in this layout, or the cast throws
            // ClassCastException instead of the missing-view error.
            ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (themeView == null) break missingId;

            return new OptionsPanelBinding((FrameLayout) rootView, iconImage, leftPanel,
                    centerPanel, rightPanel, bottomPanel, themeView);
        }
        // Converts the recorded id to its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
