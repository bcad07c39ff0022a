/*
 * A color swatch: an outer ring with either a full fill (not selected) or a smaller dot in the
 * ring color (selected). The setters change only the paints and the selected field without calling
 * invalidate. Changes therefore show on the next draw that something else triggers.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorView extends View {
    /** 描边画笔 */
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean selected;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint.setColor(0xFF111111);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The ring is 6 px wide, centred on the circle's edge.
        borderPaint.setStrokeWidth(6);

        selectedPaint.setColor(0xFF111111);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);

        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer math: the radius is the width minus twice the left padding, halved. Width 60
        // with padding 6 gives 24; the top and bottom padding are not used.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - getPaddingLeft() * 2) / 2, borderPaint);

        if (selected) {
            // Integer division truncates before doubling. An inner width of 48 gives 48/5 = 9,
            // then 9*2 = 18 for the dot.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - getPaddingLeft() * 2) / 5 * 2, selectedPaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - getPaddingLeft() * 2) / 2, fillPaint);
        }
    }

    /**
     * Colors the ring and the selected dot; the unselected fill is set separately through
     * setFillColor.
     */
    public void setColor(int newColor) {
        borderPaint.setColor(newColor);
        selectedPaint.setColor(newColor);
    }

    @Override
    public void setSelected(boolean select) {
        // Does not call super, so View's own selected state and isSelected stay unchanged; only
        // this field affects drawing.
        selected = select;
    }

    public void setFillColor(int newColor) {
        fillPaint.setColor(newColor);
    }
}
