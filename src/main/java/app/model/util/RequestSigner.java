package app.model.util;

import app.util.AesCipher;
import app.util.Md5Utils;

import com.google.gson.JsonObject;

/**
 * Builds the value of the {@code Cookie} header of the server calls. The signature carries the
 * account the request is made for ("key": the user's guid, or a phone, email or open id) and the
 * id it concerns ("value", plus "suffix" where given) with the time it was made, as JSON encrypted
 * with {@link AesCipher} (Base64 without line breaks, so it fits in a header).
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String signWithString(String key, String value) {
        return sign(key, value, null);
    }

    public static String signWithInt(String key, int value) {
        return sign(key, String.valueOf(value), null);
    }

    public static String signWithLong(String key, long value) {
        return sign(key, String.valueOf(value), null);
    }

    public static String signWithIntAndSuffix(String key, int value, String suffix) {
        return sign(key, String.valueOf(value), suffix);
    }

    /**
     * The MD5 of the two values joined, as lower-case hex.
     */
    public static String hashPair(String first, String second) {
        return Md5Utils.md5(first + second);
    }

    private static String sign(String key, String value, String suffix) {
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        json.addProperty("value", value);
        if (suffix != null) {
            json.addProperty("suffix", suffix);
        }
        json.addProperty("timestamp", System.currentTimeMillis());
        return AesCipher.encryptString(json.toString()).replaceAll("\\s", "");
    }
}
