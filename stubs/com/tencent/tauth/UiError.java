package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's {@code com.tencent.tauth.UiError} (the QQ SDK is not available here):
 * the error a QQ request reports through {@link IUiListener#onError}.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
