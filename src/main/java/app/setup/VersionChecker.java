/*
 * Asks the server whether this app version is accepted and, only if it is, reports the version
 * together with the signing and hash values from Verify. Both requests are JSON objects encrypted
 * with AesCipher and sent synchronously through ApiClient, which is why checkVersionInBackground
 * moves the whole sequence onto an io thread. Its observer has empty callbacks, so results and
 * exceptions are discarded.
 */
package app.setup;

import app.util.AesCipher;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.ResultBean;
import com.haibin.verify.Verify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.io.IOException;

import app.model.util.ApiClient;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

/**
 * 版本检查工具类
 * 负责版本状态查询和校验信息上报
 */
public final class VersionChecker {

    /**
     * 版本状态检查
     * 向服务器查询当前应用版本的状态
     *
     * @return 服务器返回状态为1时为true，否则为false
     * @throws IOException 网络异常时抛出
     */
    public static boolean fetchVersionStatus() throws IOException {
        // 构建版本查询请求数据
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("versionNum", ApiClient.VERSION_NAME);  // 应用版本号
        // The store identifier is the same literal that reportDeviceInfo sends, so the two
        // requests describe the same build.
        jsonObject.addProperty("appStore", "xy_biji_hw_115");    // 应用商店标识

        // 加密请求数据
        String encryptedStatus = AesCipher.encryptString(jsonObject.toString());

        // 发送同步请求
        Response<ResultBean<String>> response = ApiClient.fetchSyncU(encryptedStatus);

        // A null response from fetchSyncU counts as a failed check, not an error, so nothing is
        // reported; an IOException still propagates to the caller.
        if (response == null) {
            return false;  // 网络请求失败
        }

        // 解析服务器响应数据
        ResultBean<String> resultBean = response.body();
        if (resultBean == null) {
            return false;  // 响应数据为空
        }

        // Only a status of exactly 1 passes; for example, 0 or -1 returns false and reporting is
        // skipped.
        return resultBean.getStatus() == 1;
    }

    /**
     * 版本检查并上报校验信息
     * 仅在版本状态检查通过时上报
     *
     * @param e RxJava发射器，用于异步处理
     * @throws IOException 网络异常时抛出
     */
    public static void checkVersionAndReport(ObservableEmitter e) throws IOException {
        // 第一步：查询版本状态
        boolean versionValid = fetchVersionStatus();
        // reportDeviceInfo runs only after a positive answer; the emitter is not signalled either
        // way, so the stream ends without onNext or onComplete.
        if (versionValid) {
            // 第二步：上报校验信息
            reportDeviceInfo();
        }
    }

    /**
     * 异步启动版本检查
     * 在后台线程执行版本检查，避免阻塞UI线程
     */
    public static void checkVersionInBackground() {
        // 创建可观察对象，执行版本检查逻辑
        Observable.<String>create(e -> checkVersionAndReport(e))
                .subscribeOn(Schedulers.io())    // 订阅线程
                .observeOn(Schedulers.io())   // 观察线程
                .subscribe(new Observer<String>() {
                    // All four callbacks are empty, so an IOException from either request arrives
                    // in onError and goes no further.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 收集并上报版本和校验信息
     */
    public static void reportDeviceInfo() throws IOException {
        JsonObject jsonObject = new JsonObject();

        // 应用版本信息
        jsonObject.addProperty("versionNum", ApiClient.VERSION_NAME);     // 版本号
        jsonObject.addProperty("appStore", "xy_biji_hw_115");       // 应用商店
        // The version fields repeat those of fetchVersionStatus, with a fixed versionGuid added.
        jsonObject.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF"); // 版本唯一ID

        // 校验信息
        jsonObject.addProperty("at", Verify.getKeySeed(XYApplication.getInstance()));
        // Each Verify value is computed from the application context and sent under the JSON keys
        // at, hash, md5, sha1 and sign.
        jsonObject.addProperty("hash", Verify.getHash(XYApplication.getInstance()));
        jsonObject.addProperty("md5", Verify.getMd5(XYApplication.getInstance()));
        jsonObject.addProperty("sha1", Verify.getSha1(XYApplication.getInstance()));
        jsonObject.addProperty("sign", Verify.getSign(XYApplication.getInstance()));

        // 加密后上报
        ApiClient.logoutSync(AesCipher.encryptString(jsonObject.toString()));
    }
}
