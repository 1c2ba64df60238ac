package crypto;

import cn.a.a.e.b.h_2;
import cn.a.a.g.i_2;
import cn.sm3.digest.g_2;

import d1.f;

import i0.q_2;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

/**
 * Wraps a content key for one recipient public key.
 */
public class PublicKeyRecipientInfo extends d1.a_2 {
    private ContentCipher cipher = new ContentCipher(new n1.a_2());
    private PublicKey recipientKey;


    public PublicKeyRecipientInfo(PublicKey recipientKey) {
        super(q_2.h(recipientKey.getEncoded()).i());
        this.recipientKey = recipientKey;
    }

    /**
     * KeyExtractor's IllegalArgumentException is unchecked and passes through; only
     * GeneralSecurityException becomes i_2.
     */
    @Override
    public byte[] a(f contentKey) throws i_2 {
        cn.b.c.d.a_2 asymmetricBlockCipher;
        // SM2 keys get their own engine, all others the padded engine
        if ("SM2".equals(recipientKey.getAlgorithm())) {
            asymmetricBlockCipher = new cn.b.c.d.a_2(new g_2(), null);
        } else {
            asymmetricBlockCipher = new cn.b.c.d.a_2(new h_2(new o0.b_2(new p0.d_2())), null);
        }
        try {
            // Setup with the recipient key must come before the encrypting call below.
            asymmetricBlockCipher.c(1, recipientKey);
            return asymmetricBlockCipher.f(KeyExtractor.toKey(contentKey).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new i_2("unable to encrypt contents key", e);
        }
    }

}
