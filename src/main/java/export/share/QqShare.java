/*
 * Shares the builder's bitmap through the Tencent SDK. execute saves the image, turns the saved
 * location into a content Uri and grants the QQ package read access. It then passes a Bundle to
 * shareToQQ with this object as the listener. The SDK later calls onError, onCancel or onComplete,
 * and each of these only shows a toast on the builder's activity; onWarning does nothing.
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

public class QqShare extends ShareAction implements IUiListener {

    public Tencent tencent;

    public QqShare(Builder builder) {
        super(builder);
        // The Tencent instance is built once per share action from the application context rather
        // than from the activity.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", builder.activity.getApplicationContext());
    }

    @Override
    public void execute() {
        String outputUrl = ShareAction.saveImage(params.activity, params.bitmap);
        // An empty result means saving failed; execute then returns with no toast and no share.
        if (TextUtils.isEmpty(outputUrl))
            return;
        Uri imageUri;
        // From API 29 the saved value is parsed as a Uri as it is. Below that it is treated as a
        // file path and wrapped by the app's FileProvider, whose authority must match the manifest
        // entry or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 29) {
            imageUri = Uri.parse(outputUrl);
        } else {
            imageUri = FileProvider.getUriForFile(
                    params.activity,
                    "com.seltafen.xiaoyin.provider",
                    new File(outputUrl)
            );
        }
        // The grant must come before shareToQQ so the receiving package can open imageUri when it
        // handles the share.
        params.activity.grantUriPermission("com.tencent.mobileqq", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Tencent.setIsPermissionGranted(true);
        Bundle bundle = new Bundle();
        // The Bundle carries a filesystem path derived back from imageUri, not the Uri itself.
        bundle.putString("imageLocalUrl", ShareAction.getPathFromUri(params.activity, imageUri));
        bundle.putString("appName", params.fileName);
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);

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
