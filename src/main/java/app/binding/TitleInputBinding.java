/*
 * Binds the dialog_edit layout, resolved through the imported cn.smssdk.gui.R class, to its
 * RadiusFrameLayout root and six children: an edit field, a gradient layout, a LinearLayout and
 * three text views. Inflation runs through the inflate overloads into bind. bind checks the ids
 * one by one in a fixed order, stops at the first absent one and throws with its resource name.
 * Only bind guarantees the stored references are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.LinearGradientLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleInputBinding implements ViewBinding {
    /**
     * The dialog_edit top view, which must be a RadiusFrameLayout for the cast in bind to succeed.
     * getRoot returns it with that type.
     */
    @NonNull
    public final RadiusFrameLayout rootView;

    /**
     * Bound from R.id.input, the first lookup bind makes.
     */
    @NonNull
    public final AppEditText input;

    /**
     * Bound from R.id.gradient_layout.
     */
    @NonNull
    public final LinearGradientLayout gradientLayout;

    /**
     * Bound from R.id.second_layout.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * textFirst, textSecond and textThird are bound from R.id.label_three, R.id.time_text and
     * R.id.tv_title respectively.
     */
    @NonNull
    public final AppTextView textFirst;

    @NonNull
    public final AppTextView textSecond;

    @NonNull
    public final AppTextView textThird;

    /**
     * Only stores the views. Direct callers must supply non-null views themselves, since no check
     * happens here.
     */
    public TitleInputBinding(@NonNull RadiusFrameLayout rootView, @NonNull AppEditText input,
            @NonNull LinearGradientLayout gradientLayout, @NonNull LinearLayout linearLayout,
            @NonNull AppTextView textFirst, @NonNull AppTextView textSecond,
            @NonNull AppTextView textThird) {
        this.rootView = rootView;
        this.input = input;
        this.gradientLayout = gradientLayout;
        this.linearLayout = linearLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public RadiusFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, shapes the root's layout params, but attachToRoot false keeps root
        // as the inflated top view rather than parent. Attaching afterwards with addView requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleInputBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labeled block sends every failed lookup to the single throw after it. For example,
        // if input and gradient_layout are found but second_layout is not, id still equals
        // R.id.second_layout there.
        missingId: {
            id = R.id.input;
            AppEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.gradient_layout;
            LinearGradientLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
            if (gradientLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.label_three;
            AppTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.time_text;
            AppTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppTextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // Runs only when all six lookups found their views. The root cast fails with
            // ClassCastException if the inflated top view is of another class.
            return new TitleInputBinding((RadiusFrameLayout) rootView, input, gradientLayout,
                    linearLayout, textFirst, textSecond, textThird);
        }
        // Converts the failing id to its package:type/entry name so the exception identifies the
        // view, not just an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
