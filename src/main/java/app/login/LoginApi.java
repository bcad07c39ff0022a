/*
 * Retrofit declarations for two form-encoded POST calls, a phone-bound check and a user
 * registration. Each sends one keyValue field and a Cookie header; registration also sends an
 * apptoken header.
 */
package app.login;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 手机号绑定检查与用户注册接口。
 */
public interface LoginApi {
    @FormUrlEncoded
    @POST("Xiaoyin/PostIsBindPhone")
    Call<ResultBean<String>> checkPhoneBound(@Field("keyValue") String keyValue, @Header("Cookie") String signature);

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserRegister")
    Call<ResultBean<String>> registerUser(@Field("keyValue") String keyValue, @Header("Cookie") String signature, @Header("apptoken") String token);
}
