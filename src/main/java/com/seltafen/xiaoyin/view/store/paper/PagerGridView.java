/*
 * Lays out one group's papers in a fixed grid of editable PagerItemManagerView cells: 8 columns on
 * tablets and 5 otherwise, each cell 138dp tall with 6dp gaps. setPagers rebuilds the children,
 * onMeasure sizes every cell and sets the total height from the row count, and onLayout places the
 * cells row by row. The group position and delete listener passed to setPagers go to every cell,
 * so a removal can report where it happened.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.model.Pager;

import java.util.List;

public class PagerGridView extends ViewGroup  {
    public int horizontalGap;
    public int verticalGap;
    public final LayoutInflater inflater;
    public List<Pager> pagers;
    public int groupPosition;

    public PagerGridView(Context context) {
        this(context,null);
    }

    public PagerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalGap = DeviceUtils.dpToPx(context,6);
        verticalGap = DeviceUtils.dpToPx(context,6);
        inflater = LayoutInflater.from(getContext());
    }

    @SuppressLint("InflateParams")
    public void setPagers(List<Pager> pagers,int groupPosition,PagerManagerAdapter.PagerDeleteListener listener) {
        // Children from an earlier group are dropped first, so a recycled row can be rebound to
        // another group. On null or empty input the grid stays empty.
        removeAllViews();
        this.groupPosition = groupPosition;
        this.pagers=pagers;
        if(pagers==null||pagers.size()==0)return;
        int position=0;
        for(Pager pager :pagers){
            int spanSize = DeviceUtils.isTablet(getContext())?8:5;
            int width = (getWidth()-horizontalGap*4)/spanSize;
            // This first width is provisional: onMeasure replaces each child's width with the
            // gap-aware cell width.
            LayoutParams layoutParams = new LayoutParams(width,DeviceUtils.dpToPx(getContext(),138));
            PagerItemManagerView itemView = new PagerItemManagerView(getContext());
            itemView.setLayoutParams(layoutParams);
            addView(itemView);
            itemView.setPagerDeleteListener(listener);
            // position counts from 0 in list order, and it is the index the cell reports back when
            // it is deleted.
            itemView.bind(pager,groupPosition,position);
            position++;
        }

        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0)
            return;

        int itemHeight = DeviceUtils.dpToPx(getContext(),138);
        int itemWidth;
        int width = getMeasuredWidth();

        int spanSize = DeviceUtils.isTablet(getContext())?8:5;
        // The width keeps one gap between each pair of columns and splits the rest evenly.
        // Example: 1000px wide with 18px gaps gives (1000-72)/5 = 185px per cell.
        itemWidth = (width-horizontalGap*(spanSize-1))/spanSize;

        // This is ceiling division: 7 children with 5 columns give 1 + 1 = 2 rows.
        int gridRow = childCount / spanSize + (childCount % spanSize > 0?1:0);
        for(int row=0,index=0;row<gridRow;row++) {
            for(int col=0;col<spanSize;col++,index++) {
                // Stops partway through the last row once every child has been placed.
                if(index>=childCount) {
                    break;
                }
                View child = getChildAt(index);
                // Each column starts one cell plus one gap after the previous one. With 185px
                // cells and 18px gaps, column 2 starts at 2*185 + 2*18 = 406px.
                int childLeft = col * itemWidth + horizontalGap * col;
                int childTop = row * itemHeight + verticalGap * row;
                child.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemHeight = DeviceUtils.dpToPx(getContext(),138);
        int childCount = getChildCount();
        // With no children the default measurement is kept, because the row formula would give 0
        // rows and a height of -verticalGap.
        if(childCount<=0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }


        int itemWidth;

        int spanSize = DeviceUtils.isTablet(getContext())?8:5;

        itemWidth = (width-horizontalGap*(spanSize-1))/spanSize;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth,MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight,MeasureSpec.EXACTLY);

        for(int i=0;i<childCount;i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Writing the width back keeps each child's layout params in step with the exact spec
            // used to measure it.
            layoutParams.width = itemWidth;
            child.setLayoutParams(layoutParams);
            measureChild(child, childWidthSpec, childHeightSpec);
        }

        int gridRow = childCount / spanSize + (childCount % spanSize > 0?1:0);

        // The height fits whole rows with one gap between each pair of rows: 2 rows of 138dp plus
        // one 6dp gap give 282dp.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(gridRow * itemHeight + (gridRow - 1) * verticalGap,MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

    }


}
