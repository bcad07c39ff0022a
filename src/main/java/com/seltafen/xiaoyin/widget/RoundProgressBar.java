/*
 * Draws a circular progress ring. A full background circle is drawn first, then an arc starting at
 * 0° (three o'clock) that sweeps progress/max of 360° clockwise. Style 0 draws the arc as a stroke
 * and can show a centered percentage; style 1 draws a filled wedge and no text. The geometry uses
 * only the width, with the center at (width/2, width/2), so the ring needs a view at least as tall
 * as it is wide. setProgress and setMax are synchronized, and setProgress clamps its value and
 * uses postInvalidate so it can be called from any thread. The paint setters update the paints but
 * leave the redraw to the next draw.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * 圆形环型进度条视图
 */
public class RoundProgressBar extends View {

    /**
     * 环型进度条的画笔
     */
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 环型进度条的背景画笔
     */
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 环型进度条的文本画笔
     */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 环型进度条外部圆环描述形态
     */
    public RectF progressRect;

    /**
     * 圆环未完成的圆环颜色
     */
    public int circleColor;

    /**
     * 圆环已完成的圆环颜色
     */
    public int circleProgressColor;

    /**
     * 当前进度条已完成的部分
     */
    public int progress;

    /**
     * 当前进度条的圆环宽度大小
     */
    public float roundWidth;

    /**
     * 当前进度条的文字字号大小
     */
    public float textSize;

    /**
     * 当前进度条的文字内容颜色
     */
    public int textColor;

    /**
     * 当前进度条的最大范围
     */
    public int max;

    /**
     * 当前进度条的已处理进度内容样式，0-无实心样式，1-含实心样式
     */
    public final int progressStyle;

    /**
     * 当前进度条是否显示文字形式
     */
    public final boolean showText;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The default progress and text colors come from the current theme's highlight color, read
     * once at construction.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = typedArray.getColor(0, AppResources.getColorById(R.color.colorLightGray));
        circleProgressColor = typedArray.getColor(2, AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        textColor = typedArray.getColor(6, AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        textSize = typedArray.getDimension(7, DeviceUtils.dpToPx(context, 14.0F));
        roundWidth = typedArray.getDimension(4, DeviceUtils.dpToPx(context, 8.0F));
        max = typedArray.getInteger(1, 100);
        showText = typedArray.getBoolean(3, true);
        // progressStyle and showText are final, so the drawing mode is fixed when the view is
        // created.
        progressStyle = typedArray.getInt(5, 0);
        typedArray.recycle();

        backgroundPaint.setColor(circleColor);
        backgroundPaint.setStyle(Paint.Style.STROKE); //设定风格为描边
        backgroundPaint.setStrokeWidth(roundWidth); //设定圆环宽度大小
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND); //设定圆环起始和结束位置的形状
        progressPaint.setColor(circleProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(FontManager.getTypeface(false)); //初始化画笔的字体
    }

    @Override
    public void onDraw(Canvas canvas) {

        // With width 200 and roundWidth 16, centre is 100 and radius is 92. The stroke, centered
        // on the radius, covers 84 to 100 from the center, so its outer edge touches the view's
        // edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径

        //描绘底部圆环
        canvas.drawCircle(centre, centre, radius, backgroundPaint);

        //如果需要文字描述，则通过此部分描绘文字的内容
        int percent = (int)(((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float再进行除法运算，不然都为0
        float textWidth = textPaint.measureText(percent + "%");  //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The text is drawn only in style 0, only when enabled, and never at 0%.
        if (showText && percent != 0 && progressStyle == 0) {
            // x subtracts half the measured width to center the text, and the baseline is dropped
            // by half the text size to roughly center it vertically.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, textPaint);
        }

        // The rectangle is kept between draws and updated each time, so a change of width or ring
        // width is picked up.
        if (progressRect == null) { //初始化进度圆环的外接矩形
            progressRect = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        } else { //更新进度圆环的外接矩形
            progressRect.top = centre - radius;
            progressRect.left = centre - radius;
            progressRect.right = centre + radius;
            progressRect.bottom = centre + radius;
        }

        switch (progressStyle) { //描绘进度条的颜色变化
            case 0: {
                progressPaint.setStyle(Paint.Style.STROKE);
                // progress 25 of max 100 sweeps 90°, from three o'clock down to six o'clock.
                canvas.drawArc(progressRect, 0, progress * 360f / max, false, progressPaint);
                break;
            }
            case 1: {
                // useCenter makes the arc a wedge through the center, and FILL_AND_STROKE fills it
                // while also extending it by the stroke. The style is set again on each draw
                // because the paint is shared with case 0.
                progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(progressRect, 0, progress * 360f / max, true, progressPaint);
                }
                break;
            }
        }

    }

    /**
     * 设置进度的最大值
     *
     * @param max 进度最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; the current progress is neither re-clamped nor redrawn here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，考虑多线程调用，使用synchronized同步
     *
     * @param progress 当前进度
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // For example, with max 100 a call with 150 stores 100.
        if (progress > max) { //当前预设进度大于最大进度，则采用最大进度进行处理
            progress = max;
        }
        this.progress = progress;
        // postInvalidate schedules the redraw on the UI thread, so a caller on a worker thread
        // needs no handler.
        postInvalidate(); //在不影响当前线程情况下完成重绘请求
    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * The new color appears only on the next redraw, since this setter does not invalidate.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        backgroundPaint.setColor(circleColor);
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        progressPaint.setColor(circleProgressColor);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * The radius is recomputed from this width on the next onDraw, so the ring shrinks or grows to
     * stay inside the view.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        backgroundPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeWidth(roundWidth);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * textSize also sets the baseline offset in onDraw, so the field and the paint must change
     * together.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }
}
