/*
 * Parses a PKCS#10 certificate signing request from DER bytes or from base64 text (with or without
 * PEM armour) and holds the parsed CertificationRequest, which the other methods read. The held
 * request provides its subject name and its re-encoding as single-line base64 or as a PEM block
 * with 64-character lines. Parsing is done entirely by BouncyCastle, and the string form is
 * decoded with CertUtils before parsing.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

import java.io.IOException;

import org.bouncycastle.asn1.pkcs.CertificationRequest;

/**
 * <p>Title: Certificate Sign Request API </p>
 * 封装CSR相关API实现
 *
 */
@Keep
public final class Csr {
  // 首尾行标记，CSR可能带有CSR或证书的首尾行

  private static final String beginCsrMarker = "-----BEGIN NEW CERTIFICATE REQUEST-----";
  /**
   * Both certificate and CSR armour are accepted on input, while toPem always writes the CSR
   * armour.
   */
  private static final String endCsrMarker = "-----END NEW CERTIFICATE REQUEST-----";
  private static final String beginCertificateMarker = "-----BEGIN CERTIFICATE-----";
  private static final String endCertificateMarker = "-----END CERTIFICATE-----";

  private CertificationRequest csr;

  /**
   * @param reqStr 带PEM首尾行，或不带首尾行基于base64编码的CSR二进制流字符串
   * @throws CertApiException 解析过程或证书无效等
   */
  public Csr(final String reqStr) throws CertApiException {
    String reqb64 = reqStr;

    // 检测传入base64字符串首行标识，有则去除首尾行及换行
    if (reqStr.contains(beginCertificateMarker) || reqStr.contains(beginCsrMarker)) {
      reqb64 = reqb64.replaceAll(beginCertificateMarker, "");
      reqb64 = reqb64.replaceAll(endCertificateMarker, "");
      reqb64 = reqb64.replaceAll(beginCsrMarker, "");
      reqb64 = reqb64.replaceAll(endCsrMarker, "");
      reqb64 = reqb64.replaceAll("\r", "");
      reqb64 = reqb64.replaceAll("\n", "");
    }

    // 解析CSR
    final byte[] reqBytes = CertUtils.decodeBase64(reqb64);
    this.csr = CertificationRequest.getInstance(reqBytes);
  }

  /**
   * @param reqBytes CSR二进制
   * @throws CertApiException 解析过程或证书无效等
   */
  public Csr(final byte[] reqBytes) throws CertApiException {
    // 解析CSR
    this.csr = CertificationRequest.getInstance(reqBytes);
  }

  /**
   * 获取主题名字，该名字是“CN=x, O=org, ST=prov, C=cn”格式中，字段用逗号分割
   * @return 主题名称字符串
   */
  public String subject() {
    return this.csr.getCertificationRequestInfo().getSubject().toString();
  }

  /**
   * 以base64编码字符串的方式返回CSR内容，不含换行
   * @return 二进制的CSR内容以base64编码的字符串形式
   * @throws CertApiException 编码失败
   */
  public String toBase64() throws CertApiException {
    try {
      final String strB64 = CertUtils.encodeBase64(this.csr.getEncoded());
      return strB64;
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    }
  }

  /**
   * 以pem编码格式的字符串返回CSR内容，每行最大64个字符
   * @return PEM-CSR（带首尾行）
   * @throws CertApiException 编码失败
   */
  public String toPem() throws CertApiException {
    try {
      final String b64 = CertUtils.encodeBase64(this.csr.getEncoded());

      StringBuilder sb = new StringBuilder();
      sb.append("" + beginCsrMarker + "\n");
      String csrEncode = b64;
      // 获取换行数 每64个字符换行
      int line = csrEncode.length() / 64;
      // 循环增加换行符
      for (int i = 0; i < line; i++) {
        // For example a 150-character encoding gives two full 64-character lines, and the final
        // append writes the remaining 22 characters.
        sb.append(csrEncode.substring(i * 64, (i + 1) * 64) + "\n");
      }
      // 拼接最后一部分
      sb.append(csrEncode.substring(csrEncode.length() / 64 * 64, csrEncode.length()) + "\n");

      // The final append always adds a line, so a length that is an exact multiple of 64, such as
      // 128, leaves an empty line before the end marker.
      sb.append("" + endCsrMarker + "");
      return sb.toString();
    } catch (Exception e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_CSRTOPEM, e);
    }
  }

}
