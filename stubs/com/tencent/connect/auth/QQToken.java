package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's {@code com.tencent.connect.auth.QQToken} (the QQ SDK is not available
 * here): holds the open id of a QQ session.
 */
public class QQToken {

    private String openId;

    public QQToken(String appId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
