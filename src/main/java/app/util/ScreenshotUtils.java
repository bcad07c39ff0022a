/*
 * Renders views into bitmaps, including long screenshots of a NestedScrollView's content. Content
 * at most three root-view heights tall is drawn in one pass. Taller content is captured screen by
 * screen: captureSegments draws the root view, adds a downscaled copy to the shared list, then
 * posts a ScrollStep that scrolls and, through ContinueRunnable, calls continueCapture for the
 * next step. After the last step the segments are stacked into one bitmap, recycled, and handed to
 * the callback.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zxy.tiny.Tiny;

import java.util.ArrayList;
import java.util.List;

public final class ScreenshotUtils {

    public static Bitmap captureView(View view) {
        Bitmap bitmap;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            // RGBA_F16 takes 8 bytes per pixel, twice as many as ARGB_8888, so when it runs out of
            // memory the catch block retries with ARGB_8888.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGBA_F16);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            int width = view.getWidth();
            int height = view.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // The retry also lays the view out at its current size before drawing it.
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }
        return bitmap;
    }

    public static void captureLongScreenshot(View rootView, NestedScrollView nestedScrollView, ScreenshotCallback callback) {
        View contentView = nestedScrollView.getChildAt(0);
        int totalHeight = contentView.getHeight();

        int srcHeight = rootView.getHeight();

        // Content up to three screens tall, for example 2400 px with an 800 px root, is drawn
        // straight from the content view into a single bitmap.
        if (totalHeight <= srcHeight * 3) {
            Bitmap bitmap = captureView(contentView);
            callback.onCaptured(bitmap);
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Ceiling of totalHeight / srcHeight: 3300 over 800 gives 4 + 1 = 5 steps.
        int steps = (totalHeight / srcHeight) + (totalHeight % srcHeight == 0 ? 0 : 1);

        float zoom;

        // Divisor applied to every segment's size. Up to 26 screens keep full size, and more
        // screens shrink more: at 50 screens the zoom is 2.5, so a 1080 px wide screen becomes 432
        // px wide.
        if (steps <= 26) {
            zoom = 1;
        } else if (steps <= 40) {
            zoom = (float) 1.8;
        } else if (steps <= 60) {
            zoom = (float) 2.5;
        } else {
            zoom = 5;
        }

        List<Bitmap> list = new ArrayList<>();


        // Capture starts from the top, which matches the targetScrollY of 0 passed on.
        nestedScrollView.scrollTo(0, 0);
        captureSegments(rootView, nestedScrollView, list, 0, steps, 0, zoom, callback);
    }

    public static void captureSegments(View rootView,
                                       NestedScrollView nestedScrollView,
                                       List<Bitmap> list, int step, int totalSteps,
                                       int targetScrollY, float zoom,
                                       ScreenshotCallback callback) {
        if (step >= totalSteps) {
            // This first value is replaced by each segment's width in the loop, so the output
            // takes the width of the last segment.
            int contentWidth = (int) (nestedScrollView.getChildAt(0).getWidth() / zoom);
            int totalHeight = nestedScrollView.getChildAt(0).getHeight();

            Bitmap finalBitmap;

            int h = 0;
            for (int i = 0; i < list.size(); i++) {
                finalBitmap = list.get(i);
                h += finalBitmap.getHeight();
                contentWidth = finalBitmap.getWidth();
            }

            // RGB_565 has no alpha channel and uses 2 bytes per pixel.
            Bitmap fullBitmap = Bitmap.createBitmap(contentWidth, h, Bitmap.Config.RGB_565);
            Canvas fullCanvas = new Canvas(fullBitmap);
            Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int top = 0;
            for (int i = 0; i < list.size(); i++) {
                Bitmap bitmap = list.get(i);
                // Segments are recycled as soon as they are drawn, and an already recycled entry
                // is skipped without advancing top.
                if (!bitmap.isRecycled()) {
                    fullCanvas.drawBitmap(bitmap, 0, top, fullPaint);
                    top += bitmap.getHeight();
                    bitmap.recycle();
                }
            }
            callback.onCaptured(fullBitmap);
            return;
        }

        int totalHeight = nestedScrollView.getChildAt(0).getHeight();
        int srcHeight = nestedScrollView.getHeight();
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Draws the root view as it is after the latest scroll, so the step's region must already
        // be on screen.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        rootView.draw(canvas);

        // The last screen keeps only its bottom totalHeight % srcHeight rows, for example 2500 %
        // 800 = 100, because the rest was already captured. A zero remainder keeps the whole screen.
        if (step == totalSteps - 1) {
            int h = totalHeight % srcHeight;
            if (h == 0) {
                h = height;
            }
            Bitmap renderedBitmap = Bitmap.createBitmap(bitmap, 0, height - h, width, h);
            list.add(compressBitmap(renderedBitmap, (int) (width / zoom), (int) (h / zoom)));
            renderedBitmap.recycle();
        } else {
            // A full screen is scaled to width/zoom by height/zoom with int truncation: 1080x1920
            // at zoom 2.5 gives 432x768.
            Bitmap renderedBitmap = compressBitmap(bitmap, (int) (width / zoom), (int) (height / zoom));
            list.add(renderedBitmap);
            bitmap.recycle();
        }

        // The next step scrolls one root height, except before the last step when there is a
        // remainder. Then it scrolls only the remainder, for example 100, and the last screen's
        // bottom rows are exactly the content that has not been captured yet.
        int diff = height;
        if (step == totalSteps - 2 && totalHeight % srcHeight != 0) {
            diff = totalHeight % srcHeight;
        }

        int nextScrollY = targetScrollY + diff;
        ScrollStep scrollStep = new ScrollStep(nestedScrollView, nextScrollY, step, rootView, list, totalSteps, zoom, callback);
        // Posting returns at once; the scroll runs 80 ms later and the capture about 150 ms after
        // that, each from a message on the view's queue, so each draw follows a scroll already
        // applied.
        nestedScrollView.postDelayed(scrollStep, 80);
    }

    /**
     * Scales the bitmap to the given target size with Tiny, synchronously, and returns null if
     * compression throws.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        Bitmap compressedBitmap = null;
        try {
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            options.height = height;
            options.width = width;
            compressedBitmap = Tiny.getInstance().source(bitmap).asBitmap().withOptions(options).compressSync().bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressedBitmap;
    }

    /**
     * Called by ContinueRunnable with the step already advanced; it forwards every argument
     * unchanged to captureSegments.
     */
    public static void continueCapture(View rootView,
                                       NestedScrollView nestedScrollView,
                                       List<Bitmap> list,
                                       int step,
                                       int totalSteps,
                                       int targetScrollY,
                                       float zoom,
                                       ScreenshotCallback callback) {
        captureSegments(rootView, nestedScrollView, list, step, totalSteps, targetScrollY, zoom, callback);
    }

    /**
     * In the long path this runs from a message posted on the view's queue; in the short path it
     * runs synchronously inside captureLongScreenshot.
     */
    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }
}
