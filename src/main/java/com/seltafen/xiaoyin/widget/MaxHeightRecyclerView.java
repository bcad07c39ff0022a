/*
 * Gives a RecyclerView an exact height based on its adapter's item count instead of its content.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

/**
 * description ：可变高度的recycler
 */
public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = (int) array.getDimension(R.styleable.MaxHeightRecyclerView_maxHeight, 316);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int height = 0;
        Adapter adapter = getAdapter();
        // With no adapter, the normal measure runs.
        if (adapter == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int count = adapter.getItemCount();

        // 0 items give 76dp. 1 to 7 items give 16dp plus 60dp each, so 3 items give 196dp. 8 or
        // more give 496dp, which matches the formula at 8, so the height grows up to that point
        // and then stays fixed.
        if (count == 0) {
            height = DeviceUtils.dpToPx(getContext(), 76) + height;
        } else if (count >= 8) {
            height = DeviceUtils.dpToPx(getContext(), 496);
        } else {
            height = height + DeviceUtils.dpToPx(getContext(), 16);
            height = count * DeviceUtils.dpToPx(getContext(), 60) + height;
        }

        // EXACTLY discards whatever height the parent allowed.
        heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

}
