/*
 * Forces one measured dimension from the other by a fixed ratio before FrameLayout measures its
 * children. Mode 2 sets the width to ratio × height. Any other mode sets the height to width ÷
 * ratio and stores it in ratioHeight. Either way the derived dimension becomes an EXACTLY spec,
 * whatever the parent asked for.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seltafen.xiaoyin.R;

/**
 * 固定宽高比例的布局实现
 */
public class RatioLayout extends FrameLayout {

    /**
     * 固定视图的固定比例
     */
    public float ratio;

    /**
     * 固定视图比例的模式
     */
    public int ratioMode;

    /**
     * 按宽度计算出的布局高度
     */
    public int ratioHeight;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        ratio = typedArray.getFloat(0, 1.0f); //设定宽高比例
        ratioMode = typedArray.getInt(1, 1); //设定比例模式
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the spec's size is used; its mode is ignored. For example, a height of 400 with
        // ratio 1.5 gives a width of exactly 600. ratioHeight is not updated in this branch.
        if (ratioMode == 2) { //按照高度基准生成宽度值
            int height = MeasureSpec.getSize(heightMeasureSpec); //取得布局限定的高度值
            int width = (int) (ratio * height); //取得基于高度能够计算出的实际宽度值
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else { //按照宽度生成高度，默认采用当前方案
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with ratio 1.5 gives a height of 720; the float result is truncated
            // toward zero by the cast.
            ratioHeight = (int)(width / ratio); //按比例计算出高度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ratioHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec); //调用父级方法完成测定
    }

    /**
     * Reflects the last width-based measure pass, and is 0 before one has run.
     */
    public int getRatioHeight() {
        return ratioHeight;
    }
}
