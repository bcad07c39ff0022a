/*
 * A LinearLayout that fixes its own height from its children before running the normal measure
 * pass. Each RecyclerView child adds 57 dp per adapter item, counting at least one row and at most
 * eight. A RecyclerView with no adapter adds nothing. Any other child adds the height it was
 * measured at before. A total at or below 110 dp is raised to 156 dp, and the result is passed to
 * LinearLayout as an exact height.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

public class AdjustLinearLayout extends LinearLayout {
    /**
     * Read from the layout attribute, with a default of 330 px; onMeasure does not use it.
     */
    public int cardHeight;

    public AdjustLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) getChildAt(i)).getAdapter();
                if (adapter != null) {
                    int itemCount = adapter.getItemCount();
                    if (itemCount == 0) {
                        // An empty list still reserves one 57 dp row.
                        contentHeight += DeviceUtils.dpToPx(getContext(), 57);
                    } else if (itemCount >= 8) {
                        // Caps the list at eight rows; with 12 items it adds 8 * 57 dp, and the
                        // list scrolls within that.
                        contentHeight += DeviceUtils.dpToPx(getContext(), 57) * 8;
                    } else {
                        contentHeight += itemCount * DeviceUtils.dpToPx(getContext(), 57);
                    }
                }
            } else {
                // This is the height from the previous pass, because super.onMeasure runs only
                // after the loop. On the first measure these children may count as 0.
                contentHeight += getChildAt(i).getMeasuredHeight();
            }
        }
        // A single list row (57 dp) plus a 40 dp header totals 97 dp, so the height becomes 156
        // dp.
        if (contentHeight <= DeviceUtils.dpToPx(getContext(), 110)) {
            contentHeight = DeviceUtils.dpToPx(getContext(), 156);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    public AdjustLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.AdjustLinearLayout);
        cardHeight = (int) a.getDimension(0, 330);
        a.recycle();
    }
}
