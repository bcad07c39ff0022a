package app.model.util;

import android.os.Build;

/**
 * Platform and device values sent to the server or shown in the personal-information list.
 */
public final class DeviceInfo {

    /**
     * The platform code of this app ("platForm" in the requests): 2, Android.
     */
    public static final int PLATFORM_ANDROID = 2;

    private DeviceInfo() {
    }

    public static int getPlatformType() {
        return PLATFORM_ANDROID;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
