/*
 * Draws a single horizontal rounded bar with an optional text label just past its end. The bar
 * length is the content width left after reserving room for the label and gap, scaled by ratio and
 * then by progress. startAnimation runs progress from 0 to 1. Each draw first calls checkTheme,
 * which rebuilds a transparent-to-opaque gradient from the theme's tab or highlight colour when
 * the theme id changes. setData changes ratio and label without redrawing.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class HorizontalBarChartView extends View {

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean useGradient = false;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float barHeight;
    public float barRadius = 0;

    public String label;

    /**
     * Share of the available width the bar fills at full progress; the attribute default is 0.5.
     */
    public float ratio;

    public float labelGap;

    /**
     * Extra width reserved beside the label; the constructor sets it to 0.
     */
    public float labelOffset;

    public int gradientStartColor;
    public int gradientMidColor;
    public int gradientEndColor;

    public float progress = 1f;
    public boolean showShadow = true;
    public Theme theme;

    /**
     * When true, updateColors builds the gradient from the theme's tab colour instead of its
     * highlight colour.
     */
    public boolean useTabColor;

    public HorizontalBarChartView(Context context) {
        super(context);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalBarChartView);

        // An attribute value of 1 selects the tab colour; any other value, or no attribute,
        // selects the highlight colour.
        useTabColor = a.getInt(8, 0) == 1;

        barHeight = a.getDimension(0, DeviceUtils.dpToPx(context, 10f));
        // Half the bar height makes both ends semicircles.
        barRadius = barHeight / 2;

        useGradient = a.getBoolean(4, true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(a.getColor(2, 0xffd1c9b8));

        gradientStartColor = a.getColor(6, 0x00d1c9b8);
        gradientMidColor = a.getColor(1, 0x55d1c9b8);
        gradientEndColor = a.getColor(3, 0xffd1c9b8);

        ratio = a.getFloat(5, 0.5f);

        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x18000000);
        // An OUTER blur paints only a 12 px halo outside the bar shape.
        shadowPaint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.OUTER));

        labelPaint.setColor(a.getColor(9, 0x66000000));
        labelPaint.setTextSize(a.getDimension(10, DeviceUtils.dpToPx(context, 10f)));
        labelGap = DeviceUtils.dpToPx(context, 4f);
        labelOffset = 0;
        label = a.getString(7);
        if (!isInEditMode()) {
            labelPaint.setTypeface(FontManager.getTypeface(true));
        }

        a.recycle();

        // The grow-in animation starts as soon as the view is created.
        startAnimation(true, 800);

    }

    public void setData(float ratio, String label) {
        // Neither new value triggers a redraw; they show on the next draw.
        this.ratio = ratio;
        this.label = label;
    }

    private void updateProgress(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        invalidate();
    }

    public final void updateColors() {
        String color = useTabColor ? ThemeUtils.getCurrentTheme().getTabColor() : ThemeUtils.getCurrentTheme().getHighlightColor();
        // Alphas "00", "55" (85/255, one third) and "ff" make the bar fade in from its left end to
        // an opaque right end.
        gradientStartColor = AppResources.parseThemeColor("00" + color);
        gradientMidColor = AppResources.parseThemeColor("55" + color);
        gradientEndColor = AppResources.parseThemeColor("ff" + color);
    }

    public final void checkTheme() {
        // The first draw always replaces the attribute gradient colours with theme colours; later
        // draws do so only after the theme id changes.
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

    public void startAnimation(boolean animation, int time) {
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
                    // Also runs after a cancel, leaving the bar at full length.
                    progress = 1f;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        checkTheme();

        labelPaint.setColor(AppResources.getColorCompat(getContext(), ThemeUtils.isDarkMode() ? R.color.core_color_text_gray : R.color.core_color_dark_gray));

        //通过字体和大小计算出文字的大概高度
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float offsetY = fontHeight / 2 - fontMetrics.descent;

        // Example: 300 px of content with a 60 px label and a 12 px gap leaves 228 px; ratio 0.5
        // halves that to 114 px, the bar length at progress 1.
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (TextUtils.isEmpty(label) ? 0 : labelPaint.measureText(label)) - labelOffset - labelGap;

        maxWidth *= ratio;
        float barWidth = maxWidth * progress;

        float left = getPaddingLeft();
        if (showShadow) {
            canvas.drawRoundRect(left, getPaddingTop(), left + barWidth, getHeight() - getPaddingBottom(), barRadius, barRadius, shadowPaint);
        }
        //进度
        if (useGradient) {
            // 创建渐变器
            LinearGradient gradient = new LinearGradient(left, getPaddingTop() + barHeight / 2, barWidth + left, getPaddingTop() + barHeight / 2,
                    new int[]{gradientStartColor, gradientMidColor, gradientEndColor},
                    null,
                    Shader.TileMode.CLAMP);
            // 将渐变器应用于画笔
            barPaint.setShader(gradient);
        }
        // The gradient spans only the current bar length, so the whole fade fits inside the bar as
        // it grows. The shadow and bar fill the view's content height, while the gradient and
        // label use barHeight measured from the top padding.
        canvas.drawRoundRect(left, getPaddingTop(), left + barWidth, getHeight() - getPaddingBottom(), barRadius, barRadius, barPaint);

        // A null label draws only the bar; the width reserved for it above is then 0 as well.
        if (this.label == null) {
            return;
        }
        // The label starts labelGap past the bar end, with its baseline near the middle of
        // barHeight. It is nudged by a third of the centring offset for the default font and by
        // the full offset for other fonts.
        if (FontManager.isUsingDefaultFont()) {
            //在进度条末端绘制标签
            canvas.drawText(this.label, left + barWidth + labelGap, getPaddingTop() + barHeight / 2f + offsetY / 3, labelPaint);
        } else {
            canvas.drawText(this.label, left + barWidth + labelGap, getPaddingTop() + barHeight / 2f + offsetY, labelPaint);
        }
    }

}
