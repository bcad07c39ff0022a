/*
 * Touch events reach a ViewDragHelper through onInterceptTouchEvent and onTouchEvent, and
 * DragCallback decides which view it may grab, clamps the horizontal position and picks the
 * resting place on release. Each move of the main content, whether dragged, settled or set
 * directly by moveMainTo, passes through onMainMoved, which records mainLeft and reports the open
 * fraction. updateStatus turns mainLeft into Close, Drag or Open when the helper goes idle or
 * after a jump. onLayout re-applies mainLeft so that a relayout does not snap an open drawer shut.
 * Animated moves need computeScroll to keep the helper settling frame by frame.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Side drawer: the first child is the menu lying behind, the last child the main content. The main
 * content slides aside (by the menu's width, or 80% of this layout when the menu fills it) when
 * dragged from the screen edge or opened by code, uncovering the menu; while open it can be
 * dragged back. The menu sits on the left unless its layout_gravity is end/right. The DragListener
 * hears drag start, the open fraction while moving, and open/close once the content rests.
 */
public class DragLayout extends FrameLayout {

    /**
     * Drag is also the resting state when the content stops between closed and fully open, which
     * only a non-animated move to such an offset can cause.
     */
    public enum Status {
        Drag, Open, Close
    }

    /**
     * The side of the screen the menu opened on.
     */
    public enum Direction {
        Left, Right
    }

    public interface DragListener {
        void onOpen(Direction direction);

        void onClose();

        void onDrag(float percent);

        void onDragStart();
    }

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private Status status = Status.Close;
    /**
     * The main content's last left offset: 0 when closed, positive when the menu is on the left,
     * negative when it is on the right.
     */
    private int mainLeft;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Both edges are tracked, but onEdgeDragStarted accepts only the edge on the menu's side.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public Status getStatus() {
        return status;
    }

    public void open(boolean animate) {
        // A right-side menu is uncovered by sliding the content left, so the target is negative.
        moveMainTo(menuOnRight() ? -range() : range(), animate);
    }

    public void close(boolean animate) {
        moveMainTo(0, animate);
    }

    private void moveMainTo(int left, boolean animate) {
        View main = getMain();
        if (main == null) {
            return;
        }
        if (animate) {
            // smoothSlideViewTo returns false when the view is already at the target, so then no
            // frame is requested and the status is not recomputed. Otherwise computeScroll drives
            // the slide, and the idle state at its end calls updateStatus.
            if (dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
                postInvalidateOnAnimation();
            }
        } else {
            // Moving the view directly gets no helper callback, so onMainMoved and updateStatus
            // are called by hand.
            main.offsetLeftAndRight(left - main.getLeft());
            onMainMoved(left);
            updateStatus();
        }
    }

    private View getMain() {
        // With fewer than two children there is nothing to slide, and open, close and dragging do
        // nothing.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private boolean menuOnRight() {
        if (getChildCount() < 2) {
            return false;
        }
        // Absolute gravity resolves start and end against the layout direction, so end becomes
        // RIGHT in a left-to-right layout.
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) getChildAt(0).getLayoutParams()).gravity,
                getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity == Gravity.RIGHT;
    }

    private int range() {
        if (getChildCount() < 2) {
            return 0;
        }
        int menuWidth = getChildAt(0).getWidth();
        // For a 1000px layout, a 600px menu gives 600. A menu that fills the layout, or one not
        // yet measured (width 0), gives 800.
        return menuWidth > 0 && menuWidth < getWidth() ? menuWidth : (int) (getWidth() * 0.8f);
    }

    private void onMainMoved(int left) {
        mainLeft = left;
        if (dragListener != null && range() > 0) {
            // For example, left -300 with range 600 reports 0.5 on either side.
            dragListener.onDrag(Math.abs(left) / (float) range());
        }
    }

    /**
     * Called when the content comes to rest; tells the listener if it opened or closed.
     */
    private void updateStatus() {
        Status old = status;
        if (mainLeft == 0) {
            status = Status.Close;
        } else if (Math.abs(mainLeft) >= range()) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }
        // The listener hears only changes, and it hears nothing on entering Drag.
        if (status == old || dragListener == null) {
            return;
        }
        if (status == Status.Open) {
            dragListener.onOpen(mainLeft > 0 ? Direction.Left : Direction.Right);
        } else if (status == Status.Close) {
            dragListener.onClose();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = getMain();
        if (main != null && mainLeft != 0) {
            // super.onLayout puts the child back at its laid-out position, so the saved offset is
            // applied again.
            main.offsetLeftAndRight(mainLeft - main.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the gesture's later events coming here after the down event.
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
            // While closed the content is taken only through onEdgeDragStarted.
            return child == getMain() && status != Status.Close;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View main = getMain();
            boolean fromMenuSide = menuOnRight() ? (edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0
                    : (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0;
            if (main != null && fromMenuSide) {
                dragHelper.captureChildView(main, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper treat horizontal movement as a drag for its slop
            // checks.
            return range();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The content stays between closed and range on the menu's side. With a left menu and
            // range 600, -20 becomes 0 and 700 becomes 600.
            return menuOnRight() ? Math.max(-range(), Math.min(left, 0)) : Math.max(0, Math.min(left, range()));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // onDragStart fires each time a finger begins dragging, including when it grabs the
            // content mid-settle.
            if (state == ViewDragHelper.STATE_DRAGGING && dragListener != null) {
                dragListener.onDragStart();
            } else if (state == ViewDragHelper.STATE_IDLE) {
                updateStatus();
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onMainMoved(left);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int left = releasedChild.getLeft();
            int target = 0;
            if (menuOnRight()) {
                // Velocity decides first. At zero velocity, passing half the range opens the
                // drawer: with range 600, a release at 350 opens and one at 250 closes. Any
                // velocity away from the menu closes it.
                if (xvel < 0 || (xvel == 0 && -left > range() / 2)) {
                    target = -range();
                }
            } else if (xvel > 0 || (xvel == 0 && left > range() / 2)) {
                target = range();
            }
            dragHelper.settleCapturedViewAt(target, releasedChild.getTop());
            // The invalidate leads to computeScroll, which steps the settle animation.
            invalidate();
        }
    }
}
