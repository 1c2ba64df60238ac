/*
 * Carries an integer error code out of the CertApi calls, with the code as its message, written in
 * uppercase hexadecimal and right-aligned in a 16-character field; both constructors overwrite the
 * default code.
 */
package cn.galsara.topesa;

import androidx.annotation.Keep;

/*
当调用CertApi接口出现异常的时候， 抛出CertApiException异常
 */
@Keep
public final class CertApiException extends Exception {
    protected int _errCode = 0xFF000000;

    public CertApiException(int errCode) {
        super(errCode2Str(errCode));
        _errCode = errCode;
    }

    public CertApiException(int errCode, Throwable e) {
        super(errCode2Str(errCode), e);
        _errCode = errCode;
    }

    private static String errCode2Str(int errCode) {
        return String.format("%16X", errCode);
    }

    /**
     * 获取异常对应的错误码
     *
     * @return 异常码
     */
    public Integer getErrCode() {
        return _errCode;
    }
}
