package app.privacy;

/**
 * One callback of the SMS SDK (EventHandler.afterEvent), handed on to the privacy screen.
 */
public class SmsEvent {
    public final int event;
    public final int result;
    public final Object data;

    public SmsEvent(int event, int result, Object data) {
        this.event = event;
        this.result = result;
        this.data = data;
    }
}
