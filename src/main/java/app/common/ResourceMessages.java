/*
 * Looks up messages in a shared ResourceBundle. Before the bundle is set it returns the key
 * itself, and for an absent key it returns a marker string.
 */
package app.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceMessages {
    public static ResourceBundle bundle;

    public static String getMessage(String key) {
        if (bundle == null) {
            return key;
        }
        try {
            return bundle.getString(key);
        } catch (MissingResourceException ignore) {
            return "Missing message: " + key;
        }
    }
}
