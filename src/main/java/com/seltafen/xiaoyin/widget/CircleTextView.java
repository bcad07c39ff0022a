/*
 * A TextView that draws a stroked circle, centred in the view, behind its text. The constructor
 * reads the ring width and ring color from styled attributes. The radius comes from the view
 * height less twice the bottom padding. A second color, from XML or setColor, is kept in color and
 * colorPaint.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltafen.xiaoyin.R;

public class CircleTextView extends AppCompatTextView {

    /**
     * 画笔
     */
    public Paint circlePaint;
    public int color;
    public Paint colorPaint;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CircleTextView);

        // Uses the styled color when one is set, or the default given here.
        color = a.getColor(0, 0xFF24936E);

        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setStyle(Paint.Style.STROKE);
        colorPaint.setColor(color);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        colorPaint.setAntiAlias(true);
        // The default width is 0, which Android paints as a one-pixel hairline.
        circlePaint.setStrokeWidth(a.getDimension(2, 0));
        circlePaint.setColor(a.getColor(1, 0xFFFFFFFF));

        a.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre and radius use integer division. Height 48 with bottom padding 4 gives a
        // radius of (48-8)/2 = 20, centred at y = 24. The ring is drawn before super so the text
        // is painted over it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getHeight() - getPaddingBottom() * 2) / 2, circlePaint);
        super.onDraw(canvas);
    }

    /**
     * Updates the stored color and colorPaint, then redraws.
     */
    public void setColor(int newColor) {
        color = newColor;
        colorPaint.setColor(color);
        invalidate();
    }
}
