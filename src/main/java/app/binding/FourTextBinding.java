/*
 * Builds and holds the views of the dialog_setting_privacy layout: a DrawableLinearLayout root
 * with four required text views. inflate creates the tree and hands it to bind. bind finds the
 * four texts by id and throws a NullPointerException on the first one that is absent, so every
 * field it sets is non-null.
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

public final class FourTextBinding implements ViewBinding {
    /**
     * bind casts the root to DrawableLinearLayout, so the layout's top element must be that type
     * or binding fails with ClassCastException.
     */
    public final DrawableLinearLayout root;
    public final AppTextView          textOne;
    public final AppTextView          textTwo;
    public final AppTextView          textThree;
    public final AppTextView          textFour;

    /**
     * Takes the views already found and stores them unchecked; bind is the path that validates
     * them.
     */
    public FourTextBinding(DrawableLinearLayout root,
                            AppTextView textOne,
                            AppTextView textTwo,
                            AppTextView textThree,
                            AppTextView textFour) {
        this.root      = root;
        this.textOne   = textOne;
        this.textTwo   = textTwo;
        this.textThree = textThree;
        this.textFour  = textFour;
    }

    @Override
    public DrawableLinearLayout getRoot() { return root; }

    public static FourTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FourTextBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // Attachment is done manually after inflating with attach false, so the returned root is
        // always the layout's own root view.
        View rootView = inflater.inflate(R.layout.dialog_setting_privacy, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    public static FourTextBinding bind(View rootView) {
        // Ids map to fields in this order: bind_phone to textOne, bind_email to textTwo,
        // first_text to textThree and text_ten to textFour.
        AppTextView textOne   = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.bind_phone);
        AppTextView textTwo   = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.bind_email);
        AppTextView textThree = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.first_text);
        AppTextView textFour  = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_ten);

        // A missing bind_phone is reported even if later ids are also missing, because the checks
        // stop at the first null.
        if (textOne   == null) return missing(rootView, R.id.bind_phone);
        if (textTwo   == null) return missing(rootView, R.id.bind_email);
        if (textThree == null) return missing(rootView, R.id.first_text);
        if (textFour  == null) return missing(rootView, R.id.text_ten);

        return new FourTextBinding((DrawableLinearLayout) rootView, textOne, textTwo, textThree, textFour);
    }

    /**
     * Always throws; the message carries the resolved resource name, for example ending in
     * id/text_ten when the last check fails.
     */
    private static FourTextBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
