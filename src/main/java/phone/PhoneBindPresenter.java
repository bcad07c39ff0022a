/*
 * Binds a phone number to the current user in three steps. requestCode checks the number locally
 * and with the server, then asks the SMS SDK for a code. The SMS handler built in start reacts to
 * SDK results on the main thread. bindPhone posts the encrypted phone and password and, on
 * success, stores the phone on the user. The phone field links the steps: requestCode sets or
 * clears it, and bindPhone refuses any number that differs from it. smsHandler stays null until
 * start runs.
 */
package phone;

import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;

import app.base.BasePresenter;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AesCipher;
import app.util.AppResources;
import app.util.EmailUtils;
import app.util.SettingsStore;

public final class PhoneBindPresenter implements BasePresenter {

    /**
     * The user is read once at construction, and a successful bind updates and saves this same
     * object.
     */
    public final User user;
    public final PhoneBindView view;
    /**
     * True from the moment bindPhone sends its request until the response, the network failure or
     * any SMS callback clears it.
     */
    public boolean submitting;
    public String phone;
    public String password;
    public String verifyCode;
    public EventHandler smsHandler;
    /**
     * When set, the next SMS error shows the network message whatever its text, and the handler
     * then resets it to false.
     */
    public boolean failed;


    /**
     * Set to true once the SMS SDK reports that a code was sent.
     */
    public boolean codeLimited = false;

    public PhoneBindPresenter(PhoneBindView view) {
        this.view = view;
        user = UserHolder.getUser();
    }

    @Override
    public void start() {
        // Calling start again clears verifyCode and replaces the earlier handler object with a new
        // one.
        verifyCode = "";
        smsHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // The result is handled through runOnMainThread before anything touches the view.
                ApiClient.runOnMainThread(
                        () -> handleSmsResult(data, result, event)
                );
            }

            private void handleSmsResult(Object data, int result, int event) {
                submitting = false;
                // An error payload is checked before the result code. A message containing 462 or
                // 477 picks a specific string; otherwise the raw message is shown, which may be
                // null.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String message = throwable.getMessage();
                    if (failed) {
                        view.showError(AppResources.getStringById(R.string.sms_network_error));
                    } else if (message != null && message.contains("462")) {
                        view.showError(AppResources.getStringById(R.string.sms_send_limited));
                    } else if (message != null && message.contains("477")) {
                        view.showError(AppResources.getStringById(R.string.sms_server_error));
                    } else
                        view.showError(message);
                    failed = false;
                } else if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        bindPhone(phone, password);
                        return;
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        codeLimited = true;
                        view.showInfo(AppResources.getStringById(R.string.sms_resent));
                    }
                }
            }
        };
    }

    public void requestCode(String phone) {
        // Empty and malformed numbers are rejected before any network call, and the phone field is
        // left unchanged.
        if (TextUtils.isEmpty(phone)) {
            view.showError(AppResources.getStringById(R.string.phone_is_empty));
            return;
        }

        if (!EmailUtils.isPhone(phone)) {
            view.showError(AppResources.getStringById(R.string.format_phone_error));
            return;
        }

        // The field is set before the server check so it holds the candidate while the check is in
        // flight; the callback then keeps it or clears it.
        this.phone = phone;

        JsonObject o = new JsonObject();
        o.addProperty("versionNum", ApiClient.versionNum);
        o.addProperty("versionGuid", "YOUR_VERSION_GUID");
        String data = o.toString();
        String encData = AesCipher.encryptString(data);
        // The phone number is passed as both arguments to the signer.
        String sign = RequestSigner.signWithString(phone, phone);
        ApiClient.postPhoneCheck(encData, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> b = response.body();
                if (b == null) {
                    PhoneBindPresenter.this.view.showError(AppResources.getStringById(R.string.network_error));
                    return;
                }
                // Status 1 lets the number through, and a code is requested with the +86 prefix.
                // Any other status nulls the phone field, so a later bindPhone with this number
                // fails the equality check.
                if (b.getStatus() == 1) {
                    PhoneBindPresenter.this.phone = phone;
                    SMSSDK.getVerificationCode("+86", phone);
                } else {
                    PhoneBindPresenter.this.phone = null;
                    PhoneBindPresenter.this.view.showError(AppResources.getStringById(R.string.phone_is_bound));
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                PhoneBindPresenter.this.view.showError(AppResources.getStringById(R.string.network_error));
            }
        });
    }

    /**
     * This variant ignores an invalid number without showing any error.
     */
    public void requestCodeIfValid(String phone) {
        if (EmailUtils.isPhone(phone))
            requestCode(phone);
    }

    public void bindPhone(String phone, String pwd) {
        // Returns quietly while a bind is pending, so repeated taps send only one request.
        if (submitting)
            return;

        if (TextUtils.isEmpty(pwd)) {
            view.showError(AppResources.getStringById(R.string.message_empty_password));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            view.showError(AppResources.getStringById(R.string.message_empty_phone));
            return;
        }

        // If requestCode stored number A, bindPhone with number B stops here. If the server
        // refused A, the field is null and every call stops here.
        if (!phone.equals(this.phone)) {
            view.showError("手机账号不一致");
            return;
        }

        password = pwd;
        submitting = true;
        JsonObject o = new JsonObject();
        o.addProperty("versionNum", ApiClient.versionNum);
        o.addProperty("versionGuid", "YOUR_VERSION_GUID");
        o.addProperty("type", 2);
        o.addProperty("password", password);
        o.addProperty("infoValue", phone);
        String orgData = o.toString();
        String encryptString = AesCipher.encryptString(orgData);
        // The signature covers the user's guid and the literal 2, which matches the type property
        // in the payload.
        String sign = RequestSigner.signWithInt(user.getGuid(), 2);
        ApiClient.postSigned(encryptString, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                // A transport failure shows a warning rather than an error and clears submitting
                // so the user can retry.
                PhoneBindPresenter.this.view.showWarning(AppResources.getStringById(R.string.network_error));
                submitting = false;
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                submitting = false;
                ResultBean<String> result = response.body();
                // Only a success changes the user: the phone is set and the user saved before the
                // view is told. Server messages are shown as given for both success and refusal.
                if (result != null) {
                    if (result.isSuccess()) {
                        user.setPhone(phone);
                        SettingsStore.getInstance().saveUser(user);
                        PhoneBindPresenter.this.view.showSuccess(result.getMessage());
                    } else
                        PhoneBindPresenter.this.view.showWarning(result.getMessage());
                } else
                    PhoneBindPresenter.this.view.showWarning(AppResources.getStringById(R.string.network_error));
            }
        });
    }
}
