/*
 * Runs a sign-in and registration screen with an email/password form, a phone/SMS-code form, and
 * WeChat and QQ authorization, and implements LoginView so LoginPresenter can report results back.
 * initViews wires the clickable views to onClick, and initData creates the presenter and registers
 * its SMS event handler; onDestroy undoes the EventBus and SMS registrations. Every login path
 * checks the consent checkbox (drawableImage's selected state, persisted in SettingsStore) and
 * otherwise opens a consent dialog that remembers which action to resume. QQ results arrive
 * through onActivityResult and the IUiListener callbacks, WeChat results through a WXUserInfo
 * EventBus event, and presenter callbacks toast, re-enable the code button, hide loading or move
 * on to HomeActivity.
 */
package com.seltafen.xiaoyin.view.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppResources;
import app.util.ClickGuard;
import app.util.SettingsStore;
import app.util.ToastUtils;

import androidx.core.content.ContextCompat;

import androidx.core.util.Pair;

import androidx.core.app.ActivityOptionsCompat;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.binding.LoginFormBinding;

import app.font.FontManager;

import app.login.LoginPresenter;
import app.login.LoginView;

import com.tencent.connect.UserInfo;

import app.model.util.VipUtils;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.view.vip.VIPMultiActivity;
import com.seltafen.xiaoyin.view.welcome.CancelProtocolDialog;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the IUiListener for the QQ user-info step and as the click listener for every view
 * registered in initViews; authListener handles the earlier QQ login step.
 */
public class RegisterActivity extends BaseActivity implements LoginView, IUiListener, View.OnClickListener {


    /**
     * Set true in initViews and false in onDestroy; being static, it is shared by all instances of
     * this screen.
     */
    public static boolean active = false;
    /**
     * Handles the QQ login step: it stores the token and open id on tencentAuth, then requests
     * user info with this activity as listener. It is created in initData.
     */
    public IUiListener authListener;

    /**
     * Created on the first QQ login and reused afterwards; onComplete reads its open id, which
     * authListener stores before the user-info request.
     */
    public Tencent tencentAuth;

    /**
     * Used as the dialog's agree-button action and performs no work, so the pending action from
     * showProtocolDialog runs only through the other listener.
     */
    public static void onDialogCancel(View v) {

    }

    /**
     * Ignores rapid repeated clicks via ClickGuard, then opens this screen with a shared-element
     * transition pairing the two views with the names tvName and tvRegister, which the target
     * views need for the animation to match.
     */
    public static void startWithTransition(Activity activity, AppTextView textName, AppTextView textRegister) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, RegisterActivity.class);
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(textName, "tvName"), Pair.create(textRegister, "tvRegister")).toBundle();
        ContextCompat.startActivity(activity, intent, options);
    }

    /**
     * Plain start with no transition or click guard; the consent dialog's tag 2 uses it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Assigned only inside getViewBinding, so it is null until that method runs; initViews and all
     * callbacks depend on it.
     */
    public LoginFormBinding binding;

    @Override
    public LoginFormBinding getViewBinding() {
        return binding = LoginFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive WXUserInfo
        // events.
        EventBus.getDefault().register(this);
        active = true;
        setSwipeBackEnabled(false);
        // Both password inputs start masked, matching the unselected ps_hide state the two toggles
        // in onClick expect.
        binding.inputFifth.hidePassword();
        binding.inputThird.hidePassword();
        // The email tab starts selected; submitLogin uses textSecond's selected state to choose
        // email registration or SMS verification.
        binding.textSecond.setSelected(true);
        binding.textSecond.getPaint().setFakeBoldText(true);
        binding.textSecond.setOnClickListener(this);
        binding.textFourth.setOnClickListener(this);
        binding.textFifth.setOnClickListener(this);
        binding.imageThird.setOnClickListener(this);
        binding.imageFirst.setOnClickListener(this);
        binding.imageFifth.setOnClickListener(this);
        binding.imageSecond.setOnClickListener(this);
        binding.imageFourth.setOnClickListener(this);
        binding.textThird.setOnClickListener(this);
        binding.imageSeventh.setOnClickListener(this);
        binding.imageSixth.setOnClickListener(this);
        binding.frameContainer.setOnClickListener(this);
        // Restores consent from SettingsStore: selected shows icon_checked at alpha "FF",
        // unselected shows no image at alpha "33". The frameContainer branch of onClick repeats
        // this block after toggling.
        binding.drawableImage.setSelected(SettingsStore.getInstance().isRegisterProtocolAllowed());
        if (binding.drawableImage.isSelected()) {
            binding.drawableImage.setImageResource(R.mipmap.icon_checked);
            binding.drawableImage.setFollowThemeAlpha("FF");
        } else {
            binding.drawableImage.setImageResource(0);
            binding.drawableImage.setFollowThemeAlpha("33");
        }
        // Shows the clear button imageFirst only while the trimmed input is non-empty, so an input
        // of only spaces keeps it hidden.
        binding.inputSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.imageFirst.setVisibility(binding.inputSecond.getTextTrim().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Same rule for the phone input and its clear button imageSecond.
        binding.inputFourth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.imageSecond.setVisibility(binding.inputFourth.getTextTrim().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The default theme's highlight color fills both color slots of the click-range spec; the
        // listener gets the tapped range's index, with 0 opening the terms page and any other
        // index the privacy page.
        binding.richText.setClickRange(String.format("7,13,#%s;14,22,#%s", ThemeUtils.createDefaultTheme().getHighlightColor(), ThemeUtils.createDefaultTheme().getHighlightColor()));
        binding.richText.setClickSpanListener((index, title) -> {
            if (index == 0) {
                WebActivity.startWithUrlAndTitle(RegisterActivity.this, "http://www.app-host.example/terms_xy.html", "用户条款");
            } else {
                WebActivity.startWithUrlAndTitle(RegisterActivity.this, "http://www.app-host.example/policy_xy.html", "隐私政策");

            }
        });
    }

    /**
     * Seconds left before the code button is enabled again; showAlert sets it to 60 and the
     * handler runnable counts it down.
     */
    public int countdown = 0;

    /**
     * Created while the activity is built on the main thread, so its runnables update views there;
     * onDestroy clears its callbacks and sets it to null.
     */
    public Handler handler = new Handler();

    @Override
    public void initData() {
        setStatusBarDark(true);
        // The presenter must exist before its smsEventHandler can be registered; onDestroy
        // unregisters that same handler object.
        presenter = new LoginPresenter(this);
        SMSSDK.registerEventHandler(presenter.smsEventHandler);
        authListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // openid is read with optString and becomes empty when absent, while a missing
                    // access_token or expires_in throws; the catch only logs, so no user-info
                    // request is made then.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String openid = jsonObject.optString("openid");
                    String access_token = jsonObject.getString("access_token");
                    String expires_in = jsonObject.getString("expires_in");
                    tencentAuth.setAccessToken(access_token, expires_in);
                    tencentAuth.setOpenId(openid);
                    //获取用户信息
                    UserInfo action = new UserInfo(RegisterActivity.this, tencentAuth.getQQToken());
                    // The user-info result goes to this activity's onComplete, onError or
                    // onCancel, not back to authListener.
                    action.getUserInfo(RegisterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError authError) {
                // Errors and cancels in the login step reuse the activity's handlers, so both QQ
                // steps report failures the same way.
                RegisterActivity.this.onError(authError);
            }

            @Override
            public void onWarning(int i) {

            }

            @Override
            public void onCancel() {
                RegisterActivity.this.onCancel();
            }
        };
    }

    /**
     * Created in initData; onDestroy, the WeChat event handler and every login path dereference
     * it.
     */
    public LoginPresenter presenter;

    @Override
    public void applyTheme() {

    }

    @Override
    public void applyStatusBarTheme() {
        // Only the navigation bar is tinted here; applyTheme does nothing.
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static flag, drops any pending countdown runnable, then undoes the EventBus
        // and SMS registrations made in initViews and initData.
        active = false;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
        SMSSDK.unregisterEventHandler(presenter.smsEventHandler);

    }

    @Subscribe
    public void onEventMainThread(WXUserInfo info) {
        // Receives the WeChat user info posted on the default EventBus and hands it to the
        // presenter, whose result comes back through the LoginView callbacks.
        presenter.loginWithWechat(info);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the QQ authorization result to the SDK with this activity passed as the
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, RegisterActivity.this);

    }

    @Override
    public void onCancel() {
        // Each view callback returns early once the activity is destroyed, since the SDK or
        // presenter may answer after the screen has closed.
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(this, R.string.login_failed, ThemeUtils.createDefaultTheme());
        hideLoading();
    }

    @Override
    public void onComplete(Object response) {
        if (isDestroyed()) {
            return;
        }
        // The loading indicator shown here stays until a later presenter callback hides or
        // dismisses it.
        showLoading();
        String openId = tencentAuth.getOpenId();
        //qq登录
        presenter.loginWithQq(openId, response);

    }

    @Override
    public void onError(UiError authError) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(this, R.string.login_error, ThemeUtils.createDefaultTheme());
        hideLoading();
    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void showAlert(int resId) {
        if (isDestroyed()) {
            return;
        }
        // Disables the code button textThird and starts the countdown that re-enables it.
        hideLoading();
        ToastUtils.showThemedToastLong(RegisterActivity.this, resId, ThemeUtils.createDefaultTheme());
        binding.textThird.setEnabled(false);
        countdown = 60;
        // Countdown example: the first tick runs 1 s after the alert and shows "60 秒", then each
        // tick shows the value and decrements it. "1 秒" appears at 60 s, and "重新获取" replaces it at
        // 61 s. The button stays disabled until then; calling this again resets countdown to 60
        // and replaces any runnable that is still running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdown == 0) {
                    binding.textThird.setText("重新获取");
                    binding.textThird.setEnabled(true);
                    handler.removeCallbacksAndMessages(null);
                } else {
                    binding.textThird.setText(String.format("%s 秒", countdown));
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
            }
        }, 1000);

    }

    @Override
    public void showWarning(int resId) {
        if (isDestroyed()) {
            return;
        }
        hideLoading();
        ToastUtils.showThemedToastLong(RegisterActivity.this, resId, ThemeUtils.createDefaultTheme());
        // Unlike showAlert, this re-enables the code button at once and starts no countdown;
        // showToast, showMessage, showErrorMessage, showNotice and showErrorTip do the same.
        binding.textThird.setEnabled(true);
    }

    @Override
    public void showToast(int resId) {
        if (isDestroyed()) {
            return;
        }
        binding.textThird.setEnabled(true);
        hideLoading();
        ToastUtils.showThemedToastLong(RegisterActivity.this, resId, ThemeUtils.createDefaultTheme());
    }

    @Override
    public void showMessage(String msg) {
        if (isDestroyed()) {
            return;
        }

        hideLoading();
        ToastUtils.showThemedTextToastLong(RegisterActivity.this, msg, ThemeUtils.createDefaultTheme());
        binding.textThird.setEnabled(true);
    }

    @Override
    public void onSuccess(int type, User user) {
        if (isDestroyed()) {
            return;
        }
        // type is used as a string resource id for the toast.
        ToastUtils.showThemedToastLong(RegisterActivity.this, type, ThemeUtils.createDefaultTheme());
        // A change-login user who is not VIP gets VIPMultiActivity with 2, otherwise a new user
        // gets VIPActivity with 9; in every case HomeActivity then starts and this screen
        // finishes.
        if (user.getIsChangeLogin() == 1 && !VipUtils.isVip(user)) {
            VIPMultiActivity.launch(RegisterActivity.this, false, 2);

        } else if (user.getIsNewUser() == 1) {
            VIPActivity.launch(this, false, 9);
        }

        HomeActivity.startNormal(this);
        finish();
        dismissLoading();

    }

    @Override
    public void onUserLoaded(int type, User user) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        // Clears the cached theme and font, saves the user, then posts Event(10) on EventBus
        // before choosing where to go.
        ThemeUtils.clearCurrentTheme();
        FontManager.forgetCurrentFont();

        ToastUtils.showThemedToastLong(RegisterActivity.this, type, ThemeUtils.createDefaultTheme());
        SettingsStore.getInstance().saveUser(user);
        EventBus.getDefault().post(new Event(10));
        int isChangeLogin = user.getIsChangeLogin();
        // Example: isChangeLogin 1 and not VIP starts Home with false, then VIPMultiActivity with
        // 2; isNewUser 1 and not VIP starts Home with true; a VIP user always gets Home with
        // false.
        if (isChangeLogin == 1 && !VipUtils.isVip(user)) {
            HomeActivity.startWithNewUser(RegisterActivity.this, false);
            VIPMultiActivity.launch(RegisterActivity.this, false, 2);

        } else if (user.getIsNewUser() == 1 && !VipUtils.isVip(user)) {
            HomeActivity.startWithNewUser(RegisterActivity.this, true);
        } else {
            HomeActivity.startWithNewUser(RegisterActivity.this, false);

        }
        finish();
    }

    @Override
    public void showErrorMessage(String msg) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedTextToastLong(RegisterActivity.this, msg, ThemeUtils.createDefaultTheme());
        binding.textThird.setEnabled(true);
        hideLoading();
    }

    @Override
    public void showNotice(int resId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(RegisterActivity.this, resId, ThemeUtils.createDefaultTheme());
        binding.textThird.setEnabled(true);
        hideLoading();
    }

    @Override
    public void showErrorTip(int resId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(RegisterActivity.this, resId, ThemeUtils.createDefaultTheme());
        binding.textThird.setEnabled(true);
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The loading color is the default theme's highlight color string, parsed into a color
        // value.
        showLoadingWithResId(AppResources.parseThemeColor(ThemeUtils.createDefaultTheme().getHighlightColor()));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The checks are separate ifs, not else-if, so each click is tested against every id; only the
     * branch for the clicked view's id runs.
     */
    @Override
    public void onClick(View v) {
        //切换到邮箱登录
        if (v.getId() == R.id.text_second) {
            // Switching tabs swaps the selected, bold and color states of textSecond and
            // textFourth and shows only the matching form, linearSecond or linearThird.
            binding.textFourth.setSelected(false);
            binding.textFourth.getPaint().setFakeBoldText(false);
            binding.textFourth.setTextColor(AppResources.getColorCompat(this, R.color.color_title));
            binding.textSecond.setSelected(true);
            binding.textSecond.getPaint().setFakeBoldText(true);
            binding.textSecond.setTextColor(0xffd1c9b8);
            binding.linearSecond.setVisibility(View.VISIBLE);
            binding.linearThird.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.tv_phone) {
            binding.textSecond.setSelected(false);
            binding.textSecond.getPaint().setFakeBoldText(false);
            binding.textSecond.setTextColor(AppResources.getColorCompat(this, R.color.color_title));
            binding.textFourth.setSelected(true);
            binding.textFourth.getPaint().setFakeBoldText(true);
            binding.textFourth.setTextColor(0xffd1c9b8);
            binding.linearThird.setVisibility(View.VISIBLE);
            binding.linearSecond.setVisibility(View.GONE);


        }
        if (v.getId() == R.id.text_fifth) {
            // Without consent, the dialog opens with tag 0 and resumes submitLogin once consent is
            // recorded; the WeChat, QQ and code branches below use tags 3, 4 and 1.
            if (binding.drawableImage.isSelected()) {
                submitLogin();

            } else {
                showProtocolDialog(0);
            }
        }
        //返回
        if (v.getId() == R.id.image_two) {
            onBackPressed();
        }
        //清除用户名
        if (v.getId() == R.id.iv_clear) {
            binding.inputSecond.setText("");
        }
        //隐藏和显示邮箱密码
        if (v.getId() == R.id.imageFifth) {
            // The toggle's selected state tracks visibility: selected means the password is shown
            // with the ps_show icon.
            if (binding.imageFifth.isSelected()) {
                binding.imageFifth.setSelected(false);
                binding.imageFifth.setImageResource(R.mipmap.ps_hide);
                binding.inputThird.hidePassword();
            } else {
                binding.imageFifth.setSelected(true);
                binding.imageFifth.setImageResource(R.mipmap.ps_show);

                binding.inputThird.showPassword();
            }
        }
        //微信登录点击事件
        if (v.getId() == R.id.imageSixth) {
            if (binding.drawableImage.isSelected()) {
                loginWithWechat();
            } else {
                showProtocolDialog(3);
            }
        }
        //qq 登录点击事件
        if (v.getId() == R.id.imageSeventh) {
            if (binding.drawableImage.isSelected()) {
                loginWithQq();

            } else {
                showProtocolDialog(4);
            }
        }
        //清除手机号
        if (v.getId() == R.id.image_second) {
            binding.inputFourth.setText("");

        }
        //隐藏和显示用户密码
        if (v.getId() == R.id.imageFourth) {
            if (binding.imageFourth.isSelected()) {
                binding.imageFourth.setSelected(false);
                binding.imageFourth.setImageResource(R.mipmap.ps_hide);
                binding.inputFifth.hidePassword();
            } else {
                binding.imageFourth.setSelected(true);
                binding.imageFourth.setImageResource(R.mipmap.ps_show);
                binding.inputFifth.showPassword();
            }
        }
        //注册获取验证码
        if (v.getId() == R.id.subtitle_text) {
            if (binding.drawableImage.isSelected()) {
                presenter.requestSmsCode(binding.inputFourth.getTextTrim());
            } else {
                showProtocolDialog(1);

            }

        }
        if (v.getId() == R.id.frameContainer) {
            // Flips the stored consent flag and mirrors it onto the checkbox; the image is set in
            // the branch and again on the last line, with the same result.
            SettingsStore.getInstance().setAllowRegisterProtocol(!SettingsStore.getInstance().isRegisterProtocolAllowed());
            binding.drawableImage.setSelected(SettingsStore.getInstance().isRegisterProtocolAllowed());
            if (binding.drawableImage.isSelected()) {
                binding.drawableImage.setImageResource(R.mipmap.icon_checked);
                binding.drawableImage.setFollowThemeAlpha("FF");
            } else {
                binding.drawableImage.setImageResource(0);
                binding.drawableImage.setFollowThemeAlpha("33");
            }
            binding.drawableImage.setImageResource(SettingsStore.getInstance().isRegisterProtocolAllowed() ? R.mipmap.icon_checked : 0);
        }

    }



    /**
     * 1. 检查是否已同意协议
     * 2. 按当前页签调用邮箱登陆或短信验证
     */
    public final void submitLogin() {
        // The dialog selects the checkbox before calling this with tag 0, so the check then passes
        // and does not reopen the dialog.
        if (!binding.drawableImage.isSelected()) {
            showProtocolDialog(0);
            return;
        }
        if (binding.textSecond.isSelected()) {
            // The email path sends trimmed inputSecond and inputThird; the phone path passes
            // phone, the inputFifth code and the inputFirst value to submitSmsCode in that order.
            String email = getTextString(binding.inputSecond).trim();
            String passward = getTextString(binding.inputThird).trim();
            presenter.registerWithEmail(email, passward);
        } else {
            String phone = getTextString(binding.inputFourth).trim();
            String correct = getTextString(binding.inputFirst).trim();
            String code = getTextString(binding.inputFifth).trim();
            presenter.submitSmsCode(phone, code, correct);
        }

    }

    /**
     * 下面进行qq登录
     */
    public final void loginWithQq() {
        // The Tencent instance is created once and reused; permission is marked granted before
        // login, and the login result goes to authListener with the "all" scope.
        if (tencentAuth == null) {
            tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        Tencent.setIsPermissionGranted(true);
        tencentAuth.login(this, "all", authListener);

    }

    /**
     * 微信授权登录
     */
    public final void loginWithWechat() {
        // Sends an authorization request with the userinfo scope; nothing comes back here, and the
        // login continues in onEventMainThread when a WXUserInfo event arrives.
        IWXAPI api = WXAPIFactory.createWXAPI(RegisterActivity.this, "YOUR_WECHAT_APP_ID", false);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "wechat_login";
        api.sendReq(request);

    }


    /**
     * 隐私展示
     */

    public final void showProtocolDialog(int tag) {

        // tag selects the action resumed after consent: 0 submitLogin, 1 SMS code request, 2
        // relaunch this screen, 3 WeChat login, 4 QQ login.
        CancelProtocolDialog dialog = new CancelProtocolDialog(this);

        dialog.setDisagreeListener(v -> {
            // This listener records consent: it selects the checkbox, stores the flag and sets the
            // checked image before resuming the action.
            binding.drawableImage .setSelected(true);
            SettingsStore.getInstance().setAllowRegisterProtocol(true);
            binding.drawableImage .setImageResource(R.mipmap.icon_checked);
            binding.drawableImage .setFollowThemeAlpha("FF");
            switch (tag) {
                case 0:
                    submitLogin();
                    break;
                case 1:
                    // With an empty trimmed phone input, tag 1 stops here, although consent has
                    // already been saved.
                    if (TextUtils.isEmpty(getTextString(binding.inputFourth).trim())) {
                        return;
                    }
                    presenter.requestSmsCode(binding.inputFourth.getTextTrim());
                    break;
                case 2:
                    launch(RegisterActivity.this);
                    break;
                case 3:
                    loginWithWechat();
                    break;
                case 4:
                    loginWithQq();

                default:
                    break;
            }
        }).setAgreeListener(v -> onDialogCancel(v)).show();
    }


}
