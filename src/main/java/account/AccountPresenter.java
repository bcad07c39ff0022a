/*
 * Carries out account-settings actions for an AccountView and keeps the cached User in step with
 * the server. Most remote actions put a type code, versionNum and versionGuid into a Gson object,
 * encrypt it with AesCipher, sign the user's guid with RequestSigner and post it through
 * ApiClient. Their callbacks then edit the shared user field, save it through SettingsStore and
 * report to the view. An avatar change runs as a chain: uploadPhotos compresses,
 * requestUploadToken fetches a token, uploadFile sends the file to Qiniu, and onUploadComplete
 * hands the stored key to updateAvatar. maskPhone, hasSingleLoginMethod and hasNoEmailOrPhone only
 * read the cached user.
 */
package account;

import android.text.TextUtils;

import app.base.BasePresenter;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.Token;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.WXUserInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;

import java.io.File;

import app.note.edit.ImageCompressUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AesCipher;
import app.util.AppResources;
import app.util.FileUtils2;
import app.util.SettingsStore;

public final class AccountPresenter implements BasePresenter {
    /**
     * Every outcome is reported here; every failure path goes through onError2, with either the
     * server's message or a string resource.
     */
    public final AccountView view;

    /**
     * Read once at construction; the success callbacks mutate this object and then persist it, and
     * the local helper methods read it.
     */
    public User user;
    /**
     * Created once per presenter and reused for every uploadFile call.
     */
    public final UploadManager uploadManager;

    public AccountPresenter(AccountView accountView) {
        this.view = accountView;
        this.user = UserHolder.getUser();
        this.uploadManager = ApiClient.createUploadManager();
        // start has an empty body, so this call does nothing at present.
        start();
    }

    /**
     * All given paths are compressed into the app temp dir with the "note_" prefix, but only the
     * first compressed path continues to the token request and upload.
     */
    public void uploadPhotos(String[] photoPaths) {
        String tempDir = FileUtils2.getTempDir(XYApplication.getInstance());
        String compressedPath = ImageCompressUtils.compressImages(this.user, tempDir, photoPaths, "note_")[0];
        requestUploadToken(compressedPath);
    }

    // Qiniu upload callback; on success the uploaded key is saved as the new avatar.
    private void onUploadComplete(String key, ResponseInfo info, JSONObject jsonObject) {
        // A failed Qiniu upload stops the chain here, so the avatar request to the server is never
        // sent.
        if (info.isOK()) {
            updateAvatar(key);
        } else {
            this.view.onError2(AppResources.getStringById(R.string.upload_avatar_failure));
        }
    }

    /**
     * The value passed in as nickname is the Qiniu key from onUploadComplete, sent as infoValue
     * with type 4; on success the user stores the URL the server returns in result, not the key.
     */
    public final void updateAvatar(String nickname) {
        JsonObject infoObj = new JsonObject();
        infoObj.addProperty("type", Integer.valueOf(4));
        infoObj.addProperty("infoValue", nickname);
        infoObj.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        infoObj.addProperty("versionNum", ApiClient.versionNum);
        String encrypted = AesCipher.encryptString(infoObj.toString());
        // The signature is built from the same code 4 placed in the payload, so changing one
        // without the other would produce a mismatched request.
        String signature = RequestSigner.signWithInt(this.user.getGuid(), 4);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                // Retrofit gives a null body for non-2xx responses; a null body maps to the local
                // failure text, a server-side refusal maps to its own message, and only isSuccess
                // updates the user.
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        AccountPresenter.this.user.setAvatarUrl(body.getResult());
                        // The avatar URL is set before saving, so the persisted user already holds
                        // the new URL when the view is told.
                        SettingsStore.getInstance().saveUser(AccountPresenter.this.user);
                        AccountPresenter.this.view.onAvatarUpdated(body.getResult(), AppResources.getStringById(R.string.upload_avatar_success));
                        return;
                    }
                    AccountPresenter.this.view.onError2(body.getMessage());
                    return;
                }
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.upload_avatar_failure));
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.state_network_error));
            }
        });
    }

    /**
     * Unlike the signed calls, this request carries no type code and no signature, only the
     * encrypted tokenType payload.
     */
    public final void requestUploadToken(final String filePath) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tokenType", "upload");
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        ApiClient.fetchUploadToken(AesCipher.encryptString(jsonObject.toString()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        // The result field is itself AES-encrypted JSON; it is decrypted and then
                        // parsed into a Token.
                        Token token = JsonUtils.fromJson2(AesCipher.decryptString(body.getResult()), Token.class);
                        if (token != null) {
                            AccountPresenter.this.uploadFile(token, filePath);
                        } else {
                            // A successful call whose result fails to parse still reports
                            // body.getMessage, which may be the server's success text.
                            AccountPresenter.this.view.onError2(body.getMessage());
                        }
                    } else {
                        AccountPresenter.this.view.onError2(body.getMessage());
                    }
                } else {
                    AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.upload_avatar_failure));
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.state_network_error));
            }
        });
    }

    /**
     * The object key is the bare file name taken from the path, so uploads with the same name
     * reuse the same key; the final null passes no upload options.
     */
    public final void uploadFile(Token token, String filePath) {
        this.uploadManager.put(new File(filePath), FileUtils2.getFileName(filePath), token.getUserUpToken(),
                (key, responseInfo, jsonObject) -> onUploadComplete(key, responseInfo, jsonObject), null);
    }

    /**
     * Sends the new nickname with type 3, which is also the code passed to the signer.
     */
    public void updateNickname(final String nickname) {
        JsonObject infoObj = new JsonObject();
        infoObj.addProperty("infoValue", nickname);
        infoObj.addProperty("type", Integer.valueOf(3));
        infoObj.addProperty("versionNum", ApiClient.versionNum);
        infoObj.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        String encrypted = AesCipher.encryptString(infoObj.toString());
        String signature = RequestSigner.signWithInt(this.user.getGuid(), 3);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        // On success the locally typed nickname is stored, since this call does
                        // not read a value from the server's result.
                        AccountPresenter.this.user.setNickname(nickname);
                        SettingsStore.getInstance().saveUser(AccountPresenter.this.user);
                        AccountPresenter.this.view.onNicknameUpdated(nickname, AppResources.getStringById(R.string.update_nickname_success));
                        return;
                    }
                    AccountPresenter.this.view.onError2(body.getMessage());
                    return;
                }
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.update_nickname_failure));
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.state_network_error));
            }
        });
    }

    @Override
    public void start() {
    }

    /**
     * Binds WeChat by sending the union id with type 102; here a null body and a network failure
     * both produce the bind failure text, not the network error.
     */
    public void bindWeChat(final WXUserInfo userInfo) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("type", Integer.valueOf(102));
        jsonObject.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        jsonObject.addProperty("infoValue", userInfo.getUnionId());
        String encrypted = AesCipher.encryptString(jsonObject.toString());
        String signature = RequestSigner.signWithInt(this.user.getGuid(), 102);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> bean = response.body();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // The view is notified before the user field is set and saved, so it
                        // receives the union id as an argument.
                        AccountPresenter.this.view.onWeChatBound(AppResources.getStringById(R.string.bind_wx_success), userInfo.getUnionId());
                        AccountPresenter.this.user.setWxUnionId(userInfo.getUnionId());
                        SettingsStore.getInstance().saveUser(AccountPresenter.this.user);
                        return;
                    }
                    AccountPresenter.this.view.onError2(bean.getMessage());
                    return;
                }
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.bind_wxl_failure));
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.bind_wxl_failure));
            }
        });
    }

    /**
     * Same flow as bindWeChat with type 103 and the QQ open id; both failure paths show the QQ
     * bind failure text.
     */
    public void bindQq(final String qqOpenId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("type", Integer.valueOf(103));
        jsonObject.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        jsonObject.addProperty("infoValue", qqOpenId);
        String encrypted = AesCipher.encryptString(jsonObject.toString());
        String signature = RequestSigner.signWithInt(this.user.getGuid(), 103);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        AccountPresenter.this.view.onQqBound(AppResources.getStringById(R.string.bind_qq_success), qqOpenId);
                        AccountPresenter.this.user.setQqOpenId(qqOpenId);
                        SettingsStore.getInstance().saveUser(AccountPresenter.this.user);
                        return;
                    }
                    AccountPresenter.this.view.onError2(body.getMessage());
                    return;
                }
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.bind_qq_failure));
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.bind_qq_failure));
            }
        });
    }

    /**
     * The password is encrypted on its own and then encrypted again as part of the whole payload;
     * the signature passes the user's guid as both arguments.
     */
    public void verifyPassword(String psw, final boolean isStartLogin) {
        JsonObject infoObj = new JsonObject();
        infoObj.addProperty("password", AesCipher.encryptString(psw));
        infoObj.addProperty("versionNum", ApiClient.versionNum);
        infoObj.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        String encrypted = AesCipher.encryptString(infoObj.toString());
        String signature = RequestSigner.signWithString(this.user.getGuid(), this.user.getGuid());
        // This call goes through postVerifyPassword instead of postSigned, and on success it sets
        // no user field and saves nothing.
        ApiClient.postVerifyPassword(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        // isStartLogin is handed back unchanged, and the view receives it as
                        // isAuthenticated.
                        AccountPresenter.this.view.onPasswordVerified(body.getMessage(), isStartLogin);
                    } else {
                        AccountPresenter.this.view.onError2(body.getMessage());
                    }
                } else {
                    // A null body gets a hard-coded text rather than a string resource.
                    AccountPresenter.this.view.onError2("验证失败");
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.state_network_error));
            }
        });
    }

    /**
     * Only strings of exactly 11 characters are masked: characters 0 to 2 and 7 to 10 are kept and
     * 3 to 6 become asterisks, so "12345678901" becomes "123****8901"; null, empty or other
     * lengths are returned as they are.
     */
    public String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return String.format("%s****%s", phone.substring(0, 3), phone.substring(7, 11));
    }

    /**
     * Counts non-empty values among email, phone, WeChat union id and QQ open id, and is true only
     * when the count is exactly 1: a user with only a phone gets 1 and true, while no methods
     * gives 0 and false.
     */
    public boolean hasSingleLoginMethod() {
        int count = 0;
        if (!TextUtils.isEmpty(this.user.getEmail())) {
            count++;
        }
        if (!TextUtils.isEmpty(this.user.getPhone())) {
            count++;
        }
        if (!TextUtils.isEmpty(this.user.getWxUnionId())) {
            count++;
        }
        if (!TextUtils.isEmpty(this.user.getQqOpenId())) {
            count++;
        }
        if (count == 1) {
            return true;
        }
        return false;
    }

    /**
     * WeChat and QQ bindings are ignored here; only email and phone are checked, and both must be
     * null or empty.
     */
    public boolean hasNoEmailOrPhone() {
        if (TextUtils.isEmpty(this.user.getEmail()) && TextUtils.isEmpty(this.user.getPhone())) {
            return true;
        }
        return false;
    }

    /**
     * The type code goes into both the payload and the signature; a password is added, separately
     * encrypted, only when one is given.
     */
    public void unbindAccount(final int type, String psw) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", Integer.valueOf(type));
        jsonObject.addProperty("versionNum", ApiClient.versionNum);
        jsonObject.addProperty("versionGuid", "VERSION_GUID_PLACEHOLDER");
        if (!TextUtils.isEmpty(psw)) {
            jsonObject.addProperty("password", AesCipher.encryptString(psw));
        }
        String encrypted = AesCipher.encryptString(jsonObject.toString());
        String signature = RequestSigner.signWithInt(this.user.getGuid(), type);
        ApiClient.postSigned(encrypted, signature, new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> bean = response.body();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // Codes 1 to 4 choose which view callback fires, and each clears its
                        // local field.
                        int i = type;
                        if (i == 2) {
                            AccountPresenter.this.user.setWxUnionId("");
                            AccountPresenter.this.view.onWeChatUnbound(AppResources.getStringById(R.string.unbind_success));
                        } else if (i == 3) {
                            AccountPresenter.this.user.setQqOpenId("");
                            AccountPresenter.this.view.onQqUnbound(AppResources.getStringById(R.string.unbind_success));
                        } else if (i == 1) {
                            AccountPresenter.this.user.setEmail("");
                            AccountPresenter.this.view.onEmailUnbound(AppResources.getStringById(R.string.unbind_success));
                        } else if (i == 4) {
                            AccountPresenter.this.user.setPhone("");
                            AccountPresenter.this.view.onPhoneUnbound(AppResources.getStringById(R.string.unbind_success));
                        }
                        // A second check runs after the first: 202 clears WeChat, and any code
                        // outside 1 to 4 other than 202 clears QQ with a hard-coded message. For
                        // example, 202 clears WeChat, 0 or 203 clear QQ, and codes 1 to 4 get no
                        // second callback.
                        int i2 = type;
                        if (i2 == 202) {
                            AccountPresenter.this.user.setWxUnionId("");
                            AccountPresenter.this.view.onWeChatUnbound("解绑成功");
                        } else if (i2 < 1 || i2 > 4) {
                            AccountPresenter.this.user.setQqOpenId("");
                            AccountPresenter.this.view.onQqUnbound("解绑成功");
                        }
                        // Saving after both checks persists whichever field was cleared; a code in
                        // neither range still saves an unchanged user.
                        SettingsStore.getInstance().saveUser(AccountPresenter.this.user);
                        return;
                    }
                    AccountPresenter.this.view.onError2(bean.getMessage());
                    return;
                }
                // A null body gives the unbind failure text, while onFailure below gives the
                // network error text.
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.unbind_failure));
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                AccountPresenter.this.view.onError2(AppResources.getStringById(R.string.state_network_error));
            }
        });
    }
}
