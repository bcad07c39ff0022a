package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ SDK's {@code com.tencent.connect.UserInfo} (the QQ SDK is not available
 * here). No QQ session can exist, so {@link #getUserInfo} always answers "not signed in" through
 * {@link IUiListener#onError}, posted on the main looper.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                new UiError(-1, "not signed in", "QQ sign-in is not available in this build")));
    }
}
