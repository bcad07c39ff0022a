package app.login3;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.o_2;

import retrofit2.Call;

/**
 * 验证码接口
 */
public interface VerificationApi {

    /**
     * 验证验证码是否正确
     *
     * @param keyValue 请求数据
     * @param sign     作为 Cookie 请求头发送的数据
     * @return 服务器响应
     */
    @o_2("Xiaoyin/PostCodeVerify")
    @e_2
    Call<ResultBean<String>> verifyCode(
            @c_2("keyValue") String keyValue,
            @i_2("Cookie") String sign
    );

    /**
     * Takes the same form field and Cookie header as verifyCode. Only the path differs.
     */
    @o_2("Xiaoyin/PostSendCode")
    @e_2
    Call<ResultBean<String>> sendVerifyCode(
            @c_2("keyValue") String keyValue,
            @i_2("Cookie") String sign
    );
}
