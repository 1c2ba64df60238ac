/*
 * Parses a PKCS#7/CMS structure, given as Base64 (with or without PEM markers) or as raw DER, and
 * keeps it as either signed data or enveloped data, chosen by the content-type OID of the outer
 * sequence. For signed data, verify walks each SignerInfo and tries the certificates embedded in
 * the message. It checks the signed-attribute digest against the content, then checks the
 * signature, and returns the first signer certificate that verifies. For enveloped data,
 * decryptMessage takes the caller's certificate and matches it against the first recipient. It
 * unwraps the session key through that certificate and decrypts the content, while getEncCert
 * looks up the first recipient in the local certificate store by serial number. A constructor
 * always runs init first, which sets pkcs7Type and fills exactly one of cmsSignedData and
 * cmsEnvelopedData.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import java.security.Signature;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.bouncycastle.cms.KeyTransRecipientInformation;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;

/**
 * PKCS#7格式的数字签名封装
 */
@Keep
public final class Pkcs7 {

    /**
     * The constructor removes both markers before Base64 decoding; they contain no regex
     * metacharacters, so replaceAll removes them literally.
     */
    private static final String beginMarker = "-----BEGIN PKCS7-----";
    private static final String endMarker = "-----END PKCS7-----";

    /**
     * Shared by all instances; decryptMessage uses it to refuse recipient certificates whose
     * issuer it does not accept.
     */
    private static LicenseVerifier licMgr = LicenseVerifier.getInstance();
    private static CertProviderRegistry keyMgr;

    static {
        keyMgr = CertProviderRegistry.getInstance();
    }

    // PKCS7类型：签名或者加密
    private ASN1ObjectIdentifier pkcs7Type;
    // PKCS7加密文
    private CMSEnvelopedData cmsEnvelopedData;
    // PKCS7签名文，Detached或者Attached
    private CMSSignedData cmsSignedData;

    /**
     * A null selector makes the store return every certificate carried in the SignedData, in store
     * order. Both getCerts and doVerify use this list.
     */
    private ArrayList doGetCerts() {
        return (ArrayList) cmsSignedData.getCertificates().getMatches(null);
    }

    /**
     * Tries every SignerInfo in order against every embedded certificate and returns the first
     * signer certificate whose signature checks out. A signature that merely fails (false) moves
     * on to the next candidate. An exception from verifySignerInfo, such as a digest mismatch,
     * stops the whole search. If nothing verifies, the result is null.
     */
    private Certificate doVerify(byte[] message, ArrayList certs) throws CertApiException {
        ArrayList<X509CertificateHolder> certChain;
        Certificate rc = null;
        // verify() passes contentMessage(), which is null for a detached signature, so that case
        // ends here unless the caller supplies the data through verify(byte[]).
        if (message == null)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOPLAIN);

        if (certs == null || certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOCERT);

        ArrayList signerinfos = (ArrayList) cmsSignedData.getSignerInfos().getSigners();
        if (signerinfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NOSIGNER);

        for (int i = 0; i < signerinfos.size(); i++) {
            SignerInformation signerInfo = (SignerInformation) signerinfos.get(i);
            SignerId signerId = signerInfo.getSID();
            certChain = certs;
            for (int j = 0; j < certChain.size(); j++) {
                X509CertificateHolder cert = certChain.get(j);
                // The SignerId identifies the signing certificate, so only certificates it matches
                // are tried.
                if (signerId.match(cert)) {
                    try {
                        // Re-parsed from the holder's encoding to obtain a java.security PublicKey
                        // for the Signature API.
                        X509Certificate signerCert = CertUtils.parseCertificate(cert.getEncoded());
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
        // A ContentInfo is a SEQUENCE whose first element is the content-type OID, so element 0
        // decides which CMS parser handles the bytes.
        ASN1Primitive contentType = (ASN1ObjectIdentifier) ASN1Sequence.getInstance(data).getObjectAt(0);
        // Two OIDs are accepted for each content type: the PKCS#7 one and the second OID listed
        // beside it.
        if (contentType.equals(PKCSObjectIdentifiers.signedData)
                || contentType.equals(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.2"))) {
            // The type is stored as the standard CMS OID even when the input used the alternative
            // OID, so the later pkcs7Type checks compare against one value only.
            pkcs7Type = CMSObjectIdentifiers.signedData;
            try {
                cmsSignedData = new CMSSignedData(data);
            } catch (CMSException ex) {
                throw new CertApiException(TCAErrCode.ERR_CMS_BADSIGN, ex);
            }
        } else if (contentType.equals(PKCSObjectIdentifiers.envelopedData)
                || contentType.equals(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.3"))) {
            pkcs7Type = CMSObjectIdentifiers.envelopedData;
            try {
                cmsEnvelopedData = new CMSEnvelopedData(data);
            } catch (CMSException ex) {
                throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, ex);
            }
        } else if (contentType.equals(PKCSObjectIdentifiers.signedAndEnvelopedData)
                || contentType.equals(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.4"))) {
            // signedAndEnvelopedData, digestedData, encryptedData and unknown types all give the
            // same ERR_CONTENTTYPE.
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else if (contentType.equals(PKCSObjectIdentifiers.digestedData)
                || contentType.equals(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.5"))) {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else if (contentType.equals(PKCSObjectIdentifiers.encryptedData)
                || contentType.equals(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.6"))) {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        } else {
            throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
        }
    }

    /**
     * First chooses a key type from the public key and a digest name from the SignerInfo's digest
     * OID. When signed attributes exist, it checks that the attribute digest equals the digest of
     * the message. It then swaps the message for the DER of the attributes, because the signature
     * covers those bytes. It returns the Signature.verify result, so a wrong signature gives false
     * rather than an exception.
     */
    private boolean verifySignerInfo(byte[] message, SignerInformation signerInfo, PublicKey signerPublicKey) throws CertApiException {
        boolean rc = false;
        String sigAlg;
        String keyType;
        byte[] mdBytes;
        byte[] dataBytes;

        // Any key algorithm other than SM2 takes the RSA path.
        if (signerPublicKey.getAlgorithm().equalsIgnoreCase("SM2"))
            keyType = "SM2";
        else if (signerPublicKey.getAlgorithm().equalsIgnoreCase("RSA"))
            keyType = "RSA";
        else
            keyType = "RSA";

        // Only SM3, SHA-1 and SHA-256 digest OIDs are accepted; any other OID ends with
        // ERR_INVALID_ALGPARAMET.
        if (signerInfo.getDigestAlgOID().equals(GMObjectIdentifiers.sm3.toString())) {
            sigAlg = "SM3";
        } else if (signerInfo.getDigestAlgOID().equals(CMSAlgorithm.SHA1.toString())) {
            sigAlg = "SHA1";
        } else if (signerInfo.getDigestAlgOID().equals(CMSAlgorithm.SHA256.toString())) {
            sigAlg = "SHA256";
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }

        if (signerInfo.getSignedAttributes() != null) {
            AttributeTable attrs = signerInfo.getSignedAttributes();
            // Exactly three attributes are required. For example, a signer that adds a fourth
            // attribute next to contentType, signingTime and messageDigest is rejected with
            // ERR_PKCS7_ATTR_ERR.
            if (attrs.size() != 3)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_ATTR_ERR);
            if (attrs.get(CMSAttributes.contentType) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_CT);
            if (attrs.get(CMSAttributes.signingTime) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_ST);
            if (attrs.get(CMSAttributes.messageDigest) == null)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_NOFOUND_MD);
            // Takes the first value of the messageDigest attribute as an octet string. This is the
            // hash the signer computed over the content.
            mdBytes = ((ASN1OctetString) signerInfo.getSignedAttributes().get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets();
            signerInfo.getSignedAttributes().get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0).toASN1Primitive().hashCode();
            if (sigAlg.equalsIgnoreCase("SM3"))
                dataBytes = CertUtils.sm3Digest(message);
            else if (sigAlg.equalsIgnoreCase("SHA1"))
                dataBytes = CertUtils.sha1Digest(message);
            else if (sigAlg.equalsIgnoreCase("SHA256"))
                dataBytes = CertUtils.sha256Digest(message);
            else
                throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);

            // A digest mismatch raises an exception instead of returning false, which also aborts
            // doVerify's search.
            if (!Arrays.equals(mdBytes, dataBytes))
                throw new CertApiException(TCAErrCode.ERR_PKCS7_MD_VERIFY);
            // 有签名属性时，签名覆盖的是属性的编码而不是原文
            try {
                message = signerInfo.getEncodedSignedAttributes();
            } catch (IOException ex) {
                throw new CertApiException(TCAErrCode.ERR_STREAM, ex);
            }
        }

        try {
            // For SM2 keys the Signature is always requested by the name "SM3", whatever digest
            // the SignerInfo declares. Other keys use the sigAlg chosen above.
            if (keyType.equals("SM2")) {
                Signature sig = CertUtils.newSignature("SM3");
                sig.initVerify(signerPublicKey);
                sig.update(message);
                rc = sig.verify(signerInfo.getSignature());
            } else {
                Signature sig = CertUtils.newSignature(sigAlg);
                sig.initVerify(signerPublicKey);
                sig.update(message);
                rc = sig.verify(signerInfo.getSignature());
            }
        } catch (SignatureException ex) {
            throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_FAILD, ex);
        } catch (InvalidKeyException ex) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ex);
        }
        return rc;
    }

    /**
     * Returns the encapsulated content of an attached signature, or null when the signature is
     * detached.
     */
    public byte[] contentMessage() throws CertApiException {
        if (!pkcs7Type.equals(CMSObjectIdentifiers.signedData))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        if (cmsSignedData.getSignedContent() == null)
            return null;

        return (byte[]) cmsSignedData.getSignedContent().getContent();
    }

    /**
     * Handles only the first recipient, which must be a key-transport recipient. Its issuer and
     * serial must equal cert1's, and cert1's issuer must pass the licence check. The encrypted
     * session key is taken from the raw ASN.1 of recipient 0 and unwrapped through
     * cert1.decryptRaw. That key then decrypts the content with the algorithm and parameters named
     * in EncryptedContentInfo.
     */
    public byte[] decryptMessage(Certificate cert1) throws CertApiException {
        ArrayList recipientinfos = (ArrayList) cmsEnvelopedData.getRecipientInfos().getRecipients();
        if (recipientinfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);

        // Decryption is refused when the local certificate store is empty.
        CertSet certs = CertStore.listAllCerts();
        if (certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);

        // 只处理第一个接收者
        Iterator it = recipientinfos.iterator();
        if (it.hasNext()) {
            KeyTransRecipientInformation recipientinfo = (KeyTransRecipientInformation) it.next();
            // The serial is rendered as upper-case hex of BigInteger.toByteArray(), which keeps a
            // sign byte. For example, serial 255 becomes "00FF", and that string must equal
            // cert1.serialNumber() ignoring case.
            String idSerial = new String(Hex.encode(((KeyTransRecipientId) recipientinfo.getRID()).getSerialNumber().toByteArray())).toUpperCase();
            String idIssuer = ((KeyTransRecipientId) recipientinfo.getRID()).getIssuer().toString();
            if (!idSerial.equalsIgnoreCase(cert1.serialNumber()) || !idIssuer.equals(cert1.issuer()))
                throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);

            Certificate enccert = cert1;
            // Re-parsed from Base64 into an X509Certificate because the licence check takes that
            // type.
            X509Certificate excert = CertUtils.parseX509(enccert.toBase64());
            if (!licMgr.isIssuerTrusted(excert))
                throw new CertApiException(TCAErrCode.ERR_CERT_UNLIC);

            // 只处理第一个接收者：其加密的会话密钥和加密内容取自信封的ASN.1结构
            EnvelopedData envelope = EnvelopedData.getInstance(cmsEnvelopedData.toASN1Structure().getContent());
            byte[] encryptedKey = KeyTransRecipientInfo.getInstance(
                RecipientInfo.getInstance(envelope.getRecipientInfos().getObjectAt(0)).getInfo()).getEncryptedKey().getOctets();
            // The session key is unwrapped through the certificate object; the Certificate class
            // performs this step.
            byte[] sessionKey = enccert.decryptRaw(encryptedKey);
            EncryptedContentInfo ei = envelope.getEncryptedContentInfo();
            byte[] desParamBytes = null;
            ASN1Encodable parms = ei.getContentEncryptionAlgorithm().getParameters();
            // An ASN.1 NULL parameter means no parameter bytes are passed to the cipher. Otherwise
            // the parameters must be an octet string, typically the IV, and are passed through as
            // raw bytes.
            if (!(parms instanceof ASN1Null))
                desParamBytes = ((ASN1OctetString) parms).getOctets();
            Cipher desCipher = CertUtils.newContentCipher(ei.getContentEncryptionAlgorithm().getAlgorithm(), sessionKey, desParamBytes);
            try {
                byte[] plainMessage = desCipher.doFinal(ei.getEncryptedContent().getOctets());
                return plainMessage;
            } catch (IllegalBlockSizeException ex) {
                throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, ex);
            } catch (BadPaddingException ex) {
                throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, ex);
            }
        }
        return null;
    }

    /**
     * Converts each embedded certificate to a Certificate in store order. The index advances only
     * after a successful conversion, and any encoding failure aborts with ERR_CONV_CERT.
     */
    public CertSet getCerts() throws CertApiException {
        if (!pkcs7Type.equals(CMSObjectIdentifiers.signedData))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        ArrayList certs = doGetCerts();
        Certificate[] acerts = new Certificate[certs.size()];
        int i = 0;
        while (i < certs.size()) {
            X509CertificateHolder cert = (X509CertificateHolder) certs.get(i);
            try {
                acerts[i] = new Certificate(cert.getEncoded());
                i++;
            } catch (IOException ex) {
                throw new CertApiException(TCAErrCode.ERR_CONV_CERT, ex);
            }
        }
        return new CertSet(acerts);
    }

    /**
     * Looks up the first recipient's serial, formatted like decryptMessage's hex, among the local
     * certificates. It returns the first match. The issuer is not compared, so two local
     * certificates with the same serial from different issuers resolve to whichever bySerialnumber
     * lists first.
     */
    public Certificate getEncCert() throws CertApiException {
        ArrayList<RecipientInformation> recipientInfos = (ArrayList<RecipientInformation>) cmsEnvelopedData.getRecipientInfos().getRecipients();
        if (recipientInfos.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);

        CertSet certs = CertStore.listAllCerts();
        if (certs.size() == 0)
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);

        CertSet certSet = null;
        Certificate recipientCert = null;
        Iterator<RecipientInformation> it = recipientInfos.iterator();
        if (it.hasNext()) {
            RecipientInformation recipientinfo = (KeyTransRecipientInformation) it.next();
            String issueSN = new String(Hex.encode(((KeyTransRecipientId) recipientinfo.getRID()).getSerialNumber().toByteArray())).toUpperCase();
            certSet = certs.bySerialnumber(issueSN);
            if (certSet.size() == 0)
                throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
            recipientCert = certSet.get(0);
        } else {
            throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
        }
        return recipientCert;
    }

    /**
     * Verifies against the content carried inside the signature, using only certificates embedded
     * in the message.
     */
    public Certificate verify() throws CertApiException {
        if (!pkcs7Type.equals(CMSObjectIdentifiers.signedData))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);

        return doVerify(contentMessage(), doGetCerts());
    }

    /**
     * Markers are stripped only when the BEGIN marker is present; the remaining text is
     * Base64-decoded and parsed by init.
     */
    public Pkcs7(String pkcs7Base64) throws CertApiException {
        if (pkcs7Base64.contains(beginMarker))
            pkcs7Base64 = pkcs7Base64.replaceAll(beginMarker, "").replaceAll(endMarker, "");
        byte[] data = CertUtils.decodeBase64(pkcs7Base64);
        init(data);
    }

    /**
     * Takes DER bytes as they are, without Base64 decoding.
     */
    public Pkcs7(byte[] pkcs7Bytes) throws CertApiException {
        init(pkcs7Bytes);
    }

    /**
     * For detached signatures: the caller supplies the signed data, and the embedded content, if
     * any, is ignored.
     */
    public Certificate verify(byte[] data) throws CertApiException {
        if (!pkcs7Type.equals(CMSObjectIdentifiers.signedData))
            throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
        return doVerify(data, doGetCerts());
    }
}
