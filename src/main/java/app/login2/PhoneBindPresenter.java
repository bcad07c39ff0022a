/*
 * Binds a phone number to the stored user in two stages. submitVerifyCode validates the entered
 * number, code and optional password, saves them in fields and passes the code to SMSSDK. The SMS
 * event handler built in start receives the outcome and, on a successful submission (event 3),
 * calls bindPhone with those saved fields. bindPhone posts an encrypted, signed request through
 * ApiClient and, on success, sets the phone on the user and saves it. The locked and requesting
 * flags are shared between these steps and the callbacks.
 */
package app.login2;

import android.text.TextUtils;

import app.util.AesCipher;
import app.util.EmailUtils;
import app.util.SettingsStore;
import app.model.util.ApiClient;
import app.model.util.RequestSigner;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneBindPresenter implements VerifyPresenter {

    public final VerifyView view;
    public final User user;
    public EventHandler eventHandler;

    /**
     * The number a code was requested for; submitVerifyCode refuses to run while it is empty, and
     * both entry points reject a number that differs from it.
     */
    public String pendingPhone;
    /**
     * Set by submitVerifyCode so the SMS callback can forward these values to bindPhone.
     */
    public String password;
    public String verificationCode;
    /**
     * True while an SMS submission or bind request is in flight; an SDK error that arrives while
     * it is set is reported as a plain network error.
     */
    public boolean requesting;
    /**
     * Checked first in both entry points; the only write to it in this class is the SMS handler
     * setting it to false.
     */
    public boolean locked;
    public boolean passwordRequired;
    public boolean alreadyRegistered = false;


    public PhoneBindPresenter(VerifyView verifyView) {
        this.view = verifyView;
        this.user = SettingsStore.getInstance().getUser();
        verifyView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        password = "";
        eventHandler = new EventHandler() {
            private void handleEvent(Object data, int result, int event) {
                locked = false;
                Throwable err = null;
                if (data instanceof Throwable) {
                    err = (Throwable) data;
                }

                if (err != null) {
                    String msg = err.getMessage();
                    // The specific messages for error texts containing 462 or 477 are shown only
                    // when no request is in flight.
                    if (requesting) {
                        view.showMessage(R.string.network_error);
                    } else if (msg != null && msg.contains("462")) {
                        view.showMessage(R.string.sms_too_many_request);
                    } else if (msg != null && msg.contains("477")) {
                        view.showMessage(R.string.sms_sign_name_not_allow);
                    } else {
                        view.showErrorMessage(msg);
                    }
                    requesting = false;
                    return;
                }

                // -1: the SMS request completed
                if (result == -1) {
                    // 3: verification code submitted, 2: verification code requested
                    if (event == 3) {
                        // Uses the fields saved by submitVerifyCode, not fresh view input, so the
                        // bind uses the number whose code was just verified.
                        bindPhone(pendingPhone, verificationCode, password);
                    } else if (event == 2) {
                        alreadyRegistered = true;
                        view.showInfo(R.string.bind_phone_registered);
                    }
                }
            }

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Handling is passed through ApiClient.runOnMainThread, and the SDK's argument
                // order (event, result, data) is rearranged to match handleEvent.
                ApiClient.runOnMainThread(() -> handleEvent(data, result, event));
            }
        };
    }

    /**
     * Checks that the number is non-empty and equals pendingPhone and that a code was given; the
     * code itself is not sent, only the number and an optional password.
     */
    public void bindPhone(String phoneNumber, String verifyCode, String password) {
        if (locked) return;
        if (TextUtils.isEmpty(phoneNumber)) {
            this.view.showMessage(R.string.bind_phone_empty);
            return;
        }
        if (!phoneNumber.equals(this.pendingPhone)) {
            this.view.showMessage(R.string.bind_phone_changed);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            this.view.showWarning(R.string.please_input_verification_code);
            return;
        }
        this.requesting = true;

        final JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("versionNum", ApiClient.VERSION_NAME);
        jsonParam.addProperty("type", 101);
        jsonParam.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jsonParam.addProperty("infoValue", phoneNumber);
        if (!TextUtils.isEmpty(password)) {
            String crypted = AesCipher.encryptString(password);
            jsonParam.addProperty("password", crypted);
        }
        String paramStr = jsonParam.toString();
        // The whole JSON, including the already encrypted password, is encrypted again as one
        // string.
        String cryptParam = AesCipher.encryptString(paramStr);
        // Signed with the user's guid and the same type 101 that is used in the body.
        String signature = RequestSigner.signWithInt(user.getGuid(), 101);
        ApiClient.bindInfo(cryptParam, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                requesting = false;
                view.showMessage(R.string.login_internet_error);
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                // A null body, as Retrofit gives for a non-2xx response, is treated like a network
                // failure.
                ResultBean<String> result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        user.setPhone(phoneNumber);
                        SettingsStore.getInstance().saveUser(user);
                        view.showBindSuccess(R.string.bind_phone_success);
                    } else {
                        view.showErrorMessage(result.getMessage());
                    }
                } else {
                    view.showMessage(R.string.login_internet_error);
                }
                requesting = false;
            }
        });
    }

    /**
     * Checks run in this order: pendingPhone present, phone format valid, number matches
     * pendingPhone, code present, then password only when passwordRequired. The first failing
     * check shows its message and returns without changing any state.
     */
    public void submitVerifyCode(String phoneNumber, String verifyCode, String password) {
        if (locked) return;

        if (TextUtils.isEmpty(this.pendingPhone)) {
            this.view.showMessage(R.string.bind_phone_empty);
            return;
        }
        String currentPhoneNumber = phoneNumber;
        if (!EmailUtils.isPhone(phoneNumber)) {
            this.view.showMessage(R.string.invalid_phone_format);
            return;
        }

        if (!currentPhoneNumber.equals(this.pendingPhone)) {
            this.view.showMessage(R.string.bind_phone_changed);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            this.view.showMessage(R.string.please_input_verification_code);
            return;
        }
        String currentPhone = this.pendingPhone;
        if (TextUtils.isEmpty(currentPhone)) {
            this.view.showMessage(R.string.please_input_phone);
            return;
        }
        if (passwordRequired && TextUtils.isEmpty(password)) {
            this.view.showFieldError(R.string.please_input_password);
            return;
        }

        // State is saved only after all checks pass, so a rejected call leaves the previous values
        // in place.
        this.requesting = true;
        this.pendingPhone = currentPhoneNumber;
        this.password = password;
        this.verificationCode = verifyCode;
        SMSSDK.submitVerificationCode("86", currentPhone, verifyCode);
    }
}
