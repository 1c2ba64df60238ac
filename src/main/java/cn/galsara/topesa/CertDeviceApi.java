/*
 * Wraps a native key-store bridge. Each operation points the bridge at this instance's database
 * path, calls one native function and unpacks its reply through NativeResponse, which turns any
 * nonzero native code into a CertApiException. Binary values cross the boundary as Base64 text in
 * both directions. Key pairs are addressed by integer ids, found from a certificate or public key
 * and then used for signing, decryption, certificate import and public key recovery.
 */
package cn.galsara.topesa;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

class CertDeviceApi {

    public CertDeviceApi(String dbPath) {
        this.dbPath = dbPath;
    }

    private int queryKeyPairIdByCert(String cert) throws CertApiException {
        // The bridge is one static instance shared by every object, so the path is reapplied
        // before every call instead of being set once in the constructor.
        applyDbPath(dbPath);
        return new NativeResponse(bridge.getKeyPairsIdByCert(cert)).intValue;
    }

    public int listKeyPairIds() throws CertApiException {
        applyDbPath(dbPath);
        return new NativeResponse(bridge.listAllKeyPairsID()).intValue;
    }

    public int findKeyPairIdByCert(String cert) throws CertApiException {
        applyDbPath(dbPath);
        return queryKeyPairIdByCert(cert);
    }

    public int genKey(String algorithm, String keyId, String ITMC) throws CertApiException {
        applyDbPath(dbPath);
        return new NativeResponse(bridge.genKey(algorithm, keyId, ITMC)).intValue;
    }

    public int importPrivateKey(String encAlg, String keyValue, String pin, String name1, String keyID,
        String keyBlobPin, String keyBlobIdPin, String keyBlobPinFlg, String keyType) throws CertApiException {
        applyDbPath(dbPath);
        return new NativeResponse(bridge.importPrivateKey(encAlg, keyValue, pin, name1, keyID,
            keyBlobPin, keyBlobIdPin, keyBlobPinFlg, keyType)).intValue;
    }

    public int findKeyPairIdByCertData(byte[] bytes) throws CertApiException {
        // The certificate bytes are Base64-encoded and looked up as text.
        return findKeyPairIdByCert(CertUtils.encodeBase64(bytes));
    }

    public PublicKey getPublicKey(int keyPairId) throws CertApiException {
        // This makes two native calls: one for the raw key bytes, then one for the algorithm name
        // that decides how to decode them.
        byte[] pubKeyBytes = getPublicKeyBytes(keyPairId);
        String algoName = getAlgorithmName(keyPairId);
        try {
            if (algoName.equalsIgnoreCase("SM2")) {
                return CertUtils.sm2PublicKey(pubKeyBytes);
            } else {
                // RSA public key stored as a sequence of modulus and exponent
                ASN1Sequence seq = ASN1Sequence.getInstance(pubKeyBytes);
                // Any name other than SM2, so both RSA1024 and RSA2048, lands here; element 0 is
                // the modulus and element 1 the exponent.
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(
                    ((ASN1Integer) seq.getObjectAt(0).toASN1Primitive()).getValue(),
                    ((ASN1Integer) seq.getObjectAt(1).toASN1Primitive()).getValue()
                );
                return CertUtils.rsaPublicKey(keySpec);
            }
        } catch (InvalidKeyException ex) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ex);
        } 
    }

    public void importCert(int keyPairId, String hex) throws CertApiException {
        applyDbPath(dbPath);
        // The reply is built only so that a nonzero native code throws; its value is ignored, as
        // in changePin and deleteCert.
        new NativeResponse(bridge.importCert(keyPairId, hex));
    }

    public void changePin(String oldPin, String strength, String flag, int newPin) throws CertApiException {
        applyDbPath(dbPath);
        new NativeResponse(bridge.changePin(oldPin, strength, flag, newPin));
    }

    public byte[] signRaw(int keyPairId, String pin, String algoMode, String mechanism, String flag) throws CertApiException {
        applyDbPath(dbPath);
        return CertUtils.decodeBase64(new NativeResponse(bridge.signRaw(keyPairId, pin, algoMode, mechanism, flag)).strValue);
    }

    public byte[] decryptRaw(int keyPairId, byte[] encValue, String pin, String mechanism) throws CertApiException {
        applyDbPath(dbPath);
        // The ciphertext goes out as Base64 and the plaintext reply is Base64-decoded.
        return CertUtils.decodeBase64(new NativeResponse(bridge.decryptRaw(keyPairId, CertUtils.encodeBase64(encValue), pin, mechanism)).strValue);
    }

    public void applyDbPath(String keyStroePath) throws CertApiException {
        new NativeResponse(bridge.setSysDbPath(keyStroePath));
    }

    public boolean verifyPin(int keyPairId, String pin) throws CertApiException {
        applyDbPath(dbPath);
        // A nonzero native code already throws inside NativeResponse, so false needs a zero code
        // that carries a nonzero integer value.
        return new NativeResponse(bridge.verifyPinKeyStroe(keyPairId, pin)).intValue == 0;
    }

    public byte[] getPublicKeyBytes(int keyPairId) throws CertApiException {
        applyDbPath(dbPath);
        return CertUtils.decodeBase64(new NativeResponse(bridge.getPubKeyByKeyPairsId(keyPairId)).strValue);
    }

    public int findKeyPairIdByPubKey(String keyValue) throws CertApiException {
        applyDbPath(dbPath);
        int keyId = (new NativeResponse(bridge.getKeyPairsIdByPubKey(keyValue))).intValue;
        // An id of 0 is treated as no matching key pair.
        if (keyId == 0) {
            throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
        } else {
            return keyId;
        }
    }

    public byte[] getCertBytes(int keyPairId) throws CertApiException {
        applyDbPath(dbPath);
        NativeResponse response = new NativeResponse(bridge.getCertByKeyPairsID(keyPairId));
        // A missing or empty certificate string returns null instead of an empty array.
        return response.strValue == null || response.strValue.length() == 0 ? null
            : CertUtils.decodeBase64(response.strValue);
    }

    public String getAlgorithmName(int keyPairId) throws CertApiException {
        applyDbPath(dbPath);
        NativeResponse response = new NativeResponse(bridge.getKeyInfoByKeyId(keyPairId));
        // The key info is a "|"-separated string: a first field of "2" gives SM2; otherwise the
        // second field is parsed, so "x|1024" gives RSA1024 and any other size, such as "x|2048",
        // gives RSA2048, while a non-numeric second field throws NumberFormatException.
        if (response.strValue.split("\\|")[0].equals("2")) {
            return "SM2";
        } else if (Integer.valueOf(response.strValue.split("\\|")[1]) == 1024) {
            return "RSA1024";
        } else {
            return "RSA2048";
        }
    }

    public void deleteCert(int keyPairId) throws CertApiException {
        applyDbPath(dbPath);
        new NativeResponse(bridge.deleteCert(keyPairId));
    }

	private static INativeBridge bridge = INativeBridge.getInstance();
    private String dbPath;
}
