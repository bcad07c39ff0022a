/*
 * Holds an id resource value copied from the generated R class when the class loads.
 */
package app.res2;

import com.seltafen.xiaoyin.R;

public final class DimenResIds {
    public static final int RES_ID;

    static {
        RES_ID = R.id.res_id;
    }
}
