package app.presenter;

import android.text.TextUtils;

import com.seltafen.xiaoyin.model.User;

import app.model.util.UserHolder;
import app.util.SettingsStore;

/**
 * Settings: the privacy (lock) password switch. The password is kept on the stored user, as
 * app.privacy.PrivacyPresenter keeps it.
 */
public class SettingPresenter {
    public final SettingView view;
    public User user;

    public SettingPresenter(SettingView view) {
        this.view = view;
        this.user = UserHolder.getUser();
    }

    /**
     * A lock password can only be recovered by SMS or e-mail, so a user with neither a phone
     * nor an e-mail bound must bind one first.
     */
    public boolean needsPrivacyVerification() {
        return user == null || (TextUtils.isEmpty(user.getPhone()) && TextUtils.isEmpty(user.getEmail()));
    }

    /**
     * Stores the lock password; an empty one turns the lock off.
     */
    public void setPrivacyPassword(String password) {
        if (user == null) {
            view.onPasswordSetFailure("请先登录");
            return;
        }
        user.setPrivacyPwd(password);
        SettingsStore.getInstance().saveUser(user);
        view.onPasswordSetSuccess(TextUtils.isEmpty(password) ? "隐私密码已关闭" : "隐私密码已设置");
    }
}
