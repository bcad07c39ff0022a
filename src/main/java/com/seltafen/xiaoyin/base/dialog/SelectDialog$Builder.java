package com.seltafen.xiaoyin.base.dialog;

import android.content.Context;

/**
 * layoutRes starts with a default layout id that callers may overwrite.
 */
public class SelectDialog$Builder {

    public Context context;
    public int layoutRes;

    public SelectDialog$Builder(Context context) {
        this.context = context;
        this.layoutRes = 2131493041;
    }
}
