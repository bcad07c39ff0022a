package app.notebook;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * 读取公告
 */
public interface    AnnouncementApi {

    @FormUrlEncoded
    @POST("Xiaoyin/PostUnReadCount")
    Call<ResultBean<String>> postUnreadCount(
            @Field("keyValue") String keyValue,
            @Header("Cookie") String cookie
    );

    @FormUrlEncoded
    @POST("Xiaoyin/PostAnnouncement")
    Call<ResultBean<String>> postAnnouncement(@Field("keyValue") String keyValue,
                                                             @Header("Cookie") String cookie);
}
