/*
 * Stands in for a private key held by the native key store: it carries only a key index and the
 * CertDeviceApi store, and every operation forwards that index to the store. Signing requires
 * TCA.androidDevId to be set and looks up a pin hash in PinCache by the key's public key, so the
 * pin must be cached for that public key beforehand.
 */
package cn.galsara.topesa;

import android.text.TextUtils;

import cn.sm3.digest.SM3Digest;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

/**************************************************************************************************
 * <p>
 * JNI Key handle. Adapter which represents signing element of certificate storage.
 *
 **************************************************************************************************/
class KeyHandle implements PrivateKey {

    private int keyIndex;
    private CertDeviceApi nativeStore;

    public KeyHandle(int keyIndex, CertDeviceApi store) {
        this.keyIndex = keyIndex;
        this.nativeStore = store;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    /**
     * No key material leaves the store, so algorithm and format are null and the encoding is
     * empty.
     */
    @Override
    public String getAlgorithm() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return new byte[0];
    }

    @Override
    public String getFormat() {
        return null;
    }

    public PublicKey getPublicKey() throws CertApiException {
        return nativeStore.getPublicKey(keyIndex);
    }

    public void release() throws CertApiException {
        nativeStore.deleteCert(keyIndex);
    }

    /**
     * The password is turned into the hex string of the SHA-1 of its UTF-8 bytes before the store
     * checks it against the pin for this key index.
     */
    public boolean verifyString(String password) throws CertApiException {
        String pass = null;
        try {
            byte[] text = password.getBytes("utf-8");
            byte[] hash = CertUtils.sha1Digest(text);
            pass = CertUtils.toHexString(hash);
            return nativeStore.verifyPin(keyIndex, pass);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    public byte[] signBytes(byte[] bs) throws CertApiException {
        if (TextUtils.isEmpty(TCA.androidDevId)) {
            throw new CertApiException(TCAErrCode.ERR_DEVICE_ID);
        }

        // The cached pin hash is looked up by this key's public key and passed, with the device
        // id, to the store's raw operation.
        String pin = PinCache.getPinHash(getPublicKey());
        return nativeStore.decryptRaw(this.keyIndex, bs, pin, TCA.androidDevId);
    }

    /**
     * Hashes the data with the given digest algorithm and signs the hash
     *
     * @param rawData data to sign
     * @param digest  digest algorithm name
     * @return signature
     */

    public byte[] signDigest(byte[] rawData, String digest) throws CertApiException {
        // Hashes the data locally and has the store sign the Base64 of the hash; digestType tells
        // the store which hash it received and stays SHA256 unless another branch changes it.
        PublicKey pub = getPublicKey();
        String digestType = "SHA256";
        byte[] bts = null;
        if (digest.equalsIgnoreCase("SHA1")) {
            digestType = "SHA1";
            bts = CertUtils.sha1Digest(rawData);
        } else if (digest.equalsIgnoreCase("SHA256")) {
            bts = CertUtils.sha256Digest(rawData);
        } else if (digest.equalsIgnoreCase("")) {
            digestType = "";
            try {
                // For the third digest name the hash is the SM2 Za-based digest over the data and
                // this key, so the public key must be an ECPublicKey.
                bts = new SM3Digest().computeSm2Za(rawData, (ECPublicKey) getPublicKey());
            } catch (InvalidKeyException e) {
                throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
            }
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }

        String digest64 = null;
        String pin = PinCache.getPinHash(pub);
        if (TextUtils.isEmpty(TCA.androidDevId)) {
            throw new CertApiException(TCAErrCode.ERR_DEVICE_ID);
        }

        digest64 = CertUtils.encodeBase64(bts);
        byte[] data = nativeStore.signRaw(this.keyIndex, digest64, digestType, pin, TCA.androidDevId);
        // When the key's algorithm matches this comparison, the store's output gets a two-byte
        // header of tag 0x30 and a one-byte length; for example 70 bytes come back as 72 with v[1]
        // = 70.
        if (pub.getAlgorithm().equalsIgnoreCase("")) {
            byte[] v = new byte[data.length + 2];
            v[0] = 0x30;
            v[1] = (byte) data.length;
            System.arraycopy(data, 0, v, 2, data.length);
            data = v;
        }
        return data;
    }

    /**
     * Replaces the password of this key in the key store
     */
    public void storeCertificate(String oldPassword, String newPassword) throws CertApiException {
        if (TextUtils.isEmpty(TCA.androidDevId)) {
            throw new CertApiException(TCAErrCode.ERR_DEVICE_ID);
        }
        nativeStore.changePin(oldPassword, newPassword, TCA.androidDevId, keyIndex);
    }

}
