/*
 * Shares to WeChat through its open SDK, either the builder's bitmap as an image or a link built
 * from params. The constructor registers an API object and immediately feeds the activity's intent
 * to handleIntent, which routes incoming requests to onReq and responses to onResp. execute saves
 * the image, builds a content Uri, grants read access to the WeChat package and sends an image
 * message to a chat session. shareWebpage sends a link message to the scene its argument selects.
 * onResp maps result codes to toasts.
 */
package export.share;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.seltafen.xiaoyin.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import app.util.FileUtils;
import app.util.ToastUtils;

public class WeChatShare extends ShareAction implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    public WeChatShare(Builder builder) {
        super(builder);
        wxApi = WXAPIFactory.createWXAPI(builder.activity, "YOUR_WECHAT_APP_ID", false);
        // Calling handleIntent here means an activity started with a WeChat request or response is
        // dispatched to this object as soon as it is built.
        wxApi.handleIntent(builder.activity.getIntent(), this);
    }

    @Override
    public void execute() {
        try {
            // This is checked first so nothing is written to storage when the app is missing.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showTextToastLong(params.activity, "没有安装微信");
                return;
            }

            String outputUrl = ShareAction.saveImage(params.activity, params.bitmap);
            if (TextUtils.isEmpty(outputUrl)) {
                ToastUtils.showTextToastLong(params.activity, "图片不存在");
                return;
            }
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 29) {
                imageUri = Uri.parse(outputUrl);
            } else {
                imageUri = FileProvider.getUriForFile(
                        params.activity,
                        "com.seltafen.xiaoyin.provider",
                        new File(outputUrl)
                );
            }
            params.activity.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imageUri.toString());
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is the transaction id, so two sends in the same
            // millisecond share one id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            boolean sendSuccess = wxApi.sendReq(req);

            // When sendReq accepts the request, the outcome arrives later in onResp; only a
            // rejected send goes on to the size check.
            if (sendSuccess)
                return;

            long size = FileUtils.getFileSize(outputUrl);
            // 15 * 1024 * 1024 is 15,728,640 bytes. A rejected image below that size gets no toast
            // at all.
            if (size >= 15 * 1024 * 1024)
                ToastUtils.showTextToastLong(params.activity, "图片大小超出微信分享限制，请保存相册分享");
        } catch (Exception ex) {
            // Any exception from the install check, saving, Uri creation or the SDK ends in a
            // generic failure toast and a stack trace.
            ToastUtils.showTextToastLong(params.activity, "分享失败");
            ex.printStackTrace();
        }
    }

    public void shareWebpage(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link comes from params.folder, the title from fileName and the description from
        // filePath. The thumbnail is a bundled mipmap decoded on every call.
        webpage.webpageUrl = params.folder;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.setThumbImage(BitmapFactory.decodeResource(params.activity.getResources(), R.mipmap.seal));
        msg.title = params.fileName;
        msg.description = params.filePath;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 sends to a chat session; any other value posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // An incoming request triggers a webpage share, with ERR_OK passed as the value
        // shareWebpage compares with 0 to choose the scene.
        shareWebpage(BaseResp.ErrCode.ERR_OK);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes other than these three show nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showTextToastLong(params.activity, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showTextToastLong(params.activity, "取消分享");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showTextToastLong(params.activity, "分享失败");
                break;
        }
    }
}
