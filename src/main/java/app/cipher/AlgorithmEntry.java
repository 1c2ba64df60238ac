package app.cipher;

import cn.crypto.lib.recipient.AlgorithmIds;

import java.util.HashMap;
import java.util.Map;

public class AlgorithmEntry extends BaseEntry {
    /**
     * Key length in bits per algorithm id; ids not listed here look up as null.
     */
    static Map keySizes = new HashMap();
    /**
     * Cipher block length in bytes per algorithm id: 8 for triple DES, 16 for the AES variants.
     */
    static Map blockSizes;

    static {
        blockSizes = new HashMap();

        blockSizes.put(AlgorithmIds.TRIPLE_DES, new Integer(8));
        blockSizes.put(AlgorithmIds.AES128, new Integer(16));
        blockSizes.put(AlgorithmIds.AES192, new Integer(16));
        blockSizes.put(AlgorithmIds.AES256, new Integer(16));
        blockSizes.put(CertProviderRegistry.CIPHER_128_ID, new Integer(16));

        keySizes.put(AlgorithmIds.TRIPLE_DES, new Integer(192));
        keySizes.put(AlgorithmIds.AES128, new Integer(128));
        keySizes.put(AlgorithmIds.AES192, new Integer(192));
        keySizes.put(AlgorithmIds.AES256, new Integer(256));
        keySizes.put(CertProviderRegistry.CIPHER_128_ID, new Integer(128));
    }

    private records.AlgorithmKeyRecord source;

    AlgorithmEntry(records.AlgorithmKeyRecord source, params.AlgorithmParams keyParams, StreamSource options, CertConfig callback) {
        super(source.getKeyAlgorithm(), keyParams, options, callback);
        this.source = source;
        // No identifier from the record goes into this spec.
        spec = new cn.crypto.lib.recipient.AlgorithmRecipientSpec();
    }
}
