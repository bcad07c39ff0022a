package password;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.util.AesCipher;
import retrofit2.Call;
import retrofit2.Callback;
import reset.ResetPresenter;
import retrofit2.Response;

/**
 * Changes the signed-in user's password: the server checks the current one and stores the new
 * one. Passwords travel encrypted, as in AccountPresenter.verifyPassword. The tree names no
 * password endpoint, so the request is the user-info update (ApiClient.postSigned) with the
 * info type ResetPresenter.TYPE_PASSWORD, signed with the type as AccountPresenter signs.
 */
public class ModifyPwdPresenter implements PwdState {
    public final ModifyPwdView view;
    public User user;

    public ModifyPwdPresenter(ModifyPwdView view) {
        this.view = view;
        this.user = UserHolder.getUser();
        view.onPresenterAttached(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        if (user == null) {
            view.onFailure("请先登录");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", ResetPresenter.TYPE_PASSWORD);
        jsonObject.addProperty("password", AesCipher.encryptString(oldPassword));
        jsonObject.addProperty("infoValue", AesCipher.encryptString(newPassword));
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
        String encrypted = AesCipher.encryptString(jsonObject.toString());
        String signature = RequestSigner.signWithInt(user.getGuid(), ResetPresenter.TYPE_PASSWORD);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body == null) {
                    view.onFailure("修改失败");
                } else if (body.isSuccess()) {
                    view.onSuccess("密码修改成功");
                } else {
                    view.onFailure(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.onFailure("网络错误");
            }
        });
    }
}
