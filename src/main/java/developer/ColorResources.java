/*
 * Holds the color resource id that DataRowAdapter applies to table cell text.
 */
package developer;

import com.seltafen.xiaoyin.R;

public final class ColorResources {
    public static final int textColor = R.color.dev_field_name;
}
