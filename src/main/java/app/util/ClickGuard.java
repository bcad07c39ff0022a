package app.util;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the previous one too quickly.
 */
public final class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;

    /**
     * True when less than half a second has passed since the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
