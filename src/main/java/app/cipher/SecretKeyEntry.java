package app.cipher;

public class SecretKeyEntry extends BaseEntry {
    private records.SecretKeyRecord source;

    SecretKeyEntry(records.SecretKeyRecord source, params.AlgorithmParams keyParams, StreamSource options, CertConfig callback) {
        super(source.getKeyAlgorithm(), keyParams, options, callback);
        this.source = source;

        records.KeyIdentifierRecord pbeParameter = source.getKeyIdentifier();
        // Recipient is matched by the key id bytes taken from the record's key identifier.
        spec = new cn.crypto.lib.recipient.SecretKeyRecipientSpec(pbeParameter.getKeyId().getBytes());
    }
}
