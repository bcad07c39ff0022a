/*
 * Static helpers that build byte arrays: concatenation, little-endian encodings of numbers, random
 * bytes from a shared SecureRandom, and unpadded single-line Base64.
 */
package app.util.bytes;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 字节工具类
 */

public class ByteUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static volatile SecureRandom sharedRandom;

    /**
     * Lazily creates one SecureRandom. The volatile field and the second null check inside the
     * lock keep concurrent first callers from creating two.
     */
    public static SecureRandom getSecureRandom() {
        if (sharedRandom != null) {
            return sharedRandom;
        }
        synchronized (ByteUtils.class) {
            if (sharedRandom == null) {
                sharedRandom = new SecureRandom();
            }
        }
        return sharedRandom;
    }

    /**
     * Sums all lengths first, copies the first array padded to that total, then appends the rest.
     * For example, [1,2] and [3] give [1,2,0] and then [1,2,3]. With no arguments it returns null.
     */
    public static byte[] concat(byte[]... arr) {
        int len = 0;
        for (byte item[] : arr) {
            len += item.length;
        }

        byte[] result = null;
        int index = 0;
        for (byte[] item : arr) {
            if (result == null) {
                result = Arrays.copyOf(item, len);
                index = item.length;
            } else {
                System.arraycopy(item, 0, result, index, item.length);
                index += item.length;
            }
        }
        return result;
    }

    public static String encodeBase64(byte[] data) {
        // The output has no trailing '=' padding and no line breaks.
        return Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] byteToArray(byte b) {
        return new byte[]{b};
    }


    public static byte[] charsToBytes(char val0, char val1) {
        // Keeps only the low 8 bits of each char.
        return new byte[]{(byte) (val0 & 0xFF), (byte) (val1 & 0xFF)};
    }

    /**
     * Least significant byte first; 0x0102L gives 02 01 followed by six zero bytes.
     */
    public static byte[] longToBytes(long i) {
        long val = i;
        byte[] result = new byte[8];
        result[0] = (byte) val;
        result[1] = (byte) (val >> 8);
        result[2] = (byte) (val >> 16);
        result[3] = (byte) (val >> 24);
        result[4] = (byte) (val >> 32);
        result[5] = (byte) (val >> 40);
        result[6] = (byte) (val >> 48);
        result[7] = (byte) (val >> 56);
        return result;
    }

    /**
     * Also least significant byte first.
     */
    public static byte[] shortToBytes(short shortValue) {
        return new byte[]{(byte) shortValue, (byte) (shortValue >> 8)};
    }

    /**
     * Two random bytes from the shared generator, not derived from any short value.
     */
    public static byte[] randomShortBytes() {
        byte[] bytes = new byte[2];
        ByteUtils.getSecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] randomIntBytes() {
        byte[] bytes = new byte[4];
        ByteUtils.getSecureRandom().nextBytes(bytes);
        return bytes;
    }

}
