/*
 * Keeps a process-wide map from a public key's string form to the hex SHA-1 of its PIN's UTF-8
 * bytes, so a PIN verified once can be checked again without storing the raw PIN. Certificate
 * overloads delegate using the certificate's public key. Entries are only removed by
 * clearPinIfMismatch.
 */
package cn.galsara.topesa;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

final class PinCache {

    static String getPinHash(PublicKey pubKey) throws CertApiException {
        if (hasPinHash(pubKey)) {
            String key = CertUtils.keyToString(pubKey);
            return pinMap.get(key);
        } else {
            // Callers must store a hash first; an absent key means the PIN still has to be
            // verified.
            throw new CertApiException(TCAErrCode.ERR_NEED_VERIFY_PIN);
        }
    }

    static void putPinHash(PublicKey pubKey, String pin) throws CertApiException {
        try {
            String key = CertUtils.keyToString(pubKey);
            String val = CertUtils.toHexString(CertUtils.sha1Digest(pin.getBytes("utf-8")));
            pinMap.put(key, val);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    static void putPinHash(X509Certificate x509cert, String pin) throws CertApiException {
        putPinHash(x509cert.getPublicKey(), pin);
    }
    
    static boolean hasPinHash(PublicKey pubKey) throws CertApiException {
        String key = CertUtils.keyToString(pubKey);
        return pinMap.containsKey(key);
    }

    static boolean clearPinIfMismatch(PublicKey pubKey, String pin) throws CertApiException {
        try {
            // Returns true when nothing is cached or when a differing entry was just dropped, and
            // false only when the given PIN hashes to the cached value.
            if (!hasPinHash(pubKey))
                return true;

            String cache = getPinHash(pubKey);
            String pinSha1 = CertUtils.toHexString(CertUtils.sha1Digest(pin.getBytes("utf-8")));

            if (cache.equals(pinSha1)) 
                return false;

            String key = CertUtils.keyToString(pubKey);
            // Removing the stale hash makes a later getPinHash demand verification again.
            pinMap.remove(key);
            return true;
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    static boolean clearPinIfMismatch(X509Certificate x509cert, String pin) throws CertApiException {
        return clearPinIfMismatch(x509cert.getPublicKey(), pin);
    }

    private static Map<String, String> pinMap = new HashMap<>();
}
