/*
 * Gives typed access to the four views of the activity_login layout, following the same pattern as
 * the home binding. inflate creates the layout, and bind finds inputField, logoImage, themeView
 * and actionText under the root. bind fails with a NullPointerException naming the first id that
 * is absent, and it requires the root to be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class LoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppTextView actionText;

    @NonNull
    public final AppEditText inputField;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ThemeView themeView;

    /**
     * The parameter order (inputField, logoImage, themeView, actionText) differs from the field
     * order; bind's call must follow the parameters, while the fields are assigned by name.
     */
    public LoginBinding(@NonNull FrameLayout rootView, @NonNull AppEditText inputField,
            @NonNull ImageView logoImage, @NonNull ThemeView themeView,
            @NonNull AppTextView actionText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.inputField = inputField;
        this.logoImage = logoImage;
        this.themeView = themeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind expects. A true
        // attachToParent is honoured by addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // Leaving this block by break means id names the first view not found; the only other way
        // out is the return inside it.
        missingId: {
            id = R.id.inputField;
            AppEditText inputField = (AppEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.themeView;
            ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, id);
            if (themeView == null) {
                break missingId;
            }

            id = R.id.actionText;
            AppTextView actionText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Casting the root happens only after all four children are found, so a
            // non-FrameLayout root throws ClassCastException here.
            return new LoginBinding((FrameLayout) rootView, inputField, logoImage, themeView,
                    actionText);
        }
        // Example: a layout lacking themeView passes the first two lookups and leaves the block
        // with id set to R.id.themeView, so the exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
