/*
 * Draws a light gray tab-like shape with slanted sides and rounded top corners behind the text.
 * The shape is rebuilt from the current size and padding on every onDraw.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * description ：title 扭转
 */
public class NTextView extends AppTextView {

    public final Paint fillPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int cornerLeft;
    public int cornerTop;
    public int cornerRight;
    public final Path path = new Path();


    public NTextView(Context context) {
        this(context, null);
    }

    public NTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint2.setStyle(Paint.Style.FILL);
        fillPaint2.setColor(0xffefefef);
        // These corner sizes are raw pixels and are not scaled by screen density.
        cornerLeft = 6;
        cornerTop = 7;
        cornerRight = 15;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        // Starts at bottom-left, slants up to the top-left curve near the left padding, and runs
        // along the top. It then curves at the top-right, slants down toward the right padding and
        // curves into the bottom edge.
        path.moveTo(0, height);
        path.lineTo(getPaddingLeft() - cornerLeft, cornerLeft);
        path.quadTo(getPaddingLeft(), 0, getPaddingLeft() + cornerLeft, 0);
        path.lineTo(width - cornerTop * 2, 0);
        path.quadTo(width, 0, width - cornerTop, cornerTop * 2);
        path.lineTo(width - getPaddingRight() + cornerRight + cornerRight / 2f, getHeight() - cornerRight - cornerRight / 2f);
        path.quadTo(width - getPaddingRight() + cornerRight, getHeight(), width - getPaddingRight(), getHeight());
        path.close();
        canvas.drawPath(path, fillPaint2);
        // The shape is drawn first, so the inherited drawing lies on top of it.
        super.onDraw(canvas);
    }

}
