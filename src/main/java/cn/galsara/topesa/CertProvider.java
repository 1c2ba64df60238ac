/*
 * Declares the operations a certificate store offers to the rest of the package: finding a private
 * key from a public key or certificate, reading certificates by index or all at once, importing,
 * updating or replacing certificates, signing data and producing a digest string for a
 * certificate. Most failures are reported through CertApiException.
 */
package cn.galsara.topesa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

interface CertProvider {
    /**
     * Get private key by its corresponding public key
     */
    PrivateKey getPrivateKeyByPublicKey(PublicKey publicKey) throws CertApiException;

    /**
     * Get certificate by index
     */
    Certificate getCertificate(int index) throws CertApiException;

    /**
     * Get all certificates
     */
    Certificate[] getCertificates() throws CertApiException;

    /**
     * Get number of certificates
     */
    int getCertificateCount() throws CertApiException;


    boolean replaceCertificate(Certificate certPem, Certificate certToBeChanged, String certificateTemplate, byte[] keyS,
                               byte[] keyC, String pin, byte[] keyValue) throws CertApiException;

    boolean updateCertificate(Certificate cert, boolean replace) throws CertApiException;

    PrivateKey getPrivateKeyByCert(Certificate certPem) throws CertApiException;

    /**
     * Returns the store's index of the key pair that matches the certificate.
     */
    int getKeyIndex(Certificate certificate) throws CertApiException;

    String signData(String certName, String devId, int keyIndex, String hashAlg, String content) throws CertApiException;

    String getCertificateDigest(Certificate certificate) throws CertApiException;
}
