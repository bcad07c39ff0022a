/*
 * A bubble background for a popup menu, drawn behind the first child: a rounded rectangle matching
 * that child's bounds, with a small triangular pointer hanging below its bottom edge. dispatchDraw
 * rebuilds the path on every draw, fills it with a soft shadow, outlines it, and then lets the
 * children draw on top. The pointer's position, triangleCenter, is measured from the first child's
 * left edge and is moved by setTriangleCenterIndex. setTheme swaps the fill and shadow colors for
 * light and dark menus.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

public class TrianglePopupLinearLayout extends LinearLayout {
    public final Path trianglePath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Size of the rounded end at the pointer's point.
     */
    public int tipRadius;
    /**
     * X of the pointer's tip, relative to the first child's left edge. It defaults to 280dp.
     */
    public float triangleCenter;
    public int triangleWidth;
    public int triangleHeight;
    public float cornerRadius;
    /**
     * Only stored and returned; the drawing code does not read it.
     */
    public int curIndex;
    /**
     * setTheme replaces it with a fainter alpha for either theme.
     */
    public int shadowColor = 0x15000000;


    public TrianglePopupLinearLayout(Context context) {
        super(context);
    }

    public TrianglePopupLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        tipRadius = DeviceUtils.dpToPx(context, 2);
        triangleWidth = DeviceUtils.dpToPx(context, 14);
        triangleHeight = DeviceUtils.dpToPx(context, 8);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrianglePopupLinearLayout);
        fillPaint.setColor(a.getColor(1, Color.WHITE));
        cornerRadius = a.getDimension(3, DeviceUtils.dpToPx(context, 8));
        triangleCenter = a.getDimension(0, DeviceUtils.dpToPx(context, 280));
        strokePaint.setColor(a.getColor(2, 0xFF8F8F8F));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(a.getDimension(4, DeviceUtils.dpToPx(context, 0.8f)));
        a.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no children, nothing is drawn, not even the bubble.
        if (getChildCount() == 0) {
            return;
        }
        View view = getChildAt(0);
        int width = view.getWidth();
        int height = view.getHeight();
        trianglePath.reset();
        // The outline runs clockwise, starting just after the top-left corner. Each corner is a
        // quadratic curve whose control point sits at the sharp corner, so cornerRadius sets how
        // far each curve reaches along the edges.
        trianglePath.moveTo(view.getLeft() + cornerRadius, view.getTop());
        trianglePath.lineTo(view.getLeft() + width - cornerRadius, view.getTop());
        trianglePath.quadTo(view.getLeft() + width, view.getTop(),
                view.getLeft() + width, view.getTop() + cornerRadius);
        trianglePath.lineTo(view.getLeft() + width, view.getTop() + height - cornerRadius);
        trianglePath.quadTo(view.getLeft() + width, view.getTop() + height,
                view.getLeft() + width - cornerRadius, view.getTop() + height);
        // The pointer goes from the base's right end down to just short of the tip, rounds the tip
        // with a quadratic curve, and returns to the base's left end. Example: triangleWidth 42,
        // triangleHeight 24, tipRadius 6 and triangleCenter 300 give a base from 279 to 321, and a
        // tip curve from x 303 to x 297 at 21 below the bottom, with its control point at (300,
        // 24).
        trianglePath.lineTo(view.getLeft() + triangleCenter + triangleWidth / 2, view.getTop() + height);
        trianglePath.lineTo(view.getLeft() + triangleCenter + tipRadius / 2, view.getTop() + height + triangleHeight - tipRadius / 2);
        trianglePath.quadTo(view.getLeft() + triangleCenter, view.getTop() + height + triangleHeight,
                view.getLeft() + triangleCenter - tipRadius / 2, view.getTop() + height + triangleHeight - tipRadius / 2);
        trianglePath.lineTo(view.getLeft() + triangleCenter - triangleWidth / 2, view.getTop() + height);
        trianglePath.lineTo(view.getLeft() + cornerRadius, view.getTop() + height);

        trianglePath.quadTo(view.getLeft(), view.getTop() + height,
                view.getLeft(), view.getTop() + height - cornerRadius);
        trianglePath.lineTo(view.getLeft(), view.getTop() + cornerRadius);
        trianglePath.quadTo(view.getLeft(), view.getTop(),
                view.getLeft() + cornerRadius, view.getTop());
        trianglePath.close();
        // The blur radius scales with the child's height: a child 120 px tall gives 20, offset 2
        // right and 5 down. It is set on the fill paint only, so the outline casts no shadow.
        fillPaint.setShadowLayer(height / 6, 2, 5, shadowColor);
        // The fill is drawn before the stroke so it does not cover the outline. super.dispatchDraw
        // comes last so the children sit on top of the bubble.
        canvas.drawPath(trianglePath, fillPaint);
        canvas.drawPath(trianglePath, strokePaint);
        super.dispatchDraw(canvas);
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        invalidate();
    }

    public void setTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            shadowColor = 0x08FFFFFF;
            fillPaint.setColor(AppResources.getColorById(R.color.bg_menu_dark));
        } else {
            shadowColor = 0x08000000;
            fillPaint.setColor(AppResources.getColorById(R.color.bg_menu));
        }
        invalidate();
    }


    public void setTriangleCenterIndex(float centerTriangle) {
        // A full triangleWidth is subtracted from the given x. Example: with triangleWidth 42, a
        // value of 300 puts the tip at 258 from the first child's left edge.
        triangleCenter = centerTriangle - triangleWidth;
        invalidate();
    }
}
