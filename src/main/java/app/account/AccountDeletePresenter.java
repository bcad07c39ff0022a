/*
 * Drives account deletion for an AccountView, starting from the phone and email of the user held
 * when it is constructed. sendCode asks the server for a code. verifyCode submits the code to
 * SMSSDK, and when the SMS callback reports a completed submit it calls confirmCancel with the
 * saved code and password. cancelWithCode and requestCancel post deletion directly. Every request
 * builds a JSON object, encrypts it with AesCipher, signs it with RequestSigner and sends it
 * through ApiClient. A shared busy flag makes sendCode, verifyCode, cancelWithCode and
 * confirmCancel return early while a request is outstanding, and their callbacks clear it.
 */
package app.account;

import android.text.TextUtils;

import app.util.AppResources;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import org.greenrobot.eventbus.EventBus;

import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;

import app.util.AesCipher;
import app.util.SettingsStore;

import app.base.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证用户信息，发送注销请求
 */
public final class AccountDeletePresenter implements BasePresenter {
    /**
     * Receives every message the presenter produces; the network and SMS callbacks call it
     * directly.
     */
    final public AccountView view;

    /**
     * Read once from UserHolder in the constructor; requests later read its email and guid again,
     * so a different user set afterwards is not seen here.
     */
    public final User user;

    /**
     * Saved by verifyCode so the SMS callback can pass it on to confirmCancel.
     */
    public String code;
    /**
     * Copied from the user in the constructor and left null when UserHolder returned no user.
     */
    public String phone;
    public String email;
    public String reason;
    /**
     * Reset to an empty string by start, then holds the password verifyCode stores for the SMS
     * callback.
     */
    public String password;

    //是否正在处理请求
    public boolean busy;
    //请求是否发送处理中
    public boolean codeSending;

    /**
     * Built by start; it routes SMS results to the view or on to confirmCancel.
     */
    public EventHandler smsHandler;

    public AccountDeletePresenter(AccountView view, String reason) {
        this.view = view;
        this.user = UserHolder.getUser();
        if (user != null) {
            this.phone = user.getPhone();
            this.email = user.getEmail();
        }

        this.reason = reason;

        // start runs last, so the handler exists and password is empty as soon as construction
        // returns.
        start();
    }

    @Override
    public void start() {
        password = "";

        smsHandler = new EventHandler() {
            private void handleEvent(Object data, int result, int event) {
                // busy is cleared before anything else, so the confirmCancel call below passes its
                // own busy check.
                busy = false;
                if (data instanceof Throwable) {
                    Throwable throwable = ((Throwable) data);
                    String msg = throwable.getMessage();

                    // This check comes first: after verifyCode codeSending is true, so a failed
                    // submit shows codeSendFailText whatever the message says; the message
                    // substrings are checked only when it is false.
                    if (codeSending) {
                        view.showError(AppResources.getStringById(R.string.codeSendFailText));
                    } else if (msg != null && msg.contains("462")) {
                        view.showError(AppResources.getStringById(R.string.codeTooManyText));
                    } else if (msg != null && msg.contains("477")) {
                        view.showError(AppResources.getStringById(R.string.codeServiceBusyText));
                    } else {
                        view.showError(AppResources.getStringById(R.string.codeSendErrorText));
                    }
                    codeSending = false;
                } else {
                    // Data that is not a Throwable is acted on only for RESULT_COMPLETE; other
                    // results change nothing but the busy flag already cleared.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            view.showCodeSent(AppResources.getStringById(R.string.accountDeleteCodeSentText));
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            // Completes the verifyCode chain using the code and password saved
                            // before the submit.
                            confirmCancel(code, password);
                        }
                    }
                }
            }
            @Override
            public void afterEvent(int event, int result, Object data) {
                // handleEvent runs inside the runnable given to ApiClient.runOnMainThread, not
                // directly in afterEvent, and takes its arguments as data, result, event.
                ApiClient.runOnMainThread(() -> {
                    handleEvent(data, result, event);
                });
            }
        };
    }

    /**
     * Validates the input, then stores the code and password for the SMS callback before
     * submitting the code for phone. busy is set here and cleared by the SMS callback.
     */
    public void verifyCode(String verificationCode, String password) {
        if (busy) {
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            view.showError(AppResources.getStringById(R.string.codeIsEmptyText));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showError(AppResources.getStringById(R.string.passwordEmptyText));
            return;
        }
        // Setting codeSending here makes a failed submit pick codeSendFailText in the SMS handler.
        codeSending = true;
        busy = true;
        this.password = password;
        this.code = verificationCode;
        SMSSDK.submitVerificationCode("86", phone, verificationCode);
    }

    /**
     * Asks the server to send a code; the request is signed with the email as both arguments, and
     * both callbacks clear busy.
     */
    public void sendCode() {
        if (busy) {
            return;
        }
        busy = true;
        JsonObject output = new JsonObject();
        output.addProperty("versionNum", ApiClient.VERSION_NAME);
        output.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");

        String request = AesCipher.encryptString(output.toString());
        String sign = RequestSigner.signWithString(email, email);
        ApiClient.requestCode(request, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable throwable) {
                view.showHint("获取验证码失败");
                busy = false;
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> resultBean = response.body();

                // A null body, which Retrofit gives for a non-2xx response, gets the same generic
                // hint as a network failure.
                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        view.showCodeSent(AppResources.getStringById(R.string.accountDeleteCodeSentText));
                    } else {
                        view.showHint(resultBean.getMessage());
                    }

                } else {
                    view.showHint("获取验证码失败");
                }

                // Cleared after every branch of the response so another request can start.
                busy = false;
            }
        });
    }

    /**
     * 申请注销账号
     */
    public void requestCancel() {

        // Does not check or set busy, sends empty code and password fields and reads email from
        // the user; its callbacks reset only codeSending.
        String versionNum = ApiClient.VERSION_NAME;
        String versionGuid  =  "524741EEACF45144144786B06519FBAF";

        JsonObject output = new JsonObject();
        output.addProperty("versionNum", versionNum);
        output.addProperty("versionGuid", versionGuid);
        output.addProperty("reason", reason);
        output.addProperty("code", "");
        output.addProperty("phone", phone);
        output.addProperty("email", user.getEmail());
        output.addProperty("password", "");

        String request = AesCipher.encryptString(output.toString());
        String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        ApiClient.cancelAccount(request, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable throwable) {
                codeSending = false;
                view.showError("注销失败");
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {

                ResultBean<String> resultBean = response.body();

                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        // On success the event is posted before the view is told and before the
                        // session is logged out.
                        EventBus.getDefault().post(new Event(404));
                        view.showSuccess("注销成功");
                        SettingsStore.getInstance().logout();

                    } else {
                        view.showError(resultBean.getMessage());
                    }
                } else {
                    view.showError("注销失败");
                }

                codeSending = false;
            }
        });
    }

    /**
     * Posts deletion with a typed code and no phone field, using the email field; unlike
     * confirmCancel it tracks only busy and on success clears the stored user JSON instead of
     * calling logout.
     */
    public void cancelWithCode(final String verificationCode, String password) {
        if (busy) {
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            view.showHint("请先输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showHint("密码不能为空");
            return;
        }
        // Set only after both inputs pass, so a rejected input leaves the presenter free for
        // another attempt.
        busy = true;
        JsonObject output = new JsonObject();
        output.addProperty("versionNum", ApiClient.VERSION_NAME);
        output.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        output.addProperty("reason", reason);
        output.addProperty("code", verificationCode);
        output.addProperty("email", email);
        output.addProperty("password", password);

        String request = AesCipher.encryptString(output.toString());
        String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        ApiClient.cancelAccount(request, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable throwable) {
                busy = false;
                view.showError("注销失败");
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> resultBean = response.body();

                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        view.showSuccess("注销成功");
                        EventBus.getDefault().post(new Event(404));
                        SettingsStore.getInstance().setUserJson("");
                    } else {
                        view.showError(resultBean.getMessage());
                    }
                } else
                    view.showError("注销失败");

                // Cleared after both success and error so the user can retry.
                busy = false;
            }
        });
    }

    /**
     * 验证用户信息，发送注销请求
     */
    public void confirmCancel(final String verificationCode, final String password) {
        // Reached directly, or from the SMS callback after a successful submit. Only busy is
        // checked. This method sets codeSending and busy, and both callbacks clear them.
        if (busy) {
            return;
        }
        // Empty input is reported through showHint here, while verifyCode reports the same case
        // through showError.
        if (TextUtils.isEmpty(verificationCode)) {
            view.showHint(AppResources.getStringById(R.string.codeIsEmptyText));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showHint(AppResources.getStringById(R.string.passwordEmptyText));
            return;
        }
        // Both flags are raised before the request and lowered in both callbacks.
        codeSending = true;
        busy = true;

        String versionNum = ApiClient.VERSION_NAME;
        String versionGuid  =  "524741EEACF45144144786B06519FBAF";

        JsonObject output = new JsonObject();
        output.addProperty("versionNum", versionNum);
        output.addProperty("versionGuid", versionGuid);
        output.addProperty("reason", reason);
        output.addProperty("code", verificationCode);
        output.addProperty("phone", phone);
        output.addProperty("email", user.getEmail());
        output.addProperty("password", password);

        String request = AesCipher.encryptString(output.toString());
        // The signature uses the user's guid for both arguments.
        String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid());
        ApiClient.cancelAccount(request, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable throwable) {
                codeSending = false;
                busy = false;
                view.showError("注销失败");
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {

                ResultBean<String> resultBean = response.body();

                // A success posts the event, shows success and logs out; a server refusal shows
                // the server's message; a missing body shows a fixed failure text.
                if (resultBean != null) {
                    if (resultBean.isSuccess()) {
                        EventBus.getDefault().post(new Event(404));
                        view.showSuccess("注销成功");
                        SettingsStore.getInstance().logout();
                    } else {
                        view.showError(resultBean.getMessage());
                    }
                } else {
                    view.showError("注销失败");
                }

                codeSending = false;
                busy = false;
            }
        });
    }

    /**
     * 用户是否既没有绑定手机号也没有绑定邮箱
     */
    public boolean hasNoContact() {
        // Reads the held user, not the phone and email fields; true only when both are empty, and
        // TextUtils.isEmpty treats null as empty.
        return TextUtils.isEmpty(user.getEmail()) &&
            TextUtils.isEmpty(user.getPhone());
    }
}
