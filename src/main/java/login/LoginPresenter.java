/*
 * Turns login attempts from the screen into encrypted, signed calls to the user-login endpoint and
 * reports each outcome back through LoginView. Each of the three entry points builds one JSON body
 * with buildRequestBody, which adds device and app-signature fields. Through addRegisterParams,
 * the body also gets a nested query keyed by a numeric type (1 email, 2 union id, 3 open id, 4
 * phone), and it is encrypted with AesUtils before sending. All response handlers share one shape:
 * status 1 carries an encrypted user record that is decrypted and parsed, and a user who is not
 * banned is saved to SettingsStore before onLoginSuccess. The requesting flag is shared by all
 * three flows and reset in every callback.
 */
package login;

import android.text.TextUtils;
import android.util.Log;

import app.model.util.ApiClient;
import app.model.util.DeviceInfo;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.util.AesCipher;
import app.util.AesUtils;
import app.util.DeviceUtils;
import app.util.EmailUtils;
import app.util.SettingsStore;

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

public final class LoginPresenter implements ThirdPartyLoginView {
    /**
     * Target of every outcome; the callbacks call it directly, without checking whether the screen
     * is still shown.
     */
    public final LoginView view;
    /**
     * Checked and set only by loginWithWeChat and loginWithQq; every callback, including those in
     * loginWithAccount, resets it to false.
     */
    public boolean requesting;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void loginWithWeChat(WXUserInfo user) {
        Log.e("loginWX", user.getUnionId());
        // Drops a repeated call silently while a request is pending, before any loading state is
        // shown.
        if (requesting) return;

        view.showLoading();

        // Type 2 sends only the nickname and the union id; email, password and open id stay null,
        // so the nested query is wxRegisterQuery holding wxUnionId.
        String body = buildRequestBody(user.getNickname(), null,
                null, null,
                user.getUnionId(), 2);
        // 进行参数加密
        String looked = AesUtils.encrypt(body);

        // Set just before the asynchronous call. The signature combines the union id, the type 2,
        // and the union id again as the suffix.
        requesting = true;
        // 进行第三方登录请求
        ApiClient.postUserLogin(looked, RequestSigner.signWithIntAndSuffix(user.getUnionId(), 2, user.getUnionId()),
                ApiClient.VERSION_TAG, new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        // Cleared first, so every branch below, including the early return, leaves
                        // the presenter ready for another attempt.
                        requesting = false;
                        ResultBean<String> result = response.body();
                        // Retrofit gives a null body for an HTTP error status, so such replies
                        // show the fixed resource message rather than any server text.
                        if (null == result) {
                            view.showErrorRes(R.string.error_request_wx);
                            return;
                        }
                        // Only status 1 reads the result field; every other branch uses just the
                        // server message.
                        if (result.getStatus() == 1) {

                            // Decrypted with AesCipher, not the AesUtils used for the request
                            // body. A record that parses to null falls through to showError with
                            // the server message.
                            String looked = AesCipher.decryptString(result.getResult());
                            User u = JsonUtils.fromJson2(looked, User.class);

                            if (null != u) {
                                //登陆受限
                                if (u.getIsBan() == 1) {
                                    // A banned user is neither stored nor reported as logged in;
                                    // only the server message is shown.
                                    view.showError(result.getMessage());
                                } else {
                                    //将登陆信息保存到本地
                                    SettingsStore.getInstance().setUserJson(result.getResult());
                                    // Storing happens before the view is told. It keeps
                                    // result.getResult() exactly as received, the still-encrypted
                                    // form, not the decrypted JSON in looked.
                                    view.onLoginSuccess(R.string.login_success, u);
                                }
                            } else {
                                view.showError(result.getMessage());
                            }
                        } else if (result.getStatus() == 42) {
                            // Status 42 is the only code routed to the registration prompt; 404
                            // and every other code end in the same showError call.
                            view.showRegisterPrompt(result.getMessage());
                        } else if (result.getStatus() == 404) {
                            view.showError(result.getMessage());
                        } else {
                            view.showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        // Transport or conversion failure: there is no server text, so the fixed
                        // resource message is shown.
                        view.showErrorRes(R.string.error_request_wx);
                        requesting = false;
                    }
                });
    }

    @Override
    public void loginWithQq(String openid, Object info) {
        if (requesting) return;

        // info must be a JSONObject, or the cast throws before any request is made. optString
        // returns an empty string for a missing nickname, which buildRequestBody then leaves out.
        JSONObject jsonObject = (JSONObject) info;
        String body = buildRequestBody(jsonObject.optString("nickname"), null,
                null, openid, null, 3);

        String looked = AesUtils.encrypt(body);


        requesting = true;
        // Type 3 signs with the open id as both value and suffix; the nested query is
        // qqRegisterQuery with versionType 1 and qqOpenId.
        ApiClient.postUserLogin(looked, RequestSigner.signWithIntAndSuffix(openid, 3, openid),
                ApiClient.VERSION_TAG, new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        requesting = false;
                        ResultBean<String> result = response.body();
                        if (null == result) {
                            // Same handling as the union-id flow, differing only in the fallback
                            // error resource.
                            view.showErrorRes(R.string.error_request_qq);
                            return;
                        }
                        if (result.getStatus() == 1) {

                            String looked = AesCipher.decryptString(result.getResult());
                            User u = JsonUtils.fromJson2(looked, User.class);
                            if (null != u) {
                                //登陆受限
                                if (u.getIsBan() == 1) {
                                    view.showError(result.getMessage());
                                } else {
                                    //将登陆信息保存到本地
                                    SettingsStore.getInstance().setUserJson(result.getResult());
                                    view.onLoginSuccess(R.string.login_success, u);
                                }
                            } else {
                                view.showError(result.getMessage());
                            }
                        } else if (result.getStatus() == 42) {
                            view.showRegisterPrompt(result.getMessage());
                        } else if (result.getStatus() == 404) {
                            view.showError(result.getMessage());
                        } else {
                            view.showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        view.showErrorRes(R.string.error_request_qq);
                        requesting = false;
                    }
                });
    }

    /**
     * 邮箱或手机号登录
     */
    @Override
    public void loginWithAccount(String account, String accountPsw) {
        // An empty or null account returns without any message or loading state.
        if (TextUtils.isEmpty(account)) return;

        // The account must pass either the email or the phone check from EmailUtils, and both
        // checks treat empty input as false.
        if (!isEmail(account) && !isPhone(account)) {
            view.showErrorRes(R.string.error_admin_unreal);
            return;
        } else {
            if (isEmail(account) && !isEmail(account)) {
                view.showErrorRes(R.string.error_admin_unreal);
                return;
            }
        }

        // The password is checked only after the account format, so a malformed account reports
        // that error first.
        if (TextUtils.isEmpty(accountPsw)) {
            view.showErrorRes(R.string.error_admin_psw_wrong);
            return;
        }
        view.showLoading();

        // 进行密码加密
        String psw = AesCipher.encryptString(accountPsw);
        // Defaults to email login. Example: an 11-character account without '@' becomes type 4,
        // while a phone-shaped account of any other length, if EmailUtils accepts it, is still
        // sent as type 1.
        int type = 1;
        // 不含@且长度为11时按手机号登录
        if (!account.contains("@") && account.length() == 11) {
            type = 4;
        }
        // The nickname is empty, so it is omitted. The already encrypted password goes both to the
        // top level and into the nested query, where type 4 stores the account under phone.
        String body = buildRequestBody("", account,
                psw,
                null, null,
                type);

        // 进行参数加密
        String looked = AesUtils.encrypt(body);
        // 进行登录请求
        ApiClient.postUserLogin(looked, RequestSigner.signWithInt(account, type),
                ApiClient.VERSION_TAG, new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        // Resets the shared flag before handling the reply, as the other flows do.
                        requesting = false;
                        ResultBean<String> result = response.body();
                        if (null == result) {
                            // A null body here shows the timeout resource, unlike the per-provider
                            // messages of the other two flows.
                            view.showErrorRes(R.string.error_request_timeout);
                            return;
                        }
                        if (result.getStatus() == 1) {
                            String looked = AesCipher.decryptString(result.getResult());
                            User u = JsonUtils.fromJson2(looked, User.class);
                            if (null != u) {
                                //登陆受限
                                if (u.getIsBan() == 1) {
                                    view.showError(result.getMessage());
                                } else {
                                    //将登陆信息保存到本地
                                    SettingsStore.getInstance().setUserJson(result.getResult());
                                    view.onLoginSuccess(R.string.login_success, u);
                                }
                            } else {
                                view.showError(result.getMessage());
                            }
                        } else if (result.getStatus() == 42) {
                            view.showRegisterPrompt(result.getMessage());
                        } else if (result.getStatus() == 404) {
                            view.showError(result.getMessage());
                        } else {
                            view.showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        requesting = false;
                        // Any transport failure ends with the login-error resource and a cleared
                        // flag.
                        view.showErrorRes(R.string.error_request_login);
                    }
                });
    }

    @Override
    public void start() {
    }

    /**
     * Adds exactly one nested query object whose key and fields depend on type; a type outside 1
     * to 4 adds nothing. Type 4 reuses the email parameter for the phone number, so callers pass
     * the account there for both email and phone logins.
     */
    public final void addRegisterParams(JsonObject parent, String email, String password,
                                   String openId, String unionId, int type) {

        JsonObject registerQuery = new JsonObject();

        switch (type) {
            case 1:
                registerQuery.addProperty("email", email);
                registerQuery.addProperty("password", password);
                parent.add("emailRegisterQuery", registerQuery);
                break;
            case 2:
                registerQuery.addProperty("wxUnionId", unionId);
                parent.add("wxRegisterQuery", registerQuery);
                break;

            case 3:
                registerQuery.addProperty("versionType", 1);
                registerQuery.addProperty("qqOpenId", openId);
                parent.add("qqRegisterQuery", registerQuery);
                break;
            case 4:
                registerQuery.addProperty("phone", email);
                registerQuery.addProperty("password", password);
                parent.add("phoneRegisterQuery", registerQuery);
                break;
        }
    }

    /**
     * Empty or null input is rejected before EmailUtils is consulted, so that helper never
     * receives an empty string.
     */
    public final boolean isPhone(String s) {
        if (TextUtils.isEmpty(s)) return false;
        return EmailUtils.isPhone(s);
    }

    public final boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;
        return EmailUtils.isEmail(email);
    }

    /**
     * Builds the plain JSON text that callers then encrypt. Device and signature values are read
     * from the application singleton on every call.
     */
    public final String buildRequestBody(String nick, String email, String pwd,
                                    String openId, String unionId, int type) {
        JsonObject root = new JsonObject();

        root.addProperty("versionNum", ApiClient.VERSION_NAME);
        root.addProperty("versionGuid", "YOUR_VERSION_GUID");
        root.addProperty("platForm", DeviceInfo.getPlatformType());
        root.addProperty("type", type);

        //有昵称时才传递昵称
        if (!TextUtils.isEmpty(nick)) {
            root.addProperty("nickname", nick);
        }
        // sex is fixed at 0 for every login type, and password is added whatever its value.
        root.addProperty("sex", 0);
        root.addProperty("password", pwd);
        //获取设备信息
        root.addProperty("phoneIMEI", DeviceUtils.getDeviceId(XYApplication.getInstance()));
        root.addProperty("phoneModel", DeviceUtils.getManufacturerName());

        // The same hash value is written under both hash and at. It and the md5, sha1 and sign
        // fields all come from Verify using the application instance.
        root.addProperty("hash", Verify.getHash(XYApplication.getInstance()));
        root.addProperty("at", Verify.getHash(XYApplication.getInstance()));
        root.addProperty("md5", Verify.getMd5(XYApplication.getInstance()));
        root.addProperty("sha1", Verify.getSha1(XYApplication.getInstance()));
        root.addProperty("sign", Verify.getSign(XYApplication.getInstance()));

        // Runs after all top-level fields, so the nested query sits beside them in the same
        // object.
        addRegisterParams(root, email, pwd, openId, unionId, type);

        // Returns compact JSON text; encryption and signing are left to the caller.
        return root.toString();
    }

}
