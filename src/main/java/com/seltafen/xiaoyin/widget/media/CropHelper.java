/*
 * Holds the view's crop rectangle and recomputes it whenever the crop size or the rectangle
 * changes, and again at every draw, so a change of view size is picked up. When a recompute moves
 * the rectangle, it invalidates the view and skips that frame's drawing; the next frame draws the
 * frame and corners.
 */
package com.seltafen.xiaoyin.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Keeps CropFloatView's crop rectangle centred in the view at the crop size and draws its white
 * frame with thicker corner marks.
 */
class CropHelper {
    private final CropFloatView view;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerLength;
    /**
     * Owned by the view and filled in place here; until setRect it is null, and nothing is
     * computed or drawn.
     */
    private Rect rect;
    private int cropWidth = 500;
    private int cropHeight = 500;

    CropHelper(Context context, CropFloatView view) {
        this.view = view;
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
        cornerLength = 16 * density;
    }

    /**
     * The rectangle this helper keeps up to date; the view dims everything outside it.
     */
    void setRect(Rect rect) {
        this.rect = rect;
        updateRect();
    }

    void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        updateRect();
    }

    void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        updateRect();
    }

    /**
     * Returns whether the rectangle moved.
     */
    private boolean updateRect() {
        if (rect == null) {
            return false;
        }
        // Centres the crop size in the view. Example: a 1080x1920 view with a 500x500 crop gives
        // left 290, top 710; a crop wider than the view gives a negative left.
        int left = (view.getWidth() - cropWidth) / 2;
        int top = (view.getHeight() - cropHeight) / 2;
        // Returning false when nothing changed keeps draw from invalidating on every frame.
        if (rect.left == left && rect.top == top && rect.width() == cropWidth && rect.height() == cropHeight) {
            return false;
        }
        rect.set(left, top, left + cropWidth, top + cropHeight);
        view.invalidate();
        return true;
    }

    void draw(Canvas canvas) {
        if (rect == null || updateRect()) {
            // The view redraws with the new rectangle.
            return;
        }
        canvas.drawRect(rect, framePaint);
        float l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
        // Each corner gets two strokes of cornerLength along its edges, three times as thick as
        // the frame line.
        canvas.drawLine(l, t, l + cornerLength, t, cornerPaint);
        canvas.drawLine(l, t, l, t + cornerLength, cornerPaint);
        canvas.drawLine(r, t, r - cornerLength, t, cornerPaint);
        canvas.drawLine(r, t, r, t + cornerLength, cornerPaint);
        canvas.drawLine(l, b, l + cornerLength, b, cornerPaint);
        canvas.drawLine(l, b, l, b - cornerLength, cornerPaint);
        canvas.drawLine(r, b, r - cornerLength, b, cornerPaint);
        canvas.drawLine(r, b, r, b - cornerLength, cornerPaint);
    }
}
