/*
 * Clips its content to rounded corners. It draws the children into an offscreen layer and then
 * erases the area outside each corner's arc with a DST_OUT paint. Each corner has its own radius,
 * and a corner with a radius of zero or less stays square. The single path field is reset and
 * reused by each of the four corner methods, which dispatchDraw calls between saveLayer and
 * restore so that the erasing reaches only the layer's content. Radii come from XML attributes,
 * where a shared radius is the fallback for each corner, or from the setters, which request a
 * redraw.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seltafen.xiaoyin.R;

/**
 * 圆角RadiusFrameLayout
 */
public class RadiusFrameLayout extends FrameLayout {

    /**
     * 圆角帧布局的绘制画笔
     */
    public final Paint maskPaint;

    /**
     * 圆角遮罩的绘制路径
     */
    public final Path path = new Path();

    /**
     * 图层画笔
     */
    public final Paint layerPaint;

    /**
     * 左上角圆角半径
     */
    public float topLeftRadius;

    /**
     * 右上角圆角半径
     */
    public float topRightRadius;

    /**
     * 左下角圆角半径
     */
    public float bottomLeftRadius;

    /**
     * 右下角圆角半径
     */
    public float bottomRightRadius;

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, all four radii stay 0, so no corner is cut until a setter is called.
        if (attrs != null) { //初始化视图自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusFrameLayout);
            // The general radius becomes the default for each corner, so a corner-specific
            // attribute overrides it for that corner only.
            float radius = typedArray.getDimension(2, 0.0F); //取得全部圆角半径尺寸
            topLeftRadius = typedArray.getDimension(3, radius);
            topRightRadius = typedArray.getDimension(4, radius);
            bottomLeftRadius = typedArray.getDimension(0, radius);
            bottomRightRadius = typedArray.getDimension(1, radius);
            typedArray.recycle();
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //初始化绘制画笔
        maskPaint.setColor(0xffffffff);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, in proportion to its
        // alpha. The opaque white therefore erases completely, and the RGB part has no effect.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With no transfer mode, the finished layer is composited back onto the canvas normally on
        // restore.
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) { //布局的绘制事件
        // The offscreen layer confines the DST_OUT erase to the children's pixels; drawn straight
        // on the canvas, the masks would also erase what lies beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG); //开始处理圆角
        super.dispatchDraw(canvas); //先绘制子视图
        drawTopLeftCorner(canvas); //绘制左上角
        drawTopRightCorner(canvas); //绘制右上角
        drawBottomLeftCorner(canvas); //绘制左下角
        drawBottomRightCorner(canvas); //绘制右下角
        // restore composites the layer, with its cut corners, onto the real canvas.
        canvas.restore(); //返回当前的帧布局效果
    }

    /**
     * 绘制左上角的边角
     *
     * @param canvas 画布
     */
    public final void drawTopLeftCorner(Canvas canvas) {

        // The mask is the region between the square corner and the quarter circle. With r = 20 it
        // runs (0,20) to (0,0) to (20,0), then along the arc back to (0,20).
        if (topLeftRadius > 0) { //左上角圆角半径大于0则绘制该角

            path.reset(); //重置描绘路径
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0); //左上角起点
            path.lineTo(topLeftRadius, 0); //线条延展到左上角拐点

            //完成绘制路径，采用弧形处理拐角
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close(); //闭合路径，完成绘制
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * 绘制右上角的边角
     *
     * @param canvas 画布
     */
    public final void drawTopRightCorner(Canvas canvas) {

        if (topRightRadius > 0) { //右上角圆角半径大于0则绘制该角

            int w = getWidth();

            path.reset(); //重置描绘路径
            // Traces (w-r,0), (w,0), (w,r). The arc starts at the oval's 0° point (w, r) and
            // sweeps back to (w-r, 0).
            path.moveTo(w - topRightRadius, 0); //右上角起始坐标

            path.lineTo(w, 0); //右上角起点

            path.lineTo(w, topRightRadius); //线条延展到右上角拐点

            //完成绘制路径，采用弧形处理拐角
            path.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);
            path.close(); //闭合路径，完成绘制
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * 绘制左下角的边角
     *
     * @param canvas 画布
     */
    public final void drawBottomLeftCorner(Canvas canvas) {

        if (bottomLeftRadius > 0) { //左下角圆角半径大于0则绘制该角

            int h = getHeight();

            path.reset(); //重置描绘路径
            // Traces (0,h-r), (0,h), (r,h). The arc starts at the oval's 90° point (r, h) and
            // sweeps forward to (0, h-r).
            path.moveTo(0, h - bottomLeftRadius); //左下角起始坐标

            path.lineTo(0, h); //线条延展到左下角

            path.lineTo(bottomLeftRadius, h); //线条延展到左下角拐点

            //完成绘制路径，采用弧形处理拐角
            path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
            path.close(); //闭合路径，完成绘制
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * 绘制右下角的边角
     *
     * @param canvas 画布
     */
    public final void drawBottomRightCorner(Canvas canvas) {

        if (bottomRightRadius > 0) { //右下角圆角半径大于0则绘制该角

            int h = getHeight();
            int w = getWidth();

            path.reset(); //重置描绘路径
            // Traces (w-r,h), (w,h), (w,h-r). The arc starts at the oval's 0° point (w, h-r) and
            // sweeps to its 90° point (w-r, h).
            path.moveTo(w - bottomRightRadius, h); //右下角起始坐标

            path.lineTo(w, h); //线条延展到右下角

            path.lineTo(w, h - bottomRightRadius); //线条延展到右下角拐点

            //完成绘制路径，采用弧形处理拐角
            path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
            path.close(); //闭合路径，完成绘制
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * 设定底部两个边角的圆角
     *
     * @param radius 底部圆角的边角尺寸
     */
    public void setBottomRadius(float radius) {
        // Only the bottom radii change; the top corners keep their current radii.
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }

    public void setRadius(float radius) { //设定RadiusFrameLayout的圆角
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        invalidate(); //请求重绘
    }

    public float getTopLeftRadius() { //取得布局的左上角尺寸
        return topLeftRadius;
    }

    public float getTopRightRadius() { //取得布局的右上角尺寸
        return topRightRadius;
    }
}
