/*
 * Wraps one named certificate provider held by the shared CertProviderRegistry and offers listing,
 * request generation and installation on it. Instances come only from byName or byCert, which
 * first check the name against listStore. Static methods scan every provider in the order
 * listStore returns them. Listings pass each certificate through LicenseVerifier.verifyIssuer
 * before wrapping it as a Certificate. Certificate replacement parses a key=value&... wrap string
 * into a cipher name, a sealed session key, an IV and an encrypted private key before handing them
 * to the registry.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.cms.CMSAlgorithm;

/*
 * 证书集合的相关操作
 * 由证书集合组成证书库，CertStore实例化1个证书库，
 * 一个证书库包含多个证书，可分别根据颁发者和密钥用法把证书库分为多个证书集合
 * （密钥用法对数字证书的使用环境加以限制）
 * 证书主要用于CSR请求生成，CSR上传和安装
 * */

@Keep
public final class CertStore {
    /**
     * Both singletons are fetched once when the class loads and are shared by every instance and
     * every static method.
     */
    private static LicenseVerifier licMgr = LicenseVerifier.getInstance();
    private static CertProviderRegistry keyMgr = CertProviderRegistry.getInstance();


    /**
     * Provider name passed to every registry call; it is set only by the private constructor.
     */
    private String certStoreName = null;

    private CertStore(String csn) {
        this.certStoreName = csn;
    }

    public String getCertStoreName() {
        return certStoreName;
    }

    /**
     * 对证书集合中的证书进行过滤，选出满足条件的证书，并存放到新的证书集合中
     * @return 证书集合
     */
    public CertSet listCerts() throws CertApiException {
        // Only certificates accepted by verifyIssuer appear, so the result may be smaller than
        // what the provider holds.
        List<Certificate> crtSet = CertStore.doListCerts(certStoreName);
        return new CertSet(crtSet.toArray(new Certificate[crtSet.size()]));
    }

    /**
     * 根据不同的公钥算法来生成不同的证书请求
     * 支持RSA、SM2
     * @param algorithm 算法名称
     * @param csrPin 请求PIN码
     * @return 证书请求
     * @throws CertApiException  
     */
    public Csr genCsr(String algorithm, String csrPin) throws CertApiException {
        return genCsr(algorithm, "CN=topca", csrPin);
    }

    /**
     * 使用SM2算法生成证书请求
     * @return 证书请求
     * @throws CertApiException
     */
    public Csr genCsr(String csrPin) throws CertApiException {
        return genCsr("SM2", "CN=topca", csrPin);
    }

    /**
     * 根据不同的公钥算法来生成不同的证书请求
     * 支持RSA、SM2
     * @param algorithm 公钥算法
     * @param hint 使用者说明
     * @param csrPin 请求的PIN码
     * @return 证书请求
     * @throws CertApiException
     */
      public  Csr genCsr(String algorithm, String hint, String csrPin) throws CertApiException {
          // Chooses the hash and key length from the algorithm name, ignoring case: SM2 gives
          // SM3/256, RSA1024 gives SHA1/1024 and RSA2048 gives SHA1/2048. Any other name falls
          // back to SM3/256, while the name itself is still passed on unchanged.
          String hashAlgoritm = null;
          int keylen = 0;
          if (algorithm.equalsIgnoreCase("SM2")) {
              hashAlgoritm = "SM3";
              keylen = 256;
          } else if (algorithm.equalsIgnoreCase("RSA1024")) {
              hashAlgoritm = "SHA1";
              keylen = 1024;
          } else if (algorithm.equalsIgnoreCase("RSA2048")) {
              hashAlgoritm = "SHA1";
              keylen = 2048;
          } else {
              hashAlgoritm = "SM3";
              keylen = 256;
          }

          // The registry returns the request text, which is wrapped as a Csr.
          String csr = keyMgr.signData(certStoreName, hint, algorithm, keylen, hashAlgoritm, csrPin);
          return new Csr(csr);
    }

    /*
    说明：
    根据不同的公钥算法生成证书请求，但不返回请求内容。 支持RSA、SM2
    参数：
    algorithm：公钥算法
    hint：使用者说明
    csrPin：请求PIN码
    返回值：
    String：固定的字符串
     */
    public String gentest(String algorithm, String hint, String csrPin) throws CertApiException {
        String hashAlgoritm = null;
        int keylen = 0;
        if (algorithm.equalsIgnoreCase("SM2")) {
            hashAlgoritm = "SM3";
            keylen = 256;
        } else if (algorithm.equalsIgnoreCase("RSA1024")) {
            hashAlgoritm = "SHA1";
            keylen = 1024;
        } else if (algorithm.equalsIgnoreCase("RSA2048")) {
            hashAlgoritm = "SHA1";
            keylen = 2048;
        } else {
            hashAlgoritm = "SM3";
            keylen = 256;
        }

        String csr = keyMgr.signData(certStoreName, hint, algorithm, keylen, hashAlgoritm, csrPin);
        return "hahah";
    }

    /*
    说明：
    根据指定证书生成请求（支持SM2、RSA证书）， 主要用于证书更新。
    项参数：
    crt：指定证书
    返回值：
    Csr：证书请求
     */
     public Csr genCsr(Certificate crt) throws CertApiException {
         try {
             // Turns the certificate's Base64 DER form back into a java.security.cert object for
             // the registry call; a parse failure is reported as ERR_CONV_CERT.
             CertificateFactory cf = CertificateFactory.getInstance("X.509");
             ByteArrayInputStream bin = new ByteArrayInputStream(CertUtils.decodeBase64(crt.toBase64()));
             java.security.cert.Certificate macosCert = cf.generateCertificate(bin);
             String csr = keyMgr.getCertificateDigest(certStoreName, macosCert);
             return new Csr(csr);
         } catch (CertificateException e) {
             throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
         }
     }

    /*
    说明：
    根据证书集合产生相应的证书库
    参数：
    无
    返回值：
    CertStore：证书集合
     */
    public static CertSet listAllCerts() throws CertApiException {
        // Concatenates the filtered listings of every provider in listStore order, so a
        // certificate held by two providers appears twice.
        List<Certificate> crtSet = new ArrayList<>();
        String[] macosList = CertStore.listStore();
        for (String macosName : macosList) {
            crtSet.addAll(doListCerts(macosName));
        }
        return new CertSet(crtSet.toArray(new Certificate[crtSet.size()]));
    }

    /*
    说明：
    根据指定的证书生成相应的证书仓库
    参数：
    crt：指定证书
    返回值：
    CertStore：证书仓库
     */
     static public CertStore byCert(Certificate crt) throws CertApiException {
         // Only serial numbers are compared, ignoring case, so the first provider holding a
         // certificate with an equal serial is chosen.
         String ownSn = crt.serialNumber();
         String[] macosList = listStore();
         for (String macosName : macosList) {
             java.security.cert.Certificate[] x509Cert = keyMgr.getCertificates(macosName);
             for (java.security.cert.Certificate ca : x509Cert) {
                 Certificate tmp = null;
                 try {
                     // A certificate that cannot be encoded aborts the search with ERR_ENCODECERT
                     // rather than being skipped.
                     tmp = new Certificate(ca.getEncoded());
                 } catch (CertificateEncodingException e) {
                     throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
                 }
                 if (tmp.serialNumber().equalsIgnoreCase(ownSn)) {
                     return new CertStore(macosName);
                 }
             }
         }
         // Reached when no provider holds a matching certificate, including when no providers are
         // registered.
         throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
     }

    /*
    说明：
    根据指定微内核名称生成相应的证书仓库
    参数：
    coreName：微内核名称
    返回值：
    CertStore：证书仓库
     */
     static public CertStore byName(String coreName) throws CertApiException {
         String[] macosList = CertStore.listStore();
         for (String macosName : macosList) {
             // The comparison ignores case, but the new store keeps the caller's spelling, so
             // getCertStoreName may differ in case from the listed name.
             if (macosName.equalsIgnoreCase(coreName)) {
                 return new CertStore(coreName);
             }
         }
         throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
     }

    /*
     获取已经加载的所有微内核的名称.
    */
    static public String[] listStore() {
        return keyMgr.getProviderNames();
    }

    /*
    说明：
    根据秘钥Id获取证书
    参数：
    kIndex:秘钥Id
    返回值：
    证书
     */
     static public  String  getCertificateByKeyId(int kIndex) throws CertApiException, CertificateEncodingException {
         // Asks the providers in order for the certificate at the key index and returns the first
         // non-null one as Base64, or null when none has it; encoding errors propagate as
         // CertificateEncodingException.
         String[] macosList = CertStore.listStore();
         Certificate ca2 = null;
         for (String macosName : macosList) {
             java.security.cert.Certificate ca = keyMgr.getCertificate(macosName, kIndex);
             if (ca != null) {
                 ca2 = new Certificate(ca.getEncoded());
                 break;
             }
         }
            return ca2 != null ? ca2.toBase64() : null;
     }

    /*
    说明：
    安装新的证书
    参数：
    cert：新证书的内容
    返回值：
    Certificate：证书
     */
     static public Certificate installCert(Certificate cert) throws CertApiException {
         X509Certificate x509cert = CertUtils.parseX509(cert.toBase64());
         // Returns the same Certificate object when the registry reports success and null
         // otherwise, so callers must check for null.
         return keyMgr.updateCertificate(x509cert, true) == true ? cert : null;
     }

    /*
    说明：
    换证
    参数：
    oldCert：旧证书密文
    newCert：新证书密文
    wrapKey: UKEY加密密钥密文
    返回值：
    Certificate：证书
     */
    static public Certificate installCert(Certificate oldCert, Certificate newCert, String wrapKey) throws CertApiException {
        X509Certificate oldChain = CertUtils.parseX509(oldCert.toBase64());
        X509Certificate newChain = CertUtils.parseX509(newCert.toBase64());
        String encryptionAlgorithm = "";
        String seal = "";
        String IV = "";
        String encKey = "";

        // wrapKey is split on '&' into key=value pairs, and the value is everything after the
        // first '=', so "userIV=ab%3D" yields "ab%3D". encPrivateKeyUser and userSeal need the '='
        // right after the name, while userCipher and userIV are matched by prefix alone.
        // Unrecognised pairs are ignored, and later duplicates overwrite earlier ones.
        String[] userPassArray = wrapKey.split("&");
        for(String tmpWrapKey : userPassArray){
            String value = tmpWrapKey.substring(tmpWrapKey.indexOf("=") + 1, tmpWrapKey.length());
            if(tmpWrapKey.indexOf("encPrivateKeyUser=") == 0){
                encKey = value;
            }else if(tmpWrapKey.indexOf("userSeal=") == 0){
                seal = value;
            }else if(tmpWrapKey.indexOf("userCipher") == 0){
                encryptionAlgorithm = value;
            }else if(tmpWrapKey.indexOf("userIV") == 0){
                IV = value;
            }
        }
        PrivateKey key = null;

        try {
            // Each value is URL-decoded as UTF-8, and all but the cipher name are then
            // Base64-decoded, so "ab%3D" becomes "ab=" before Base64 decoding.
            key = keyMgr.replaceCertificate(oldChain, newChain, URLDecoder.decode(encryptionAlgorithm, "utf-8"), CertUtils.decodeBase64(URLDecoder.decode(seal, "utf-8")),
                                            CertUtils.decodeBase64(URLDecoder.decode(IV, "utf-8")), oldCert.publicKeyAlg(), CertUtils.decodeBase64(URLDecoder.decode(encKey, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so key stays null and the method returns null.
            e.printStackTrace();
        }

        // Success is judged only by the registry returning a private key; the key itself is not
        // handed back.
        return key != null ? newCert : null;
    }

    /*
    说明：
    用证书私钥解开会话密钥，再用会话密钥解密加密的私钥
    参数：
    wrapKey：包含encPrivateKeyUser、userSeal、userCipher、userIV的参数串
    cert：用于解开会话密钥的证书
    返回值：
    byte[]：解密后的私钥
     */
    private static byte[] decryptEncKey(String wrapKey, Certificate cert) throws CertApiException {
        // Parses the same key=value&... layout as installCert, but uses the values without URL
        // decoding.
        String[] userPassArray = wrapKey.split("&");
        String seal = "";
        String encryptionAlgorithm = "";
        String IV = "";
        String encKey = "";
        for(String tmpWrapKey : userPassArray){
            String value = tmpWrapKey.substring(tmpWrapKey.indexOf("=") + 1, tmpWrapKey.length());
            if(tmpWrapKey.indexOf("encPrivateKeyUser=") == 0){
                encKey = value;
            }else if(tmpWrapKey.indexOf("userSeal=") == 0){
                seal = value;
            }else if(tmpWrapKey.indexOf("userCipher") == 0){
                encryptionAlgorithm = value;
            }else if(tmpWrapKey.indexOf("userIV") == 0){
                IV = value;
            }
        }
        // The sealed value is opened through cert.decryptRaw to obtain the session key that keys
        // the content cipher.
        byte[] sessionKey = cert.decryptRaw(CertUtils.decodeBase64(seal));
        // Cipher names are compared ignoring case: AES selects AES-128-CBC, DES and DESEDE both
        // select triple-DES CBC, and any other name selects SM4 CBC.
        Cipher cipher = CertUtils.newContentCipher(encryptionAlgorithm.toUpperCase().equals("AES") ? CMSAlgorithm.AES128_CBC
                : encryptionAlgorithm.toUpperCase().equals("DES") ? CMSAlgorithm.DES_EDE3_CBC
                : encryptionAlgorithm.toUpperCase().equals("DESEDE") ? CMSAlgorithm.DES_EDE3_CBC : GMObjectIdentifiers.sms4_cbc,
                sessionKey, CertUtils.decodeBase64(IV));
        try {
            // Padding and block-size failures map to their own error codes so that callers can
            // tell them apart.
            return cipher.doFinal(CertUtils.decodeBase64(encKey));
        } catch (IllegalBlockSizeException e) {
            throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, e);
        } catch (BadPaddingException e) {
            throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, e);
        }
    }

    /**
     * 获取已安装的所有SM2或RSA证书列表.
     */
    static private List<Certificate> doListCerts(String macosName) throws CertApiException {
        // Certificates rejected by verifyIssuer are dropped silently, while one that fails to
        // encode aborts the whole listing with ERR_ENCODECERT.
        List<Certificate> crtSet = new LinkedList<>();
        java.security.cert.Certificate[] x509Cert = keyMgr.getCertificates(macosName);
        for (java.security.cert.Certificate ca : x509Cert) {
            try  {
                if (licMgr.verifyIssuer(ca)) {
                    crtSet.add(new Certificate(ca.getEncoded()));
                }
            } catch (CertificateEncodingException e) {
                throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
            }
        }
        return crtSet;
    }
    
    //根据PairsId获取KeyId
    public static int getKeyIDByPairsID() throws CertApiException {
        String[] macosList = CertStore.listStore();
        int kIndex = -1;
        // kIndex is overwritten on each pass, so the result is the certificate count of the last
        // provider listed, or -1 when there are no providers.
        for(String macosName : macosList){
            kIndex = keyMgr.getCertificateCount(macosName);
        }

        return kIndex;
    }

    //根据Certificate获取KeyId
    public static int getKeyIdByCertificate(Certificate cert) throws CertApiException {
        String[] macosList = CertStore.listStore();
        int kIndex = -1;
        for(String macosName : macosList){
            // Asks each provider for the certificate's key index and stops at the first
            // non-negative answer; -1 means no provider recognised it.
            X509Certificate x509cert = CertUtils.parseX509(cert.toBase64());
            kIndex = keyMgr.getKeyIndex(macosName, x509cert);
            if (kIndex >= 0) {
                break;
            }
        }

        return kIndex;
    }
}
