package login;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * A form-encoded POST: keyValue carries the encrypted body field, while Cookie and apptoken go as
 * headers.
 */
public interface UserApi {
    /**
     * 用户登录
     *
     * @param keyValue String keyValue
     * @param cookie   String cookie
     * @param appToken String appToken
     */
    @POST("Xiaoyin/PostUserLogin")
    @FormUrlEncoded
    Call<ResultBean<String>> postUserLogin(
            @Field("keyValue") String keyValue,
            @Header("Cookie") String cookie,
            @Header("apptoken") String appToken);
}
