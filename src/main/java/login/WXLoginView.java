package login;

import com.seltafen.xiaoyin.model.WXUserInfo;

/**
 * The WeChat sign-in callback screen as {@link WXLoginPresenter} drives it.
 */
public interface WXLoginView {

    /**
     * The code was exchanged for a token.
     */
    void onLoginData(LoginData data);

    /**
     * resId is a string resource id.
     */
    void onLoginFailed(int resId);

    /**
     * The user's WeChat profile; type is the sign-in type (2 = WeChat, as in LoginPresenter).
     */
    void onUserInfoLoaded(int type, WXUserInfo userInfo);
}
