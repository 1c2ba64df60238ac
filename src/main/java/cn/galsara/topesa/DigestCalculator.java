package cn.galsara.topesa;

import cn.sm3.digest.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

class DigestCalculator implements operator.Digester {
    private AlgorithmType algorithm = AlgorithmType.SHA1;
    private ByteArrayOutputStream msg = new ByteArrayOutputStream();

    public DigestCalculator(String algoName) {
        this.algorithm = AlgorithmType.fromName(algoName);
    }

    @Override
    public x509.AlgorithmId getAlgorithmIdentifier() {
        return new x509.AlgorithmId(AlgorithmType.getOid(algorithm));
    }

    @Override
    public OutputStream getOutputStream() {
        return msg;
    }

    @Override
    public byte[] getDigest() {
        byte[] message = msg.toByteArray();

        try {
            switch (algorithm) {
            case SHA1:
                return CertUtil.sha1(message);

            case SHA256:
                return CertUtil.sha256(message);

            case SM3:
                return (new SM3Digest()).digest(message);
            }
        } catch (CertApiException e) {
            throw new RuntimeException("CertApiException Error : " + e.getMessage(), e);
        }

        return null;
    }
}
