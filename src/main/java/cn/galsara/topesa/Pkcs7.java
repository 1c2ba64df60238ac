package cn.galsara.topesa;

import androidx.annotation.Keep;

import cn.a.a.a.d0_2;
import cn.a.a.a.h0_2;
import cn.a.a.a.m1_2;
import cn.a.a.a.n1_2;
import cn.a.a.a.r1_2;
import cn.a.a.a.s_2;
import cn.a.a.c.v_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import l1.a0_2;
import l1.u_2;
import l1.x_2;

/**
 * PKCS#7格式的数字签名封装
 */
@Keep
public final class Pkcs7 {

    private static final String beginMarker = "-----BEGIN PKCS7-----";
    private static final String endMarker = "-----END PKCS7-----";

    private static LicenseVerifier licMgr = LicenseVerifier.getInstance();
    private static CertProviderRegistry keyMgr;

    static {
        keyMgr = CertProviderRegistry.getInstance();
    }

    // PKCS7类型：签名或者加密
    private n1_2 pkcs7Type;
    // PKCS7加密文
    private l1.e_2 cmsEnvelopedData;
    // PKCS7签名文，Detached或者Attached
    private l1.m_2 cmsSignedData;

    private ArrayList doGetCerts() {
        return (ArrayList) cmsSignedData.b().a(null);
    }

    private Certificate doVerify(byte[] message, ArrayList certs) throws CertApiException {
        ArrayList<k0.b_2> certChain;
        Certificate rc = null;
        if (message == null)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOPLAIN);

        if (certs == null || certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOCERT);

        ArrayList signerinfos = (ArrayList) cmsSignedData.a().a();
        if (signerinfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NOSIGNER);

        for (int i = 0; i < signerinfos.size(); i++) {
            a0_2 signerInfo = (a0_2) signerinfos.get(i);
            v_2 signerId = signerInfo.a();
            certChain = certs;
            for (int j = 0; j < certChain.size(); j++) {
                k0.b_2 cert = certChain.get(j);
                if (signerId.a(cert)) {
                    try {
                        X509Certificate signerCert = CertUtils.toX509Certificate(cert.f());
                        if (verifySignerInfo(message, signerInfo, signerCert.getPublicKey()))
                            return new Certificate(signerCert.getEncoded());
                    } catch (CertificateEncodingException ex) {
                        throw new CertApiException(TCAErrCode.ERR_ENCODECERT, ex);
                    } catch (IOException ex) {
                        throw new CertApiException(TCAErrCode.ERR_STREAM, ex);
                    }
                }
            }
        }
        return rc;
    }

    private void init(byte data[]) throws CertApiException {
        m1_2 contentType = (n1_2) r1_2.n(data).k(0);
        if (contentType.equals(u.e_2.j4)
                || contentType.equals(j1.a_2.d4)) {
            pkcs7Type = c0.e_2.N0;
            try {
                cmsSignedData = new l1.m_2(data);
            } catch (cn.a.a.c.e_2 ex) {
                throw new CertApiException(TCAErrCode.ERR_CMS_BADSIGN, ex);
            }
        } else if (contentType.equals(u.e_2.k4)
                || contentType.equals(j1.a_2.e4)) {
            pkcs7Type = c0.e_2.R0;
            try {
                cmsEnvelopedData = new l1.e_2(data);
            } catch (cn.a.a.c.e_2 ex) {
                throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, ex);
            }
        } else if (contentType.equals(u.e_2.l4)
                || contentType.equals(j1.a_2.f4)) {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else if (contentType.equals(u.e_2.m4)
                || contentType.equals(j1.a_2.g4)) {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else if (contentType.equals(u.e_2.n4)
                || contentType.equals(j1.a_2.h4)) {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        }
    }

    private boolean verifySignerInfo(byte[] message, a0_2 signerInfo, PublicKey signerPublicKey) throws CertApiException {
        boolean rc = false;
        String sigAlg;
        String keyType;
        byte[] mdBytes;
        byte[] dataBytes;

        if (signerPublicKey.getAlgorithm().equalsIgnoreCase("SM2"))
            keyType = "SM2";
        else if (signerPublicKey.getAlgorithm().equalsIgnoreCase("RSA"))
            keyType = "RSA";
        else
            keyType = "RSA";

        if (signerInfo.c().equals(cn.b.c.f.a_2.O.toString())) {
            sigAlg = "SM3";
        } else if (signerInfo.c().equals(cn.b.c.f.a_2.f.toString())) {
            sigAlg = "SHA1";
        } else if (signerInfo.c().equals(cn.b.c.f.a_2.g.toString())) {
            sigAlg = "SHA256";
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }

        if (signerInfo.d() != null) {
            u.c_2 attrs = signerInfo.d();
            if (attrs.a() != 3)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_ATTR_ERR);
            if (attrs.c(u.d_2.a) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_CT);
            if (attrs.c(u.d_2.c) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_ST);
            if (attrs.c(u.d_2.b) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_MD);
            mdBytes = ((h0_2) signerInfo.d().c(u.d_2.b).j().k(0)).m();
            signerInfo.d().c(u.d_2.b).j().k(0).c().g();
            if (sigAlg.equalsIgnoreCase("SM3"))
                dataBytes = CertUtils.sm3Digest(message);
            else if (sigAlg.equalsIgnoreCase("SHA1"))
                dataBytes = CertUtils.sha1Digest(message);
            else if (sigAlg.equalsIgnoreCase("SHA256"))
                dataBytes = CertUtils.sha256Digest(message);
            else
                throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);

            if (!Arrays.equals(mdBytes, dataBytes))
                throw new CertApiException(TCAErrCode.ERR_PKCS7_MD_VERIFY);
            // 有签名属性时，签名覆盖的是属性的编码而不是原文
            try {
                message = signerInfo.f();
            } catch (IOException ex) {
                throw new CertApiException(TCAErrCode.ERR_STREAM, ex);
            }
        }

        try {
            if (keyType.equals("SM2")) {
                cn.b.c.d.o_2 sig = CertUtils.newSm2Signature();
                sig.c(signerPublicKey);
                rc = sig.e(signerInfo.e(), message);
            } else {
                cn.a.a.e.b.l_2 sig = CertUtils.newSignature(sigAlg);
                sig.b(signerPublicKey);
                rc = sig.c(signerInfo.e(), message);
            }
        } catch (SignatureException ex) {
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_FAILD, ex);
        } catch (InvalidKeyException ex) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ex);
        }
        return rc;
    }

    public byte[] contentMessage() throws CertApiException {
        if (!pkcs7Type.equals(c0.e_2.N0))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        if (cmsSignedData.c() == null)
            return null;

        return (byte[]) cmsSignedData.c().a();
    }

    public byte[] decryptMessage(Certificate cert1) throws CertApiException {
        ArrayList recipientinfos = (ArrayList) cmsEnvelopedData.a().a();
        if (recipientinfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);

        CertSet certs = CertStore.listAllCerts();
        if (certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);

        // 只处理第一个接收者
        Iterator it = recipientinfos.iterator();
        if (it.hasNext()) {
            u_2 recipientinfo = (u_2) it.next();
            String idSerial = new String(g1.d_2.b(recipientinfo.a().getSerialNumber().toByteArray())).toUpperCase();
            String idIssuer = recipientinfo.a().getIssuer().toString();
            if (!idSerial.equalsIgnoreCase(cert1.serialNumber()) || !idIssuer.equals(cert1.issuer()))
                throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);

            Certificate enccert = cert1;
            X509Certificate excert = CertUtils.base64ToX509Certificate(enccert.toBase64());
            if (!licMgr.isIssuerTrusted(excert))
                throw new CertApiException(TCAErrCode.ERR_CERT_UNLIC);

            byte[] encryptedKey = recipientinfo.d();
            byte[] sessionKey = enccert.decryptRaw(encryptedKey);
            l1.l_2 ei = recipientinfo.b();
            byte[] desParamBytes = null;
            s_2 parms = ei.b().l();
            if (!(parms instanceof d0_2))
                desParamBytes = ((h0_2) parms).m();
            cn.b.c.d.a_2 desCipher = v1.a_2.c(ei.b().j(), sessionKey, desParamBytes).a();
            try {
                byte[] plainMessage = desCipher.f(recipientinfo.c());
                return plainMessage;
            } catch (IllegalBlockSizeException ex) {
                throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, ex);
            } catch (BadPaddingException ex) {
                throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, ex);
            } catch (IOException ex) {
                throw new CertApiException(TCAErrCode.ERR_STREAM, ex);
            } catch (cn.a.a.c.e_2 ex) {
                throw new CertApiException(TCAErrCode.ERR_DEC_PKCS7, ex);
            }
        }
        return null;
    }

    public CertSet getCerts() throws CertApiException {
        if (!pkcs7Type.equals(c0.e_2.N0))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        ArrayList certs = doGetCerts();
        Certificate[] acerts = new Certificate[certs.size()];
        int i = 0;
        while (i < certs.size()) {
            k0.b_2 cert = (k0.b_2) certs.get(i);
            try {
                acerts[i] = new Certificate(cert.f());
                i++;
            } catch (IOException ex) {
                throw new CertApiException(TCAErrCode.ERR_CONV_CERT, ex);
            }
        }
        return new CertSet(acerts);
    }

    public Certificate getEncCert() throws CertApiException {
        ArrayList<x_2> recipientInfos = (ArrayList<x_2>) cmsEnvelopedData.a().a();
        if (recipientInfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);

        CertSet certs = CertStore.listAllCerts();
        if (certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);

        CertSet certSet = null;
        Certificate recipientCert = null;
        Iterator<x_2> it = recipientInfos.iterator();
        if (it.hasNext()) {
            x_2 recipientinfo = (u_2) it.next();
            String issueSN = new String(g1.d_2.b(recipientinfo.a().getSerialNumber().toByteArray())).toUpperCase();
            certSet = certs.bySerialnumber(issueSN);
            if (certSet.size() == 0)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
            recipientCert = certSet.get(0);
        } else {
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
        }
        return recipientCert;
    }

    public Certificate verify() throws CertApiException {
        if (!pkcs7Type.equals(c0.e_2.N0))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        return doVerify(contentMessage(), doGetCerts());
    }

    public Pkcs7(String pkcs7Base64) throws CertApiException {
        if (pkcs7Base64.contains(beginMarker))
            pkcs7Base64 = pkcs7Base64.replaceAll(beginMarker, "").replaceAll(endMarker, "");
        byte[] data = CertUtils.decodeBase64(pkcs7Base64);
        init(data);
    }

    public Pkcs7(byte[] pkcs7Bytes) throws CertApiException {
        init(pkcs7Bytes);
    }

    public Certificate verify(byte[] data) throws CertApiException {
        if (!pkcs7Type.equals(c0.e_2.N0))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
        return doVerify(data, doGetCerts());
    }
}
