/*
 * Extracts the query part of a URL and turns its key=value pairs into a map; getParam looks up one
 * key in that map. Parsing is plain string splitting, and keys and values are stored as they
 * appear, without URL decoding.
 */
package com.quatevik.utils

import java.util.HashMap

/**
 * 获取并解析URL参数
 */
object UrlUtils {

    /**
     * 获取URL的参数部分(page后面的部分)
     *
     * @param urlStr 要解析的url
     * @return 参数部分的字符串
     */
    private fun truncateUrlPage(urlStr: String): String? {
        var parms: String? = null
        var url = urlStr
        // 去掉左右的空白字符
        url = url.trim { it <= ' ' }

        // Only the segment after the last '?' is kept, since the loop overwrites parms on each
        // pass: "a?b?c" yields "c". Without any '?', or for a trimmed URL of length 1 or less,
        // null is returned.
        val parmss = url.split("[?]".toRegex()).toTypedArray()
        if (url.length > 1 && parmss.size > 1) {
            var i1 = 1
            val length1 = parmss.size
            while (i1 < length1) {
                parms = parmss[i1]
                i1++
            }
        }
        return parms

    }

    /**
     * 将url参数转换成map
     *
     * @param url
     * url="http://item.taobao.com/item.htm?a=1&b=2&c=3&id=41232639&a=4&b=5"
     */
    fun urlSplit(url: String): Map<String, String> {
        val mapRequest = HashMap<String,String>()

        val param = truncateUrlPage(url) ?: return mapRequest

        val arrSplit: Array<String>

        // Duplicate keys keep the last value, so the documented example gives a=4 and b=5; for
        // "k=1=2" only "1" is stored.
        arrSplit = param.split("[&]".toRegex()).toTypedArray()
        for (strSplit in arrSplit) {
            val arrSplitEqual: Array<String>
            arrSplitEqual = strSplit.split("[=]".toRegex()).toTypedArray()

            //解析出键值
            if (arrSplitEqual.size > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1])
            } else {
                // A bare key gets an empty value, while empty pieces, such as those from "&&" or a
                // trailing '?', are skipped.
                if (arrSplitEqual[0] != "") {
                    //只有参数没有值
                    mapRequest.put(arrSplitEqual[0], "")
                }
            }
        }
        return mapRequest
    }

    /**
     * 获取指定URL参数
     *
     * @param url   要解析的url
     * @param name  要获得的参数名字
     * @return      指定URL参数
     */
    fun getParam(url: String, name: String?): String? {
        val mapRequest = urlSplit(url)
        // Returns null for a null name or for a key that is not present.
        return mapRequest[name]
    }
}
