/*
 * Wraps a password-based CMS recipient record as a BaseEntry and holds static lookup tables for
 * content-encryption algorithms. The superclass receives the record's key-encryption algorithm as
 * its first identifier and the caller's identifier as its second.
 */
package app.cipher;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.cms.CMSAlgorithm;

import java.util.HashMap;
import java.util.Map;

public class AlgorithmEntry extends BaseEntry {
    /**
     * Both tables are keyed by algorithm identifier, with block sizes in bytes and key sizes in
     * bits: triple DES CBC maps to 8 and 192, the AES CBC variants to 16 and 128, 192 or 256, and
     * sms4_cbc to 16 and 128.
     */
    static Map keySizes = new HashMap();
    static Map blockSizes;

    static {
        blockSizes = new HashMap();

        blockSizes.put(CMSAlgorithm.DES_EDE3_CBC, new Integer(8));
        blockSizes.put(CMSAlgorithm.AES128_CBC, new Integer(16));
        blockSizes.put(CMSAlgorithm.AES192_CBC, new Integer(16));
        blockSizes.put(CMSAlgorithm.AES256_CBC, new Integer(16));
        blockSizes.put(GMObjectIdentifiers.sms4_cbc, new Integer(16));

        keySizes.put(CMSAlgorithm.DES_EDE3_CBC, new Integer(192));
        keySizes.put(CMSAlgorithm.AES128_CBC, new Integer(128));
        keySizes.put(CMSAlgorithm.AES192_CBC, new Integer(192));
        keySizes.put(CMSAlgorithm.AES256_CBC, new Integer(256));
        keySizes.put(GMObjectIdentifiers.sms4_cbc, new Integer(128));
    }

    private org.bouncycastle.asn1.cms.PasswordRecipientInfo source;

    AlgorithmEntry(org.bouncycastle.asn1.cms.PasswordRecipientInfo source, org.bouncycastle.asn1.x509.AlgorithmIdentifier keyParams, StreamSource options, Marker callback) {
        super(source.getKeyEncryptionAlgorithm(), keyParams, options, callback);
        this.source = source;
        // The recipient id is built with no values taken from the record.
        spec = new org.bouncycastle.cms.PasswordRecipientId();
    }
}
