/*
 * Custom view that draws up to five color swatches as separate circles on a rounded card
 * background. When there are more colors, a sixth translucent circle labeled "N+" is added.
 * Radius, spacing and background color come from styled attributes with dp defaults, and the
 * default background follows dark mode. setColors stores the array and redraws; onMeasure sizes
 * the view exactly to the circles plus padding, and onDraw walks the colors left to right. Both
 * methods use the same cap of five, so they must be changed together.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public class ColorResView extends View {

    public final Paint circlePaint;
    public final Paint backgroundPaint;
    public final Paint textPaint;

    public float cornerRadius;
    public float circleRadius;
    public float circleSpacing;
    public float strokeWidth;
    public String[] colors = new String[0];

    public ColorResView(Context context) {
        super(context);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public ColorResView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attribute indexes 0, 1 and 2 are read as the background color, circle radius and
        // spacing, and each falls back to the default given here when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorResView);
        this.circleRadius = DeviceUtils.dpToPx(context, 9);
        this.circleRadius = typedArray.getDimension(1, DeviceUtils.dpToPx(context, 9));
        this.circleSpacing = typedArray.getDimension(2, DeviceUtils.dpToPx(context, 6));
        this.cornerRadius = DeviceUtils.dpToPx(context, 6);
        this.backgroundPaint.setColor(typedArray.getColor(0, AppResources.getColorCompat(context, ThemeUtils.isDarkMode() ? R.color.card_background_color_dark : R.color.card_background_color)));
        typedArray.recycle();

        circlePaint.setStyle(Paint.Style.FILL);

        if (isInEditMode()) {
            colors = new String[]{"5B7961", "ffffff", "F0DFA7", "DD7051", "CDA663", "CDA663", "CDA663"};
        }

        this.circlePaint.setStrokeWidth(DeviceUtils.dpToPx(context, 0.5f));

        this.backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DeviceUtils.dpToPx(context, 10));
        textPaint.setTypeface(FontManager.getTypeface(true));
    }

    public void setColors(String[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (colors == null || colors.length == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int centerY = height / 2;
        // Circles start one radius in from the left padding, so the first one touches the padding
        // edge.
        float centerX = getPaddingLeft() + circleRadius;

        canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, backgroundPaint);
        for (int i = 0; i < colors.length; i++) {
            // Example: seven colors draw indexes 0 to 4 normally, then at index 5 a circle labeled
            // "2+", and the method returns so no later colors are drawn.
            if (i >= 5) {
                // colors beyond the fifth are shown as a "N+" circle
                circlePaint.setColor(0x33000000);
                canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);

                String more = String.format("%s+", colors.length - 5);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // The baseline is 90% of the rounded-up distance from the font's top to its
                // descent, measured down from the top padding rather than from centerY.
                int textY = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) * 0.9);
                canvas.drawText(more, centerX - textPaint.measureText(more) / 2.0f, getPaddingTop() + textY, textPaint);
                return;
            }
            // A white swatch gets a faint dark ring just inside its edge so it stays visible on a
            // light card. The paint is shared, so its style is set back to fill in both branches.
            if (colors[i].equalsIgnoreCase("ffffff")) {
                circlePaint.setColor(AppResources.parseThemeColor(colors[i]));
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(0x1A000000);
                canvas.drawCircle(centerX, centerY, circleRadius - strokeWidth / 2, circlePaint);
            } else {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(AppResources.parseThemeColor(colors[i]));
                canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            }

            centerX += circleRadius * 2 + circleSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding the padding to the packed spec raises its size while keeping the EXACTLY mode,
        // giving a height of one diameter plus the vertical padding.
        int height = MeasureSpec.makeMeasureSpec((int) (circleRadius * 2), MeasureSpec.EXACTLY);
        height += getPaddingTop() + getPaddingBottom();

        if (colors == null || colors.length == 0) {
            super.onMeasure(widthMeasureSpec, height);
            return;
        }

        int l = getPaddingLeft();
        int r = getPaddingRight();

        int size = colors.length;
        // More than five colors are measured as six slots: five swatches plus the "N+" circle.
        if (size > 5) {
            size = 6;
        }

        // Example: seven colors, a 9dp radius, 6dp spacing and no padding give 6*18 + 5*6 = 138dp.
        float widthNeeded = size * circleRadius * 2 + (size - 1) * circleSpacing + l + r;

        int widthMeasure = MeasureSpec.makeMeasureSpec((int) widthNeeded, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasure, height);
    }
}
