/*
 * Drawable ids: logoIcon draws the floating logo, and dividerDrawable draws the separators between
 * table cells.
 */
package developer;

import com.seltafen.xiaoyin.R;

public final class DrawableResources {
    public static final int logoIcon = R.drawable.dev_wrench_icon;
    public static final int panelBackground = R.drawable.dev_mask_corner_bg;
    public static final int dividerDrawable = R.drawable.dev_divider;
}
