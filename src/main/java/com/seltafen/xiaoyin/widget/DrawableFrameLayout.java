/*
 * Draws a theme-coloured background, an optional outline and an optional bottom indicator bar for
 * a FrameLayout's children, and can force an aspect ratio while measuring. The constructor reads
 * XML attributes into public fields and paints. dispatchDraw reads the current theme again on
 * every pass, overwrites bgColor and the paints, fills the shape, then draws children and
 * decorations in the order set by drawOverChildren. onMeasure rewrites one measure spec from the
 * other. The setters and refresh only change fields and call invalidate, so new values take effect
 * at the next draw.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class DrawableFrameLayout extends FrameLayout {
    public final Path clipPath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When true and bgColor is non-zero, each draw replaces bgColor with a theme-derived colour; a
     * zero background colour from XML keeps theming off.
     */
    public boolean followTheme;
    public boolean drawCustom = true;

    /**
     * dispatchDraw handles only 0 and 1; any other value leaves the XML background colour in place
     * even when theming is on.
     */
    public int colorMode;
    // 主题色前缀（前两位 alpha），与 6 位主题色拼成 8 位颜色
    public String themeColorPrefix;

    public int shapeType;
    public int bgColor;

    public int indicatorColor;
    public float indicatorWidth;
    public float indicatorHeight;
    public float indicatorRadius;

    public boolean strokeFollowTheme;
    public int strokeColor;
    public float strokeWidth;
    public float cornerRadius;

    /**
     * If these four add up to more than zero, they take precedence over cornerRadius for the fill,
     * but the outline still uses cornerRadius.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * When true, the outline and indicator are painted before the children, so children cover
     * them; when false, they are painted after the children.
     */
    public boolean drawOverChildren;

    public float aspectRatio; // 长宽比
    public int aspectMode;    // 0 关闭，2 按高度，其他按宽度


    /**
     * Instances created in code keep the field defaults: followTheme false, no fill, outline or
     * indicator, and aspectMode 0.
     */
    public DrawableFrameLayout(Context context) { super(context); }

    public DrawableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by numeric position in the styleable array, so each index must match
        // the order of the declared attributes; an unset attribute yields the default given.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableFrameLayout);
        followTheme = a.getBoolean(12, true);
        strokeFollowTheme = a.getBoolean(6, false);
        colorMode = a.getInt(2, 0);  // 0 = theme color, 1 = card color
        // theme color
        themeColorPrefix = a.getString(13);

        shapeType = a.getInt(0, 0);
        indicatorColor = a.getColor(14, 0);
        indicatorWidth = a.getDimension(17, 0);
        indicatorHeight = a.getDimension(15, 0);
        indicatorRadius = a.getDimension(16, 0);
        // The indicator starts with its XML colour; in colour mode 0 with theming on, dispatchDraw
        // replaces it with the background colour.
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);

        strokeWidth = a.getDimension(8, 0);
        cornerRadius = a.getDimension(7, 0);
        topLeftRadius = a.getDimension(10, 0);
        topRightRadius = a.getDimension(11, 0);
        bottomLeftRadius = a.getDimension(3, 0);
        bottomRightRadius = a.getDimension(4, 0);

        drawOverChildren = a.getBoolean(9, false);

        bgColor = a.getColor(1, 0);
        fillPaint.setColor(bgColor);
        fillPaint.setStyle(Paint.Style.FILL);


        strokeColor = a.getColor(5, 0);

        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        // The default ratio of 1 gives a square whenever aspectMode is enabled but no ratio is
        // set.
        aspectRatio = a.getFloat(18, 1.0f);
        aspectMode = a.getInt(19, 0);
        // Releases the TypedArray, so no attribute may be read after this call.
        a.recycle();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // With custom drawing off, only the children are drawn: no fill, outline or indicator.
        if (!drawCustom){
            super.dispatchDraw(canvas);
            return;
        }
        // bgColor is overwritten below, so this test sees the colour from the previous pass; if a
        // theme colour parses to 0, later passes skip theming.
        if (followTheme && bgColor != 0) {
            // In card mode (1), a dark theme uses a fixed colour resource and a light theme uses
            // the theme's card colour; the indicator keeps its own colour in this mode.
            if (ThemeUtils.isDarkMode()) {
                if (colorMode == 1) {
                    bgColor = AppResources.getColorCompat(getContext(), R.color.c_transparent_20_with_black);
                    fillPaint.setColor(bgColor);
                } else if (colorMode == 0) {
                    // In theme mode (0), a prefix and a 6-character theme colour are joined into
                    // one string; otherwise the theme colour is parsed alone. The indicator takes
                    // the same colour.
                    if (!TextUtils.isEmpty(themeColorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6){
                        bgColor = AppResources.parseThemeColor(themeColorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                    }else {
                        bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    }
                    fillPaint.setColor(bgColor);
                    indicatorPaint.setColor(bgColor);
                }
            } else {
                if (colorMode == 1) {
                    bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getCardColor());
                    fillPaint.setColor(bgColor);
                } else if (colorMode == 0) {
                    if (!TextUtils.isEmpty(themeColorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6){
                        bgColor = AppResources.parseThemeColor(themeColorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                    }else {
                        bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    }
                    fillPaint.setColor(bgColor);
                    indicatorPaint.setColor(bgColor);
                }
            }
        }
        // A fill colour of 0 skips the background entirely.
        if (fillPaint.getColor() != 0) {
            // 设置了单独的圆角时按路径绘制
            if (topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {
                // The path is traced clockwise from the top-left, and each rounded corner is a
                // quadratic curve with the corner point as control; for example, topLeftRadius 10
                // gives moveTo(0,10) and then a curve to (10,0).
                clipPath.reset();
                if (topLeftRadius == 0) {
                    clipPath.moveTo(0, 0);
                } else {
                    clipPath.moveTo(0, topLeftRadius);
                    clipPath.quadTo(0, 0, topLeftRadius, 0);
                }
                if (topRightRadius == 0) {
                    clipPath.lineTo(getWidth(), 0);
                } else {
                    clipPath.lineTo(getWidth() - topRightRadius, 0);
                    clipPath.quadTo(getWidth(), 0, getWidth(), topRightRadius);
                }
                if (bottomRightRadius == 0) {
                    clipPath.lineTo(getWidth(), getHeight());
                } else {
                    clipPath.lineTo(getWidth(), getHeight() - bottomRightRadius);
                    clipPath.quadTo(getWidth(), getHeight(), getWidth() - bottomRightRadius, getHeight());
                }
                if (bottomLeftRadius == 0) {
                    clipPath.lineTo(0, getHeight());
                } else {
                    clipPath.lineTo(bottomLeftRadius, getHeight());
                    clipPath.quadTo(0, getHeight(), 0, getHeight() - bottomLeftRadius);
                }
                clipPath.close();
                canvas.drawPath(clipPath, fillPaint);
            } else {
                // With no per-corner radius, a single rounded rectangle is drawn; cornerRadius 0
                // gives square corners.
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
            }
        }


        if (drawOverChildren) {
            if (strokePaint.getStrokeWidth() > 0) {
                // The outline takes the bare theme colour, without themeColorPrefix, and only when
                // an XML stroke colour was set.
                if (this.strokeFollowTheme && strokeColor != 0) {
                    strokeColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    strokePaint.setColor(strokeColor);
                }
                // The rectangle is inset by half the stroke width so the whole stroke lies inside
                // the view; a width of 4 on a 100x40 view gives the rect (2,2,98,38).
                final float offset = strokePaint.getStrokeWidth() / 2;
                final float right = this.getWidth() - offset;
                final float bottom = this.getHeight() - offset;
                canvas.drawRoundRect(offset, offset, right, bottom, cornerRadius, cornerRadius, strokePaint);
            }
            if (indicatorWidth != 0 && indicatorHeight != 0) {
                // A width of -1 makes the bar span the full view width; in both cases it sits on
                // the bottom edge with height indicatorHeight.
                if (indicatorWidth == -1) {
                    canvas.drawRoundRect(0, this.getHeight() - indicatorHeight, getWidth(), this.getHeight(), indicatorRadius, indicatorRadius, indicatorPaint);
                } else {
                    // The bar is centred horizontally: a view width of 200 and an indicator width
                    // of 40 give left 80 and right 120.
                    final float left = this.getWidth() / 2f - indicatorWidth / 2f;
                    canvas.drawRoundRect(left, this.getHeight() - indicatorHeight, left + indicatorWidth, this.getHeight(), indicatorRadius, indicatorRadius, indicatorPaint);
                }
            }
            super.dispatchDraw(canvas);
        } else {
            // Here the order is fill first, then children, then the outline and indicator on top.
            super.dispatchDraw(canvas);
            if (strokePaint.getStrokeWidth() > 0) {
                if (this.strokeFollowTheme && strokeColor != 0) {
                    strokeColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    strokePaint.setColor(strokeColor);
                }
                final float offset = strokePaint.getStrokeWidth() / 2;
                final float right = this.getWidth() - offset;
                final float bottom = this.getHeight() - offset;
                canvas.drawRoundRect(offset, offset, right, bottom, cornerRadius, cornerRadius, strokePaint);
            }
            if (indicatorWidth != 0 && indicatorHeight != 0) {
                if (indicatorWidth == -1) {
                    canvas.drawRoundRect(0, this.getHeight() - indicatorHeight, getWidth(), this.getHeight(), indicatorRadius, indicatorRadius, indicatorPaint);
                } else {
                    final float left = this.getWidth() / 2f - indicatorWidth / 2f;
                    canvas.drawRoundRect(left, this.getHeight() - indicatorHeight, left + indicatorWidth, this.getHeight(), indicatorRadius, indicatorRadius, indicatorPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A mode of 0 keeps normal measuring, 2 derives the width from the height, and any other
        // value derives the height from the width.
        if (aspectMode == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (aspectMode == 2) {
                // The spec size is used whatever its mode; a height of 300 with ratio 1.5 gives an
                // exact width of 450, with the fraction truncated by the int cast.
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) (height * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                // A width of 300 with ratio 1.5 gives an exact height of 200; the other spec
                // passes through unchanged.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (width / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * With followTheme on and a non-zero colour, the next draw replaces this colour with the theme
     * colour; passing 0 removes the fill and stops theming.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        fillPaint.setColor(bgColor);
        invalidate();
    }

    public void setDrawCustom(boolean drawCustom) {
        this.drawCustom = drawCustom;
        invalidate();
    }

    /**
     * Forces a redraw, and dispatchDraw then reads the current theme again.
     */
    public void refresh() {
        invalidate();
    }

}
