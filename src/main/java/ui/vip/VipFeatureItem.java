/*
 * Holds the title and drawable resource id shown for one feature row.
 */
package ui.vip;

import androidx.annotation.DrawableRes;

public final class VipFeatureItem {
    @DrawableRes
    public int iconRes;
    public String title;

    public VipFeatureItem(String title, @DrawableRes int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
