/*
 * offset, the pixel scroll position, is the state every path shares. Row i sits in the middle when
 * offset equals i * itemHeight. Touch drags, the Scroller's flings and snaps, and setData or
 * setSelectedItemPosition all change offset. computeScroll copies the Scroller's position into it
 * each frame. settle turns a resting offset into selectedPosition and tells the listener of a
 * change. onDraw derives which rows to draw, their positions, colour and fading from offset alone,
 * and onMeasure sizes the view from the widest item and visibleItems rows.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.seltafen.xiaoyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItems rows of data (each drawn with String.valueOf), the
 * middle row being the selected one. Dragging or flinging scrolls the rows and snaps to the
 * nearest row; a tap on another row scrolls to it. When the selection changes the
 * OnItemSelectedListener gets the wheel, the item and its index. Attributes are the wv_* ones of
 * R.styleable.WheelView (text size and colours, visible items, line spacing, divider, bold,
 * selected position).
 *
 * @param <T> the item type
 */
public class WheelView<T> extends View {

    /**
     * Told the new selection when a scroll settles on another row or a position is set.
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The Scroller animates offset only along Y, and computeScroll reads it back.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<T> data = new ArrayList<>();
    private OnItemSelectedListener<T> listener;
    /**
     * Changed only by settle, and by setData's clamp, which does not notify.
     */
    private int selectedPosition;
    private int visibleItems;
    private float lineSpacing;
    private int normalColor;
    private int selectedColor;
    private boolean showDivider;
    private int dividerColor;
    private float dividerHeight;
    /**
     * Fixed at construction from the text metrics and line spacing, so later font changes would
     * not resize rows.
     */
    private int itemHeight;
    private float offset;
    private float lastY;
    /**
     * downY is where the gesture began and is used for the slop check; lastY is the previous move
     * and is used for the per-event delta.
     */
    private float downY;
    /**
     * Separates a tap from a drag within one gesture, and is reset on each down.
     */
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        float textSize = a.getDimension(R.styleable.WheelView_wv_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        visibleItems = a.getInt(R.styleable.WheelView_wv_visibleItems, 5);
        lineSpacing = a.getDimension(R.styleable.WheelView_wv_lineSpacing, 12 * density);
        normalColor = a.getColor(R.styleable.WheelView_wv_normalItemTextColor, 0xFF999999);
        selectedColor = a.getColor(R.styleable.WheelView_wv_selectedItemTextColor, 0xFF333333);
        showDivider = a.getBoolean(R.styleable.WheelView_wv_showDivider, false);
        dividerColor = a.getColor(R.styleable.WheelView_wv_dividerColor, 0xFFDDDDDD);
        dividerHeight = a.getDimension(R.styleable.WheelView_wv_dividerHeight, density);
        boolean bold = a.getBoolean(R.styleable.WheelView_wv_text_bold, false);
        // Read before any data exists, and setData later clamps it to the list.
        selectedPosition = a.getInt(R.styleable.WheelView_wv_selectedItemPosition, 0);
        a.recycle();
        // An even count would leave no middle row.
        if (visibleItems % 2 == 0) {
            // For example, 4 becomes 5, giving two rows on each side of the middle.
            visibleItems++;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, ascent -14, descent 4 and spacing 12 give ceil(18 + 12) = 30.
        itemHeight = (int) Math.ceil(fm.descent - fm.ascent + lineSpacing);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items. The selection keeps its index, clamped to the new list; no listener call.
     */
    public void setData(List<T> data) {
        // The given list is held as is, and a null list becomes an empty one.
        this.data = data == null ? new ArrayList<>() : data;
        // Stops any running animation so it cannot overwrite the offset set below.
        scroller.forceFinished(true);
        // On an empty list, min gives -1 and max lifts it to 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        // The offset is placed on the row directly, without settle, which is why no listener call
        // happens.
        offset = selectedPosition * itemHeight;
        // Layout is requested because the measured width depends on the widest item.
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * The selected item, or null while the wheel has no data.
     */
    public T getSelectedItemData() {
        if (data.isEmpty()) {
            return null;
        }
        // setData and settle keep selectedPosition inside the list, so this index is valid.
        return data.get(selectedPosition);
    }

    /**
     * Selects position (clamped to the data); smooth scrolls there, otherwise jumps. The listener
     * is told once the wheel rests on a new position.
     */
    public void setSelectedItemPosition(int position, boolean smooth) {
        if (data.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        // Not yet on screen, no animation frames would come, so it jumps.
        if (smooth && isAttachedToWindow() && getHeight() > 0) {
            // For example, with itemHeight 30, offset 60 and position 4, it scrolls 60px over
            // 250ms. computeScroll calls settle when the scroll ends.
            scroller.startScroll(0, (int) offset, 0, (int) (position * itemHeight - offset), 250);
            postInvalidateOnAnimation();
        } else {
            offset = position * itemHeight;
            settle();
            invalidate();
        }
    }

    private void settle() {
        // For example, offset 75 with itemHeight 30 gives 2.5, which rounds to row 3.
        int position = Math.round(offset / itemHeight);
        position = Math.max(0, Math.min(position, data.size() - 1));
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    private float maxOffset() {
        // With zero or one item the wheel cannot scroll at all.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void scrollToNearest() {
        // Rounds to the closest row boundary and keeps it within 0 to maxOffset before animating
        // there over 200ms.
        int target = Math.round(offset / itemHeight) * itemHeight;
        target = (int) Math.max(0, Math.min(target, maxOffset()));
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (T item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(maxWidth) + getPaddingLeft() + getPaddingRight();
        // For example, 5 visible rows of 30px give 150px plus padding, unless the parent's spec
        // limits it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (showDivider) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerHeight);
            // The two lines frame the middle row, half a row above and below the centre.
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so that the text's vertical centre lands on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row is taken on each side so that partly visible rows at the edges are drawn.
        // With offset 75, itemHeight 30 and 5 rows, first = 2 - 2 - 1 = -1 and last = 6, clamped
        // to the list.
        int first = (int) Math.floor(offset / itemHeight) - visibleItems / 2 - 1;
        int last = first + visibleItems + 2;
        // The row nearest the centre is highlighted even during a scroll, before selectedPosition
        // changes.
        int current = Math.round(offset / itemHeight);
        for (int i = Math.max(0, first); i <= Math.min(last, data.size() - 1); i++) {
            float y = centerY + i * itemHeight - offset;
            // The distance is 1 at half the window height, visibleItems / 2 + 0.5 rows. With 5
            // rows, a row 2 rows away gives 2/3, so it keeps about 53% opacity.
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f));
            paint.setColor(i == current ? selectedColor : normalColor);
            // setColor resets the alpha for each row, and scaling the colour's own alpha keeps
            // translucent colours fading in proportion.
            paint.setAlpha((int) (Math.max(0f, 1f - distance * 0.7f) * (paint.getColor() >>> 24)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            // When disabled or empty the view neither scrolls nor consumes the gesture itself.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over vertical moves during the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or snap where it is, and the up or cancel that
                // follows snaps it again.
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Moves inside the touch slop are ignored. Once past it, only the latest delta
                // applies, so the wheel does not jump by the slop distance.
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Dragging down (positive dy) lowers offset and shows earlier rows, and the
                    // result stays between 0 and maxOffset.
                    offset = Math.max(0, Math.min(offset - dy, maxOffset()));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap above or below the middle row scrolls to the tapped row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // For example, a tap 45px below centre with itemHeight 30 rounds 1.5 to 2 rows
                    // down, and the target is clamped in setSelectedItemPosition.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    setSelectedItemPosition(selectedPosition + steps, true);
                    performClick();
                } else {
                    // Gives pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Velocity is negated because a downward fling should lower offset.
                        scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                        // The fling's computed end is moved to the nearest row boundary inside the
                        // range, so a fling always comes to rest on a row.
                        int finalY = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                        scroller.setFinalY((int) Math.max(0, Math.min(finalY, maxOffset())));
                        postInvalidateOnAnimation();
                    } else {
                        scrollToNearest();
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to a row, since the down event stopped any
                // scroll.
                scrollToNearest();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame copies the Scroller position into offset. Once it finishes, settle
            // updates the selection and notifies.
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        } else if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }
}
