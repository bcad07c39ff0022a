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
    public void y1(int position) {

        super.y1(position);
    }

    @Override
    public void z2(int dx, int dy) {
        super.z2(dx, dy);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int B() {
                        return -1;
                    }

                    // Caps the distance used for the scroll duration at 100
                    @Override
                    public int x(int dx) {
                        // E.g. dx 250 is passed as 100 and dx 40 unchanged; negative dx is not
                        // capped.
                        return super.x(dx>100?100:dx);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
