/*
 * Checks StringUtil: Chinese text becomes upper-case pinyin with no tones or spaces, plus its
 * first letter for sorting; mobile numbers are validated and shown as 3-4-4.
 */
package com.quatevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Province names get pinyin and a pinyin initial for sorting; phone numbers are checked and shown 3-4-4. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void provinceNamesGetUpperCasePinyinAndItsInitial() {
        // Each syllable is upper-cased and joined without separators; the prefix is the first
        // letter.
        assertEquals("GUANGDONGSHENG", StringUtil.INSTANCE.getPinyin("广东省"));
        assertEquals("G", StringUtil.INSTANCE.getPinyinPrefix("广东省"));
        // Latin runs and digits pass through, upper-cased
        assertEquals("A7HAO", StringUtil.INSTANCE.getPinyin("a7号"));
        // 重 is read chong here, not zhong
        assertEquals("CHONGQINGSHI", StringUtil.INSTANCE.getPinyin("重庆市"));
        assertEquals("C", StringUtil.INSTANCE.getPinyinPrefix("重庆市"));
    }

    @Test
    public void onlyElevenDigitsFromOneAreAPhoneNumberAndShownSplit() {
        assertTrue(StringUtil.INSTANCE.isPhoneNumber("13812345678"));
        // Ten digits fail, a leading digit other than 1 fails, and a "+86" country prefix fails.
        assertFalse(StringUtil.INSTANCE.isPhoneNumber("1381234567"));
        assertFalse(StringUtil.INSTANCE.isPhoneNumber("23812345678"));
        assertFalse(StringUtil.INSTANCE.isPhoneNumber("+8613812345678"));
        // Surrounding spaces are trimmed and a valid number is grouped 3-4-4 with spaces. The
        // landline below is only trimmed, not regrouped.
        assertEquals("138 1234 5678", StringUtil.INSTANCE.formatPhoneNum(" 13812345678 "));
        assertEquals("010-12345678", StringUtil.INSTANCE.formatPhoneNum("010-12345678 "));
    }
}
