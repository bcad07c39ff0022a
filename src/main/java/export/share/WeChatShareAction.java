/*
 * Shares the builder's bitmap as an image through the WeChat SDK. It checks that the app is
 * installed, stores the bitmap via ShareAction.saveImage, turns the result into a Uri the
 * receiving package can read, and sends a SendMessageToWX request.
 */
package export.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

public class WeChatShareAction extends WeChatShare {
    public WeChatShareAction(Builder builder) {
        super(builder);
    }

    @Override
    public void execute() {
        try {
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showTextToastLong(this.params.activity, "没有安装微信");
                return;
            }
            String filePath = ShareAction.saveImage(params.activity, params.bitmap);
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showTextToastLong(this.params.activity, "图片不存在");
                return;
            }

            // From API 29 saveImage returns a Uri string, so it is parsed. Earlier versions return
            // a file path, which FileProvider turns into a content Uri under the given authority.
            // The read grant to the receiving package is needed because the Uri is passed along as
            // the image path.
            Uri imgUri;
            if (Build.VERSION.SDK_INT >= 29) {
                imgUri = Uri.parse(filePath);
            } else {
                imgUri = FileProvider.getUriForFile(params.activity, "com.seltafen.xiaoyin.provider", new File(filePath));
            }
            params.activity.grantUriPermission("com.tencent.mm", imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(imgUri.toString());

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = 1;
            wxApi.sendReq(req);
        } catch (Exception e) {
            ToastUtils.showTextToastLong(this.params.activity, "分享失败");
            e.printStackTrace();
        }
    }
}
