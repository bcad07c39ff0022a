/*
 * Reads the background insets a MaterialAlertDialog theme would apply and wraps a drawable in
 * them. getInsets takes each inset from the styled attributes, falling back to the Material
 * default dimension. It returns the insets as a Rect, which insetDrawable then applies.
 */
package ui.inset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public class InsetHelper {
    public static Rect getInsets(Context context, int dStyle, int style) {
        // dStyle is the default style attribute and style the default style resource. No attribute
        // set is passed, so only the theme and these defaults supply values.
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, dStyle, style);
        int defaultInsetLeft = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int defaultInsetTop = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int defaultInsetRight = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int defaultInsetBottom = context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        int insetLeft = typedArray.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, defaultInsetLeft);
        int insetTop = typedArray.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, defaultInsetTop);
        int insetRight = typedArray.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, defaultInsetRight);
        int insetBottom = typedArray.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, defaultInsetBottom);
        // All values are read before recycling, because the TypedArray must not be used after this
        // call.
        typedArray.recycle();

        // The attributes are start and end, so in right-to-left layouts they swap sides: a start
        // of 24 and an end of 16 become left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int swapLeft = insetLeft;
            insetLeft = insetRight;
            insetRight = swapLeft;
        }

        return new Rect(insetLeft, insetTop, insetRight, insetBottom);
    }

    public static InsetDrawable insetDrawable(Drawable original, Rect rect) {
        return new InsetDrawable(original, rect.left, rect.top, rect.right, rect.bottom);
    }
}
