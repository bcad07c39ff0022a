/*
 * Draws a row of equal dots, or a column when vertical, for a ViewPager's pages, with one filled
 * dot for the current page drawn over them. setViewPager registers this view as the pager's
 * page-change listener. onPageScrolled (following mode) or onPageSelected (jumping mode) then
 * updates currentPosition and positionOffset, and onDraw places the selected dot from those two
 * values. onMeasure and onDraw use the same spacing arithmetic, so the measured length equals the
 * drawn length. The page count is read from the pager's adapter on every measure and draw.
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

/**
 * Page indicator drawing one circle per ViewPager page and a filled circle on the current page,
 * which either slides with the scroll (indicator_circle_following) or jumps when a page is
 * selected. The other indicator_circle_* attributes of R.styleable.CirclePagerIndicator give the
 * radii, spacing, colours, stroke, centring and orientation (0 horizontal, 1 vertical).
 */
public class CirclePagerIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Null until setViewPager; while it is null the count is 0, nothing is drawn, and only padding
     * and dot thickness are measured.
     */
    public ViewPager viewPager;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;
    private final float currentRadius;
    private final float space;
    private final boolean following;
    private final boolean centered;
    private final boolean vertical;

    /**
     * Index of the page the selected dot starts from, and the fraction (0 to 1) of the way toward
     * the next page; positionOffset stays 0 unless following.
     */
    private int currentPosition;
    private float positionOffset;

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are scaled by density: a 3dp radius and a 6dp gap; the selected radius defaults
        // to the normal radius.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator);
        radius = a.getDimension(R.styleable.CirclePagerIndicator_indicator_circle_radius, 3 * density);
        currentRadius = a.getDimension(R.styleable.CirclePagerIndicator_indicator_circle_current_radius, radius);
        space = a.getDimension(R.styleable.CirclePagerIndicator_indicator_circle_space, 6 * density);
        normalPaint.setColor(a.getColor(R.styleable.CirclePagerIndicator_indicator_circle_color, 0x66FFFFFF));
        selectedPaint.setColor(a.getColor(R.styleable.CirclePagerIndicator_indicator_circle_fill_color, 0xFFFFFFFF));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke colour and width default to 0; onDraw draws the outline only when the width is
        // above 0.
        strokePaint.setColor(a.getColor(R.styleable.CirclePagerIndicator_indicator_circle_stroke_color, 0));
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePagerIndicator_indicator_circle_stroke_width, 0));
        following = a.getBoolean(R.styleable.CirclePagerIndicator_indicator_circle_following, true);
        centered = a.getBoolean(R.styleable.CirclePagerIndicator_indicator_circle_centerHorizontal, true);
        vertical = a.getInt(R.styleable.CirclePagerIndicator_indicator_circle_orientation, 0) == 1;
        a.recycle();
    }

    /**
     * Follows pager from now on; the previous pager, if any, is no longer followed.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move the dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPosition = pager.getCurrentItem();
        positionOffset = 0;
        // A new pager may have a different page count, which changes the measured size.
        requestLayout();
        invalidate();
    }

    /**
     * Re-reads the page count and current page after the pager's adapter changed.
     */
    public void notifyDataChanged() {
        if (viewPager != null) {
            currentPosition = viewPager.getCurrentItem();
            positionOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each slot is as wide as the larger radius plus half the stroke, so neither dot nor
        // outline is clipped. Example: radius 3, current radius 4, stroke 0, space 6, 5 pages:
        // maxRadius 4, length 5*8 + 4*6 = 64, thickness 8.
        float maxRadius = Math.max(radius, currentRadius) + strokePaint.getStrokeWidth() / 2;
        float length = count * 2 * maxRadius + Math.max(0, count - 1) * space;
        float thickness = 2 * maxRadius;
        int width = (int) Math.ceil((vertical ? thickness : length) + getPaddingLeft() + getPaddingRight());
        int height = (int) Math.ceil((vertical ? length : thickness) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float maxRadius = Math.max(radius, currentRadius) + strokePaint.getStrokeWidth() / 2;
        float step = 2 * maxRadius + space;
        float length = count * step - space;
        int start = vertical ? getPaddingTop() : getPaddingLeft();
        int available = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // Centre of the first dot; when centered, the row is shifted by half the spare room.
        // Example: 5 pages with step 14 give length 5*14 - 6 = 64, the same as onMeasure; with
        // 100px available and no padding, first = 18 + 4 = 22.
        float first = start + (centered ? (available - length) / 2f : 0) + maxRadius;
        float cross = vertical ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float along = first + i * step;
            drawCircle(canvas, along, cross, radius, normalPaint);
            if (strokePaint.getStrokeWidth() > 0) {
                drawCircle(canvas, along, cross, radius, strokePaint);
            }
        }
        // Drawn after the normal dots so it covers them. Example: position 1, offset 0.5 and step
        // 14 give first + 21, halfway between the second and third dots.
        float selected = first + (currentPosition + (following ? positionOffset : 0)) * step;
        drawCircle(canvas, selected, cross, currentRadius, selectedPaint);
    }

    private void drawCircle(Canvas canvas, float along, float cross, float r, Paint paint) {
        if (vertical) {
            canvas.drawCircle(cross, along, r, paint);
        } else {
            canvas.drawCircle(along, cross, r, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only following mode reacts to scrolling; position is the leftmost visible page and
        // positionOffset how far the next one has scrolled in.
        if (following) {
            currentPosition = position;
            this.positionOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In jumping mode the dot moves only once a page is selected, with no offset.
        if (!following) {
            currentPosition = position;
            positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
