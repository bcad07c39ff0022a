package app.model.util;

import android.text.TextUtils;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.User;

/**
 * The signed-in user in memory. While none is held, the user stored by SettingsStore is read in;
 * null means nobody is signed in.
 */
public final class UserHolder {

    private static volatile User user;

    private UserHolder() {
    }

    public static User getUser() {
        User current = user;
        if (current == null) {
            current = SettingsStore.getInstance().getSavedUser();
            user = current;
        }
        return current;
    }

    public static void setUser(User newUser) {
        user = newUser;
    }

    public static void clearUser() {
        user = null;
    }

    /**
     * The signed-in user's guid, or "" when nobody is signed in.
     */
    public static String getCurrentGuid() {
        User current = getUser();
        return current == null ? "" : current.getGuid();
    }

    /**
     * The address images are served from (the user's image domain the server sends at sign-in),
     * or "" when nobody is signed in.
     */
    public static String getImageBaseUrl() {
        User current = getUser();
        if (current == null || TextUtils.isEmpty(current.getImageDomain())) {
            return "";
        }
        return current.getImageDomain();
    }
}
