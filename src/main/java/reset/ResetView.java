package reset;

/**
 * The reset-password screen as {@link ResetPresenter} drives it. Message arguments are string
 * resource ids.
 */
public interface ResetView {

    /**
     * Called by the presenter with itself when it is made.
     */
    void onPresenterAttached(ResetContract presenter);

    void onResetSuccess(int msgId);

    void onResetError(int msgId);

    /**
     * The request could not be sent.
     */
    void onSendError(int msgId);

    /**
     * The server refused, with its own message.
     */
    void onMessageError(String message);
}
