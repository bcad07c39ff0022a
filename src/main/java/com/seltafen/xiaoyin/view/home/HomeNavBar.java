/*
 * Paints a custom tab-bar background behind its children. The background is a filled path whose
 * top edge, set at the top padding, dips by bumpHeight in a smooth notch across the middle third
 * of the width, with an upward shadow drawn beneath it. The fill colour comes from a fixed
 * default, from setNavBackgroundColor, or, when the themeAware attribute is set, from the current
 * theme on every draw.
 */
package com.seltafen.xiaoyin.view.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class HomeNavBar extends LinearLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its fill is transparent, so only its shadow layer shows, shifted 6px upward above the top
     * edge.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Depth of the notch in pixels, read from styleable index 1 with a 23dp default.
     */
    private float bumpHeight;
    /**
     * Styleable index 0, default false; when true, dispatchDraw and refreshColors take colours
     * from ThemeUtils.
     */
    private boolean themeAware;

    public HomeNavBar(Context context) {
        // This constructor skips the paint and attribute setup, leaving bumpHeight at 0 and
        // themeAware false.
        super(context);
    }

    public HomeNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xffc1d3d4);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(8, 0, -6, 0x1a000000);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeNavBar);
        bumpHeight = array.getDimension(1, DeviceUtils.dpToPx(getContext(), 23));
        themeAware = array.getBoolean(0, false);
        array.recycle();
    }

    /**
     * Applies the same theme colours as dispatchDraw and requests a redraw; with themeAware false
     * it only invalidates.
     */
    public void refreshColors() {
        if (themeAware) {
            if (ThemeUtils.isDarkMode()) {
                shadowPaint.setShadowLayer(8, 0, -6, 0x1affffff);
                fillPaint.setColor(AppResources.getColorById(R.color.night_tab_bar_background));
            } else {
                shadowPaint.setShadowLayer(8, 0, -6, 0x1a000000);
                fillPaint.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));
            }
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (themeAware) {
            if (ThemeUtils.isDarkMode()) {
                shadowPaint.setShadowLayer(8, 0, -6, 0x1affffff);
                fillPaint.setColor(AppResources.getColorById(R.color.night_tab_bar_background));
            } else {
                shadowPaint.setShadowLayer(8, 0, -6, 0x1a000000);
                fillPaint.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));
            }
        }
        // Example: a width of 900 gives thirds of 300. The first curve runs from (300, top) to
        // (450, top + bumpHeight) with control points at x 365 and 400. The second mirrors it up
        // to (600, top) with control points at x 500 and 535.
        float speClubWidth = getWidth() / 3f;
        path.reset();
        path.moveTo(0, getPaddingTop());
        path.lineTo(speClubWidth, getPaddingTop());
        path.cubicTo(speClubWidth + speClubWidth / 2f / 3f + 15, getPaddingTop() - 0f, speClubWidth + speClubWidth / 2f / 3f * 2, getPaddingTop() + bumpHeight, getWidth() / 2f, getPaddingTop() + bumpHeight);
        path.cubicTo(speClubWidth + speClubWidth / 2f + speClubWidth / 2f / 3f, getPaddingTop() - 0f + bumpHeight, speClubWidth + speClubWidth / 2f + speClubWidth / 2f / 3f * 2 - 15, getPaddingTop(), speClubWidth + speClubWidth, getPaddingTop());
        path.lineTo(getWidth(), getPaddingTop());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        // Shadow first and fill on top, then children through super.dispatchDraw, so they stay
        // above the background.
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, fillPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * When themeAware is true, the next dispatchDraw replaces this colour with the theme colour,
     * so it holds only on bars without that attribute.
     */
    public void setNavBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }
}
