/*
 * Sets up process-wide state when the app process starts: onCreate initialises the crash handler,
 * runs initSdks, then counts started activities to tell when the app has left the foreground.
 * initSdks stores the static instance, the application Glide manager and the settings store that
 * later steps and BaseActivity read. Depending on a stored flag, it then either only
 * pre-initialises UMConfigure, or fully initialises it together with the optional SDKs and the
 * developer overlay. The static flag BaseActivity.appInForeground is shared with BaseActivity:
 * this class clears it when the last started activity stops, and BaseActivity sets it again on the
 * next resume.
 */
package com.seltafen.xiaoyin.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.alarm.AlarmScheduler;
import app.crash.CrashHandler;
import app.data.AppDatabase;
import app.model.util.ApiClient;
import app.sync2.AppRefresher;
import app.util.AppResources;
import app.util.SettingsStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.LocalMedia;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.alert.AlertReceiver;
import com.umeng.commonsdk.UMConfigure;

import developer.DeveloperOverlay;

public class XYApplication extends Application {

    /**
     * Set at the start of initSdks, so getInstance() returns null until onCreate has run it.
     */
    public static XYApplication instance;

    /**
     * Application-scoped Glide manager; BaseActivity hands it out when an activity is already
     * destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static RequestManager glideManager;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * started.
     */
    private int activityCount;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded by
        // the rest of startup.
        MultiDex.install(this);
    }

    public final void initSdks() {
        XYApplication.instance = this;
        AlertReceiver.register(this);
        // Marks the first launch as foreground, so the first BaseActivity.onResume skips its
        // return-from-background checks.
        BaseActivity.appInForeground = true;
        // Glide图片加载框架，获取RequestManager
        glideManager = Glide.with(this);
        // Initialised before every SettingsStore.getInstance() call below, all of which depend on
        // it.
        SettingsStore.initialize(this);
        AppResources.setApplication(this);

        AppDatabase.init(this, "guying.db");
        // Asks for a refresh 15 * 1000L = 15,000 ms out; BaseActivity.scheduleSync makes the same
        // call.
        AlarmScheduler.scheduleRefresh(this, 15 * 1000L);

        // When this stored flag is true, only preInit runs, and neither initOptionalSdks nor
        // initDatabase is called from here.
        if (SettingsStore.getInstance().isOscFirstUsingV2()) {

            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "xy_android");
        } else {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xy_android",
                    1, null);
            initOptionalSdks();
            initDatabase();
        }

        // 判断是否是更新后第一次启动
        if (!ApiClient.VERSION_NAME.equals(
                SettingsStore.getInstance().getCachedAppVersion())) {
            // The flag and the cached-version reset only happen when a user is stored; with none,
            // the versions still differ on the next launch and this branch runs again.
            User user = SettingsStore.getInstance().getUser();
            if (user != null) {
                SettingsStore.getInstance().enableFlag(user.getGuid());
                SettingsStore.getInstance().resetCachedAppVersion();
            }
        }

        // 是否是第一次启动
        if (!SettingsStore.getInstance().containsKey(
                "aes_i_t_b")) {
            // The time is written only while the key is absent, so the first recorded value is
            // kept across launches.
            SettingsStore.getInstance().setIntervalTimestamp(
                    System.currentTimeMillis());
        }

        // 记录指纹开启
        if (SettingsStore.getInstance().containsKey(
                "fingerprint")) {

            // Once the key exists, the class probe below is skipped.
            return;
        }

        try { // 是否有指纹识别模块
            // Looks the class up only to learn whether this platform has it; no instance is
            // created, and the outcome is stored as a boolean either way.
            Class.forName("android.hardware.fingerprint.FingerprintManager");
            SettingsStore.getInstance().setFirstPageDisplayed(true);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            SettingsStore.getInstance().setFirstPageDisplayed(false);
        }

    }

    public void initOptionalSdks() {

    }

    /**
     * Registers Note, Book and LocalMedia with the developer overlay. Hiding its panel triggers
     * AppRefresher.refresh(); its server switch stores the base URL that ApiClient reads.
     */
    public final void initDatabase() {

        DeveloperOverlay.getInstance().init(this,
                Note.class, Book.class,
                LocalMedia.class);
        DeveloperOverlay.getInstance().setListener(
                new DeveloperOverlay.DevPanelListener() {

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onItemSelected(
                            @NonNull String className) {
                        SettingsStore.getInstance().setBaseUrl(className);
                    }

                    @Override
                    public void onHide() {
                        AppRefresher.refresh();

                    }

                    @Override
                    public void onDisable() {
                    }

                });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised before initSdks, so its handling is set up before any SDK setup runs.
        CrashHandler handler = new CrashHandler();
        handler.init(this);
        // 启动sdk
        initSdks();
        activityCount = 0;

        registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(
                            Activity activity,
                            Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(
                            Activity activity) {
                        // Example: A starts (1), B starts (2), A stops (1), B stops (0); only B's
                        // stop reaches the background branch.
                        activityCount++;
                    }

                    @Override
                    public void onActivityResumed(
                            Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(
                            Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(
                            Activity activity) {
                        activityCount--;

                        // Only the activity whose stop brings the count to zero gets
                        // onAppBackground, and only if it is a BaseActivity; the shared flag is
                        // cleared either way.
                        if (activityCount == 0) {
                            BaseActivity.appInForeground = false;

                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity)
                                        .onAppBackground();
                            }
                        }

                    }

                    @Override
                    public void onActivitySaveInstanceState(
                            Activity activity,
                            Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(
                            Activity activity) {
                    }
                });
    }

    public static XYApplication getInstance() {
        return instance;
    }

}
