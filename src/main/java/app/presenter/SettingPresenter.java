package app.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import java.util.function.Consumer;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.util.AesCipher;
import app.util.SettingsStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings: the privacy (lock) password switch. The password is kept on the server's user record,
 * whose user the session check stores, and on the stored user, as app.privacy.PrivacyPresenter
 * keeps it.
 */
public class SettingPresenter {
    /** The user-info type of the privacy (lock) password (5 is the login password). */
    public static final int TYPE_PRIVACY_PASSWORD = 6;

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
        savePrivacyPassword(user, password, error -> {
            if (error == null) {
                view.onPasswordSetSuccess(TextUtils.isEmpty(password) ? "隐私密码已关闭" : "隐私密码已设置");
            } else {
                view.onPasswordSetFailure(error);
            }
        });
    }

    /**
     * Saves the lock password on the server's user record (the user-info update), then on the
     * stored user; done gets null, or the message to show when it failed.
     */
    public static void savePrivacyPassword(User user, String password, Consumer<String> done) {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_PRIVACY_PASSWORD);
        json.addProperty("infoValue", password);
        json.addProperty("versionNum", ApiClient.versionNum);
        String signature = RequestSigner.signWithInt(user.getGuid(), TYPE_PRIVACY_PASSWORD);
        ApiClient.postSigned(AesCipher.encryptString(json.toString()), signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null && body.isSuccess()) {
                    user.setPrivacyPwd(password);
                    SettingsStore.getInstance().saveUser(user);
                    done.accept(null);
                } else {
                    done.accept(body == null ? "请求失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                done.accept("网络错误，请稍后再试");
            }
        });
    }
}
