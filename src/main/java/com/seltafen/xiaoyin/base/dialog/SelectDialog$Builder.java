package com.seltafen.xiaoyin.base.dialog;

import android.content.Context;
import com.seltafen.xiaoyin.R;

/**
 * layoutRes starts with a default layout id that callers may overwrite.
 */
public class SelectDialog$Builder {

    public Context context;
    public int layoutRes;

    public SelectDialog$Builder(Context context) {
        this.context = context;
        this.layoutRes = R.layout.item_list_dialog;
    }
}
