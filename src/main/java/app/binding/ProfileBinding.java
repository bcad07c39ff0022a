/*
 * Builds and holds the views of the activity_personal_detail layout: a circular avatar, an image,
 * two LinearLayouts, a ThemeView and five text views under a FrameLayout root. inflate creates the
 * tree and hands it to bind. bind looks up all ten children first, then checks them in field order
 * and throws a NullPointerException naming the first missing id. Only a complete set is passed to
 * the constructor in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
    public final FrameLayout   root;
    /**
     * avatar is a CircleImageView from the circleimageview library; bind casts the view under
     * iv_avatar to that type.
     */
    public final CircleImageView avatar;
    public final ImageView     badge;
    /**
     * infoLayout is read from id badge2 and actionLayout from id info_layout.
     */
    public final LinearLayout  infoLayout;
    public final LinearLayout  actionLayout;
    public final ThemeView     theme;
    public final AppTextView   textOne;
    public final AppTextView   textTwo;
    public final AppTextView   textThree;
    public final AppTextView   textFour;
    public final AppTextView   textFive;

    /**
     * The eleven parameters are stored as given, with no checks, in the same order bind passes
     * them.
     */
    public ProfileBinding(FrameLayout root, CircleImageView avatar, ImageView badge,
                           LinearLayout infoLayout, LinearLayout actionLayout, ThemeView theme,
                           AppTextView textOne, AppTextView textTwo, AppTextView textThree,
                           AppTextView textFour, AppTextView textFive) {
        this.root         = root;
        this.avatar       = avatar;
        this.badge        = badge;
        this.infoLayout   = infoLayout;
        this.actionLayout = actionLayout;
        this.theme        = theme;
        this.textOne      = textOne;
        this.textTwo      = textTwo;
        this.textThree    = textThree;
        this.textFour     = textFour;
        this.textFive     = textFive;
    }

    @Override public FrameLayout getRoot() { return root; }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // R here is the imported cn.smssdk.gui.R, so the layout and all ids resolve through that
        // class. The view is inflated unattached and added to parent by hand, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_personal_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ProfileBinding bind(View rootView) {
        CircleImageView avatar   = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
        // badge is read from id icon and theme from id image.
        ImageView       badge    = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        LinearLayout    infoLayout   = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.badge2);
        LinearLayout    actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_layout);
        ThemeView       theme    = (ThemeView) ViewBindings.findChildViewById(rootView, R.id.image);
        // Locals t1 to t5 become textOne to textFive; their ids are t1, t12, t2, t3 and tv_title,
        // so textTwo comes from t12 and textThree from t2.
        AppTextView     t1       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.t1);
        AppTextView     t2       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.t12);
        AppTextView     t3       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.t2);
        AppTextView     t4       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.t3);
        AppTextView     t5       = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);

        // Validate required hits
        if (avatar       == null) return missing(rootView, R.id.iv_avatar);
        // Checking order follows field order, so with both icon and tv_title missing the error
        // names icon.
        if (badge        == null) return missing(rootView, R.id.icon);
        if (infoLayout   == null) return missing(rootView, R.id.badge2);
        if (actionLayout == null) return missing(rootView, R.id.info_layout);
        if (theme        == null) return missing(rootView, R.id.image);
        if (t1           == null) return missing(rootView, R.id.t1);
        if (t2           == null) return missing(rootView, R.id.t12);
        if (t3           == null) return missing(rootView, R.id.t2);
        if (t4           == null) return missing(rootView, R.id.t3);
        if (t5           == null) return missing(rootView, R.id.tv_title);

        return new ProfileBinding((FrameLayout) rootView, avatar, badge, infoLayout, actionLayout,
                theme, t1, t2, t3, t4, t5);
    }

    /**
     * Never returns normally; the return type only lets bind write return missing(...).
     */
    private static ProfileBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
