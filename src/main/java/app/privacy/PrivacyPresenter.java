package app.privacy;

import android.text.TextUtils;

import com.seltafen.xiaoyin.model.User;

import app.model.util.ApiClient;
import app.model.util.UserHolder;
import app.presenter.SettingPresenter;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Sets the privacy (lock) password, and clears it when the user has forgotten it and proves
 * the account with an SMS code sent to the bound phone. The password is kept as
 * {@link SettingPresenter#savePrivacyPassword} keeps it.
 */
public class PrivacyPresenter {
    public final PrivacyView view;
    public User user;
    /** Set once the SMS SDK reports that a code went out. */
    public boolean codeSent;
    /** Set once this presenter asked for a code (sendCode). */
    private boolean codeAsked;
    /** Set while a code this presenter submitted (verifyCode) awaits its answer. */
    private boolean codeSubmitted;
    public final EventHandler eventHandler;

    public PrivacyPresenter(PrivacyView view) {
        this.view = view;
        this.user = UserHolder.getUser();
        this.eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                ApiClient.runOnMainThread(() -> handleSmsEvent(event, result, data));
            }
        };
    }

    private void handleSmsEvent(int event, int result, Object data) {
        // The SDK reports every screen's codes to every handler: only this screen's own count here.
        if (!codeAsked) {
            return;
        }
        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            if (!codeSubmitted) {
                return;
            }
            codeSubmitted = false;
        }
        view.onSmsEvent(new SmsEvent(event, result, data));
        boolean ok = result == SMSSDK.RESULT_COMPLETE && !(data instanceof Throwable);
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            if (ok) {
                codeSent = true;
                view.onCodeSent("验证码已发送");
            } else {
                view.onSendError(errorText(data, "验证码发送失败"));
            }
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            if (ok) {
                // The code proves the account, so the forgotten lock is cleared.
                storePassword("");
            } else {
                view.onVerifyError(errorText(data, "验证码错误"));
            }
        }
    }

    private static String errorText(Object data, String fallback) {
        if (data instanceof Throwable && !TextUtils.isEmpty(((Throwable) data).getMessage())) {
            return ((Throwable) data).getMessage();
        }
        return fallback;
    }

    /**
     * Asks the SMS SDK for a code to the user's bound phone.
     */
    public void sendCode() {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            view.onSendError("请先绑定手机号");
            return;
        }
        codeAsked = true;
        SMSSDK.getVerificationCode("86", user.getPhone());
    }

    /**
     * Submits the code the user typed; the answer arrives through eventHandler.
     */
    public void verifyCode(String code) {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            view.onVerifyError("请先绑定手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.onVerifyError("请输入验证码");
            return;
        }
        codeSubmitted = true;
        SMSSDK.submitVerificationCode("86", user.getPhone(), code);
    }

    /**
     * Stores a new lock password on the user; the answer comes to the view.
     */
    public void setPassword(String password) {
        if (user == null) {
            view.onVerifyError("请先登录");
            return;
        }
        storePassword(password);
    }

    private void storePassword(String password) {
        SettingPresenter.savePrivacyPassword(user, password, error -> {
            if (error == null) {
                view.onVerifySuccess(password);
            } else {
                view.onVerifyError(error);
            }
        });
    }
}
