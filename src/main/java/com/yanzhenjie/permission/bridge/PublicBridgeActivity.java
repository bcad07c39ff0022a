/*
 * Gives code outside the bridge package a public route to BridgeActivity's request starters. Every
 * method is static, returns nothing and passes its arguments straight through. A call here
 * therefore acts just like the matching BridgeActivity call, and no checks are added: a null
 * source or an empty permission array reaches BridgeActivity as given.
 */
package com.yanzhenjie.permission.bridge;

import com.yanzhenjie.permission.source.Source;

/**
 * Public face of AndPermission's package-private {@link BridgeActivity} request starters: each
 * method hands the call on unchanged.
 */
public final class PublicBridgeActivity {

    public static void requestAppDetails(Source source) {
        BridgeActivity.requestAppDetails(source);
    }

    public static void requestPermission(Source source, String[] permissions) {
        // The permissions array is handed on as the same reference, not copied.
        BridgeActivity.requestPermission(source, permissions);
    }

    public static void requestInstall(Source source) {
        BridgeActivity.requestInstall(source);
    }

    public static void requestOverlay(Source source) {
        BridgeActivity.requestOverlay(source);
    }

    public static void requestAlertWindow(Source source) {
        BridgeActivity.requestAlertWindow(source);
    }

    public static void requestNotify(Source source) {
        BridgeActivity.requestNotify(source);
    }

    public static void requestNotificationListener(Source source) {
        BridgeActivity.requestNotificationListener(source);
    }

    public static void requestWriteSetting(Source source) {
        BridgeActivity.requestWriteSetting(source);
    }
}
