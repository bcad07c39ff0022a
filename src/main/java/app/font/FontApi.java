package app.font;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.o_2;

import retrofit2.Call;

/**
 * Every call here sends one keyValue field plus a Cookie value and gets back a ResultBean whose
 * result is a plain String, so callers must parse that string themselves.
 */
public interface FontApi {
    @e_2
    @o_2("Xiaoyin/PostFontUrl")
    Call<ResultBean<String>> postFontUrl(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookies);

    @e_2
    @o_2("Xiaoyin/PostAddUserFont")
    Call<ResultBean<String>> postAddUserFont(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookies);

    @e_2
    @o_2("Xiaoyin/PostDefaultUserFont")
    Call<ResultBean<String>> postDefaultUserFont(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookies);

    @e_2
    @o_2("Xiaoyin/PostUserFont")
    Call<ResultBean<String>> postUserFont(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookies);

    @e_2
    @o_2("Xiaoyin/PostUserFontSort")
    Call<ResultBean<String>> postUserFontSort(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookies);
}
