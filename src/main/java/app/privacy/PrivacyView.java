package app.privacy;

/**
 * The privacy-lock screen as {@link PrivacyPresenter} drives it.
 */
public interface PrivacyView {

    /**
     * The SMS code was sent to the user's phone.
     */
    void onCodeSent(String message);

    void onSendError(String error);

    /**
     * The code was accepted, or a new password was stored; newPwd is the password now in force
     * (empty when the lock was cleared by code).
     */
    void onVerifySuccess(String newPwd);

    void onVerifyError(String error);

    void onSmsEvent(SmsEvent event);
}
