/*
 * Runs registration and login for a LoginView and reports every outcome to it. For each request it
 * builds a JSON body of version, device and app-check fields, encrypts it, signs it and sends it
 * through ApiClient. Phone registration takes two steps: requestSmsCode checks the number with the
 * server and asks the SMS SDK for a code. submitSmsCode then stores the phone, password and code
 * and submits the code, and the SDK handler built in start calls registerWithPhone with those
 * stored values. Email registration and the QQ and WeChat logins go straight to the server and are
 * ignored while requesting is true. Successful third-party logins also store the user result in
 * SettingsStore.
 */
package app.login;

import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.DeviceInfo;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.base.BasePresenter;
import app.util.AesCipher;
import app.util.AesUtils;
import app.util.DeviceUtils;
import app.util.EmailUtils;
import app.util.SettingsStore;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.haibin.verify.Verify;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录与注册过程的应用层入口。
 * 
 * <p>业务流程包括：请求短信验证码、提交验证码、注册用户以及保存第三方登录返回的用户信息。
 */
public final class LoginPresenter implements BasePresenter {
    /**
     * Receives every result, message and loading change.
     */
    public final LoginView view;
    /**
     * Built by start(); it forwards SMS SDK events to the main thread.
     */
    public EventHandler smsEventHandler;
    public boolean initialized = false;
    /**
     * Set when a code is requested. submitSmsCode accepts only this same number, so a user who
     * changes the number must request a new code.
     */
    public String phoneNumber;
    /**
     * Holds the password, and pendingCode the code, from submitSmsCode until the SDK reports
     * success, when registerWithPhone reads them.
     */
    public String pendingPassword;
    public String pendingCode;
    /**
     * Set just before an email registration or third-party login is sent and cleared in both of
     * its callbacks; while it is true those methods return without doing anything.
     */
    public boolean requesting;
    /**
     * True from submitSmsCode until the SDK answers; it decides which error toast a failure shows.
     */
    public boolean verifying;

    public LoginPresenter(LoginView view) {
        this.view = view;
        // Calling start here means the SMS handler exists as soon as the presenter is built.
        start();
    }

    /**
     * Type 4 registration, reached only from the SMS handler. The phone goes into the email
     * argument, which addRegisterQuery writes as phoneRegisterQuery.phone. The password is
     * encrypted with AesCipher before it enters the JSON, then the whole JSON is encrypted with
     * AesUtils. The request is signed with the phone and 4. The loading shown by submitSmsCode is
     * hidden in both callbacks.
     */
    public final void registerWithPhone(String phone, String password, String code) {
        ApiClient.postRegister(
                AesUtils.encrypt(buildRequestJson("", phone, AesCipher.encryptString(password), null, null, 4)),
                RequestSigner.signWithInt(phone, 4),
                ApiClient.VERSION_TAG,
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        view.showWarning(R.string.register_failure_tip);
                        view.hideLoading();
                    }

                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        // Retrofit gives a null body for non-2xx or unparsable responses, and
                        // those fall to the generic failure warning.
                        ResultBean<String> body = response.body();
                        if (body != null) {
                            if (body.isSuccess()) {
                                // The result is decrypted and then parsed into a User; unlike the
                                // third-party logins, nothing is written to SettingsStore here.
                                User user = JsonUtils.fromJson2(AesCipher.decryptString(body.getResult()), User.class);
                                view.onUserLoaded(R.string.register_success_tip, user);
                            } else {
                                view.showMessage(body.getMessage());
                            }
                        } else {
                            view.showWarning(R.string.register_failure_tip);
                        }
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void start() {
        smsEventHandler = new EventHandler() {
            private void handleSmsEvent(Object data, int result, int event) {
                // A Throwable means the SDK step failed. While a code submission is in progress,
                // the verify-failure toast is shown whatever the message says. Otherwise the
                // message text is searched for "462" and then "477", each with its own toast, and
                // anything else gets the generic code-failure toast. Either way loading is hidden
                // and verifying is reset.
                if (data instanceof Throwable) {
                    String message = ((Throwable) data).getMessage();
                    if (verifying) {
                        view.showToast(R.string.register_check_verify_code_failure);
                    } else if (message != null && message.contains("462")) {
                        view.showToast(R.string.get_code_minute_override);
                    } else if (message != null && message.contains("477")) {
                        view.showToast(R.string.get_code_day_override);
                    } else {
                        view.showToast(R.string.get_verify_code_failure);
                    }
                    view.hideLoading();
                    verifying = false;
                } else if (result == -1) {
                    if (event == 3) {
                        verifying = false;
                        registerWithPhone(phoneNumber, pendingPassword, pendingCode);
                    } else if (event == 2) {
                        view.showAlert(R.string.register_verify_code_success);
                    }
                }
            }

            @Override
            public void afterEvent(int event, int result, Object data) {
                // 短信 SDK 的回调切回主线程处理
                ApiClient.runOnMainThread(() -> handleSmsEvent(data, result, event));
            }
        };
    }

    /**
     * Checks that the phone is non-empty and then that it is a valid number, each with its own
     * toast. It then asks the server about the number and requests an SMS code only if the server
     * allows it.
     */
    public void requestSmsCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(R.string.register_phone_empty_error);
            return;
        }
        if (!EmailUtils.isPhone(phone)) {
            view.showToast(R.string.register_phone_error);
            return;
        }
        phoneNumber = phone;
        view.showLoading();
        // This body holds only the two version fields. It is encrypted with AesCipher rather than
        // AesUtils and signed with the phone passed twice.
        JsonObject root = new JsonObject();
        root.addProperty("versionNum", ApiClient.VERSION_NAME);
        root.addProperty("versionGuid", "YOUR_VERSION_GUID");
        ApiClient.postPhoneCheck(AesCipher.encryptString(root.toString()), RequestSigner.signWithString(phone, phone), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                view.hideLoading();
                ResultBean<String> body = response.body();
                // Any status other than 1, including a null body, shows the already-registered
                // notice, and no code is requested.
                if (body != null && body.getStatus() == 1) {
                    phoneNumber = phone;
                    SMSSDK.getVerificationCode("+86", phone);
                } else {
                    view.showNotice(R.string.phone_has_register_error);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.hideLoading();
                view.showNotice(R.string.state_network_error);
            }
        });
    }

    /**
     * The checks run in this order, and the first one that fails shows its message: a code was
     * requested, the phone is valid, it matches the requested number, the code is non-empty, and
     * the password is non-empty. For example, requesting for one number and then submitting
     * another gives the request-again warning.
     */
    public void submitSmsCode(String phone, String password, String code) {
        if (TextUtils.isEmpty(phoneNumber)) {
            view.showWarning(R.string.register_get_verify_code);
            return;
        }
        if (!EmailUtils.isPhone(phone)) {
            view.showToast(R.string.register_phone_error);
            return;
        }
        if (!phone.equals(phoneNumber)) {
            view.showWarning(R.string.register_get_verify_code_again);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showWarning(R.string.verify_code_empty_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showWarning(R.string.register_password_empty_error);
            return;
        }
        // This must be set before submitting so that a failure shows the verify-failure toast. The
        // stored values are what the success branch registers with.
        verifying = true;
        phoneNumber = phone;
        pendingPassword = password;
        pendingCode = code;
        view.showLoading();
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    /**
     * Type 1 registration. Input is checked in order (email non-empty, email format, password
     * non-empty), and then the email and AesCipher-encrypted password go into emailRegisterQuery.
     */
    public void registerWithEmail(String email, String password) {
        if (requesting) {
            return;
        }
        if (TextUtils.isEmpty(email)) {
            view.showWarning(R.string.register_email_empty_error);
            return;
        }
        if (!EmailUtils.isEmail(email)) {
            view.showWarning(R.string.register_email_format_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showWarning(R.string.register_password_empty_error);
            return;
        }
        requesting = true;
        view.showLoading();
        ApiClient.postRegister(
                AesUtils.encrypt(buildRequestJson("", email, AesCipher.encryptString(password), null, null, 1)),
                RequestSigner.signWithInt(email, 1),
                ApiClient.VERSION_TAG,
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        view.hideLoading();
                        view.showWarning(R.string.state_network_error);
                        requesting = false;
                    }

                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        // Cleared first so that a new registration can start even if handling the
                        // body throws.
                        requesting = false;
                        ResultBean<String> body = response.body();
                        if (body != null) {
                            if (body.isSuccess()) {
                                User user = JsonUtils.fromJson2(AesCipher.decryptString(body.getResult()), User.class);
                                view.onUserLoaded(R.string.register_success_tip, user);
                            } else {
                                view.showMessage(body.getMessage());
                            }
                        } else {
                            view.showWarning(R.string.register_failure_tip);
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * userInfo must be a JSONObject, or the cast throws before requesting is set. optString
     * returns "" for a missing nickname, and buildRequestJson then leaves the field out. Unlike
     * the WeChat login, no loading indicator is shown. The request is signed with openId, 3 and
     * openId.
     */
    public void loginWithQq(String openId, Object userInfo) {
        if (requesting) {
            return;
        }
        String requestJson = AesUtils.encrypt(
                buildRequestJson(((JSONObject) userInfo).optString("nickname"), null, null, openId, null, 3));
        requesting = true;
        ApiClient.postLogin(requestJson, RequestSigner.signWithIntAndSuffix(openId, 3, openId), ApiClient.VERSION_TAG, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.showErrorTip(R.string.state_network_error);
                requesting = false;
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                requesting = false;
                try {
                    // A null body makes getStatus throw, and the catch below turns that, or any
                    // decrypt or parse error, into the QQ failure tip.
                    if (response.body().getStatus() == 1) {
                        User user = JsonUtils.fromJson2(AesCipher.decryptString(response.body().getResult()), User.class);
                        if (user != null) {
                            // Stores the result string as received, before decryption.
                            SettingsStore.getInstance().setUserJson(response.body().getResult());
                            view.onSuccess(R.string.login_success_tip, user);
                        } else {
                            view.showErrorMessage(response.body().getMessage());
                        }
                    } else {
                        view.showErrorMessage(response.body().getMessage());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    view.showErrorTip(R.string.qq_oauth_failure);
                }
            }
        });
    }

    /**
     * userInfo must be non-null. Its union ID is used in both wxRegisterQuery and the signature
     * (unionId, 2, unionId).
     */
    public void loginWithWechat(WXUserInfo userInfo) {
        if (requesting) {
            return;
        }
        view.showLoading();
        String requestJson = AesUtils.encrypt(
                buildRequestJson(userInfo.getNickname(), null, null, null, userInfo.getUnionId(), 2));
        requesting = true;
        ApiClient.postLogin(requestJson, RequestSigner.signWithIntAndSuffix(userInfo.getUnionId(), 2, userInfo.getUnionId()), ApiClient.VERSION_TAG, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.hideLoading();
                view.showErrorTip(R.string.state_network_error);
                requesting = false;
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                // Loading is hidden before the body is checked, so the catch path below does not
                // need to hide it.
                view.hideLoading();
                requesting = false;
                try {
                    if (response.body().getStatus() == 1) {
                        User user = JsonUtils.fromJson2(AesCipher.decryptString(response.body().getResult()), User.class);
                        if (user != null) {
                            SettingsStore.getInstance().setUserJson(response.body().getResult());
                            view.onSuccess(R.string.wx_login_success, user);
                        } else {
                            view.showErrorMessage(response.body().getMessage());
                        }
                    } else {
                        view.showErrorMessage(response.body().getMessage());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    view.showErrorTip(R.string.wx_login_failure);
                }
            }
        });
    }

    /**
     * Builds the plain JSON that callers encrypt. The nickname is left out when it is null or
     * empty. "hash" and "at" both carry the same Verify.getHash value. userType is written as
     * "type" and also chooses which sub-object addRegisterQuery adds. For types 1 and 4 the
     * password appears both at the top level and inside the sub-object.
     */
    public final String buildRequestJson(String nickname, String email, String password, String qqOpenId, String wxUnionId, int userType) {
        JsonObject root = new JsonObject();
        root.addProperty("versionNum", ApiClient.VERSION_NAME);
        root.addProperty("versionGuid", "YOUR_VERSION_GUID");
        root.addProperty("platForm", DeviceInfo.getPlatformType());
        if (!TextUtils.isEmpty(nickname)) {
            root.addProperty("nickname", nickname);
        }
        root.addProperty("type", userType);
        root.addProperty("sex", 0);
        root.addProperty("phoneModel", DeviceUtils.getManufacturerName());
        root.addProperty("isCheckVersion", 1);
        root.addProperty("password", password);
        root.addProperty("phoneIMEI", DeviceUtils.getDeviceId(XYApplication.getInstance()));
        root.addProperty("hash", Verify.getHash(XYApplication.getInstance()));
        root.addProperty("at", Verify.getHash(XYApplication.getInstance()));
        root.addProperty("md5", Verify.getMd5(XYApplication.getInstance()));
        root.addProperty("sha1", Verify.getSha1(XYApplication.getInstance()));
        root.addProperty("sign", Verify.getSign(XYApplication.getInstance()));
        addRegisterQuery(root, email, password, qqOpenId, wxUnionId, userType);
        return root.toString();
    }

    /**
     * Adds exactly one sub-object for types 1 to 4: 1 is emailRegisterQuery, 2 is wxRegisterQuery,
     * 3 is qqRegisterQuery with versionType 1, and 4 is phoneRegisterQuery, whose phone comes from
     * the email parameter. Any other type adds nothing.
     */
    public final void addRegisterQuery(JsonObject root, String email, String password, String qqOpenId, String wxUnionId, int userType) {
        JsonObject value = new JsonObject();
        if (userType != 1) {
            if (userType != 2) {
                if (userType != 3) {
                    if (userType == 4) {
                        value.addProperty("phone", email);
                        value.addProperty("password", password);
                        root.add("phoneRegisterQuery", value);
                    }
                } else {
                    value.addProperty("versionType", 1);
                    value.addProperty("qqOpenId", qqOpenId);
                    root.add("qqRegisterQuery", value);
                }
            } else {
                value.addProperty("wxUnionId", wxUnionId);
                root.add("wxRegisterQuery", value);
            }
        } else {
            value.addProperty("email", email);
            value.addProperty("password", password);
            root.add("emailRegisterQuery", value);
        }
    }
}
