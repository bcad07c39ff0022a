/*
 * Declares three form-encoded Retrofit POST endpoints. Each sends one keyValue field and a Cookie
 * header and returns a ResultBean of String.
 */
package app.notification;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface NotificationApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostSetReading")
    Call<ResultBean<String>> postSetReading(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostNotification")
    Call<ResultBean<String>> postNotification(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostDeleteNotice")
    Call<ResultBean<String>> postDeleteNotice(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

}
