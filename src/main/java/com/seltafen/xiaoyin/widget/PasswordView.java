/*
 * Draws a row of maxLength dots, centered horizontally within the padding and vertically within
 * the view. The first currentLength dots are drawn as filled input dots, and the rest as empty
 * dots made of a fill plus an outline. Callers move the count with setCurrentLength and can check
 * canAdd before adding another digit. The color setters only change the paints, so they take
 * effect at the next redraw.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltafen.xiaoyin.R;

public class PasswordView extends View {

    /**
     * 密码视图的填充画笔
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 密码输入填充画笔，用于输入圆点填充
     */
    public final Paint inputPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 密码输入描边画笔，用于未输入空白显示
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 并排圆点之间的间距大小
     */
    public float dotGap;

    /**
     * 空白圆点模式的圆点半径大小
     */
    public float dotRadius;

    /**
     * 已输入的圆点半径大小
     */
    public float filledDotRadius;

    /**
     * 密码最大长度
     */
    public int maxLength;

    /**
     * 当前输入的密码长度
     */
    public int currentLength;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by numeric index into R.styleable.PasswordView, so each number must
        // match the position of that attribute in the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        fillPaint.setColor(typedArray.getColor(1, 0xff6f6f6e)); //设定空白圆内部的填充颜色
        fillPaint.setStyle(Paint.Style.FILL); //设定空白圆内部的填充模式
        inputPaint.setColor(typedArray.getColor(2, 0xff246d6e)); //设定已输入圆内部的填充颜色
        inputPaint.setStyle(Paint.Style.FILL); //设定已输入圆内部的填充模式
        strokePaint.setColor(typedArray.getColor(6, 0xff246d6e)); //设定空白圆的描边颜色
        strokePaint.setStyle(Paint.Style.STROKE); //设定描边绘制模式

        maxLength = typedArray.getInt(3, 4); //设定密码最大长度
        // These defaults are raw pixels, not dp, because getDimension returns the fallback value
        // unchanged.
        dotGap = typedArray.getDimension(5, 6.0F); //设定圆点之间间距大小
        dotRadius = typedArray.getDimension(4, 6.0F); //设定空白圆点半径大小
        filledDotRadius = typedArray.getDimension(0, 6.0F); //设定已输入圆点半径大小
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth(); //取得当前视图展示宽度
        int viewHeight = getHeight(); //取得当前视图展示高度
        int startX = getPaddingLeft(); //取得左侧内边距

        // space is the distance from one dot center to the next: one dot diameter plus one gap.
        float space = dotRadius * 2 + dotGap; //取得水平圆点之间的实际间距
        int startPoint = viewHeight / 2;

        //计算圆形起点位置
        float startLeftX = startX + (viewWidth - startX - getPaddingRight()) / 2f - (maxLength * space - dotGap) / 2f + dotRadius;
        // A stroke is drawn centered on the circle's edge, so halving its width off the radius
        // keeps the outline inside dotRadius.
        float dotStrokeRadius = dotRadius - strokePaint.getStrokeWidth() / 2f; //取得描边圆形绘制半径

        for (int i = 1; i <= maxLength; i++) { //依次绘制每个圆点

            // i counts from 1, so with currentLength 2 dots 1 and 2 are filled and the remaining
            // dots are drawn empty.
            if (i > currentLength) { //未输入的位置，绘制空白圆点
                canvas.drawCircle(startLeftX + (i - 1) * space, startPoint, dotRadius, fillPaint); //绘制空白圆点填充
                canvas.drawCircle(startLeftX + (i - 1) * space, startPoint, dotStrokeRadius, strokePaint); //绘制空白圆点描边
            } else { //已输入的位置，绘制填充圆点
                canvas.drawCircle(startLeftX + (i - 1) * space, startPoint, filledDotRadius, inputPaint);
            }
        }
    }

    /**
     * A value above maxLength is ignored and the old count is kept, with no redraw.
     */
    public void setCurrentLength(int currentLength) {
        if (currentLength <= maxLength) { //设置的长度不能超过密码最大长度
            this.currentLength = currentLength;
            invalidate();
        }
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public boolean canAdd() { //检测当前密码是否尚未输入完全
        return currentLength < maxLength;
    }

    /**
     * These setters do not invalidate, so the new color appears only when the view is next
     * redrawn.
     */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setInputColor(int color) {
        inputPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }
}
