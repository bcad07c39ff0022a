/*
 * Declares four Retrofit form-encoded POST calls: fetching the amount, creating an order, checking
 * an order and signing. Each sends one keyValue form field and a Cookie header and returns a Call
 * of ResultBean<String>. Paths resolve against the Retrofit base URL, and nothing is sent until
 * the Call is executed or enqueued.
 */
package ui.vip;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

public interface VipApi {
    @FormUrlEncoded
    @POST("Xiaoyin/PostAmountByAndroid")
    Call<ResultBean<String>> fetchAmount(@Field("keyValue") String keyValue,
                                         @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/Postv2AliPay")
    Call<ResultBean<String>> createAliPayV2Order(@Field("keyValue") String keyValue,
                                                         @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostAliPayOrderCheck")
    Call<ResultBean<String>> checkAliPayOrder(@Field("keyValue") String keyValue,
                                              @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("Xiaoyin/PostAliPaySign")
    Call<ResultBean<String>> signAliPay(@Field("keyValue") String keyValue,
                                        @Header("Cookie") String cookie);

}
