/*
 * Wraps one parsed X.509 certificate and exposes queries on it (names, validity, key algorithm and
 * size, key usages, CRL URLs), public-key operations (raw encryption, CMS enveloping, signature
 * verification) and private-key operations through the KeyHandle that the shared
 * CertProviderRegistry returns for the certificate (raw and PKCS#7 signing, PIN checks and
 * changes, deletion). Both constructors go through init, which parses the bytes and rejects
 * certificates whose issuer the LicenseVerifier does not accept, so every instance holds a parsed
 * certificate. When no hash is given, RSA keys use SHA1 and all other keys use SM3, and explicit
 * hashes pass checkHashAlg first. PIN operations consult PinCache before asking the key handle to
 * verify a PIN.
 */
package cn.galsara.topesa;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSAlgorithm;
import java.security.Signature;
import org.bouncycastle.operator.OperatorCreationException;
import javax.crypto.Cipher;

import org.bouncycastle.operator.ContentSigner;

import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

import org.bouncycastle.cert.X509CertificateHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAKey;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.interfaces.DHKey;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.cms.SignerInfoGenerator;

import org.bouncycastle.util.encoders.Hex;

/**
 * <p>Title: ESA证书API</p>
 * 封装证书相关API实现
 */
@Keep
public final class Certificate {

  /**
   * Maps extended-key-usage OIDs to display names for extededKeyUsage; OIDs absent from this table
   * are dropped from that method's result.
   */
  private static final Map<String, String> _extendedKeyUsageMap = new HashMap<String, String>();

  static {
    // The map is static and filled once when the class is initialized.
    _extendedKeyUsageMap.clear();
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.1", "serverAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.2", "clientAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.3", "codeSigning");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.4", "emailProtection");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.5", "ipsecEndSystem");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.6", "ipsecTunnel");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.7", "ipsecUser");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.8", "timeStamping");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.9", "OCSPSigning");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.10", "dvcs");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.11", "sbgpCertAAServerAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.12", "scvpResponder");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.13", "eapOverPPP");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.14", "eapOverLAN");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.15", "scvpServer");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.16", "scvpClient");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.17", "ipsecIKE");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.18", "capwapAC");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.19", "capwapWTP");
    // 微软OID
    _extendedKeyUsageMap.put("1.3.6.1.4.1.311.20.2.2", "smartcardlogon");
  }

  /**
   * Process-wide registry that resolves this certificate to its private-key handle; every
   * private-key operation below casts the result to KeyHandle.
   */
  private static CertProviderRegistry keyMgr = CertProviderRegistry.getInstance();

  /**
   * Shared verifier consulted once per instance, in init, to decide whether the issuer is
   * accepted.
   */
  private static LicenseVerifier licMgr = LicenseVerifier.getInstance();

  /**
   * Set only by init and never reassigned, so it is non-null for any constructed instance.
   */
  private X509Certificate cert;

  /**
   * 解析证书二进制
   *
   * @param in 待解析的证书
   * @throws CertApiException 解析过程或证书无效等
   */
  public Certificate(final byte[] in) throws CertApiException {
    // Throws if the bytes do not parse or the issuer is not accepted, so a failed construction
    // never yields an object.
    init(in);
  }

  /**
   * 根据证书二进制的base64编码构造证书对象
   *
   * @param certStr 证书内容base64编码；也可以是有首尾行的证书内容
   * @throws CertApiException 解析过程或证书无效等
   */
  public Certificate(final String certStr) throws CertApiException {
    // PEM armour and CR/LF are removed before decoding, so both a bare base64 body and a full PEM
    // block with line breaks are accepted.
    String strB64 = certStr.replaceAll("-----BEGIN CERTIFICATE-----", "");
    strB64 = strB64.replaceAll("-----END CERTIFICATE-----", "");
    strB64 = strB64.replaceAll("\r", "");
    strB64 = strB64.replaceAll("\n", "");

    byte[] in = CertUtils.decodeBase64(strB64);
    this.init(in);
  }

  /**
   * 检查hash算法参数合法性
   *
   * @param hash hash算法参数
   * @return 合法性
   * @throws CertApiException 非法算法
   */
  private boolean checkHashAlg(final String hash) throws CertApiException {
    // Rejects hash and key combinations: SM3 with an RSA key, and SHA256 or SHA1 (any case) with
    // an SM2 key. The final check also rejects the exact string "SHA256" for every key type, so it
    // applies to RSA keys as well. Returns true whenever no exception is thrown.
    if (hash.equalsIgnoreCase("SM3") && "RSA".equals(publicKeyAlg())) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    if ((hash.equalsIgnoreCase("SHA256") || hash.equalsIgnoreCase("SHA1")) 
        && "SM2".equals(publicKeyAlg())) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    // 凡遇到SHA256,抛出异常
    if (hash.equals("SHA256")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    return true;
  }

  /**
   * 转换对称算法定义
   * @param symmAlg 对称算法名称
   * @return 对称算法OID
   * @throws CertApiException 不支持的算法
   */
  private ASN1ObjectIdentifier convSymmAlg(final String symmAlg) throws CertApiException {
    // Maps a case-insensitive name to a CMS content-encryption OID. "DES" and "3DES" both select
    // triple-DES CBC, "AES" selects 128-bit AES CBC, and any other name throws.
    ASN1ObjectIdentifier algId = null;
    if (symmAlg.equalsIgnoreCase("AES")) {
      algId = CMSAlgorithm.AES128_CBC;
    } else if (symmAlg.equalsIgnoreCase("SM4")) {
      algId = GMObjectIdentifiers.sms4_cbc;
    } else if (symmAlg.equalsIgnoreCase("DES")) {
      algId = CMSAlgorithm.DES_EDE3_CBC;
    } else if (symmAlg.equalsIgnoreCase("3DES")) {
      algId = CMSAlgorithm.DES_EDE3_CBC;
    } else {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    return algId;
  }

  /**
   * 获取证书中CRL访问 URLs
   *
   * @return CDP (CRL Distribution Point) 访问的URI列表
   * @throws CertApiException 提取过程失败
   */
  private String[] crlUrls() throws CertApiException {
    final byte[] ext = cert.getExtensionValue("2.5.29.31");
    // 查找到证书不含扩展项CdpExt
    if (ext == null) {
      return new String[0];
    }

    try {
      final ASN1InputStream itemV = new ASN1InputStream(ext);
      final CRLDistPoint cdp = CRLDistPoint.getInstance(
          ASN1Sequence.getInstance(((ASN1OctetString) itemV.readObject()).getOctets()));

      if (cdp == null) {
        return null;
      }

      final DistributionPoint[] points = cdp.getDistributionPoints();

      // 查找到扩展项CdpExt为空
      if (points.length == 0) {
        return new String[0];
      }

      final List<String> uriList = new ArrayList<String>();

      for (DistributionPoint point : points) {
        // 取分发点名称
        final DistributionPointName dpn = point.getDistributionPoint();
        // Only a fullName distribution point (type 0) carries GeneralNames. Points given as a name
        // relative to the issuer are skipped.
        if (dpn.getType() != 0) {
          continue;
        }

        // 记录uri列表
        final GeneralNames generals = GeneralNames.getInstance(dpn.getName());
        final GeneralName[] names = generals.getNames();
        if (names.length == 0) {
          return new String[0];
        }

        // 查找所有uri
        for (GeneralName genname : names) {
          switch (genname.getTagNo()) {
          // Tag 6 is uniformResourceIdentifier. Other name forms, such as directory names, are
          // ignored, so only URLs are collected.
          case 6:
            uriList.add(genname.getName().toString());
            break;
          default:
            continue;
          }
        }
      }

      // Results keep the order of the distribution points and their names, which is why crlUrl can
      // treat element 0 as the first listed URL.
      return uriList.toArray(new String[uriList.size()]);

    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_STREAM, e);
    }
  }

  /**
   * 获取证书keyuasge值（位掩码值）
   *
   * @return 密钥用法的位掩码值
   */
  private int doKeyUsage() {
    // getKeyUsage indexes bits in ASN.1 order: 0 is digitalSignature and 8 is decipherOnly. It
    // returns null when the extension is absent, which maps to 0 here and to an empty list in
    // keyUsage.
    final boolean[] keyUsage = cert.getKeyUsage();
    if (keyUsage == null) {
      return 0;
    }

    final boolean[] keyUsageflags = new boolean[keyUsage.length];
    for (int i = 0; i < keyUsage.length; i++) {
      // Reverses the array so that, for the usual nine-element array, index 0 holds decipherOnly
      // and index 8 holds digitalSignature.
      keyUsageflags[i] = keyUsage[keyUsage.length - i - 1];
    }
    int value = 0;
    for (int i = 0; i < keyUsageflags.length; i++) {
      if (keyUsageflags[i]) {
        // 位下标减一；最低位decipherOnly对应0x8000
        int bit = i - 1;
        if (bit < 0) {
          bit = 15;
        }
        // Trace for nine flags: digitalSignature is reversed index 8, giving 1<<7 = 0x80.
        // encipherOnly is index 1, giving 1<<0 = 0x01. decipherOnly is index 0, and bit -1 becomes
        // 15, giving 0x8000. These are the masks keyUsage tests.
        value |= (1 << bit);
      }
    }
    return value;
  }

  /**
   * 对数据进行签名
   *
   * @param msg 待签名数据二进制
   * @param hash 指定hash算法
   * @param calc 签名摘要计算接口实现
   * @param addSignerCert 是否包含签名者证书
   * @param addOriginalData 是否包含原文
   * @param isSm2 是否按SM2方式制作签名
   * @return 指定格式签名后数据二进制
   * @throws CertApiException 签名过程失败
   */
  private byte[] doSign(final byte[] msg, final String hash, final ContentSigner calc, 
      final boolean addSignerCert, final boolean addOriginalData, final boolean isSm2)
      throws CertApiException {
    try {
      // Builds one signer from the given ContentSigner and this certificate, so the resulting
      // signedData always has exactly one SignerInfo. isSm2 is passed through to CertUtils to
      // select the SM2 form.
      final SignerInfoGenerator signerInfoGen = CertUtils.buildSignerInfo(cert, calc, hash, isSm2);
      final List<SignerInfoGenerator> signerInfoGenerators = new ArrayList<SignerInfoGenerator>();
      signerInfoGenerators.add(signerInfoGen);

      List<X509CertificateHolder> addCerts = null;
      // When requested, the certificate is re-encoded into a BouncyCastle holder and embedded in
      // the signedData certificate set.
      if (addSignerCert) {
        addCerts = new ArrayList<X509CertificateHolder>();
        addCerts.add(new X509CertificateHolder(cert.getEncoded()));
      }
      // addOriginalData decides whether the message is embedded (attached) or left out (detached).
      // The CMS structure is always serialized as DER.
      return CertUtils.buildSignedData(msg, signerInfoGenerators, addCerts, null, 
              addOriginalData).getEncoded("DER");
    } catch (OperatorCreationException e) {
      throw new CertApiException(TCAErrCode.ERR_OPERATORCREATION, e);
    } catch (CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    } catch (CMSException e) {
      throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, e);
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_STREAM, e);
    } catch (RuntimeException e) {
      // A runtime exception's message is parsed as an unsigned hexadecimal error code, and that
      // code becomes the CertApiException code.
      throw new CertApiException(Integer.parseUnsignedInt(e.getMessage(), 16));
    }
  }

  /**
   * 解析证书
   *
   * @param in 待解析的证书
   * @throws CertApiException 解析过程或证书无效
   */
  private void init(final byte[] in) throws CertApiException {
    // Parsing happens before the licence check, so malformed input fails in CertUtils before the
    // issuer is examined.
    this.cert = CertUtils.parseCertificate(in);

    if (!licMgr.isIssuerTrusted(this.cert)) {
      throw new CertApiException(TCAErrCode.ERR_CERT_UNLIC);
    }
  }

  /**
   * 修改证书PIN码
   *
   * @param oldPin 现用证书PIN码
   * @param newPin 更换证书PIN码
   * @throws CertApiException 现用PIN码验证失败
   */
  public void changePin(final String oldPin, final String newPin) throws CertApiException {
    // Obtains the private-key handle for this certificate; the PIN change is carried out by that
    // handle.
    final KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);

    // 检测并清除cache中非当前密码的缓存信息
    if (PinCache.clearPinIfMismatch(cert, oldPin)) {
      // The old PIN is checked against the key only when PinCache reports a mismatch. A cached
      // matching hash skips this native verification.
      final boolean verified = key.verifyString(oldPin);
      if (!verified) {
        throw new CertApiException(TCAErrCode.ERR_NEED_VERIFY_PIN);
      }

      // 缓存当前pin密码
      PinCache.putPinHash(cert, oldPin);
    }

    try {
      // The key store receives hex-encoded SHA-1 digests of the UTF-8 PINs, never the PINs
      // themselves. The cache is updated to the new PIN only after storeCertificate returns.
      final String keyId = CertUtils.toHexString(CertUtils.sha1Digest(newPin.getBytes("utf-8")));
      final String oldPas = CertUtils.toHexString(CertUtils.sha1Digest(oldPin.getBytes("utf-8")));
      key.storeCertificate(oldPas, keyId);
      PinCache.putPinHash(cert, newPin);
    } catch (CertApiException e) {
      // Library errors keep their own code; any other failure, such as an encoding error, is
      // reported as ERR_STR_ENCODING.
      throw e;
    } catch (Exception e) {
      throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
    }
  }

  /**
   * 获取证书对应的CRL查询Url列表中的第一项   
   *
   * @return CRL查询URL列表第一个元素的字符串，无查询URL信息时返回null
   * @throws CertApiException 查询或转换过程失败
   */
  public String crlUrl() throws CertApiException {
    final String[] urls = this.crlUrls();
    // Covers both a null result (unparsable distribution point) and an empty one, so callers get
    // null rather than an exception when no URL exists.
    if (urls == null || urls.length == 0) {
      return null;
    }

    return urls[0];
  }

  /**
   * 用证书对应的私钥解密原始数据
   * 
   * @param plainText 密文二进制流
   * @return 解密后明文二进制数组
   * @throws CertApiException 发生错误
   */
  public byte[] decryptRaw(final byte[] plainText) throws CertApiException {
    // The argument is handed to the handle's signBytes and the handle's output is returned
    // unchanged.
    final KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);
    final byte[] result = key.signBytes(plainText);
    return result;
  }

  /**
   * 删除设备中证书及密钥对信息
   * 
   * @throws CertApiException 发生错误
   */
  public void delete() throws CertApiException {
    KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);
    // release on the handle removes the key pair and certificate from the device, per this
    // method's contract.
    key.release();
  }

  /**
   * 数据加密，格式为p7；SM2证书采用SM4算法，其他证书采用3DES算法
   *
   * @param in 需加密数据
   * @return 加密后数据二进制
   * @throws CertApiException 加密过程失败
   */
  public byte[] encryptP7(final byte[] in) throws CertApiException {
    // Default cipher: SM4 for SM2 keys, 3DES for all other keys. Explicit choices go through the
    // two-argument overload.
    String encryptNam = "3DES";
    if (publicKeyAlg().equalsIgnoreCase("SM2")) {
      encryptNam = "SM4";
    }
    return encryptP7(in, encryptNam);
  }

  /**
   * 用证书公钥加密原始数据
   * 
   * @param plain 明文二进制数组
   * @return 密文二进制流
   * @throws CertApiException 发生错误
   */
  public byte[] encryptRaw(final byte[] plain) throws CertApiException {
    // 对于RSA证书,检查明文长度是否满足体制下公钥长度可支持的最大长度;
    // SM2证书不做检查
    if (publicKeyAlg().equalsIgnoreCase("RSA") && plain.length > (publicKeySize() / 8 - 11)) {
      // 11 bytes is the PKCS#1 v1.5 padding overhead. For a 2048-bit modulus the limit is 2048/8 -
      // 11 = 245 bytes, so 246 bytes is rejected here. No length limit is checked for SM2.
      throw new CertApiException(TCAErrCode.ERR_PLAIN_RUNAWAY);
    }

    Cipher casym = null;
    // Any key whose algorithm is not RSA is treated as SM2.
    if (cert.getPublicKey().getAlgorithm().equalsIgnoreCase("RSA")) {
      casym = CertUtils.newRsaCipher();
    } else {
      casym = CertUtils.newSm2Cipher();
    }

    try {
      // Mode 1 is Cipher.ENCRYPT_MODE. The whole input is encrypted in one doFinal call, which is
      // why the length check above matters for RSA.
      casym.init(1, cert.getPublicKey());
      return casym.doFinal(plain);
    } catch (IllegalBlockSizeException e) {
      throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, e);
    } catch (InvalidKeyException e) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
    } catch (BadPaddingException e) {
      throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, e);
    }
  }

  /**
   * 获取证书拓展密钥用法
   *
   * @return 扩展密钥用法
   * @throws CertApiException 证书解析失败
   */
  public String[] extededKeyUsage() throws CertApiException {
    try {
      final List<String> extUses = cert.getExtendedKeyUsage();
      if (extUses == null || extUses.size() == 0) {
        return new String[0];
      }

      final List<String> result = new ArrayList<String>();
      for (String item : extUses) {
        // Unrecognised OIDs are skipped silently. A certificate that lists only unknown OIDs
        // yields an empty array, not an exception.
        if (_extendedKeyUsageMap.get(item) != null) {
          result.add(_extendedKeyUsageMap.get(item));
        }
      }

      return result.toArray(new String[result.size()]);
    } catch (CertificateParsingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_PARSINGERR, e);
    }
  }

  /**
   * 获取颁发者名字，该名字是“CN=x, O=org, ST=prov, C=cn”格式中，字段用逗号分割
   *
   * @return 证书颁发者名称字符串
   */
  public String issuer() {
    return cert.getIssuerDN().toString();
  }

  /**
   * 获取证书的密钥用法名称列表
   *
   * @return 密钥使用目的字符串
   */
  public String[] keyUsage() {
    // Bit layout comes from doKeyUsage: 0x80 is digitalSignature down to 0x01 encipherOnly, and
    // 0x8000 is decipherOnly.
    final int val = doKeyUsage();
    if (val == 0) {
      return new String[0];
    }

    final List<String> usageList = new ArrayList<String>();
    if ((val & 0x80) != 0) {
      usageList.add("digitalSignature");
    }
    if ((val & 0x40) != 0) {
      usageList.add("nonRepudiation");
    }
    if ((val & 0x20) != 0) {
      usageList.add("keyEncipherment");
    }
    if ((val & 0x10) != 0) {
      usageList.add("dataEncipherment");
    }
    if ((val & 8) != 0) {
      usageList.add("keyAgreement");
    }
    if ((val & 4) != 0) {
      usageList.add("keyCertSign");
    }
    if ((val & 2) != 0) {
      usageList.add("cRLSign");
    }
    if ((val & 1) != 0) {
      usageList.add("encipherOnly");
    }
    if ((val & 0x8000) != 0) {
      usageList.add("decipherOnly");
    }
    // 0x40 is tested twice on purpose, so a set bit yields both nonRepudiation and its alias
    // contentCommitment in the list.
    if ((val & 0x40) != 0) {
      usageList.add("contentCommitment");
    }

    return usageList.toArray(new String[usageList.size()]);
  }

  /**
   * 获取证书过期时间
   *
   * @return 证书的过期时间
   */
  public Date notAfter() {
    return this.cert.getNotAfter();
  }

  /**
   * 获取证书生效时间
   *
   * @return 证书的生效时间
   */
  public Date notBefore() {
    return this.cert.getNotBefore();
  }

  /**
   * 获取证书公钥算法
   *
   * @return 公钥算法字符串
   */
  public String publicKeyAlg() {
    return cert.getPublicKey().getAlgorithm();
  }

  /**
   * 获取公钥长度
   *
   * @return 公钥比特长度
   */
  public int publicKeySize() {
    final PublicKey pk = cert.getPublicKey();

    if (pk instanceof RSAKey) {
      // Size is the modulus bit length for RSA and the prime p bit length for DSA and DH.
      return ((RSAKey) pk).getModulus().bitLength();
    }
    if (pk instanceof DSAKey) {
      return ((DSAKey) pk).getParams().getP().bitLength();
    }
    if (pk instanceof DHKey) {
      return ((DHKey) pk).getParams().getP().bitLength();
    }
    if ("SM2".equals(pk.getAlgorithm())) {
      // SM2 keys are reported as a fixed 256 bits. Any other key type, such as a non-SM2 EC key,
      // returns -1.
      return 256;
    }
    return -1;
  }

  /**
   * 证书的序列号
   * @return 序列号的大写的16进制字符串，本函数不带“0x”、“：”等格式的冗余标识
   */
  public String serialNumber() {
    // BigInteger.toByteArray is two's complement, so a serial with its top bit set gains a leading
    // zero byte; for example serial 0x80 renders as "0080".
    return Hex.toHexString(cert.getSerialNumber().toByteArray()).toUpperCase();
  }

  /**
   * 获取签名算法
   *
   * @return 签名算法字符串
   */
  public String signAlg() {
    return cert.getSigAlgName();
  }

  /**
   * 利用证书对象对登录数据包装后签名
   *
   * @param userId 用户标识
   * @return 对形如“LOGONDATA:userid”的数据所做签名的base64编码字符串
   * @throws CertApiException 签名或编解码过程失败
   */
  public String signLogondata(final String userId) throws CertApiException {
    // For example userId "alice" signs the UTF-8 bytes of "LOGONDATA:alice" as attached PKCS#7 and
    // returns the DER result base64-encoded.
    final String wrapRaw = "LOGONDATA:" + userId;
    try {
      final byte[] rawBytes = wrapRaw.getBytes("UTF-8");
      final byte[] sig = signP7(rawBytes);
      final String sigBase64 = CertUtils.encodeBase64(sig);
      return sigBase64;
    } catch (UnsupportedEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
    }
  }

  /**
   * 利用关联的私钥进行数字签名
   *
   * @param in 需签名的原始数据
   * @return 遵循PKCS#7格式的签名数据
   * @throws CertApiException 签名过程失败
   */
  public byte[] signP7(final byte[] in) throws CertApiException {
    return signP7(in, true);
  }

  /**
   * 利用关联的私钥进行数字签名，RSA证书采用SHA1，其他证书采用SM3
   *
   * @param in 需签名的原始数据
   * @return 签名数据二进制
   * @throws CertApiException 签名过程失败
   */
  public byte[] signRaw(final byte[] in) throws CertApiException {
    // 根据算法选择签名算法
    String hashAlg = "SM3";
    if (publicKeyAlg().equalsIgnoreCase("RSA")) {
      hashAlg = "SHA1";
    }
    return signRaw(in, hashAlg);
  }

  /**
   * 获取主题名字，该名字是“CN=x, O=org, ST=prov, C=cn”格式中，字段用逗号分割
   *
   * @return 主题名称字符串
   */
  public String subject() {
    return cert.getSubjectDN().toString();
  }

  /**
   * 以base64编码字符串的方式返回证书内容
   *
   * @return 二进制的证书内容以base64编码的字符串形式
   * @throws CertApiException 证书编码失败
   */
  public String toBase64() throws CertApiException {
    try {
      final String b64 = CertUtils.encodeBase64(cert.getEncoded());
      return b64;
    } catch (CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
    }
  }

  /**
   * 校验证书的可用性
   *
   * @return 当前时间证书是否可用
   * @throws CertApiException 证书无效
   */
  public boolean verify() throws CertApiException {
    // Checks against the current clock. The method either returns true or throws.
    return this.verify(new Date());
  }

  /**
   * 验证指定证书口令与证书私钥口令是否一致
   *
   * @param keypwd 证书私钥口令
   * @return 验证结果
   * @throws CertApiException 验证过程失败
   */
  public boolean verifyPin(final String keypwd) throws CertApiException {
    // 检测并清除cache中非当前密码的缓存信息
    if (!PinCache.clearPinIfMismatch(cert, keypwd)) {
      return true;
    }

    final KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);
    final boolean success = key.verifyString(keypwd);
    // Only a successful verification is cached, so a wrong PIN is re-checked against the key on
    // every call.
    if (success) {
      // 缓存当前pin密码
      PinCache.putPinHash(cert, keypwd);
    }
    return success;
  }

  /**
   * 采用证书公钥验证签名（RSA证书采用SHA1，其他证书采用SM3），数据是原始数据，不含摘要
   * @param data 待签名数据二进制
   * @param sig 数据对应签名二进制
   * @return 签名结果
   * @throws CertApiException 验证过程失败或数据错误
   */
  public boolean verifyRaw(final byte[] data, final byte[] sig) throws CertApiException {
    // Null checks happen before the algorithm choice, so a null input never reaches the key.
    if (data == null || sig == null) {
      throw new CertApiException(TCAErrCode.ERR_PARAMETER);
    }

    // 根据算法选择签名算法
    String hashAlg = "SM3";
    if (publicKeyAlg().equalsIgnoreCase("RSA")) {
      hashAlg = "SHA1";
    }
    return verifyRaw(data, sig, hashAlg);
  }


  /**
   * 利用关联的私钥进行数字签名
   *
   * @param in 需签名数据
   * @param redundant true输出原文和证书，false只输出签名
   * 默认hash算法：RSA证书为SHA1，其他证书为SM3
   * @return 消息摘要的数字签名值，遵循PKCS#7的"signedData"格式
   * @throws CertApiException 签名过程失败
   */
  public byte[] signP7(final byte[] in, final boolean redundant) 
      throws CertApiException {
    // 根据算法选择签名算法
    String hashAlg = "SM3";
    if (publicKeyAlg().equalsIgnoreCase("RSA")) {
      hashAlg = "SHA1";
    }
    return signP7(in, redundant, hashAlg);
  }


  /**
   * 验证证书的可用性
   *
   * @param d 检测时间
   * @return 某时点证书是否可用
   * @throws CertApiException 证书无效
   */
  public boolean verify(final Date d) throws CertApiException {
    try {
      // checkValidity throws when d is outside the validity window. Not-yet-valid and expired map
      // to different error codes, and the method never returns false.
      this.cert.checkValidity(d);
    } catch (CertificateNotYetValidException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_NOTYETVALID, e);
    } catch (CertificateExpiredException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_EXCEPTION, e);
    }

    return true;
  }

  /**
   * encryptP7重载,采用指定算法加密 支持算法：AES，DES，3DES，SM4，SM1不支持
   * @param in 需加密数据
   * @param encryptAlg 算法名称
   * @return 指定算法加密后数据二进制
   * @throws CertApiException 加密过程失败
   */
  public byte[] encryptP7(final byte[] in, final String encryptAlg)
      throws CertApiException {
    // SM1 is rejected explicitly before conversion; every other unsupported name is rejected by
    // convSymmAlg.
    if (encryptAlg.equalsIgnoreCase("SM1")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    final ASN1ObjectIdentifier symmAlg = convSymmAlg(encryptAlg);

    try {
      // Envelopes the data for this certificate's public key as recipient, using the chosen
      // symmetric cipher.
      return CertUtils.envelope(in, this.cert, symmAlg);
    } catch (final CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    } catch (final CMSException e) {
      throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, e);
    }
  }

  /**
   * 数字签名 按照指定hash算法做摘要 支持算法：SHA1（RSA支持），SM3（SM2支持）
   * @param in 需签名数据二进制
   * @param hash 签名所用hash算法
   * @return 签名数据二进制
   * @throws CertApiException 签名过程失败
   */
  public byte[] signRaw(final byte[] in, final String hash) throws CertApiException {
    // TextUtils.isEmpty treats both null and "" as missing.
    if (TextUtils.isEmpty(hash) || in == null) {
      throw new CertApiException(TCAErrCode.ERR_PARAMETER);
    }

    // 检查签名算法合法性
    checkHashAlg(hash);

    final KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);
    // DigestSigner acts as a ContentSigner over the private-key handle. Data written to its stream
    // is hashed with the given algorithm, and getSignature returns the signature.
    final DigestSigner signer = new DigestSigner(key, hash);

    try {
      signer.getOutputStream().write(in);
      return signer.getSignature();
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_STREAM, e);
    } catch (RuntimeException e) {
      // As in doSign, the runtime exception's message is read as a hexadecimal error code.
      throw new CertApiException(Integer.parseUnsignedInt(e.getMessage(), 16));
    }
  }

  /**
   * 生成PKCS#7签名
   *
   * @param in 需要打包签名的数据
   * @param redundant true输出原文和证书，false只输出签名
   * @param hashAlg 做摘要使用的算法
   * @return 签名数据二进制
   * @throws CertApiException 过程失败
   */
  public byte[] signP7(final byte[] in, final boolean redundant, final String hashAlg)
      throws CertApiException {

    // Rejects the hash before any key lookup, so an invalid combination fails without touching the
    // device.
    checkHashAlg(hashAlg);

    // 根据算法判断是RSA签名还是SM2签名
    boolean isSm2 = false;
    if (publicKeyAlg().equalsIgnoreCase("SM2")) {
      isSm2 = true;
    }

    // 根据本地参数signQ7设置签名方式
    if (!CertConfig.getInstance().isPropertyTrue("signQ7")) {
      isSm2 = false;
    }

    final KeyHandle key = (KeyHandle) keyMgr.getPrivateKey(cert);
    final ContentSigner dc = new DigestSigner(key, hashAlg);
    // The signer certificate is always embedded (true). redundant only decides whether the
    // original data is attached.
    final byte[] signResult =
        this.doSign(in, hashAlg, dc, true, redundant, isSm2);

    return signResult;
  }

  /**
   * 根据提供的hash算法实现验签，数据是原始数据，不含摘要
   * @param txt 待签名数据二进制
   * @param signature 数据对应签名
   * @param hash 签名hash算法 支持算法：SHA1（RSA支持），SM3（SM2支持）
   * @return 签名结果
   * @throws CertApiException 验证过程失败或数据错误
   */
  public boolean verifyRaw(final byte[] txt, final byte[] signature, final String hash)
      throws CertApiException {
    if (txt == null || signature == null || TextUtils.isEmpty(hash)) {
      throw new CertApiException(TCAErrCode.ERR_PARAMETER);
    }

    // 检查签名算法合法性
    checkHashAlg(hash);

    final PublicKey pk = this.cert.getPublicKey();

    try {
      // For SM2 keys an SM3 signature engine is used regardless of the hash argument, which has
      // already passed checkHashAlg. Other keys use the engine named by hash.
      if (publicKeyAlg().equals("SM2")) {
        final Signature sm2Cipher = CertUtils.newSignature("SM3");
        sm2Cipher.initVerify(pk);
        sm2Cipher.update(txt);
        return sm2Cipher.verify(signature);
      }
      final Signature verifier = CertUtils.newSignature(hash);
      verifier.initVerify(pk);
      verifier.update(txt);
      return verifier.verify(signature);
    } catch (InvalidKeyException e) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
    } catch (SignatureException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_SIGNATRUE, e);
    }
  }

}
