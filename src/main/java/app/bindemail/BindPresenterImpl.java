/*
 * Drives a two-step email binding. sendCode validates an address, posts it AES-encrypted with a
 * guid signature through ApiClient, and remembers it once the server accepts it. bindEmail then
 * requires that same address, a code and, when needPassword is set, a password before it posts the
 * bind request. The sending flag makes either method return early until the callback for the
 * request in flight clears it. A successful bind writes the email into the stored user through
 * SettingsStore, and each outcome is reported through a BindView callback.
 */
package app.bindemail;

import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import app.util.EmailUtils;
import app.util.SettingsStore;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BindPresenterImpl implements BindPresenter {

    public final BindView view;
    public final User user;
    /**
     * Address the server accepted a code request for. While it is empty, bindEmail stops with a
     * tip, and any other address is rejected.
     */
    public String email;
    public boolean codeSent = false;
    /**
     * True from the moment a request is issued until its callback runs. While it is set, both
     * sendCode and bindEmail return without any message.
     */
    public boolean sending;
    /**
     * When true, bindEmail rejects an empty password before building a request.
     */
    public boolean needPassword; // 是否需要密码

    /**
     * The user is read once here, so signatures use the guid stored at construction. The presenter
     * registers with the view before start runs.
     */
    public BindPresenterImpl(BindView view) {
        this.view = view;
        user = SettingsStore.getInstance().getUser();
        this.view.setPresenter(this);
        start();
    }

    @Override
    public void start() {

    }

    public void sendCode(final String email) {
        if (sending) return;

        if (TextUtils.isEmpty(email)) {
            view.showToast(R.string.text_ack_tip_invalid_empty);
            return;
        }

        if (!EmailUtils.isEmail(email)) {
            view.showToast(R.string.text_ack_tip_invalid);
            return;
        }

        // Set only after validation passes, and cleared in both callbacks, so any response or
        // failure re-enables sending.
        sending = true;

        JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("email", email);

        // The whole JSON payload is AES-encrypted, and the signature is built from the user guid
        // passed as both arguments.
        ApiClient.sendEmailCode(
                AesCipher.encryptString(obj.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid()),
                new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> result) {
                ResultBean<String> bean = result.body();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // The address is stored only on success, and it is taken from the captured
                        // parameter, so a failed request leaves the previous value in place.
                        BindPresenterImpl.this.email = email;
                        codeSent = true;
                        view.showEmailSent(R.string.hint_ack_code);
                    } else {
                        view.showErrorText(bean.getMessage());
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx response, which is shown here as a
                    // generic warning.
                    view.showWarning(R.string.notice_warning);
                }
                sending = false;
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable error) {
                view.showWarning(R.string.notice_warning);
                sending = false;
            }
        });
    }

    public void bindEmail(final String email, String code, String password) {
        if (sending) return;
        // Checks run in order and stop at the first failure: no code requested yet, empty address,
        // address not exactly equal (case-sensitive) to the one a code was sent to, empty code,
        // then a missing required password.
        if (TextUtils.isEmpty(this.email)) {
            view.showToast(R.string.text_bind_email_addr_need);
        } else if (TextUtils.isEmpty(email)) {
            view.showToast(R.string.text_ack_tip_invalid_empty);
        } else if (!email.equals(this.email)) {
            view.showToast(R.string.text_ack_tip_check);
        } else if (TextUtils.isEmpty(code)) {
            view.showWarning(R.string.notice_bind_et_code_tips);
        } else if (needPassword && TextUtils.isEmpty(password)) {
            view.showPasswordRequired(R.string.activity_bind_tips_password_need);
        } else {
            sending = true;
            JsonObject obj = new JsonObject();
            obj.addProperty("versionNum", ApiClient.VERSION_NAME);
            obj.addProperty("type", 100);
            obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
            obj.addProperty("infoValue", email);
            // A non-empty password is encrypted on its own and then again inside the whole
            // payload; an empty one is left out of the JSON.
            if (!TextUtils.isEmpty(password)) {
                obj.addProperty("password", AesCipher.encryptString(password));
            }

            ApiClient.postBindEmail(
                    AesCipher.encryptString(obj.toString()),
                    RequestSigner.signWithInt(user.getGuid(), 100),
                    new Callback<ResultBean<String>>() {
                @Override
                public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> result) {
                    ResultBean<String> bean = result.body();
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            // The shared user object takes the new email and is saved, so later
                            // SettingsStore reads see it.
                            user.setEmail(email);
                            SettingsStore.getInstance().saveUser(user);
                            view.showSuccess(R.string.resultTitle_ack_email_bind_success);
                        } else {
                            view.showFailureMessage(bean.getMessage());
                        }
                    } else {
                        view.showToast(R.string.resultTitle_ack_email_bind_failed);
                    }
                    sending = false;
                }

                @Override
                public void onFailure(Call<ResultBean<String>> call, Throwable error) {
                    sending = false;
                    view.showToast(R.string.resultTitle_ack_email_bind_failed);
                }
            });
        }
    }
}
