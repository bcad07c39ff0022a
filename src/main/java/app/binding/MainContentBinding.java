/*
 * Holds direct references to the 45 child views of one inflated layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.activity_edit, adds it to a
 * parent only on request, and hands the root to bind. bind looks up each child by id in a fixed
 * order and calls the constructor only after every lookup has returned a view, so each field of a
 * returned instance points at a real view. If any lookup fails, bind throws instead of returning a
 * partly filled object. All fields are public and final and are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.R;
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
 * Implements ViewBinding so code that holds only the interface can still reach the layout root
 * through getRoot.
 */
public final class MainContentBinding implements ViewBinding {

    /**
     * Root of the inflated layout. bind casts the passed view to FrameLayout, so a layout whose
     * root has another class fails with ClassCastException in bind, not here.
     */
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

    /**
     * Filled from R.id.container, not from an id that matches this field name.
     */
    public final SmoothLayout scrollLayout;

    /**
     * Filled from R.id.icon. OptionsPanelBinding looks up the same id, which works because each
     * binding searches only under the root it was given.
     */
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

    /**
     * Declared as plain View, and bind applies no cast for it, so any view class at that id is
     * accepted.
     */
    public final View line1;

    public final LinearLayout infoRow;

    public final LinearLayout statsRow;

    public final LinearLayout actionRow;

    public final LinearLayout tabRow;

    public final LinearLayout footerRow;

    public final FrameLayout extraFrame;

    /**
     * Filled from R.id.export_web_view.
     */
    public final RichWebView webView;

    /**
     * Filled from R.id.image, bound as a ThemeView here and also in OptionsPanelBinding.
     */
    public final ThemeView themeView;

    /**
     * The three text fields come from ids with numeric suffixes (title_text5, subtitle_text2,
     * caption_text2). The lookup needs the exact id as declared, while the field names drop the
     * suffix.
     */
    public final AppTextView titleText;

    public final AppTextView subtitleText;

    public final AppTextView captionText;

    public final View separator;

    /**
     * Stores each argument as given, with no null or type checks. bind checks every view before
     * calling it, so code that builds an instance directly must pass non-null views itself to keep
     * the fields usable.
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
     * Narrows the ViewBinding return type from View to FrameLayout so callers need no cast. It
     * returns the same root object on every call.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached. The caller adds getRoot() to a container itself.
     */
    public static MainContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent must be false when parent is null, because addView is then called on parent.
     */
    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true, because LayoutInflater
        // would otherwise return the parent instead of the layout root, and bind needs the root. A
        // non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a required view is absent, the exception is thrown while the
        // root is already attached to parent.
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout, whether it came from inflate or was inflated
     * elsewhere. It returns a binding only when all 45 lookups succeed.
     */
    public static MainContentBinding bind(View rootView) {
        // Set before each lookup, so that on a break it holds the id of the first view that was
        // not found.
        int id;
        // Leaving this block means the view with the current id is missing
        missingId: {
            // Lookups run top to bottom and stop at the first null. For example, if header_layout
            // is found but title_frame is not, id still holds R.id.title_frame when the break
            // runs, the message names title_frame, and no later id is checked.
            id = R.id.header_layout;
            // findChildViewById searches the views below rootView. The cast relies on the layout
            // declaring a LinearLayout at this id. A different class raises ClassCastException,
            // which does not pass through the missingId path.
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header_layout);
            if (headerLayout == null) break missingId;

            id = R.id.title_frame;
            FrameLayout titleFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.title_frame);
            if (titleFrame == null) break missingId;

            id = R.id.search_frame;
            FrameLayout searchFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.search_frame);
            if (searchFrame == null) break missingId;

            id = R.id.action_frame;
            FrameLayout actionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.action_frame);
            if (actionFrame == null) break missingId;

            // The id carries a numeric suffix that the field name drops. Renaming the id in the
            // layout requires changing both the constant and the message source here.
            id = R.id.avatar_image2;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_image2);
            if (avatarImage == null) break missingId;

            id = R.id.banner_frame;
            FrameLayout bannerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.banner_frame);
            if (bannerFrame == null) break missingId;

            id = R.id.menu_frame;
            FrameLayout menuFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.menu_frame);
            if (menuFrame == null) break missingId;

            id = R.id.close_image;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_image);
            if (closeImage == null) break missingId;

            id = R.id.share_image;
            ImageView shareImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share_image);
            if (shareImage == null) break missingId;

            id = R.id.more_image;
            ImageView moreImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.more_image);
            if (moreImage == null) break missingId;

            id = R.id.tag_frame;
            FrameLayout tagFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.tag_frame);
            if (tagFrame == null) break missingId;

            id = R.id.count_frame;
            FrameLayout countFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.count_frame);
            if (countFrame == null) break missingId;

            // Filled from card_frame2. Like the other suffixed ids, it must match the layout
            // exactly or bind reports it as missing.
            id = R.id.card_frame2;
            FrameLayout cardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.card_frame2);
            if (cardFrame == null) break missingId;

            id = R.id.input_text;
            AppEditText inputText = (AppEditText) ViewBindings.findChildViewById(rootView, R.id.input_text);
            if (inputText == null) break missingId;

            id = R.id.container;
            // SmoothLayout is looked up under R.id.container, so a layout that puts another class
            // at that id fails at this cast.
            SmoothLayout scrollLayout = (SmoothLayout) ViewBindings.findChildViewById(rootView, R.id.container);
            if (scrollLayout == null) break missingId;

            id = R.id.icon;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (iconOne == null) break missingId;

            id = R.id.icon_two3;
            // Looked up under icon_two3, which differs from the field name iconTwo.
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_two3);
            if (iconTwo == null) break missingId;

            id = R.id.photo_image;
            DrawableImageView photoImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.photo_image);
            if (photoImage == null) break missingId;

            id = R.id.thumb_image;
            DrawableImageView thumbImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.thumb_image);
            if (thumbImage == null) break missingId;

            id = R.id.cover_image;
            DrawableImageView coverImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.cover_image);
            if (coverImage == null) break missingId;

            id = R.id.badge_frame;
            // The Drawable-prefixed widget classes are cast like the platform ones. The layout
            // must declare exactly these classes, or subclasses of them, at these ids.
            DrawableFrameLayout badgeFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.badge_frame);
            if (badgeFrame == null) break missingId;

            id = R.id.star_image;
            ImageView starImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_image);
            if (starImage == null) break missingId;

            id = R.id.like_image;
            DrawableImageView likeImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.like_image);
            if (likeImage == null) break missingId;

            id = R.id.comment_image;
            DrawableImageView commentImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.comment_image);
            if (commentImage == null) break missingId;

            id = R.id.action_badge_frame;
            DrawableFrameLayout actionBadgeFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.action_badge_frame);
            if (actionBadgeFrame == null) break missingId;

            id = R.id.picture_image;
            ImageView pictureImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.picture_image);
            if (pictureImage == null) break missingId;

            id = R.id.bottom_frame;
            DrawableFrameLayout bottomFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_frame);
            if (bottomFrame == null) break missingId;

            id = R.id.arrow_image;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow_image);
            if (arrowImage == null) break missingId;

            id = R.id.footer_frame;
            DrawableFrameLayout footerFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.footer_frame);
            if (footerFrame == null) break missingId;

            id = R.id.divider_image;
            ImageView dividerImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.divider_image);
            if (dividerImage == null) break missingId;

            id = R.id.pin_image;
            DrawableImageView pinImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.pin_image);
            if (pinImage == null) break missingId;

            id = R.id.flag_image;
            DrawableImageView flagImage = (DrawableImageView) ViewBindings.findChildViewById(rootView, R.id.flag_image);
            if (flagImage == null) break missingId;

            // This id comes from the cn.smssdk.gui R class rather than a literal. The lookup finds the
            // view only if that constant equals the id the inflated layout gives it.
            id = cn.smssdk.gui.R.id.line1;
            // No cast, matching the View type of the field.
            View line1 = ViewBindings.findChildViewById(rootView, cn.smssdk.gui.R.id.line1);
            if (line1 == null) break missingId;

            id = R.id.info_row;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_row);
            if (infoRow == null) break missingId;

            id = R.id.stats_row;
            LinearLayout statsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.stats_row);
            if (statsRow == null) break missingId;

            id = R.id.action_row;
            LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.action_row);
            if (actionRow == null) break missingId;

            id = R.id.tab_row;
            LinearLayout tabRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_row);
            if (tabRow == null) break missingId;

            id = R.id.footer_row;
            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_row);
            if (footerRow == null) break missingId;

            id = R.id.extra_frame;
            FrameLayout extraFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.extra_frame);
            if (extraFrame == null) break missingId;

            id = R.id.export_web_view;
            // The id export_web_view differs from the field name webView. Search by the id when
            // tracing where this view is declared.
            RichWebView webView = (RichWebView) ViewBindings.findChildViewById(rootView, R.id.export_web_view);
            if (webView == null) break missingId;

            id = R.id.image;
            // R.id.image is cast to ThemeView here. The layout must use that class at this id,
            // just as the preference layout bound by OptionsPanelBinding does.
            ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (themeView == null) break missingId;

            id = R.id.title_text5;
            AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.title_text5);
            if (titleText == null) break missingId;

            id = R.id.subtitle_text2;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text2);
            if (subtitleText == null) break missingId;

            id = R.id.caption_text2;
            AppTextView captionText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.caption_text2);
            if (captionText == null) break missingId;

            id = R.id.separator;
            // Like line1, separator is taken as a plain View with no cast.
            View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
            if (separator == null) break missingId;

            // Reached only when every local is non-null. The root is cast to FrameLayout here,
            // after all child lookups, so a root of the wrong class is reported only when every
            // child exists.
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
        // getResourceName turns the int id recorded before the failed lookup into its full
        // package:type/entry name, so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so bind's signature declares nothing. The message ends with
        // the entry name, for example header_layout when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
