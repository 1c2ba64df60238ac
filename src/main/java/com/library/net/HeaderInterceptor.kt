/*
 * Adds auth, hash and signature headers to each outgoing OkHttp request. It takes the stored
 * token, or a fixed fallback when none is stored, and reads the non-multipart body as text. It
 * then hex-encodes the body's bytes into itrus-hash and signs that hex with the stored PIN into
 * itrus-sign. Multipart requests, and bodies that fail to read, pass through with no added
 * headers.
 */
package com.library.net

import com.library.utils.BaseLoginUtil
import com.library.utils.HexUtils
import com.library.utils.LogUtil
import com.library.utils.SignHelper
import com.library.utils.SpKey
import com.library.utils.SpUtils
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import okhttp3.Response

/**
 * @describe 请求头拦截
 */
class HeaderInterceptor : okhttp3.Interceptor {

    /**
     * Kept across calls: a body's content-type charset replaces this value, and that charset stays
     * the default for later requests.
     */
    var charset = Charset.forName("UTF-8")

    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {

        //原始请求
        val oldRequest = chain.request()
        var token = BaseLoginUtil.token
        //未登录时使用测试token
        if (token.isEmpty()) {
            token = "test-access-token"
        }

        //post加密【原始Request】 （不能加密上传的文件）
        val originBody = oldRequest.body
        var requestBody = ""
        originBody?.contentType()?.let {
            charset = it.charset(charset)
            //multipart类型返回原始
            if (it.type.lowercase() == "multipart") return chain.proceed(oldRequest)
        }
        try {
            originBody?.let {
                val buffer = okio.Buffer()
                it.writeTo(buffer)
                requestBody = URLDecoder.decode(URLEncoder.encode(buffer.readString(charset).trim(), "utf-8"), "utf-8")
            }
        } catch (e: Exception) {
            LogUtil.log("加密异常====》$e")
            return chain.proceed(oldRequest)
        }

        var encryption: String? = ""
        var signValue = ""
        try {
            encryption = HexUtils.toHexString(requestBody.toByteArray(charset))
            // If hex-encoding or signing throws, the headers are still added with whatever values
            // were reached, an empty string where nothing was.
            signValue = encryption?.let { SignHelper.sign(it,SpUtils.getString(SpKey.PIN,"")) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return chain.proceed(
            oldRequest.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Access-Token", token)
                .addHeader("itrus-hash", encryption ?: "")
                .addHeader("itrus-sign", signValue)
                .addHeader("side", "Android")
                .addHeader("version", "23.10.0301.A1")
                .build()
        )

    }
}
