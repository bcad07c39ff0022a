/*
 * Draws a configurable background for a LinearLayout and then its children on top. The background
 * is a filled shape with either four separate corner radii or one uniform radius and inset. Below
 * the children it can also draw a bottom indicator bar, and above them a rounded border. The
 * attribute constructor reads every value once into fields and paints. Each dispatchDraw may then
 * replace the fill and highlight colors from the current theme before drawing. The setters store
 * new colors or flags and invalidate, so the next draw uses them.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * description ：可配置圆角背景色
 */
public class DrawableLinearLayout extends LinearLayout {
    /**
     * Reused on every draw for the four-corner shape; it is reset before being rebuilt, so no old
     * segments remain.
     */
    public final Path path = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float inset;
    public float radius;
    public float strokeWidth;
    public float strokeRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public int bgColor;
    public int borderColor;
    public int highlightColor;
    public int styleType;
    public float indicatorWidth;
    public float indicatorHeight;
    public float indicatorRadius;
    public boolean showIndex;
    /**
     * When false, dispatchDraw draws only the children, and skips the fill, indicator and border.
     */
    public boolean drawCustom = true;
    public boolean useTheme;
    public int colorMode;
    public String colorPrefix;

    public DrawableLinearLayout(Context context) {
        super(context);
    }

    public DrawableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // useTheme defaults to true and colorMode to 1, so theming is on unless the XML turns it
        // off.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableLinearLayout);
        useTheme = array.getBoolean(R.styleable.DrawableLinearLayout_useTheme, true);
        colorMode = array.getInt(R.styleable.DrawableLinearLayout_colorMode, 1);
        styleType = array.getInt(R.styleable.DrawableLinearLayout_styleType, 0);
        colorPrefix = array.getString(R.styleable.DrawableLinearLayout_colorPrefix);
        styleType = array.getInt(R.styleable.DrawableLinearLayout_styleType, 0);
        inset = array.getDimension(R.styleable.DrawableLinearLayout_inset, 0f);
        highlightColor = array.getColor(R.styleable.DrawableLinearLayout_highlightColor, 0);
        indicatorWidth = array.getDimension(R.styleable.DrawableLinearLayout_indicatorWidth, 0f);
        indicatorHeight = array.getDimension(R.styleable.DrawableLinearLayout_indicatorHeight, 0f);
        indicatorRadius = array.getDimension(R.styleable.DrawableLinearLayout_indicatorRadius, 0f);
        showIndex = array.getBoolean(R.styleable.DrawableLinearLayout_showIndex, false);
        highlightPaint.setColor(highlightColor);
        // The indicator rects drawn later have zero height, so this stroke width with
        // FILL_AND_STROKE is what gives the bar its thickness.
        highlightPaint.setStrokeWidth(indicatorHeight);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokeWidth = array.getDimension(R.styleable.DrawableLinearLayout_borderWidth, 0f);
        strokeRadius = array.getDimension(R.styleable.DrawableLinearLayout_borderRadius, 0f);
        // Falls back to borderRadius when no radius is set, so the fill and border corners match
        // by default.
        radius = array.getDimension(R.styleable.DrawableLinearLayout_radius, strokeRadius);
        topLeftRadius = array.getDimension(R.styleable.DrawableLinearLayout_topLeftRadius, 0f);
        topRightRadius = array.getDimension(R.styleable.DrawableLinearLayout_topRightRadius, 0f);
        bottomLeftRadius = array.getDimension(R.styleable.DrawableLinearLayout_bottomLeftRadius, 0f);
        bottomRightRadius = array.getDimension(R.styleable.DrawableLinearLayout_bottomRightRadius, 0f);
        bgColor = array.getColor(R.styleable.DrawableLinearLayout_bgColor, 0);
        fillPaint.setColor(bgColor);
        fillPaint.setStyle(Paint.Style.FILL);
        borderColor = array.getColor(R.styleable.DrawableLinearLayout_borderColor, 0);
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        array.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!drawCustom) {
            super.dispatchDraw(canvas);
            return;
        }
        // The theme override runs only when bgColor is non-zero, so a zero bgColor from XML or
        // setBgColor(0) opts out. The override writes back into bgColor, so it repeats on every
        // draw.
        if (useTheme && bgColor != 0) {
            if (ThemeUtils.isDarkMode()) {
                // colorMode 1 uses a fixed dark resource in dark mode and the theme card color
                // otherwise; colorMode 0 uses the theme color in both modes; any other value keeps
                // the XML color.
                if (colorMode == 1) {
                    bgColor = AppResources.getColorCompat(getContext(), R.color.layout_dark_bg);
                    fillPaint.setColor(bgColor);
                } else if (colorMode == 0) {
                    // The prefix is prepended only when the theme color is exactly six characters
                    // long; for example, prefix "80" and color "336699" parse "80336699".
                    if (!TextUtils.isEmpty(colorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6) {
                        bgColor = AppResources.parseThemeColor(colorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                    } else {
                        bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    }
                    fillPaint.setColor(bgColor);
                }

            } else if (colorMode == 1) {
                bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getCardColor());
                fillPaint.setColor(bgColor);
            } else if (colorMode == 0) {
                if (!TextUtils.isEmpty(colorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6) {
                    bgColor = AppResources.parseThemeColor(colorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                } else {
                    bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                }
                fillPaint.setColor(bgColor);
            }

        }
        // A paint color of 0 skips the fill entirely.
        if (fillPaint.getColor() != 0) {
            // Any positive corner radius selects the path branch, which spans the full bounds and
            // ignores inset and radius. Otherwise one uniform rounded rect is drawn, inset on all
            // sides.
            if (topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {
                path.reset();
                // The path runs clockwise from top-left. Each corner is either square or a
                // quadratic curve whose control point is the corner itself; for example,
                // topLeftRadius 12 curves from (0,12) to (12,0).
                if (topLeftRadius == 0) {
                    path.moveTo(0, 0);
                } else {
                    path.moveTo(0, topLeftRadius);
                    path.quadTo(0, 0, topLeftRadius, 0);
                }
                if (topRightRadius == 0) {
                    path.lineTo(getWidth(), 0);
                } else {
                    path.lineTo(getWidth() - topRightRadius, 0);
                    path.quadTo(getWidth(), 0, getWidth(), topRightRadius);
                }
                if (bottomRightRadius == 0) {
                    path.lineTo(getWidth(), getHeight());
                } else {
                    path.lineTo(getWidth(), getHeight() - bottomRightRadius);
                    path.quadTo(getWidth(), getHeight(), getWidth() - bottomRightRadius, getHeight());
                }
                if (bottomLeftRadius == 0) {
                    path.lineTo(0, getHeight());
                } else {
                    path.lineTo(bottomLeftRadius, getHeight());
                    path.quadTo(0, getHeight(), 0, getHeight() - bottomLeftRadius);
                }
                path.close();
                canvas.drawPath(path, fillPaint);
            } else {
                canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, fillPaint);
            }
        }
        // Needs both indicator dimensions non-zero and showIndex set. It is drawn before the
        // children, so they can cover it.
        if (indicatorWidth != 0 && indicatorHeight != 0 && showIndex) {
            // Like the fill, the highlight is themed only when its stored color is non-zero, and
            // the theme value overwrites that field.
            if (useTheme && highlightColor != 0) {
                highlightColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
                highlightPaint.setColor(highlightColor);
            }
            // A negative width means a full-width bar. The rect is a line at height minus half the
            // indicator height, and the stroke spreads it to the bottom edge; for example, height
            // 48 and indicatorHeight 4 give a line at 46 covering 44 to 48.
            if (indicatorWidth < 0) {
                canvas.drawRoundRect(0, getHeight() - indicatorHeight / 2, getWidth(), getHeight() - indicatorHeight / 2, indicatorRadius, indicatorRadius, highlightPaint);
            } else {
                // Centered horizontally: width 200 and indicatorWidth 40 give x from 80 to 120,
                // and the stroke extends each end by half the indicator height.
                canvas.drawRoundRect(getWidth() / 2f - indicatorWidth / 2, getHeight() - indicatorHeight / 2, getWidth() / 2f - indicatorWidth / 2 + indicatorWidth, getHeight() - indicatorHeight / 2, indicatorRadius, indicatorRadius, highlightPaint);
            }

        }
        // The children are drawn after the fill and indicator but before the border, so the border
        // appears over them.
        super.dispatchDraw(canvas);
        if (strokePaint.getStrokeWidth() > 0) {
            // The stroke is centered on the rect edge, so the rect is pulled in by a third of the
            // stroke width; a 3 px stroke gives a 1 px inset, and the stroke then spans -0.5 to
            // 2.5.
            float insetRadius = strokePaint.getStrokeWidth() / 3;
            canvas.drawRoundRect(insetRadius, insetRadius, getWidth() - insetRadius, getHeight() - insetRadius, strokeRadius, strokeRadius, strokePaint);
        }
    }

    /**
     * Setting 0 here also turns off the theme override and the fill.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        fillPaint.setColor(bgColor);
        invalidate();
    }

    public boolean getShowIndex() {
        return showIndex;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        strokePaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Turning this off also removes the border and indicator, not just the fill.
     */
    public void setDrawCustom(boolean drawCustom) {
        this.drawCustom = drawCustom;
        invalidate();
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        invalidate();
    }
}
