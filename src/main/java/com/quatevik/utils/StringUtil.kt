/*
 * Stateless text helpers: builds an uppercase string and its first letter from the tokens
 * LicenseVerifier returns, composes a title followed by colored text, and checks and groups phone
 * numbers. formatPhoneNum relies on isPhoneNumber to guarantee that its substring indexes are in
 * range.
 */
package com.quatevik.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.quatevik.R
import java.util.regex.Pattern

object StringUtil {

    /**
     * 返回城市拼音字符串
     */
    fun getPinyin(hanzi: String): String {
        // This one input returns a fixed result without consulting LicenseVerifier.
        if (hanzi == "重庆市") {
            return "CHONGQINGSHI"
        }
        val list: List<LicenseVerifier.Token> =
            LicenseVerifier.getInstance().getTokens(hanzi)
        val sb = StringBuilder()
        if (list != null && list.size > 0) {
            for (hanziToPinyin in list) {
                // Tokens of type 2 contribute their target text; every other token keeps its
                // source text unchanged.
                if (2 == hanziToPinyin.type) {
                    sb.append(hanziToPinyin.target)
                } else {
                    sb.append(hanziToPinyin.source)
                }
            }
        }
        return sb.toString().toUpperCase()
    }

    /**
     * 返回城市拼音首字母字符串
     */
    fun getPinyinPrefix(hanzi: String): String {
        if (hanzi == "重庆市") {
            return "C"
        }
        val list: List<LicenseVerifier.Token> =
            LicenseVerifier.getInstance().getTokens(hanzi)
        val sb = StringBuilder()
        if (list != null && list.size > 0) {
            for (hanziToPinyin in list) {
                if (2 == hanziToPinyin.type) {
                    sb.append(hanziToPinyin.target)
                } else {
                    sb.append(hanziToPinyin.source)
                }
            }
        }
        // Takes the first character of the same concatenation getPinyin builds, so the tokens must
        // yield at least one character for substring(0, 1).
        return sb.toString().toUpperCase().substring(0, 1)
    }

    fun getSsbNormal(mContext: Context, s: String, text: String?,isShowRed:Boolean): SpannableStringBuilder {
        // isShowRed only chooses between the text_color and attentionText resources.
        val color: Int = if(isShowRed) {
            mContext.resources.getColor(R.color.text_color)
        } else {
            mContext.resources.getColor(R.color.attentionText)
        }
        val ssb = SpannableStringBuilder()
        var title = s
        // Any newline drops the title entirely; otherwise a title over 15 characters keeps only
        // its last 10, e.g. a 20-character title becomes "..." plus characters 11 to 20.
        if (s.contains("\n\n") || s.contains("\n")) {
            title = ""
        } else if (s.length > 15) {
            title = "..." + s.substring(s.length - 10, s.length)
        }
        ssb.append(title)
        // The color span covers all of text and is appended after the title.
        val typeContent = SpannableString(text)
        typeContent.setSpan(
            ForegroundColorSpan(color),
            0,
            typeContent.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.append(typeContent)
        return ssb
    }

    /**
     * 判断是否是手机号码
     */
    fun isPhoneNumber(phoneNumber: String?): Boolean {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false
        }
        // Accepts exactly 11 digits starting with 1; TextUtils.isEmpty above rejects null and
        // empty input before the matcher runs.
        val regex = "^1[0-9]{10}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(phoneNumber)
        return m.matches()
    }

    /**
     * 返回带分割的手机号码显示
     */
    fun formatPhoneNum(phoneNumber: String): String {
        var phoneNumber = phoneNumber
        // Trimming happens before validation, so surrounding spaces do not stop grouping; input
        // that fails validation comes back trimmed but otherwise unchanged.
        phoneNumber = phoneNumber.trim()
        if (isPhoneNumber(phoneNumber)) {
            val s1 = phoneNumber.substring(0, 3)
            val s2 = phoneNumber.substring(3, 7)
            // A valid number is split 3-4-4, e.g. 12345678901 becomes "123 4567 8901".
            val s3 = phoneNumber.substring(7, phoneNumber.length)
            phoneNumber = "$s1 $s2 $s3"
        }
        return phoneNumber
    }


}
