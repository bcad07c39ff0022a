/*
 * A RecyclerView that closes an open swipe row when a new touch starts. On ACTION_DOWN it looks
 * for the first child whose SwipeLayout is open or opening. It then finds the visible child under
 * the finger and finds that child's SwipeLayout. If the two differ, it closes the open one. Extra
 * pointers are rejected, and all other events go to the normal RecyclerView handling.
 */
package com.seltafen.xiaoyin.widget.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeLayoutRecyclerView extends RecyclerView {
    public SwipeLayoutRecyclerView(Context context) {
        super(context);
    }

    public SwipeLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                SwipeLayout opened = findExpandedLayout();

                // Close the open item when the touch lands on another child
                if (opened != null){
                    View view = findChildAt(x, y);
                    // This compares the open SwipeLayout with the SwipeLayout inside the touched
                    // row. If the touch hits no child, view is null, findSwipeLayout(null) returns
                    // null, and the open row is closed.
                    if (opened != findSwipeLayout(view)){
                        // findSwipeLayout on a SwipeLayout returns that same object, so layout is
                        // always opened here.
                        SwipeLayout layout = findSwipeLayout(opened);
                        if (layout != null){
                            layout.close();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Ignore additional pointers
                return false;
        }

        // The DOWN event is still dispatched after the close, so the touched row receives it
        // normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hit rects are in this view's coordinates, the same space as the event's getX/getY. Children
     * are checked in index order, invisible ones are skipped, and the first match wins.
     */
    public final View findChildAt(int x, int y) {
        Rect frame = new Rect();
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it is a SwipeLayout, otherwise the first
     * SwipeLayout found among its descendants. A null or non-group view yields null.
     */
    public final SwipeLayout findSwipeLayout(View view){
        if (view instanceof SwipeLayout){
            return (SwipeLayout) view;
        } else {
            if (view instanceof ViewGroup){
                ViewGroup group = (ViewGroup) view;
                int child = group.getChildCount();
                for (int i=0;i<child;i++){
                    SwipeLayout layout = findSwipeLayout(group.getChildAt(i));
                    if (layout != null){
                        return layout;
                    }
                }
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Only attached children are scanned, and the first row in index order that is open or still
     * opening is returned.
     */
    public final SwipeLayout findExpandedLayout(){
        int child = this.getChildCount();

        for (int i= 0;i < child ; i++){
            SwipeLayout swipeLayout = findSwipeLayout(this.getChildAt(i));
            if (swipeLayout != null && (swipeLayout.isOpen() || swipeLayout.isOpening())){
                return swipeLayout;
            }
        }

        return null;
    }
}
