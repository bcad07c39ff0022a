package password;

/**
 * The change-password screen as {@link ModifyPwdPresenter} drives it.
 */
public interface ModifyPwdView {

    /**
     * Called by the presenter with itself when it is made.
     */
    void onPresenterAttached(PwdState state);

    void onSuccess(String message);

    void onFailure(String message);
}
