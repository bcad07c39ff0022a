package com.seltafen.xiaoyin.widget.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.seltafen.xiaoyin.R;

/**
 * Swipe-to-reveal row. The last child is the surface; every earlier child is an action panel lying
 * under it at the left edge (layout_gravity start/left) or at the right edge (end/right; children
 * without a horizontal gravity go to the drag_edge attribute's side, 1 left, 2 right, default
 * right). Dragging the surface sideways uncovers a panel; released past half the panel, or flung
 * that way, it opens, otherwise it closes. With clickToClose a tap on an open surface closes it.
 */
public class SwipeLayout extends FrameLayout {
    private static final int EDGE_LEFT = 1;

    private final ViewDragHelper dragHelper;
    private final int defaultEdge;
    private final boolean clickToClose;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private View leftPanel;
    private View rightPanel;
    private int surfaceLeft;
    private int settleTarget;
    private boolean downEvent;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
        defaultEdge = a.getInt(R.styleable.SwipeLayout_drag_edge, 2);
        clickToClose = a.getBoolean(R.styleable.SwipeLayout_clickToClose, false);
        a.recycle();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * left: the surface may be swiped to the left (uncovering the right panel); right: to the right.
     */
    public void setSwipeDirections(boolean left, boolean right) {
        leftSwipeEnabled = left;
        rightSwipeEnabled = right;
    }

    /**
     * True when a panel is fully uncovered.
     */
    public boolean isOpen() {
        return surfaceLeft != 0 && (surfaceLeft == leftWidth() || surfaceLeft == -rightWidth());
    }

    /**
     * True while the surface slides by itself towards an open position.
     */
    public boolean isOpening() {
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING && settleTarget != 0;
    }

    /**
     * True while any part of the left panel shows.
     */
    public boolean isLeftOpened() {
        return surfaceLeft > 0;
    }

    /**
     * True while any part of the right panel shows.
     */
    public boolean isRightOpened() {
        return surfaceLeft < 0;
    }

    public boolean isDragging() {
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        close(false, smooth);
    }

    /**
     * Covers the panels again. abortDrag first stops a drag or slide in progress; smooth animates
     * the surface back, otherwise it jumps.
     */
    public void close(boolean abortDrag, boolean smooth) {
        if (abortDrag) {
            dragHelper.abort();
        }
        View surface = getSurface();
        if (surface == null) {
            return;
        }
        if (smooth) {
            settleTarget = 0;
            if (dragHelper.smoothSlideViewTo(surface, 0, surface.getTop())) {
                postInvalidateOnAnimation();
            }
        } else {
            surface.offsetLeftAndRight(-surface.getLeft());
            surfaceLeft = 0;
            invalidate();
        }
    }

    private View getSurface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int leftWidth() {
        return leftPanel == null ? 0 : leftPanel.getWidth();
    }

    private int rightWidth() {
        return rightPanel == null ? 0 : rightPanel.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        leftPanel = null;
        rightPanel = null;
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View panel = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) panel.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            boolean atLeft = gravity == Gravity.LEFT || (gravity != Gravity.RIGHT && defaultEdge == EDGE_LEFT);
            int w = panel.getMeasuredWidth();
            if (atLeft) {
                panel.layout(0, panel.getTop(), w, panel.getBottom());
                leftPanel = panel;
            } else {
                panel.layout(width - w, panel.getTop(), width, panel.getBottom());
                rightPanel = panel;
            }
        }
        View surface = getSurface();
        if (surface != null && surfaceLeft != 0) {
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        if (clickToClose && isOpen() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View surface = getSurface();
            if (surface != null && dragHelper.isViewUnder(surface, (int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        if (clickToClose && isOpen() && event.getActionMasked() == MotionEvent.ACTION_UP
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            close(true);
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(event);
            return true;
        }
        downEvent = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        dragHelper.processTouchEvent(event);
        downEvent = false;
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // Not swiping: the row's own click and long click still work.
            super.onTouchEvent(event);
        } else {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return swipeEnabled && child == getSurface()
                    && (!downEvent || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return leftWidth() + rightWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int min = leftSwipeEnabled ? -rightWidth() : 0;
            int max = rightSwipeEnabled ? leftWidth() : 0;
            return Math.max(min, Math.min(left, max));
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            surfaceLeft = left;
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int left = releasedChild.getLeft();
            int target = 0;
            if (left > 0 && (xvel > 0 || (xvel == 0 && left > leftWidth() / 2))) {
                target = leftWidth();
            } else if (left < 0 && (xvel < 0 || (xvel == 0 && -left > rightWidth() / 2))) {
                target = -rightWidth();
            }
            settleTarget = target;
            dragHelper.settleCapturedViewAt(target, releasedChild.getTop());
            invalidate();
        }
    }
}
