/*
 * Holds typed references to the views of the activity_home layout, so callers reach them as fields
 * instead of looking them up by id. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each of the 28 child views by id, casts each one to its declared widget
 * type, and passes them all to the constructor. It stops at the first id it cannot find and throws
 * a NullPointerException naming that id, so a binding returned by bind has every field set. The
 * root must be a FrameLayout, because bind casts it without checking.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;

/**
 * Immutable once built: every field is final and assigned once in the constructor, so binding a
 * different view tree needs a new instance from bind.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * The same view bind received, cast to FrameLayout; getRoot hands back exactly this reference.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DrawableImageView iconAdd;

    @NonNull
    public final DrawableImageView iconBack;

    @NonNull
    public final DrawableImageView iconClose;

    @NonNull
    public final DrawableImageView iconDelete;

    @NonNull
    public final DrawableImageView iconEdit;

    @NonNull
    public final DrawableImageView iconFavorite;

    @NonNull
    public final DrawableImageView iconMore;

    @NonNull
    public final DrawableImageView iconRefresh;

    @NonNull
    public final DrawableImageView iconSettings;

    @NonNull
    public final DrawableImageView iconShare;

    /**
     * Declared as a plain View, so bind looks it up without a cast and accepts a view of any class
     * under this id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppTextView badgeText;

    @NonNull
    public final AppTextView countText;

    @NonNull
    public final AppTextView dateText;

    @NonNull
    public final AppTextView detailText;

    @NonNull
    public final AppTextView footerText;

    @NonNull
    public final LinearLayout panelBottom;

    @NonNull
    public final LinearLayout panelMiddle;

    @NonNull
    public final LinearLayout panelTop;

    @NonNull
    public final AppTextView priceText;

    /**
     * The three lists are only located here; this class never sets an adapter or layout manager on
     * them.
     */
    @NonNull
    public final RecyclerView listFirst;

    @NonNull
    public final RecyclerView listSecond;

    @NonNull
    public final RecyclerView listThird;

    @NonNull
    public final AppTextView statusText;

    @NonNull
    public final AppTextView subtitleText;

    @NonNull
    public final AppTextView summaryText;

    @NonNull
    public final AppTextView titleText;

    @NonNull
    public final AppTextView versionText;

    /**
     * Arguments are positional, and many share a type (ten DrawableImageViews, eleven
     * AppTextViews), so bind must pass them in exactly this order. Swapping two arguments of the
     * same type still compiles but points each field at the wrong view. The parameter order
     * differs from the field declaration order, which does no harm because each field is assigned
     * by name.
     */
    public HomeBinding(@NonNull FrameLayout rootView, @NonNull DrawableImageView iconAdd,
            @NonNull DrawableImageView iconBack, @NonNull DrawableImageView iconClose,
            @NonNull DrawableImageView iconDelete, @NonNull DrawableImageView iconEdit,
            @NonNull DrawableImageView iconFavorite, @NonNull DrawableImageView iconMore,
            @NonNull DrawableImageView iconRefresh, @NonNull DrawableImageView iconSettings,
            @NonNull DrawableImageView iconShare, @NonNull View divider,
            @NonNull LinearLayout panelBottom, @NonNull LinearLayout panelMiddle,
            @NonNull LinearLayout panelTop, @NonNull RecyclerView listFirst,
            @NonNull RecyclerView listSecond, @NonNull RecyclerView listThird,
            @NonNull AppTextView badgeText, @NonNull AppTextView countText,
            @NonNull AppTextView dateText, @NonNull AppTextView detailText,
            @NonNull AppTextView footerText, @NonNull AppTextView priceText,
            @NonNull AppTextView statusText, @NonNull AppTextView subtitleText,
            @NonNull AppTextView summaryText, @NonNull AppTextView titleText,
            @NonNull AppTextView versionText) {
        this.rootView = rootView;
        this.iconAdd = iconAdd;
        this.iconBack = iconBack;
        this.iconClose = iconClose;
        this.iconDelete = iconDelete;
        this.iconEdit = iconEdit;
        this.iconFavorite = iconFavorite;
        this.iconMore = iconMore;
        this.iconRefresh = iconRefresh;
        this.iconSettings = iconSettings;
        this.iconShare = iconShare;
        this.divider = divider;
        this.badgeText = badgeText;
        this.countText = countText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.panelBottom = panelBottom;
        this.panelMiddle = panelMiddle;
        this.panelTop = panelTop;
        this.priceText = priceText;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Overrides ViewBinding with the covariant FrameLayout type, so callers get the concrete
        // root without a cast.
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the returned root starts
     * detached from any container.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is given to LayoutInflater only so the root gets layout params that suit
     * it; attaching is done separately below.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than the parent, and
        // bind needs that root as its argument.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // Attaching through addView instead of through inflate keeps the return value the layout
        // root. When attachToParent is true, a parent must be supplied.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout missing any required id fails here with a NullPointerException, and by then the
        // root may already have been added to parent.
        return bind(root);
    }

    /**
     * Works on any inflated view, not only one from inflate, as long as it is a FrameLayout with
     * all 28 ids beneath it. Each local is in scope only inside the labelled block, so the success
     * path has to return from within the block.
     */
    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The block cannot finish normally because its last statement returns, so any code after
        // it runs only after a break, with id naming the view that was not found.
        missingId: {
            id = R.id.iconAdd;
            // The cast is not checked against the layout: a view with this id but a different
            // class throws ClassCastException here rather than the missing-view error.
            DrawableImageView iconAdd = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconAdd == null) {
                break missingId;
            }

            id = R.id.iconBack;
            DrawableImageView iconBack = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.iconClose;
            DrawableImageView iconClose = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.iconDelete;
            DrawableImageView iconDelete = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconDelete == null) {
                break missingId;
            }

            id = R.id.iconEdit;
            DrawableImageView iconEdit = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEdit == null) {
                break missingId;
            }

            id = R.id.iconFavorite;
            DrawableImageView iconFavorite = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFavorite == null) {
                break missingId;
            }

            id = R.id.iconMore;
            DrawableImageView iconMore = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconMore == null) {
                break missingId;
            }

            id = R.id.iconRefresh;
            DrawableImageView iconRefresh = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconRefresh == null) {
                break missingId;
            }

            id = R.id.iconSettings;
            DrawableImageView iconSettings = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSettings == null) {
                break missingId;
            }

            id = R.id.iconShare;
            DrawableImageView iconShare = (DrawableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconShare == null) {
                break missingId;
            }

            id = R.id.divider;
            // The only lookup without a cast, matching the plain View type of its field.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.panelBottom;
            LinearLayout panelBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelBottom == null) {
                break missingId;
            }

            id = R.id.panelMiddle;
            LinearLayout panelMiddle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelMiddle == null) {
                break missingId;
            }

            id = R.id.panelTop;
            LinearLayout panelTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelTop == null) {
                break missingId;
            }

            id = R.id.listFirst;
            RecyclerView listFirst = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listFirst == null) {
                break missingId;
            }

            id = R.id.listSecond;
            RecyclerView listSecond = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listSecond == null) {
                break missingId;
            }

            id = R.id.listThird;
            RecyclerView listThird = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listThird == null) {
                break missingId;
            }

            id = R.id.badgeText;
            AppTextView badgeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.countText;
            AppTextView countText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppTextView dateText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.detailText;
            AppTextView detailText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppTextView footerText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.priceText;
            AppTextView priceText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.statusText;
            AppTextView statusText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.summaryText;
            AppTextView summaryText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.versionText;
            AppTextView versionText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // The root is cast here, after every child lookup has succeeded, so a root that is not
            // a FrameLayout fails only at this point with ClassCastException.
            return new HomeBinding((FrameLayout) rootView, iconAdd, iconBack, iconClose, iconDelete,
                    iconEdit, iconFavorite, iconMore, iconRefresh, iconSettings, iconShare, divider,
                    panelBottom, panelMiddle, panelTop, listFirst, listSecond, listThird,
                    badgeText, countText, dateText, detailText, footerText, priceText, statusText,
                    subtitleText, summaryText, titleText, versionText);
        }
        // Example: if iconAdd and iconBack are found but iconClose is not, id still holds
        // R.id.iconClose when the block is left, and getResourceName returns its full name in the
        // package:id/iconClose form.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name rather than the numeric id, so a crash log names
        // the absent view directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
