package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK's {@code com.tencent.tauth.Tencent} (the QQ SDK is not available here).
 * It keeps the token and open id the app sets, but it cannot sign anyone in or share: {@link #login}
 * and {@link #shareToQQ} answer through {@link IUiListener#onError} ("not signed in"), posted on the
 * main looper, and {@link #onActivityResultData} handles nothing.
 */
public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Accepted; nothing to grant here. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    /** No QQ result can arrive here; returns false and calls nothing. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Answers "not signed in" through {@code listener.onError}; returns -1. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notSignedIn(listener);
        return -1;
    }

    /** Answers "not signed in" through {@code listener.onError}. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notSignedIn(listener);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void notSignedIn(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                new UiError(-1, "not signed in", "QQ sign-in is not available in this build")));
    }
}
