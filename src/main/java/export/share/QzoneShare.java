/*
 * Shares the builder's bitmap through the Tencent SDK in the same way as QqShare. It saves the
 * image, builds a content Uri, grants read access and hands a Bundle to shareToQQ, with this
 * object as the listener whose callbacks only show toasts. It differs from QqShare in two ways:
 * the Tencent instance is created with the FileProvider authority, and the Bundle has no cflag
 * entry.
 */
package export.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import app.util.ToastUtils;

public class QzoneShare extends ShareAction implements IUiListener {

    public Tencent tencent;

    public QzoneShare(Builder builder) {
        super(builder);
        // The third argument gives the SDK the same FileProvider authority used below for pre-29
        // Uris, so the two strings must stay equal.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID_2", builder.activity.getApplicationContext(), "com.seltafen.xiaoyin.provider");
    }

    @Override
    public void execute() {
        String outputUrl = ShareAction.saveImage(params.activity, params.bitmap);
        // A failed save returns silently, with no toast.
        if (TextUtils.isEmpty(outputUrl))
            return;
        Uri imageUri;
        // On API 29 and later the saved value is taken as a Uri string; earlier versions treat it
        // as a file path and wrap it through FileProvider.
        if (Build.VERSION.SDK_INT >= 29) {
            imageUri = Uri.parse(outputUrl);
        } else {
            imageUri = FileProvider.getUriForFile(
                    params.activity,
                    "com.seltafen.xiaoyin.provider",
                    new File(outputUrl)
            );
        }
        params.activity.grantUriPermission("com.tencent.mobileqq", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Tencent.setIsPermissionGranted(true);
        Bundle bundle = new Bundle();
        // The SDK receives a path converted back from imageUri, and unlike QqShare no cflag value
        // is added before sending.
        bundle.putString("imageLocalUrl", ShareAction.getPathFromUri(params.activity, imageUri));
        bundle.putString("appName", params.fileName);
        bundle.putInt("req_type", 5);
        tencent.shareToQQ(params.activity, bundle, this);
    }

    @Override
    public void onWarning(int errorCode) { }

    @Override
    public void onError(UiError authError) {
        ToastUtils.showTextToastLong(params.activity, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showTextToastLong(params.activity, "分享取消");
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.showTextToastLong(params.activity, "成功分享");
    }
}
