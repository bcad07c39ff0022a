package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Tiny image compression library's {@code com.zxy.tiny.Tiny} (not available
 * here), with the builder chain the app uses:
 * {@code Tiny.getInstance().source(bitmapOrResId).asBitmap().withOptions(options).compressSync()}.
 * The source is scaled down to fit the options' width and height (0 keeps that side), then really
 * compressed with {@link Bitmap#compress} (PNG when it has alpha, otherwise JPEG) and decoded back.
 */
public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final int JPEG_QUALITY = 76;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** A bitmap in memory as the source. */
    public Source source(Bitmap bitmap) {
        return new Source(bitmap, 0);
    }

    /** A drawable resource of the running application as the source. */
    public Source source(int resId) {
        return new Source(null, resId);
    }

    /** Target size of a bitmap compression, in pixels; 0 leaves a side free. */
    public static class BitmapCompressOptions {
        public int width;
        public int height;
    }

    /** Outcome of a compression: {@link #bitmap} is null when it failed. */
    public static class BitmapResult {
        public boolean success;
        public Bitmap bitmap;
        public Throwable throwable;
    }

    /** The chosen source, before the output type is chosen. */
    public static final class Source {
        private final Bitmap bitmap;
        private final int resId;

        Source(Bitmap bitmap, int resId) {
            this.bitmap = bitmap;
            this.resId = resId;
        }

        public BitmapCompressEngine asBitmap() {
            return new BitmapCompressEngine(this);
        }
    }

    /** Compresses a {@link Source} into a bitmap. */
    public static final class BitmapCompressEngine {
        private final Source source;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapCompressEngine(Source source) {
            this.source = source;
        }

        public BitmapCompressEngine withOptions(BitmapCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** Compresses on the calling thread. */
        public BitmapResult compressSync() {
            BitmapResult result = new BitmapResult();
            try {
                Bitmap input = source.bitmap != null ? source.bitmap
                        : BitmapFactory.decodeResource(application().getResources(), source.resId);
                if (input == null) {
                    throw new IllegalArgumentException("source could not be decoded");
                }
                Bitmap scaled = scale(input, options.width, options.height);
                boolean alpha = scaled.hasAlpha();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(alpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                byte[] bytes = out.toByteArray();
                result.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                result.success = result.bitmap != null;
            } catch (Exception e) {
                result.throwable = e;
            }
            return result;
        }

        private static Bitmap scale(Bitmap input, int width, int height) {
            int w = input.getWidth();
            int h = input.getHeight();
            float ratio = 1f;
            if (width > 0 && w > width) {
                ratio = Math.min(ratio, width / (float) w);
            }
            if (height > 0 && h > height) {
                ratio = Math.min(ratio, height / (float) h);
            }
            if (ratio >= 1f) {
                return input;
            }
            return Bitmap.createScaledBitmap(input, Math.max(1, Math.round(w * ratio)),
                    Math.max(1, Math.round(h * ratio)), true);
        }
    }

    /** The running application, which the app never hands to Tiny itself. */
    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
