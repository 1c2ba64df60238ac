/*
 * Implements CertProvider over one native key store directory through a CertDeviceApi opened on
 * that path. Lookups turn a public key into Base64 of its raw key bytes and ask the store for the
 * matching key pair index, which is wrapped in a KeyHandle; certificates are read by ids starting
 * at one. Signing builds a PKCS#10 certification request whose signature comes from a DigestSigner
 * over a KeyHandle, and returns the encoded request in Base64.
 */
package cn.galsara.topesa;

import android.text.TextUtils;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.interfaces.DSAKey;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.interfaces.DHKey;

class NativeCertProvider implements CertProvider {
    /**
     * Native bridge shared by all instances; only the device id methods use it.
     */
    private static INativeBridge nb = INativeBridge.getInstance();
    private KeyStoreConfig ks;
    private CertDeviceApi cda;

    public NativeCertProvider(KeyStoreConfig ks) throws CertApiException {
        this.ks = ks;
        cda = new CertDeviceApi(this.ks.getDbPath());
        File file = new File(this.ks.getDbPath());
        // The directory is created when missing and checked again, so a failed mkdirs surfaces
        // here as ERR_FILE_MKDIRS.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            throw new CertApiException(TCAErrCode.ERR_FILE_MKDIRS);
        }
    }

    private byte[] signWithDigest(String certName, DigestSigner signer, String algorithm) throws CertApiException {
        byte[] result;
        try {
            // Builds a PKCS#10 request for the given X.500 name and the signer's public key;
            // building calls DigestSigner.getSignature, whose RuntimeException is caught below and
            // reported as ERR_DEVICE_ID.
            result = new JcaPKCS10CertificationRequestBuilder(new X500Name(certName), signer.getPublicKey()).build(signer).getEncoded();
        } catch (IOException e) {
            throw new CertApiException(TCAErrCode.ERR_STREAM, e);
        } catch (RuntimeException e) {
            throw new CertApiException(TCAErrCode.ERR_DEVICE_ID, e);
        }
        return result;
    }

    /**
     * Keys whose algorithm name matches this comparison are treated as Bouncy Castle EC keys and
     * give their point Q uncompressed; other keys give the contents of the BIT STRING that is the
     * second element of their encoded SubjectPublicKeyInfo.
     */
    private byte[] encodePublicKey(PublicKey pub) {
        if (pub.getAlgorithm().equalsIgnoreCase("")) {
            return ((ECPublicKey) pub).getQ().getEncoded(false);
        }

        ASN1Sequence asn1 = ASN1Sequence.getInstance(pub.getEncoded());
        ASN1BitString spki = (ASN1BitString) asn1.getObjectAt(1).toASN1Primitive();
        return spki.getBytes();
    }

    private Certificate[] loadCertificates() throws CertApiException {
        // The store's count is used as the id range 1..count; ids with no certificate bytes are
        // skipped, so the array can be shorter than the count.
        int count = cda.listKeyPairIds();
        List<Certificate> certificates = new ArrayList<Certificate>();
        for (int i = 0; i < count; ++i) {
            byte[] b = cda.getCertBytes(i + 1);
            if (b != null && b.length != 0) {
                Certificate cert = CertUtils.parseCertificate(b);
                certificates.add(cert);
            }
        }
        return certificates.toArray(new Certificate[certificates.size()]);
    }

    @Override
    public Certificate[] getCertificates() throws CertApiException {
        return loadCertificates();
    }

    @Override
    public boolean replaceCertificate(Certificate certPem, Certificate changePem, String certificateTemplate, byte[] keyS,
                                      byte[] keyC, String pin, byte[] keyValue) throws CertApiException {
        try {

            // certPem's public key supplies the cached pin hash, while changePem's public key and
            // encoding are what get stored: the private key is imported first and the returned
            // index then receives changePem's certificate.
            if (TextUtils.isEmpty(TCA.androidDevId)) {
                throw new CertApiException(TCAErrCode.ERR_DEVICE_ID);
            }

            String cert = CertUtils.encodeBase64(certPem.getEncoded());
            String pubKey = CertUtils.encodeBase64(encodePublicKey(changePem.getPublicKey()));
            String keyS64 = CertUtils.encodeBase64(keyS);
            String keyC64 = CertUtils.encodeBase64(keyC);
            String keyValue64 = CertUtils.encodeBase64(keyValue);
            int keyIndex = cda.importPrivateKey(cert, pubKey, pin, keyS64, keyC64, certificateTemplate, keyValue64, PinCache.getPinHash(certPem.getPublicKey()), TCA.androidDevId);
            cda.importCert(keyIndex, CertUtils.encodeBase64(changePem.getEncoded()));
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
        return true;
    }

    @Override
    public PrivateKey getPrivateKeyByCert(Certificate cert) throws CertApiException {
        return getPrivateKeyByPublicKey(cert.getPublicKey());
    }

    @Override
    public boolean updateCertificate(Certificate cert, boolean replacePassword) throws CertApiException {
        try {
            // The cast relies on getPrivateKeyByPublicKey returning a KeyHandle; the certificate's
            // encoding is written under that key's index.
            KeyHandle key = (KeyHandle) getPrivateKeyByCert(cert);

            String c = CertUtils.encodeBase64(cert.getEncoded());
            cda.importCert(key.getKeyIndex(), c);
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
        return true;
    }

    @Override
    public int getKeyIndex(Certificate cert) throws CertApiException {
        try {
            KeyHandle key = (KeyHandle) getPrivateKeyByCert(cert);
            return key.getKeyIndex();
        } catch (Exception e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
    }

    @Override
    public String signData(String sigAlgOid, String devId, int keyIndex, String hashAlg, String base64Data) throws CertApiException {
        try {
            if (TextUtils.isEmpty(TCA.androidDevId)) {
                throw new CertApiException(TCAErrCode.ERR_DEVICE_ID);
            }

            byte[] text = base64Data.getBytes("utf-8");
            byte[] hash = CertUtils.sha1Digest(text);
            // The key index passed in is replaced by the one genKey returns for devId and the hex
            // SHA-1 of the UTF-8 data.
            keyIndex = cda.genKey(devId, CertUtils.toHexString(hash), TCA.androidDevId);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
        KeyHandle key = new KeyHandle(keyIndex, cda);
        final String rawData = base64Data;
        // The pin hash must be cached under the new key's public key before signing, because
        // KeyHandle.signDigest reads it from PinCache.
        PinCache.putPinHash(key.getPublicKey(), rawData); // cache pin
        DigestSigner sign = new DigestSigner(key, hashAlg);
        byte[] result = null;
        // sigAlgOid is used as the request's X.500 subject name.
        result = signWithDigest(sigAlgOid, sign, hashAlg);
        return CertUtils.encodeBase64(result);
    }

    @Override
    public String getCertificateDigest(Certificate certificate) throws CertApiException {
        try {
            // Finds the key pair by the certificate's encoding and signs a PKCS#10 request for the
            // certificate's subject DN with that key; the Base64 request is the result.
            int id = cda.findKeyPairIdByCertData(certificate.getEncoded());
            PublicKey pub = certificate.getPublicKey();
            int bits = 0;
            if (pub instanceof RSAKey) {
                bits = ((RSAKey) pub).getModulus().bitLength();
            } else if (pub instanceof DSAKey) {
                bits = ((DSAKey) pub).getParams().getP().bitLength();
            } else if (pub instanceof DHKey) {
                bits = ((DHKey) pub).getParams().getP().bitLength();
            } else {
                bits = 256;
            }
            String sha = bits == 256 ? "" : "";
            KeyHandle key = new KeyHandle(id, cda);
            DigestSigner sign = new DigestSigner(key, sha);
            byte[] result = signWithDigest(CertUtils.parseCertificate(certificate.getEncoded()).getSubjectDN().toString(), sign, sha);
            return CertUtils.encodeBase64(result);
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
    }

    public int insertDeviceId(String devId) throws CertApiException {
        cda.applyDbPath(this.ks.getDbPath());
        NativeResponse response = new NativeResponse(nb.insertDeviceId(devId));
        return response.intValue;
    }

    /**
     * Returns the stored device id; only when none is stored is devId inserted, and it is returned
     * only if the insert reports 0, otherwise the empty stored value comes back.
     */
    public String getDeviceId(String devId) throws CertApiException {
        String _devId = selectDeviceId();
        if (TextUtils.isEmpty(_devId)) {
            int ret = insertDeviceId(devId);
            if (ret == 0) {
                _devId = devId;
            }
        }
        return _devId;
    }

    public String selectDeviceId() throws CertApiException {
        cda.applyDbPath(this.ks.getDbPath());
        NativeResponse response = new NativeResponse(nb.selectDeviceId());
        return response.strValue;
    }

    @Override
    public PrivateKey getPrivateKeyByPublicKey(PublicKey publicKey) throws CertApiException {
        // Uses the same raw key encoding as replaceCertificate's import, so the store can match
        // the key.
        String pubKey64 = CertUtils.encodeBase64(encodePublicKey(publicKey));
        int nID = cda.findKeyPairIdByPubKey(pubKey64);
        return new KeyHandle(nID, cda);
    }

    @Override
    public Certificate getCertificate(int nID) throws CertApiException {
        byte[] b = cda.getCertBytes(nID);
        // Missing or empty bytes mean no certificate at that id and yield null instead of an
        // exception.
        if (b == null || b.length == 0) {
            return null;
        }
        Certificate cert = CertUtils.parseCertificate(b);
        return cert;
    }

    @Override
    public int getCertificateCount() throws CertApiException {
        return cda.listKeyPairIds();
    }
}
