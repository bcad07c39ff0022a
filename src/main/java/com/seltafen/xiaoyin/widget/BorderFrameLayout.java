/*
 * A FrameLayout whose dispatchDraw only calls FrameLayout's own. Children draw exactly as in a
 * plain FrameLayout, and the class adds no state.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BorderFrameLayout extends FrameLayout {
    public BorderFrameLayout(Context context) {
        super(context);
    }

    public BorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
