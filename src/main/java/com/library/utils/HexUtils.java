/*
 * Turns a byte array into uppercase hex, two digits per byte, each byte masked to 0..255 first:
 * {10, -1} gives "0AFF". Null or empty input returns null.
 */
package com.library.utils;

public class HexUtils {

    /**
     * 将byte数组转换为十六进制的字符串
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        } else {
            String str = "";
            for (int i = 0; i < byteArray.length; i++) {
                String hex = Integer.toHexString(byteArray[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                str += hex.toUpperCase();
            }
            return str;
        }
    }


}
