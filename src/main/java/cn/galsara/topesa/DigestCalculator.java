/*
 * Adapts the BouncyCastle digest calculator interface: bytes written to the output stream are
 * buffered in memory, then hashed in one pass by getDigest with SHA-1, SHA-256 or SM3.
 */
package cn.galsara.topesa;

import cn.sm3.digest.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

class DigestCalculator implements org.bouncycastle.operator.DigestCalculator {
    private AlgorithmType algorithm = AlgorithmType.SHA1;
    private ByteArrayOutputStream msg = new ByteArrayOutputStream();

    public DigestCalculator(String algoName) {
        // Overrides the SHA1 default; an unrecognised name becomes UNKNOWN.
        this.algorithm = AlgorithmType.fromName(algoName);
    }

    @Override
    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getAlgorithmIdentifier() {
        return new org.bouncycastle.asn1.x509.AlgorithmIdentifier(
            new org.bouncycastle.asn1.ASN1ObjectIdentifier(AlgorithmType.getOid(algorithm)));
    }

    @Override
    public OutputStream getOutputStream() {
        return msg;
    }

    @Override
    public byte[] getDigest() {
        // The buffer is never reset, so a second call hashes everything written so far.
        byte[] message = msg.toByteArray();

        try {
            switch (algorithm) {
            case SHA1:
                return CertUtils.sha1Digest(message);

            case SHA256:
                return CertUtils.sha256Digest(message);

            case SM3:
                return (new SM3Digest()).digest(message);
            }
        } catch (CertApiException e) {
            // getDigest cannot throw checked exceptions, so the failure is wrapped.
            throw new RuntimeException("CertApiException Error : " + e.getMessage(), e);
        }

        // Any other algorithm yields null.
        return null;
    }
}
