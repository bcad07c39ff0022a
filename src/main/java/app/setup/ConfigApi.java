package app.setup;

import com.seltafen.xiaoyin.model.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 配置API接口定义
 * 处理应用配置相关的网络请求
 */
public interface ConfigApi {

    /**
     * 提交配置数据到服务器
     *
     * @param keyValue 请求参数字符串
     * @return retrofit2.Call对象
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostWriteConfig")
    retrofit2.Call<ResultBean<String>> postWriteConfig(@Field("keyValue") String keyValue);

    /**
     * 获取服务器配置信息
     *
     * @param keyValue 请求参数字符串
     * @return retrofit2.Call对象
     */
    @FormUrlEncoded
    @POST("Xiaoyin/PostOpenConfig")
    retrofit2.Call<ResultBean<String>> postOpenConfig(@Field("keyValue") String keyValue);
}
