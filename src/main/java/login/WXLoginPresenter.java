package login;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.WXUserInfo;

import app.model.util.ApiClient;

/**
 * Turns the code of a WeChat sign-in into the user's WeChat profile: the code is exchanged for
 * an access token (OAuth 2, through the WeChatOAuth stand-in), and the token reads the user
 * info. Both requests run on a worker thread; the view hears back on the main thread.
 */
public class WXLoginPresenter {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public final WXLoginView view;

    public WXLoginPresenter(WXLoginView view) {
        this.view = view;
    }

    public void loginWithCode(String code) {
        new Thread(() -> exchangeCode(code)).start();
    }

    private void exchangeCode(String code) {
        try {
            JsonObject token = WeChatOAuth.accessToken(APP_ID, APP_SECRET, code);
            if (token == null || !token.has("access_token")) {
                fail();
                return;
            }
            LoginData data = new LoginData(text(token, "access_token"), text(token, "openid"), text(token, "unionid"));
            ApiClient.runOnMainThread(() -> view.onLoginData(data));

            JsonObject info = WeChatOAuth.userInfo(data.accessToken, data.openId);
            if (info == null || !info.has("unionid")) {
                fail();
                return;
            }
            JsonObject user = new JsonObject();
            user.addProperty("unionId", text(info, "unionid"));
            user.addProperty("nickname", text(info, "nickname"));
            WXUserInfo userInfo = new Gson().fromJson(user, WXUserInfo.class);
            ApiClient.runOnMainThread(() -> view.onUserInfoLoaded(2, userInfo));
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail();
        }
    }

    private void fail() {
        ApiClient.runOnMainThread(() -> view.onLoginFailed(R.string.wx_login_failure));
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
