/*
 * Shows one image through a matrix that keeps it covering the crop area. resetMatrix fits and
 * centres the image whenever the image, offsets or crop size change; pinches scale it between
 * minScale and four times minScale around the pinch focus, and drags move it. After every change
 * applyMatrix shifts the image back so no gap opens inside the crop area, then installs the
 * matrix. getCropBitmap draws the image through the same matrix into a bitmap of the crop size.
 */
package com.seltafen.xiaoyin.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for cropping: the image can be pinched (up to 4x) and dragged but always covers the
 * crop area (hOffset, vOffset, cropWidth x cropHeight in view pixels); getCropBitmap returns what
 * lies inside that area.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Top-left corner of the crop area, in view pixels.
     */
    private int hOffset;
    private int vOffset;
    private int cropWidth = 500;
    private int cropHeight = 500;
    /**
     * Scale at which the image just covers the crop area; resetMatrix sets it.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the resulting scale stays between minScale and four times
                // minScale. Example: minScale 0.5, current scale 1.8 and factor 1.5 give an upper
                // bound of 2.0 / 1.8 ≈ 1.11, so the scale ends at 2.0.
                factor = Math.max(minScale / scale, Math.min(factor, minScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setHOffset(int hOffset) {
        this.hOffset = hOffset;
        resetMatrix();
    }

    public void setVOffset(int vOffset) {
        this.vOffset = vOffset;
        resetMatrix();
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        resetMatrix();
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // matrix is still null while the ImageView constructor runs, because this class's field
        // initialisers have not run yet.
        if (matrix != null) {
            resetMatrix();
        }
    }

    /**
     * The part of the image inside the crop area, cropWidth x cropHeight; null without an image.
     */
    public Bitmap getCropBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the crop area's corner to the bitmap's origin, so the output is in view pixels at
        // the current zoom, not at the image's own resolution.
        canvas.translate(-hOffset, -vOffset);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales the image to just cover the crop area and centres it there.
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image and a 500x500 crop give minScale max(0.5, 1.0) = 1.0 and a
        // shift of (hOffset - 250, vOffset), so 250px hang over each side.
        minScale = Math.max(cropWidth / (float) dw, cropHeight / (float) dh);
        matrix.setScale(minScale, minScale);
        matrix.postTranslate(hOffset + (cropWidth - dw * minScale) / 2f, vOffset + (cropHeight - dh * minScale) / 2f);
        applyMatrix();
    }

    /**
     * Moves the image back so that it covers the crop area, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // Since the scale is kept at or above minScale, the image is at least as large as the
            // crop area, so at most one side per axis can leave a gap.
            if (bounds.left > hOffset) {
                dx = hOffset - bounds.left;
            } else if (bounds.right < hOffset + cropWidth) {
                dx = hOffset + cropWidth - bounds.right;
            }
            if (bounds.top > vOffset) {
                dy = vOffset - bounds.top;
            } else if (bounds.bottom < vOffset + cropHeight) {
                dy = vOffset + cropHeight - bounds.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // Dragging follows the mean position of all fingers; for example, fingers at (100,200) and
        // (300,400) give (200,300).
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // A change in finger count restarts the drag from the new focal point.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // During a pinch the scale listener moves the image, so the drag step is skipped,
                // but the focal point still updates.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the count so the next touch starts a new drag from its own position.
                lastPointerCount = 0;
                break;
        }
        return true;
    }
}
