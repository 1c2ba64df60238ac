package cn.galsara.topesa;

import android.content.Context;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

class LicenseVerifier {
    private static final LicenseVerifier ourInstance = new LicenseVerifier();
    //CERT_PEM
    private static String certPem = "";
    private static CertContainer license;
    private static boolean verified = false;

    private LicenseVerifier() {
    }

    public static synchronized LicenseVerifier getInstance() {
        return ourInstance;
    }

    /**
     * Load the license from string and verify it.
     *
     * @param licenseStr - Base64 encoded license
     * @param context
     * @return - true if the license is valid
     */
    private boolean verifyLicense(String licenseStr, Context context) throws CertApiException {
        byte[] content = CertUtils.decodeBase64(licenseStr);

        try {
            LicenseVerifier.license = new CertContainer(content);
            X509Certificate pem = CertUtils.parseCertificate(certPem.getBytes());
            if (!LicenseVerifier.license.verifySignature(pem)) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }
            String[] issuers = LicenseVerifier.license.getIssuer().split(";");
            boolean user = false;
            for (String v : issuers) {
                user |= v.equals("user=android");

                if (v.indexOf("androidPackage") == 0) {
                    if (!v.split("=")[1].equals(context.getPackageName())) {
                        throw new CertApiException(TCAErrCode.ERR_LICENSE);
                    }
                }
            }

            if (!user) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }

            Date now = new Date();
            Date s = LicenseVerifier.license.getStartTime();
            Date e = LicenseVerifier.license.getEndTime();

            if (!(s.before(now) && now.before(e))) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }

            verified = true;
            return true;
        } catch (Exception e) {
            // a licence that failed any check must not stay loaded
            LicenseVerifier.license = null;
            throw new CertApiException(TCAErrCode.ERR_LICENSE);
        }
    }

    /**
     * Verify if CertApi license is valid
     *
     * @param licenseStr base64 license code
     * @param context    Application context
     * @return license valid result
     * @throws CertApiException if license is invalid
     */
    public boolean checkLicense(String licenseStr, Context context) throws CertApiException {
        if (!verifyLicense(licenseStr, context)) {
            throw new CertApiException(TCAErrCode.ERR_LICENSE);
        }
        return true;
    }

    /**
     * Verify if certificate is issued by trusted CA
     *
     * @param certificate certificate to verify
     * @return true if certificate is trusted
     */
    public boolean verifyIssuer(Certificate certificate) throws CertApiException {
        try {
            X509Certificate x509Certificate = CertUtils.parseCertificate(certificate.getEncoded());
            return isIssuerTrusted(x509Certificate);
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
        }
    }

    /**
     * Get X.500 name digest and compare with digest list read from license file.
     *
     * @param x509Certificate the certificate to verify
     * @return true if trusted, false if not
     */
    public boolean isIssuerTrusted(X509Certificate x509Certificate) throws CertApiException {
        List<byte[]> digestList = license.getHashes();
        String subjectRegexp = license.getSubject();
        X500Principal x500Principal = x509Certificate.getIssuerX500Principal();
        byte[] x500Digest = CertUtils.sm3Digest(x500Principal.getEncoded());
        for (byte[] digest : digestList) {
            if (Arrays.equals(x500Digest, digest)) {
                return true;
            }
        }

        //check if x509Certificate x500Principal match with regular expression
        String subjectName = x500Principal.toString();
        return subjectName.matches(subjectRegexp);
    }
}
