/*
 * Draws a row of equal short horizontal lines, one per page of a ViewPager, plus a highlighted
 * line over the current page, and sizes itself from the page count. Drawing and content-based
 * width need the public viewPager field to be set; while it is null, the width falls back to the
 * spec size and onDraw returns early. Page callbacks update currentPosition, selectedPosition and
 * positionOffset and are forwarded to the optional pageChangeListener. With smoothScroll the
 * highlight slides along with onPageScrolled; without it, the highlight moves only on
 * onPageSelected.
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

public class LinePagerIndicator extends View implements ViewPager.OnPageChangeListener{

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean centered;
    public boolean smoothScroll;
    public float lineWidth;
    public float gap;

    public int currentPosition;
    public int selectedPosition;
    public float positionOffset;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinePagerIndicator);
        centered = a.getBoolean(0, true);
        lineWidth = a.getDimension(7, 10.0f);
        gap = a.getDimension(6, 5.0f);

        float normalStrokeWidth = a.getDimension(5, 0.0f);
        // The selected stroke width defaults to the normal one. The paint below takes the larger
        // of the two, so the highlight is never thinner than the track lines.
        float selectedStrokeWidth = a.getDimension(2, normalStrokeWidth);

        normalPaint.setColor(a.getColor(3, 0));
        selectedPaint.setColor(a.getColor(1, 0xFF00FF00));

        smoothScroll = a.getBoolean(4, true);
        a.recycle();

        selectedPaint.setStrokeWidth(selectedStrokeWidth > normalStrokeWidth ? selectedStrokeWidth : normalStrokeWidth);
        // A stroke width of 0, the default, makes Android draw one-pixel hairlines.
        normalPaint.setStrokeWidth(normalStrokeWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Height is the thicker selected stroke plus vertical padding, since both kinds of
            // line share one baseline.
            result = selectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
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
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            result = size;
        } else {
            int count = viewPager.getAdapter().getCount();
            // 3 pages with lineWidth 10, gap 5 and no padding ask for 3*10 + 2*5 = 40px.
            result = getPaddingLeft() + getPaddingRight() + count * lineWidth + (count - 1) * gap;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return (int) Math.ceil(result);
    }

    /**
     * 线指示器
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

        // A position past the end is clamped by moving the pager to the last page, and
        // setCurrentItem invalidates for the next pass.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        float itemWidth = gap + lineWidth;
        // Total row width, used only for centering: 3 lines of 10 with gap 5 give itemWidth 15 and
        // 3*15 - 5 = 40.
        float selectedItemWidth = count * itemWidth - gap;

        float paddingTop = getPaddingTop();
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();

        float dX = paddingLeft;
        // Lines sit on the vertical center of the content area: height 20 with top padding 4 and
        // bottom padding 2 gives 4 + 7 = 11.
        float dY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
        if (centered) {
            int width = getWidth();
            dX += (width - paddingLeft - paddingRight - selectedItemWidth) / 2.0f;
        }
        for (int i = 0; i < count; i ++) {
            canvas.drawLine(dX + i * itemWidth, dY, (dX + i * itemWidth) + lineWidth, dY, normalPaint);
        }

        if (smoothScroll) {
            // Smooth mode places the highlight between slots. Position 1 with offset 0.4 and
            // itemWidth 15 puts it 21px past the first slot's start.
            dX = dX + currentPosition * itemWidth + positionOffset * itemWidth;
        } else {
            // Otherwise only selectedPosition counts, and in this class only onPageSelected
            // updates it.
            dX = dX + selectedPosition * itemWidth;
        }
        canvas.drawLine(dX, dY, dX + lineWidth, dY, selectedPaint);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        selectedPosition = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The scrolled position is the first visible page, so adding positionOffset gives the
        // highlight's fractional slot.
        currentPosition = position;
        this.positionOffset = positionOffset;
        // A redraw on every scroll frame is requested only when the highlight follows the scroll.
        if (smoothScroll) {
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void setCurrentItem(int position) {
        if (viewPager == null) {
            // Calling this before a ViewPager is attached throws IllegalStateException.
            throw new IllegalStateException("indicator has not bind ViewPager");
        } else {
            viewPager.setCurrentItem(position);
            currentPosition = position;
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

}
