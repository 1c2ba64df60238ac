/*
 * Turns request text into a Base64 signature from a certificate in the certificate store.
 */
package com.library.utils;

import android.util.Base64;

import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.Certificate;

import java.nio.charset.StandardCharsets;

/**
 * Signs the hash of a request body with the user's signing certificate, unlocked by its PIN.
 * Behind the TopESA licence: without it, or without a certificate, signing throws.
 */
public class SignHelper {
    public static String sign(String data, String pin) throws CertApiException {
        Certificate cert = CertStore.listAllCerts().forSign().get(0);
        // The PIN is checked on the chosen certificate before it signs; a CertApiException from
        // these calls goes to the caller.
        cert.verifyPin(pin);
        // The data is signed as UTF-8 bytes, and NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(cert.signRaw(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
