/*
 * Expands a key-agreement recipient record into one entry per encrypted key it lists. buildEntries
 * is the entry point and appends the new entries to the caller's list. Each entry keeps the shared
 * record, its own recipient id and its own encrypted key, which is stored in the algorithm field.
 */
package app.cipher;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

import java.util.List;

/**
 * 接收信息表
 */
public class RecipientEntry extends BaseEntry {
    private org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo source;
    private ASN1OctetString algorithm;

    RecipientEntry(org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo source, org.bouncycastle.cms.RecipientId spec, ASN1OctetString algorithm, org.bouncycastle.asn1.x509.AlgorithmIdentifier keyParams, StreamSource options, Marker callback) {
        super(source.getKeyEncryptionAlgorithm(), keyParams, options, callback);
        this.source = source;
        this.spec = spec;
        this.algorithm = algorithm;
    }

    static void buildEntries(List list, org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo encData, org.bouncycastle.asn1.x509.AlgorithmIdentifier keyParams, StreamSource options, Marker callback) {
        ASN1Sequence s = encData.getRecipientEncryptedKeys();

        // Walks every RecipientEncryptedKey in order: an empty sequence adds nothing, and a record
        // with three keys adds three entries that all reference the same encData.
        for (int i = 0; i != s.size(); i++) {
            org.bouncycastle.asn1.cms.RecipientEncryptedKey info = org.bouncycastle.asn1.cms.RecipientEncryptedKey.getInstance(s.getObjectAt(i));
            org.bouncycastle.asn1.cms.KeyAgreeRecipientIdentifier encryptedKey = info.getIdentifier();
            org.bouncycastle.asn1.cms.IssuerAndSerialNumber issuerAndSerialNumber = encryptedKey.getIssuerAndSerialNumber();
            org.bouncycastle.cms.KeyAgreeRecipientId rs;

            // The identifier holds either an issuer and serial number or a recipient key
            // identifier; when the first is absent, the subject key identifier octets name the
            // recipient.
            if (issuerAndSerialNumber != null) {
                rs = new org.bouncycastle.cms.KeyAgreeRecipientId(
                        issuerAndSerialNumber.getName(), issuerAndSerialNumber.getSerialNumber().getValue());
            } else {
                org.bouncycastle.asn1.cms.RecipientKeyIdentifier f = encryptedKey.getRKeyID();
                rs = new org.bouncycastle.cms.KeyAgreeRecipientId(f.getSubjectKeyIdentifier().getOctets());
            }

            list.add(new RecipientEntry(encData, rs, info.getEncryptedKey(), keyParams, options, callback));
        }
    }
}
