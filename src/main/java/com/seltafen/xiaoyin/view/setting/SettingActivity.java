/*
 * Settings screen that drives a SettingPresenter and reacts to its callbacks through SettingView.
 * The privacy-password switch is on when the presenter's user has a non-empty privacy password.
 * Tapping it either asks for phone or email verification through PrivacyDialog, opens the password
 * setup page, or clears the password through the presenter. A successful change posts event type
 * 13 on EventBus, and this activity's own subscriber then reloads the user from UserHolder and
 * refreshes the switch. The subscription is registered in initViews and removed in onDestroy.
 */
package com.seltafen.xiaoyin.view.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util.AnalyticsUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.WxMsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.bind.email.BindEmailActivity;
import com.seltafen.xiaoyin.view.bind.phone.BindPhoneActivity;
import com.seltafen.xiaoyin.view.feedback.AboutActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.viewbinding.ViewBinding;

import app.binding.SwitchItemBinding;
import app.model.util.UserHolder;
import app.presenter.CheckResult;
import app.presenter.SettingPresenter;
import app.presenter.SettingView;

public class SettingActivity extends BaseActivity implements SettingView, View.OnClickListener {
    public SwitchItemBinding binding;
    /**
     * Created the first time it is needed and reused on later switch taps.
     */
    public PrivacyDialog privacyDialog;

    public SettingPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = SwitchItemBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCheckResult(CheckResult checkResult) {

    }

    @Override
    public void onUserLoaded(User user) {
        // Presenter callbacks can arrive after the screen is gone, so each one returns early once
        // the activity is destroyed.
        if (isDestroyed()) {
            return;
        }

        // 保存用户信息
        presenter.user = user;

        // 加载隐私密码状态
        binding.switchView.setCheck(!TextUtils.isEmpty(user.getPrivacyPwd()));
    }

    @Override
    public void onPasswordSetSuccess(String message) {
        if (isDestroyed()) {
            return;
        }

        // 关闭进度框
        dismissLoading();
        // 提示隐私密码设置成功了
        ToastUtils.showTextToastLong(this, message);
        // Type 13 is handled in onEventMainThread below, which reloads the user and updates the
        // switch.
        EventBus.getDefault().post(new Event(13));
    }

    @Override
    public void onPasswordSetFailure(String message) {
        if (isDestroyed()) {
            return;
        }

        // 提示隐私密码设置失败了
        ToastUtils.showTextToastLong(this, message);
        // 关闭进度框
        dismissLoading();
    }

    @Override
    public void initViews() {
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        applySwitchColors(binding.switchView);

        presenter = new SettingPresenter(this);
        this.setSwipeBackEnabled(false);

        binding.imageView.setOnClickListener(this);
        binding.drawableLinear2.setOnClickListener(this);
        binding.drawableLinear1.setOnClickListener(this);
        binding.drawableLinear3.setOnClickListener(this);
        binding.drawableLinear4.setOnClickListener(this);
        binding.drawableLinear6.setOnClickListener(this);
        binding.drawableLinear5.setOnClickListener(this);
        binding.switchView.setOnClickListener(this);
        // Relies on the presenter having a non-null user right after construction.
        binding.switchView.setCheck(!TextUtils.isEmpty(presenter.user.getPrivacyPwd()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view1) {
            // 返回按钮被点击的时候，结束当前 Activity
            onBackPressed();
        } else if (v.getId() == R.id.switchView) {
            // 隐私密码开启和关闭的时候
            if (presenter.needsPrivacyVerification()) {
                // 需要验证手机号或邮箱
                if (privacyDialog == null) {
                    privacyDialog = new PrivacyDialog(this);
                    privacyDialog.setClickListener(this::onPrivacyOptionClick);
                }

                // 显示验证框
                privacyDialog.show();
                // Verification comes first, so this tap neither sets nor clears the password.
                return;
            }

            // With no password yet, the tap turns the feature on by opening setup. Otherwise it
            // turns the feature off by saving an empty password, showing a loading dialog that
            // both result callbacks dismiss.
            if (TextUtils.isEmpty(presenter.user.getPrivacyPwd())) {
                // 打开设置隐私密码页
                PrivacyActivity.start(this, true, false);
            } else {
                // 关闭隐私密码
                this.showLoading2();
                presenter.setPrivacyPassword("");
            }
        } else if (v.getId() == R.id.drawable_linear7) {
            // 微信客服按钮被点击的时候
            new WxMsgDialog(this)
                    .setGradientEnabled(true)
                    .setNegativeListener(this::openCustomerService)
                    .setActive(nightMode)
                    .show();
        } else if (v.getId() == R.id.drawable_linear11) {
            // 应用市场被点击的时候
            openMarket();
        } else if (v.getId() == R.id.drawable_linear10) {
            // 信息收集说明
            PersonalListActivity.start(this);
        } else if (v.getId() == R.id.drawable_linear9) {
            // 第三方共享个人信息清单
            WebActivity.startWithUrlAndTitle(this,
                    "http://www.app-info.example/thirdpartyinfo.html",
                    "第三方共享个人信息清单");
        } else if (v.getId() == R.id.drawable_linear8) {
            // 点击关于我们的时候
            AboutActivity.start(this);
        } else if (v.getId() == R.id.drawable_linear6) {
            // 帐号与解绑的时候
            AccountActivity.launch(this);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before unregistering, and any event arriving in between is dropped
        // by the isDestroyed check in onEventMainThread.
        super.onDestroy();
        // 取消注册事件总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        // Registration happens before the presenter is created, so an event can arrive while it is
        // still null, and the handler needs both the presenter and a live screen.
        if (isDestroyed()
                || presenter == null) {
            return;
        }

        if (event.getType() == 13) {
            // 密码修改成功的时候，刷新隐私密码状态
            presenter.user = UserHolder.getUser();
            // Reading the switch after setCheck makes the analytics label match the new state:
            // "开启" for on and "关闭" for off.
            binding.switchView.setCheck(!TextUtils.isEmpty(presenter.user.getPrivacyPwd()));
            AnalyticsUtils.trackEventWithLabel(this, "drawer_setting_password", binding.switchView.isChecked() ? "开启" : "关闭");
        } else if (event.getType() == 16) {
            finish();
        }
    }

    private void onPrivacyOptionClick(View view) {
        // Opens the phone or email bind screen with the flag set to true, then dismisses the
        // dialog whichever option was tapped.
        if (view.getId() == R.id.bind_phone) {
            // 手机号码验证
            BindPhoneActivity.start(this, true);
        } else if (view.getId() == R.id.bind_email) {
            BindEmailActivity.start(this, true);
        }

        // 关闭隐私密码验证框
        privacyDialog.dismiss();
    }

    private void openCustomerService(View view) {
        // The customer service chat opens only when the installed WeChat reports a support level
        // at or above the required one. The corp id and link come from the presenter's user.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (api.getWXAppSupportAPI() >= 671090490) {
            // 拉起微信客服
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = presenter.user.getAppKFId();
            req.url = presenter.user.getAppKFUrl();

            api.sendReq(req);
        } else {
            ToastUtils.showTextToastLong(this, "当前版本不支持唤起微信客服");
        }
    }
}
