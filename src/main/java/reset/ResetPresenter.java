package reset;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password for an account whose code was verified on the forgot-password screen.
 * type is the account type that screen passes on; it goes into the body and the signature, as
 * the other account requests do. The tree names no reset endpoint, so the request goes to the
 * user-info update (ApiClient.postSigned) with the info type {@link #TYPE_PASSWORD}.
 */
public class ResetPresenter implements ResetContract {
    /** The user-info type of the password (types 1-4 are email, phone, nickname, avatar). */
    public static final int TYPE_PASSWORD = 5;

    public final ResetView view;
    public final String account;
    public final int type;

    public ResetPresenter(ResetView view, String account, int type) {
        this.view = view;
        this.account = account;
        this.type = type;
        view.onPresenterAttached(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void resetPassword(String password, String confirm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", TYPE_PASSWORD);
        jsonObject.addProperty("accountType", type);
        jsonObject.addProperty("account", account);
        jsonObject.addProperty("infoValue", AesCipher.encryptString(password));
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
        String encrypted = AesCipher.encryptString(jsonObject.toString());
        String signature = RequestSigner.signWithInt(account, type);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body == null) {
                    view.onResetError(R.string.request_error);
                } else if (body.isSuccess()) {
                    view.onResetSuccess(R.string.reset_password_success);
                } else {
                    view.onMessageError(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.onSendError(R.string.network_error);
            }
        });
    }
}
