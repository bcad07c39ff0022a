/*
 * A TextView that paints its own background, border, selection indicator and optional strike line,
 * with colors that can follow the current theme. The constructor reads styled attributes into
 * public fields and paints. Each onDraw first reapplies the font if FontManager is updating, then
 * reads theme colors for the text, fill and indicator. It fills the background as a per-corner
 * path or a rounded rect, strokes the border, draws the indicator when selected, lets TextView
 * draw the text and finally draws the strike line. setFakeBoldText and refreshTheme reapply the
 * app font and its bold mode.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.font.FontManager;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class AppTextView extends AppCompatTextView {
    /** 圆角路径 */
    public final Path clipPath = new Path();
    /** 填充画笔 */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 描边画笔 */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the selection indicator. Its stroke width is indicatorHeight, and in theme mode 0
     * onDraw gives it the background color.
     */
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 是否进行自定义绘制 */
    public boolean drawCustom = true;
    /** 横线画笔 */
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 是否跟随主题颜色换背景 */
    public boolean followTheme;
    /** 是否跟随主题修改描边颜色 */
    public boolean strokeHighlight;
    /** 是否跟随主题改变文字颜色 */
    public boolean textFollowTheme;
    /** 是否跟随主题改变文字颜色 */
    public boolean highlightText;
    /** 跟随模式 */
    public int themeMode; // 0 代表主题色，1代表卡片的颜色
    /** 描边宽度 */
    public float strokeWidth;
    /** 圆角半径 */
    public float cornerRadius;
    /** 选中时的填充色 */
    public int selectedColor;
    /** 选中的指示条宽 */
    public float indicatorWidth;
    /** 选中的指示条高 */
    public float indicatorHeight;
    /** 选中的指示条圆角半径 */
    public float indicatorRadius;
    /** 是否加粗文字 */
    public boolean fakeBold;
    /** 背景色 */
    public int bgColor;
    /** 描边色 */
    public int strokeColor;
    /** 左上角圆角半径 */
    public float topLeftRadius;
    /** 右上角圆角半径 */
    public float topRightRadius;
    /** 左下角圆角半径 */
    public float bottomLeftRadius;
    /** 右下角圆角半径 */
    public float bottomRightRadius;
    /** 主题色前缀 */
    public String themeColorPrefix;
    /** 绘制横线 */
    public boolean drawLine;

    public AppTextView(Context context) {
        this(context, null);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.AppTextView);
        // followTheme defaults to true, and strokeHighlight then defaults to whatever followTheme
        // became, so this read must come first.
        followTheme = a.getBoolean(2, true);
        strokeHighlight = a.getBoolean(6, followTheme);
        highlightText = a.getBoolean(12, false);
        textFollowTheme = a.getBoolean(11, false);
        // May be null; onDraw checks it with TextUtils.isEmpty before joining it to the theme
        // color.
        themeColorPrefix = a.getString(14);
        drawCustom = a.getBoolean(13, true);
        themeMode = a.getInt(1, 0);
        strokeWidth = a.getDimension(8, 0);
        cornerRadius = a.getDimension(7, 0);
        selectedColor = a.getColor(15, 0);
        indicatorWidth = a.getDimension(18, 0);
        indicatorHeight = a.getDimension(16, 0);
        indicatorRadius = a.getDimension(17, 0);

        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The indicator rects in onDraw have the same top and bottom, so the visible bar comes
        // only from this stroke. It is centred on the line at height minus half of
        // indicatorHeight, so it covers the bottom indicatorHeight pixels of the view.
        selectedPaint.setStrokeWidth(indicatorHeight);
        selectedPaint.setColor(selectedColor);

        // A bgColor of 0 turns off both the background and theme following for the fill.
        bgColor = a.getColor(0, 0);
        fillPaint.setColor(bgColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // A stroke color of 0 turns off the border, even when strokeHighlight would recolour it.
        strokeColor = a.getColor(5, 0);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        topLeftRadius = a.getDimension(9, 0);
        topRightRadius = a.getDimension(10, 0);
        bottomLeftRadius = a.getDimension(3, 0);
        bottomRightRadius = a.getDimension(4, 0);

        // Checks the XML typeface before the constructor replaces it with the app font below.
        if (getTypeface().isBold()) {
            fakeBold = true;
        }

        a.recycle();

        setIncludeFontPadding(false);
        if (isInEditMode()) return;
        setTypeface(FontManager.getTypeface(fakeBold));
        if (fakeBold) {
            if (FontManager.isBoldCached()) {
                getPaint().setFakeBoldText(false);
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Setting the paint's bold directly overrides fakeBold until refreshTheme, setFakeBoldText
        // or a font update applies it again.
        super.setSelected(selected);
        // Selection sets paint bold directly, overriding fakeBold until refreshTheme,
        // setFakeBoldText or a font update reapplies it.
        getPaint().setFakeBoldText(selected);
        invalidate();
    }

    /**
     * Stores the flag so later refreshes use it. When the flag is false, fake bold is also cleared
     * from the paint.
     */
    public void setFakeBoldText(boolean isFakeBold) {
        fakeBold = isFakeBold;
        setTypeface(FontManager.getTypeface(isFakeBold));
        if (fakeBold) {
            if (FontManager.isBoldCached()) {
                getPaint().setFakeBoldText(false);
            } else {
                getPaint().setFakeBoldText(true);
            }
        } else {
            getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Only the font is reapplied, because onDraw reads the theme colors on every draw.
     */
    public void refreshTheme() {
        setTypeface(FontManager.getTypeface(fakeBold));
        if (fakeBold) {
            if (FontManager.isBoldCached()) {
                getPaint().setFakeBoldText(false);
            } else {
                getPaint().setFakeBoldText(true);
            }
        } else {
            getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While FontManager reports an update, each draw reapplies the typeface so the view picks
        // up the new font.
        if (FontManager.isUpdating()) {
            setTypeface(FontManager.getTypeface(fakeBold));
            if (fakeBold) {
                if (FontManager.isBoldCached()) {
                    getPaint().setFakeBoldText(false);
                } else {
                    getPaint().setFakeBoldText(true);
                }
            } else {
                getPaint().setFakeBoldText(false);
            }
        }

        // With custom drawing off, the font step above still runs, but no theme, background,
        // border, indicator or line is drawn.
        if (!drawCustom) {
            super.onDraw(canvas);
            return;
        }
        // Either this flag or textFollowTheme sets the same highlight color on the text.
        if (highlightText) {
            setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        }

        if (textFollowTheme) {
            setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        }
        // The theme replaces bgColor only when it is already non-zero, so a view without a
        // background stays without one.
        if (followTheme && bgColor != 0) {
            if (ThemeUtils.isDarkMode()) {
                // 1 是卡片的颜色
                if (themeMode == 1) {
                    bgColor = AppResources.getColorCompat(getContext(), R.color.main_card_background);
                    fillPaint.setColor(bgColor);
                } else if (themeMode == 0) {
                    // The prefix is joined only when the theme color is non-empty and exactly six
                    // characters long. In every other case the theme color is parsed on its own.
                    if (!TextUtils.isEmpty(themeColorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6) {
                        bgColor = AppResources.parseThemeColor(themeColorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                    } else {
                        bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    }

                    fillPaint.setColor(bgColor);
                    // In theme mode 0 the indicator takes the background color, replacing
                    // selectedColor from XML.
                    selectedPaint.setColor(bgColor);
                }
            } else {
                // 1 是卡片的颜色
                if (themeMode == 1) {
                    bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getCardColor());
                    fillPaint.setColor(bgColor);
                } else if (themeMode == 0) {
                    if (!TextUtils.isEmpty(themeColorPrefix) && !TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeColor()) && ThemeUtils.getCurrentTheme().getThemeColor().length() == 6) {
                        bgColor = AppResources.parseThemeColor(themeColorPrefix + ThemeUtils.getCurrentTheme().getThemeColor());
                    } else {
                        bgColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor());
                    }

                    fillPaint.setColor(bgColor);
                    selectedPaint.setColor(bgColor);
                }
            }

        }
        if (bgColor != 0) {
            // Any positive corner radius switches to the path. The fill then ignores cornerRadius,
            // but the border still uses it.
            if (topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {
                // 用二次贝塞尔曲线画各个圆角
                clipPath.reset();
                // The path runs clockwise from the top-left corner. Each rounded corner is a
                // quadratic curve with the corner point as its control. A top-left radius of 12
                // curves from (0,12) to (12,0) through (0,0).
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
                // With all per-corner radii at 0, the fill is a rounded rect using cornerRadius; a
                // cornerRadius of 0 gives a plain rectangle.
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
            }
        }
        if (strokeColor != 0 && strokeWidth > 0) {
            if (strokeHighlight) {
                strokePaint.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
            }
            // Inset by half the stroke width, because a stroke is centred on its edge. With a
            // width of 4, the rect runs from 2 to width-2, so the stroke covers 0 to width.
            canvas.drawRoundRect(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2, cornerRadius, cornerRadius, strokePaint);
        }

        // The indicator is drawn only while the view is selected and both indicator sizes are
        // non-zero.
        if (indicatorWidth != 0 && indicatorHeight != 0 && isSelected()) {
            if (indicatorWidth == -1) {
                // 代表全宽
                canvas.drawRoundRect(0, getHeight() - indicatorHeight / 2, getWidth(), getHeight() - indicatorHeight / 2, indicatorRadius, indicatorRadius, selectedPaint);
            } else {
                // Centred horizontally: in a 200 px view, an indicator 40 px wide spans x = 80 to
                // 120.
                canvas.drawRoundRect(getWidth() / 2f - indicatorWidth / 2, getHeight() - indicatorHeight / 2, getWidth() / 2f - indicatorWidth / 2 + indicatorWidth, getHeight() - indicatorHeight / 2, indicatorRadius, indicatorRadius, selectedPaint);
            }
        }

        // Text is drawn after the background, border and indicator so it sits on top; the strike
        // line is drawn after the text.
        super.onDraw(canvas);
        if (!drawLine) return;
        // The line sits at the vertical centre, shifted down by half its width. With a height of
        // 40 and a width of 2, it is drawn at y = 21.
        canvas.drawLine(0, getHeight() / 2f + linePaint.getStrokeWidth() / 2, getWidth(), getHeight() / 2f + linePaint.getStrokeWidth() / 2, linePaint);

    }

    /**
     * While followTheme is on, a non-zero color set here is replaced by the theme color at the
     * next draw; 0 turns the background off.
     */
    public void setBgColor(int newColor) {
        bgColor = newColor;
        fillPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * Sets both bottom corners, which has effect only through the per-corner path used when a
     * corner radius is positive.
     */
    public void setBottomRadius(int bottomRadius) {
        bottomRightRadius = bottomLeftRadius = bottomRadius;
        invalidate();
    }

    public void setDrawCustom(boolean drawCustom) {
        this.drawCustom = drawCustom;
        invalidate();
    }

    public void setFollowTheme(boolean followTheme) {
        this.followTheme = followTheme;
        invalidate();
    }

    public void setTextFollowTheme(boolean textFollowTheme) {
        this.textFollowTheme = textFollowTheme;
        invalidate();
    }

    /**
     * Stores the line's color and width in linePaint and turns the line on; the next draw adds it
     * over the text.
     */
    public void drawStrikeLine(int lineColor, int lineWidth) {
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        drawLine = true;
        invalidate();
    }
}
