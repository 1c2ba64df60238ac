/*
 * Checks that a PublicKeyRecipientInfo built from a freshly generated RSA public key reports
 * rsaEncryption as its algorithm. It also checks that the key it wraps comes back byte for byte
 * when the matching private key decrypts it with RSA and PKCS#1 v1.5 padding. The content key is
 * given once as raw bytes and once as an AES SecretKeySpec.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.GenericKey;
import org.junit.Test;

public class PublicKeyRecipientInfoTest {

    @Test
    public void wrapsContentKeyForRsaRecipient() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", new BouncyCastleProvider());
        generator.initialize(1024);
        KeyPair kp = generator.generateKeyPair();
        byte[] contentKey = "0123456789abcdef".getBytes();

        PublicKeyRecipientInfo info = new PublicKeyRecipientInfo(kp.getPublic());
        assertEquals(PKCSObjectIdentifiers.rsaEncryption, info.getAlgorithmIdentifier().getAlgorithm());
        // Both GenericKey forms hold the same bytes, so one expected array serves both rounds.
        for (GenericKey key : new GenericKey[] {new GenericKey(contentKey), new GenericKey(new SecretKeySpec(contentKey, "AES"))}) {
            // A new cipher is created and initialised in each round, so every decryption starts
            // from a fresh state.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", new BouncyCastleProvider());
            rsa.init(Cipher.DECRYPT_MODE, kp.getPrivate());
            assertArrayEquals(contentKey, rsa.doFinal(info.generateWrappedKey(key)));
        }
    }
}
