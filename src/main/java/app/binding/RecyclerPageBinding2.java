/*
 * Binds the activity_edit_history layout from the app's R class to typed references to its root
 * FrameLayout and nine child views. Either inflate overload builds the tree and passes its root to
 * bind. bind resolves each id in a fixed order and throws naming the first one that is absent. The
 * constructor stores references only, so bind is what guarantees they are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * imageFirst is bound from R.id.icon and imageSecond from R.id.image_second2.
     */
    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * Bound from R.id.linear_first2.
     */
    @NonNull
    public final LinearLayout linearFirst;

    /**
     * Bound from R.id.rowFourteen. The cast to DrawableLinearLayout happens on assignment in bind,
     * so a view of another class there raises ClassCastException.
     */
    @NonNull
    public final DrawableLinearLayout drawableLinear;

    /**
     * Bound from R.id.recycler, the fifth lookup in bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * textFirst comes from R.id.text_first2 and textSecond from R.id.text_second3.
     */
    @NonNull
    public final AppTextView textFirst;

    @NonNull
    public final AppTextView textSecond;

    /**
     * Typed as a plain View, so any view class declared at R.id.divider4 satisfies the lookup as
     * long as the id is present.
     */
    @NonNull
    public final View divider;

    /**
     * Bound from R.id.footer_linear, the last lookup, so it is reported missing only when the
     * other eight were found.
     */
    @NonNull
    public final LinearLayout linearSecond;

    public RecyclerPageBinding2(@NonNull FrameLayout rootView, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond, @NonNull LinearLayout linearFirst,
            @NonNull DrawableLinearLayout drawableLinear, @NonNull RecyclerView recyclerView,
            @NonNull AppTextView textFirst, @NonNull AppTextView textSecond, @NonNull View divider,
            @NonNull LinearLayout linearSecond) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.linearFirst = linearFirst;
        this.drawableLinear = drawableLinear;
        this.recyclerView = recyclerView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.divider = divider;
        this.linearSecond = linearSecond;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attachToRoot false keeps root as the layout's own
        // top view for the cast in bind. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPageBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labeled block routes every failed lookup to the single throw below, and id always
        // holds the id that failed.
        missingId: {
            id = R.id.icon;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.image_second2;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.linear_first2;
            LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
            if (linearFirst == null) {
                break missingId;
            }

            id = R.id.rowFourteen;
            DrawableLinearLayout drawableLinear = ViewBindings.findChildViewById(rootView, id);
            if (drawableLinear == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_first2;
            AppTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.text_second3;
            AppTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.footer_linear;
            LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
            if (linearSecond == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if activity_edit_history's top view is not a
            // FrameLayout.
            return new RecyclerPageBinding2((FrameLayout) rootView, imageFirst, imageSecond,
                    linearFirst, drawableLinear, recyclerView, textFirst, textSecond, divider,
                    linearSecond);
        }
        // Turns the failing id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
