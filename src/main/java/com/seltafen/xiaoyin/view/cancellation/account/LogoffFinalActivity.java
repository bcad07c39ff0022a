/*
 * Last step: the user must type 确认注销 into the input before the action text does anything. The
 * screen reads the reason, code and password from the intent and hands them to
 * AccountDeletePresenter. The user's contacts decide which presenter call runs. Success shows the
 * message, posts an Event of type 404 and finishes. Errors and hints only show a toast and hide
 * the loading view.
 */
package com.seltafen.xiaoyin.view.cancellation.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.account.AccountView;
import app.account.AccountDeletePresenter;
import app.binding.LoginBinding;

/**
 * 注销最终
 */
public class LogoffFinalActivity extends BaseActivity implements View.OnClickListener, AccountView {

    public LoginBinding binding;
    /**
     * Empty when this screen is reached straight from LogoffNextActivity for a user without email
     * or phone.
     */
    public String code;
    public String password;
    public AccountDeletePresenter presenter;

    public static void startLogoffFinal(Context context, String reason, String code, String pwd) {
        Intent intent = new Intent(context, LogoffFinalActivity.class);
        intent.putExtra("reason", reason);
        intent.putExtra("code", code);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = LoginBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("pwd");

        binding.logoImage.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        presenter = new AccountDeletePresenter(this,getIntent().getStringExtra("reason"));
        // Masked until the trimmed input exactly matches the confirmation text.
        binding.actionText.setTextColor(ThemeUtils.getMaskColor());
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("确认注销".equals(binding.inputField.getTextTrim())) {
                    binding.actionText.setTextColor(ThemeUtils.getTextColor());
                } else {
                    binding.actionText.setTextColor(ThemeUtils.getMaskColor());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.logoImage) {
            onBackPressed();
        } else if (v == binding.actionText) {
            // Checked again here because the masked color alone does not block the click.
            if ("确认注销".equals(binding.inputField.getTextTrim())) {
                showLoading2();
                // A user without contacts goes through requestCancel, which passes no code.
                // Otherwise the email test picks confirmCancel for phone-only users and
                // cancelWithCode for users with an email.
                if (presenter.hasNoContact()) {
                    presenter.requestCancel();
                } else if (TextUtils.isEmpty(presenter.user.getEmail())) {
                    presenter.confirmCancel(code,password);
                } else {
                    presenter.cancelWithCode(code,password);
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed()) {
            return;
        }
        if (event.getType() == 404) {
            finish();
        }
    }

    /**
     * No code is sent from this screen, so this callback has nothing to do.
     */
    @Override
    public void showCodeSent(String msg) {

    }

    @Override
    public void showSuccess(String msg) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showTextToastLong(this,msg);
        // Lets the earlier steps that subscribe to the bus finish too.
        EventBus.getDefault().post(new Event(404));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showError(String error) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this,error);
        dismissLoading();
    }

    @Override
    public void showHint(String msg) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this,msg);
        dismissLoading();
    }
}
