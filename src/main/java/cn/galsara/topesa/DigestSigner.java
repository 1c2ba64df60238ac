/*
 * Adapts a KeyHandle to Bouncy Castle's ContentSigner so a request builder can sign through the
 * device key store. The builder writes the bytes to be signed into an in-memory buffer and reads
 * the algorithm identifier, then calls getSignature. getSignature hands all buffered bytes and the
 * digest name to KeyHandle.signDigest, which does the hashing and signing.
 */
package cn.galsara.topesa;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.PublicKey;

class DigestSigner implements ContentSigner {

    private AlgorithmType algorithm = AlgorithmType.SHA1withRSA;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private KeyHandle keyHandle;
    private String hashName;

    /**
     * Accepts three digest names, matched case-insensitively: SHA1 and SHA256 map to the RSA
     * variants and the third to SM3withSM2, and any other name throws.
     */
    public DigestSigner(KeyHandle keyHandle, String digestName) throws CertApiException {
        this.keyHandle = keyHandle;
        this.hashName = digestName;
        if (digestName.equalsIgnoreCase("SHA1")) {
            this.algorithm = AlgorithmType.SHA1withRSA;
        } else if (digestName.equalsIgnoreCase("SHA256")) {
            this.algorithm = AlgorithmType.SHA256withRSA;
        } else if (digestName.equalsIgnoreCase("")) {
            this.algorithm = AlgorithmType.SM3withSM2;
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier(AlgorithmType.getOid(algorithm)));
    }

    @Override
    public OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public byte[] getSignature() {
        byte[] digest = buffer.toByteArray();
        try {
            return keyHandle.signDigest(digest, hashName);
        } catch (CertApiException e) {
            // ContentSigner cannot throw checked exceptions, so the failure is wrapped in a
            // RuntimeException.
            throw new RuntimeException(e.getMessage().trim());
        }
    }

    public PublicKey getPublicKey() {
        try {
            return keyHandle.getPublicKey();
        } catch (CertApiException e) {
            throw new RuntimeException("CertApiException Error : " + e.getMessage(), e);
        }
    }
}
