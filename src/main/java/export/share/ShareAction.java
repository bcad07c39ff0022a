/*
 * Base for share and save actions that run against a shared, mutable Builder of parameters.
 * Subclasses implement execute and read the activity, bitmap, message and scene from params. The
 * static helpers turn a bitmap into a stored file and resolve a Uri back to a file path.
 */
package export.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.FileUtils;
import app.util.Streams;

import java.io.File;
import java.io.FileOutputStream;

public abstract class ShareAction {
    /**
     * The Builder is kept by reference, so setBitmap and any later change to the builder are seen
     * by every action holding that builder.
     */
    public Builder params;

    public ShareAction(Builder builder) {
        this.params = builder;
    }

    /**
     * Returns null for a null Uri or for any scheme other than file or content. A missing scheme
     * or the file scheme yields the Uri's path. A content Uri is queried for the DATA column of
     * its first row, and the result stays null when the cursor is null, empty or lacks that
     * column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static String saveImage(Context context, Bitmap bitmap) {
        String filePath;
        // On API 29 and up the bitmap is stored as a JPEG through FileUtils. Older versions write
        // a PNG under external storage. WeChatShareAction parses the first result as a URI and the
        // second as a file path.
        if (Build.VERSION.SDK_INT >= 29) {
            filePath=FileUtils.saveBitmap(context,bitmap,System.currentTimeMillis()+".jpg","xiaoyin/images/");
        } else {
            filePath = saveBitmapToFile(bitmap);
        }
        return filePath;
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        String filePath=null;
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/com.samplevendor.xiaoyin/share/");
            if (!file.exists()) {
                file.mkdirs();
            }
             // The path is set before the stream opens. If the write fails, null is returned
             // instead of this path.
             filePath = file.getPath() + "/" + System.currentTimeMillis() + ".png";
             fos = new FileOutputStream(filePath);
            // A failed compress still flushes and closes the stream below, but the method reports
            // null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                filePath = null;
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }finally {
            // Also covers the exception path, where the close above was not reached.
            Streams.close(fos);
        }
        return filePath;
    }

     public void setBitmap(Bitmap bitmap) {
        this.params.bitmap = bitmap;
    }

     public int getScene(){
        return this.params.scene;
     }

    public abstract void execute();

     public String getMessage(){
        return this.params.message;
     }

    /**
     * Apart from the activity passed to the constructor, only showToast starts with a non-default
     * value, true. scene and message are the only fields with chaining setters.
     */
    public static final class Builder {
        public int scene;
        public boolean showToast;
        public Activity activity;
        public String filePath;
        public String fileName;
        public Bitmap bitmap;
        public String message;
        public String folder;

        public Builder(Activity activity) {
            this.activity = activity;
            showToast = true;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
