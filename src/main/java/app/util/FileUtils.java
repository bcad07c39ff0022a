package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File I/O: assets, copies, folders, sizes, and images saved to the gallery. Paths are plain file
 * paths; a source handed in as "content:" or "file:" URI text is opened through the
 * ContentResolver. Failures are printed and reported through the return value.
 */
public final class FileUtils {

    /**
     * Returns null when the file is missing or reading throws. It decodes with the default
     * charset, while writeFile writes UTF-8. It reads available() bytes in a single read call.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;

        String content = null;
        FileInputStream fis = null;

        try {
            StringBuilder builder = new StringBuilder();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            content = builder.append(new String(buffer)).toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.close(fis);
        }

        return content;
    }

    /**
     * FileOutputStream truncates existing content. The createNewFile result is ignored. A null
     * content throws NullPointerException, which is not caught.
     */
    public static void writeFile(String filePath, String content) {
        File file = new File(filePath);
        FileOutputStream fos = null;

        try {
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            fos.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.close(fos);
        }
    }

    private static final int MAX_IMAGE_SIDE = 2048;

    /**
     * The asset's text (UTF-8), or "" when it cannot be read.
     */
    public static String readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            Streams.close(in);
        }
    }

    /**
     * Copies src to dest, making dest's folder. Copying a file onto itself does nothing.
     */
    public static boolean copyFile(String src, String dest) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest)) return false;
        File srcFile = new File(src);
        File destFile = new File(dest);
        if (!srcFile.isFile()) return false;
        if (srcFile.getAbsolutePath().equals(destFile.getAbsolutePath())) return true;
        prepareFile(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Streams.close(in, out);
        }
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Makes the folder that will hold path.
     */
    public static void prepareFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static boolean checkFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Deletes everything inside dir and keeps dir.
     */
    public static void clearDirectory(String dir) {
        File[] children = new File(dir).listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    /**
     * Deletes path, a file or a folder with all it holds.
     */
    public static void deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) return;
        deleteRecursively(new File(path));
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * The image type read from the file's content ("jpg", "png", "gif", "webp"), else the
     * extension of its name, else "jpg".
     */
    public static String getExtension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outMimeType != null && options.outMimeType.startsWith("image/")) {
            String type = options.outMimeType.substring("image/".length());
            return "jpeg".equals(type) ? "jpg" : type;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "jpg";
    }

    /**
     * Writes src (a path or URI text) to dest as a JPEG of at most 2048 px a side. A GIF is copied
     * unchanged so it keeps its frames. Returns false when src cannot be read.
     */
    public static boolean compressImage(Context context, String src, String dest) {
        prepareFile(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = open(context, src);
            BitmapFactory.decodeStream(in, null, bounds);
            Streams.close(in);
            in = open(context, src);
            out = new FileOutputStream(dest);
            if ("image/gif".equals(bounds.outMimeType)) {
                copy(in, out);
                return true;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) return false;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            bitmap.recycle();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Streams.close(in, out);
        }
    }

    /**
     * Copies the content behind uri (URI text or a path) into dest.
     */
    public static boolean saveUriToFile(Context context, String uri, String dest) {
        prepareFile(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = open(context, uri);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Streams.close(in, out);
        }
    }

    /**
     * Copies src into the cache folder dir under name and returns what the screens' openFile takes
     * for the copy (see {@link #uriForOpenFile}), or null.
     */
    public static String copyToCache(Context context, String src, String name, String dir) {
        String dest = new File(new File(context.getCacheDir(), dir), name).getAbsolutePath();
        return copyFile(src, dest) ? uriForOpenFile(context, dest) : null;
    }

    /**
     * What the screens' openFile takes for the file at path: from Q on, which parses it, the content
     * URI text the app's FileProvider gives the file; below Q the path, which openFile wraps itself.
     */
    public static String uriForOpenFile(Context context, String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? FileProvider.getUriForFile(context, "com.seltafen.xiaoyin.provider", new File(path)).toString() : path;
    }

    /**
     * Saves the bitmap as a JPEG into the gallery under Pictures/relativeDir and returns the new
     * item's content URI text, or null.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, String relativeDir) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryValues(fileName, "image/jpeg", relativeDir));
        if (uri == null) return null;
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                resolver.delete(uri, null, null);
                return null;
            }
            return uri.toString();
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return null;
        } finally {
            Streams.close(out);
        }
    }

    /**
     * Copies the image file into the gallery under Pictures/relativeDir as fileName.
     */
    public static boolean saveImage(Context context, File file, String fileName, String relativeDir) {
        String ext = getExtension(file.getAbsolutePath());
        String mime = "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryValues(fileName, mime, relativeDir));
        if (uri == null) return false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = resolver.openOutputStream(uri);
            if (out == null) {
                resolver.delete(uri, null, null);
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return false;
        } finally {
            Streams.close(in, out);
        }
    }

    private static ContentValues galleryValues(String fileName, String mimeType, String relativeDir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + relativeDir);
        return values;
    }

    private static InputStream open(Context context, String src) throws IOException {
        if (src.startsWith("content:") || src.startsWith("file:")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(src));
            if (in == null) throw new IOException("cannot open " + src);
            return in;
        }
        return new FileInputStream(src);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
