/*
 * Decrypts one CMS enveloped-data recipient's content with a private key through Bouncy Castle's
 * JCA key-transport recipient, using the named provider.
 */
package app.util2;

import java.security.PrivateKey;

import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;

public final class EnvelopeDecryptor {

    public static byte[] decrypt(RecipientInformation recipient, PrivateKey key, String providerName) throws Exception {
        return recipient.getContent(new JceKeyTransEnvelopedRecipient(key).setProvider(providerName));
    }

}
