/*
 * Draws one dot per page of a ViewPager, with the current page shown as a wider rounded bar, and
 * sizes itself from the page count. Drawing and content-based sizing need the public viewPager
 * field to be set; while it is null, the width falls back to the spec size and onDraw returns
 * early. Page-change callbacks update the position fields, request a redraw where needed and are
 * then forwarded to the optional pageChangeListener. Only currentPosition decides the drawn
 * layout, so the bar jumps to a page on selection rather than following a scroll.
 */
package com.seltafen.xiaoyin.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltafen.xiaoyin.R;

public class IntroducePagerIndicator extends View implements ViewPager.OnPageChangeListener{

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean centered;
    public float selectedWidth;
    public float gap;
    public float radius;

    public int currentPosition;
    public int selectedPosition;
    public float positionOffset;

    public IntroducePagerIndicator(Context context) {
        this(context, null);
    }

    public IntroducePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the styleable array. Absent ones default to centered,
        // a 10px bar, a 5px gap, radius 0 and a fully transparent normal color; the getDimension
        // defaults are raw pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IntroducePagerIndicator);
        centered = a.getBoolean(0, true);
        selectedWidth = a.getDimension(6, 10.0f);
        gap = a.getDimension(5, 5.0f);
        radius = a.getDimension(4, 0.0f);
        normalPaint.setColor(a.getColor(3, 0));
        selectedPaint.setColor(a.getColor(1, 0xFF00FF00));
        a.recycle();
        // The stroke width holds the radius so measureHeight can derive the dot diameter from the
        // paint as twice the stroke width: radius 4 gives 8px.
        selectedPaint.setStrokeWidth(radius);
        normalPaint.setStrokeWidth(radius);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Unless the height is EXACTLY fixed, it asks for one dot diameter plus vertical padding,
     * capped by the spec size under AT_MOST, and rounds up so a fractional radius is not clipped.
     */
    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = selectedPaint.getStrokeWidth() * 2 + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return (int) Math.ceil(result);
    }

    public final int measureWidth(int measureSpec) {
        float result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // With no ViewPager the spec size is used whatever the mode, so an UNSPECIFIED spec can
        // yield 0.
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            result = size;
        } else {
            int count = viewPager.getAdapter().getCount();
            // Every slot is sized like the selected bar: 3 pages, selectedWidth 10, gap 5 and no
            // padding ask for 3*10 + 2*5 = 40px.
            result = getPaddingLeft() + getPaddingRight() + count * selectedWidth + (count - 1) * gap;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return (int) Math.ceil(result);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 点指示器
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // A position past the end is clamped by moving the pager to the last page. setCurrentItem
        // invalidates, so the clamped state is drawn on the next pass.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        float itemWidth = gap + radius * 2;
        // Example: 3 pages, gap 5, radius 4, selectedWidth 10 gives 3*13 - 5 + 10 - 8 = 36; only
        // the centering offset uses it.
        float selectedItemWidth = count * itemWidth - gap + selectedWidth - radius * 2;
        float radius = this.radius;

        float paddingTop = getPaddingTop();
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();

        float dX = paddingLeft;
        // indicator is drawn from the top padding
        float dY = paddingTop;
        if (centered) {
            int width = getWidth();
            // Centering splits the leftover content width evenly on both sides. If the row is
            // wider than the view, the offset goes negative and the row starts left of the
            // padding.
            dX += (width - paddingLeft - paddingRight - selectedItemWidth) / 2.0f;
        }

        for (int i = 0; i < count; i ++) {
            // The current page is a rounded rectangle selectedWidth wide and one diameter tall,
            // with corners of the dot radius, so its ends match the dots.
            if (i == currentPosition) {
                canvas.drawRoundRect(dX, dY, dX + selectedWidth, dY + radius * 2, radius, radius, selectedPaint);
                dX += selectedWidth + gap;
            } else {
                float centerX = dX + radius;
                float centerY = dY + radius;
                canvas.drawCircle(centerX, centerY, radius, normalPaint);
                // Each plain dot advances by its diameter plus the gap, so radius 4 and gap 5 move
                // 13px. The bar advances by selectedWidth plus the gap instead.
                dX = dX + radius * 2 + gap;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        selectedPosition = position;
        // postInvalidate schedules the redraw through the event loop, so this also works when
        // called off the UI thread.
        postInvalidate();
        if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling only records the offset and forwards the callback; no redraw is requested
        // here.
        this.positionOffset = positionOffset;
        if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
    }

    public void setCurrentItem(int position) {
        if (viewPager == null) {
            // Calling this before a ViewPager is attached throws IllegalStateException.
            throw new IllegalStateException("indicator has not bind ViewPager");
        } else {
            viewPager.setCurrentItem(position);
            // currentPosition is set directly as well, so the following redraw shows the new item
            // without waiting for a pager callback.
            currentPosition = position;
        }
        invalidate();
    }


}
