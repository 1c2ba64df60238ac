/*
 * Turns a key-transport recipient record into an entry whose id comes from the record and whose
 * encrypted key getBytes exposes.
 */
package app.cipher;

import org.bouncycastle.asn1.ASN1OctetString;

public class RawEntry extends BaseEntry {
    private org.bouncycastle.asn1.cms.KeyTransRecipientInfo source;

    RawEntry(org.bouncycastle.asn1.cms.KeyTransRecipientInfo source, org.bouncycastle.asn1.x509.AlgorithmIdentifier keyParams, StreamSource options, Marker callback) {
        super(source.getKeyEncryptionAlgorithm(), keyParams, options, callback);
        this.source = source;

        org.bouncycastle.asn1.cms.RecipientIdentifier ks = source.getRecipientIdentifier();

        // A tagged identifier holds a subject key identifier, whose octets become the id; an
        // untagged one holds an issuer and serial number.
        if (ks.isTagged()) {
            ASN1OctetString keyIden = ASN1OctetString.getInstance(ks.getId());
            spec = new org.bouncycastle.cms.KeyTransRecipientId(keyIden.getOctets());
        } else {
            org.bouncycastle.asn1.cms.IssuerAndSerialNumber ias = org.bouncycastle.asn1.cms.IssuerAndSerialNumber.getInstance(ks.getId());
            spec = new org.bouncycastle.cms.KeyTransRecipientId(ias.getName(), ias.getSerialNumber().getValue());
        }
    }

    public byte[] getBytes() {
        // Returns the raw octets of the encrypted content key.
        return source.getEncryptedKey().getOctets();
    }
}
