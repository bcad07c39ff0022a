/*
 * Hosts a full-screen WebView that loads the bundled invite page and connects it to native
 * actions. initViews adds the web view to the binding's frame container and registers a JsBridge
 * whose callbacks let the page close the screen, copy text, show toasts and loading, open the
 * invite-code input and open the share sheet. Once fonts load, it pushes the user's invite data
 * into the page through initInviteInfo. Share-sheet taps pass a storage or media-image permission
 * check, then the dialog's content view is captured as a bitmap and handed to the chosen
 * ShareAction. onDestroy releases the web view.
 */
package com.seltafen.xiaoyin.view.invite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import app.binding.FrameContainerBinding;
import app.invite.InvitePresenter;
import app.invite.InvitePresenterImpl;
import app.invite.InviteView;
import app.invite.JsBridge;
import app.invite.JsCallback;
import app.permission2.PermissionCallback;
import app.permission2.PermissionUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.ScreenshotUtils;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.EditDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.widget.H5WebView;

import export.share.SaveAction;
import export.share.ShareAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteActivity extends BaseActivity implements InviteView, View.OnClickListener, PermissionCallback {

    public FrameContainerBinding binding;
    public H5WebView webView;
    /**
     * Its user supplies the invite code, nickname and key value sent to the page in onFontLoaded;
     * it is created before loadUrl, so it is set when that callback reads it.
     */
    public InvitePresenterImpl webBridge;
    /**
     * Created on the first share request and reused afterwards, so its adapter and item listener
     * are set up only once.
     */
    public InviteDialog inviteDialog;
    /**
     * Request code shared by the image and storage permission requests.
     */
    public final int requestCode = 3;

    @Override
    public void applyTheme() {
        setTheme(R.style.AppThemeFullScreen);
    }

    @Override
    public void applyStatusBarTheme() {
        setStatusBarDark(true);
        setNavigationBarColor(AppResources.getColorById(R.color.bottom_wrapper_view));
    }

    @Override
    public void initData() {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        // The web view is built in code and added to binding.frameContainer, so binding must
        // already be set by getViewBinding when this runs.
        webView = new H5WebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.frameContainer.addView(webView);
        webBridge = new InvitePresenterImpl(this);
        webView.setDismissLongClick(true);
        // Exposed to the page script as "nativeInterface"
        webView.bindJsInterface("nativeInterface", new JsBridge(new JsCallback() {
            @Override
            public void navBack() {
                // Each bridge callback returns early once the activity is destroyed, so late page
                // calls do not open dialogs or toasts on a dead window.
                if (isDestroyed()) return;
                finish();
            }

            @Override
            public void showShareInviteDialog() {
                if (isDestroyed()) return;
                showInviteDialog();
            }

            @Override
            public void copyText(String text) {
                if (isDestroyed()) return;
                DeviceUtils.copyToClipboard(InviteActivity.this, text);
                ToastUtils.showTextToastLong(InviteActivity.this, "复制成功");
            }

            @Override
            public void showInputInviteCodeDialog() {
                if (isDestroyed()) return;
                // The dialog is non-dismissible and caps input at 10 characters; on submit the
                // text goes to applyInviteCode.
                new EditDialog(InviteActivity.this)
                        .setSubtitle("填写邀请码")
                        .setHint("粘贴或输入邀请码")
                        .setText("")
                        .setMaxLength(10)
                        .setDismissible(false)
                        .setConfirmText("确定")
                        .setSubmitListener(this::applyInviteCode).show();
            }

            @Override
            public void showLoading(String message) {
                if (isDestroyed()) return;
                showLoadingWithMessage(message);
            }

            @Override
            public void showToast(String message) {
                if (isDestroyed()) return;
                ToastUtils.showTextToastLong(InviteActivity.this, message);
            }

            @Override
            public void hideLoading() {
                if (isDestroyed()) return;
                dismissLoading();
            }

            @Override
            public void onInviteSuccess() {
                if (isDestroyed()) return;
                // Broadcasts an Event on the default EventBus so subscribers can react to the
                // successful invite.
                EventBus.getDefault().post(new Event(14714));
            }

            // For the input ab"c, Gson yields "ab\"c", so the script becomes
            // javascript:inputInviteCode("ab\"c"); and quotes in the input cannot break the call.
            private void applyInviteCode(AppCompatEditText editText, String text) {
                // The code is passed as an escaped JSON string literal
                webView.runScript(String.format("javascript:inputInviteCode(%s);", new Gson().toJson(text)));
            }
        }));
        webView.setOnPageFinishListener(new H5WebView.PageFinishListener() {

            @Override
            public void onReleased() {

            }

            @Override
            public void onFontLoaded() {
                if (isDestroyed()) return;
                // Builds a string-only map of invite code, nickname, invite key value and status
                // bar height, serialised as one JSON object argument to initInviteInfo.
                Map<String, String> map = new HashMap<>();
                map.put("inviteCode", webBridge.user.getInviteCode());
                map.put("nickname", webBridge.user.getNickname());
                map.put("keyValue", webBridge.user.getActivityInfo().getInviteKeyValue());
                // The status bar height is converted from px to dp before it is stringified.
                map.put("statusHeight", String.valueOf(DeviceUtils.pxToDp(InviteActivity.this, DeviceUtils.getStatusBarHeight(InviteActivity.this))));
                webView.runScript(String.format("javascript:initInviteInfo(%s);", new Gson().toJson(map)));
            }
        });
        // The bridge and finish listener are attached before this load, so they are in place for
        // the first page load.
        webView.loadUrl("file:///android_asset/xy/index.html#/invite");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void setPresenter(InvitePresenter shareObj) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is only assigned in initViews, so this check covers destruction before the views
        // were built.
        if (null != webView) {
            webView.release();
        }
    }

    public final void showInviteDialog() {
        if (null == inviteDialog) {
            inviteDialog = new InviteDialog(this);
            // Item taps report the adapter position, which checkStoragePermission passes on to
            // saveOrShareImage.
            inviteDialog.setOnItemClickListener((view, position, itemId) -> checkStoragePermission(view, position, itemId));
        }
        inviteDialog.show();
    }

    private void checkStoragePermission(View view, int position, long itemId) {
        // On API 33 and above the needed permission is READ_MEDIA_IMAGES; below that it is
        // WRITE_EXTERNAL_STORAGE. With the permission held the action runs at once; otherwise an
        // explanation dialog is shown and the request is made from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                saveOrShareImage(position);
            } else {
                new MsgDialog(this)
                        .setDescription("小隐笔记申请获取存储权限").setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener(this::requestImagePermission)
                        .show();
            }
        } else {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveOrShareImage(position);
            } else {
                new MsgDialog(this)
                        .setDescription("小隐笔记申请获取存储权限").setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener(this::requestStoragePermission)
                        .show();
            }
        }
    }

    public final void saveOrShareImage(int position) {
        // Looks up the tapped ShareAction by adapter position; a null item ends the call silently.
        ShareAction action = inviteDialog.getShareAdapter().getItem(position);
        if (action == null) return;
        // Captures the dialog's frameOne view. A null or recycled bitmap shows a save-failed toast
        // for a SaveAction and a share-failed toast for anything else.
        Bitmap bitmap = ScreenshotUtils.captureView(inviteDialog.getContentView());
        if (null == bitmap || bitmap.isRecycled()) {
            ToastUtils.showTextToastLong(this, action instanceof SaveAction ? "保存失败" : "分享失败");
            return;
        }
        // The bitmap must be attached before execute, which performs the share or save with it.
        action.setBitmap(bitmap);
        action.execute();
    }

    @Override
    public ViewBinding getViewBinding() {
        // Inflates and stores the binding that initViews later uses to host the web view.
        binding = FrameContainerBinding.inflate(getLayoutInflater());
        return binding;
    }

    private void requestImagePermission(View view) {
        PermissionUtils.requestPermissions(this, requestCode, Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void requestStoragePermission(View view) {
        PermissionUtils.requestPermissions(this, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void start(Context context) {
        // Launches without extras; the page gets its data from the presenter's user.
        context.startActivity(new Intent(context, InviteActivity.class));
    }
}
