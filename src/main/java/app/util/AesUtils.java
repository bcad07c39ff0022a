/*
 * Encrypts text with AES in CBC mode with PKCS7 padding and returns the ciphertext as Base64. Both
 * the key and the IV are cut from one seed string that Verify.getKeySeed returns for the
 * application instance.
 */
package app.util;

import android.util.Base64;

import com.seltafen.xiaoyin.app.XYApplication;
import com.haibin.verify.Verify;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    /**
     * 加密
     *
     * @param cleartext 待加密内容
     * @return 加密后内容
     */
    public static String encrypt(String cleartext) {
        try {
            // The key is the seed's first 16 characters in the default charset. For ASCII text
            // that is 16 bytes, which selects AES-128.
            SecretKeySpec keyspec = new SecretKeySpec(getKey(Verify.getKeySeed(XYApplication.getInstance())).getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(getIv(Verify.getKeySeed(XYApplication.getInstance())).getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
            byte[] encrypted = cipher.doFinal(cleartext.getBytes());
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing. That includes a seed
            // shorter than 16 characters.
            e.printStackTrace();
            return "";
        }
    }

    public static String getIv(String source) {
        // The seed needs at least 16 characters. For a 40-character seed this returns characters
        // 24 through 39.
        return source.substring(source.length() - 16);
    }

    public static String getKey(String source) {
        return source.substring(0, 16);
    }
}
