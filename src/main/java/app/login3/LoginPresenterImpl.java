/*
 * Drives login by phone number or email address for a LoginView. Phone numbers go through SMSSDK:
 * login asks the server via sendCode, and on status 0 SMSSDK sends the code; submitCode hands the
 * code to SMSSDK, and results come back through the EventHandler built in start. Email addresses
 * use the server directly: login calls requestCode and submitCode calls verifyCode, each with an
 * AES-encrypted JSON payload and a signature. The flags codeSent and loginSucceeded are written
 * both from SMS events and from server callbacks.
 */
package app.login3;

import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AesCipher;
import app.util.EmailUtils;

public final class LoginPresenterImpl implements LoginPresenter {

    public final LoginView view;

    /**
     * Built by start; its callbacks update codeSent and loginSucceeded and drive the view.
     */
    public EventHandler smsEventHandler;

    /**
     * Set when SMS event 2 succeeds; while true, a later SMS error is reported as
     * error_code_verify instead of being matched on its message, and any error resets it to false.
     */
    public boolean codeSent;

    /**
     * Set true after a successful login step on either path; nothing in this class resets it.
     */
    public boolean loginSucceeded = false;
    public LoginPresenterImpl(LoginView base) {
        view = base;

        view.setPresenter(this);

        // start runs inside the constructor, so smsEventHandler exists as soon as the presenter
        // does.
        start();
    }

    public void sendCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
        String encryptedData = AesCipher.encryptString(jsonObject.toString());

        // The phone number fills both arguments here, whereas submitCode's email path signs the
        // account together with the code.
        String signature = RequestSigner.signWithString(phone,phone);

        // 使用 ApiClient 发送异步请求
        ApiClient.requestSmsCode(encryptedData, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> result = response.body();
                // Only status 0 triggers the SMS; a null body, any other status or a transport
                // failure all show request_error.
                if (result != null && result.getStatus() == 0) {
                    SMSSDK.getVerificationCode("+86", phone);
                } else {
                    view.showRequestError(R.string.request_error);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                view.showRequestError(R.string.request_error);
            }
        });

    }

    public void submitCode(String phone, String code) {
        // Input that is neither an email nor a phone number stops here with no request made.
        if (!isValidAccount(phone)) {
            view.showInvalidPhone(R.string.invalid_phone_number);
            return;
        }

        if (EmailUtils.isPhone(phone)) {

            // No callback here: the outcome arrives through smsEventHandler, where event 3 with
            // result -1 shows success type 2.
            SMSSDK.submitVerificationCode("86", phone, code);

        }else{
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("versionNum", ApiClient.versionNum);
            jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
            jsonObject.addProperty("code", code);
            String encryptedData = AesCipher.encryptString(jsonObject.toString());

            // 签名
            String signature = RequestSigner.signWithString(phone,code);

            // 发送请求到服务器
            ApiClient.verifyCode(encryptedData,
                    signature, new Callback<ResultBean<String>>() {
                        @Override
                        public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {

                            // A null body fails the check and shows error_code_verify; success
                            // shows type 1, distinct from the 2 used by the SMS path.
                            ResultBean<String> loginResult = response.body();
                            try {

                                if (loginResult != null && loginResult.isSuccess()) {
                                    // 验证成功
                                    view.showSuccess(R.string.success_code_verify, 1);
                                } else {

                                    view.showError(R.string.error_code_verify);
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                view.showError(R.string.error_code_verify);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                            view.showError(R.string.error_code_verify);
                        }
                    });
        }

    }

    public void login(String phone) {
        // Empty or null input gets a literal prompt toast before the format check runs.
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入账号");
            return;
        }

        if (!isValidAccount(phone)) {
            view.showInvalidPhone(R.string.invalid_phone_number);
            return;
        }

        if (EmailUtils.isPhone(phone)) {
           // Phone numbers take the SMS route; success is reported later by smsEventHandler on
           // event 2.
           sendCode(phone);

        }else{

            // 准备加密数据
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("versionNum", ApiClient.versionNum);
            jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
            String encryptedData = AesCipher.encryptString(jsonObject.toString());

            // 签名
            String signature = RequestSigner.signWithString(phone,phone);

            // 发送请求到服务器
            ApiClient.requestCode(encryptedData,
                    signature, new Callback<ResultBean<String>>() {
                        @Override
                        public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {

                            ResultBean<String> loginResult = response.body();
                            try {

                                if (loginResult != null && loginResult.isSuccess()) {
                                    // 验证成功
                                    loginSucceeded = true;
                                    view.showSuccessMessage(R.string.success_login);
                                } else {

                                    // If the body is null this call throws, and the catch below
                                    // shows error_login instead.
                                    view.showToast(loginResult.getMessage());
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                view.showLoginError(R.string.error_login);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                            view.showLoginError(R.string.error_login);
                        }
                    });
        }
    }


    /**
     * Accepts the string if EmailUtils treats it as either an email or a phone number.
     */
    private boolean isValidAccount(String account) {
        // 判断是否是手机号或邮箱
        return EmailUtils.isEmail(account) || EmailUtils.isPhone(account);
    }

    @Override
    public void start() {
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Every view update from an SMS event goes through ApiClient.runOnMainThread
                // rather than running inside afterEvent directly.
                ApiClient.runOnMainThread(() -> {

                    // A Throwable in data counts as an error whatever result says, since it is
                    // checked before result.
                    if (data instanceof Throwable) {

                        String message = ((Throwable) data).getMessage();


                        // Once codeSent is true, every error is reported as a verification error;
                        // otherwise the message text picks the resource, e.g. a message containing
                        // 462 shows error_too_frequently.
                        if (codeSent) {
                            view.showCodeError(R.string.error_code_verify);
                        } else if (message != null && message.contains("462")) {
                            view.showCodeError(R.string.error_too_frequently);
                        } else if (message != null && message.contains("477")) {
                            view.showCodeError(R.string.error_exceed_limit);
                        } else {
                            view.showCodeError(R.string.error_login);
                        }
                        // Each error clears codeSent, so later errors are matched by message again
                        // until event 2 succeeds once more.
                        codeSent = false;
                    } else if (result == -1) {
                        // 仅处理 result 为 -1 的事件
                        if (event == 3) {
                            // Success type 2 marks the SMS verification path, as opposed to the 1
                            // shown by submitCode's email path.
                            view.showSuccess(R.string.success_code_verify, 2);
                        } else if (event == 2) {

                            loginSucceeded = true;
                            codeSent = true;
                           view.showSuccessMessage(R.string.success_login);
                        }
                    }

                });
            }
        };
    }

}
