/*
 * Binds the fragment_diary layout, resolved through the imported cn.smssdk.gui.R class, to its
 * root LinearLayout and twenty-one child views. The children are an app bar with a collapsing
 * toolbar, a coordinator, image and text views, and a refresh layout around a swipeable recycler.
 * Either inflate overload inflates the tree and passes the root to bind. bind resolves each id in
 * a fixed order and throws naming the first one that is absent. The constructor stores references
 * only, so their non-null state depends on bind.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.smssdk.gui.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayoutRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserCenterBinding implements ViewBinding {
    /**
     * The fragment_diary top view, cast to LinearLayout in bind. The CoordinatorLayout bound below
     * is a descendant of it, not the root.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from R.id.app_bar, the first lookup bind makes.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Bound from R.id.circle_view as the app's CircleView.
     */
    @NonNull
    public final CircleView circleView;

    /**
     * Bound from R.id.avatar_view. Its type comes from the de.hdodenhof circleimageview library,
     * and the assignment cast in bind requires that class at this id.
     */
    @NonNull
    public final CircleImageView avatarView;

    /**
     * contentFrame is bound from R.id.content_frame and drawableFrame from R.id.card_frame.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final DrawableFrameLayout drawableFrame;

    /**
     * imageTop is bound from R.id.export_back, while imageMiddle and imageBottom come from
     * R.id.image_middle and R.id.image_bottom.
     */
    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageMiddle;

    @NonNull
    public final ImageView imageBottom;

    /**
     * Bound from R.id.main_content.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * linearFirst comes from R.id.linear_first, drawableLinear from R.id.drawable_linear,
     * linearSecond from R.id.tab_row and linearThird from R.id.linear_third.
     */
    @NonNull
    public final LinearLayout linearFirst;

    @NonNull
    public final DrawableLinearLayout drawableLinear;

    @NonNull
    public final LinearLayout linearSecond;

    @NonNull
    public final LinearLayout linearThird;

    /**
     * Bound from R.id.recycler but typed as SwipeLayoutRecyclerView, so the view declared at that
     * id in fragment_diary must be that class or bind fails with ClassCastException.
     */
    @NonNull
    public final SwipeLayoutRecyclerView recyclerView;

    /**
     * Bound from R.id.layout_refresh.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Bound from R.id.toolbar, which must hold a CollapsingToolbarLayout rather than a plain
     * toolbar class for the cast in bind to pass.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * textFirst through textFifth are bound from R.id.title_text2, R.id.text_second2,
     * R.id.tv_nickname, R.id.text_fourth and R.id.subtitle_text2, in that order.
     */
    @NonNull
    public final AppTextView textFirst;

    @NonNull
    public final AppTextView textSecond;

    @NonNull
    public final AppTextView textThird;

    @NonNull
    public final AppTextView textFourth;

    @NonNull
    public final AppTextView textFifth;

    /**
     * Stores all twenty-two references as given, root included, and performs no checks of its own.
     */
    public UserCenterBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CircleView circleView, @NonNull CircleImageView avatarView,
            @NonNull FrameLayout contentFrame, @NonNull DrawableFrameLayout drawableFrame,
            @NonNull ImageView imageTop, @NonNull ImageView imageMiddle,
            @NonNull ImageView imageBottom, @NonNull CoordinatorLayout coordinator,
            @NonNull LinearLayout linearFirst, @NonNull DrawableLinearLayout drawableLinear,
            @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird,
            @NonNull SwipeLayoutRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppTextView textFirst,
            @NonNull AppTextView textSecond, @NonNull AppTextView textThird,
            @NonNull AppTextView textFourth, @NonNull AppTextView textFifth) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.circleView = circleView;
        this.avatarView = avatarView;
        this.contentFrame = contentFrame;
        this.drawableFrame = drawableFrame;
        this.imageTop = imageTop;
        this.imageMiddle = imageMiddle;
        this.imageBottom = imageBottom;
        this.coordinator = coordinator;
        this.linearFirst = linearFirst;
        this.drawableLinear = drawableLinear;
        this.linearSecond = linearSecond;
        this.linearThird = linearThird;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }

    /**
     * Covariant override returning the concrete LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching returns fragment_diary's own top view, which
        // bind casts. Attachment afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_diary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserCenterBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // id is assigned before every lookup, so a break leaves it naming the view that was not
        // found. If the first sixteen views exist but R.id.title_text2 does not, the exception
        // names title_text2.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.circle_view;
            CircleView circleView = ViewBindings.findChildViewById(rootView, id);
            if (circleView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.card_frame;
            DrawableFrameLayout drawableFrame = ViewBindings.findChildViewById(rootView, id);
            if (drawableFrame == null) {
                break missingId;
            }

            id = R.id.export_back;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = R.id.image_middle;
            ImageView imageMiddle = ViewBindings.findChildViewById(rootView, id);
            if (imageMiddle == null) {
                break missingId;
            }

            id = R.id.image_bottom;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            id = R.id.main_content;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.linear_first;
            LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
            if (linearFirst == null) {
                break missingId;
            }

            id = R.id.drawable_linear;
            DrawableLinearLayout drawableLinear = ViewBindings.findChildViewById(rootView, id);
            if (drawableLinear == null) {
                break missingId;
            }

            id = R.id.tab_row;
            LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
            if (linearSecond == null) {
                break missingId;
            }

            id = R.id.linear_third;
            LinearLayout linearThird = ViewBindings.findChildViewById(rootView, id);
            if (linearThird == null) {
                break missingId;
            }

            id = R.id.recycler;
            SwipeLayoutRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.title_text2;
            AppTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.text_second2;
            AppTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            AppTextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.text_fourth;
            AppTextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = R.id.subtitle_text2;
            AppTextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeed. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new UserCenterBinding((LinearLayout) rootView, appBar, circleView, avatarView,
                    contentFrame, drawableFrame, imageTop, imageMiddle, imageBottom, coordinator,
                    linearFirst, drawableLinear, linearSecond, linearThird, recyclerView,
                    refreshLayout, collapsingToolbar, textFirst, textSecond, textThird, textFourth,
                    textFifth);
        }
        // getResourceName yields the package:type/entry form for the message and throws
        // Resources.NotFoundException for an id these resources do not define.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
