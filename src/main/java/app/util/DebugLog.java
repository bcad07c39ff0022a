package app.util;

public final class DebugLog {

    /**
     * Log hook; does nothing in this build
     *
     * @param tag     String Log's tag
     * @param message String Log's message
     */
    public static void log(String tag, String message) {
    }
}
