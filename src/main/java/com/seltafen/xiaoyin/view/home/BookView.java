/*
 * A LinearLayout subclass whose two constructors pass straight to the superclass and add no
 * behaviour.
 */
package com.seltafen.xiaoyin.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BookView extends LinearLayout {

    public BookView(Context context) {
        super(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
