/*
 * Binds an email address to the account in three steps. The user requests a code, waits out a
 * 60-second resend countdown, and then submits email, password and code. Clicks go to
 * BindPresenterImpl, which reports back through the BindView callbacks, and the presenter's
 * codeSent flag gates the submit button. Each show callback first returns if the activity is
 * destroyed, and most of them close the loading indicator and show a themed toast. On success the
 * activity posts an Event on the default EventBus, sets RESULT_OK and finishes.
 */
package com.seltafen.xiaoyin.view.bind.email;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.binding.FormEditBinding;
import app.bindemail.BindPresenter;
import app.bindemail.BindPresenterImpl;
import app.bindemail.BindView;
import app.util.AppResources;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public class BindEmailActivity extends BaseActivity
        implements BindView, View.OnClickListener {
    public FormEditBinding binding;
    public BindPresenterImpl presenter;
    public boolean needPwd;
    /**
     * Drives the countdown; it is set to null once binding succeeds or the activity is destroyed,
     * which keeps any later countdown from starting.
     */
    public Handler handler = new Handler();
    /**
     * Seconds left before a new code may be requested; 0 allows a request.
     */
    public int countdown = 0;

    /**
     * Starts the screen for a result with request code 1; isNeedPwd decides whether the password
     * area is shown.
     */
    public static void start(AppCompatActivity activity, boolean isNeedPwd) {
        Intent intent = new Intent(activity, BindEmailActivity.class);
        intent.putExtra("isNeedPwd", isNeedPwd);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void initViews() {
        setStatusBarDark(true);
        needPwd = getIntent().getBooleanExtra("isNeedPwd", false);

        // Without a password requirement the footer text and container are hidden, and the same
        // flag is handed to the presenter below.
        if (!needPwd){
            binding.footerText.setVisibility(View.GONE);
            binding.container.setVisibility(View.GONE);
        }
        setSwipeBackEnabled(false);
        binding.codeEdit.hidePassword();
        binding.leftIcon.setOnClickListener(this);
        binding.rightIcon.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        presenter = new BindPresenterImpl(this);
        presenter.needPassword = needPwd;
    }

    @Override
    public void setPresenter(BindPresenter presenter) {}

    @Override
    public ViewBinding getViewBinding() {
        binding = FormEditBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void applyStatusBarTheme() {
        setNavigationBarColor(-1);
    }

    @Override
    public void showSuccess(int msgId) {
        if (isDestroyed()) {
            return;
        }
        // Pending countdown ticks are dropped before the screen closes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        EventBus.getDefault().post(new Event(13));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorText(String warnings) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedTextToastLong(this, warnings,
                ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void showWarning(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(this, msgId,
                ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void showFailureMessage(String message) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedTextToastLong(this, message,
                ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void showToast(int msgId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(this, msgId,
                ThemeUtils.createDefaultTheme());
        dismissLoading();
    }

    @Override
    public void showEmailSent(int warningId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, warningId,
                ThemeUtils.createDefaultTheme());
        // A null handler means binding already succeeded or the activity is gone, so no countdown
        // starts.
        if (handler == null) {
            return;
        }
        // The first tick runs after one second and shows 60. Each tick shows the value and then
        // decrements it, so 60 down to 1 appear over 60 seconds and the retry label appears on the
        // 61st tick.
        countdown = 60;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the chain if the activity was destroyed between ticks.
                if (isDestroyed()) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                if (countdown == 0) {
                    binding.subtitleText.setText("重新获取");
                    handler.removeCallbacksAndMessages(null);
                    return;
                }

                binding.subtitleText.setText(String.format("%s 秒", countdown));
                handler.postDelayed(this, 1000);
                countdown--;
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon){
            onBackPressed();
        } else if (v.getId() == R.id.subtitle_text){
            // While the countdown runs, further code requests are ignored.
            if (countdown != 0){
                return;
            }
            String toEmail = binding.phoneEdit.getTextTrim();
            presenter.sendCode(toEmail);
        } else if (v.getId() == R.id.action_text){
            // Submitting needs a non-empty address and password and a code the presenter has
            // already sent; the code field itself is not checked for emptiness.
            if (TextUtils.isEmpty(binding.phoneEdit.getTextTrim())
                    || TextUtils.isEmpty(binding.nameEdit.getTextTrim())
                    || !presenter.codeSent){
                return;
            }
            showLoadingWithResId(AppResources
                    .parseThemeColor(ThemeUtils.createDefaultTheme()
                            .getHighlightColor()));
            String email = binding.phoneEdit.getTextTrim();
            String pwd = binding.nameEdit.getTextTrim();
            String code = binding.codeEdit.getTextTrim();
            presenter.bindEmail(email, pwd, code);
        } else if (v.getId() == R.id.imageFifth){
            // Toggles whether codeEdit shows its text, with the icon's selected state recording
            // the current mode.
            if (binding.rightIcon.isSelected()){
                binding.rightIcon.setSelected(false);
                binding.rightIcon.setImageResource(R.mipmap.btn_pwd_hidn);
                binding.codeEdit.hidePassword();
            } else {
                binding.rightIcon.setSelected(true);
                binding.rightIcon.setImageResource(R.mipmap.btn_pwd_visiable);
                binding.codeEdit.showPassword();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks ends the countdown, so no tick touches the views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public void showPasswordRequired(int warningId) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showThemedToastLong(this, warningId,
                ThemeUtils.createDefaultTheme());
        dismissLoading();
    }
}
