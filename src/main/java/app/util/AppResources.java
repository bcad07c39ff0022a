/*
 * Resolves colors and strings and converts between color strings and ints. getColorById and
 * getStringById read a static Application, so setApplication must be called before either of them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

public final class AppResources {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    public static int parseThemeColor(String color) {
        int parsedColor;
        if (TextUtils.isEmpty(color)) {
            color = "#333333"; //Default color
        }

        try {
            // Every '#' is stripped and a single one is put back in front, so '#ff0000' and
            // 'ff0000' parse the same way. Input that still fails to parse falls back to #333333.
            parsedColor = Color.parseColor("#" + color.replaceAll("#", "").toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            //Default color
            parsedColor = Color.parseColor("#333333");
        }

        return parsedColor;
    }

    public static String colorToHex(int color, boolean hasAlpha) {
        String hex = Integer.toHexString(color);
        // With hasAlpha, 0xFF112233 gives 'ff112233' and the first two alpha digits are dropped,
        // leaving '112233'. Hex strings of six digits or fewer are returned as they are.
        return hasAlpha && hex.length() > 6 ? hex.substring(2) : hex;
    }

    @SuppressWarnings("deprecation")
    public static int getColorById(int id) {
        return application.getResources().getColor(id);
    }

    public static int getColorCompat(Context context, int idRes) {
        return context.getColor(idRes);
    }

    public static String getStringById(int id) {
        return application.getResources().getString(id);
    }

    public static void setApplication(Application app) {
        application = app;
    }

}
