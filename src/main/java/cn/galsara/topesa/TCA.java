/*
 * Public entry point of the signing library. It offers algorithm name constants,
 * extended-key-usage OIDs, key-usage bit flags and a one-time configuration step. config loads the
 * JSON certificate configuration, checks the licence it contains and registers the key stores. It
 * then asks a provider for each key store to derive a device identifier from a seed built from the
 * device. That identifier is published in the static androidDevId.
 */
package cn.galsara.topesa;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 电子签名与验证服务接口
 */
@Keep
public final class TCA {

    /**
     * Stays "" until config finds a non-empty device id. With several key stores the last
     * non-empty id wins: stores yielding "x" then "" leave "x", while "x" then "y" leave "y".
     */
    public static String androidDevId = "";

    // 算法名称
    public static final String SM1  = "SM1";
    public static final String SM2  = "SM2";
    public static final String SM3  = "SM3";
    public static final String SM4  = "SM4";

    /**
     * Returned by getSoftVersion.
     */
    public static final String softVersion = "3.0.5";
    public static final String licenseVersion = "1.0.0.0";

    public static final String AES  = "AES";
    /**
     * DES3 and DESEDE are the same string, so either name selects triple DES.
     */
    public static final String DES3 = "3DES";
    public static final String DESEDE = "3DES";
    public static final String DES  = "DES";

    public static final String SHA1   = "SHA1";
    public static final String MD5 = "MD5";
    public static final String SHA256 = "SHA256";

    public static final String RSA1024 = "RSA1024";
    public static final String RSA2048 = "RSA2048";

    // 证书扩展密钥用法OID常量
    public static final String serverAuth            = "1.3.6.1.5.5.7.3.1";      //服务器的SSL/TLS连接认证
    public static final String clientAuth            = "1.3.6.1.5.5.7.3.2";      //客户端的SSL/TLS连接认证
    public static final String codeSigning           = "1.3.6.1.5.5.7.3.3";      //代码签名
    public static final String emailProtection       = "1.3.6.1.5.5.7.3.4";      //电子邮件保护（S/MIME）
    public static final String ipsecEndSystem        = "1.3.6.1.5.5.7.3.5";      //IPSec 终端系统
    public static final String ipsecTunnel           = "1.3.6.1.5.5.7.3.6";      //IPSec 隧道
    public static final String ipsecUser             = "1.3.6.1.5.5.7.3.7";      //IPSec 用户
    public static final String timeStamping          = "1.3.6.1.5.5.7.3.8";      //时间戳
    public static final String OCSPSigning           = "1.3.6.1.5.5.7.3.9";      //OCSP应答签名
    public static final String dvcs                  = "1.3.6.1.5.5.7.3.10";     //DVCS证书
    public static final String sbgpCertAAServerAuth  = "1.3.6.1.5.5.7.3.11";     //sbgpCertAAServerAuth
    public static final String scvpResponder         = "1.3.6.1.5.5.7.3.12";     //SCVP Responder
    public static final String eapOverPPP            = "1.3.6.1.5.5.7.3.13";     //EAP over PPP
    public static final String eapOverLAN            = "1.3.6.1.5.5.7.3.14";     //EAP over LAN
    public static final String scvpServer            = "1.3.6.1.5.5.7.3.15";     //SCVP Server
    public static final String scvpClient            = "1.3.6.1.5.5.7.3.16";     //SCVP Client
    public static final String ipsecIKE              = "1.3.6.1.5.5.7.3.17";     //IPSec IKE
    public static final String capwapAC              = "1.3.6.1.5.5.7.3.18";     //CAPWAP AC
    public static final String capwapWTP             = "1.3.6.1.5.5.7.3.19";     //CAPWAP WTP
    /**
     * Unlike the entries above, this OID sits outside the 1.3.6.1.5.5.7.3 purpose arc.
     */
    public static final String smartcardlogon        = "1.3.6.1.4.1.311.20.2.2";//微软智能卡登录

    // 证书密钥用法标志
    public static final int  digitalSignature    = 1 << 7;
    /**
     * The flags follow the X.509 KeyUsage bit order, counted from the high bit of the first byte,
     * with decipherOnly in the second byte at 1 << 15 = 32768. Combine them with OR; for example
     * digitalSignature | keyEncipherment = 128 + 32 = 160. contentCommitment is the same bit as
     * nonRepudiation.
     */
    public static final int  nonRepudiation      = 1 << 6;
    public static final int  contentCommitment   = nonRepudiation;
    public static final int  keyEncipherment     = 1 << 5;
    public static final int  dataEncipherment    = 1 << 4;
    public static final int  keyAgreement        = 1 << 3;
    public static final int  keyCertSign         = 1 << 2;
    public static final int  cRLSign             = 1 << 1;
    public static final int  encipherOnly        = 1 << 0;
    public static final int  decipherOnly        = 1 << 15;

    /**
     * 加载产品证书配置，校验许可并计算设备标识
     *
     * @param certsJsonString 产品证书配置信息
     * @throws CertApiException
     */
    public static void config(String certsJsonString, Context ctx) throws CertApiException {
        CertConfig certCfg = CertConfig.getInstance();
        certCfg.loadFromString(certsJsonString, ctx);
        List<KeyStoreConfig> keyStoreInfos = certCfg.getKeyStores();
        CertProviderRegistry reg = CertProviderRegistry.getInstance();
        // The licence is read from the configuration just loaded, so loadFromString must run
        // first.
        String sn = CertConfig.getInstance().getLicense();
        // The key stores are registered only after checkLicense returns.
        LicenseVerifier.getInstance().checkLicense(sn, ctx);
        reg.setKeyStores(keyStoreInfos);
        // The seed concatenates the ANDROID_ID setting and Build.SERIAL; each provider derives its
        // device id from this same seed.
        String seed = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.SERIAL;
        List<KeyStoreConfig> infos = keyStoreInfos;
        for (KeyStoreConfig info : infos) {
            NativeCertProvider prov = new NativeCertProvider(info);
            String devId = prov.getDeviceId(seed);
            if (!TextUtils.isEmpty(devId))
                androidDevId = devId;
        }
    }

    public static String getSoftVersion() {
        return softVersion;
    }
}
