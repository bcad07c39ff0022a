/*
 * Draws a vertical bar chart: rounded bars over full-height tracks, a label under each bar and a
 * column of axis labels in the left padding. Bar heights scale with progress, which startAnimation
 * runs from 0 to 1, redrawing on every update. Each draw first calls checkTheme, which rebuilds
 * the gradient colours from the current theme when its id changes. It then lays the bars out
 * evenly across the content width. setData swaps the values and axis labels but does not redraw by
 * itself.
 */
package com.seltafen.xiaoyin.widget.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class BarChartView extends View {

    public Theme theme;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean useGradient = false;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Layout always spreads this many bar slots across the width, even when barValues holds fewer
     * entries.
     */
    public int barCount = 12;
    public float barWidth;
    public float barRadius = 0;

    /**
     * Fractions of the content height, where 1 reaches the top padding. barLabels needs at least
     * barCount entries; a shorter array of values draws only its own bars.
     */
    public float[] barValues = new float[]{0.9f, 0.3f, 0.5f, 0.5f, 0.6f, 0.75f, 0.6f, 0.7f, 0.3f, 0.5f, 0.63f, 0.9f};

    public String[] barLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * Drawn from the bottom up: index 0 sits at the bottom of the axis and the last entry at the
     * top.
     */
    public String[] axisLabels = new String[]{"0", "600", "1.2千", "1.8千"};
    public int gradientStartColor;
    public int gradientMidColor;
    public int gradientEndColor;

    /**
     * Multiplies every bar height, so 0 draws flat bars and 1 draws them at full height.
     */
    public float progress = 1f;
    public boolean openShadow = true;

    public BarChartView(Context context) {
        // Reads no attributes and starts no animation, so barWidth stays 0 and progress stays 1.
        super(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarChartView);
        barWidth = a.getDimension(0, DeviceUtils.dpToPx(context, 10f));
        // Half the width makes each end of a bar a semicircle.
        barRadius = barWidth / 2;

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(a.getColor(1, 0x08000000));

        useGradient = a.getBoolean(5, true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setColor(a.getColor(3, 0xffd1c9b8));

        gradientStartColor = a.getColor(6, 0xffd1c9b8);
        gradientMidColor = a.getColor(6, 0x5ed1c9b8);
        gradientEndColor = a.getColor(6, 0x00d1c9b8);

        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x24000000);
        // An OUTER blur paints only a 22 px halo outside the rounded shape, not inside it.
        shadowPaint.setMaskFilter(new BlurMaskFilter(22, BlurMaskFilter.Blur.OUTER));

        labelPaint.setColor(a.getColor(7, 0x66000000));
        labelPaint.setTextSize(a.getDimension(8, DeviceUtils.dpToPx(context, 10f)));
        if (!isInEditMode()) {
            labelPaint.setTypeface(FontManager.getTypeface(false));
        }

        a.recycle();

        // Starts the grow-in as soon as the view is created, so the first frames show bars rising
        // from the bottom.
        startAnimation(true, 800);

    }

    public void setData(float[] barValues, String[] axisLabels) {
        // A null in either argument leaves both arrays unchanged. Otherwise both are replaced
        // together and appear on the next draw.
        if (barValues != null && axisLabels != null) {
            this.barValues = barValues;
            this.axisLabels = axisLabels;
        }
    }

    private void updateProgress(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        invalidate();
    }

    public final void updateColors() {
        // Prefixes an alpha byte to the theme's highlight colour string: "ff" is opaque, "5E" is
        // 94/255 (about 37%) and "00" is transparent. These give the top, middle and bottom stops
        // of the bar gradient.
        String color = ThemeUtils.getCurrentTheme().getHighlightColor();
        gradientStartColor = AppResources.parseThemeColor("ff" + color);
        gradientMidColor = AppResources.parseThemeColor("5E" + color);
        gradientEndColor = AppResources.parseThemeColor("00" + color);
    }

    public final void checkTheme() {
        // theme starts null, so the first draw always replaces the gradient colours read from
        // attributes with theme colours. Later draws recompute them only after the theme id
        // changes.
        if (theme == null) {
            theme = ThemeUtils.getCurrentTheme();
            updateColors();

        } else {
            if (theme.getId() != ThemeUtils.getCurrentTheme().getId()) {
                theme = ThemeUtils.getCurrentTheme();
                updateColors();
            }
        }
    }

    public void setOpenShadow(boolean openShadow) {
        this.openShadow = openShadow;
    }

    public void startAnimation(boolean animation, int time) {
        // Without animation the current progress is kept and only a redraw is requested.
        if (!animation) {
            invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(time);
            animator.addUpdateListener(animation1 -> updateProgress((ValueAnimator) animation1));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onAnimationEnd also runs after a cancel, so forcing 1 here leaves the bars
                    // at full height either way.
                    progress = 1f;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void updateTypeface() {
        labelPaint.setTypeface(FontManager.getTypeface(true));
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        checkTheme();

        //进度的高度
        float progressHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        //背景
        backgroundPaint.setColor(ThemeUtils.isDarkMode() ? 0x0dffffff : 0x08000000);

        // Colours are re-read on every draw, so a dark-mode switch shows even when the theme id
        // stays the same.
        labelPaint.setColor(AppResources.getColorCompat(getContext(), ThemeUtils.isDarkMode() ? R.color.core_color_light_gray : R.color.core_color_gray));

        //Y轴刻度标签通过字体和大小就能计算出来大概的高度
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Distance from the text's vertical centre to its baseline; adding it to a y coordinate
        // centres text on that y.
        float offsetY = fontHeight / 2 - fontMetrics.descent;

        float widthPerPos = getWidth() - getPaddingLeft() - getPaddingRight();
        // Equal gaps put the first bar at the left padding and the last at the right. For example,
        // 300 px of content and 12 bars of 10 px give (300 - 120) / 11, about 16.4 px between
        // bars.
        float gapWidth = (widthPerPos - barCount * barWidth) / (barCount - 1);
        float x = getPaddingLeft();
        for (int i = 0; i < Math.min(this.barCount, this.barValues.length); i++) {
            // A value of 1 spans the content height from bottom padding to top padding. Example: a
            // 200 px view with 20 px padding top and bottom has 160 px of content, so value 0.5 at
            // progress 1 puts the top at 180 - 80 = 100.
            float top = getHeight() - getPaddingBottom() - this.barValues[i] * progress * progressHeight;

            if (openShadow) {
                //画阴影
                canvas.drawRoundRect(x, top, x + barWidth, getHeight() - getPaddingBottom(), barRadius, barRadius, shadowPaint);
            }

            //背景
            canvas.drawRoundRect(x, getPaddingTop(), x + barWidth, getHeight() - getPaddingBottom(), barRadius, barRadius, backgroundPaint);

            //进度
            if (useGradient) {
                // 创建渐变器
                LinearGradient gradient = new LinearGradient(x, top, x + barWidth, this.getHeight() - getPaddingBottom(),
                        new int[]{gradientStartColor, gradientMidColor, gradientEndColor},
                        null,
                        Shader.TileMode.CLAMP);
                // 将渐变器应用于画笔
                gradientPaint.setShader(gradient);
            }
            // With useGradient, the shader runs from the bar's top-left to its bottom-right
            // corner, so the opaque start colour stays at the bar top as the bar grows. It is
            // rebuilt for each bar because the coordinates change.
            canvas.drawRoundRect(x, top, x + barWidth, getHeight() - getPaddingBottom(), barRadius, barRadius, gradientPaint);

            // The label is centred under its bar with its baseline in the middle of the bottom
            // padding. It is shifted by half the centring offset for the default font and by the
            // full offset for other fonts.
            if (FontManager.isUsingDefaultFont()) {
                //给X轴设置标签
                canvas.drawText(this.barLabels[i], x + barWidth / 2 - labelPaint.measureText(barLabels[i]) / 2, getHeight() - getPaddingBottom() / 2f + offsetY / 2, labelPaint);
            } else {
                canvas.drawText(this.barLabels[i], x + barWidth / 2 - labelPaint.measureText(barLabels[i]) / 2, getHeight() - getPaddingBottom() / 2f + offsetY, labelPaint);
            }

            x += barWidth + gapWidth;
        }


        //画Y轴刻度
        float padding = DeviceUtils.dpToPx(getContext(), 16f);
        float textHeight = (fontMetrics.bottom - fontMetrics.top);
        // Labels are spread evenly between fixed 16 dp margins at the top and bottom of the view,
        // independent of its padding. For a 400 px view with 48 px margins and four labels 30 px
        // high, the gap is (400 - 96 - 120) / 3, about 61 px.
        float gap = ((getHeight() - padding * 2) - axisLabels.length * textHeight) / (axisLabels.length - 1);
        float textOffsetY = padding + textHeight - offsetY;
        for (int i = axisLabels.length - 1; i >= 0; i--) {
            // Centres each label horizontally inside the left padding.
            float textOffsetX = getPaddingLeft() / 2f - labelPaint.measureText(axisLabels[i]) / 2;
            float offsetY1 = offsetY / 3;
            if (FontManager.isUsingDefaultFont()) {
                canvas.drawText(this.axisLabels[i], textOffsetX, textOffsetY + offsetY1, labelPaint);
            } else {
                canvas.drawText(this.axisLabels[i], textOffsetX, textOffsetY, labelPaint);
            }
            // Moves down one label slot: the label's height plus the even gap.
            textOffsetY = textOffsetY + textHeight + gap;

        }
    }

}
