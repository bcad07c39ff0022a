package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's {@code MobclickAgent} (the SDK is not available here).
 * Every call is accepted and dropped: nothing is recorded or sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** Accepted; nothing is sent. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Accepted; nothing is sent. */
    public static void onEvent(Context context, String eventId, String label) {
    }

    /** Accepted; nothing is sent. */
    public static void onResume(Context context) {
    }

    /** Accepted; nothing is sent. */
    public static void onPause(Context context) {
    }

    /** Accepted; nothing is sent. */
    public static void onPageStart(String page) {
    }

    /** Accepted; nothing is sent. */
    public static void onPageEnd(String page) {
    }
}
