/*
 * When showGradient is set, paints a full-size background behind the children. In dark mode it is
 * a solid resource color; otherwise it is a vertical gradient built from the theme tab color. The
 * gradient is rebuilt on every draw, so it follows the current size and theme.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * description ：渐变背景色
 */
public class LinearGradientLayout extends LinearLayout {
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient gradient;
    public static final int[] lightGradientColors = new int[]{0x00ffffff, 0x4dffffff, 0x00ffffff};
    public static final int[] darkGradientColors = new int[]{0x00333333, 0x4d333333, 0x00333333};
    public boolean showGradient;


    public LinearGradientLayout(Context context) {
        super(context);

    }

    public LinearGradientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setColor(Color.WHITE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!showGradient) {
            super.dispatchDraw(canvas);
            return;
        }
        if (ThemeUtils.isDarkMode()) {
            // The shader from an earlier light-mode draw is cleared, because a shader would
            // override the solid color.
            gradientPaint.setShader(null);
            gradientPaint.setColor(AppResources.getColorCompat(getContext(), R.color.down_line_dark));
            canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        } else {
            // While a shader is set, the paint color contributes only its alpha.
            gradientPaint.setColor(AppResources.getColorCompat(getContext(), R.color.gradientType));
            // Runs from the top center to the bottom center, from the tab color to the tab color
            // string prefixed with "00"; CLAMP repeats the end colors beyond the range.
            gradient = new LinearGradient(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), new int[]{AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()), AppResources.parseThemeColor("00" + ThemeUtils.getCurrentTheme().getTabColor())}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
            // The paint now holds the shader, so the field does not need to keep it.
            gradient = null;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        super.dispatchDraw(canvas);
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
        invalidate();
    }
}
