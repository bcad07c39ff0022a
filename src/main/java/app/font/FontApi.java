/*
 * Declares the Retrofit endpoints for font operations on the Xiaoyin server. Each one posts a
 * single form field, keyValue, and sends the caller's cookie string as the Cookie header. Each
 * reply is parsed as a ResultBean holding a String.
 */
package app.font;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface FontApi {
    /**
     * Each method returns a Call that sends nothing until it is executed or enqueued; the path is
     * resolved against the client's base URL.
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostFontUrl")
    Call<ResultBean<String>> postFontUrl(@Field("keyValue") String keyValue, @Header("Cookie") String cookies);

    @FormUrlEncoded
    @POST("Xiaoyin/PostAddUserFont")
    Call<ResultBean<String>> postAddUserFont(@Field("keyValue") String keyValue, @Header("Cookie") String cookies);

    @FormUrlEncoded
    @POST("Xiaoyin/PostDefaultUserFont")
    Call<ResultBean<String>> postDefaultUserFont(@Field("keyValue") String keyValue, @Header("Cookie") String cookies);

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserFont")
    Call<ResultBean<String>> postUserFont(@Field("keyValue") String keyValue, @Header("Cookie") String cookies);

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserFontSort")
    Call<ResultBean<String>> postUserFontSort(@Field("keyValue") String keyValue, @Header("Cookie") String cookies);
}
