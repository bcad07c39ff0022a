/*
 * Static color helpers for theming: they resolve theme attributes to colors, with or without a
 * fallback, scale alpha, composite one color over another and test brightness. blend builds on
 * overlay, blendViewColors on blend, and getViewColor on getThemeColor.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // Scales the color's existing alpha rather than replacing it. Alpha 128 on an opaque color
        // gives 128; on a color whose alpha is already 128 it gives 128*128/255 = 64.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getThemeColor(Context context, int resId, int color) {
        TypedValue typedValue = MaterialAttributes.resolve(context, resId);
        // When the attribute does not resolve, the caller's fallback color is returned.
        return typedValue != null ? typedValue.data : color;
    }

    public static int overlay(int front, int back) {
        // compositeColors draws its first argument over its second, so here back is painted on top
        // of front.
        return androidx.core.graphics.ColorUtils.compositeColors(back, front);
    }

    public static int blend(int color1, int color2, float ratio) {
        // color2's alpha is scaled by ratio and the result is laid over color1. With opaque inputs
        // and ratio 0.25, the output is 75% color1 and 25% color2.
        return overlay(color1, androidx.core.graphics.ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)));
    }

    public static int blendViewColors(View view, int color1, int color2, float ratio) {
        return blend(getViewThemeColor(view, color1), getViewThemeColor(view, color2), ratio);
    }

    public static int getThemeColorByName(Context context, int fallbackColor, String name) {
        return MaterialColors.getColor(context, fallbackColor, name);
    }

    public static int getViewThemeColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    public static int getViewColor(View view, int attr, int color) {
        return getThemeColor(view.getContext(), attr, color);
    }

    public static boolean isLight(int color) {
        // 0 (transparent black) always counts as dark; any other color is light when its
        // luminance, on a 0 to 1 scale, exceeds 0.5.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }
}
