/*
 * SwipeBackActivity creates this frame in code and calls attachToActivity from onPostCreate, after
 * which the activity's content is the only view that can be dragged. Touches go to a
 * ViewDragHelper whose DragCallback captures that content only from an edge enabled in edgeFlag,
 * clamps it to one side and stores its offset in contentLeft. The callback finishes the activity
 * once the content is fully off screen. computeScroll drives the settle after release, and
 * drawChild paints the shadow while a drag or settle is under way.
 */
package com.seltafen.xiaoyin.base.activity.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.seltafen.xiaoyin.R;

/**
 * Frame that holds an activity's content and lets the user drag it off screen from the left (or
 * right) edge; a drag released past a third of the width, or flung, finishes the activity. Its
 * attributes are R.styleable.SwipeBackLayout: edge_flag (1 left, 2 right), edge_size, and
 * shadow_left/shadow_right drawn beside the moving content.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * On content 1080 px wide, a release with no horizontal speed finishes only past 1080 × 0.33 ≈
     * 356 px.
     */
    private static final float FINISH_FRACTION = 0.33f;

    private final ViewDragHelper dragHelper;
    private int edgeFlag;
    private Drawable shadowLeft;
    private Drawable shadowRight;
    private boolean enabled = true;
    private Activity activity;
    private View content;
    /**
     * Last left offset reported by the drag helper; onLayout moves the content back there, so a
     * relayout mid-drag does not snap it to 0.
     */
    private int contentLeft;
    /**
     * Edge the current drag started from, set in tryCaptureView; the clamp and the release logic
     * read it to choose the allowed side.
     */
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout);
        // -1 marks an absent attribute; then, as with 0, the helper keeps its own edge size.
        int edgeSize = a.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, -1);
        if (edgeSize > 0) {
            dragHelper.setEdgeSize(edgeSize);
        }
        edgeFlag = a.getInt(R.styleable.SwipeBackLayout_edge_flag, ViewDragHelper.EDGE_LEFT);
        shadowLeft = a.getDrawable(R.styleable.SwipeBackLayout_shadow_left);
        shadowRight = a.getDrawable(R.styleable.SwipeBackLayout_shadow_right);
        a.recycle();
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
        // The helper turns slower releases into a velocity of 0, so the one-third rule decides
        // them; at density 3 the limit is 1200 px/s.
        dragHelper.setMinVelocity(getResources().getDisplayMetrics().density * 400);
    }

    /**
     * Moves the decor view's content into this layout, so the whole screen can be dragged.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The decor's first child is moved here, not copied: it must leave the decor first, since
        // addView fails for a view that still has a parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper counts as not intercepting, leaving
        // the event to the children.
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the content is still settling, so another frame is requested.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offset 0 needs no correction after the normal layout.
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            if (child.getLeft() > 0 && shadowLeft != null) {
                // Content dragged right: the left shadow sits in the gap just left of its edge.
                shadowLeft.setBounds(child.getLeft() - shadowLeft.getIntrinsicWidth(), child.getTop(),
                        child.getLeft(), child.getBottom());
                shadowLeft.draw(canvas);
            } else if (child.getLeft() < 0 && shadowRight != null) {
                shadowRight.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + shadowRight.getIntrinsicWidth(), child.getBottom());
                shadowRight.draw(canvas);
            }
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (child != content) {
                return false;
            }
            // The left edge is checked first, so it wins when both are touched; trackingEdge is
            // recorded even when edgeFlag refuses that edge.
            if (dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)) {
                trackingEdge = ViewDragHelper.EDGE_LEFT;
                return (edgeFlag & ViewDragHelper.EDGE_LEFT) != 0;
            }
            if (dragHelper.isEdgeTouched(ViewDragHelper.EDGE_RIGHT, pointerId)) {
                trackingEdge = ViewDragHelper.EDGE_RIGHT;
                return (edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Any non-zero value marks the content as horizontally draggable; flags 1 and 2 give
            // 1, 2 or 3.
            return edgeFlag & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (trackingEdge == ViewDragHelper.EDGE_LEFT) {
                // With width 1080, a left of -20 becomes 0 and 1200 becomes 1080.
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            invalidate();
            // Fully off screen means finished; the empty transition avoids animating a window
            // whose content is already gone.
            if (Math.abs(left) >= changedView.getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int left = 0;
            if (trackingEdge == ViewDragHelper.EDGE_LEFT) {
                // Any rightward fling finishes, however short the drag; with width 1080 and no
                // speed, a left of 300 returns to 0 and 400 goes to 1080.
                if (xvel > 0 || (xvel == 0 && releasedChild.getLeft() > width * FINISH_FRACTION)) {
                    left = width;
                }
            } else if (xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -width * FINISH_FRACTION)) {
                left = -width;
            }
            // Invalidating starts computeScroll, which keeps the settle running.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
