/*
 * Sizes an image view's height to a bitmap's aspect ratio at the view's current width.
 * setImagePath loads a path as a bitmap through the application's Glide manager and requests a
 * size taken from the last fitted content size, scaled down so the height is at most 16000 px.
 * When the bitmap is ready, adjustToBitmap runs on the UI thread, records the fitted size and
 * shows the bitmap. onMeasure then keeps that aspect ratio for whatever width the parent gives.
 * Until a bitmap has been fitted, contentWidth and contentHeight stay 0 and measuring falls back
 * to the default.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.seltafen.xiaoyin.app.XYApplication;

import app.util.DeviceUtils;

public class AdjustImageView extends AppCompatImageView {
    /**
     * Pixel size of the last bitmap as fitted by adjustToBitmap. Both are 0 until then, and
     * onMeasure reads 0 as having no content yet.
     */
    public int contentWidth;
    public int contentHeight;

    public AdjustImageView(Context context) {
        this(context, null);
    }

    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void adjustToBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // Rejects empty bitmaps before the width is used as a divisor on the next lines.
        if (originalWidth <= 0 || originalHeight <= 0) return;
        int newWidth = getWidth();
        // Keeps the bitmap's aspect ratio at the current view width, in integer math with the
        // multiply done first. A 1000x1500 bitmap in a 720 px view gives 1500*720/1000 = 1080.
        int newHeight = originalHeight * newWidth / originalWidth;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only the height is replaced; the width stays as laid out. getLayoutParams must return
        // non-null, so the view needs params from its parent first.
        layoutParams.height = newHeight;
        this.contentWidth = newWidth;
        this.contentHeight = newHeight;
        setLayoutParams(layoutParams);
        setImageBitmap(bitmap);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentHeight == 0 || contentWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The width is taken from the spec size whatever its mode, and the height is scaled by the
        // same ratio. Content of 720x1080 offered 360 px gives a ratio of 0.5 and a height of 540.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = measuredWidth * 1.0f / contentWidth;
        int measuredHeight = (int) (contentHeight * ratio);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 高度超过16000px时按比例缩小加载尺寸
     *
     * @param path 图片地址
     */
    public void setImagePath(String path) {
        int wPixels = contentWidth;
        int hPixels = contentHeight;
        // Scales both sides by one ratio so the aspect is kept. Content of 1000x20000 gives a
        // ratio of 1.25 and a request of 800x16000.
        if (contentHeight > 16000) {
            float ratio = contentHeight / 16000f;
            hPixels = (int) (contentHeight / ratio);
            wPixels = (int) (contentWidth / ratio);
        }
        XYApplication.glideManager
                .asBitmap()
                .load(path)
                .apply(new RequestOptions().dontTransform())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // Returning false leaves failure handling to Glide; the view is not
                        // resized when a load fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // submit() calls this on Glide's worker thread; the view is resized on the
                        // UI thread. Returning false lets Glide continue its normal handling.
                        DeviceUtils.post(() -> adjustToBitmap(bitmap));
                        return false;
                    }
                })
                .submit(wPixels, hPixels);
    }
}
