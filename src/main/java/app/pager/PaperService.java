package app.pager;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.Field2;
import ke.FormUrlEncoded;
import ke.Header;
import ke.POST;

import retrofit2.Call;

/**
 * Each endpoint sends its payload as one keyValue form field, with the cookie string supplied by
 * the caller on every call.
 */
public interface PaperService {
    @POST("Xiaoyin/PostAddUserPaper")
    @FormUrlEncoded
    Call<ResultBean<String>> postAddUserPaper(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);
    @POST("Xiaoyin/PostUserPaper")
    @FormUrlEncoded
    Call<ResultBean<String>> postUserPaper(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);
    @POST("Xiaoyin/PostSysSWP")
    @FormUrlEncoded
    Call<ResultBean<String>> postSysSwp(@Field2("keyValue") String keyValue, @Header("Cookie") String cookie);
}
