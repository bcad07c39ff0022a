package cn.smssdk;

/**
 * Stand-in for Mob SMSSDK's {@code EventHandler} (the SDK is not available here): the callback
 * that {@link SMSSDK} calls with the outcome of each request.
 */
public class EventHandler {

    /**
     * Called after a request: {@code event} is one of the {@code SMSSDK.EVENT_*} codes,
     * {@code result} is {@link SMSSDK#RESULT_COMPLETE} on success, and {@code data} is a
     * {@link Throwable} on failure.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
