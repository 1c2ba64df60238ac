/*
 * Wraps a key-encryption-key recipient record as an entry whose id is the octets of the record's
 * KEK key identifier.
 */
package app.cipher;

public class SecretKeyEntry extends BaseEntry {
    private org.bouncycastle.asn1.cms.KEKRecipientInfo source;

    SecretKeyEntry(org.bouncycastle.asn1.cms.KEKRecipientInfo source, org.bouncycastle.asn1.x509.AlgorithmIdentifier keyParams, StreamSource options, Marker callback) {
        super(source.getKeyEncryptionAlgorithm(), keyParams, options, callback);
        this.source = source;

        // Only the key identifier feeds the id; the identifier's other fields are not used.
        org.bouncycastle.asn1.cms.KEKIdentifier pbeParameter = source.getKekid();
        spec = new org.bouncycastle.cms.KEKRecipientId(pbeParameter.getKeyIdentifier().getOctets());
    }
}
