package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of e-mail addresses and mainland mobile numbers, and cuts of text that keep a surrogate
 * pair (an emoji, say) whole.
 */
public final class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * An 11-digit number starting with 1.
     */
    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.trim()).matches();
    }

    /**
     * True when cutting text at index would split a surrogate pair.
     */
    public static boolean isSplitAt(String text, int index) {
        return text != null && index > 0 && index < text.length()
                && Character.isSurrogatePair(text.charAt(index - 1), text.charAt(index));
    }

    /**
     * Like String.substring, but an end that would split a surrogate pair takes the whole pair.
     */
    public static String substring(String text, int start, int end) {
        if (isSplitAt(text, end)) {
            end++;
        }
        return text.substring(start, Math.min(end, text.length()));
    }
}
