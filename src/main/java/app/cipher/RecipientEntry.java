package app.cipher;

import cn.crypto.lib.types.DataSequence;
import cn.crypto.lib.types.OctetData;

import java.util.List;

/**
 * 接收信息表
 */
public class RecipientEntry extends BaseEntry {
    private records.RecipientListRecord source;
    private OctetData algorithm;

    RecipientEntry(records.RecipientListRecord source, cn.crypto.lib.recipient.RecipientSpec spec, OctetData algorithm, params.AlgorithmParams keyParams, StreamSource options, CertConfig callback) {
        super(source.getKeyAlgorithm(), keyParams, options, callback);
        this.source = source;
        this.spec = spec;
        this.algorithm = algorithm;
    }

    /**
     * Adds one entry to list per recipient key in encData, all sharing encData, keyParams, options
     * and callback. An empty sequence adds nothing.
     */
    static void buildEntries(List list, records.RecipientListRecord encData, params.AlgorithmParams keyParams, StreamSource options, CertConfig callback) {
        DataSequence s = encData.getRecipientKeys();

        for (int i = 0; i != s.size(); i++) {
            records.RecipientKeyRecord info = records.RecipientKeyRecord.getInstance(s.get(i));
            records.RecipientIdRecord encryptedKey = info.getRecipientId();
            records.IssuerSerialRecord issuerAndSerialNumber = encryptedKey.getIssuerAndSerial();
            cn.crypto.lib.recipient.IssuedRecipientSpec rs;

            // Issuer and serial number take precedence; the subject key identifier is used only
            // when they are absent.
            if (issuerAndSerialNumber != null) {
                rs = new cn.crypto.lib.recipient.IssuedRecipientSpec(
                        issuerAndSerialNumber.getIssuer(), issuerAndSerialNumber.getSerialNumber().getValue());
            } else {
                records.SubjectKeyRecord f = encryptedKey.getKeyIdentifier();
                rs = new cn.crypto.lib.recipient.IssuedRecipientSpec(f.getKeyId().getBytes());
            }

            // Each entry keeps its own encrypted key.
            list.add(new RecipientEntry(encData, rs, info.getEncryptedKey(), keyParams, options, callback));
        }
    }
}
