package login;

import com.seltafen.xiaoyin.model.WXUserInfo;

import app.base.BasePresenter;

/**
 * LoginPresenter implements these login actions, and LoginView is typed with this interface.
 */
public interface ThirdPartyLoginView extends BasePresenter {
    /**
     * 微信登录
     *
     * @param user WXUserInfo
     */
    void loginWithWeChat(WXUserInfo user);

    /**
     * QQ登录
     *
     * @param openid String openId
     * @param info   Object info
     */
    void loginWithQq(String openid, Object info);

    /**
     * 账号登录（邮箱或手机号）
     *
     * @param email      String email or phone
     * @param accountPsw String password
     */
    void loginWithAccount(String email, String accountPsw);
}
