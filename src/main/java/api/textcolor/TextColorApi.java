/*
 * Declares four Retrofit endpoints under the Xiaoyin path for a user's text colors. Each
 * form-posts a single encrypted keyValue field, sends the Cookie header given by the caller, and
 * returns a Call of a string ResultBean. The caller must enqueue or execute that Call before any
 * request is sent.
 */
package api.textcolor;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface TextColorApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserTextColor")
    Call<ResultBean<String>> postUserTextColor(
            @Field("keyValue") String encryptedPayload,
            @Header("Cookie") String authToken
    );

    /**
     * Same shape as the other three methods; only the path differs, so the server tells the
     * operations apart by URL alone.
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostAddUserTextColor")
    Call<ResultBean<String>> addUserTextColor(
            @Field("keyValue") String encryptedPayload,
            @Header("Cookie") String authToken
    );

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserTextColorSort")
    Call<ResultBean<String>> postUserTextColorSort(
            @Field("keyValue") String encryptedPayload,
            @Header("Cookie") String authToken
    );

    @FormUrlEncoded
    @POST("Xiaoyin/PostDefaultUserTextColor")
    Call<ResultBean<String>> postDefaultUserTextColor(
            @Field("keyValue") String encryptedPayload,
            @Header("Cookie") String authToken
    );
}
