/*
 * Defines the int codes the SDK puts in CertApiException, plus the one mapping for keystore
 * results. The SDK's own codes keep the top byte 0xFF and fall in low-byte bands 0x01-0x07,
 * 0x10-0x11, 0x20-0x26, 0x30-0x38, 0x40-0x43 and 0x50-0x5F.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

/*
CertApiException携带的错误码（异常信息为其16进制形式）。
SDK自身的错误为0xFF00xxxx，本地密钥库返回的错误码由genNativeRetCode映射为0xFE00xxxx。
 */
@Keep
public final class TCAErrCode {
    /**
     * Every code has the top bit set, so as a Java int each one is negative (ERR_PARAMETER is
     * -16777215), and a test such as code < 0 can't tell it from a mapped native code.
     */
    public static final int ERR_PARAMETER = 0xFF000001;
    public static final int ERR_INVALID_ALGPARAMET = 0xFF000002;
    public static final int ERR_STREAM = 0xFF000003;
    public static final int ERR_STR_ENCODING = 0xFF000004;
    public static final int ERR_JSON_PARSING = 0xFF000005;
    public static final int ERR_FILE_MKDIRS = 0xFF000006;
    public static final int ERR_DEVICE_ID = 0xFF000007;

    public static final int ERR_LICENSE = 0xFF000010;
    public static final int ERR_CERT_UNLIC = 0xFF000011;

    public static final int ERR_KEYSTORE_NAME = 0xFF000020;
    public static final int ERR_DUPLICATE_KSNAME = 0xFF000021;
    public static final int ERR_NOTFIND_PROVIDER = 0xFF000022;
    public static final int ERR_NOTFIND_CERTSTORE = 0xFF000023;
    public static final int ERR_NOFOUND_PRIKEY = 0xFF000024;
    public static final int ERR_NEED_VERIFY_PIN = 0xFF000025;
    public static final int ERR_INVALID_KEY = 0xFF000026;

    public static final int ERR_ENCODECERT = 0xFF000030;
    public static final int ERR_CERT_ENCODING = 0xFF000031;
    public static final int ERR_CONV_CERT = 0xFF000032;
    public static final int ERR_CERT_PARSINGERR = 0xFF000033;
    public static final int ERR_CERT_SIGNATRUE = 0xFF000034;
    public static final int ERR_CERT_NOTYETVALID = 0xFF000035;
    public static final int ERR_CERT_EXCEPTION = 0xFF000036;
    public static final int ERR_CERT_CSRTOPEM = 0xFF000037;
    public static final int ERR_NOTFIND_KEYUSAGE = 0xFF000038;

    public static final int ERR_ILLEGAL_BLOCK = 0xFF000040;
    public static final int ERR_BAD_PADDING = 0xFF000041;
    public static final int ERR_PLAIN_RUNAWAY = 0xFF000042;
    public static final int ERR_OPERATORCREATION = 0xFF000043;

    public static final int ERR_CONTENTTYPE = 0xFF000050;
    public static final int ERR_BAD_PKCS7TYPE = 0xFF000051;
    public static final int ERR_CMS_BADSIGN = 0xFF000052;
    public static final int ERR_GENERATE_ENVELOPDATA = 0xFF000053;
    public static final int ERR_DEC_PKCS7 = 0xFF000054;
    public static final int ERR_PKCS7_NOSIGNER = 0xFF000055;
    public static final int ERR_PKCS7_VERIFY_NOPLAIN = 0xFF000056;
    public static final int ERR_PKCS7_VERIFY_NOCERT = 0xFF000057;
    public static final int ERR_PKCS7_VERIFY_FAILD = 0xFF000058;
    public static final int ERR_PKCS7_ATTR_ERR = 0xFF000059;
    public static final int ERR_PKCS7_NOFOUND_CT = 0xFF00005A;
    public static final int ERR_PKCS7_NOFOUND_ST = 0xFF00005B;
    public static final int ERR_PKCS7_NOFOUND_MD = 0xFF00005C;
    public static final int ERR_PKCS7_MD_VERIFY = 0xFF00005D;
    public static final int ERR_PKCS7_NORECIPIENT = 0xFF00005E;
    public static final int ERR_PKCS7_DECRYPT_NOCERT = 0xFF00005F;

    private TCAErrCode() {
    }

    /**
     * 本地密钥库返回的非0错误码转换为SDK错误码
     */
    static int genNativeRetCode(int nativeCode) {
        // Keeps the low 24 bits and forces the top byte to 0xFE, so native codes never clash with
        // the 0xFF SDK codes. Example: 5 becomes 0xFE000005, -1 becomes 0xFEFFFFFF and 0x12345678
        // becomes 0xFE345678. Native codes that differ only in their top byte therefore collide.
        return 0xFE000000 | (nativeCode & 0x00FFFFFF);
    }
}
