/*
 * Binds a mainland phone number to the account using SMS verification codes. initViews records the
 * privacy grant with MobSDK and creates PhoneBindPresenter. initData registers the presenter's
 * event handler with SMSSDK, and onDestroy unregisters it. A code request goes straight to SMSSDK
 * for the number stored on the presenter, and a 60-second resend countdown runs when showInfo is
 * called. Submitting passes the three form fields to the presenter, and showBindSuccess posts an
 * Event, sets RESULT_OK and finishes.
 */
package com.seltafen.xiaoyin.view.bind.phone;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.binding.FormEditWideBinding;
import app.login2.PhoneBindPresenter;
import app.login2.VerifyPresenter;
import app.login2.VerifyView;
import app.util.AppResources;
import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.mob.MobSDK;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity
        implements VerifyView, View.OnClickListener {
    public FormEditWideBinding binding;
    public Handler handler = new Handler();
    public PhoneBindPresenter presenter;
    public boolean needPwd;
    public int countdown = 0;

    /**
     * Starts for a result with request code 1, passing whether a password is required.
     */
    public static void start(AppCompatActivity activity, boolean isNeedPwd) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("isNeedPwd", isNeedPwd);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void applyStatusBarTheme() {
        setNavigationBarColor(-1);
    }

    @Override
    public void showBindSuccess(int phoneBinded) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, phoneBinded,
                ThemeUtils.createDefaultTheme());
        EventBus.getDefault().post(new Event(13));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedTextToastLong(this, errorMsg,
                ThemeUtils.createDefaultTheme());
    }

    @Override
    public void showWarning(int txtId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, txtId,
                ThemeUtils.createDefaultTheme());
    }

    @Override
    public void initData() {
        // presenter is created in initViews, so this method depends on initViews having run first.
        binding.phoneEdit.hidePassword();
        presenter.passwordRequired = needPwd;
        // This registration is paired with the unregistration in onDestroy.
        cn.smssdk.SMSSDK.registerEventHandler(presenter.eventHandler);
    }

    @Override
    public void initViews() {
        setStatusBarDark(true);
        setSwipeBackEnabled(false);


        // Records the privacy-policy grant with MobSDK before this screen makes any SMSSDK call.
        MobSDK.submitPolicyGrantResult(true);

        binding.avatarImage.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        binding.badgeImage.setOnClickListener(this);
        presenter = new PhoneBindPresenter(this);
        needPwd = getIntent().getBooleanExtra("isNeedPwd", false);
        // Without a password requirement the footer text and container are hidden; initData copies
        // the same flag to the presenter.
        if (!needPwd){
            binding.footerText.setVisibility(View.GONE);
            binding.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(VerifyPresenter presenter) {}

    @Override
    public ViewBinding getViewBinding() {
        binding = FormEditWideBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void showInfo(int isSent) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, isSent,
                ThemeUtils.createDefaultTheme());
        if (handler == null) {
            return;
        }
        // Enables the resend text and starts the countdown: the first tick, after one second,
        // shows 60, then 59 and so on down to 1, and the retry label appears on the 61st tick.
        countdown = 60;
        binding.subtitleText.setEnabled(true);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
            // The number is read from passwordEdit and stored on the presenter even when the
            // countdown then blocks the request.
            presenter.pendingPhone = binding.passwordEdit.getTextTrim();
            if (countdown != 0){
                return;
            }
            // Only an 11-character entry passes; a 10-character entry, for example, shows the
            // phone error toast.
            if (TextUtils.isEmpty(presenter.pendingPhone) || presenter.pendingPhone.length() != 11) {
                ToastUtils.showThemedToastLong(this, R.string.register_phone_error,
                        ThemeUtils.createDefaultTheme());
                return;
            }
            // The code is requested with country code +86, and SMSSDK delivers the outcome to the
            // handler registered in initData.
            cn.smssdk.SMSSDK.getVerificationCode("+86", presenter.pendingPhone);
        } else if (v.getId() == R.id.action_text){
            // Submitting needs non-empty passwordEdit and nameEdit and presenter.alreadyRegistered
            // set; phoneEdit is passed on without an emptiness check.
            if (TextUtils.isEmpty(binding.passwordEdit.getTextTrim())
                    || TextUtils.isEmpty(binding.nameEdit.getTextTrim())
                    || !presenter.alreadyRegistered){
                return;
            }
            showLoadingWithResId(AppResources
                    .parseThemeColor(ThemeUtils.createDefaultTheme()
                            .getHighlightColor()));
            String password = binding.passwordEdit.getTextTrim();
            String name = binding.nameEdit.getTextTrim();
            String phone = binding.phoneEdit.getTextTrim();
            // Arguments are passed in the order passwordEdit, nameEdit, phoneEdit.
            presenter.submitVerifyCode(password, name, phone);
        } else if (v.getId() == R.id.imageFifth){
            // Toggles whether phoneEdit shows its text, with the badge's selected state recording
            // the current mode.
            if (binding.badgeImage.isSelected()){
                binding.badgeImage.setSelected(false);
                binding.badgeImage.setImageResource(R.mipmap.btn_pwd_hidn);
                binding.phoneEdit.hidePassword();
            } else {
                binding.badgeImage.setSelected(true);
                binding.badgeImage.setImageResource(R.mipmap.btn_pwd_visiable);
                binding.phoneEdit.showPassword();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, since its ticks do not check isDestroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cn.smssdk.SMSSDK.unregisterEventHandler(presenter.eventHandler);
    }

    @Override
    public void showFieldError(int warningId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, warningId,
                ThemeUtils.createDefaultTheme());
    }

    @Override
    public void showMessage(int singleSrcId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        ToastUtils.showThemedToastLong(this, singleSrcId,
                ThemeUtils.createDefaultTheme());
    }
}
