package app.presenter;

/**
 * The settings screen as {@link SettingPresenter} drives it.
 */
public interface SettingView {

    void onCheckResult(CheckResult checkResult);

    void onPasswordSetSuccess(String message);

    void onPasswordSetFailure(String message);
}
