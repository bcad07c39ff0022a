/*
 * Binds the activity_forget_code layout, whose FrameLayout root contains two AppEditText inputs,
 * an ImageView, a ThemeView and two AppTextViews. inflate always calls bind with the unattached
 * root. bind resolves the six children in order and either returns a complete binding or throws,
 * naming the first ID it could not find. All fields are final and are set once by the constructor.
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
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class LoginFormBinding2 implements ViewBinding {
    public final FrameLayout rootView;

    public final AppEditText passwordInput;
    public final ImageView logoImage;
    public final ThemeView themeView;
    public final AppTextView subtitleText;
    public final AppTextView titleText;
    public final AppEditText usernameInput;

    /**
     * Arguments are positional and differ from the field order: usernameInput comes right after
     * passwordInput, and titleText comes before subtitleText. bind passes them in exactly this
     * order.
     */
    public LoginFormBinding2(FrameLayout rootView, AppEditText passwordInput, AppEditText usernameInput, ImageView logoImage, ThemeView themeView, AppTextView titleText, AppTextView subtitleText) {
        this.rootView = rootView;
        this.passwordInput = passwordInput;
        this.logoImage = logoImage;
        this.themeView = themeView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.usernameInput = usernameInput;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoginFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so the returned view is the layout root.
        // With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_forget_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding2 bind(View rootView) {
        int id;
        // The lookups run password_input, name_edit, icon, image, subtitle_text, then action_text.
        // Each one assigns id before searching, so after a miss id still names the failing view,
        // and the later views are never looked up.
        missingId: {
            id = R.id.password_input;
            AppEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput != null) {
                id = R.id.name_edit;
                AppEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
                if (usernameInput != null) {
                    id = R.id.icon;
                    ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                    if (logoImage != null) {
                        id = R.id.image;
                        ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
                        if (themeView != null) {
                            id = R.id.subtitle_text;
                            // The view with ID subtitle_text is stored as titleText, and
                            // action_text below is stored as subtitleText.
                            AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.action_text;
                                AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    return new LoginFormBinding2((FrameLayout) rootView, passwordInput, usernameInput, logoImage, themeView, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
