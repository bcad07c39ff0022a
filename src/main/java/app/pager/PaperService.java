/*
 * Declares Retrofit form-post calls that send one keyValue field and a session cookie header to
 * endpoints for user and system papers, each returning a ResultBean with a string.
 */
package app.pager;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface PaperService {
    @POST("Xiaoyin/PostAddUserPaper")
    @FormUrlEncoded
    Call<ResultBean<String>> postAddUserPaper(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);
    @POST("Xiaoyin/PostUserPaper")
    @FormUrlEncoded
    Call<ResultBean<String>> postUserPaper(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);
    @POST("Xiaoyin/PostSysSWP")
    @FormUrlEncoded
    Call<ResultBean<String>> postSysSwp(@Field("keyValue") String keyValue, @Header("Cookie") String cookie);
}
