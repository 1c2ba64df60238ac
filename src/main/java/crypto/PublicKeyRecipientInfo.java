/*
 * Wraps a content-encryption key for one recipient by encrypting the key's encoded bytes with the
 * recipient's public key. The constructor takes the algorithm identifier it passes to the wrapper
 * base class from the key's encoding. generateWrappedKey picks a Bouncy Castle SM2 cipher or an
 * RSA PKCS#1 cipher by the key's algorithm name, then encrypts in one doFinal call.
 */
package crypto;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.AsymmetricKeyWrapper;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.OperatorException;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class PublicKeyRecipientInfo extends AsymmetricKeyWrapper {
    private ContentCipher cipher = new ContentCipher(new DefaultJcaJceHelper());
    private PublicKey recipientKey;


    public PublicKeyRecipientInfo(PublicKey recipientKey) {
        // Parsing the key's X.509 SubjectPublicKeyInfo encoding yields its AlgorithmIdentifier,
        // which the base class keeps as the wrapping algorithm.
        super(SubjectPublicKeyInfo.getInstance(recipientKey.getEncoded()).getAlgorithm());
        this.recipientKey = recipientKey;
    }

    /**
     * KeyExtractor's IllegalArgumentException is unchecked and passes through; only
     * GeneralSecurityException becomes OperatorException.
     */
    @Override
    public byte[] generateWrappedKey(GenericKey contentKey) throws OperatorException {
        Cipher asymmetricBlockCipher;
        try {
            // SM2 keys get their own engine, all others the padded engine
            if ("SM2".equals(recipientKey.getAlgorithm())) {
                asymmetricBlockCipher = Cipher.getInstance("SM2", new BouncyCastleProvider());
            } else {
                asymmetricBlockCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", new BouncyCastleProvider());
            }
            // Mode 1 is Cipher.ENCRYPT_MODE, so the wrapped key is ciphertext produced under the
            // recipient's public key.
            asymmetricBlockCipher.init(1, recipientKey);
            // KeyExtractor turns the GenericKey into a Key first, and that key's raw encoded bytes
            // are what gets encrypted.
            return asymmetricBlockCipher.doFinal(KeyExtractor.toKey(contentKey).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new OperatorException("unable to encrypt contents key", e);
        }
    }

}
