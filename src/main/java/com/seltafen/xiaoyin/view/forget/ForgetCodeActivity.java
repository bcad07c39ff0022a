/*
 * Runs a two-step code check before a password reset. Tapping titleText sends the trimmed username
 * to LoginPresenterImpl.login. A later showSuccessMessage callback starts a 60-second countdown on
 * that same view, and the countdown blocks further requests. Tapping subtitleText submits the
 * username and the second field's text through submitCode, but only once both fields are filled
 * and the presenter's loginSucceeded flag is set. On showSuccess the screen opens ResetActivity
 * with the username and the presenter-supplied type, then finishes. The presenter's SMSSDK event
 * handler is registered in initData and unregistered in onDestroy.
 */
package com.seltafen.xiaoyin.view.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.forget.reset.ResetActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.LoginFormBinding2;
import app.login3.LoginPresenter;
import app.login3.LoginPresenterImpl;
import app.login3.LoginView;

import androidx.viewbinding.ViewBinding;

public class ForgetCodeActivity extends BaseActivity implements LoginView, View.OnClickListener {

    /**
     * Assigned in getViewBinding; every other method reaches the views through it.
     */
    public LoginFormBinding2 binding;
    /**
     * Created in initViews, while initData and onDestroy read its smsEventHandler, so initViews
     * has to run before initData.
     */
    private LoginPresenterImpl presenter;
    /**
     * Handler() binds to the looper of the thread that builds the activity, so countdown ticks run
     * there; removeCallbacksAndMessages(null) drops every pending tick at once.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left before another code request is allowed; 0 means requests are open.
     */
    private int countdown = 0;

    @Override
    public ViewBinding getViewBinding() {
        binding = LoginFormBinding2.inflate(getLayoutInflater());
        return binding;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        binding.subtitleText.setTextColor(ThemeUtils.getMaskColor());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Recomputed only when either field is edited, so a change to loginSucceeded alone
                // does not recolour subtitleText until the user types again.
                if (!TextUtils.isEmpty(binding.usernameInput.getTextTrim()) &&
                        !TextUtils.isEmpty(binding.passwordInput.getTextTrim()) && presenter.loginSucceeded) {
                    binding.subtitleText.setTextColor(ThemeUtils.getTextColor());
                } else {
                    binding.subtitleText.setTextColor(ThemeUtils.getMaskColor());
                }
            }
        };
        binding.usernameInput.addTextChangedListener(watcher);
        binding.passwordInput.addTextChangedListener(watcher);
        // The handler object belongs to the presenter; onDestroy removes this same registration.
        SMSSDK.registerEventHandler(presenter.smsEventHandler);
    }

    @Override
    public void initViews() {
        super.setSwipeBackEnabled(false);
        presenter = new LoginPresenterImpl(this);
        binding.logoImage.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void showError(int msgId) {
        // Each show callback opens with this guard, so a presenter response that arrives after the
        // screen is gone touches no views.
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showToastLong(this, msgId);
        // Closes the loading indicator that onClick opened before calling the presenter; the error
        // callbacks below follow the same toast-then-dismiss pattern.
        dismissLoading();
    }

    @Override
    public void showInvalidPhone(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showToastLong(this, msgId);
        dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this, msg);
        dismissLoading();
    }

    @Override
    public void showLoginError(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showToastLong(this, msgId);
        dismissLoading();
    }

    @Override
    public void showCodeError(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showToastLong(this, msgId);
        dismissLoading();
    }

    @Override
    public void showRequestError(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showToastLong(this, msgId);
        dismissLoading();
    }

    @Override
    public void showSuccess(int msgId, int type) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        // Stops any running countdown before leaving, so no tick runs against the finishing
        // screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ToastUtils.showToastLong(this, msgId);
        // The type comes from the presenter and is passed to ResetActivity unchanged.
        ResetActivity.start(this, binding.usernameInput.getTextTrim(), type);
        finish();
    }

    @Override
    public void showSuccessMessage(int msgId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showToastLong(this, msgId);
        if (handler == null) {
            return;
        }
        // Example: starting at 60, the first tick a second later shows 60, then 59, and so on. The
        // tick that shows 1 drops countdown to 0, and the next tick, about 61 seconds after the
        // start, shows the fixed label and clears the handler.
        countdown = 60;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdown == 0) {
                    binding.titleText.setText("重新获取");
                    handler.removeCallbacksAndMessages(null);
                } else {
                    binding.titleText.setText(String.format("%s 秒", countdown));
                    // Reposts before decrementing, so each label shows the value before that
                    // tick's decrement.
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.logoImage) {
            onBackPressed();
        } else if (v == binding.titleText) {
            // A tap while the countdown runs is ignored.
            if (countdown != 0) {
                return;
            }
            // No emptiness check is made here; the trimmed text goes to the presenter as it is.
            String username = binding.usernameInput.getTextTrim();
            showLoading2();
            presenter.login(username);
        } else if (v == binding.subtitleText) {
            // Same test as the TextWatcher, so a tap on the greyed subtitle does nothing.
            if (!TextUtils.isEmpty(binding.usernameInput.getTextTrim()) &&
                    !TextUtils.isEmpty(binding.passwordInput.getTextTrim()) && presenter.loginSucceeded) {
                showLoading2();
                presenter.submitCode(binding.usernameInput.getTextTrim(), binding.passwordInput.getTextTrim());
            }
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registration in initData.
        SMSSDK.unregisterEventHandler(presenter.smsEventHandler);
    }
}
