/*
 * Binds the dialog_edit_more_info layout, a DrawableLinearLayout root holding two ImageViews, two
 * nested DrawableLinearLayouts and five LinearLayouts. bind looks up nine IDs under the root in a
 * fixed sequence, reaching each lookup only if the previous one succeeded. It constructs the
 * binding once all nine are present. The inflate overloads are the usual entry point and always
 * finish by calling bind on the freshly inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public final class ProfileHeaderBinding implements ViewBinding {
    public final DrawableLinearLayout rootView;

    public final DrawableLinearLayout actionPanel;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final DrawableLinearLayout headerPanel;
    public final LinearLayout infoLayout;
    public final LinearLayout menuLayout;
    public final LinearLayout statsLayout;

    /**
     * Arguments follow bind's lookup order, not the field declaration order. Several parameters
     * share the LinearLayout type, so swapping two of them would still compile.
     */
    public ProfileHeaderBinding(DrawableLinearLayout rootView, ImageView avatarImage, ImageView badgeImage, DrawableLinearLayout headerPanel, LinearLayout menuLayout, LinearLayout infoLayout, LinearLayout statsLayout, LinearLayout footerLayout, DrawableLinearLayout actionPanel, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.actionPanel = actionPanel;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerPanel = headerPanel;
        this.infoLayout = infoLayout;
        this.menuLayout = menuLayout;
        this.statsLayout = statsLayout;
    }

    @Override
    public DrawableLinearLayout getRoot() {
        return rootView;
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root itself. Setting attachToParent to true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit_more_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        // Any miss falls out of the nested ifs to the throw below, with id set to the ID just
        // tried. For example, if image1 and badge_image2 are found but item1 is not, the message
        // names item1.
        missingId: {
            id = R.id.image1;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = R.id.badge_image2;
                ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                if (badgeImage != null) {
                    // The IDs map to fields as item1 to headerPanel, right_panel to infoLayout and
                    // action_row to contentLayout.
                    id = R.id.item1;
                    DrawableLinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
                    if (headerPanel != null) {
                        id = R.id.menu_layout;
                        LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
                        if (menuLayout != null) {
                            id = R.id.right_panel;
                            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                            if (infoLayout != null) {
                                id = R.id.stats_layout;
                                LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
                                if (statsLayout != null) {
                                    id = R.id.footer_layout;
                                    LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = R.id.action_panel;
                                        DrawableLinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
                                        if (actionPanel != null) {
                                            id = R.id.action_row;
                                            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (contentLayout != null) {
                                                // The root is cast to DrawableLinearLayout only
                                                // after all nine lookups succeed, so a missing child
                                                // is reported before any cast failure.
                                                return new ProfileHeaderBinding((DrawableLinearLayout) rootView, avatarImage, badgeImage, headerPanel, menuLayout, infoLayout, statsLayout, footerLayout, actionPanel, contentLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
