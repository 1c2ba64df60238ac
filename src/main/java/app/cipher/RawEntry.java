package app.cipher;

import cn.crypto.lib.types.OctetData;

public class RawEntry extends BaseEntry {
    private records.RawKeyRecord source;

    RawEntry(records.RawKeyRecord source, params.AlgorithmParams keyParams, StreamSource options, CertConfig callback) {
        super(source.getKeyAlgorithm(), keyParams, options, callback);
        this.source = source;

        records.RecipientChoiceRecord ks = source.getRecipientId();

        // The recipient id holds either a key identifier or an issuer plus serial number, and each
        // form builds the matching spec.
        if (ks.isKeyIdentifier()) {
            OctetData keyIden = OctetData.getInstance(ks.getId());
            spec = new cn.crypto.lib.recipient.RawRecipientSpec(keyIden.getBytes());
        } else {
            records.IssuerSerialRecord ias = records.IssuerSerialRecord.getInstance(ks.getId());
            spec = new cn.crypto.lib.recipient.RawRecipientSpec(ias.getIssuer(), ias.getSerialNumber().getValue());
        }
    }

    /**
     * Returns the record's encrypted key bytes.
     */
    public byte[] getBytes() {
        return source.getEncryptedKey().getBytes();
    }
}
