/*
 * Runs a two-step email binding flow against the API. requestEmailCode validates an address and
 * posts an encrypted request for a verification code; on success it records the address in
 * pendingEmail. bindEmail then requires that same address plus the code, posts a second request,
 * and on success stores the email on the user and persists the user. Both methods share the
 * sending flag, so only one request is in flight at a time, and every callback path clears it. All
 * outcomes are reported through EmailView.
 */
package app.email;

import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.base.BasePresenter;
import app.util.AesCipher;
import app.util.AppResources;
import app.util.EmailUtils;
import app.util.SettingsStore;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EmailPresenter implements BasePresenter {
    public final EmailView view;
    /**
     * Taken from UserHolder once, at construction; its GUID signs both requests.
     */
    public final User user;
    /**
     * Set only after a successful code request; bindEmail refuses to run until it is non-empty.
     */
    public String pendingEmail;
    /**
     * Guards both methods: while true, any new call returns silently without showing a message.
     */
    public boolean sending;
    public boolean emailSent = false;

    public EmailPresenter(EmailView emailView) {
        this.view = emailView;
        this.user = UserHolder.getUser();
    }

    public void requestEmailCode(final String str) {
        // A tap during an in-flight request is dropped.
        if (this.sending) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            this.view.showWarning(AppResources.getStringById(R.string.bing_email_empty_error));
            return;
        } else if (!EmailUtils.isEmail(str)) {
            this.view.showWarning(AppResources.getStringById(R.string.bing_email_error));
            return;
        } else {
            // Set before the asynchronous call so that repeated taps during the request are
            // ignored.
            this.sending = true;
            JsonObject jSONObject = new JsonObject();
            jSONObject.addProperty("versionNum", ApiClient.versionNum);
            jSONObject.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
            jSONObject.addProperty("email", str);
            // The JSON body is encrypted as a string, and the signature is built from the user's
            // GUID, passed for both arguments.
            ApiClient.postAsync(AesCipher.encryptString(jSONObject.toString()), RequestSigner.signWithString(this.user.getGuid(), this.user.getGuid()), new Callback<ResultBean<String>>() {
                @Override
                public void onFailure(Call<ResultBean<String>> call, Throwable th) {
                    EmailPresenter.this.view.showErrorMessage(AppResources.getStringById(R.string.state_network_error));
                    EmailPresenter.this.setSending(false);
                }

                @Override
                public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> retrofit2ApiResponse) {
                    // Retrofit gives a null body for non-2xx responses or empty content; that case
                    // is treated as a failed code request.
                    ResultBean<String> responseBody = retrofit2ApiResponse.body();
                    if (responseBody == null) {
                        EmailPresenter.this.view.showErrorMessage(AppResources.getStringById(R.string.get_verify_code_failure));
                    } else if (responseBody.isSuccess()) {
                        // The address is recorded only on success, so bindEmail compares against
                        // an address the server accepted.
                        EmailPresenter.this.setPendingEmail(str);
                        emailSent = true;
                        EmailPresenter.this.view.showInfo(AppResources.getStringById(R.string.get_verify_code_success));
                    } else {
                        EmailPresenter.this.view.showErrorMessage(responseBody.getMessage());
                    }
                    // Cleared after every branch, so a rejected or failed request allows a retry.
                    EmailPresenter.this.setSending(false);
                }
            });
            return;
        }
    }

    public void bindEmail(final String email, String verificationCode) {
        if (this.sending) {
            return;
        }
        // Checks run in order: a pending address must exist, then a non-empty email, then an exact
        // match with it, then a non-empty code.
        if (TextUtils.isEmpty(this.pendingEmail)) {
            this.view.showErrorMessage(AppResources.getStringById(R.string.bing_email_not_get_verify_code));
            return;
        } else if (TextUtils.isEmpty(email)) {
            this.view.showErrorMessage(AppResources.getStringById(R.string.bing_email_empty_error));
            return;
        } else if (!email.equals(this.pendingEmail)) {
            this.view.showErrorMessage("邮箱输入不一致");
            return;
        } else if (TextUtils.isEmpty(verificationCode)) {
            this.view.showErrorMessage(AppResources.getStringById(R.string.verify_code_empty_error));
            return;
        } else {
            this.sending = true;
            JsonObject jSONObject = new JsonObject();
            jSONObject.addProperty("versionNum", ApiClient.versionNum);
            jSONObject.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
            jSONObject.addProperty("type", 1);
            // The verification code travels under the "password" key, with the address under
            // "infoValue".
            jSONObject.addProperty("password", verificationCode);
            jSONObject.addProperty("infoValue", email);
            ApiClient.postAsyncWithId(AesCipher.encryptString(jSONObject.toString()), RequestSigner.signWithInt(this.user.getGuid(), 1), new Callback<ResultBean<String>>() {
                @Override
                public void onFailure(Call<ResultBean<String>> call, Throwable th) {
                    EmailPresenter.this.view.showWarning(AppResources.getStringById(R.string.state_network_error));
                    EmailPresenter.this.setSending(false);
                }

                @Override
                public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> retrofit2ApiResponse) {
                    // Cleared before the body is inspected, so every response path re-enables
                    // requests.
                    EmailPresenter.this.setSending(false);
                    ResultBean<String> resultBeanString = retrofit2ApiResponse.body();
                    if (resultBeanString == null) {
                        EmailPresenter.this.view.showWarning(AppResources.getStringById(R.string.state_network_error));
                    } else if (resultBeanString.isSuccess()) {
                        // The in-memory user is updated first, then saved, so the stored copy
                        // includes the new email.
                        EmailPresenter.this.user.setEmail(email);
                        SettingsStore.getInstance().saveUser(EmailPresenter.this.user);
                        EmailPresenter.this.view.showSuccessMessage(resultBeanString.getMessage());
                    } else {
                        EmailPresenter.this.view.showWarning(resultBeanString.getMessage());
                    }
                }
            });
            return;
        }
    }

    private String setPendingEmail(String str) {
        this.pendingEmail = str;
        return str;
    }

    private boolean setSending(boolean z) {
        this.sending = z;
        return z;
    }
}
