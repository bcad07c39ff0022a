/*
 * A privacy-password keypad screen with two modes set by intent extras. In unlock mode the typed
 * digits are compared with the user's stored password. In setting mode the password is entered
 * twice and then passed to the presenter. In unlock mode the keypad's position 9 opens a dialog
 * where an SMS code can be requested and verified. onCodeSent starts a 60-second countdown on the
 * dialog's send button, and a successful verification posts an event and returns RESULT_OK. A
 * static flag blocks duplicate launches until the screen is destroyed.
 */
package com.seltafen.xiaoyin.view.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.binding.PasswordLayoutBinding;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.mob.MobSDK;

import app.privacy.PrivacyPresenter;
import app.privacy.PrivacyView;
import app.privacy.PwdGridAdapter;
import app.privacy.SmsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivacyActivity extends BaseActivity implements PrivacyView, View.OnClickListener,
        LoadMoreAdapter.OnItemLongClickListener, LoadMoreAdapter.OnItemClickListener {

    /**
     * This flag is shared by all instances. start and initViews set it, and it is cleared in
     * onDestroy and after a successful unlock from the welcome flow. While it is true, start
     * returns without launching.
     */
    private static boolean isLaunching;
    public PasswordLayoutBinding binding;
    private PwdGridAdapter pwdAdapter;
    private boolean isFromSetting;
    private boolean isFromWelcome;
    private PrivacyPwdDialog pwdDialog;
    private PrivacyPresenter presenter;
    /**
     * Each element is one keypad item. This list holds the unlock entry, or the first entry in
     * setting mode, and confirmInput holds the second entry.
     */
    private final List<String> pwdInput = new ArrayList<>();
    private final List<String> confirmInput = new ArrayList<>();
    /**
     * Becomes true once the first entry in setting mode is full. It decides which list the keys
     * edit.
     */
    private boolean isConfirming = false;

    /**
     * Runs the send-code countdown on the main thread. onDestroy sets it to null, and onCodeSent
     * checks for that.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int countdown = 0;

    public static void start(final Activity activity, boolean isFromSetting, boolean isFromWelcome) {
        if(isLaunching)
            return;
        isLaunching = true;
        Intent intent = new Intent(activity, PrivacyActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("isFromWelcome", isFromWelcome);
        args.putBoolean("isFromSetting", isFromSetting);
        intent.putExtras(args);
        // Request code 1. In the shown code only onVerifySuccess sets RESULT_OK, so a plain unlock
        // returns the default cancelled result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onUserLoaded(User user) {
        super.onUserLoaded(user);
        // Presenter callbacks can arrive after the activity is gone, so they return early in that
        // case.
        if(isDestroyed())
            return;
        // With no stored password there is nothing to unlock, so the screen closes. When launched
        // from the welcome flow it opens home first.
        if(TextUtils.isEmpty(user.getPrivacyPwd())) {
            if(isFromWelcome) {
                HomeActivity.startNormal(PrivacyActivity.this);
            }
            finish();
        }
    }

    /**
     * The digits are joined in order, for example ["1","2","3","4"] becomes "1234".
     */
    private String getPasswordInput() {
        StringBuilder result = new StringBuilder();
        for(String item : pwdInput) {
            result.append(item);
        }
        return result.toString();
    }

    @Override
    public void onVerifyError(String error) {
        if(isDestroyed())
            return;
        ToastUtils.showTextToastLong(this, error);
        dismissLoading();
    }

    @Override
    public void onVerifySuccess(String newPwd) {
        if(isDestroyed())
            return;
        dismissLoading();
        // Event(13) is broadcast on the default EventBus before the result is set and the screen
        // finishes.
        EventBus.getDefault().post(new Event(13));
        setResult(RESULT_OK);
        if(isFromWelcome) {
            HomeActivity.startNormal(this);
        }
        finish();
    }

    @Override
    public void onSmsEvent(SmsEvent event) {}

    @Override
    public void onSendError(String error) {
        if(isDestroyed())
            return;
        ToastUtils.showTextToastLong(this, error);
        dismissLoading();
    }

    @Override
    public void onItemClick(View itemView, int position, long itemId) {
        if(!isFromSetting) {
            // In the 3-column grid, position 9 is the fourth row's left cell and 11 its right
            // cell. All other positions add the adapter item.
            if(position == 9) {
                // The dialog and its listener are created the first time and reused after that.
                if(pwdDialog == null) {
                    pwdDialog = new PrivacyPwdDialog(this);
                    pwdDialog.setListener(new PrivacyPwdDialog.PwdDialogListener() {
                        @Override
                        public void onForgotPassword() {
                            clearPasswordInput();
                            presenter.sendCode();
                        }

                        @Override
                        public void onPasswordEntered(String code) {
                            // A code is verified only after the presenter has sent one. Until
                            // then, submitting does nothing.
                            if(presenter.codeSent) {
                                pwdDialog.dismiss();
                                resetPasswordInput();
                                presenter.verifyCode(code);
                            }
                        }
                    });
                }
                pwdDialog.show();
            }
            else if(position == 11) {
                if(pwdInput.size() > 0) {
                    // The index is currentLength - 1. This matches the last list element only
                    // while the view length tracks the list size, and every branch keeps that true
                    // through setCurrentLength.
                    pwdInput.remove(binding.passwordView.getCurrentLength() - 1);
                    binding.passwordView.setCurrentLength(pwdInput.size());
                }
            }
            else {
                // The check is repeated after the append so the digit that fills the view triggers
                // the comparison right away.
                if(binding.passwordView.canAdd()) {
                    pwdInput.add(pwdAdapter.getItem(position));
                    binding.passwordView.setCurrentLength(pwdInput.size());
                }
                if(!binding.passwordView.canAdd()){
                    // A match closes the screen. A mismatch clears the whole entry and resets the
                    // view to zero.
                    if(presenter.user.getPrivacyPwd().equals(getPasswordInput())){
                        if(isFromWelcome) {
                            HomeActivity.startNormal(this);
                            // Only this path clears the flag before finishing. Otherwise it stays
                            // set until onDestroy.
                            isLaunching = false;
                        }
                        finish();
                    }else{
                        ToastUtils.showTextToastLong(this,"请输入正确的密码");
                        pwdInput.clear();
                        binding.passwordView.setCurrentLength(pwdInput.size());
                    }
                }
            }
        }
        else {
            // In setting mode the forgot-password key does nothing.
            if(position == 9) return;
            if(position == 11) {
                if(isConfirming) {
                    if(confirmInput.size() > 0) {
                        confirmInput.remove(binding.passwordView.getCurrentLength() - 1);
                        binding.passwordView.setCurrentLength(confirmInput.size());
                    }
                }
                else if(pwdInput.size() > 0) {
                    pwdInput.remove(binding.passwordView.getCurrentLength() - 1);
                    binding.passwordView.setCurrentLength(pwdInput.size());
                }
            }
            else {
                if(isConfirming) {
                    if(binding.passwordView.canAdd()) {
                        confirmInput.add(pwdAdapter.getItem(position));
                        binding.passwordView.setCurrentLength(confirmInput.size());
                    }
                    if(!binding.passwordView.canAdd()) {
                        // List.equals compares element by element, so both entries must have the
                        // same digits in the same order.
                        if(pwdInput.equals(confirmInput)) {
                            // The loading indicator stays up until the presenter reports back.
                            showLoading2();
                            presenter.setPassword(getPasswordInput());
                        }
                        else {
                            ToastUtils.showTextToastLong(this, "两次密码输入不一致，请重新输入");
                            confirmInput.clear();
                            // On a mismatch both entries are cleared and the flow returns to the
                            // first-entry stage.
                            pwdInput.clear();
                            binding.passwordView.setCurrentLength(confirmInput.size());
                            isConfirming = false;
                        }
                    }
                }
                else {
                    if(binding.passwordView.canAdd()) {
                        pwdInput.add(pwdAdapter.getItem(position));
                        binding.passwordView.setCurrentLength(pwdInput.size());
                    }
                    if(!binding.passwordView.canAdd()){
                        binding.text2.setText("请再次输入密码");
                        // The view is reset for the second entry, but pwdInput is kept for the
                        // later comparison.
                        binding.passwordView.setCurrentLength(0);
                        isConfirming = true;
                    }
                }
            }
        }
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = PasswordLayoutBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        setNavigationBarColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.surfaceDark2 : R.color.surfaceLight2));
    }

    @Override
    public void initViews() {
        // Setting the flag here covers launches that did not go through start.
        isLaunching = true;
        setSwipeBackEnabled(false);
        appInForeground = true;
        if(ThemeUtils.isDarkMode()) {
            binding.icon2.setBackgroundColor(0xFF0A0A0A);
            binding.icon2.setImageResource(R.mipmap.name_red);
        }
        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        isFromWelcome = getIntent().getBooleanExtra("isFromWelcome", false);
        presenter = new PrivacyPresenter(this);
        binding.icon1.setOnClickListener(this);
        pwdAdapter = new PwdGridAdapter(this, false);
        // The adapter is told which mode is active, since the keypad differs between unlock and
        // setting.
        pwdAdapter.fromSetting = isFromSetting;
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recycler.setAdapter(pwdAdapter);
        pwdAdapter.setItemClickListener(this);
        if(!isFromSetting) {
            binding.icon1.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }
        else {
            binding.icon1.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
        }
        // Privacy-policy consent is reported to MobSDK before the presenter's SMSSDK handler is
        // registered. onDestroy unregisters that handler.
        MobSDK.submitPolicyGrantResult(true);
        SMSSDK.registerEventHandler(presenter.eventHandler);
    }

    @Override
    public void onBackPressed() {
        // In unlock mode back is swallowed, so only setting mode can be left this way.
        if(!isFromSetting)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.icon_image) {
            onBackPressed();
        }
        else if(v.getId() == R.id.icon) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLaunching = false;
        // Pending countdown ticks are dropped so they do not touch the dialog after destruction.
        // Setting the handler to null makes any later onCodeSent skip the countdown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        SMSSDK.unregisterEventHandler(presenter.eventHandler);
    }

    @Override
    public boolean onItemLongClick(View itemView, int position, long itemId) {
        // Returning true consumes every long press on the keypad.
        return true;
    }

    @Override
    public void onCodeSent(String message) {
        if(isDestroyed())
            return;
        dismissLoading();
        ToastUtils.showTextToastLong(this, message);
        if(handler == null)
            return;
        // The first tick comes after 1 s and shows "60 S", and each tick decrements by one. At 0
        // the label is restored, so the button stays disabled for about 61 s.
        countdown = 60;
        pwdDialog.getSendCodeButton().setEnabled(false);
        // Counts down once per second on the send-code button
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(countdown == 0) {
                    pwdDialog.getSendCodeButton().setText(getResources().getString(R.string.send_code));
                    pwdDialog.getSendCodeButton().setEnabled(true);
                    handler.removeCallbacksAndMessages(null);
                }
                else {
                    pwdDialog.getSendCodeButton().setText(String.format("%s S", countdown));
                    // The repost comes before the decrement, but both happen in the same run, so
                    // the next tick sees the lower value.
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
            }
        }, 1000);
    }

    /**
     * This only shows the loading indicator while code verification starts.
     */
    private void resetPasswordInput() {
        showLoading2();
    }

    /**
     * This only shows the loading indicator while a new code is requested.
     */
    private void clearPasswordInput() {
        showLoading2();
    }
}
