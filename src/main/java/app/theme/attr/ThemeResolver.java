/*
 * Resolves the theme overlay a view should inflate with from its XML attributes and default style.
 * wrapContext first looks up materialThemeOverlay; when it is set and the context is not already
 * wrapped with it, a new ContextThemeWrapper is created and any android:theme or app theme from
 * the attributes is applied on top.
 */
package app.theme.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeResolver {
        public static final int[] themeAttrs = new int[] {
                android.R.attr.theme,
                R.attr.theme
        };

        public static final int[] styleAttrs = new int[] {
                R.attr.materialThemeOverlay
        };

        public static int getThemeResId(Context context, AttributeSet attrs) {
            int themeId = 0;
            int baseId = 0;
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            // Indexes 0 and 1 follow themeAttrs order, so android:theme wins over the app theme; 0
            // means neither was set.
            themeId = ta.getResourceId(0, 0);
            baseId = ta.getResourceId(1, 0);
            ta.recycle();

            return themeId != 0 ? themeId : baseId;
        }

        public static int getStyleResId(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
            int styleId = 0;
            // Passing defStyleAttr and defStyleRes lets the overlay come from a default style as
            // well as from the attributes.
            TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr,
                    defStyleRes);
            styleId = ta.getResourceId(0, 0);
            ta.recycle();

            return styleId;
        }

        public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
            int styleId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
            // This avoids wrapping twice, but only when the context is already a ContextThemeWrapper
            // with this same overlay.
            final boolean wrapped = (context instanceof ContextThemeWrapper)
                    && (((ContextThemeWrapper) context).getThemeResId() == styleId);

            if (styleId != 0 && !wrapped) {
                Context themedContext = new ContextThemeWrapper(context, styleId);

                // Now check for the theme attribute. If set, apply it.
                int themeId = getThemeResId(context, attrs);
                if (themeId != 0) {
                    // The theme id is read from the unwrapped context, and force true lets its
                    // values replace those the overlay set.
                    themedContext.getTheme().applyStyle(themeId, true);
                }
                return themedContext;
            }

            return context;
        }
    }
