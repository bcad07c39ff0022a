/*
 * Builds a color filter that tints a drawable for its current state, and sets the radius of a
 * ripple drawable.
 */
package app.tint;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

public final class TintUtils {

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        // A missing color list or mode yields null rather than a filter.
        if (colorStateList == null || tintMode == null) {
            return null;
        }
        // Picks the list's color for the drawable's current state set, falling back to fully
        // transparent when no entry matches that state.
        final int color = colorStateList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRippleRadius(RippleDrawable rippleDrawable, int radius) {
        rippleDrawable.setRadius(radius);
    }
}
