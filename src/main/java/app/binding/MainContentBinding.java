package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.SmoothLayout;
import com.seltafen.xiaoyin.widget.h5.RichWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references to the views this class looks up by id in one inflated layout, plus the layout
 * root. Once bind returns, every field refers to a view that was found, so none is null.
 */
public final class MainContentBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final LinearLayout headerLayout;

    public final FrameLayout titleFrame;

    public final FrameLayout searchFrame;

    public final FrameLayout actionFrame;

    public final ImageView avatarImage;

    public final FrameLayout bannerFrame;

    public final FrameLayout menuFrame;

    public final ImageView closeImage;

    public final ImageView shareImage;

    public final ImageView moreImage;

    public final FrameLayout tagFrame;

    public final FrameLayout countFrame;

    public final FrameLayout cardFrame;

    public final AppEditText inputText;

    public final SmoothLayout scrollLayout;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final DrawableImageView photoImage;

    public final DrawableImageView thumbImage;

    public final DrawableImageView coverImage;

    public final DrawableFrameLayout badgeFrame;

    public final ImageView starImage;

    public final DrawableImageView likeImage;

    public final DrawableImageView commentImage;

    public final DrawableFrameLayout actionBadgeFrame;

    public final ImageView pictureImage;

    public final DrawableFrameLayout bottomFrame;

    public final ImageView arrowImage;

    public final DrawableFrameLayout footerFrame;

    public final ImageView dividerImage;

    public final DrawableImageView pinImage;

    public final DrawableImageView flagImage;

    public final View line1;

    public final LinearLayout infoRow;

    public final LinearLayout statsRow;

    public final LinearLayout actionRow;

    public final LinearLayout tabRow;

    public final LinearLayout footerRow;

    public final FrameLayout extraFrame;

    public final RichWebView webView;

    public final ThemeView themeView;

    public final AppTextView titleText;

    public final AppTextView subtitleText;

    public final AppTextView captionText;

    public final View separator;

    /**
     * Stores the views exactly as given, in field order. Only bind checks that each view is
     * present, so calling this constructor directly skips those checks.
     */
    public MainContentBinding(FrameLayout rootView, LinearLayout headerLayout,
            FrameLayout titleFrame, FrameLayout searchFrame, FrameLayout actionFrame,
            ImageView avatarImage, FrameLayout bannerFrame, FrameLayout menuFrame,
            ImageView closeImage, ImageView shareImage, ImageView moreImage,
            FrameLayout tagFrame, FrameLayout countFrame, FrameLayout cardFrame,
            AppEditText inputText, SmoothLayout scrollLayout, ImageView iconOne,
            ImageView iconTwo, DrawableImageView photoImage, DrawableImageView thumbImage,
            DrawableImageView coverImage, DrawableFrameLayout badgeFrame,
            ImageView starImage, DrawableImageView likeImage, DrawableImageView commentImage,
            DrawableFrameLayout actionBadgeFrame, ImageView pictureImage,
            DrawableFrameLayout bottomFrame, ImageView arrowImage,
            DrawableFrameLayout footerFrame, ImageView dividerImage,
            DrawableImageView pinImage, DrawableImageView flagImage, View line1,
            LinearLayout infoRow, LinearLayout statsRow, LinearLayout actionRow,
            LinearLayout tabRow, LinearLayout footerRow, FrameLayout extraFrame,
            RichWebView webView, ThemeView themeView, AppTextView titleText,
            AppTextView subtitleText, AppTextView captionText, View separator) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleFrame = titleFrame;
        this.searchFrame = searchFrame;
        this.actionFrame = actionFrame;
        this.avatarImage = avatarImage;
        this.bannerFrame = bannerFrame;
        this.menuFrame = menuFrame;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.tagFrame = tagFrame;
        this.countFrame = countFrame;
        this.cardFrame = cardFrame;
        this.inputText = inputText;
        this.scrollLayout = scrollLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.photoImage = photoImage;
        this.thumbImage = thumbImage;
        this.coverImage = coverImage;
        this.badgeFrame = badgeFrame;
        this.starImage = starImage;
        this.likeImage = likeImage;
        this.commentImage = commentImage;
        this.actionBadgeFrame = actionBadgeFrame;
        this.pictureImage = pictureImage;
        this.bottomFrame = bottomFrame;
        this.arrowImage = arrowImage;
        this.footerFrame = footerFrame;
        this.dividerImage = dividerImage;
        this.pinImage = pinImage;
        this.flagImage = flagImage;
        this.line1 = line1;
        this.infoRow = infoRow;
        this.statsRow = statsRow;
        this.actionRow = actionRow;
        this.tabRow = tabRow;
        this.footerRow = footerRow;
        this.extraFrame = extraFrame;
        this.webView = webView;
        this.themeView = themeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.separator = separator;
    }

    /**
     * The narrowed return type lets callers use the root as a FrameLayout without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root gets no layout parameters from a parent until
     * something adds it.
     */
    public static MainContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root and not
        // the parent. With true it would return parent, and bind would start from the wrong view.
        // Parent is still passed so that the root's layout attributes are resolved against it.
        View root = inflater.inflate(2131492900, parent, false);
        // The root joins the parent before bind runs. If bind then throws, the view stays
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is absent. Only that first id is reported, even if several are missing. A view of the wrong
     * class fails at its cast with ClassCastException instead.
     */
    public static MainContentBinding bind(View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view that
            // was not found.
            id = 2131296395;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296395);
            if (headerLayout == null) break missingId;

            id = 2131296403;
            FrameLayout titleFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296403);
            if (titleFrame == null) break missingId;

            id = 2131296404;
            FrameLayout searchFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296404);
            if (searchFrame == null) break missingId;

            id = 2131296405;
            FrameLayout actionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296405);
            if (actionFrame == null) break missingId;

            id = 2131296412;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296412);
            if (avatarImage == null) break missingId;

            id = 2131296413;
            FrameLayout bannerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296413);
            if (bannerFrame == null) break missingId;

            id = 2131296414;
            FrameLayout menuFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296414);
            if (menuFrame == null) break missingId;

            id = 2131296415;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296415);
            if (closeImage == null) break missingId;

            id = 2131296418;
            ImageView shareImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296418);
            if (shareImage == null) break missingId;

            id = 2131296423;
            ImageView moreImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296423);
            if (moreImage == null) break missingId;

            id = 2131296431;
            FrameLayout tagFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296431);
            if (tagFrame == null) break missingId;

            id = 2131296433;
            FrameLayout countFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296433);
            if (countFrame == null) break missingId;

            id = 2131296567;
            FrameLayout cardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296567);
            if (cardFrame == null) break missingId;

            id = 2131296568;
            AppEditText inputText = (AppEditText) ViewBindings.findChildViewById(rootView, 2131296568);
            if (inputText == null) break missingId;

            id = 2131296610;
            SmoothLayout scrollLayout = (SmoothLayout) ViewBindings.findChildViewById(rootView, 2131296610);
            if (scrollLayout == null) break missingId;

            id = 2131296696;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131296696);
            if (iconOne == null) break missingId;

            id = 2131296697;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131296697);
            if (iconTwo == null) break missingId;

            id = 2131296701;
            DrawableImageView photoImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296701);
            if (photoImage == null) break missingId;

            id = 2131296711;
            DrawableImageView thumbImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296711);
            if (thumbImage == null) break missingId;

            id = 2131296720;
            DrawableImageView coverImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296720);
            if (coverImage == null) break missingId;

            id = 2131296727;
            DrawableFrameLayout badgeFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296727);
            if (badgeFrame == null) break missingId;

            id = 2131296728;
            ImageView starImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296728);
            if (starImage == null) break missingId;

            id = 2131296730;
            DrawableImageView likeImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296730);
            if (likeImage == null) break missingId;

            id = 2131296731;
            DrawableImageView commentImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296731);
            if (commentImage == null) break missingId;

            id = 2131296740;
            DrawableFrameLayout actionBadgeFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296740);
            if (actionBadgeFrame == null) break missingId;

            id = 2131296741;
            ImageView pictureImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296741);
            if (pictureImage == null) break missingId;

            id = 2131296744;
            DrawableFrameLayout bottomFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296744);
            if (bottomFrame == null) break missingId;

            id = 2131296745;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296745);
            if (arrowImage == null) break missingId;

            id = 2131296755;
            DrawableFrameLayout footerFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296755);
            if (footerFrame == null) break missingId;

            id = 2131296756;
            ImageView dividerImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296756);
            if (dividerImage == null) break missingId;

            id = 2131296781;
            DrawableImageView pinImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296781);
            if (pinImage == null) break missingId;

            id = 2131296785;
            DrawableImageView flagImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, 2131296785);
            if (flagImage == null) break missingId;

            // This id comes from the cn.smssdk.gui R class rather than a literal. The lookup finds the
            // view only if that constant equals the id the inflated layout gives it.
            id = cn.smssdk.gui.R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, cn.smssdk.gui.R.id.line1);
            if (line1 == null) break missingId;

            id = 2131296871;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296871);
            if (infoRow == null) break missingId;

            id = 2131296922;
            LinearLayout statsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296922);
            if (statsRow == null) break missingId;

            id = 2131296935;
            LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296935);
            if (actionRow == null) break missingId;

            id = 2131296940;
            LinearLayout tabRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296940);
            if (tabRow == null) break missingId;

            id = 2131297037;
            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297037);
            if (footerRow == null) break missingId;

            id = 2131297039;
            FrameLayout extraFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131297039);
            if (extraFrame == null) break missingId;

            id = 2131297117;
            RichWebView webView = (RichWebView) ViewBindings.findChildViewById(rootView, 2131297117);
            if (webView == null) break missingId;

            id = 2131297268;
            ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, 2131297268);
            if (themeView == null) break missingId;

            id = 2131297345;
            AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297345);
            if (titleText == null) break missingId;

            id = 2131297493;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297493);
            if (subtitleText == null) break missingId;

            id = 2131297501;
            AppTextView captionText = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297501);
            if (captionText == null) break missingId;

            id = 2131297545;
            View separator = ViewBindings.findChildViewById(rootView, 2131297545);
            if (separator == null) break missingId;

            // rootView must itself be a FrameLayout. Any other root type throws ClassCastException
            // here, after all child lookups have succeeded.
            return new MainContentBinding((FrameLayout) rootView, headerLayout, titleFrame,
                    searchFrame, actionFrame, avatarImage, bannerFrame, menuFrame, closeImage,
                    shareImage, moreImage, tagFrame, countFrame, cardFrame, inputText,
                    scrollLayout, iconOne, iconTwo, photoImage, thumbImage, coverImage,
                    badgeFrame, starImage, likeImage, commentImage, actionBadgeFrame,
                    pictureImage, bottomFrame, arrowImage, footerFrame, dividerImage, pinImage,
                    flagImage, line1, infoRow, statsRow, actionRow, tabRow, footerRow,
                    extraFrame, webView, themeView, titleText, subtitleText, captionText,
                    separator);
        }
        // Turns the numeric id into its resource name so the message is readable. This requires
        // the id to exist in the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at once with NullPointerException, so no binding is ever returned
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
