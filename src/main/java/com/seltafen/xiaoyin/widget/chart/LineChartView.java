/*
 * Draws a row of columns, one per entry of values, each rising from the bottom padding to a small
 * rounded peak. Each column is filled with a vertical gradient that runs from the theme highlight
 * colour to transparent. The columns sit over horizontal grid lines, with y labels in the left
 * padding and x labels in the bottom padding. Each onDraw first calls checkTheme, which rebuilds
 * the three gradient stops when the current theme id differs from the cached one, then drawGrid,
 * then the columns. Column heights are scaled by animProgress, which startAnimation moves from 0
 * to 1 and pins at 1 when it ends.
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
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * 折线图（二次贝塞尔峰顶 + 线性渐变填充），配色跟随当前主题
 *
 */
public class LineChartView extends View {

    /**
     * Only the attribute constructor sets its stroke style and width. onDraw sets its colour from
     * the dark-mode flag before anything is drawn, so the lcv_axisColor value is replaced.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The OUTER blur paints only a soft halo outside each column's outline, not the column itself.
     */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean animated = false;

    /**
     * These are the gradient stops at each column's peak, its midpoint and the baseline; with null
     * positions, LinearGradient spaces them evenly. On the first onDraw theme is still null, so
     * checkTheme replaces whatever the constructor read.
     */
    public int colorStart;
    public int colorMid;
    public int colorEnd;

    /* ===== 数据 ===== */
    public int pointCount = 12;
    /**
     * The peak curve starts and ends this far left and right of the column centre and this far
     * below y0, with its control point at y0. So the tip's highest point is curveOffset / 2 below
     * y0.
     */
    public float curveOffset = 0f;

    /**
     * Each value is a fraction of the plot height. With h = 200px, 0.5 puts the peak 100px above
     * the bottom padding. A shorter array draws only its own entries.
     */
    public float[] values = {
            0.25f, 0.38f, 0.85f, 0.75f, 0.60f, 0.25f,
            0.0f, 0.70f, 0.30f, 0.50f, 0.63f, 0.9f
    };

    /**
     * This array is indexed with the same i as values, so it needs at least min(pointCount,
     * values.length) entries. setData leaves it unchanged.
     */
    public String[] xLabels = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
    };
    // 纵坐标刻度文本
    public String[] yLabels = {"0", "1", "2", "3"};

    /**
     * Multiplies every column height: 1 draws full heights and 0 flattens the columns onto the
     * baseline.
     */
    public float animProgress = 1f;
    /**
     * Holds the last theme seen by checkTheme and stays null until the first draw.
     */
    public Theme theme;
    public boolean openShadow = true;
    public final Path path = new Path();

    /**
     * This constructor reads no attributes and starts no animation. The paints keep their defaults
     * (no stroke style on axisPaint, no blur on shadowPaint), and columns draw at full height from
     * the first frame.
     */
    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(a.getColor(R.styleable.LineChartView_lcv_axisColor, 0x05000000));
        axisPaint.setStrokeWidth(a.getDimension(R.styleable.LineChartView_lcv_axisWidth, DeviceUtils.dpToPx(context, 1f)));
        curveOffset = DeviceUtils.dpToPx(context, 1f);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        animated = a.getBoolean(R.styleable.LineChartView_lcv_animated, true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(R.styleable.LineChartView_lcv_fillColor, 0xFFD1C9B8));

        colorStart = a.getColor(R.styleable.LineChartView_lcv_gradientColor, 0xFFD1C9B8);  // 起点色
        colorMid = a.getColor(R.styleable.LineChartView_lcv_gradientColor, 0x66D1C9B8);        // 中段半透明
        colorEnd = a.getColor(R.styleable.LineChartView_lcv_gradientColor, 0x00D1C9B8);              // 终点完全透明


        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x18000000);
        shadowPaint.setMaskFilter(new BlurMaskFilter(22f, BlurMaskFilter.Blur.OUTER));

        labelPaint.setColor(a.getColor(R.styleable.LineChartView_lcv_labelColor, 0x66000000));
        labelPaint.setTextSize(a.getDimension(R.styleable.LineChartView_lcv_labelSize, DeviceUtils.dpToPx(context, 10f)));
        if (!isInEditMode()) {
            labelPaint.setTypeface(FontManager.getTypeface(false));
        }

        a.recycle();
        // The grow-in starts while the view is being built, before layout, so the first frames
        // draw with animProgress near 0.
        startAnimation(true, 800);
    }

    /**
     * Each animation frame copies the current fraction into animProgress and requests one redraw.
     */
    private void updateProgress(ValueAnimator animation) {
        animProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 画Y轴网格与左侧刻度文本
     */
    public final void drawGrid(Canvas canvas) {
        // This is the vertical centring correction: half the line box minus the descent, added to
        // a line's y. With the default font only a third of it is applied.
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textOffset = (fm.bottom - fm.top) / 2f - fm.descent; // 基线修正
        // Gap between grid lines after removing both paddings and one stroke per line. Example:
        // height 300, paddings 20 and 40, stroke 2 and four labels give (300 - 60 - 8) / 3 =
        // 77.33.
        float segHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom() - yLabels.length * (axisPaint.getStrokeWidth())) / (yLabels.length - 1);
        float survivalSpace = axisPaint.getStrokeWidth() / 2f;
        float y = getPaddingTop() + survivalSpace;
        // The loop runs from the last label to the first, so the highest label is at the top. In
        // the example the lines fall at 21, 99.33 and 177.67 before i reaches 0.
        for (int i = yLabels.length - 1; i >= 0; i--) {
            if(i == 0) {
                // The first label's line is pinned to the columns' baseline (260 in the example)
                // instead of the accumulated y.
                y = getHeight() - getPaddingBottom();
            }
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, axisPaint);
            if (FontManager.isUsingDefaultFont()) {
                canvas.drawText(yLabels[i], getPaddingLeft() / 2f - labelPaint.measureText(yLabels[i]) / 2f, textOffset / 3f + y, labelPaint);
            } else {
                canvas.drawText(yLabels[i], getPaddingLeft() / 2f - labelPaint.measureText(yLabels[i]) / 2f, y + textOffset, labelPaint);
            }
            y += survivalSpace + segHeight;
        }
    }

    /* ===== 对外 API ===== */
    public void setData(float[] data, String[] yLabelText) {
        // If either argument is null, both arrays stay as they were. Nothing is redrawn here; call
        // startAnimation afterwards, with false for an immediate redraw.
        if (data == null || yLabelText == null) return;
        values = data;
        yLabels = yLabelText;
    }

    /**
     * 刷新颜色：根据当前主题更新
     */
    public final void updateColors() {
        String highlightColor = ThemeUtils.getCurrentTheme().getHighlightColor();
        // The highlight string gets the alpha prefixes ff, 66 and 00, matching the opaque,
        // semi-transparent and clear stops of the attribute defaults.
        colorStart = AppResources.parseThemeColor("ff" + highlightColor);
        colorMid = AppResources.parseThemeColor("66" + highlightColor);
        colorEnd = AppResources.parseThemeColor("00" + highlightColor);
    }

    /**
     * This runs on every onDraw, and comparing theme ids limits colour recomputation to the first
     * draw and to theme switches.
     */
    public final void checkTheme() {
        if (theme == null) {
            theme = ThemeUtils.getCurrentTheme();
            updateColors();
        } else if (theme.getId() != ThemeUtils.getCurrentTheme().getId()) {
            theme = ThemeUtils.getCurrentTheme();
            updateColors();
        }
    }

    public void startAnimation(boolean useAni, int duration) {
        if (!useAni) {
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting the exact end value makes the last frame show full heights, whatever the
                // final interpolated fraction was.
                animProgress = 1f;
                invalidate();
            }
        });
        animator.start();
    }

    public void updateTypeface() {
        labelPaint.setTypeface(FontManager.getTypeface(true));
        invalidate();
    }

    /**
     * A LinearGradient is allocated per column on every frame, because each gradient spans from
     * that column's own peak to the baseline.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        checkTheme();
        axisPaint.setColor(ThemeUtils.isDarkMode() ? 0x05FFFFFF : 0x05000000);
        labelPaint.setColor(AppResources.getColorCompat(getContext(),ThemeUtils.isDarkMode() ? R.color.content_body_night : R.color.content_body));
        drawGrid(canvas);

        /* 数据 */
        path.reset();
        // 获取文字基线修正，保证垂直居中
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textOffset = (fm.bottom - fm.top) / 2f - fm.descent;
        final float w = getWidth() - getPaddingLeft() - getPaddingRight();
        final float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into pointCount equal columns whatever the length of values, so fewer
        // values leave the right side empty.
        final float segW = w / pointCount;
        float curX = getPaddingLeft();
        for (int i = 0; i < Math.min(pointCount, values.length); i++) {
            float x0 = curX;
            // Example: with h = 200, value 0.5 and animProgress 0.5, the peak sits 50px above the
            // baseline.
            float y0 = getHeight() - getPaddingBottom() - values[i] * animProgress * h;
            // 填充路径
            path.moveTo(x0, getHeight() - getPaddingBottom());
            path.lineTo(x0 + segW / 2f - curveOffset, y0 + curveOffset);
            path.quadTo(x0 + segW / 2f, y0, x0 + segW / 2f + curveOffset, y0 + curveOffset);
            curX += segW;
            path.lineTo(curX, getHeight() - getPaddingBottom());
            path.close();
            // ===== 阴影填充 =====
            if (openShadow) {
                canvas.drawPath(path, shadowPaint);
            }

            // ===== 主填充 ===== 自定义透明渐变，自上而下由实色渐变为透明
            LinearGradient shader = new LinearGradient(x0, y0, x0, getHeight() - getPaddingBottom(),
                    new int[]{colorStart, colorMid, colorEnd},
                    null,
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
            canvas.drawPath(path, fillPaint);
            ThemeUtils.isDarkMode();
            // Resetting here keeps the next column's outline from including this one, which would
            // otherwise be drawn again with the next gradient.
            path.reset();

            /* 下方 x 轴刻度文字 */
            if (FontManager.isUsingDefaultFont()) {
                // Each label is centred under its column's peak. With the default font the
                // baseline sits a third of the bottom padding above the view's bottom; other fonts
                // are centred in that padding using textOffset.
                canvas.drawText(xLabels[i], x0 + segW / 2f - labelPaint.measureText(xLabels[i]) / 2f, getHeight() - getPaddingBottom() / 3f, labelPaint);
            } else {
                canvas.drawText(xLabels[i], x0 + segW / 2f - labelPaint.measureText(xLabels[i]) / 2f, getHeight() - getPaddingBottom() / 2f + textOffset, labelPaint);
            }
        }
    }

    /**
     * The new value takes effect on the next draw; no redraw is requested here.
     */
    public void setOpenShadow(boolean openShadow) {
        this.openShadow = openShadow;
    }
}
