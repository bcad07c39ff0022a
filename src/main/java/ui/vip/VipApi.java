package ui.vip;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.o_2;

import retrofit2.Call;

/**
 * Every endpoint takes the same two values, keyValue and Cookie, and answers with a ResultBean
 * whose result is a string.
 */
public interface VipApi {
    @e_2
    @o_2("Xiaoyin/PostAmountByAndroid")
    Call<ResultBean<String>> fetchAmount(@c_2("keyValue") String keyValue,
                                         @i_2("Cookie") String cookie);

    @e_2
    @o_2("Xiaoyin/Postv2AliPay")
    Call<ResultBean<String>> createAliPayV2Order(@c_2("keyValue") String keyValue,
                                                         @i_2("Cookie") String cookie);

    @e_2
    @o_2("Xiaoyin/PostAliPayOrderCheck")
    Call<ResultBean<String>> checkAliPayOrder(@c_2("keyValue") String keyValue,
                                              @i_2("Cookie") String cookie);

    @e_2
    @o_2("Xiaoyin/PostAliPaySign")
    Call<ResultBean<String>> signAliPay(@c_2("keyValue") String keyValue,
                                        @i_2("Cookie") String cookie);

}
