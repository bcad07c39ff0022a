package login;

import com.google.gson.JsonObject;

/**
 * Stand-in for WeChat's OAuth 2 web service (the code → access token exchange and the user-info read that
 * {@link WXLoginPresenter} makes). WeChat sign-in can't be had here: every exchange answers "not signed in" (null).
 */
public final class WeChatOAuth {

    private WeChatOAuth() {
    }

    /** The token answer (access_token, openid, unionid) for a sign-in code; null: not signed in. */
    public static JsonObject accessToken(String appId, String secret, String code) {
        return null;
    }

    /** The user-info answer (unionid, nickname) for a token; null: not signed in. */
    public static JsonObject userInfo(String accessToken, String openId) {
        return null;
    }
}
