package app.notebook;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.o_2;

import retrofit2.Call;

/**
 * 读取公告
 */
public interface    AnnouncementApi {

    @e_2
    @o_2("Xiaoyin/PostUnReadCount")
    Call<ResultBean<String>> postUnreadCount(
            @c_2("keyValue") String keyValue,
            @i_2("Cookie") String cookie
    );

    @e_2
    @o_2("Xiaoyin/PostAnnouncement")
    Call<ResultBean<String>> postAnnouncement(@c_2("keyValue") String keyValue,
                                                             @i_2("Cookie") String cookie);
}
