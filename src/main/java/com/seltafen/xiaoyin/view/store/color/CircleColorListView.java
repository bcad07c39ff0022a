/*
 * Custom view that draws a row of overlapping filled circles, one per hex color string, anchored
 * to its right edge. setColors swaps the array and asks for a redraw. onMeasure sizes the view
 * exactly to fit the row. onDraw lays the circles out right to left with the same radius and
 * spacing, so the leftmost circle ends at the left edge.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppResources;
import app.util.DeviceUtils;

public class CircleColorListView extends View {

    public final Paint paint;
    public float circleRadius;
    public float circleSpacing;
    public String[] colors = new String[0];

    public CircleColorListView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircleColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circleRadius = DeviceUtils.dpToPx(context, 14);
        this.circleSpacing = DeviceUtils.dpToPx(context, 7);
        paint.setStyle(Paint.Style.FILL);

        if (isInEditMode()) {
            colors = new String[]{"5B7961", "93B084", "F0DFA7", "DD7051", "CDA663"};
        }
    }

    public void setColors(String[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (colors == null || colors.length == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int centerY = height / 2;
        float centerX = width - circleRadius;

        // circles are drawn right to left and overlap each other
        for (int i = colors.length - 1; i >= 0; i--) {
            paint.setColor(AppResources.parseThemeColor(colors[i]));
            canvas.drawCircle(centerX, centerY, circleRadius, paint);
            // Centers step by one radius plus the spacing, which is less than a diameter, so
            // neighbours overlap by the radius minus the spacing. Index 0 is drawn last and sits
            // on top.
            centerX -= circleRadius + circleSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (colors == null || colors.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Example: five colors with a 14dp radius and 7dp spacing give 5*28 - 4*7 = 112dp. This
        // matches onDraw, whose centers at 98, 77, 56, 35 and 14dp leave the last circle touching
        // the left edge.
        float widthNeeded = colors.length * circleRadius * 2 - (colors.length - 1) * circleSpacing;
        int height = (int) (circleRadius * 2);

        int widthMeasure = MeasureSpec.makeMeasureSpec((int) widthNeeded, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasure, heightMeasure);
    }
}
