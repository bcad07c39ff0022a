/*
 * A horizontal row of text tabs with a rounded indicator bar drawn under the selected one. A
 * Scroller holds the bar's x position. Selecting a tab starts a scroll from the old tab's left
 * edge to the new one's, computeScroll keeps invalidating while that scroll runs, and onDraw reads
 * the current x on each frame. Tab indexes come from view tags that setOnIndexChangeListener
 * assigns, so it must run before any tap or setIndex call. Only taps notify the listener.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

public class TabIndexLayout extends LinearLayout {
    public interface OnIndexChangeListener {
        void onIndexChange(int index);
    }

    /**
     * Its fill color comes from styleable index 1, and it paints the indicator's rounded
     * rectangle.
     */
    public final Paint indicatorPaint = new Paint();
    public int indicatorHeight;
    public final int selectedTextColor;
    /**
     * Distance in pixels that the indicator sits above the selected child's bottom edge.
     */
    public final float indicatorOffset;
    public final int tabMinWidth;
    public final Scroller scroller;
    /**
     * Index of the highlighted child. It starts at 0 and is passed straight to getChildAt.
     */
    public int currentIndex;
    public OnIndexChangeListener listener;

    public TabIndexLayout(Context context) {
        this(context, null);
    }

    public TabIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndexLayout);
        indicatorPaint.setColor(a.getColor(1, 0xFF000000));
        selectedTextColor = a.getColor(4, 0xFF000000);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeWidth(a.getDimension(2, 2));
        indicatorOffset = a.getDimension(0, 2);
        tabMinWidth = (int) a.getDimension(6, DeviceUtils.dpToPx(context, 15));
        indicatorHeight = DeviceUtils.dpToPx(context, 2);
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset moves getCurrX toward the target. The invalidate leads to a redraw
        // that calls computeScroll again, until the scroll ends.
        if (scroller.computeScrollOffset()) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Guards against an index left over after children were removed.
        if (currentIndex >= getChildCount()) {
            return;
        }
        View view = getChildAt(currentIndex);
        if (view == null) {
            return;
        }
        // Example: with indicatorHeight 6 px, a child bottom of 100 and an offset of 2, the bar
        // spans y 92 to 98 with corner radius 3. That gives a pill as wide as the selected child.
        int y = view.getBottom() - (int) indicatorOffset;
        int offset = scroller.getCurrX();
        canvas.drawRoundRect(offset, y - indicatorHeight,
                offset + view.getMeasuredWidth(), y,
                indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        // Deferred with post, because during inflation the children have not been laid out and
        // getLeft would still read 0.
        post(this::selectFirstTab);
    }

    private void selectFirstTab() {
        TextView textView = (TextView) getChildAt(currentIndex);
        textView.setTextColor(selectedTextColor);
        // The first tab starts at the left padding, so the indicator targets that point; any
        // other current tab is targeted at its own left.
        scroller.setFinalX(currentIndex == 0 ? getPaddingLeft() : textView.getLeft());
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
        // One click listener is shared by all tabs, and each child's tag holds its index, which
        // selectTab and scrollToTab read back. INVISIBLE children get no tag or listener, but GONE
        // ones do.
        OnClickListener clickListener = this::onTabClick;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.INVISIBLE) {
                continue;
            }
            view.setTag(i);
            view.setOnClickListener(clickListener);
        }
    }

    private void onTabClick(View view) {
        post(() -> selectTab(view));
    }

    private void selectTab(View view) {
        int index = (int) view.getTag();
        if (index == currentIndex) {
            return;
        }
        TextView before = (TextView) getChildAt(currentIndex);
        TextView now = (TextView) view;
        // The old tab takes the color state list the tapped tab had while unselected, so the two
        // tabs swap appearance.
        before.setTextColor(now.getTextColors());
        now.setTextColor(selectedTextColor);
        // Example: an old tab left of 40 and a new tab left of 240 give startScroll(40, 0, 200, 0,
        // 800), so the bar slides 200 px right over 800 ms.
        int x = view.getLeft() - getChildAt(currentIndex).getLeft();
        int offset = getChildAt(currentIndex).getLeft();
        scroller.startScroll(offset, 0, x, 0, 800);
        currentIndex = index;
        // The listener is called after currentIndex is updated, so getIndex inside the callback
        // returns the new index.
        listener.onIndexChange(currentIndex);
        invalidate();
    }

    public int getIndex() {
        return currentIndex;
    }

    public void setIndex(int index) {
        // Animates like a tap but never calls the listener. The index must name a child that
        // setOnIndexChangeListener has tagged.
        scrollToTab(getChildAt(index), false);
    }

    public void setIndexInit(int index) {
        // Same as setIndex, but the scroll lasts 10 ms, so the bar jumps almost at once.
        scrollToTab(getChildAt(index), true);
    }

    public final void scrollToTab(View view, boolean instantly) {
        // The tag is unboxed to int, so a child that setOnIndexChangeListener never tagged throws
        // here.
        int index = (int) view.getTag();
        if (index == currentIndex) {
            return;
        }
        TextView before = (TextView) getChildAt(currentIndex);
        TextView now = (TextView) view;
        before.setTextColor(now.getTextColors());
        now.setTextColor(selectedTextColor);
        int x = view.getLeft() - getChildAt(currentIndex).getLeft();
        int offset = getChildAt(currentIndex).getLeft();
        scroller.startScroll(offset, 0, x, 0, instantly ? 10 : 800);
        currentIndex = index;
        invalidate();
    }
}
