/*
 * Lays out its children side by side as pages, each as wide and tall as this view. Horizontal
 * scrolling is animated by a Scroller, which computeScroll applies frame by frame.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.seltafen.xiaoyin.R;

/**
 * description ：横向分页layout
 */
public class PagerLayout extends ViewGroup {

    public final Scroller scroller;
    public final int duration;

    public PagerLayout(Context context) {
        this(context, null);
    }


    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerLayout);
        // The duration attribute defaults to 800.
        duration = typedArray.getInt(R.styleable.PagerLayout_duration, 800);
        typedArray.recycle();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller position and invalidates to schedule the next
            // computeScroll, until the animation ends.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // The left edge is the index times the child width, and pages abut only because every
            // child is measured to the same width; at width 360, page 2 spans 720 to 1080.
            int left = i * childWidth;
            child.layout(left, 0, childWidth + left, b - t);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量每个子view的大小
        int childCount = getChildCount();
        //每一个tab的width取决于container
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // EXACTLY specs from this view's size. measureChild still subtracts padding and
            // applies the child's own layout params within that size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            measureChild(child, widthSpec, heightSpec);
        }
    }

}
