/*
 * Binds the dialog_introduce_protocol_cancel layout, whose RadiusFrameLayout root holds two
 * LinearLayouts, two AppTextViews and a RichTextView. The inflate overloads produce the root
 * unattached and pass it to bind. bind looks up the five children one after another and returns
 * the binding only when all of them exist. Otherwise it throws with the name of the first ID that
 * was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;
import com.seltafen.xiaoyin.widget.RichTextView;

public final class RadiusCardBinding implements ViewBinding {
    public final RadiusFrameLayout rootView;

    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final RichTextView contentText;
    public final AppTextView footerText;
    public final AppTextView titleText;

    /**
     * Parameter order matches bind's lookup order. titleText and footerText share a type, so their
     * positions must be kept straight.
     */
    public RadiusCardBinding(RadiusFrameLayout rootView, LinearLayout leftLayout, LinearLayout rightLayout, AppTextView titleText, RichTextView contentText, AppTextView footerText) {
        this.rootView = rootView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.contentText = contentText;
        this.footerText = footerText;
    }

    @Override
    public RadiusFrameLayout getRoot() {
        return rootView;
    }

    public static RadiusCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadiusCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the root is returned. Setting attachToParent to
        // true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_introduce_protocol_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadiusCardBinding bind(View rootView) {
        int id;
        // Lookup order is left_layout, second_layout, first_text, rich_text, then theme. A miss at
        // rich_text, for example, leaves id as R.id.rich_text for the message.
        missingId: {
            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout != null) {
                // The view with ID second_layout is kept as rightLayout.
                id = R.id.second_layout;
                LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                if (rightLayout != null) {
                    id = R.id.first_text;
                    AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.rich_text;
                        RichTextView contentText = ViewBindings.findChildViewById(rootView, id);
                        if (contentText != null) {
                            // The view with ID theme is expected to be an AppTextView and is kept
                            // as footerText.
                            id = R.id.theme;
                            AppTextView footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                return new RadiusCardBinding((RadiusFrameLayout) rootView, leftLayout, rightLayout, titleText, contentText, footerText);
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
