/*
 * Declares ten form-encoded POST endpoints for Retrofit. Each one sends its whole payload as a
 * single "keyValue" form field and returns a Call that the caller must execute or enqueue. Most
 * pass the session in a Cookie header. The paths are relative, so Retrofit resolves them against
 * the base URL of the client that creates this interface.
 */
package app.sync2;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface for cloud-sync endpoints of notes, books, history and user data.
 * <p>
 * All endpoints are POST requests with form-encoded parameters.
 */
public interface SyncApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostHistorys")
    Call<ResultBean<String>> postHistorys(@Field("keyValue") String requestData,
                                          @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostEditHistory")
    Call<ResultBean<String>> postEditHistory(@Field("keyValue") String requestData,
                                             @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostDeleteInfo")
    Call<ResultBean<String>> postDeleteInfo(@Field("keyValue") String requestData,
                                            @Header("Cookie") String cookie);

    /**
     * This is the only endpoint that also sends an "apptoken" header next to the cookie.
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostUserBookChanges")
    Call<ResultBean<String>> postUserBookChanges(@Field("keyValue") String requestData,
                                                 @Header("Cookie") String cookie,
                                                 @Header("apptoken") String appToken);

    @FormUrlEncoded
    @POST("Xiaoyin/PostNoteChanges")
    Call<ResultBean<String>> postNoteChanges(@Field("keyValue") String requestData,
                                             @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostPseudoDelete")
    Call<ResultBean<String>> postPseudoDelete(@Field("keyValue") String requestData,
                                              @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostEditNote")
    Call<ResultBean<String>> postEditNote(@Field("keyValue") String requestData,
                                          @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostEditBooks")
    Call<ResultBean<String>> postEditBooks(@Field("keyValue") String requestData,
                                           @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostHistoryInfo")
    Call<ResultBean<String>> postHistoryInfo(@Field("keyValue") String requestData,
                                             @Header("Cookie") String cookie);

    /**
     * This endpoint takes no Cookie header, so it carries only the form field.
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostQiniuOperation")
    Call<ResultBean<String>> postQiniuOperation(@Field("keyValue") String requestData);
}
