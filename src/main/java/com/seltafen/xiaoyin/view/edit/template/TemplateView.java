/*
 * A plain LinearLayout with no content of its own; both constructors share one setup.
 */
package com.seltafen.xiaoyin.view.edit.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TemplateView extends LinearLayout {
    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
