/*
 * Builds and caches a Glide cache key derived from the app's version code, one key per package
 * name. obtain is the entry point. On a miss in signatureCache, createSignature reads the
 * PackageInfo through getPackageInfo, turns it into a string with getVersionString and wraps that
 * string in an ObjectKey.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Creates key "signatures" using the app version code.
 */
public final class AppVersionSignature {
    private static final String TAG = "AppVersionSignature";

    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    /**
     * Returns the version key for the app's package, creating and caching it on first use.
     */
    public static Key obtain(Context context) {
        String packageName = context.getPackageName();

        // Two threads can both miss here and build keys. putIfAbsent keeps the first stored key,
        // and the losing caller returns that one, so all callers see a single key per package.
        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = AppVersionSignature.createSignature(context);
            Key currentResult = signatureCache.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    public static String getVersionString(PackageInfo packageInfo) {
        String versionCode;
        if (packageInfo != null) {
            versionCode = String.valueOf(packageInfo.versionCode);
        } else {
            // Without package info the version is a random UUID, which differs on each call.
            // Because obtain caches it, the value stays fixed while its entry remains in
            // signatureCache.
            versionCode = UUID.randomUUID().toString();
        }
        return versionCode;
    }

    public static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String version = getVersionString(packageInfo);
        return new ObjectKey(version);
    }
}
