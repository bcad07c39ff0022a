/*
 * Binds four text views under a DrawableLinearLayout root from R.layout.dialog_download_font.
 * inflate builds the tree, and bind resolves each id before the constructor stores the views. bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding implements ViewBinding {

    /**
     * Layout root. bind casts the passed view to DrawableLinearLayout, so a root of another class
     * fails there.
     */
    public final DrawableLinearLayout rootPanel;

    public final AppTextView titleText;

    public final AppTextView subtitleText;

    public final AppTextView valueText;

    public final AppTextView hintText;

    public TextRowBinding(DrawableLinearLayout rootPanel, AppTextView titleText,
            AppTextView subtitleText, AppTextView valueText, AppTextView hintText) {
        this.rootPanel = rootPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    @Override
    public DrawableLinearLayout getRoot() {
        return rootPanel;
    }

    public static TextRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params and receives the view only when attachToParent is true, so it
     * must be non-null in that case.
     */
    public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_download_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextRowBinding bind(View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing
        missingId: {
            // Field names do not follow the ids: titleText comes from first_text, valueText from
            // title_text and hintText from text_ten. Go by the id when tracing a view.
            id = R.id.first_text;
            AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.first_text);
            if (titleText == null) break missingId;

            id = R.id.subtitle_text3;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text3);
            if (subtitleText == null) break missingId;

            id = R.id.title_text;
            AppTextView valueText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (valueText == null) break missingId;

            id = R.id.text_ten;
            AppTextView hintText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_ten);
            if (hintText == null) break missingId;

            return new TextRowBinding((DrawableLinearLayout) rootView, titleText, subtitleText,
                    valueText, hintText);
        }
        // id still holds the lookup that returned null, for example R.id.text_ten if only the last
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
