/*
 * A RecyclerView that closes an open swipe row when a touch starts on a different row. On
 * ACTION_DOWN it finds the row view whose SwipeLayout is fully open and compares it with the
 * visible row under the finger. If they differ, it closes that row's SwipeLayout. Secondary
 * pointer downs are rejected, and everything else goes to RecyclerView.
 */
package com.seltafen.xiaoyin.widget.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecyclerView extends RecyclerView {
    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                // Close the open item when the touch lands on another child
                View openItemView = findOpenItemView();
                if (openItemView != null) {
                    SwipeLayout swipeItemLayout;
                    View child = findChildViewAt(x, y);
                    // Row views are compared directly. A touch outside every child gives null,
                    // which differs from the open row, so the row closes.
                    if (openItemView != child) {
                        // Run again on the open row to reach its SwipeLayout, because
                        // findOpenItemView returns the row rather than the layout.
                        swipeItemLayout = findSwipeItemLayout(openItemView);
                        if (swipeItemLayout != null) {
                            swipeItemLayout.close();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Ignore additional pointers
                return false;
        }

        // The DOWN event still goes on to RecyclerView, so the touched row gets it after the
        // close.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Children are tested in index order against hit rects in this view's coordinates. Invisible
     * children are skipped, and null means no visible child contains the point.
     */
    public final View findChildViewAt(int x, int y) {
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
     * Returns the row, not its SwipeLayout, so it compares with findChildViewAt; an item still
     * opening is skipped.
     */
    public final View findOpenItemView() {
        int child = this.getChildCount();
        for (int i = 0; i < child; i++) {
            SwipeLayout swipeItemLayout = findSwipeItemLayout(this.getChildAt(i));
            if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                // The outer row is returned rather than swipeItemLayout, so the result matches
                // what findChildViewAt returns.
                return this.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view if it is a SwipeLayout, otherwise the first
     * SwipeLayout among its descendants. It returns null for null, for leaf views, or when nothing
     * is found.
     */
    public final SwipeLayout findSwipeItemLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int child = group.getChildCount();
            for (int i = 0; i < child; i++) {
                SwipeLayout swipeLayout = findSwipeItemLayout(group.getChildAt(i));
                if (swipeLayout != null) {
                    return swipeLayout;
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
