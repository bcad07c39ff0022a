package app.setup;

import com.seltafen.xiaoyin.model.ResultBean;

import ke.c_2;
import ke.e_2;
import ke.o_2;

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
    @e_2
    @o_2("Xiaoyin/PostWriteConfig")
    retrofit2.Call<ResultBean<String>> postWriteConfig(@c_2("keyValue") String keyValue);

    /**
     * 获取服务器配置信息
     *
     * @param keyValue 请求参数字符串
     * @return retrofit2.Call对象
     */
    @e_2
    @o_2("Xiaoyin/PostOpenConfig")
    retrofit2.Call<ResultBean<String>> postOpenConfig(@c_2("keyValue") String keyValue);
}
