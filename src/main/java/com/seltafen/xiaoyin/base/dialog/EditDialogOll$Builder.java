/*
 * Holds a context and a text field that starts as an empty string.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.content.Context;

public class EditDialogOll$Builder {

    public Context context;
    public String text;

    public EditDialogOll$Builder(Context context) {
        this.context = context;
        this.text = "";
    }
}
