/*
 * Verification step: it sends a code to the user's bound phone or email, then submits the entered
 * code and the second input through AccountDeletePresenter. The presenter reports back through the
 * AccountView callbacks. An empty email picks the phone route through SMSSDK; otherwise the
 * presenter sends the code itself. countdown and handler together throttle resending, and labelOne
 * stays disabled while a send is pending. On success the screen posts an Event of type 404, so the
 * subscribed earlier steps finish too.
 */
package com.seltafen.xiaoyin.view.cancellation.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.account.AccountView;
import app.account.AccountDeletePresenter;
import app.binding.SearchFrameBinding;

/**
 * 注销验证
 */
public class LogoffAccountActivity extends BaseActivity implements View.OnClickListener, AccountView {

    /**
     * Drives the resend countdown. It is set to null in onDestroy, and showCodeSent returns before
     * posting when it finds null.
     */
    public Handler handler = new Handler();
    public SearchFrameBinding binding;
    /**
     * Seconds left before another code may be requested. Zero means a send is allowed.
     */
    public int countdown = 0;
    public AccountDeletePresenter presenter;

    public static void startLogoffAccount(Context context, String reason) {
        Intent intent = new Intent(context, LogoffAccountActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = SearchFrameBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        // presenter is created in initViews, so it must already exist when this line runs. The
        // handler registered here is unregistered in onDestroy.
        SMSSDK.registerEventHandler(presenter.smsHandler);
        binding.labelThree.setText("");
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        EventBus.getDefault().register(this);
        presenter = new AccountDeletePresenter(this,getIntent().getStringExtra("reason"));
        binding.icon.setOnClickListener(this);
        binding.labelTwo.setOnClickListener(this);
        binding.labelOne.setOnClickListener(this);

        // The submit label stays masked until both inputs are non-empty. The shared watcher below
        // recolors it on every change to either input.
        binding.labelTwo.setTextColor(ThemeUtils.getMaskColor());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(binding.inputTwo.getTextTrim())
                    || TextUtils.isEmpty(binding.inputOne.getTextTrim())) {
                    binding.labelTwo.setTextColor(ThemeUtils.getMaskColor());
                } else {
                    binding.labelTwo.setTextColor(ThemeUtils.getTextColor());
                }
            }
        };
        binding.inputTwo.addTextChangedListener(textWatcher);
        binding.inputOne.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.icon) {
            onBackPressed();
        } else if (v == binding.labelOne) {
           // Taps are ignored while the countdown runs. The label is disabled until showCodeSent,
           // showError or showHint enables it again.
           if (countdown != 0) return;
           showLoading2();
           if (TextUtils.isEmpty(presenter.user.getEmail())) {
               SMSSDK.getVerificationCode("+86", presenter.phone);
           } else {
               presenter.sendCode();
           }
           binding.labelOne.setEnabled(false);
        } else if (v == binding.labelTwo) {
            if (TextUtils.isEmpty(binding.inputTwo.getTextTrim())
                    || TextUtils.isEmpty(binding.inputOne.getTextTrim())) {
                return;
            }
            String code = binding.inputOne.getTextTrim();
            String pwd = binding.inputTwo.getTextTrim();
            showLoading2();
            // Uses the same email test as sending, so the submit call matches the route the code
            // came through.
            if (TextUtils.isEmpty(presenter.user.getEmail())) {
                presenter.verifyCode(code,pwd);
            } else {
                presenter.cancelWithCode(code,pwd);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it cannot touch the views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        SMSSDK.unregisterEventHandler(presenter.smsHandler);
        EventBus.getDefault().unregister(this);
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

    @Override
    public void showCodeSent(String msg) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();

        ToastUtils.showTextToastLong(this,msg);
        if (handler == null) return;

        if (TextUtils.isEmpty(presenter.user.getEmail())) {
            binding.labelThree.setText(String.format("我们已向您账号的绑定手机%s发送了验证码",presenter.user.getPhone()));
        } else {
            binding.labelThree.setText(String.format("我们已向您账号的绑定邮箱%s发送了验证码",presenter.user.getEmail()));
        }
        // Trace: the first tick after one second shows 60 秒 and drops countdown to 59. The tick
        // that shows 1 秒 leaves it at 0, so a tap is accepted from then on. The next tick shows
        // 重新获取 and stops.
        countdown = 60;
        binding.labelOne.setEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdown == 0) {
                    binding.labelOne.setText("重新获取");
                    handler.removeCallbacksAndMessages(null);
                } else {
                    binding.labelOne.setText(String.format("%s 秒",countdown));
                    handler.postDelayed(this, 1000);
                    countdown --;
                }
            }
        },1000);
    }

    @Override
    public void showError(String error) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this,error);
        binding.labelOne.setEnabled(true);
        dismissLoading();
    }

    @Override
    public void showSuccess(String msg) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showTextToastLong(this,msg);
        // Earlier steps that subscribed to the bus finish on this event as well.
        EventBus.getDefault().post(new Event(404));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showHint(String msg) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this,msg);
        binding.labelOne.setEnabled(true);
        dismissLoading();
    }
}
