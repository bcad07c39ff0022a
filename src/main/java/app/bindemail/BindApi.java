/*
 * Declares a Retrofit form-encoded POST that sends the keyValue field with a caller-supplied
 * Cookie header and returns a ResultBean of String.
 */
package app.bindemail;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface BindApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostBindSendCode")
    Call<ResultBean<String>> sendBindCode(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);
}
