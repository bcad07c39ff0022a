/*
 * Draws a rounded fill and outline underneath the image content of an AppCompatImageView, taking
 * colours from XML attributes and from the current theme. The constructor reads the attributes
 * into fields and paints. onDraw resolves the fill and outline colours on each pass, draws the
 * shapes, then lets the superclass draw the image over them. The setters change a field and call
 * invalidate, so the next onDraw applies it.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class DrawableImageView extends AppCompatImageView {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean followTheme;
    public boolean drawCustom = true;
    public int fillColor;
    public float strokeWidth;
    public int strokeColor;
    public float cornerRadius;
    public String themeColorPrefix;

    /**
     * Instances created in code have followTheme false and all colours 0, so only the image is
     * drawn.
     */
    public DrawableImageView(Context context) { super(context); }


    public DrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableImageView);
        followTheme = a.getBoolean(4, true);
        themeColorPrefix = a.getString(5);
        strokeWidth = a.getDimension(3, 0);
        cornerRadius = a.getDimension(2, 0);
        fillColor = a.getColor(0, 0);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokeColor = a.getColor(1, 0);

        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!drawCustom){
            super.onDraw(canvas);
            return;
        }
        // The theme fill overwrites fillColor itself, joining the prefix when the theme colour has
        // 6 characters; a fill colour of 0 skips theming.
        if (followTheme && fillColor != 0){
            if (!TextUtils.isEmpty(themeColorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6){
                fillColor  = AppResources.parseThemeColor(themeColorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
            }else {
                fillColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
            }
            fillPaint.setColor(fillColor);
        }
        // Without theming, the prefix is put in front of the hex form of the fixed fill colour;
        // only the paint changes, so fillColor keeps its XML value.
        if (!followTheme && fillColor != 0 && !TextUtils.isEmpty(themeColorPrefix)){
            fillPaint.setColor(AppResources.parseThemeColor(themeColorPrefix + AppResources.colorToHex(fillColor, true)));
        }
        // 绘制底色
        if (fillPaint.getColor() != 0) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
        }

        // 绘制描边
        if (ThemeUtils.isDarkMode()) {
            // The outline colour is reset on every pass: in dark mode it is a fixed two-character
            // prefix joined to the theme colour, and in light mode it is the XML stroke colour.
            strokePaint.setColor(AppResources.parseThemeColor("33" + ThemeUtils.getCurrentTheme().getThemeColor()));
        } else {
            strokePaint.setColor(strokeColor);
        }
        if (strokePaint.getStrokeWidth() > 0) {
            // The half-width inset keeps the whole stroke inside the view bounds.
            final float offset = strokePaint.getStrokeWidth() / 2;
            final float right = this.getWidth() - offset;
            final float bottom = this.getHeight() - offset;
            canvas.drawRoundRect(offset, offset, right, bottom, cornerRadius, cornerRadius, strokePaint);
        }
        // The image is drawn last, so it covers the fill and outline.
        super.onDraw(canvas);
    }

    public void setDrawCustom(boolean drawCustom) {
        this.drawCustom = drawCustom;
        invalidate();
    }

    /**
     * An empty or null prefix turns off the fixed-colour prefix step, and with theming on the fill
     * falls back to the bare theme colour.
     */
    public void setFollowThemeAlpha(String themeColorPrefix) {
        this.themeColorPrefix = themeColorPrefix;
        invalidate();
    }
}
