/*
 * Retrofit service for the verification-code endpoints; both calls post the encrypted payload as
 * the form field keyValue and the signature in the Cookie header.
 */
package app.login3;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * 验证码接口
 */
public interface VerificationApi {

    /**
     * 验证验证码是否正确
     *
     * @param keyValue 请求数据
     * @param sign     作为 Cookie 请求头发送的数据
     * @return 服务器响应
     */
    @POST("Xiaoyin/PostCodeVerify")
    @FormUrlEncoded
    Call<ResultBean<String>> verifyCode(
            @Field("keyValue") String keyValue,
            @Header("Cookie") String sign
    );

    /**
     * Same form field and header as verifyCode, posted to the code-sending endpoint.
     */
    @POST("Xiaoyin/PostSendCode")
    @FormUrlEncoded
    Call<ResultBean<String>> sendVerifyCode(
            @Field("keyValue") String keyValue,
            @Header("Cookie") String sign
    );
}
