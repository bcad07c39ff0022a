package ui.inset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.internal.k_2;

import res.Dimens;
import res.Styleables;

public class InsetHelper {
    /**
     * Each inset comes from the attribute array, or from the matching dimension resource when that
     * attribute is not set.
     */
    public static Rect getInsets(Context context, int dStyle, int style) {
        TypedArray typedArray = k_2.h(context, null, Styleables.insetAttrs, dStyle, style);
        int defaultInsetLeft = context.getResources().getDimensionPixelSize(Dimens.insetStart);
        int defaultInsetTop = context.getResources().getDimensionPixelSize(Dimens.insetTop);
        int defaultInsetRight = context.getResources().getDimensionPixelSize(Dimens.insetEnd);
        int defaultInsetBottom = context.getResources().getDimensionPixelSize(Dimens.insetBottom);
        int insetLeft = typedArray.getDimensionPixelSize(Styleables.insetStart, defaultInsetLeft);
        int insetTop = typedArray.getDimensionPixelSize(Styleables.insetTop, defaultInsetTop);
        int insetRight = typedArray.getDimensionPixelSize(Styleables.insetEnd, defaultInsetRight);
        int insetBottom = typedArray.getDimensionPixelSize(Styleables.insetBottom, defaultInsetBottom);
        // Recycled once all four values are read. A TypedArray must not be read after recycle.
        typedArray.recycle();

        // The values are start and end. In right-to-left layouts they become right and left. For
        // example, start 16 px and end 8 px give left 8 and right 16.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int swapLeft = insetLeft;
            insetLeft = insetRight;
            insetRight = swapLeft;
        }

        return new Rect(insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * The Rect's fields are used as inset widths on each side, not as bounds.
     */
    public static InsetDrawable insetDrawable(Drawable original, Rect rect) {
        return new InsetDrawable(original, rect.left, rect.top, rect.right, rect.bottom);
    }
}
