package app.model.util;

import account.AccountApi;
import api.cancel.UserCancelApi;
import api.textcolor.TextColorApi;
import app.bindemail.BindApi;
import app.font.FontApi;
import app.login.LoginApi;
import app.login3.VerificationApi;
import app.notebook.AnnouncementApi;
import app.notification.NotificationApi;
import app.pager.PaperService;
import app.setup.ConfigApi;
import app.sync2.SyncApi;
import app.util.DeviceUtils;
import app.util.SettingsStore;
import login.UserApi;
import ui.vip.VipApi;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.seltafen.xiaoyin.model.ResultBean;

import java.io.IOException;

import okhttp3.HttpUrl;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's server and the static wrappers the screens, presenters and
 * sync classes call. Every wrapper takes the request JSON already encrypted by its caller (form
 * field {@code keyValue}) and, where the endpoint has them, the {@code Cookie} signature made by
 * {@link RequestSigner} and the {@code apptoken} header ({@link #VERSION_TAG}). Wrappers with a
 * {@link Callback} enqueue the call (Retrofit delivers the callback on the main thread); the others
 * execute it on the calling thread and hand back the {@link Response}.
 * <p>
 * The base URL is read from {@link SettingsStore#getBaseUrl()} on every call, so a change of that
 * setting (the developer overlay's server switch, tests) takes effect on the next request.
 */
public final class ApiClient {

    /**
     * The app's version name, sent as "versionNum" in every request.
     */
    public static final String VERSION_NAME = "1.1.5";

    /**
     * The same value under the JSON key's own name.
     */
    public static final String versionNum = VERSION_NAME;

    /**
     * The value of the "apptoken" header of the login, register and book-change requests.
     */
    public static final String VERSION_TAG = "android_" + VERSION_NAME;

    /**
     * The production server, used while no base URL is stored in SettingsStore.
     */
    public static final String DEFAULT_BASE_URL = "http://api.example/api/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiClient() {
    }

    /**
     * Returns the Retrofit instance for the current base URL setting, building a new one when the
     * setting has changed.
     */
    private static synchronized Retrofit retrofit() {
        String baseUrl = SettingsStore.getInstance().getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ApiClient::runOnMainThread)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static <T> T api(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * Posts the runnable to the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        DeviceUtils.post(runnable);
    }

    /**
     * A Qiniu upload manager whose upload host is the server of the base URL setting (host and
     * port, over http or https as the setting says), so uploads go where the API calls go.
     */
    public static UploadManager createUploadManager() {
        HttpUrl url = retrofit().baseUrl();
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{url.host() + ":" + url.port()}))
                .useHttps(url.isHttps())
                .build();
        return new UploadManager(configuration);
    }

    // region Account (Xiaoyin/PostUpdateUserInfo, PostRefreshUserInfo, PostUserInfo, PostPasswordVerify)

    /**
     * Updates one piece of user info (the request's type: avatar, nickname, phone, bindings ...).
     */
    public static void postSigned(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).updateUserInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Updates the email (type 1) with its verification code.
     */
    public static void postAsyncWithId(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).updateUserInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Binds a phone (type 101).
     */
    public static void bindInfo(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).updateUserInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Binds an email (type 100).
     */
    public static void postBindEmail(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).updateUserInfo(keyValue, sign).enqueue(callback);
    }

    public static void refreshSession(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).refreshUserInfo(keyValue, sign).enqueue(callback);
    }

    public static void verifySession(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).postUserInfo(keyValue, sign).enqueue(callback);
    }

    public static void postVerifyPassword(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AccountApi.class).verifyPassword(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserCancel: cancels the account.
     */
    public static void cancelAccount(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(UserCancelApi.class).postUserCancel(keyValue, sign).enqueue(callback);
    }

    // endregion

    // region Login, register and codes

    /**
     * Xiaoyin/PostIsBindPhone: whether the phone in the signature is bound to an account.
     */
    public static void postPhoneCheck(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(LoginApi.class).checkPhoneBound(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostIsBindPhone, before an SMS code is asked for.
     */
    public static void requestSmsCode(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(LoginApi.class).checkPhoneBound(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserRegister.
     */
    public static void postRegister(String keyValue, String sign, String appToken, Callback<ResultBean<String>> callback) {
        api(LoginApi.class).registerUser(keyValue, sign, appToken).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserLogin.
     */
    public static void postUserLogin(String keyValue, String sign, String appToken, Callback<ResultBean<String>> callback) {
        api(UserApi.class).postUserLogin(keyValue, sign, appToken).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserLogin with a QQ or WeChat account.
     */
    public static void postLogin(String keyValue, String sign, String appToken, Callback<ResultBean<String>> callback) {
        api(UserApi.class).postUserLogin(keyValue, sign, appToken).enqueue(callback);
    }

    /**
     * Xiaoyin/PostSendCode: sends a code to the account (email) in the signature.
     */
    public static void requestCode(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VerificationApi.class).sendVerifyCode(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostCodeVerify.
     */
    public static void verifyCode(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VerificationApi.class).verifyCode(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostBindSendCode: sends a code to the request's email.
     */
    public static void sendEmailCode(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(BindApi.class).sendBindCode(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostBindSendCode, for a change of email.
     */
    public static void postAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(BindApi.class).sendBindCode(keyValue, sign).enqueue(callback);
    }

    // endregion

    // region Announcements and notifications

    public static void fetchUnreadCount(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AnnouncementApi.class).postUnreadCount(keyValue, sign).enqueue(callback);
    }

    public static void fetchAnnouncement(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(AnnouncementApi.class).postAnnouncement(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostSetReading for a notification (type 1).
     */
    public static void setReadingAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(NotificationApi.class).postSetReading(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostSetReading for an announcement (type 2).
     */
    public static void postReadStatus(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(NotificationApi.class).postSetReading(keyValue, sign).enqueue(callback);
    }

    public static void fetchNotificationsAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(NotificationApi.class).postNotification(keyValue, sign).enqueue(callback);
    }

    public static void deleteNotificationAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(NotificationApi.class).postDeleteNotice(keyValue, sign).enqueue(callback);
    }

    // endregion

    // region VIP

    public static void fetchAmount(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VipApi.class).fetchAmount(keyValue, sign).enqueue(callback);
    }

    public static void createAliPayV2Order(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VipApi.class).createAliPayV2Order(keyValue, sign).enqueue(callback);
    }

    public static void checkAliPayOrder(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VipApi.class).checkAliPayOrder(keyValue, sign).enqueue(callback);
    }

    public static void signAliPay(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(VipApi.class).signAliPay(keyValue, sign).enqueue(callback);
    }

    // endregion

    // region Fonts

    /**
     * Xiaoyin/PostFontUrl.
     */
    public static Response<ResultBean<String>> fetchSyncW(String keyValue, String sign) throws IOException {
        return api(FontApi.class).postFontUrl(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostFontUrl.
     */
    public static Response<ResultBean<String>> fetchSync(String keyValue, String sign) throws IOException {
        return api(FontApi.class).postFontUrl(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostFontUrl.
     */
    public static Response<ResultBean<String>> getFontDetail(String keyValue, String sign) throws IOException {
        return api(FontApi.class).postFontUrl(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostAddUserFont.
     */
    public static void queryAsyncWithCallback(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(FontApi.class).postAddUserFont(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostAddUserFont.
     */
    public static void reportSysFont(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(FontApi.class).postAddUserFont(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostDefaultUserFont.
     */
    public static void restoreDefaultsAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(FontApi.class).postDefaultUserFont(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserFont.
     */
    public static void fetchFontsAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(FontApi.class).postUserFont(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserFont.
     */
    public static void getUserFonts(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(FontApi.class).postUserFont(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserFont.
     */
    public static Response<ResultBean<String>> deleteItemSync(String keyValue, String sign) throws IOException {
        return api(FontApi.class).postUserFont(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostUserFontSort.
     */
    public static Response<ResultBean<String>> uploadUserFontSync(String keyValue, String sign) throws IOException {
        return api(FontApi.class).postUserFontSort(keyValue, sign).execute();
    }

    // endregion

    // region Text colours

    /**
     * Xiaoyin/PostUserTextColor.
     */
    public static void fetchUserColors(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(TextColorApi.class).postUserTextColor(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserTextColor.
     */
    public static Response<ResultBean<String>> queryPageSync(String keyValue, String sign) throws IOException {
        return api(TextColorApi.class).postUserTextColor(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostAddUserTextColor.
     */
    public static void downloadColor(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(TextColorApi.class).addUserTextColor(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserTextColorSort.
     */
    public static Response<ResultBean<String>> uploadUserIxraNexSync(String keyValue, String sign) throws IOException {
        return api(TextColorApi.class).postUserTextColorSort(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostDefaultUserTextColor.
     */
    public static void postDefaultColor(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(TextColorApi.class).postDefaultUserTextColor(keyValue, sign).enqueue(callback);
    }

    // endregion

    // region Papers and system catalogues

    /**
     * Xiaoyin/PostAddUserPaper.
     */
    public static void addPaperGroup(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(PaperService.class).postAddUserPaper(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostUserPaper.
     */
    public static Response<ResultBean<String>> updateSync(String keyValue, String sign) throws IOException {
        return api(PaperService.class).postUserPaper(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostSysSWP.
     */
    public static Response<ResultBean<String>> fetchListSync(String keyValue, String sign) throws IOException {
        return api(PaperService.class).postSysSwp(keyValue, sign).execute();
    }

    // endregion

    // region Config

    /**
     * Xiaoyin/PostOpenConfig.
     */
    public static Response<ResultBean<String>> fetchSyncU(String keyValue) throws IOException {
        return api(ConfigApi.class).postOpenConfig(keyValue).execute();
    }

    /**
     * Xiaoyin/PostWriteConfig.
     */
    public static Response<ResultBean<String>> logoutSync(String keyValue) throws IOException {
        return api(ConfigApi.class).postWriteConfig(keyValue).execute();
    }

    // endregion

    // region Sync: notes, books, history, deletes, upload token

    /**
     * Xiaoyin/PostDeleteInfo (delType 4, papers).
     */
    public static void post(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(SyncApi.class).postDeleteInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostDeleteInfo (delType 5, text colours).
     */
    public static void deleteColors(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(SyncApi.class).postDeleteInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostDeleteInfo (delType 5, text colours).
     */
    public static void deleteUserColor(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(SyncApi.class).postDeleteInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostDeleteInfo (delType 6, fonts).
     */
    public static void deleteFontAsync(String keyValue, String sign, Callback<ResultBean<String>> callback) {
        api(SyncApi.class).postDeleteInfo(keyValue, sign).enqueue(callback);
    }

    /**
     * Xiaoyin/PostDeleteInfo (delType 2, notes).
     */
    public static Response<ResultBean<String>> queryAsyncJ(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postDeleteInfo(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostDeleteInfo (delType 1, books).
     */
    public static Response<ResultBean<String>> requestDelete(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postDeleteInfo(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostHistorys: the stored versions of one note.
     */
    public static Response<ResultBean<String>> fetchHistoryNotes(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postHistorys(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostEditHistory: uploads one history version of a note.
     */
    public static Response<ResultBean<String>> queryAsyncO(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postEditHistory(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostHistoryInfo: one history version.
     */
    public static Response<ResultBean<String>> fetchSyncX(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postHistoryInfo(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostUserBookChanges.
     */
    public static Response<ResultBean<String>> requestBookChanges(String keyValue, String sign, String appToken) throws IOException {
        return api(SyncApi.class).postUserBookChanges(keyValue, sign, appToken).execute();
    }

    /**
     * Xiaoyin/PostEditBooks.
     */
    public static Response<ResultBean<String>> requestBookSync(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postEditBooks(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostNoteChanges.
     */
    public static Response<ResultBean<String>> fetchSyncV(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postNoteChanges(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostPseudoDelete: moves notes to or back from the dustbin.
     */
    public static Response<ResultBean<String>> queryAsyncI(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postPseudoDelete(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostEditNote: adds or updates one note.
     */
    public static Response<ResultBean<String>> queryAsyncN(String keyValue, String sign) throws IOException {
        return api(SyncApi.class).postEditNote(keyValue, sign).execute();
    }

    /**
     * Xiaoyin/PostQiniuOperation: the upload token, for the avatar.
     */
    public static void fetchUploadToken(String keyValue, Callback<ResultBean<String>> callback) {
        api(SyncApi.class).postQiniuOperation(keyValue).enqueue(callback);
    }

    /**
     * Xiaoyin/PostQiniuOperation: the upload token, for note and book media.
     */
    public static Response<ResultBean<String>> fetchUserSync(String keyValue) throws IOException {
        return api(SyncApi.class).postQiniuOperation(keyValue).execute();
    }

    // endregion
}
