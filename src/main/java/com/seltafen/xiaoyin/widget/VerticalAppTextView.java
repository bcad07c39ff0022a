/*
 * Draws a string as vertical columns, one glyph per row, with columns running left to right.
 * onMeasure seeds maxLength with the available height. measureText then walks the text to count
 * the columns and find the tallest, and stores that height back into maxLength, which drawText
 * uses as its wrap limit. Glyph cell sizes come from initMetrics, which must run again whenever
 * the paint's size or typeface changes.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.DeviceUtils;
import app.util.EmailUtils;

import com.seltafen.xiaoyin.R;

public class VerticalAppTextView extends View {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    /**
     * Column width in pixels; each column step is charWidth plus lineSpacing.
     */
    public int charWidth = 0;
    /**
     * Vertical advance per glyph.
     */
    public int lineHeight;
    /**
     * Column height limit for wrapping. It is set during each measure pass and read by drawText.
     */
    public int maxLength = 0;
    public float lineSpacing = 0;

    public VerticalAppTextView(Context context) {
        super(context);
        initMetrics();
    }

    public VerticalAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalAppTextView);
        textPaint.setColor(a.getColor(2, 0xFF333333));
        boolean bold = a.getBoolean(1, false);
        textPaint.setTextSize(a.getDimension(3, DeviceUtils.dpToPx(context, 14)));
        lineSpacing = a.getDimension(0, DeviceUtils.dpToPx(context, 4));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Metrics are taken here for the layout editor and again once the typeface below is applied.
        initMetrics();
        if (isInEditMode()) {
            return;
        }
        textPaint.setTypeface(FontManager.getTypeface(bold));
        initMetrics();
    }

    public final void initMetrics() {
        float[] widths = new float[1];
        String str = "正";
        textPaint.getTextWidths(str, widths);
        // Example: a reference glyph 14 px wide gives ceil(14 × 1.1 + 2) = ceil(17.4) = 18.
        charWidth = (int) Math.ceil(widths[0] * 1.1 + 2);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: descent minus top of 20.5 gives ceil 21, times 0.9 is 18.9, truncated to 18.
        lineHeight = (int) ((Math.ceil(metrics.descent - metrics.top)) * 0.9);
    }

    public final void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // CENTER alignment puts each glyph's middle at x, so the first column is centered in its
        // cell. y is a baseline, so the first glyph lands at lineHeight.
        float x = charWidth / 2f;
        float y = 0;
        // i counts glyphs while j indexes the text. Both step back together when a glyph has to
        // move to the next column, and the loop stops once j reaches the end.
        for (int i = 0, j = 0; i < text.length(); i++) {
            if (j >= text.length()) {
                break;
            }
            char c = text.charAt(j);
            String str;
            boolean base = isValidChar(c);
            // such a character is taken together with the one after it
            if (base) {
                str = EmailUtils.substring(text, j, j + 1);
                // Together with the increment below, this moves j past both characters.
                j++;
            } else {
                str = text.substring(j, j + 1);
            }
            j++;
            // A newline starts a new column at the top without drawing anything.
            if ("\n".equals(str)) {
                x = x + charWidth + lineSpacing;
                y = 0;
                continue;
            }

            y += lineHeight;
            if (y > maxLength) {
                // The glyph did not fit, so this step's advances of i and j are undone and the
                // same glyph is retried at the top of the next column.
                i--;
                if (base) {
                    i--;
                    j -= 2;
                } else {
                    j--;
                }
                x = x + charWidth + lineSpacing;
                y = 0;
                continue;
            }
            canvas.drawText(str, x, y, textPaint);
        }
    }

    public final void measureText(int widthMeasureSpec, int heightMeasureSpec) {
        if (text == null) {
            text = "";
        }
        // As named, width holds the tallest column in pixels and height the column count, starting
        // at one column.
        int width = 0, height = 1;
        int line = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                height++;
                line = 0;
            } else {
                line += lineHeight;
                // The line > lineHeight check keeps at least one glyph per column, so the retry
                // via i-- always makes progress. This holds even when maxLength is smaller than
                // one glyph, such as a height spec size of 0, which yields one glyph per column.
                if (line > maxLength && line > lineHeight) {
                    height++;
                    i--;
                    line = 0;
                } else {
                    if (width < line) {
                        width = line;
                    }
                }
            }
        }

        // Example: lineHeight 20, maxLength 50 and text "abcd" fill one column to 40 and wrap at
        // "c", ending with height 2 and width 40. finalWidth is then 2 × charWidth + lineSpacing,
        // and maxLength becomes 50.
        float finalWidth = charWidth * height + (height - 1) * lineSpacing;
        // Adds half a line of slack below the tallest column; drawText wraps against this value.
        maxLength = width + lineHeight / 2;
        int w = resolveMeasureSize((int) finalWidth, widthMeasureSpec);
        int h = resolveMeasureSize(maxLength, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public final int resolveMeasureSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    // The parent allows less than needed, so the parent's size is used with the
                    // 0x01000000 MEASURED_STATE_TOO_SMALL bit set, marking the view as squeezed.
                    result = specSize | 0x1000000;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (0x0000000 & 0xff000000);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seeds the wrap limit with the available height before measureText replaces it.
        maxLength = MeasureSpec.getSize(heightMeasureSpec);
        measureText(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawText(canvas);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
        // requestLayout is needed because the column count, and so the width, depends on the text.
        requestLayout();
    }

    public final void setTextColor(int textColor) {
        if (textColor != textPaint.getColor()) {
            textPaint.setColor(textColor);
            invalidate();
        }
    }

    public final void setTextSize(float textSize) {
        if (textSize != textPaint.getTextSize()) {
            textPaint.setTextSize(textSize);
            // A new size changes the glyph cells, so the metrics and the layout are redone.
            initMetrics();
            invalidate();
            requestLayout();
        }
    }

    // True for characters outside the valid XML ranges, such as surrogate halves.
    public final boolean isValidChar(char ch) {
        return ch != 0 && ch != 0x9 && ch != 0xA && ch != 0xD && !(ch >= 0x20 && ch <= 0xD7FF) &&
                !(ch >= 0xE000 && ch <= 0xFFFD);
    }
}
