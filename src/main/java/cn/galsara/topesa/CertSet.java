/*
 * Holds an ordered list of Certificate objects and narrows it through filters that each return a
 * new CertSet and leave the receiver unchanged, so filters can be chained, for example
 * forSign().byValidity(). Key-usage filtering turns usage names into bit masks through a shared
 * static table and keeps a certificate only when it has every requested bit. Every filter returns
 * an empty set, never null, when nothing matches.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
对证书集合的相关操作
 */
@Keep
public final class CertSet {
    
    private List<Certificate> certSet = new ArrayList<>();
    /**
     * Maps X.509 key-usage names to bits; contentCommitment shares 0x40 with nonRepudiation, and
     * decipherOnly is 0x8000, outside the low byte used by the other eight.
     */
    private final static Map<String,Integer> _keyUsageMap = new HashMap<>();

    static {
        _keyUsageMap.put("digitalSignature",   0x80);
        _keyUsageMap.put("nonRepudiation",     0x40);
        _keyUsageMap.put("keyEncipherment",    0x20);
        _keyUsageMap.put("dataEncipherment",   0x10);
        _keyUsageMap.put("keyAgreement",       0x08);
        _keyUsageMap.put("keyCertSign",        0x04);
        _keyUsageMap.put("cRLSign",            0x02);
        _keyUsageMap.put("encipherOnly",       0x01);
        _keyUsageMap.put("decipherOnly",     0x8000);
        _keyUsageMap.put("contentCommitment",  0x40);
    }

    /**
     * ORs together the bits of every name, and a single unknown name throws ERR_NOTFIND_KEYUSAGE
     * rather than being skipped. For {"digitalSignature","keyEncipherment"} the result is 0x80 |
     * 0x20 = 0xA0, and an empty array gives 0.
     */
    private int keyUsageStrArr2int(String[] s_arr) throws CertApiException {
        int kus = 0;
        for(String s: s_arr){
            if(_keyUsageMap.get(s)!=null)
                kus |= _keyUsageMap.get(s);
            else
                throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEYUSAGE);
        }

        return kus;
    }

    /**
     * Builds one Certificate per Base64 string, in array order; if any construction throws, the
     * exception propagates and no set is produced.
     */
    public CertSet(String[] b64CertSet) throws CertApiException {
        for(String b64cert: b64CertSet){
            certSet.add(new Certificate(b64cert));
        }
    }

    /**
     * 获取证书数量
     * @return 数量
     */
    public int size() {
        return certSet.size();
    }

    /**
     * 根据证书在集合中的位置获取对应证书
     * @param i 位置
     * @return 集合中的证书
     */
    public Certificate get(int i) {
        return certSet.get(i);
    }

    /**
     * 选择出所具备的签名能力的证书
     * @return 证书集合
     * @throws CertApiException
     */
    public CertSet forSign() throws CertApiException {
        return this.byKeyUsage(0x080);
    }

        /**
         * 选择出所具备的加密能力的证书
         * @return 证书集合
         * @throws CertApiException
         */
    public CertSet forEncrypt() throws CertApiException {
        return this.byKeyUsage(0x20);
    }


    /**
     * 选择出所在有效期内的证书
     * @return 证书集合
     */
    public CertSet byValidity() {
        return byValidity(new Date());
    }

    /**
     * 选择出在指定时间处于有效期内的证书
     * @param date 指定的时间
     * @return 证书集合
     */
    public CertSet byValidity(Date date) {
        List<Certificate> tmpset = new ArrayList<>();
        for (Certificate crt : certSet) {
            java.util.Date aTime, bTime;
            bTime = crt.notAfter();
            aTime = crt.notBefore();
            // Both comparisons are strict, so a certificate whose notBefore or notAfter equals the
            // given time is left out.
            if (aTime.before(date) && bTime.after(date)) {
                tmpset.add(crt);
            }
        }
        if (tmpset.size() == 0)
            return new CertSet();
        return new CertSet(tmpset.toArray(new Certificate[tmpset.size()]));
    }

   /**
    * 选择指定序列号的证书
    * @param hexSerial 序列号
    * @return 证书集合
    */
    public CertSet bySerialnumber(String hexSerial) {
        List<Certificate> tmpset = new ArrayList<>();
        for (int i = 0; i < certSet.size(); i++) {
            Certificate crt = this.get(i);
            // Serial numbers are compared as text ignoring case, so "0a1b" matches "0A1B".
            if (crt.serialNumber().equalsIgnoreCase(hexSerial))
                tmpset.add(crt);
        }

        if (tmpset.size() == 0)
            return new CertSet();
        return new CertSet(tmpset.toArray(new Certificate[tmpset.size()]));
    }

   /**
    * 选择指定主题的证书
    * @param subject 指定的主题
    * @return 证书集合  
     */
    public CertSet bySubject(String subject) {
        List<Certificate> tmpset = new ArrayList<>();
        for (int i = 0; i < certSet.size(); i++) {
            Certificate crt = this.get(i);
            // The argument is a regular expression that must match the whole subject string, so
            // "CN=abc" does not select "CN=abc,O=x", and characters such as '.' or '+' act as
            // regex syntax.
            if (crt.subject().matches(subject))
                tmpset.add(crt);
        }

        if (tmpset.size() == 0)
            return new CertSet();
        return new CertSet(tmpset.toArray(new Certificate[tmpset.size()]));
    }

   /**
    * 选择指定签发者的证书
    * @param issuer 签发者
    * @return 证书集合
    */
    public CertSet byIssuer(String issuer) {
        List<Certificate> tmpset = new ArrayList<>();
        for (int i = 0; i < certSet.size(); i++) {
            Certificate crt = this.get(i);
            // Uses the same whole-string regular-expression match as bySubject, applied to the
            // issuer.
            if (crt.issuer().matches(issuer))
                tmpset.add(crt);
        }

        if (tmpset.size() == 0)
            return new CertSet();
        return new CertSet(tmpset.toArray(new Certificate[tmpset.size()]));
    }

    /**
     * 根据证书的密钥用法，对证书进行过滤
     * @param kus 密钥用法 在java.security.cert.X509Certificate中定义如下：
     *            boolean[] 	getKeyUsage()
     *            返回表示key usage extension ( #getExtensionValue(String) )中指定的keyUsage字段的布尔数组。
     *            所有X.509证书（版本3及更高版本）中的密钥使用扩展都可能包含以下列表中的一个或多个名称：
     *            类型      描述
     *            --------- ---------------------
     *            digitalSignature        - 数字签名(0)
     *            nonRepudiation          - 内容承诺(1)
     *            keyEncipherment         - 密钥加密(2)
     *            dataEncipherment        - 数据加密(3)
     *            keyAgreement            - 密钥协议(4)
     *            keyCertSign             - 证书签名(5)
     *            cRLSign                 - CRL签名(6)
     *            encipherOnly            - 仅加密(7)
     *            decipherOnly            - 仅解密(8)
     * @return CertSet 证书集合
     */
    public CertSet byKeyUsage(String[] kus) throws CertApiException {
        return byKeyUsage(keyUsageStrArr2int(kus));
    }

    /*
    说明：
    根据证书的密钥用法，对证书进行过滤
    参数：
    kus: 密钥用法，其定义，参考String[]类型版本的byKeyUsage，其它包含的证书密钥用法集合。
    返回值：
    CertSet: 证书集合
     */
    public CertSet byKeyUsage(int kus) throws CertApiException {
        // A zero mask would match every certificate, since x & 0 == 0, so it is treated as
        // selecting nothing.
        if(kus==0){
            return new CertSet(); // 返回空证书集合
        }
        List<Certificate> tmpset = new ArrayList<>();
        for (int i = 0; i < certSet.size(); i++) {
            Certificate crt = this.get(i);
            // Each certificate's usage names are converted to bits again on every call, and a
            // certificate carrying a name missing from the table makes the whole filter throw.
            int x = this.keyUsageStrArr2int(crt.keyUsage());
            // Keeps the certificate only if all requested bits are present: with kus 0x80, a
            // certificate at 0xA0 passes because 0xA0 & 0x80 == 0x80, while one at 0x20 fails.
            if ((x & kus) == kus) {
                tmpset.add(crt);
            }
        }
        if (tmpset.size() == 0) {
            return new CertSet();
        }
        return new CertSet(tmpset.toArray(new Certificate[tmpset.size()]));
    }


    /**
     * The new set holds the same Certificate objects as the array.
     */
    public CertSet(Certificate[] crtSet) {
        Collections.addAll(this.certSet, crtSet);
    }
    private CertSet() {
    }
}
