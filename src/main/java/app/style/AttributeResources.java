package app.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ComplexColorCompat;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Utility methods for loading style attribute values.
 */
public class AttributeResources {

  /**
   * A nonzero resource id whose AppCompatResources.getColorStateList result is non-null wins; otherwise the array's own
   * getColorStateList is used.
   */
  public static ColorStateList getColorStateList(Context ctx, TypedArray a, int index) {
    if (a.hasValue(index)) {
      @ColorRes int ref = a.getResourceId(index, 0);
      if (ref != 0) {
        ColorStateList cStateList = AppCompatResources.getColorStateList(ctx, ref);
        if (cStateList != null) {
          return cStateList;
        }
      }
    }
    return a.getColorStateList(index);
  }

  /**
   * Same rule as getColorStateList, for a TintTypedArray.
   */
  public static ColorStateList getColorStateListCompat(Context ctx, TintTypedArray a, int index) {
    if (a.hasValue(index)) {
      @ColorRes int ref = a.getResourceId(index, 0);
      if (ref != 0) {
        ColorStateList cStateList = AppCompatResources.getColorStateList(ctx, ref);
        if (cStateList != null) {
          return cStateList;
        }
      }
    }
    return a.getColorStateList(index);
  }

  public static int getDimensionPixelSize(
      Context ctx, TypedArray a, int index, int defaultValue) {
    TypedValue tv = new TypedValue();
    // A TYPE_ATTRIBUTE value is a theme attribute reference. It is resolved against the current
    // theme, with tv.data holding the attribute id.
    if (a.getValue(index, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
      int attr = tv.data;
      int[] attrs = new int[]{attr};
      TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs);
      int result = ta.getDimensionPixelSize(0, defaultValue);
      // The temporary array is recycled before returning.
      ta.recycle();
      return result;
    }

    return a.getDimensionPixelSize(index, defaultValue);
  }

  /**
   * A nonzero resource id with a non-null AppCompatResources.getDrawable result wins; otherwise the array's getDrawable is
   * used.
   */
  public static Drawable getDrawable(Context ctx, TypedArray a, int index) {
    if (a.hasValue(index)) {
      @DrawableRes int ref = a.getResourceId(index, 0);
      if (ref != 0) {
        Drawable d = AppCompatResources.getDrawable(ctx, ref);
        if (d != null) {
          return d;
        }
      }
    }
    return a.getDrawable(index);
  }

  /** Creates a {@link ComplexColorCompat} value if the index refers to a resource, otherwise null */
  public static ComplexColorCompat getComplexColor(Context ctx, TypedArray a, int index) {
    if (a.hasValue(index)) {
      @ColorRes int ref = a.getResourceId(index, 0);
      // Inline values give resource id 0 and so yield null.
      if (ref != 0) {
        return ComplexColorCompat.inflate(ctx.getResources(), ref, ctx.getTheme());
      }
    }
    return null;
  }

  /** Provides the index itself if it has a value, otherwise the default */
  public static int getIntOrDefault(TypedArray a, int index, int defaultValue) {
    // With index 5 holding a value this yields 5; with no value it yields defaultValue.
    return a.hasValue(index) ? index : defaultValue;

  }

  /** Returns true if the current font scale is at least 1.3 */
  public static boolean isLargeFontScale(Context context) {
    float fontScale = context.getResources().getConfiguration().fontScale;
    // The bounds are inclusive: 1.3 counts as large, and 2.0 is both large and extra large.
    return fontScale >= 1.3f;
  }

  /** Returns true if the current font scale is at least 2.0 */
  public static boolean isExtraLargeFontScale(Context context) {
    float fontScale = context.getResources().getConfiguration().fontScale;
    return fontScale >= 2.0f;
  }

}
