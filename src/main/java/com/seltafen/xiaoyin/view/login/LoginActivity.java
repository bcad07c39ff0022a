package com.seltafen.xiaoyin.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import app.model.util.VipUtils;
import app.binding.EditPageBinding;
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

import login.LoginPresenter;
import login.LoginView;
import login.ThirdPartyLoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Login screen offering account/password, WeChat and QQ sign-in. Every route is gated on the
 * stored protocol agreement. The screen finishes itself whenever an Event of type 10 is posted,
 * including its own post on success.
 */
public class LoginActivity extends BaseActivity implements LoginView, ta.c_2, View.OnClickListener {

    public EditPageBinding binding;
    public ThirdPartyLoginView presenter;
    public ta.c_2 tencentListener;
    public ta.d_2 tencentHelper;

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
        // The JSON must contain access_token and expires_in. getString throws when either is
        // missing, and the catch below ends the login with only a stack trace. A missing openid
        // gives an empty string instead.
        tencentListener = new ta.c_2() {

            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject jsonObj = new JSONObject(o.toString());
                    String openId = jsonObj.optString("openid");
                    String access_token = jsonObj.getString("access_token");
                    String expires_in = jsonObj.getString("expires_in");
                    tencentHelper.o(access_token, expires_in);
                    tencentHelper.r(openId);

                    new ga.a_2(LoginActivity.this, tencentHelper.j()).k(LoginActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWarning(int i) {

            }

            @Override
            public void onError(ta.e_2 authError) {
                Log.e("onError", authError.b);
            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy; the two must stay paired.
        EventBus.getDefault().register(this);
        setSwipeBackEnabled(false);
        binding.etPassword.hidePassword();
        binding.tvRegister.setOnClickListener(this);
        binding.tvForgetPwd.setOnClickListener(this);
        binding.ivCheckbox.setOnClickListener(this);
        binding.btSubmit.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.ivPasswordState.setOnClickListener(this);
        binding.llWeixinLogin.setOnClickListener(this);
        binding.llQqLogin.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        // Selected shows the check icon at alpha FF. Unselected shows no icon at alpha 33 (0x33 =
        // 51 of 255, about 20%).
        binding.ivAgreeState.setSelected(SettingsStore.getInstance().isProtocolAllowed());
        if (binding.ivAgreeState.isSelected()) {
            binding.ivAgreeState.setImageResource(R.mipmap.icon_cb_check);
            binding.ivAgreeState.setFollowThemeAlpha("FF");
        } else {
            binding.ivAgreeState.setImageResource(0);
            binding.ivAgreeState.setFollowThemeAlpha("33");
        }
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length is used, so an account field holding only spaces still hides the
                // clear button.
                binding.ivClear.setVisibility(binding.etAccount.getTextTrim().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Highlights the two agreement links in the protocol text
        binding.tvProtocol.setClickRange(String.format("7,13,#%s;14,22,#%s", ThemeUtils.createDefaultTheme().getHighlightColor(), ThemeUtils.createDefaultTheme().getHighlightColor()));
        binding.tvProtocol.setClickSpanListener((position, tag) -> openAgreement(position, tag));
    }

    private void openAgreement(int position, String tag) {
        // Position 0 is the first click range (terms). Any other position opens the privacy
        // policy.
        if (position == 0) {
            WebActivity.startWithUrlAndTitle(this, "http://www.app.example/terms_xy.html", "用户条款");
        } else {
            WebActivity.startWithUrlAndTitle(this, "http://www.app.example/policy_xy.html", "隐私政策");
        }
    }

    @Override
    public j1.a_2 getViewBinding() {
        binding = EditPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void showRegisterPrompt(String content) {
        if (isDestroyed()) return;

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
        ThemeUtils.clearCurrentTheme();
        FontManager.forgetCurrentFont();
        dismissLoading();
        // This post also reaches this activity's own type-10 subscriber, which calls finish. The
        // launches below still run because finish does not stop execution.
        EventBus.getDefault().post(new Event(10));
        // VIP users always take the last branch. A non-VIP account-change login opens home and
        // then the VIP page. A non-VIP new user opens home flagged as new.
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
        // Only RESULT_OK results go to the listener, so a cancelled QQ authorization never reaches
        // it.
        if (resultCode == RESULT_OK) {
            ta.d_2.n(requestCode, resultCode, data, tencentListener);
        }
    }

    @Override
    public void onCancel() {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, R.string.login_cancel, ThemeUtils.createDefaultTheme());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_pwd) {
            ForgetCodeActivity.start(this);
        } else if (v.getId() == R.id.unregister) {
            RegisterActivity.launch(this);
        } else if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == cn.smssdk.gui.R.id.iv_clear) {
            binding.etAccount.setText("");
        } else if (v.getId() == R.id.bt_submit) {
            // Without agreement, the protocol dialog opens with a code for the tapped route: 0
            // account, 3 WeChat, 4 QQ. onLoginTypeClicked resumes that route by the same code.
            if (!binding.ivAgreeState.isSelected()) {
                showCancelProtocolDialog(0);
                return;
            }
            presenter.loginWithAccount(binding.etAccount.getTextTrim(), binding.etPassword.getTextTrim());
        } else if (v.getId() == R.id.iv_password_state) {
            // Selected means the password is currently shown.
            if (binding.ivPasswordState.isSelected()) {
                binding.ivPasswordState.setSelected(false);
                binding.ivPasswordState.setImageResource(R.mipmap.icon_pw_close);
                binding.etPassword.hidePassword();
            } else {
                binding.ivPasswordState.setSelected(true);
                binding.ivPasswordState.setImageResource(R.mipmap.icon_pw_open);
                binding.etPassword.showPassword();
            }
        } else if (v.getId() == R.id.ll_weixin_login) {
            if (!binding.ivAgreeState.isSelected()) {
                showCancelProtocolDialog(3);
                return;
            }
            loginWechat();
        } else if (v.getId() == R.id.ll_qq_login) {
            if (!binding.ivAgreeState.isSelected()) {
                showCancelProtocolDialog(4);
                return;
            }
            loginQq();
        } else if (v.getId() == R.id.iv_checkbox) {
            // The stored setting is flipped first, and the checkbox then mirrors the stored value.
            SettingsStore.getInstance().setAllowProtocol(!SettingsStore.getInstance().isProtocolAllowed());
            binding.ivAgreeState.setSelected(SettingsStore.getInstance().isProtocolAllowed());
            if (binding.ivAgreeState.isSelected()) {
                binding.ivAgreeState.setImageResource(R.mipmap.icon_cb_check);
                binding.ivAgreeState.setFollowThemeAlpha("FF");
            } else {
                binding.ivAgreeState.setImageResource(0);
                binding.ivAgreeState.setFollowThemeAlpha("33");
            }
            binding.ivAgreeState.setImageResource(SettingsStore.getInstance().isProtocolAllowed() ? R.mipmap.icon_cb_check : 0);
        }
    }

    @Override
    public void onComplete(Object o) {
        if (isDestroyed()) return;
        showLoading();
        presenter.loginWithQq(tencentHelper.i(), o);
    }

    @Override
    public void showLoading() {
        showLoadingWithResId(AppResources.parseThemeColor(ThemeUtils.createDefaultTheme().getHighlightColor()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(ta.e_2 authError) {
        if (isDestroyed()) return;
        ToastUtils.showThemedToastLong(this, R.string.login_fail, ThemeUtils.createDefaultTheme());
    }

    @Override
    public void onWarning(int i) {

    }

    @Subscribe
    public void onEventMainThread(WXUserInfo wxloginbean) {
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

    /**
     * Proceeding from the protocol dialog saves agreement before resuming the tapped route, so
     * later taps skip the dialog.
     */
    private void onLoginTypeClicked(int loginType, View view) {
        binding.ivAgreeState.setSelected(true);
        SettingsStore.getInstance().setAllowProtocol(true);
        binding.ivAgreeState.setImageResource(R.mipmap.icon_cb_check);
        binding.ivAgreeState.setFollowThemeAlpha("FF");
        switch (loginType) {
            case 0:
                presenter.loginWithAccount(binding.etAccount.getTextTrim(), binding.etPassword.getTextTrim());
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
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value unchanged with the authorization response.
        req.state = "wechat_login";
        api.sendReq(req);
    }

    public final void loginQq() {
        // The helper is created on the first QQ login and reused after that.
        if (tencentHelper == null) {
            tencentHelper = ta.d_2.e("QQ_APP_ID", this);
        }
        ta.d_2.p(true);
        tencentHelper.l(this, "all", tencentListener);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startWithSharedElements(Activity activity, AppTextView textView1, AppTextView textView2) {
        // Returns early on a fast repeat tap, so a double tap does not open two login screens.
        if (ClickGuard.isFastClick()) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        x.b_2 options = x.b_2.a(activity, i0.d_2.a(textView1, "tvName"), i0.d_2.a(textView2, "tvLogin"));
        z.b_2.i(activity, intent, options.b());
    }
}
