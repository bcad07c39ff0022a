package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's {@code UMConfigure} (the SDK is not available here).
 * Accepts the set-up calls the app makes and does nothing: no data is collected or sent.
 */
public final class UMConfigure {

    /** Device type the app passes to {@link #init}. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /** Accepted; nothing is done. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /** Accepted; nothing is done. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
