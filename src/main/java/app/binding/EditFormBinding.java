/*
 * Builds and holds the views of the activity_mofify_pwd layout: three edit fields, an ImageView, a
 * ThemeView and a text view under a FrameLayout root. inflate creates the tree and hands it to
 * bind. bind looks up all six children by id, checks them for null in field order and builds the
 * binding only when all six are present. Otherwise it throws a NullPointerException naming the
 * first missing id, so it never returns a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding implements ViewBinding {
    public final FrameLayout      root;
    public final AppEditText      firstInput;
    /**
     * secondInput is read from id first_input2 and thirdInput from id second_input.
     */
    public final AppEditText      secondInput;
    public final AppEditText      thirdInput;
    /**
     * image is read from id icon, theme from id image and title from id theme, so a field's name
     * does not give its id.
     */
    public final ImageView        image;
    public final ThemeView        theme;
    public final AppTextView      title;

    /**
     * Stores the views as given without checking them; only bind guarantees they are non-null and
     * of the declared types.
     */
    public EditFormBinding(FrameLayout root,
                            AppEditText firstInput,
                            AppEditText secondInput,
                            AppEditText thirdInput,
                            ImageView image,
                            ThemeView theme,
                            AppTextView title) {
        this.root        = root;
        this.firstInput  = firstInput;
        this.secondInput = secondInput;
        this.thirdInput  = thirdInput;
        this.image       = image;
        this.theme       = theme;
        this.title       = title;
    }

    @Override
    public FrameLayout getRoot() { return root; }

    /**
     * Inflates with no parent, so the returned root is detached until the caller adds it.
     */
    public static EditFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditFormBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root itself; attaching
        // is done afterwards by hand, which requires a non-null parent when attachToParent is
        // true.
        View rootView = inflater.inflate(R.layout.activity_mofify_pwd, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    public static EditFormBinding bind(View rootView) {
        AppEditText firstInput  = (AppEditText) ViewBindings.findChildViewById(rootView, R.id.first_input);
        AppEditText secondInput = (AppEditText) ViewBindings.findChildViewById(rootView, R.id.first_input2);
        AppEditText thirdInput  = (AppEditText) ViewBindings.findChildViewById(rootView, R.id.second_input);
        ImageView   image       = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        // Each cast runs before the null checks, so a view of the wrong type under one of these
        // ids throws ClassCastException even if an earlier view is missing.
        ThemeView   theme       = (ThemeView) ViewBindings.findChildViewById(rootView, R.id.image);
        AppTextView title       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.theme);

        // The checks run in field order and stop at the first null, so only one missing id is
        // reported at a time.
        if (firstInput == null) return missing(rootView, R.id.first_input);
        if (secondInput == null) return missing(rootView, R.id.first_input2);
        if (thirdInput == null) return missing(rootView, R.id.second_input);
        if (image == null) return missing(rootView, R.id.icon);
        if (theme == null) return missing(rootView, R.id.image);
        if (title == null) return missing(rootView, R.id.theme);

        return new EditFormBinding((FrameLayout) rootView, firstInput, secondInput, thirdInput,
                image, theme, title);
    }

    /**
     * Never returns normally; it turns the int id into its package:id/entry name for the error
     * message.
     */
    private static EditFormBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
