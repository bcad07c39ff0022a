/*
 * Declares one Retrofit endpoint that form-posts an encrypted keyValue field with a Cookie header
 * and returns a ResultBean carrying a string.
 */
package api.cancel;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface UserCancelApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostUserCancel")
    Call<ResultBean<String>> postUserCancel(
            @Field("keyValue") String encryptedPayload,
            @Header("Cookie") String authToken
    );
}
