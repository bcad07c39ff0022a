package com.seltafen.xiaoyin.widget.media;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps of the image editor to files.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Writes bitmap as a JPEG (quality 100) to path, replacing the file and creating its folder.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
