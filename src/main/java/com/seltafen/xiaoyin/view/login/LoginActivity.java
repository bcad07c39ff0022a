/*
 * Login screen offering account and password, WeChat and QQ sign-in, gated by an agreement
 * checkbox. Each login button first checks drawableImage's selected state. If it is unchecked,
 * CancelProtocolDialog is shown, and its disagree listener ticks the box and runs the chosen login
 * through onLoginTypeClicked. For QQ, the Tencent SDK result arrives in onActivityResult;
 * tencentListener stores the token and open id and requests the profile, which arrives in this
 * activity's onComplete and goes to the presenter. WeChat data arrives as a WXUserInfo EventBus
 * post, and onLoginSuccess resets theme and font, posts Event type 10 and routes to the home
 * screen.
 */
package com.seltafen.xiaoyin.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.model.util.VipUtils;
import app.binding.LoginFormBinding;
import app.font.FontManager;
import app.util.AppResources;
import app.util.ClickGuard;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.forget.ForgetCodeActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPMultiActivity;
import com.seltafen.xiaoyin.view.welcome.CancelProtocolDialog;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import login.LoginPresenter;
import login.LoginView;
import login.ThirdPartyLoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginView, IUiListener, View.OnClickListener {

    public LoginFormBinding binding;
    /**
     * Presenter that runs the account, QQ and WeChat logins; created in initData before any click
     * can reach it.
     */
    public ThirdPartyLoginView presenter;
    /**
     * Receives the QQ login result; the activity's own IUiListener methods receive the later
     * user-info result instead.
     */
    public IUiListener tencentListener;
    /**
     * Created on the first QQ login and reused; onComplete reads its open id.
     */
    public Tencent tencentHelper;

    @Override
    public void applyTheme() {

    }

    @Override
    public void applyStatusBarTheme() {
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void initData() {
        setStatusBarDark(true);
        presenter = new LoginPresenter(this);
        presenter.start();
        tencentListener = new IUiListener() {

            @Override
            public void onComplete(Object o) {
                try {
                    // openid falls back to empty when missing, but a missing access_token or
                    // expires_in makes getString throw. That exception is caught and only printed,
                    // so the login stops without a toast.
                    JSONObject jsonObj = new JSONObject(o.toString());
                    String openId = jsonObj.optString("openid");
                    String access_token = jsonObj.getString("access_token");
                    String expires_in = jsonObj.getString("expires_in");
                    tencentHelper.setAccessToken(access_token, expires_in);
                    tencentHelper.setOpenId(openId);

                    // Requests the QQ profile with the stored token; the result goes to this
                    // activity's onComplete, not back into this listener.
                    new UserInfo(LoginActivity.this, tencentHelper.getQQToken()).getUserInfo(LoginActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWarning(int i) {

            }

            @Override
            public void onError(UiError authError) {
                Log.e("onError", authError.errorDetail);
                // Errors and cancels are forwarded to the activity's handlers, which show the
                // themed toast.
                LoginActivity.this.onError(authError);
            }

            @Override
            public void onCancel() {
                LoginActivity.this.onCancel();
            }
        };
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy; it receives WXUserInfo and Event posts.
        EventBus.getDefault().register(this);
        setSwipeBackEnabled(false);
        // The password starts hidden; imageFifth's selected state toggles it in onClick.
        binding.inputThird.hidePassword();
        binding.textFourth.setOnClickListener(this);
        binding.textFirst.setOnClickListener(this);
        binding.frameContainer.setOnClickListener(this);
        binding.textFifth.setOnClickListener(this);
        binding.imageFirst.setOnClickListener(this);
        binding.imageFifth.setOnClickListener(this);
        binding.imageSixth.setOnClickListener(this);
        binding.imageSeventh.setOnClickListener(this);
        binding.imageThird.setOnClickListener(this);
        // The checkbox mirrors the stored consent: when checked it shows the check icon at alpha
        // FF, and when unchecked it clears the icon and uses alpha 33.
        binding.drawableImage.setSelected(SettingsStore.getInstance().isProtocolAllowed());
        if (binding.drawableImage.isSelected()) {
            binding.drawableImage.setImageResource(R.mipmap.icon_cb_check);
            binding.drawableImage.setFollowThemeAlpha("FF");
        } else {
            binding.drawableImage.setImageResource(0);
            binding.drawableImage.setFollowThemeAlpha("33");
        }
        binding.inputSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the trimmed account text is non-empty; for
                // example, "  " hides it.
                binding.imageFirst.setVisibility(binding.inputSecond.getTextTrim().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Highlights the two agreement links in the protocol text
        binding.richText.setClickRange(String.format("7,13,#%s;14,22,#%s", ThemeUtils.createDefaultTheme().getHighlightColor(), ThemeUtils.createDefaultTheme().getHighlightColor()));
        binding.richText.setClickSpanListener((position, tag) -> openAgreement(position, tag));
    }

    /**
     * The listener passes the index of the tapped span: 0 opens the terms page, and any other
     * index opens the privacy page.
     */
    private void openAgreement(int position, String tag) {
        if (position == 0) {
            WebActivity.startWithUrlAndTitle(this, "http://www.app.example/terms_xy.html", "用户条款");
        } else {
            WebActivity.startWithUrlAndTitle(this, "http://www.app.example/policy_xy.html", "隐私政策");
        }
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = LoginFormBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void showRegisterPrompt(String content) {
        // These presenter callbacks return early after destruction; otherwise they toast with the
        // default theme and dismiss loading.
        if (isDestroyed()) return;
        ToastUtils.showThemedTextToastLong(this, content, ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void showError(String error) {
        if (isDestroyed()) return;
        ToastUtils.showThemedTextToastLong(this, error, ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void onLoginSuccess(int messageId, User user) {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, messageId, ThemeUtils.createDefaultTheme());
        // Resets the cached theme and font before leaving the screen.
        ThemeUtils.clearCurrentTheme();
        FontManager.forgetCurrentFont();
        dismissLoading();
        // This class's own subscriber finishes on type 10, and finish is also called directly
        // below.
        EventBus.getDefault().post(new Event(10));
        // Non-VIP users with isChangeLogin 1 go home with the new-user flag false and then to
        // VIPMultiActivity. Non-VIP users with isNewUser 1 go home with the flag true. Everyone
        // else, including every VIP, goes home with false. A non-VIP with both flags at 1 takes
        // the first branch because it is checked first.
        if (user.getIsChangeLogin() == 1 && !VipUtils.isVip(user)) {
            HomeActivity.startWithNewUser(this, false);
            VIPMultiActivity.launch(this, false, 2);
        } else if (user.getIsNewUser() == 1 && !VipUtils.isVip(user)) {
            HomeActivity.startWithNewUser(this, true);
        } else {
            HomeActivity.startWithNewUser(this, false);
        }
        finish();
    }

    @Override
    public void showErrorRes(int messageId) {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, messageId, ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Tencent SDK, which dispatches QQ login results to
        // tencentListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
    }

    @Override
    public void onCancel() {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, R.string.login_cancel, ThemeUtils.createDefaultTheme());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.textFourth) {
            ForgetCodeActivity.start(this);
        } else if (v == binding.textFirst) {
            RegisterActivity.launch(this);
        } else if (v == binding.imageThird) {
            onBackPressed();
        } else if (v.getId() == cn.smssdk.gui.R.id.iv_clear) {
            binding.inputSecond.setText("");
        } else if (v == binding.textFifth) {
            // Without consent, the dialog is shown with a login type: 0 for account, 3 for WeChat,
            // 4 for QQ. onLoginTypeClicked switches on that value.
            if (!binding.drawableImage.isSelected()) {
                showCancelProtocolDialog(0);
                return;
            }
            presenter.loginWithAccount(binding.inputSecond.getTextTrim(), binding.inputThird.getTextTrim());
        } else if (v == binding.imageFifth) {
            // imageFifth's selected state is the flag for password visibility; each tap flips it
            // along with the icon.
            if (binding.imageFifth.isSelected()) {
                binding.imageFifth.setSelected(false);
                binding.imageFifth.setImageResource(R.mipmap.icon_pw_close);
                binding.inputThird.hidePassword();
            } else {
                binding.imageFifth.setSelected(true);
                binding.imageFifth.setImageResource(R.mipmap.icon_pw_open);
                binding.inputThird.showPassword();
            }
        } else if (v == binding.imageSixth) {
            if (!binding.drawableImage.isSelected()) {
                showCancelProtocolDialog(3);
                return;
            }
            loginWechat();
        } else if (v == binding.imageSeventh) {
            if (!binding.drawableImage.isSelected()) {
                showCancelProtocolDialog(4);
                return;
            }
            loginQq();
        } else if (v == binding.frameContainer) {
            // Tapping the agreement row flips the stored consent and then redraws the checkbox
            // from the stored value.
            SettingsStore.getInstance().setAllowProtocol(!SettingsStore.getInstance().isProtocolAllowed());
            binding.drawableImage.setSelected(SettingsStore.getInstance().isProtocolAllowed());
            if (binding.drawableImage.isSelected()) {
                binding.drawableImage.setImageResource(R.mipmap.icon_cb_check);
                binding.drawableImage.setFollowThemeAlpha("FF");
            } else {
                binding.drawableImage.setImageResource(0);
                binding.drawableImage.setFollowThemeAlpha("33");
            }
            binding.drawableImage.setImageResource(SettingsStore.getInstance().isProtocolAllowed() ? R.mipmap.icon_cb_check : 0);
        }
    }

    @Override
    public void onComplete(Object o) {
        // Called with the QQ profile requested in tencentListener, and sends it with the open id
        // stored there.
        if (isDestroyed()) return;
        showLoading();
        presenter.loginWithQq(tencentHelper.getOpenId(), o);
    }

    @Override
    public void showLoading() {
        // Tints the loading indicator with the default theme's highlight color.
        showLoadingWithResId(AppResources.parseThemeColor(ThemeUtils.createDefaultTheme().getHighlightColor()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(UiError authError) {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, R.string.login_fail, ThemeUtils.createDefaultTheme());
    }

    @Override
    public void onWarning(int i) {

    }

    @Subscribe
    public void onEventMainThread(WXUserInfo wxloginbean) {
        // WeChat results are ignored while RegisterActivity.active is set.
        if (RegisterActivity.active) return;
        presenter.loginWithWeChat(wxloginbean);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed()) return;
        if (event.getType() == 10) {
            finish();
        }
    }

    private void onLoginTypeClicked(int loginType, View view) {
        // Agreeing through the dialog records consent and checks the box before running the
        // pending login; type 2 opens registration instead.
        binding.drawableImage.setSelected(true);
        SettingsStore.getInstance().setAllowProtocol(true);
        binding.drawableImage.setImageResource(R.mipmap.icon_cb_check);
        binding.drawableImage.setFollowThemeAlpha("FF");
        switch (loginType) {
            case 0:
                presenter.loginWithAccount(binding.inputSecond.getTextTrim(), binding.inputThird.getTextTrim());
                break;
            case 3:
                loginWechat();
                break;
            case 2:
                RegisterActivity.launch(this);
                break;
            case 4:
                loginQq();
                break;
        }
    }

    public final void showCancelProtocolDialog(int loginType) {
        new CancelProtocolDialog(this)
                .setDisagreeListener(v -> onLoginTypeClicked(loginType, v))
                .setAgreeListener(LoginActivity::onDialogCancel)
                .show();
    }

    public static void onDialogCancel(View v) {

    }

    public final void loginWechat() {
        // The result is not returned here; onEventMainThread(WXUserInfo) handles the WeChat data
        // posted on EventBus.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    public final void loginQq() {
        if (tencentHelper == null) {
            tencentHelper = Tencent.createInstance("QQ_APP_ID", this);
        }
        // Marks permission as granted before each login; login asks for the "all" scope and
        // reports to tencentListener.
        Tencent.setIsPermissionGranted(true);
        tencentHelper.login(this, "all", tencentListener);
    }

    public static void start4(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startWithTransition(Activity activity, AppTextView textView1, AppTextView textView2) {
        // Ignores rapid repeat taps; the two views become shared elements named tvName and
        // tvLogin, which the login layout must also carry for the transition to match.
        if (ClickGuard.isFastClick()) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair.create(textView1, "tvName"), androidx.core.util.Pair.create(textView2, "tvLogin"));
        androidx.core.content.ContextCompat.startActivity(activity, intent, options.toBundle());
    }
}
