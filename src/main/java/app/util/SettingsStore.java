/*
 * Keeps app settings and the signed-in user as key/value pairs in MMKV's default store, reached
 * through one shared instance. Every getter and setter goes through the typed helpers at the
 * bottom, so initialize must run before any of them. Some values are per user: their keys are the
 * current user's GUID followed by a base key. When no user is signed in, some of these fall back
 * to an unprefixed key, while others return a default or skip the write. The user record is stored
 * as Gson JSON encrypted with AesCipher and mirrored into UserHolder.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.UserHolder;

import com.google.gson.Gson;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.tencent.mmkv.MMKV;

public final class SettingsStore {

    /**
     * The class has no fields, so all of its state lives in MMKV.
     */
    public static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    /**
     * MMKV needs this initialization before any defaultMMKV() call made by the helpers below.
     */
    public static void initialize(Context context) {
        MMKV.initialize(context);
    }

    /**
     * Reads the theme from the user's prefixed key, or from the plain "app_theme" key when no user
     * is signed in. A missing or empty entry gives null; anything else is what JsonUtils.fromJson2
     * parses.
     */
    public Theme getTheme() {
        User user = UserHolder.getUser();
        String str;

        if (user == null) {
            str = getString2("app_theme", "");
        } else {
            str = getString2(user.getGuid() + "app_theme", "");
        }
        if (TextUtils.isEmpty(str)) return null;
        return JsonUtils.fromJson2(str, Theme.class);
    }

    public void setAndroidId(String id) {
        saveString("xy_android_id", id);
    }

    public void setEditDefaultSelectAll(boolean isTrue) {
        saveBoolean("edit_default_sel_all", isTrue);
    }

    /**
     * Writes each editor default back to its getter's fallback, with two exceptions. Select-all is
     * left as it is. Text color is stored as "", and because the key now exists,
     * getEditDefaultTextColor returns "" instead of the theme color.
     */
    public void resetEditDefaults() {
        setEditDefaultIndent(false);
        setEditDefaultBold(false);
        setEditDefaultDel(false);
        setEditDefaultItalic(false);
        setEditDefaultUnderline(false);
        setEditDefaultTodo(false);
        setEditDefaultOrder(false);
        setEditDefaultDisorderly(false);
        setEditDefaultTextColor("");
        setEditDefaultAlign(0);
        setEditDefaultTextSize(16);
        setEditDefaultLineSpace("1.0");
    }

    public void setMainBookId(String id) {
        saveString("xy_main_book_id", id);
    }
    public boolean isTitleImgUpdated() {
        return getBoolean2("has_update_title_img", false);
    }


    public String getAndroidIdValue() {
        return getString2("xy_android_id", "");
    }

    public boolean isProtocolAllowed() {
        return getBoolean2("allow_protocol", false);
    }

    public boolean isRegisterProtocolAllowed() {
        return getBoolean2("allow_register_protocol", false);
    }

    /**
     * Defaults to true, while the other editor flags default to false.
     */
    public boolean isEditDefaultSelectAll() {
        return getBoolean2("edit_default_sel_all", true);
    }

    public boolean isEditDefaultIndent() {
        return getBoolean2("edit_default_indent", false);
    }
    public boolean isEditDefaultBold() {
        return getBoolean2("edit_default_bold", false);
    }
    public boolean isEditDefaultDel() {
        return getBoolean2("edit_default_del", false);
    }
    public boolean isEditDefaultItalic() {
        return getBoolean2("edit_default_italic", false);
    }
    public boolean isEditDefaultUnderline() {
        return getBoolean2("edit_default_underline", false);
    }
    public boolean isEditDefaultOrder() {
        return getBoolean2("edit_default_order", false);
    }
    public boolean isEditDefaultDisorderly() {
        return getBoolean2("edit_default_disorderly", false);
    }
    public String getEditDefaultLineSpace() {
        return getString2("edit_default_line_space", "1.0");
    }
    public int getEditDefaultAlign() {
        return getInt2("edit_default_align", 0);
    }

    public int getEditDefaultTextSize() {
        return getInt2("edit_default_text_size", 16);
    }
    public String getEditDefaultTextColor() {
        // The theme color is read on every call, but it is used only while no color has been
        // stored.
        return getString2("edit_default_text_color", ThemeUtils.getCurrentTheme().getThemeTextColor());
    }
    public boolean isEditDefaultTodo() {
        return getBoolean2("edit_default_todo", false);
    }

    public boolean isFirstSync() {
        return getBoolean2("xy_first_sync", true);
    }

    public boolean isOscFirstUsingV2() {
        return getBoolean2("osc_first_using_v2", true);
    }

    public boolean isShowNewUser() {
        return getBoolean2("is_show_new_user", false);
    }

    public boolean isSystemDarkTheme() {
        return getBoolean2("system_dark_theme", false);
    }

    /**
     * The welcome counts as shown once the key exists at all, whatever boolean it holds.
     */
    public boolean isWelcomeShown() {
        return containsKey("ase_t_e_w_b");
    }

    public void setPremiumFlag(boolean value) {
        saveBoolean("aes_t_n_b", value);
    }

    public void setEditDefaultBold(boolean isTrue) {
        saveBoolean("edit_default_bold", isTrue);
    }
    public void setEditDefaultDel(boolean isTrue) {
        saveBoolean("edit_default_del", isTrue);
    }
    public void setEditDefaultItalic(boolean isTrue) {
        saveBoolean("edit_default_italic", isTrue);
    }
    public void setEditDefaultUnderline(boolean isTrue) {
        saveBoolean("edit_default_underline", isTrue);
    }
    public void setEditDefaultOrder(boolean isTrue) {
        saveBoolean("edit_default_order", isTrue);
    }
    public void setEditDefaultDisorderly(boolean isTrue) {
        saveBoolean("edit_default_disorderly", isTrue);
    }
    public void setEditDefaultIndent(boolean isTrue) {
        saveBoolean("edit_default_indent", isTrue);
    }
    public void setEditDefaultLineSpace(String space) {
        saveString("edit_default_line_space", space);
    }
    public void setEditDefaultAlign(int align) {
        saveInt("edit_default_align", align);
    }
    public void setEditDefaultTextSize(int size) {
        saveInt("edit_default_text_size", size);
    }
    public void setEditDefaultTextColor(String size) {
        saveString("edit_default_text_color", size);
    }

    public void setEditDefaultTodo(boolean isTrue) {
        saveBoolean("edit_default_todo", isTrue);
    }

    public void setFirstSync(boolean isFirst) {
        saveBoolean("xy_first_sync", isFirst);
    }


    public void setOscFirstUsingV2(boolean isFirst) {
        saveBoolean("osc_first_using_v2", isFirst);
    }

    public void setHasUpdatedTitleImg(boolean hasUpdated) {
        saveBoolean("has_update_title_img", hasUpdated);
    }


    public void setShowNewUser(boolean value) {
        saveBoolean("is_show_new_user", value);
    }


    public void setAllowProtocol(boolean isTrue) {
        saveBoolean("allow_protocol", isTrue);
    }

    public void setAllowRegisterProtocol(boolean isTrue) {
        saveBoolean("allow_register_protocol", isTrue);
    }

    /**
     * An unset value gives "-1"; after logout the stored "" is returned instead.
     */
    public String getMainBookId() {
        return getString2("xy_main_book_id", "-1");
    }

    /**
     * Prefers the stored encrypted record. If it decrypts and parses, it also goes into
     * UserHolder, so later per-user keys use its GUID. If there is no record, or parsing yields
     * null, the current UserHolder user is returned.
     */
    public User getUser() {
        String cache = getString2("aes_user", "");
        if (TextUtils.isEmpty(cache)) return UserHolder.getUser();

        // 解密
        String decrypted = AesCipher.decryptString(cache);

        User dUser = JsonUtils.fromJson2(decrypted, User.class);
        if (dUser == null) {
            return UserHolder.getUser();
        }

        UserHolder.setUser(dUser);
        return dUser;
    }
    /**
     * Works like getUser but leaves UserHolder untouched and returns null when no record is
     * stored.
     */
    public User getSavedUser() {
        String cache = getString2("aes_user", "");
        if (TextUtils.isEmpty(cache)) return null;

        // 解密
        String decrypted = AesCipher.decryptString(cache);
        User dUser = JsonUtils.fromJson2(decrypted, User.class);

        return dUser;
    }

    public void setBookDelMaxTime(User user, long time) {
        if (user == null) return;

        // The key joins the GUID and base name directly: a GUID "u1" gives "u1book-del-max-time".
        saveLong(user.getGuid() + "book-del-max-time", time);
    }

    public void setFirstPageDisplayed(boolean isFirst) {
        saveBoolean("aes_f_p_d_b", isFirst);
    }

    public void setDiaryDelMaxTime(User user, long time) {
        if (user == null) return;

        saveLong(user.getGuid() + "diary-del-max-time", time);
    }

    /**
     * Gives 0 when there is no user or no stored time.
     */
    public long getBookDelMaxTime(User user) {
        if (user == null) return 0L;

        return getLong2(user.getGuid() + "book-del-max-time", 0L);
    }

    public void removeKey(String key) {
        MMKV.defaultMMKV().remove(key);
    }

    /**
     * Stores false under any key the caller names; enableFlag stores true in the same way.
     */
    public void disableFlag(String flag) {
        saveBoolean(flag, false);
    }

    public long getDiaryDelMaxTime(User user) {
        if (user == null) return 0L;

        return getLong2(user.getGuid() + "diary-del-max-time", 0L);
    }

    public void enableFlag(String flag) {
        saveBoolean(flag, true);
    }

    public String getCachedAppVersion() {
        return getString2("aes_c_a_v_s", "");
    }

    /**
     * The server's base URL that ApiClient calls (the developer overlay's server switch and the
     * tests set it); ApiClient.DEFAULT_BASE_URL while none is stored.
     */
    public String getBaseUrl() {
        return getString2("api_base_url", ApiClient.DEFAULT_BASE_URL);
    }

    public void setBaseUrl(String baseUrl) {
        saveString("api_base_url", baseUrl);
    }

    public void setIgnoreEvaluateNoteCount(int count) {
        saveInt("IgnoreEvaluateNoteCount", count);
    }

    public int getIgnoreEvaluateNoteCount() {
        return getInt2("IgnoreEvaluateNoteCount", 0);
    }

    /**
     * 0 means no timestamp has been stored; logout writes 0.
     */
    public long getSyncTimestamp() {
        return getLong2("aes_a_t_s", 0L);
    }

    public void setSyncTimestamp(long timestamp) {
        saveLong("aes_a_t_s", timestamp);
    }

    public int getSyncCounter() {
        return getInt2("aes_s_t_c", 0);
    }

    public int getAddNewDiaryCount() {
        return getInt2("mj_add_new_diary_count", 0);
    }

    public long getLastSyncTime() {
        return getLong2("aes_s_t_d", 0L);
    }

    /**
     * Reads the stored count (0 if none) and writes it back plus one, so 4 becomes 5.
     */
    public void incrementNewDiaryCount() {
        saveInt("mj_add_new_diary_count", getAddNewDiaryCount() + 1);
    }

    public void setLastSyncTime(long time) {
        saveLong("aes_s_t_d", time);
    }

    public void setSyncCounter(int counter) {
        saveInt("aes_s_t_c", counter);
    }

    /**
     * Defaults to true both with no user and with no stored value; the setter ignores calls when
     * no user is signed in.
     */
    public boolean isShareHasCode() {
        User user = UserHolder.getUser();
        if (user == null) return true;
        return getBoolean2(user.getGuid() + "share_has_code", true) ;
    }

    public boolean isShareHasWater() {
        User user = UserHolder.getUser();
        if (user == null) return false;
        return getBoolean2(user.getGuid() + "share_has_water", false) ;
    }

    public boolean isHideNoteExample() {
        User user = UserHolder.getUser();
        if (user == null) return false;
        return getBoolean2(user.getGuid() + "hide_note_example", false) ;
    }

    /**
     * True when the flag from setPremiumFlag is set, or when the device is in dark mode and the
     * system-dark-theme setting is on, because && binds tighter than ||. The dark-mode check runs
     * only when the flag is false, and an exception there leaves the result false.
     */
    public boolean isPremiumAvailable() {
        boolean isDark = false;

        try {
            isDark = getBoolean2("aes_t_n_b", false) ||
                    DeviceUtils.isDarkMode(XYApplication.getInstance()) &&
                    isSystemDarkTheme();
        } catch (Exception ignore) {

        }

        return isDark;
    }

    public void setIntervalTimestamp(long timestamp) {
        saveLong("aes_i_t_b", timestamp);
    }

    /**
     * Each helper fetches MMKV's default instance afresh and returns def when the key is absent.
     */
    public final boolean getBoolean2(String key, boolean def) {
        return MMKV.defaultMMKV().getBoolean(key, def);
    }

    public int getInt2(String key, int def) {
        return MMKV.defaultMMKV().getInt(key, def);
    }

    public final long getLong2(String key, long def) {
        return MMKV.defaultMMKV().getLong(key, def);
    }

    public String getString2(String key, String def) {
        return MMKV.defaultMMKV().getString(key, def);
    }

    /**
     * Null themes are ignored. The key is chosen the same way as in getTheme, so a theme saved
     * while signed out is not read back after sign-in.
     */
    public void saveTheme(Theme theme) {
        if (theme == null) return;

        User user = UserHolder.getUser();
        if (user == null) {
            saveString("app_theme", new Gson().toJson(theme));
        } else {
            saveString(user.getGuid() + "app_theme", new Gson().toJson(theme));
        }
    }

    public boolean isVipShowOverDate() {
        User user = UserHolder.getUser();
        if (user == null) return false;
        return getBoolean2(user.getGuid() + "vip-show-over-date", false) ;
    }

    public void setVipShowOverDate(boolean vipShowOverDate) {
        User user = UserHolder.getUser();
        if (user == null) return;
        saveBoolean(user.getGuid() + "vip-show-over-date", vipShowOverDate);
    }
    /**
     * Removes only the current user's font key; the plain "app_font" key is left for clearFont.
     */
    public void clearFontForUser() {
        // 清除当前用户的
        removeKey(UserHolder.getCurrentGuid() + "app_font");
    }
    public void setHideNoteExample(boolean hideNoteExample) {
        User user = UserHolder.getUser();
        if (user == null) return;
        saveBoolean(user.getGuid() + "hide_note_example", hideNoteExample);
    }

    public void setShareHasWater(boolean shareHasWater) {
        User user = UserHolder.getUser();
        if (user == null) return;
        saveBoolean(user.getGuid() + "share_has_water", shareHasWater);
    }

    public void setShareHasCode(boolean shareHasCode) {
        User user = UserHolder.getUser();
        if (user == null) return;
        saveBoolean(user.getGuid() + "share_has_code", shareHasCode);
    }

    public void setShareWaterIndex(int index) {
        User user = UserHolder.getUser();
        if (user == null) return;
        saveInt(user.getGuid() + "share_water_index", index);
    }

    public int getShareWaterIndex() {
        User user = UserHolder.getUser();
        // The index defaults to 1, with or without a user.
        if (user == null) return 1;
        return getInt2(user.getGuid() + "share_water_index", 1);
    }


    /**
     * Stores the text exactly as given. saveUser passes it encrypted, and logout passes "", which
     * getUser and getSavedUser treat as no record.
     */
    public void setUserJson(String json) {
        saveString("aes_user", json);
    }

    public void setAutoSyncEnabled(boolean b) {
        saveBoolean("aes_a_t_b", b);
    }

    public void saveUser(User user) {
        if (user == null) return;

        // The holder is updated first. If encryption fails, encryptString yields "" and the stored
        // record then reads as empty.
        UserHolder.setUser(user);
        String userJson = new Gson().toJson(user);
        setUserJson(AesCipher.encryptString(userJson));
    }

    public void clearFont() {
        removeKey("app_font");
    }


    public void markWelcomeShown() {
        saveBoolean("ase_t_e_w_b", true);
    }

    public void resetCachedAppVersion() {
        // Stores the current ApiClient.VERSION_NAME, which getCachedAppVersion then returns.
        saveString("aes_c_a_v_s", ApiClient.VERSION_NAME);
    }

    public boolean isAutoSyncEnabled() {
        // Defaults to true until a value is stored; logout stores false.
        return getBoolean2("aes_a_t_b", true);
    }

    /**
     * Resets only the global keys listed; per-user entries such as theme, font and share settings
     * stay under their GUID prefixes.
     */
    public void logout() {
        setUserJson("");
        // 清除用户
        UserHolder.clearUser();
        setAutoSyncEnabled(false);
        setSyncTimestamp(0);
        setMainBookId("");
        setShowNewUser(false);
    }

    /**
     * Same key rule and null cases as getTheme, applied to the font entry.
     */
    public Font getFont() {
        User user = UserHolder.getUser();
        String str;

        if (user == null) {
            str = getString2("app_font", "");
        } else {
            str = getString2(user.getGuid() + "app_font", "");
        }
        if (TextUtils.isEmpty(str)) return null;
        return JsonUtils.fromJson2(str, Font.class);
    }

    // region Disk cache helpers -----------------------------------------------------------------

    /**
     * 存深-字符串
     *
     * @param key     存深-索引
     * @param content 存深-字符串
     */
    public final void saveString(String key, String content) {
        // A null key or null content is dropped without notice, so a value cannot be cleared by
        // storing null; removeKey does that.
        if (key == null || content == null) return;

        MMKV.defaultMMKV().putString(key, content);
    }

    /**
     * 存深-布尔值
     *
     * @param key   存深-索引
     * @param value 存深-布尔数值
     */
    public final void saveBoolean(String key, boolean value) {
        MMKV.defaultMMKV().putBoolean(key, value);
    }

    /**
     * 保存字体（按当前用户区分）
     *
     * @param font 字体
     */
    public void saveFont(Font font) {
        // Null fonts are ignored; the key is chosen as in getFont.
        if (font == null) return;

        User user = UserHolder.getUser();
        if (user == null) {
            saveString("app_font", new Gson().toJson(font));
        } else {
            saveString(user.getGuid() + "app_font", new Gson().toJson(font));
        }
    }

    /**
     * 拉取-判断
     *
     * @param key 键
     *
     * @return 拉取-是否
     */
    public boolean containsKey(String key) {
        return MMKV.defaultMMKV().contains(key);
    }

    public void saveInt(String key, int v) {
        MMKV.defaultMMKV().putInt(key, v);
    }

    public void saveLong(String key, long v) {
        MMKV.defaultMMKV().putLong(key, v);
    }

    // endregion ===========================================================================

}
