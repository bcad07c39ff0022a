/*
 * Keeps the app's current theme and dark-mode flag as static state and turns them into colours.
 * getCurrentTheme resolves the theme lazily and caches it until setCurrentTheme or
 * clearCurrentTheme changes it. It reads the theme from saved settings, refreshes it from its
 * database row and falls back to a built-in default. The colour getters branch on the dark flag,
 * which is read from settings when the class loads.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import app.util.AppResources;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;

import java.util.HashMap;
import java.util.Map;

import app.cache.ThemeReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;

public final class ThemeUtils {

    public static Theme currentTheme;
    public static boolean darkMode;

    /**
     * Built-in theme with an image background and an empty localId, which ThemeView maps to the
     * bundled app_theme_default drawable.
     */
    public static Theme createDefaultTheme() {
        Theme theme = new Theme();
        theme.setName("林栖谷隐");
        theme.setLocalId("");
        theme.setBgType(1);
        theme.setBgValue("app_theme_default.jpg");
        theme.setCardColor("b3ffffff");
        theme.setFlags(0);
        theme.setIsEnable(1);
        theme.setCreateDate(System.currentTimeMillis());
        theme.setFreeRequest("");
        theme.setGroupName("");
        theme.setSyncTimestamp(System.currentTimeMillis());

        Map<String, String> colorMap = new HashMap<>();
        colorMap.put("themeColor", "D1C9B8");
        colorMap.put("tabColor", "BDD1D3");
        colorMap.put("themeTextColor", "4f5b64");
        colorMap.put("editBarColor", "DFECED");
        colorMap.put("highlightColor", "BDB5A6");

        theme.setColorMap(colorMap);
        return theme;
    }

    public static Theme getCurrentTheme() {
        // Resolution runs only while the cache is empty. The stored settings theme is refreshed
        // from its database row, and if no row matches, the stored copy is kept.
        if (currentTheme == null) {
            try {
                currentTheme = SettingsStore.getInstance().getTheme();

                if (currentTheme == null) {
                    currentTheme = createDefaultTheme();
                } else {
                    // The localId goes into a text where clause, so a'b becomes localId='a''b'.
                    QueryBuilder<Theme> query = new ThemeReader();
                    // 转义单引号，避免拼接的查询条件被破坏
                    query.setWhereClause(String.format("localId='%s'", String.valueOf(currentTheme.getLocalId()).replace("'", "''")));
                    Theme theme = AppDatabase.getInstance().queryOne(query);
                    if (theme != null) {
                        currentTheme = theme;
                    }
                }
            } catch (Exception e) {
                // A failure here is only printed and leaves whatever currentTheme already held,
                // and the null check below supplies the default if that is null.
                e.printStackTrace();
            }
        }

        if (currentTheme == null) {
            currentTheme = createDefaultTheme();
        }
        return currentTheme;
    }

    /**
     * 为图片View着色
     */
    public static void tintViews(int color, ImageView... views) {
        // A single empty state set matches every view state, so each view gets the same tint
        // whether pressed, focused or disabled. An empty argument list does nothing.
        for (ImageView view : views) {
            int[][] states = {new int[]{}};
            int[] colors = {color};
            ColorStateList stateList = new ColorStateList(states, colors);

            view.setImageTintList(stateList);
        }
    }

    /**
     * Each theme colour getter may trigger the lazy load in getCurrentTheme.
     */
    public static int getHighlightColor3() {
        return AppResources.parseThemeColor(getCurrentTheme().getHighlightColor());
    }

    public static int getThemeColor2() {
        return AppResources.parseThemeColor(getCurrentTheme().getThemeColor());
    }

    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity, over dark grey in dark mode and white
     * otherwise.
     */
    public static int getMaskColor() {
        return ThemeUtils.isDarkMode() ? 0x66333333 : 0x66FFFFFF;
    }

    public static int getTextColor() {
        return ThemeUtils.isDarkMode() ? 0xff333333 : 0xffffffff;
    }

    public static int getTitleColor() {
        return AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.colorPrimary : R.color.black2);
    }

    public static int getSubtitleColor() {
        return AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.color_title : R.color.color_subtitle);
    }

    public static int getIconColor() {
        return AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.common_icon_color : R.color.common_icon_color_light);
    }

    /**
     * Alpha 0x0d is 13 of 255, about 5%, giving a faint white tint in dark mode and a faint black
     * one otherwise.
     */
    public static int getShadowColor() {
        return ThemeUtils.isDarkMode() ? 0x0dffffff : 0x0d000000;
    }

    public static int getHintColor() {
        return AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.color_hint : R.color.color_hint_light);
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static void setCurrentTheme(Theme theme) {
        currentTheme = theme;
    }

    public static void clearCurrentTheme() {
        currentTheme = null;
    }

    public static void initDarkMode() {
        darkMode = SettingsStore.getInstance().isPremiumAvailable();
    }

    static {
        // Runs once at class load, so darkMode holds its stored value before any getter runs.
        // initDarkMode can be called again to refresh it.
        initDarkMode();
    }
}
