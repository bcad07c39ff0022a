package app.bindemail;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.o_2;

import retrofit2.Call;

public interface BindApi {

    /**
     * Requests a bind code. The body is sent in the keyValue field, alongside a Cookie header.
     */
    @e_2
    @o_2("Xiaoyin/PostBindSendCode")
    Call<ResultBean<String>> sendBindCode(@c_2("keyValue") String keyValue, @i_2("Cookie") String cookie);
}
