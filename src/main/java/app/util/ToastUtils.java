package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;

public final class ToastUtils {

    public static LayoutInflater inflater;

    /**
     * Show themed Toast message
     *
     * @param context Current context
     * @param resId   Message resource id
     */
    public static void showToast(Context context, int resId) {
        Toast toast = new Toast(context);

        if (inflater == null) {
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.simple_toast, null);
        DrawableCompat.setTint(layout.getBackground(), AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeTextColor()));

        AppTextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(resId);

        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 300);

        toast.show();
    }

    /**
     * Show themed Toast message (same as showToast)
     *
     * @param context Current context
     * @param resId   Message resource id
     */
    public static void showToastLong(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * Show themed Toast message (same as showToast)
     *
     * @param context Current context
     * @param resId   Message resource id
     */
    public static void showToastShort(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * Show themed Toast message over theme
     *
     * @param context Current context
     * @param resId   Message resource id
     * @param theme   Theme
     */
    public static void showThemedToast(Context context, int resId, Theme theme) {
        Toast toast = new Toast(context);

        if (inflater == null) {
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.simple_toast, null);
        DrawableCompat.setTint(layout.getBackground(), AppResources.parseThemeColor(theme.getThemeTextColor()));

        AppTextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(resId);

        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 300);

        toast.show();
    }

    /**
     * Show themed Toast message over theme (same as showThemedToast)
     *
     * @param context Current context
     * @param resId   Message resource id
     * @param theme   Theme
     */
    public static void showThemedToastLong(Context context, int resId, Theme theme) {
        showThemedToast(context, resId, theme);
    }

    /**
     * Show text toast message
     *
     * @param context     Current context
     * @param charSeq Message text
     */
    public static void showTextToast(Context context, CharSequence charSeq) {
        Toast toast = new Toast(context);

        if (inflater == null) {
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.simple_toast, null);
        DrawableCompat.setTint(layout.getBackground(), AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeTextColor()));

        AppTextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(charSeq);

        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 300);

        toast.show();
    }

    /**
     * Show text toast message with the given gravity
     *
     * @param context     Current context
     * @param charSeq Message text
     * @param gravity Toast gravity
     */
    public static void showTextToastWithGravity(Context context, CharSequence charSeq, int gravity) {
        Toast toast = new Toast(context);

        if (inflater == null) {
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.simple_toast, null);
        DrawableCompat.setTint(layout.getBackground(), AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeTextColor()));

        AppTextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(charSeq);

        toast.setView(layout);

        toast.setGravity(gravity, 0, 0);

        toast.show();
    }

    /**
     * Show text toast message (same as showTextToast)
     *
     * @param context     Current context
     * @param charSeq Message text
     */
    public static void showTextToastLong(Context context, CharSequence charSeq) {
        showTextToast(context, charSeq);
    }


    /**
     * Show text toast message with the given gravity (same as showTextToastWithGravity)
     *
     * @param context     Current context
     * @param charSeq Message text
     * @param gravity Toast gravity
     */
    public static void showTextToastGravityLong(Context context, CharSequence charSeq, int gravity) {
        showTextToastWithGravity(context, charSeq, gravity);
    }

    /**
     * Show text toast message over theme
     *
     * @param context     Current context
     * @param charSeq Message text
     * @param theme       Theme
     */
    public static void showThemedTextToast(Context context, CharSequence charSeq, Theme theme) {
        Toast toast = new Toast(context);

        if (inflater == null) {
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.simple_toast, null);
        DrawableCompat.setTint(layout.getBackground(), AppResources.parseThemeColor(theme.getThemeTextColor()));

        AppTextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(charSeq);

        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 300);

        toast.show();
    }

    /**
     * Show text toast message over theme (same as showThemedTextToast)
     *
     * @param context     Current context
     * @param charSeq Message text
     * @param theme       Theme
     */
    public static void showThemedTextToastLong(Context context, CharSequence charSeq, Theme theme) {
        showThemedTextToast(context, charSeq, theme);
    }
}
