/*
 * Binds the fragment_dustbin layout from the app's R class to its root LinearLayout and four
 * children: a RecyclerView, a SmartRefreshLayout and two AppTextViews. The inflate overloads build
 * the tree and defer to bind. bind looks the children up in field order and throws naming the
 * first missing id. The fields are non-null because bind constructs the binding only after every
 * lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding2 implements ViewBinding {
    /**
     * The layout's top view, cast to LinearLayout in bind and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bound from R.id.layout_refresh. The type comes from the com.scwang smart refresh library, so
     * the layout must declare that class at this id or the assignment cast in bind fails.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * textFirst is bound from R.id.text_one and textSecond from R.id.text_ten.
     */
    @NonNull
    public final AppTextView textFirst;

    @NonNull
    public final AppTextView textSecond;

    public RefreshListBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull AppTextView textFirst,
            @NonNull AppTextView textSecond) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps root as the layout's own top view,
        // which bind casts. Attachment happens afterwards only when asked, and it then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_dustbin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // id is set before each lookup, so a break leaves it naming the view that was not found.
        // If recycler and layout_refresh exist but text_one is absent, the exception names
        // text_one.
        missingId: {
            id = R.id.recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.text_one;
            AppTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.text_ten;
            AppTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // fragment_dustbin's root is not a LinearLayout.
            return new RefreshListBinding2((LinearLayout) rootView, recyclerView, refreshLayout,
                    textFirst, textSecond);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // define, which would replace the missing-view exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
