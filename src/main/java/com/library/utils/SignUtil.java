/*
 * Passes the JSON body to HashUtils.md5 and returns its result unchanged.
 */
package com.library.utils;

/**
 * The X-Sign header of a request: the MD5 of its JSON body, as uppercase hex.
 */
public class SignUtil {
    public static String sign(String json) {
        return HashUtils.md5(json);
    }
}
