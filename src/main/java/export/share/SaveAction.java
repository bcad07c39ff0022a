/*
 * Saves the builder's bitmap to the device gallery and reports the outcome with a toast, choosing
 * the storage path by API level.
 */
package export.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.util.FileUtils;
import app.util.Streams;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SaveAction extends ShareAction {
    public SaveAction(Builder builder) {
        super(builder);
    }

    public static void saveToGallery(Bitmap bitmap, Context context) {
        writeToGallery(bitmap, context);
    }

    /**
     * Writes a full-quality PNG, named by the current time, into a save folder on external
     * storage, then broadcasts a media scan for the new file. Returns false if compress fails or
     * any exception is thrown. The finally block recycles the bitmap on every path, so callers
     * must not use it afterwards.
     */
    private static boolean writeToGallery(Bitmap bitmap, Context context) {
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/com.samplevendor.xiaoyin/save/");
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = file.getPath() + "/" + System.currentTimeMillis() + ".png";
             fos = new FileOutputStream(fileName);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return false;
            }
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(new File(fileName));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Streams.close(fos);
        }
    }

    @Override
    public void execute() {
        boolean saved;
        // From API 29 the image goes through FileUtils.saveBitmap as a JPEG, and any non-null
        // result counts as saved. Earlier versions use writeToGallery.
        if (Build.VERSION.SDK_INT >= 29) {
            saved = FileUtils.saveBitmap(this.params.activity, this.params.bitmap, System.currentTimeMillis() + ".jpg", "xiaoyin/images/") != null;
        } else {
            saved = writeToGallery(params.bitmap, params.activity);
        }
        if (!saved) {
            ToastUtils.showTextToastLong(this.params.activity, "保存失败");
            return;
        }
        ToastUtils.showTextToastLong(this.params.activity, "保存成功");
    }
}
