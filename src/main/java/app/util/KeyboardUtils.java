package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and keeps the keyboard heights widget.SmoothLayout measured.
 */
public final class KeyboardUtils {

    /**
     * Last keyboard height SmoothLayout measured, in px; 0 until measured.
     */
    public static int savedHeight;

    /**
     * Height SmoothLayout gives its panel, in px.
     */
    public static int panelHeight;

    /**
     * Makes the view able to take focus and gives it focus.
     */
    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard for the view after delayMillis, once the view has focus.
     */
    public static void showSoftInput(View view, int delayMillis) {
        view.postDelayed(() -> {
            view.requestFocus();
            showKeyboard(view);
        }, delayMillis);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
