/*
 * A view that draws a filled disk with an optional ring, centred, with a radius of half the
 * height. When followTheme is on and color is non-zero, each draw replaces the fill color with the
 * theme color and the ring color with the third highlight color. In that case, values from
 * setColor or setStroke last only until the next draw. With followTheme off, they show as set.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class CircleView extends View {

    /** 填充画笔 */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 描边画笔 */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;
    /** 是否跟随主题颜色换背景 */
    public boolean followTheme;

    public CircleView(Context context) {
        // Calls View's two-argument constructor directly, so no attributes are read. followTheme
        // stays false, color stays 0, the paints keep their defaults and no ring is drawn.
        super(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CircleView);

        // Theme colors apply by default; an XML value of false keeps the given colors.
        followTheme = a.getBoolean(1, true);

        color = a.getColor(0, 0xFF24936E);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(a.getDimension(3, 0));
        strokePaint.setColor(a.getColor(2, 0xFFFFFFFF));

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (followTheme && color != 0) {
            fillPaint.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
            strokePaint.setColor(ThemeUtils.getHighlightColor3());
        }

        // The radius comes from the height, so a view taller than it is wide has its disk cut off
        // at the sides.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 2f, fillPaint);

        // A ring width of 0 or less means only the disk is drawn.
        if (strokePaint.getStrokeWidth() <= 0) return;
        // The ring is inset by half its width so it stays inside the disk. Height 40 with a width
        // of 4 gives a radius of 18.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 2f - strokePaint.getStrokeWidth() / 2, strokePaint);
    }

    /**
     * Setting 0 also turns off theme following, because onDraw applies the theme only when color
     * is non-zero.
     */
    public void setColor(int newColor) {
        color = newColor;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStroke(int newColor) {
        strokePaint.setColor(newColor);
        invalidate();
    }

    public void setStrokeStyle(float strokeWidth, int strokeColor) {
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        invalidate();
    }
}
