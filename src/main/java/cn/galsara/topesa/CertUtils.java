/*
 * Static helpers behind the SDK's signing, verification and envelope work. Every JCA lookup goes
 * through the one BouncyCastle provider object held here. Failures become a CertApiException
 * carrying a TCAErrCode, except in the key builders, which throw InvalidKeyException, and the CMS
 * builders, which let CMS and operator exceptions through. Typical use chains parseX509 or a key
 * builder into newSignature or a cipher, or buildSignerInfo into buildSignedData, or envelope for
 * encryption.
 */
package cn.galsara.topesa;

import cn.sm3.digest.SM3Digest;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyWrapper;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.CollectionStore;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 证书相关的静态工具：base64/16进制编码、摘要、证书解析、签名验签与加解密对象、PKCS#7组装。
 * 算法实现来自BouncyCastle。
 */
final class CertUtils {
    /**
     * Passed as an object to every getInstance call, so the algorithms resolve here whether or not
     * this provider is registered with Security.
     */
    private static final Provider BC = new BouncyCastleProvider();

    private CertUtils() {
    }

    static byte[] decodeBase64(String b64) throws CertApiException {
        try {
            return Base64.decode(b64);
        } catch (RuntimeException e) {
            throw new CertApiException(TCAErrCode.ERR_PARAMETER, e);
        }
    }

    static String encodeBase64(byte[] data) {
        return Base64.toBase64String(data);
    }

    static String toHexString(byte[] data) {
        return Hex.toHexString(data);
    }

    static byte[] sha1Digest(byte[] data) throws CertApiException {
        return digest("SHA-1", data);
    }

    static byte[] sha256Digest(byte[] data) throws CertApiException {
        return digest("SHA-256", data);
    }

    /**
     * Has no checked failure path: unlike the SHA helpers, it never reports an unsupported
     * algorithm.
     */
    static byte[] sm3Digest(byte[] data) {
        return new SM3Digest().digest(data);
    }

    private static byte[] digest(String algorithm, byte[] data) throws CertApiException {
        try {
            return MessageDigest.getInstance(algorithm, BC).digest(data);
        } catch (GeneralSecurityException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET, e);
        }
    }

    /**
     * 公钥的base64编码，用作PIN缓存的键
     */
    static String keyToString(PublicKey key) {
        // getEncoded gives the key's standard encoded form, so equal keys map to the same string
        // whichever object holds them.
        return encodeBase64(key.getEncoded());
    }

    /**
     * 解析DER或PEM编码的X.509证书（SM2证书也可解析）
     */
    static X509Certificate parseCertificate(byte[] encoded) throws CertApiException {
        X509Certificate cert;
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(encoded));
        } catch (Exception e) {
            throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
        }
        // Because of this check callers never see null: either a certificate comes back or
        // ERR_CONV_CERT is thrown.
        if (cert == null) {
            throw new CertApiException(TCAErrCode.ERR_CONV_CERT);
        }
        return cert;
    }

    static X509Certificate parseX509(String b64) throws CertApiException {
        // Bad base64 fails as ERR_PARAMETER before any parsing; bytes that are not a certificate
        // fail as ERR_CONV_CERT.
        return parseCertificate(decodeBase64(b64));
    }

    /**
     * 按摘要算法取签名对象：SM3对应SM3withSM2（默认userId），SHA1/SHA256对应RSA
     */
    static Signature newSignature(String hash) throws CertApiException {
        String name;
        // Names match without regard to case but otherwise exactly: "sha256" maps to
        // SHA256withRSA, while "SHA-256" is rejected before any provider lookup.
        if ("SM3".equalsIgnoreCase(hash)) {
            name = "SM3withSM2";
        } else if ("SHA1".equalsIgnoreCase(hash)) {
            name = "SHA1withRSA";
        } else if ("SHA256".equalsIgnoreCase(hash)) {
            name = "SHA256withRSA";
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }
        try {
            return Signature.getInstance(name, BC);
        } catch (GeneralSecurityException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET, e);
        }
    }

    static Cipher newRsaCipher() throws CertApiException {
        return newCipher("RSA/ECB/PKCS1Padding");
    }

    static Cipher newSm2Cipher() throws CertApiException {
        return newCipher("SM2");
    }

    private static Cipher newCipher(String transformation) throws CertApiException {
        try {
            // The cipher comes back uninitialised; callers choose the mode and key through init.
            return Cipher.getInstance(transformation, BC);
        } catch (GeneralSecurityException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET, e);
        }
    }

    /**
     * 按对称算法OID、会话密钥和IV建立解密用的Cipher
     */
    static Cipher newContentCipher(ASN1ObjectIdentifier alg, byte[] key, byte[] iv) throws CertApiException {
        // Only the SM4-CBC OID is mapped to a transformation name. Any other OID is passed in
        // dotted form and must be a provider alias, or ERR_INVALID_ALGPARAMET follows.
        String name = GMObjectIdentifiers.sms4_cbc.equals(alg) ? "SM4/CBC/PKCS5Padding" : alg.getId();
        try {
            Cipher cipher = Cipher.getInstance(name, BC);
            // Unlike the RSA and SM2 factories, this returns a cipher already set for decryption;
            // a null IV passes no parameters at all.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ENC"), iv == null ? null : new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET, e);
        }
    }

    /**
     * 由SM2公钥点（04||x||y，或不带04的x||y）生成公钥
     */
    static PublicKey sm2PublicKey(byte[] raw) throws InvalidKeyException {
        ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
        // Only a 64-byte x||y (two 32-byte coordinates) gets the 0x04 uncompressed tag. Any other
        // length reaches decodePoint unchanged, and a point it can't decode ends as
        // InvalidKeyException.
        byte[] point = raw.length == 64 ? Arrays.prepend(raw, (byte) 0x04) : raw;
        try {
            return KeyFactory.getInstance("EC", BC).generatePublic(
                new ECPublicKeySpec(spec.getCurve().decodePoint(point), spec));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new InvalidKeyException(e);
        }
    }

    static PublicKey rsaPublicKey(RSAPublicKeySpec spec) throws InvalidKeyException {
        try {
            return KeyFactory.getInstance("RSA", BC).generatePublic(spec);
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    /**
     * 签名者信息：签名属性只有contentType、signingTime和messageDigest（Pkcs7验签要求正好3项）；
     * isSm2时签名算法标识用SM2签名（GM/T 0010）
     */
    static SignerInfoGenerator buildSignerInfo(X509Certificate cert, ContentSigner signer, String hash, boolean isSm2)
        throws OperatorCreationException, CertificateEncodingException {
        JcaDigestCalculatorProviderBuilder digests = new JcaDigestCalculatorProviderBuilder().setProvider(BC);
        // For SM2 the finder ignores the signer's own algorithm and always reports the SM2
        // signature OID; otherwise the builder's default mapping applies.
        JcaSignerInfoGeneratorBuilder builder = isSm2
            ? new JcaSignerInfoGeneratorBuilder(digests.build(), sigAlg -> new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign))
            : new JcaSignerInfoGeneratorBuilder(digests.build());
        // hash must be a digest name the default finder knows. The attribute step builds the
        // default table afresh for each signature and then strips one entry.
        return builder.setContentDigest(new DefaultDigestAlgorithmIdentifierFinder().find(hash))
            .setSignedAttributeGenerator(params -> new DefaultSignedAttributeTableGenerator().getAttributes(params)
                .remove(CMSAttributes.cmsAlgorithmProtect))
            .build(signer, cert);
    }

    /**
     * 生成PKCS#7签名数据
     *
     * @param encapsulate 是否包含原文
     */
    static CMSSignedData buildSignedData(byte[] msg, List<SignerInfoGenerator> signerInfos, List<X509CertificateHolder> certs,
        List<X509CRLHolder> crls, boolean encapsulate) throws CMSException {
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        // signerInfos is iterated, so it must not be null; a null certs or crls only leaves that
        // store out.
        for (SignerInfoGenerator signerInfo : signerInfos) {
            gen.addSignerInfoGenerator(signerInfo);
        }
        if (certs != null) {
            gen.addCertificates(new CollectionStore<X509CertificateHolder>(certs));
        }
        if (crls != null) {
            gen.addCRLs(new CollectionStore<X509CRLHolder>(crls));
        }
        // With encapsulate false the message is only digested, giving a detached signature whose
        // verifier must supply the original.
        return gen.generate(new CMSProcessableByteArray(msg), encapsulate);
    }

    /**
     * 用证书公钥制作PKCS#7数字信封：RSA证书按RSA密钥传输，SM2证书用SM2加密会话密钥
     */
    static byte[] envelope(byte[] in, X509Certificate cert, ASN1ObjectIdentifier alg)
        throws CertificateEncodingException, CMSException {
        CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
        // Only the exact name "RSA" takes the RSA path; every other key algorithm is wrapped with
        // SM2.
        if ("RSA".equals(cert.getPublicKey().getAlgorithm())) {
            gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert).setProvider(BC));
        } else {
            gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert,
                new JceAsymmetricKeyWrapper(new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt), cert.getPublicKey())
                    .setAlgorithmMapping(GMObjectIdentifiers.sm2encrypt, "SM2").setProvider(BC)));
        }
        try {
            // The content encryptor picks a fresh session key for alg on each call. The
            // IOException from encoding is rewrapped, so callers handle only CMSException.
            return gen.generate(new CMSProcessableByteArray(in), new JceCMSContentEncryptorBuilder(alg).setProvider(BC).build())
                .getEncoded();
        } catch (IOException e) {
            throw new CMSException("cannot encode enveloped data", e);
        }
    }
}
