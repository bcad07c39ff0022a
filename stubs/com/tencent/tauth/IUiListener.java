package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's {@code com.tencent.tauth.IUiListener} (the QQ SDK is not available
 * here): the callback of a QQ sign-in, share or user-info request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
