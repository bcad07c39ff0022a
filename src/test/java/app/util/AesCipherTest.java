/*
 * Checks an AesCipher round trip. A JSON login body is encrypted, must come out different from its
 * input, and must decrypt back to exactly the same string.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request/response cipher the app wraps every server call in. */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptedTextDecryptsBackToTheOriginal() {
        String json = "{\"Phone\":\"13800000000\",\"Pwd\":\"secret\"}";
        String encrypted = AesCipher.encryptString(json);
        // A ciphertext equal to the plaintext would mean the text passed through unencrypted.
        assertNotEquals(json, encrypted);
        assertEquals(json, AesCipher.decryptString(encrypted));
    }
}
