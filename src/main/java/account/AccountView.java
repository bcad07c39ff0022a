/*
 * Receives AccountPresenter's results: each success method gets a ready message plus any new
 * value, and every failure arrives through onError2. onPasswordVerified's flag is the isStartLogin
 * argument passed back unchanged.
 */
package account;

import app.base.BaseView;

public interface AccountView extends BaseView<Object> {
    void onAvatarUpdated(String avatarUrl, String message);

    void onError2(String message);

    void onEmailUnbound(String message);

    void onQqUnbound(String message);

    void onQqBound(String message, String qqOpenId);

    void onWeChatBound(String message, String unionId);

    void onNicknameUpdated(String nickname, String message);

    void onWeChatUnbound(String message);

    void onPasswordVerified(String message, boolean isAuthenticated);

    void onPhoneUnbound(String message);
}
