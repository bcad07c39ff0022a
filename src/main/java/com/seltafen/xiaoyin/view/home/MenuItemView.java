/*
 * Draws a soft highlight behind a menu row: a horizontal gradient band that is clear at both ends
 * and strongest in the middle. Two hairline strokes near the top and bottom edges use the same
 * edge-to-centre fade. The three LinearGradient shaders are built lazily on a draw from the
 * current width and height, then cached. Light mode uses white stops and dark mode uses dark grey
 * stops. The cache is dropped whenever the current dark-mode state differs from the one captured
 * at construction.
 */
package com.seltafen.xiaoyin.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class MenuItemView extends RelativeLayout {

    /**
     * Each array runs edge, centre, edge: alpha 0 at both ends, 0x4d at the centre for the band
     * and fully opaque for the lines.
     */
    private static final int[] LIGHT_BACKGROUND_COLORS = new int[]{0x00ffffff, 0x4dffffff, 0x00ffffff};
    private static final int[] DARK_BACKGROUND_COLORS = new int[]{0x00333333, 0x4d333333, 0x00333333};
    private static final int[] LIGHT_LINE_COLORS = new int[]{0x00ffffff, 0xffffffff, 0x00ffffff};
    private static final int[] DARK_LINE_COLORS = new int[]{0x00333333, 0xff333333, 0x00333333};
    private final Paint topLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance of each stroke from the top or bottom edge, 3dp.
     */
    private int lineInset;
    private LinearGradient backgroundGradient;
    private LinearGradient topLineGradient;
    private LinearGradient bottomLineGradient;
    /**
     * Captured once in the two-argument constructor; dispatchDraw compares it with the current
     * mode to decide whether to rebuild the cached shaders.
     */
    private boolean darkMode;

    public MenuItemView(Context context) {
        // This constructor leaves the paints unconfigured and lineInset at 0.
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topLinePaint.setStyle(Paint.Style.STROKE);
        topLinePaint.setStrokeWidth(DeviceUtils.dpToPx(context, 0.7f));
        bottomLinePaint.setStyle(Paint.Style.STROKE);
        bottomLinePaint.setStrokeWidth(DeviceUtils.dpToPx(context, 0.7f));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        lineInset = DeviceUtils.dpToPx(context, 3);
        darkMode = ThemeUtils.isDarkMode();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (darkMode != ThemeUtils.isDarkMode()) {
            backgroundGradient = null;
            topLineGradient = null;
            bottomLineGradient = null;
        }
        if (backgroundGradient == null) {
            // The positions argument is null, so the three stops are spread evenly and the peak
            // sits at half the width.
            backgroundGradient = new LinearGradient(0f, 0f, getWidth(), 0f, ThemeUtils.isDarkMode() ? DARK_BACKGROUND_COLORS : LIGHT_BACKGROUND_COLORS, null, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(backgroundGradient);
        }
        // The blur scales with row height: a 48px row gets an 8px radius, offset 2px right and 8px
        // down in a very faint black.
        backgroundPaint.setShadowLayer(getHeight() / 6f, 2, 8, 0x03000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        if (topLineGradient == null) {
            topLineGradient = new LinearGradient(0f, 0f, getWidth(), 0f, ThemeUtils.isDarkMode() ? DARK_LINE_COLORS : LIGHT_LINE_COLORS, null, Shader.TileMode.CLAMP);
            topLinePaint.setShader(topLineGradient);
        }
        // Example: with the 3dp inset at a density of 2, the top line sits 6px below the top edge.
        canvas.drawLine(0f, lineInset, getWidth(), lineInset, topLinePaint);
        if (bottomLineGradient == null) {
            bottomLineGradient = new LinearGradient(0f, getHeight(), getWidth(), getHeight(), ThemeUtils.isDarkMode() ? DARK_LINE_COLORS : LIGHT_LINE_COLORS, null, Shader.TileMode.CLAMP);
            bottomLinePaint.setShader(bottomLineGradient);
        }
        canvas.drawLine(0, getHeight() - lineInset, getWidth(), getHeight() - lineInset, bottomLinePaint);
        // Children draw last, over the band and the lines.
        super.dispatchDraw(canvas);
    }
}
