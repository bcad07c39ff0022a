/*
 * Holds a string resource id copied from the generated R class when the class loads.
 */
package app.res2;

import com.seltafen.xiaoyin.R;

public final class StringResIds {
    public static final int STRING_RES_ID;

    static {
        STRING_RES_ID = R.string.string_res_id;
    }
}
