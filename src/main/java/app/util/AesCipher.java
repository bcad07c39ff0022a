/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, using a key and IV fixed
 * in the code. decryptString Base64-decodes its input and hands the bytes to decrypt.
 * encryptString builds its own cipher with the same key, IV and transformation and Base64-encodes
 * the result, so the output of one is valid input to the other. Both string methods swallow
 * failures: decryption returns its input unchanged and encryption returns an empty string.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * Decrypts AES/CBC encrypted bytes
     *
     * @param encrypted bytes to decrypt
     *
     * @return decrypted bytes
     */
    public static byte[] decrypt(byte[] encrypted) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes come from the literal in the platform default charset; AES accepts only
        // 16, 24 or 32 bytes, and another length fails in init.
        byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes();


        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The IV must be 16 bytes, one AES block, or init throws
        // InvalidAlgorithmParameterException; it has to equal the IV encryptString uses.
        String ivKey = "YOUR_AES_IV_16B!";
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivKey.getBytes()));
        // doFinal removes the PKCS7 padding; a wrong key or damaged data usually shows up here as
        // BadPaddingException.
        return cipher.doFinal(encrypted);
    }

    public static String decryptString(String encryptedStr) {
        // Null and empty input come back as they are, without any decoding.
        if (TextUtils.isEmpty(encryptedStr)) {
            return encryptedStr;
        }

        try {
            byte[] encrypted = Base64.decode(encryptedStr, Base64.DEFAULT);
            byte[] decoded = decrypt(encrypted);
            return new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, such as text that is not Base64 or not encrypted, returns the original
        // text, so the result alone does not show whether decryption happened.
        return encryptedStr;
    }

    public static String encryptString(String origin) {
        try {
            byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            String ivKey = "YOUR_AES_IV_16B!";
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivKey.getBytes()));
            byte[] encrypted = cipher.doFinal(origin.getBytes());
            // Base64.DEFAULT inserts line breaks into long output, and Base64.decode in
            // decryptString accepts them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
