/*
 * Parses a binary container that starts with the two-byte marker "tL" into header values, validity
 * dates, a fixed 70-byte signature, a list of 32-byte hashes and subject and issuer text. The
 * constructor reads every field in order from one stream and also keeps the bytes the signature
 * covers, so verifySignature can later check them against a signer certificate.
 */
package cn.galsara.topesa;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CertContainer {
    public CertContainer(byte[] bytes) throws Exception {
        byte[] fltIden = new byte[2];
        System.arraycopy(bytes, 0, fltIden, 0, 2);
        this.magic = new String(fltIden);

        // Any other marker aborts construction, as does input shorter than two bytes at the copy
        // above.
        if (!this.magic.equals("tL"))
            throw new Exception();
        ByteArrayInputStream is = new ByteArrayInputStream(bytes, fltIden.length, bytes.length - fltIden.length);
        byte[] version = new byte[1];
        is.read(version);
        this.version = version[0];
        byte[] kind = new byte[1];
        is.read(kind);
        this.kind = kind[0];
        byte[] totalLength = new byte[4];
        is.read(totalLength);
        this.totalLength = readInt(totalLength);
        // Each date is 14 characters parsed in the default time zone, and one buffer is reused for
        // both the start and end times.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        byte[] startTime = new byte[14];
        is.read(startTime);
        this.startTime = format.parse(new String(startTime));
        is.read(startTime);
        this.endTime = format.parse(new String(startTime));
        this.signature = new byte[70];
        is.read(signature);
        byte[] hashLength = new byte[4];
        is.read(hashLength);
        // The hash count is the length divided by 32, so a length of 64 gives two hashes; the same
        // 4-byte buffer is reused for every later length field.
        int hashesLength = readLength(hashLength, is);
        for (int i = 0; i < hashesLength / 32; i++) {
            byte[] hash = new byte[32];
            is.read(hash);
            hashes.add(hash);
        }
        is.read(hashLength);
        byte[] subject = new byte[readLength(hashLength, is)];
        is.read(subject);
        this.subject = new String(subject);
        is.read(hashLength);
        byte[] issuer = new byte[readLength(hashLength, is)];
        is.read(issuer);
        this.issuer = new String(issuer);
        signedData = extractSignedData(bytes);
    }

    // Header fields followed by the body, leaving out the signature block
    private byte[] extractSignedData(byte[] bytes) {
        // Marker 2, version 1, kind 1, total length 4 and two 14-byte dates end at offset 36, and
        // the signature fills 36 to 106; dropping those 70 bytes turns a 200-byte input into 130
        // bytes, which are 36 from the header plus 94 from offset 106.
        byte[] signedData = new byte[bytes.length - 64 - 6];
        System.arraycopy(bytes, 0, signedData, 0, 36);
        System.arraycopy(bytes, 106, signedData, 36, bytes.length - 64 - 4 - 4 - 14 - 14 - 6);
        return signedData;
    }

    private int readInt(byte[] bArr) {
        // Big-endian: {0,0,1,0} reads as 256.
        return bArr[3] & 0xFF | (bArr[2] & 0xFF) << 8 | (bArr[1] & 0xFF) << 16 | (bArr[0] & 0xFF) << 24;
    }

    private int readLength(byte[] bArr, ByteArrayInputStream is) throws Exception {
        int len = readInt(bArr);
        // Rejects a negative length or one beyond the unread bytes, which also bounds the array
        // allocations that follow by the input size.
        if (len < 0 || len > is.available())
            throw new Exception();
        return len;
    }

    public List<byte[]> getHashes() {
        // Returns the internal list itself, not a copy.
        return hashes;
    }

    public boolean verifySignature(X509Certificate signerCert) throws CertApiException {
        PublicKey pubKey = signerCert.getPublicKey();
        try {
            // Key and signature failures become CertApiException codes, while a mismatch simply
            // returns false.
            Signature sig = CertUtils.newSignature("SM3");

            sig.initVerify(pubKey);

            sig.update(signedData);
            return sig.verify(signature);
        } catch (InvalidKeyException ex) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ex);
        } catch (SignatureException ex) {
            throw new CertApiException(TCAErrCode.ERR_CERT_SIGNATRUE, ex);
        }
    }

    public String getSubject() {
        return subject;
    }

    public String getIssuer() {
        return issuer;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    private int totalLength;
    private int version;
    private int kind;
    private String magic;

    private String subject;
    private String issuer;
    private Date startTime;
    private Date endTime;
    private byte[] signedData;
    private byte[] signature;
    private List<byte[]> hashes = new ArrayList<>();

}
