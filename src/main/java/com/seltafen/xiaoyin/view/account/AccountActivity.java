/*
 * Account settings screen: shows the signed-in user's email, masked phone, QQ and WeChat binding
 * state and nickname. It lets the user change the avatar, nickname, email, phone and password,
 * bind or unbind QQ and WeChat, cancel the account or log out. Click handlers call the presenter,
 * which answers through the AccountView callbacks; each one returns early once the activity is
 * destroyed, then dismisses loading and updates a single row or toast. presenter.user is the
 * shared state that refreshUserInfo renders. EventBus delivers user-change events and WeChat user
 * info, so registering in initViews has to be matched by unregistering in onDestroy.
 */
package com.seltafen.xiaoyin.view.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import app.util.AppResources;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;
import app.font.FontManager;
import app.binding.UserProfileBinding;
import app.model.util.UserHolder;

import app.permission2.PermissionCallback;
import app.permission2.PermissionUtils;

import com.tencent.connect.UserInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.BaseDialog;
import com.seltafen.xiaoyin.base.dialog.EditDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.seltafen.xiaoyin.view.bind.email.BindEmailActivity;
import com.seltafen.xiaoyin.view.bind.phone.BindPhoneActivity;
import com.seltafen.xiaoyin.view.cancellation.LogoffActivity;
import com.seltafen.xiaoyin.view.forget.ForgetCodeActivity;
import com.seltafen.xiaoyin.view.modify.email.ModifyEmailActivity;
import com.seltafen.xiaoyin.view.modify.phone.ModifyPhoneActivity;
import com.seltafen.xiaoyin.view.modify.pwd.ModifyPwdActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import account.AccountView;
import account.AccountPresenter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements AccountView, View.OnClickListener, IUiListener, PermissionCallback
{
    public UserProfileBinding binding;
    public AccountPresenter presenter;

    /**
     * Created on the first avatar tap and reused after that, so its awaiting-result flag survives
     * between shows.
     */
    public SelectImageDialog imageDialog;


    //qq登录相关
    public Tencent tencent;
    /**
     * Receives the QQ login response, stores the token and openid on tencent, then asks for the
     * user info with this activity as listener; the activity's onComplete does the binding.
     */
    public IUiListener qqLoginListener;


    /**
     * Content uri made by openCamera for the camera app to write the photo into; read back or
     * deleted when the result arrives.
     */
    public Uri captureUri;
    /**
     * Handles the camera result. On anything other than RESULT_OK, the empty media entry created
     * for the capture is deleted so no blank image is left behind. On success the photo is copied
     * from the uri into crop.jpg in the temp dir and uploaded; onAvatarUpdated or onError2 later
     * dismiss the loading shown here.
     */
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() != Activity.RESULT_OK) {
                if (captureUri != null) {
                    getContentResolver().delete(captureUri, null, null);
                }
                return;
            }

            try {
                //截取的图片路径
                String cropFilename = FileUtils2.getTempDir(AccountActivity.this) + "crop.jpg";
                FileUtils.prepareFile(cropFilename);

                FileUtils.saveUriToFile(AccountActivity.this, captureUri.toString(), cropFilename);
                File cropFile = new File(cropFilename);
                // If the copy produced no file, nothing is uploaded and no loading is shown.
                if (cropFile.exists()) {
                    showLoading2();
                    //上传本地图片到服务器
                    presenter.uploadPhotos(new String[]{cropFile.getPath()});
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Dismissing here keeps a failed copy or upload call from leaving the loading
                // indicator on screen.
                dismissLoading();
            }
        }
    });


    @Override
    public ViewBinding getViewBinding() {
        binding = UserProfileBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        // Registered before anything else so events posted while this screen is open reach both
        // onEventMainThread methods.
        EventBus.getDefault().register(this);
        setSwipeBackEnabled(false);
        // The presenter has to exist before the avatar load below reads presenter.user.
        presenter = new AccountPresenter(this);
        binding.icon.setOnClickListener(this);
        getGlideRequestManager().load(presenter.user.getAvatarUrl()).into(binding.avatar);
        binding.avatar.setOnClickListener(this);
        binding.menuItem4.setOnClickListener(this);
        binding.menuItem1.setOnClickListener(this);
        binding.menuItem6.setOnClickListener(this);
        binding.menuItem8.setOnClickListener(this);
        binding.menuItem7.setOnClickListener(this);
        binding.menuItem3.setOnClickListener(this);
        binding.menuItem2.setOnClickListener(this);
        binding.menuItem5.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);


        // Handed to both tencent.login and Tencent.onActivityResultData. Only the login response
        // lands here; the follow-up user-info request reports to the activity itself, so failures
        // and cancels from either step end in the same activity handlers.
        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // openid uses optString, so a missing key yields an empty string, while a
                    // missing access_token or expires_in throws a JSONException that is caught
                    // below and printed.
                    String openId = jsonObject.optString("openid");

                    String accessToken = jsonObject.getString("access_token");
                    String expires = jsonObject.getString("expires_in");

                    // Token and openid must be set before getQQToken is read for the user-info
                    // request, and onComplete later reads the openid back from tencent.
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);

                    // 获取登录信息
                    new UserInfo(AccountActivity.this, tencent.getQQToken()).getUserInfo(AccountActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError error) {
                AccountActivity.this.onError(error);
            }

            @Override
            public void onCancel() {
                AccountActivity.this.onCancel();
            }

            @Override
            public void onWarning(int cancel) {

            }
        };
    }

    @Override
    public void initData() {
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 1 end here; all others go to the QQ SDK together with
        // qqLoginListener.
        if (requestCode == 1) {
            return;
        }


        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void onClick(View v) {

        if (v == binding.icon) {//返回上级

            onBackPressed();
        } else if (v.getId() == R.id.avatar) {//打开选择图片对话框

            if (imageDialog == null) {
                imageDialog = new SelectImageDialog(this);
                imageDialog.setClickListener(view -> onSelectImageClick(view));
            }

            imageDialog.show();
        } else if (v == binding.menuItem4) {//昵称

            // The dialog caps the nickname at 8 characters and hands the submitted text to
            // changeNickname.
            new EditDialog(AccountActivity.this).setHint("请输入用户昵称")
                    .setSubtitle("修改昵称").setText(presenter.user.getNickname())
                    .setMaxLength(8).setSubmitListener(this::changeNickname).show();
        } else if (v.getId() == R.id.menu_item_3) {//更换邮箱


            // With no email yet the user binds one, and the flag tells BindEmailActivity whether
            // the phone is empty too. Otherwise the login password is asked for first; the
            // presenter checks it, and ModifyEmailActivity opens from onPasswordVerified.
            if (TextUtils.isEmpty(presenter.user.getEmail())) {//邮件绑定

                BindEmailActivity.start(this, TextUtils.isEmpty(presenter.user.getPhone()));
            } else {

                new EditDialog(AccountActivity.this).setHint("输入登录密码")
                        .setSubtitle("更换邮箱").setText("").clearText()
                        .setConfirmText("下一步").setSubmitListener(this::changeEmail).show();
            }
        } else if (v.getId() == R.id.menu_item_2) {//更换手机号

            // Same pattern as the email branch: bind when there is no phone, else verify the
            // password via changePhone, which passes false to verifyPassword.
            if (TextUtils.isEmpty(presenter.user.getPhone())) {


                BindPhoneActivity.start(this, TextUtils.isEmpty(presenter.user.getEmail()));
            } else {

                new EditDialog(AccountActivity.this).setHint("输入登录密码")
                        .setSubtitle("更换手机号").setText("")
                        .clearText().setConfirmText("下一步")
                        .setSubmitListener(this::changePhone).show();
            }
        } else if (v.getId() == R.id.menu_item_7) {//微信绑定/解绑


            // Only the authorization request is sent here; binding happens in
            // onEventMainThread(WXUserInfo) once a WXUserInfo event is posted.
            if (TextUtils.isEmpty(presenter.user.getWxUnionId())) {//微信绑定
                showLoading2();

                IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

                SendAuth.Req req = new SendAuth.Req();

                //授权读取用户信息
                req.scope = "snsapi_userinfo";

                //自定义信息
                req.state = "wechat_login";

                //向微信发起授权请求
                wxAPI.sendReq(req);
            } else {


                // Unbinding is refused while this is the only login method, so the user always
                // keeps a way to log in.
                if (presenter.hasSingleLoginMethod()) {
                    ToastUtils.showTextToastLong(this, "请至少绑定一种登录方式");
                    return;
                }

                //解绑微信
                new MsgDialog(this).setDescription("解绑微信")
                        .setTitle("确定解绑微信吗，解绑后无法通过微信登录")
                        .setPositiveText("解绑").setGradientVisible(true).setPositiveTextColor(AppResources.getColorById(R.color.white))
                        .setNegativeListener(this::unbindWechat).show();
            }
        } else if (v.getId() == R.id.menu_item_6) {//QQ绑定/解绑

            if (TextUtils.isEmpty(presenter.user.getQqOpenId())) {//QQ绑定
                showLoading2();

                // Created once and reused for later binds; onComplete reads the openid from this
                // same instance.
                if (tencent == null) {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                }
                Tencent.setIsPermissionGranted(true);
                tencent.login(this, "all", qqLoginListener);

            } else {
                if (presenter.hasSingleLoginMethod()) {
                    ToastUtils.showTextToastLong(this, "请至少绑定一种登录方式");
                    return;
                }
                //解绑QQ
                new MsgDialog(this).setDescription("解绑QQ")
                        .setTitle("确定解绑QQ吗，解绑后无法通过QQ登录")
                        .setPositiveText("解绑").setGradientVisible(true)
                        .setPositiveTextColor(AppResources.getColorById(R.color.white))
                        .setNegativeListener(this::unbindQq).show();
            }
        } else if (v.getId() == R.id.menu_item_8) {//修改密码

            ModifyPwdActivity.launch(this);
        } else if (v.getId() == R.id.menu_item_1) {//忘记密码

            ForgetCodeActivity.start(this);
        } else if (v.getId() == R.id.menu_item_5) {//注销账号

            LogoffActivity.startLogoff(this);
        } else if (v == binding.titleText) {//退出登录

            new MsgDialog(this).setDescription("退出登录")
                    .setTitle("确定退出登录吗？")
                    .setPositiveText("退出").setGradientVisible(true)
                    .setPositiveTextColor(AppResources.getColorById(R.color.white))
                    .setNegativeListener(this::logout).show();
        }
    }

    @Override
    public void onComplete(Object response) {
        // Called by the user-info request started in qqLoginListener; the openid stored on tencent
        // is what gets bound.
        if (isDestroyed()) return;

        dismissLoading();
        presenter.bindQq(tencent.getOpenId());
    }

    @Override
    public void onError(UiError error) {
        // Shared by failures of the login step, forwarded from qqLoginListener, and of the
        // user-info step.
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showToastLong(this, R.string.qq_auth_failed);
    }

    @Override
    public void onCancel() {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showToastLong(this, R.string.qq_auth_cancel);
    }

    @Override
    public void onWarning(int cancel) {

    }


    /*------------------------------- Event -------------------------------*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity is passed as the callback, so onPermissionGranted or onPermissionDenied
        // below handle the outcome.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        // While the dialog awaits a camera result, appInForeground is set to true before
        // super.onResume runs, so the base class already sees the flag when this screen returns
        // from the camera.
        SelectImageDialog dialog = imageDialog;
        if (dialog != null && dialog.isAwaitingResult()) {
            BaseActivity.appInForeground = true;
        }
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        // Events that arrive after destroy or before initViews created the presenter are ignored.
        if (isDestroyed() || presenter == null) {
            return;
        }

        // Type 404 closes this screen; type 13 re-renders from the user held in UserHolder.
        if (event.getType() == 404) {

            this.finish();
        } else if (event.getType() == 13) {//用户信息变更

            onUserLoaded(UserHolder.getUser());
        }
    }

    //微信授权的用户信息的相关回调
    @Subscribe
    public void onEventMainThread(WXUserInfo data) {
        if (isDestroyed()) return;

        //获取到微信用户信息，进行绑定操作
        presenter.bindWeChat(data);
    }


    /*------------------------------- View -------------------------------*/
    @Override
    public void onPermissionGranted(int requestCode) {
        openCamera();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial shows a dialog whose confirm button opens this app's settings page.
        new BaseDialog.Builder(this).setTitleText(R.string.apply_permission).setMessageTextRes(R.string.permission_camera).setConfirmText(R.string.apply).setCancelText(R.string.cancel).setConfirmListener(this::openAppSettings).create().show();
    }

    @Override
    public void onAvatarUpdated(String url, String message) {

        if (isDestroyed()) return;

        // Event 13 is posted, so this screen's own onEventMainThread also reloads the user from
        // UserHolder.
        EventBus.getDefault().post(new Event(13));

        dismissLoading();
        // Both listener methods return false, so Glide still puts the loaded bitmap, or its error
        // handling, into the avatar view.
        getGlideRequestManager().asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(binding.avatar);
        ToastUtils.showTextToastLong(this, message);
    }

    @Override
    public void onNicknameUpdated(String nickname, String message) {
        if (isDestroyed()) return;

        dismissLoading();
        binding.nicknameText.setText(nickname);
        EventBus.getDefault().post(new Event(13));
        ToastUtils.showTextToastLong(this, message);
    }

    @Override
    public void onEmailUnbound(String successMsg) {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showTextToastLong(this, successMsg);
        // Only the row text changes here; presenter.user keeps its old value until a user reload.
        binding.infoText.setText(R.string.no_bind);
    }

    @Override
    public void onPhoneUnbound(String successMsg) {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showTextToastLong(this, successMsg);
        binding.levelText.setText(R.string.no_bind);
    }

    @Override
    public void onWeChatUnbound(String successMsg) {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showTextToastLong(this, successMsg);
        binding.fansText.setText(R.string.no_bind);
    }

    @Override
    public void onWeChatBound(String message, String userInfo) {
        if (isDestroyed()) return;

        dismissLoading();
        binding.fansText.setText(R.string.bind_ed);
        ToastUtils.showTextToastLong(this, message);
    }

    @Override
    public void onQqUnbound(String message) {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showTextToastLong(this, message);
        binding.followText.setText(R.string.no_bind);
    }

    @Override
    public void onQqBound(String message, String userInfo) {
        if (isDestroyed()) return;

        dismissLoading();
        binding.followText.setText(R.string.bind_ed);
        ToastUtils.showTextToastLong(this, message);
    }


    @Override
    public void onPasswordVerified(String message, boolean changeEmail) {
        if (isDestroyed()) return;

        ToastUtils.showTextToastLong(this, message);
        dismissLoading();
        // The flag is the one given to verifyPassword: true from changeEmail, false from
        // changePhone.
        if (changeEmail) {//修改邮箱

            ModifyEmailActivity.start(this);
        } else {//修改手机号

            ModifyPhoneActivity.start(this);
        }

    }

    @Override
    public void onUserLoaded(User user) {
        if (isDestroyed()) return;

        // Replacing the shared user means refreshUserInfo and later click branches see the new
        // values.
        presenter.user = user;
        refreshUserInfo();
    }

    @Override
    public void onError2(String msg) {
        if (isDestroyed()) return;

        dismissLoading();
        ToastUtils.showTextToastLong(this, msg);
    }

    /*------------------------------- private 私有方法 -------------------------------*/

    /**
     * 图片上传
     */
    private void uploadImages(String[] photos) {
        showLoading2();
        presenter.uploadPhotos(photos);
    }


    /**
     * Inserts an empty image row into MediaStore, on external storage when it is mounted and
     * internal otherwise; if the insert returns null, openCamera does not launch the camera.
     */
    public final Uri createImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 点击事件：选择照片或拍照
     */
    private void onSelectImageClick(View v) {
        if (v.getId() == R.id.first_text) {
            // Set before the camera opens so onResume can recognise the return from it.
            imageDialog.setAwaitingResult(true);

            openCamera();
        } else if (v.getId() == R.id.third_text) {
            AccountActivity accountActivity = AccountActivity.this;
            // The paths the picker returns go to uploadImages, which shows loading and uploads
            // them.
            ImagePickerActivity.startPicker(this, imgUris -> accountActivity.uploadImages(imgUris), 1, true, true);
        }
        // The dialog closes after any option, including ones that trigger nothing here.
        imageDialog.dismiss();
    }


    public final void openCamera() {
        // Without camera permission an explanation dialog comes first; its button requests
        // permission with request code 1, and onPermissionGranted calls back into this method to
        // try again.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            captureUri = createImageUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureUri != null) {
                // The URI grants let the camera app read and write captureUri; appInForeground is
                // set just before leaving for the camera.
                BaseActivity.appInForeground = true;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureLauncher.launch(intent);
            }
        } else {
            new MsgDialog(this).setDescription("小隐笔记申请获取相机权限").setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内拍摄照片用于修改头像、添加日记图片。").setPositiveText("申请").setNegativeListener(this::requestCameraPermission).show();
        }
    }

    private void requestCameraPermission(View v) {
        PermissionUtils.requestPermissions(this, 1, Manifest.permission.CAMERA);
    }

    private void openAppSettings(View v) {
        // Opens this app's system details page, where the camera permission can be granted by
        // hand.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    public final void refreshUserInfo() {
        // An empty email or phone shows the not-bound text, and the phone is shown masked by the
        // presenter; the QQ and WeChat rows only show bound or not bound.
        binding.infoText.setText(TextUtils.isEmpty(presenter.user.getEmail()) ? getResources().getString(R.string.no_bind) : presenter.user.getEmail());
        binding.levelText.setText(TextUtils.isEmpty(presenter.user.getPhone()) ? getResources().getString(R.string.no_bind) : presenter.maskPhone(presenter.user.getPhone()));

        binding.followText.setText(TextUtils.isEmpty(presenter.user.getQqOpenId()) ? R.string.no_bind : R.string.bind_ed);
        binding.fansText.setText(TextUtils.isEmpty(presenter.user.getWxUnionId()) ? R.string.no_bind : R.string.bind_ed);


        binding.nicknameText.setText(presenter.user.getNickname());

        // The change-email and change-phone rows are hidden when hasNoEmailOrPhone returns true
        // and shown again otherwise, so each refresh brings them back in line with the current
        // user.
        if (presenter != null && presenter.hasNoEmailOrPhone()) {
            binding.menuItem3.setVisibility(View.GONE);
            binding.menuItem2.setVisibility(View.GONE);
        } else {
            binding.menuItem3.setVisibility(View.VISIBLE);
            binding.menuItem2.setVisibility(View.VISIBLE);
        }
    }

    /*------------------------------- 修改操作 -------------------------------*/

    //修改昵称
    private void changeNickname(AppCompatEditText et, String content) {
        // Unlike the other changes no loading is shown; onNicknameUpdated or onError2 report the
        // result.
        presenter.updateNickname(content);
    }

    /**
     * 修改邮箱：验证密码
     */
    private void changeEmail(AppCompatEditText et, String content) {
        showLoading2();
        presenter.verifyPassword(content, true);
    }

    /**
     * 修改手机：验证密码
     */
    private void changePhone(AppCompatEditText et, String content) {
        showLoading2();
        presenter.verifyPassword(content, false);
    }

    private void unbindWechat(View view) {
        showLoading2();
        // 202 is the code this screen passes to unbind WeChat; unbindQq passes 203.
        presenter.unbindAccount(202, null);
    }


    private void unbindQq(View view) {
        showLoading2();
        presenter.unbindAccount(203, null);
    }

    /**
     * 退出登录
     */
    private void logout(View view) {
        // The welcome screen starts first, then the stored session, theme and font are cleared and
        // event 16 is posted before this screen finishes.
        WelcomeActivity.start(this);

        //清除缓存
        SettingsStore.getInstance().logout();
        ThemeUtils.setCurrentTheme(ThemeUtils.createDefaultTheme());
        FontManager.clearCurrentFont();
        EventBus.getDefault().post(new Event(16));
        this.finish();
    }

    /**
     * Started with no extras; everything shown comes from the presenter's user.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }
}
