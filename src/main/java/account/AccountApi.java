package account;

import com.seltafen.xiaoyin.model.ResultBean;

import http.Field2;
import http.FormUrlEncoded;
import http.Header;
import http.POST;

import retrofit2.Call;

/**
 * Every endpoint posts one encrypted form field, keyValue, with a Cookie header. Each returns a
 * ResultBean wrapping a string result.
 */
public interface AccountApi {
    @FormUrlEncoded
    @POST("Xiaoyin/PostUpdateUserInfo")
    Call<ResultBean<String>> updateUserInfo(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostRefreshUserInfo")
    Call<ResultBean<String>> refreshUserInfo(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserInfo")
    Call<ResultBean<String>> postUserInfo(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostPasswordVerify")
    Call<ResultBean<String>> verifyPassword(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);
}
