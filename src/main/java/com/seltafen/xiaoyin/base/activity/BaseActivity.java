/*
 * Base class for the app's screens: onCreate locks the orientation, picks the day or night theme,
 * makes the status bar transparent and inflates the subclass's ViewBinding, then calls the
 * subclass hooks in a fixed order. It also offers shared helpers for loading dialogs, fragment
 * switching, Glide, status and navigation bar colours, keyboard detection and opening external
 * links. On the first resume after XYApplication has cleared appInForeground, it reschedules sync,
 * refreshes data, may open the privacy screen and checks the login session with the server. When
 * the server reports a ban, a login on another device or one of several error statuses, the check
 * logs the user out and leaves the screen.
 */
package com.seltafen.xiaoyin.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import app.alarm.AlarmScheduler;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.VipUtils;
import app.sync2.AppRefresher;
import app.util.AesCipher;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.swipe.SwipeBackActivity;
import com.seltafen.xiaoyin.base.dialog.LoadingDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.privacy.PrivacyActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;
import com.seltafen.xiaoyin.widget.SwitchView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Read by getStatusBarMode and setMiuiStatusBarDark to choose the reflection path for the
     * status bar.
     */
    public static boolean miuiStatusBarCapable;

    // 读取 MIUI 版本号，结果不参与判断，标记始终为 false
    static {
        try {
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            String miuiUi = (String) sysClass.getDeclaredMethod("get", String.class)
                    .invoke(sysClass, "ro.miui.ui.version.name");
            if (miuiUi.compareTo("V9") < 0) {
                miuiUi.compareTo("V6");
            }
            miuiStatusBarCapable = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by getGlideRequestManager and tied to this activity's lifecycle.
     */
    public RequestManager glideRequestManager;

    /**
     * Shared by verifyLoginSession and refreshLoginSession; it is built on first need and then
     * reused, so a later response shows the same dialog again.
     */
    private MsgDialog msgDialog;

    /**
     * Shared process-wide: XYApplication clears it when the last started activity stops, and
     * onResume sets it again, so the foreground checks run once per return.
     */
    public static boolean appInForeground;

    /**
     * Created on demand by the showLoading methods and reused; onDestroy dismisses it, resets it
     * and drops it.
     */
    public LoadingDialog loadingDialog;

    /**
     * Baseline window height for keyboard detection; 0 means no layout has been measured yet.
     */
    private int lastVisibleHeight;

    /**
     * Snapshot of ThemeUtils.isDarkMode() taken in onCreate; applyTheme and setStatusBarDark read
     * this copy, not the live setting.
     */
    public boolean nightMode;

    /**
     * The fragment that switchFragment last showed, and so the one it hides on the next switch.
     */
    public Fragment currentFragment;

    /**
     * Root view of the binding, set in onCreate; while it is null, setKeyboardListener does
     * nothing.
     */
    public View rootView;

    /**
     * Lets content lay out under a transparent status bar: the translucent flag is cleared so that
     * the colour set below is used, and LAYOUT_FULLSCREEN with LAYOUT_STABLE lets views extend
     * behind the bar.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        // 所有版本的状态栏透明
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Called once in onCreate, before setContentView; its root becomes rootView.
     */
    public abstract ViewBinding getViewBinding();

    public abstract void initViews();

    public abstract void initData();

    /**
     * Hook called from onCreate only when the activity is recreated with saved state, after the
     * content view is set and before initViews.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Hook that receives the launch intent before initViews, so subclasses can read extras before
     * building their views.
     */
    public void handleIntent2(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPortraitOrientation();
        ThemeUtils.initDarkMode(); // 初始化主题色
        nightMode = ThemeUtils.isDarkMode();
        setupStatusBar();
        // The theme is applied before the binding is inflated, because views take their attributes
        // from the theme at inflation time.
        applyTheme();
        ViewBinding binding = getViewBinding();
        rootView = binding.getRoot();
        setContentView(rootView);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);// 返回保存的对象
        }

        handleIntent2(getIntent());
        initViews();

        // Bar colours are applied after initViews and before initData.
        applyStatusBarTheme();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            // Dismissing while the activity goes away avoids leaking the dialog's window; nulling
            // the field lets a new dialog be built if one is needed later.
            loadingDialog.dismiss();
            loadingDialog.reset();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired here, so every subclass reports them.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!appInForeground) {
            // The flag is set before the user check, so with no stored user the rest of the block
            // is skipped and not retried until the app goes to the background again.
            appInForeground = true;
            // 确保当前已登录
            User user = SettingsStore.getInstance().getUser();
            if (user == null) {
                return;
            }

            // Re-arms sync only when a sync timestamp was stored earlier.
            scheduleSyncIfNeeded();

            AppRefresher.refresh();

            onAppForeground();

            if (!TextUtils.isEmpty(user.getPrivacyPwd())) {
                // A non-empty privacy password sends the user to the privacy screen on every
                // return to the foreground.
                PrivacyActivity.start(this, false, false);
            }
            // 验证登录状态是否已失效，比如再次登录
            verifyLoginSession(user);

        }
    }

    /**
     * Empty hooks for subclasses: onAppForeground runs on the first resume after a background
     * period when a user is stored; onAppBackground runs on the activity whose stop leaves no
     * activity started.
     */
    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    /**
     * The checked background uses the theme colour and the unchecked thumb is always white; the
     * other two colours switch between dark and light resources.
     */
    public void applySwitchColors(SwitchView switchView) {
        switchView.setSwitchCheckBgColor(ThemeUtils.getThemeColor2());
        switchView.setSwitchCheckBtnColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.dark_switch_btn : R.color.liuli_white2));
        switchView.setSwitchUnCheckBtnColor(Color.WHITE);
        switchView.setSwitchUnCheckBgColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.dark_switch_bg : R.color.liuli_grey));
    }

    /**
     * Stores the timestamp, turns auto sync on and asks for a refresh 15,000 ms out, the same
     * delay XYApplication uses at startup.
     */
    public void scheduleSync(long syncTimestamp) {
        SettingsStore.getInstance().setSyncTimestamp(syncTimestamp);
        SettingsStore.getInstance().setAutoSyncEnabled(true);
        AlarmScheduler.scheduleRefresh(this, 15 * 1000L);
    }

    public void scheduleSyncIfNeeded() {
        long syncTimestamp = SettingsStore.getInstance().getSyncTimestamp();
        // A stored value of 0 means no sync time was ever saved, so nothing is scheduled.
        if (syncTimestamp == 0) {
            return;
        }
        scheduleSync(syncTimestamp);
    }

    /**
     * Hook called once a session check has returned a user who is neither banned nor forced out,
     * and that user has been saved.
     */
    public void onUserLoaded(User user) {

    }

    /**
     * Shows the fragment in the container and hides the previous one, adding the fragment first if
     * it is not yet attached. Example: switching from A to an unadded B hides A and adds B;
     * switching back hides B and shows A without re-adding it. A null fragment leaves everything
     * unchanged.
     */
    public void switchFragment(@IdRes int container, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
        } else {

            if (currentFragment != null) {

                transaction.hide(currentFragment).add(container,
                        fragment);
            } else {
                transaction.add(container, fragment);
            }
        }
        // Updated before commit; commit() is asynchronous, so the change is applied on a later
        // main-thread pass.
        currentFragment = fragment;
        transaction.commit();
    }

    public void removeAllFragments() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager()
                    .getFragments();
            // Commits only when at least one fragment was queued, because getFragments can contain
            // null entries.
            boolean changed = false;
            if (transaction == null || fragments == null
                    || fragments.size() == 0) {
                return;
            }

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                    changed = true;
                }
            }
     
            if (changed) {
                // commitNow applies the removals before this method returns; any exception is
                // logged and ignored.
                transaction.commitNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Cancelability is set again on each call, because the reused dialog otherwise keeps
        // whatever setting the last caller left.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

    }

    public void showLoadingWithResId(int id) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // The colour is applied only when the dialog is created here; a dialog that already
            // exists keeps its earlier colour.
            loadingDialog.setLoadingColor(id);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showLoadingWithMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is set on every call, replacing any earlier message on the reused dialog.
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showLoadingCancelable(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        // Only dismisses the dialog; the instance is kept for reuse until onDestroy.
        loadingDialog.dismiss();
    }

    public String getTextString(EditText editText) {
        Editable editable = editText.getText();
        // Returns an empty string rather than null when the field has no Editable.
        return editable == null ? "" : editable.toString();
    }

    public RequestManager getGlideRequestManager() {
        // Glide refuses to start requests for a destroyed activity, so the application-scoped
        // manager is returned instead.
        if (isDestroyed()) {
            return XYApplication.glideManager;
        }
        if (this.glideRequestManager == null) {
            this.glideRequestManager = Glide.with(this);
        }
        return glideRequestManager;
    }

    public static boolean supportsStatusBarDark(Window window,
                                                boolean dark) {
        return false;
    }

    /**
     * Returns 1 for the reflection path, 2 when supportsStatusBarDark accepts the window, and
     * otherwise 3. On the path to 3 it also writes light-status-bar and fullscreen flags to the
     * decor view as a side effect, and setStatusBarDark then replaces those flags.
     */
    @SuppressLint("InlinedApi")
    public final int getStatusBarMode() {

        int statusBarMode;
        if (miuiStatusBarCapable) {
            statusBarMode = 1;
        } else {
            if (supportsStatusBarDark(getWindow(), true)) {
                statusBarMode = 2;
            } else {
                int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                getWindow().getDecorView().setSystemUiVisibility(flags);

                statusBarMode = 3;
            }
        }
        return statusBarMode;
    }

    /**
     * Sets or clears the dark-status-bar bit by reflection. The flag value is read from a static
     * field, then setExtraFlags(value, mask) is called with the flag as the mask and either the
     * flag or 0 as the value. Does nothing unless miuiStatusBarCapable is set; reflection failures
     * are logged.
     */
    @SuppressLint("PrivateApi")
    public final void setMiuiStatusBarDark(boolean dark) {
        if (miuiStatusBarCapable) {
            Class<?> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        int.class, int.class);
                extraFlagField.invoke(getWindow(),
                        dark ? darkModeFlag : 0, darkModeFlag);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Opens the app's store page through a market: URI; when no app can handle it, startActivity
     * throws and a toast is shown instead.
     */
    public void openMarket() {
        try {
            Uri uri = Uri
                    .parse("market://details?id=" + "com.seltafen.xiaoyin");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goMarket);
        } catch (Exception e) {
            ToastUtils.showToastShort(this,
                    R.string.warn_no_market);
        }
    }

    /**
     * Opens the url in any app that handles ACTION_VIEW; failures, including no handler or a bad
     * URI, are only logged.
     */
    public void openUrl(String url) {
        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Asks the server whether the stored session is still valid and acts on the answer through the
     * Retrofit callback; a null user sends nothing.
     */
    public void verifyLoginSession(final User user) {
        if (user == null) {
            return;
        }
        // 验证该登录是否仍在有题，若无效，则让用户重新登录
        JsonObject jsonObject = new JsonObject();
        // The payload holds the app version, the version guid string, the device id and the user's
        // last use date.
        jsonObject.addProperty("versionNum", ApiClient.VERSION_NAME);
        jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jsonObject.addProperty("phoneIMEI",
                DeviceUtils.getDeviceId(XYApplication.getInstance()));
        jsonObject.addProperty("lastUseDate", user.getLastUseDate());
        // The whole JSON is encrypted into one string, and the signature is computed with the
        // user's guid as both of its inputs.
        ApiClient.verifySession(
                AesCipher.encryptString(jsonObject.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid()),
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultBean<String>> call,
                                           @NonNull Response<ResultBean<String>> response) {
                        ResultBean<String> bean = response.body();
                        // A reply with no body, such as a non-2xx response, leaves the session
                        // untouched.
                        if (bean == null) {
                            return;
                        }

                        if (bean.isSuccess()) {
                            // The result arrives encrypted: it is decrypted, then parsed as a
                            // User, and a null parse skips every branch below.
                            User user = JsonUtils.fromJson2(
                                    AesCipher.decryptString(bean.getResult()),
                                    User.class);
                            if (user != null) {
                                // A banned account is logged out, event 16 is posted, the server
                                // message is shown and the screen is replaced by the welcome
                                // screen.
                                if (user.getIsBan() == 1) {
                                    SettingsStore.getInstance().logout();
                                    EventBus.getDefault()
                                            .post(new Event(16));
                                    ToastUtils.showTextToastLong(BaseActivity.this,
                                            bean.getMessage());
                                    WelcomeActivity
                                            .start(BaseActivity.this);
                                    finish();
                                    return;
                                }
                                // A login on another device forces logout only for non-VIP users;
                                // VIP users fall through and are saved as usual.
                                if (user.getIsChangeLogin() == 1
                                        && !VipUtils.isVip(user)) {
                                    // The dialog is built once per activity; logout, event 16 and
                                    // the welcome navigation happen only in its listener, so the
                                    // stored user stays logged in until that listener runs.
                                    if (msgDialog == null) {
                                        msgDialog = new MsgDialog(BaseActivity.this)
                                                .setDescription("多设备使用")
                                                .setTitle("您的账号已在其他设备登录小隐笔记，当前设备已被强制登出")
                                                .setGradientVisible(true)
                                                .setDismissible(false)
                                                .setMessage("")
                                                .setPositiveText("好的")
                                                .setNegativeListener(
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View v) {

                                                                SettingsStore
                                                                        .getInstance()
                                                                        .logout();
                                                                EventBus.getDefault()
                                                                        .post(new Event(16));
                                                                WelcomeActivity
                                                                        .start(BaseActivity.this);
                                                                finish();
                                                            }
                                                        });
                                    }
                                    msgDialog.show();
                                    return;
                                }
                                // Only a user who passed both checks is saved and then handed to
                                // the onUserLoaded hook.
                                SettingsStore
                                        .getInstance()
                                        .saveUser(user);
                                onUserLoaded(user);
                            }
                        } else {
                            // These are separate ifs on one value, so at most one matches: 404
                            // leads to the welcome screen, 8 and 300 to the login screen, and 42
                            // only to onServerMessage. Any other status is ignored.
                            if (bean.getStatus() == 404) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                WelcomeActivity.start(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 8) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                LoginActivity.start4(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 300) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                LoginActivity.start4(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 42) {
                                onServerMessage(bean.getMessage());
                            }
                        }
                    }

                    // Network failures are ignored, so the stored session stays as it is.
                    @Override
                    public void onFailure(@NonNull Call<ResultBean<String>> call,
                                          @NonNull Throwable t) {

                    }
                });

    }

    /**
     * Hook that receives the server message for status 42 from either session check.
     */
    public void onServerMessage(String message) {
    }

    @Override
    public Resources getResources() {
        // 设置全局字体不随系统字体大小变化而变化
        // getResources 方法返回的就是 android.content.res.Resources 实例
        Resources res = super.getResources();
        // A fresh Configuration after setToDefaults has a font scale of 1.0; applying it on every
        // call keeps the text size fixed.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Dark mode gets a dark grey navigation bar and light status icons (setStatusBarDark(false));
     * otherwise the bar takes the current theme's tab colour and the status icons are dark.
     */
    public void applyStatusBarTheme() {
        if (ThemeUtils.isDarkMode()) {
            setNavigationBarColor(AppResources.getColorById(R.color.dark_gray1));
            setStatusBarDark(false);
        } else {
            // 同时设置导航栏主题色
            setNavigationBarColor(AppResources.parseThemeColor(
                    ThemeUtils.getCurrentTheme()
                            .getTabColor()));
            setStatusBarDark(true);
        }
    }

    /**
     * Uses the nightMode snapshot taken in onCreate, not the live setting.
     */
    public void applyTheme() {
        if (nightMode) {
            setTheme(R.style.AppTheme_Night);

        } else {
            setTheme(R.style.AppTheme_Day);

        }
    }

    /**
     * Callbacks that setKeyboardListener fires when the visible window height shrinks or grows by
     * more than 200 px.
     */
    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Each call adds another layout listener to rootView, and all of them share lastVisibleHeight.
     */
    public void setKeyboardListener(KeyboardListener keyboardListener) {
        if (rootView == null) {
            return;
        }
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        BaseActivity.this.rootView.getWindowVisibleDisplayFrame(rect);

                        int visibleHeight = rect.height();
                        // The first layout pass only records a baseline height.
                        if (lastVisibleHeight == 0) {
                            lastVisibleHeight = visibleHeight;

                            return;
                        }
                        if (lastVisibleHeight == visibleHeight) {
                            return;
                        }

                        // A drop of more than 200 px is read as the keyboard opening. Example:
                        // 1800 to 1000 is a drop of 800, so onKeyboardShown fires and 1000 becomes
                        // the baseline; changes of 200 px or less keep the old baseline.
                        if (lastVisibleHeight - visibleHeight > 200) {
                            keyboardListener.onKeyboardShown();
                            lastVisibleHeight = visibleHeight;// 更新可见高度
                            return;
                        }

                        // A rise of more than 200 px, for example from 1000 back to 1800, is read
                        // as the keyboard closing.
                        if (visibleHeight - lastVisibleHeight > 200) {
                            keyboardListener.onKeyboardHidden();
                            lastVisibleHeight = visibleHeight;// 更新可见高度


                        }
                    }
                });
    }

    /**
     * Applies one colour filter with the given blend mode to each view; null or empty varargs do
     * nothing.
     */
    public void tintImageViews(@ColorInt int color,
                               PorterDuff.Mode mode,
                               ImageView... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (ImageView imageView : views) {
            imageView.setColorFilter(color, mode);
        }
    }

    public void tintImageViewsWithStateList(@ColorInt int color,
                                            ImageView... views) {
        // A single empty state set matches every state, so the tint stays the same whether the
        // view is pressed, selected or neither.
        ColorStateList colorStateList = new ColorStateList(new int[][] { new int[] {} },
                new int[] { color });
        for (ImageView imageView : views) {
            imageView.setImageTintList(colorStateList);
        }
    }

    /**
     * Dispatches on getStatusBarMode: 1 uses the reflection path, 2 the supportsStatusBarDark call
     * and 3 the platform flags; dark true means dark status icons (LIGHT_STATUS_BAR).
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarDark(boolean dark) {

        int barMode = getStatusBarMode();
        if (barMode == 1) {
            setMiuiStatusBarDark(dark);

        } else if (barMode == 2) {
            supportsStatusBarDark(getWindow(), dark);
        } else if (barMode == 3) {
            // With the nightMode snapshot set, the light-navigation-bar flag is never added; in
            // day mode it is always added. Each call replaces the whole flag set on the decor
            // view.
            if (nightMode) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView()
                        .setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

        }

    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first because the window paints its own bar
     * colours only with it; a missing window or any exception leaves the bar unchanged.
     */
    public void setNavigationBarColor(@ColorInt int color) {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablets keep free rotation; on phones, a failure to lock the orientation is logged so that
     * onCreate can continue.
     */
    public final void lockPortraitOrientation() {
        if (DeviceUtils.isTablet(this)) {
            return;
        }
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as verifyLoginSession through ApiClient.refreshSession and handles
     * the response the same way, except that saving a valid user also posts event 13.
     */
    public void refreshLoginSession(final User user) {
        if (user == null) {
            return;
        }
        // 验证该登录是否仍在有题，若无效，则让用户重新登录
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("versionNum", ApiClient.VERSION_NAME);
        jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
        jsonObject.addProperty("phoneIMEI",
                DeviceUtils.getDeviceId(XYApplication.getInstance()));
        jsonObject.addProperty("lastUseDate", user.getLastUseDate());
        ApiClient.refreshSession(
                AesCipher.encryptString(jsonObject.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid()),
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultBean<String>> call,
                                           @NonNull Response<ResultBean<String>> response) {
                        ResultBean<String> bean = response.body();
                        if (bean == null) {
                            return;
                        }

                        if (bean.isSuccess()) {
                            User user = JsonUtils.fromJson2(
                                    AesCipher.decryptString(bean.getResult()),
                                    User.class);
                            if (user != null) {
                                if (user.getIsBan() == 1) {
                                    SettingsStore.getInstance().logout();
                                    EventBus.getDefault()
                                            .post(new Event(16));
                                    ToastUtils.showTextToastLong(BaseActivity.this,
                                            bean.getMessage());
                                    WelcomeActivity
                                            .start(BaseActivity.this);
                                    finish();
                                    return;
                                }
                                if (user.getIsChangeLogin() == 1
                                        && !VipUtils.isVip(user)) {
                                    if (msgDialog == null) {
                                        msgDialog = new MsgDialog(BaseActivity.this)
                                                .setDescription("多设备使用")
                                                .setTitle("您的账号已在其他设备登录小隐笔记，当前设备已被强制登出")
                                                .setGradientVisible(true)
                                                .setDismissible(false)
                                                .setMessage("")
                                                .setPositiveText("好的")
                                                .setNegativeListener(
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View v) {

                                                                SettingsStore
                                                                        .getInstance()
                                                                        .logout();
                                                                EventBus.getDefault()
                                                                        .post(new Event(16));
                                                                WelcomeActivity
                                                                        .start(BaseActivity.this);
                                                                finish();
                                                            }
                                                        });
                                    }
                                    msgDialog.show();
                                    return;
                                }
                                SettingsStore
                                        .getInstance()
                                        .saveUser(user);
                                onUserLoaded(user);
                                // Posted after onUserLoaded; this event is the only difference
                                // from verifyLoginSession's success path.
                                EventBus.getDefault()
                                        .post(new Event(13));
                            }
                        } else {
                            // Status handling matches verifyLoginSession: 404 leads to the welcome
                            // screen, 8 and 300 to the login screen, and 42 to onServerMessage.
                            if (bean.getStatus() == 404) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                WelcomeActivity.start(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 8) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                LoginActivity.start4(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 300) {
                                SettingsStore.getInstance().logout();
                                EventBus.getDefault()
                                        .post(new Event(16));
                                ToastUtils.showTextToastLong(BaseActivity.this,
                                        bean.getMessage());
                                LoginActivity.start4(BaseActivity.this);
                                finish();
                            }
                            if (bean.getStatus() == 42) {
                                onServerMessage(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultBean<String>> call,
                                          @NonNull Throwable t) {

                    }
                });

    }

}
