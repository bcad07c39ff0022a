/*
 * Declares four Retrofit endpoints under Xiaoyin/, each a form-encoded POST that sends a single
 * keyValue field plus a raw Cookie header. Each returns a Call yielding ResultBean<String>, which
 * the caller must execute or enqueue itself.
 */
package account;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AccountApi {
    @FormUrlEncoded
    @POST("Xiaoyin/PostUpdateUserInfo")
    Call<ResultBean<String>> updateUserInfo(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostRefreshUserInfo")
    Call<ResultBean<String>> refreshUserInfo(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserInfo")
    Call<ResultBean<String>> postUserInfo(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostPasswordVerify")
    Call<ResultBean<String>> verifyPassword(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);
}
