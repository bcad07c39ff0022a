package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Luban image compression library's {@code top.zibin.luban.Luban} (not
 * available here), with the builder the app uses:
 * {@code Luban.with(context).ignoreBy(kb).load(path).putGear(gear).get()}.
 * Each image larger than the ignore size is decoded with a power-of-two sample size (long side at
 * most 1920 px), really compressed to JPEG with {@link Bitmap#compress} and written to a new file
 * in the app's cache directory; smaller images are returned as they are.
 */
public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Collects the sources and settings of one compression. */
    public static final class Builder {
        private static final int MAX_SIDE = 1920;
        private static final int QUALITY = 60;

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private int gear;

        Builder(Context context) {
            this.context = context;
        }

        /** Images of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Accepted; this stand-in has a single compression level. */
        public Builder putGear(int gear) {
            this.gear = gear;
            return this;
        }

        /** Compresses every loaded image on the calling thread; one file per image, in order. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (String path : paths) {
                results.add(compress(new File(path)));
            }
            return results;
        }

        private File compress(File source) throws IOException {
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
