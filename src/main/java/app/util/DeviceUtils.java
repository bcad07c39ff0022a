/*
 * Gathers device facts for the app: a persistent device ID, a localized manufacturer name, screen
 * and bar sizes, dark mode and tablet detection. It also copies text to the clipboard and
 * schedules work on the main thread. The device ID is cached in SettingsStore, so only the first
 * call reads the system ID or makes a random one. getNavigationBarHeight depends on
 * hasNavigationBar, which reads a framework flag that the qemu.hw.mainkeys property can override.
 * Two Handlers share the main looper, and clearCallbacks empties only mainHandler.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备工具类
 */
public final class DeviceUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * No method in this class cancels work queued on this handler.
     */
    public static final Handler delayedHandler = new Handler(Looper.getMainLooper());

    /**
     * 复制内容到剪贴板
     *
     * @param text 内容
     */
    public static void copyToClipboard(Context context, String text) {
        // Null text is ignored without notice, and so is a missing clipboard service.
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard==null){
            return;
        }
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * 获取设备ID
     *
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        // A stored value wins, so once any branch below has saved an ID, every later call returns
        // that same ID.
        String deviceId = SettingsStore.getInstance().getAndroidIdValue();
        String androidId;

        if (!TextUtils.isEmpty(deviceId)) return deviceId;
        // When this lookup gives null or an empty string, the random branch supplies the ID
        // instead.
        androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (!TextUtils.isEmpty(androidId)) {
            SettingsStore.getInstance().setAndroidId(androidId);
            return androidId;
        } else {
            // A UUID with its dashes removed is 32 hex characters. It is saved so that later calls
            // return the same value.
            String random = UUID.randomUUID().toString().replaceAll("-", "");
            SettingsStore.getInstance().setAndroidId(random);
            return random;
        }
    }

    /**
     * 获取手机品牌商
     */
    public static String getManufacturerName() {
        String className = null;
        try {
            className = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty manufacturer gives the Chinese label for unknown. The switch compares
        // exact case, so 'xiaomi' or 'Samsung' falls through unchanged.
        if(TextUtils.isEmpty(className)){
            return "未知";
        }
        switch (className){
            case "Xiaomi":
                return "小米";
            case "samsung":
                return "三星";
            case "Meizu":
                return "魅族";
            case "vivo":
                return "VIVO";
            case "OPPO":
                return "OPPO";
            case "Coolpad":
                return "酷派";
            case "HUAWEI":
                return "华为";
            case "Sony":
                return "索尼";
            case "LG":
                return "LG";
        }
        // Manufacturers not listed are returned with their raw Build.MANUFACTURER value.
        return className;
    }

    /**
     * 读取 qemu.hw.mainkeys 系统属性
     */
    public static String getMainKeysProperty() {

        String sprop=null;
        try {

            // SystemProperties is reached through reflection. Any failure leaves the result null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);

            // The method is static, so the receiver passed to invoke is null.
            sprop = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sprop;
    }

    /**
     * 获取底部虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when no bar is detected or the framework dimension is missing.
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when no resource has that name, which is why the check is >
            // 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
            return 0;
        } else {
            return 0;
        }

    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Both the height here and the width below are in pixels, read through the deprecated
        // Display getters.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕宽度 DP
     */
    public static float getScreenWidthDp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        // The pixel width is divided by the density: 1080 pixels at density 3.0 gives 360 dp.
        return pxToDp(context, width);
    }

    /**
     * 获取状态栏高度
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeight(Context context) {
        try {
            int result = 0;
            Resources resources = context.getResources();
            // This is the framework's status bar dimension in pixels, and 0 when the resource is
            // missing.
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = context.getResources().getDimensionPixelSize(resId);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback is reached only when reading the resource throws. 25 dp at density 2.0
        // gives 25 × 2 + 0.5 = 50.5, truncated to 50 pixels.
        return dpToPx(context, 25);
    }

    /**
     * 判断是否带有虚拟按键
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // A nonzero id means the framework defines this flag. Otherwise the hardware menu key
        // decides.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            boolean ret = hasNav;
            // 检查 qemu.hw.mainkeys 属性的值 如果哪个不知道的设备不是 1 或者 0 则用上面的结果
            String sNavBarOverride = getMainKeysProperty();
            // '1' clears the result and '0' sets it. Any other value, including null, keeps the
            // resource's answer.
            if ("1".equals(sNavBarOverride)) {
                ret = false;
            } else if ("0".equals(sNavBarOverride)) {
                ret = true;
            }
            return ret;
        } else {
            // Without the framework flag, a device with no permanent menu key is treated as having
            // a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static boolean isHarmonyOs() {
        try {
            // The answer depends only on whether this class can be loaded. The loaded class itself
            // is not used.
            Class<?> c=Class.forName("ohos.aafwk.ability.Ability");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
       return false;
    }

    /**
     * Determines if the device has no telephony (phone type NONE)
     *
     * @param context APP Context Manager
     * @return true if the phone type is NONE
     */
    public static boolean isPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True only when the device reports PHONE_TYPE_NONE, meaning it has no telephony radio.
        return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Determines if the device type is Tablet
     *
     * @param context APP Context Manager
     * @return User's device is tablet(true) or not(false)
     */
    public static boolean isTablet(Context context) {
        try{
            // A device with no telephony counts as a tablet before any size check runs.
            if (isPhone(context)) {
                return true;
            }

            Display d =  ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();

            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);

            // The diagonal in inches comes from pixels divided by dpi. 1600×2560 pixels at 320 dpi
            // on both axes gives sqrt(25 + 64) ≈ 9.43 inches.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y); // Screen size

            // Below 8 inches, the large-screen configuration bucket decides. Any exception in this
            // method reports false.
            return screenInches >= 8.0 ? true : isLargeScreen(context);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    //Remove all callbacks and messages of the main handler.
    public static void clearCallbacks() {
        // A null token removes every pending Runnable and message on mainHandler, and on no other
        // handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    //Convert dp to pixel
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 2.75 gives
        // 68.75 + 0.5 = 69.25, truncated to 69.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 如果设备当前处于暗黑模式，则返回 true
     *
     * @return true 如果我们处于深色模式
     */
    public static boolean isDarkMode(Context context) {
        // The mask keeps only the night bits, so the other uiMode flags do not affect the
        // comparison.
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    //Check if the screen is large
    public static boolean isLargeScreen(Context context) {
        // Size buckets are ordered, so >= LARGE also accepts XLARGE screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //Convert px To Dp.
    public static float pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The result is not rounded, so it can be fractional.
        return px / density;
    }

    //Run the Runnable immediately
    public static void post(Runnable r) {
        // Runs r on the main thread at a later turn of its loop, even when called from a
        // background thread.
        mainHandler.post(r);
    }

    //Run the Runnable with specific delay time
    public static void postDelayed(Runnable r, long time) {
        // The delay is in milliseconds. clearCallbacks cancels this Runnable if it has not run
        // yet.
        mainHandler.postDelayed(r, time);
    }


    //Run the Runnable with specific delay time on the second handler
    public static void postDelayedLater(Runnable r, long time) {
        // The delay is again in milliseconds, but on delayedHandler, so clearCallbacks leaves this
        // Runnable pending.
        delayedHandler.postDelayed(r, time);
    }


}
