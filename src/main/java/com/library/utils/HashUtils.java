package com.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 哈希工具（MD5/SHA等）
 *
 */
public final class HashUtils {

    /**
     * Returns the hex string of MD5 or SHA.
     *
     * @param data The data.
     * @return the hex string of MD5 or SHA
     */
    public static String toHex(byte[] data) {
        // Each byte becomes two uppercase hex digits, e.g. 0x0A gives "0A".
        StringBuilder sb = new StringBuilder();
        for (byte abyte0 : data) {
            int v = abyte0 & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        String md5Str = sb.toString();
        return md5Str.toUpperCase();
    }

    /**
     * Returns the MD5 or SHA digest with UTF-8.
     *
     * @param algorithm MD5或者SHA算法（SHA1、SHA224、SHA256、SHA384、SHA512）
     * @param data      The data.
     * @return the MD5 or SHA digest with UTF-8
     */
    private static String digest(final String algorithm, final String data) {
        // Null or empty input gives "" rather than a digest.
        if (data == null || data.isEmpty()) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
            digest.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] digestBytes = digest.digest();
            return toHex(digestBytes);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return "";
    }

    public static String md5(final String data){
        return digest("MD5", data);
    }

}
