/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the start of the list and
 * keeps long scrolls short. The two scrollToPosition overrides only pass through to the base
 * class.
 */
package com.haibin.calendarview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CalendarLayoutManger extends LinearLayoutManager {
    public CalendarLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void scrollToPosition(int position) {

        super.scrollToPosition(position);
    }

    @Override
    public void scrollToPositionWithOffset(int dx, int dy) {
        super.scrollToPositionWithOffset(dx, dy);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int getVerticalSnapPreference() {
                        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item's top edge
                        // lines up with the top of the list instead of stopping at the nearest
                        // edge.
                        return -1;
                    }

                    // Caps the distance used for the scroll duration at 100
                    @Override
                    public int calculateTimeForScrolling(int dx) {
                        // For example, a 500 px distance is timed as if it were 100 px, while a 40
                        // px distance keeps its own time.
                        return super.calculateTimeForScrolling(dx>100?100:dx);
                    }
                };
        // The target must be set before startSmoothScroll, because the scroller has no position to
        // seek until then.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
