/*
 * A view that fills its whole measured area with one rounded rectangle. The corner radius is fixed
 * at construction from an attribute, with a default of 30 px. The fill color comes from an
 * attribute with a default of 0xFF111111, and setColor can change it later.
 */
package com.seltafen.xiaoyin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltafen.xiaoyin.R;

public class CornerRadiusView extends View {
    public final Paint fillPaint = new Paint();
    public final int cornerRadius;

    public CornerRadiusView(Context context) {
        this(context, null);
    }

    public CornerRadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CornerRadiusView);
        // Truncated to whole pixels. The field is final, so the radius cannot change after
        // construction.
        cornerRadius = (int) typedArray.getDimension(0, 30);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(typedArray.getColor(1, 0xFF111111));
        typedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the measured size, not getWidth and getHeight, and creates a new rect on every
        // draw.
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);

    }

    /**
     * Does not invalidate, so the new color appears at the next redraw that something else
     * triggers.
     */
    public void setColor(int backgroundColor) {
        fillPaint.setColor(backgroundColor);
    }
}
