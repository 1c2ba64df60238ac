/*
 * Holds an SM2 user identity as bytes and encodes its bit length as the two-byte ENTL field that
 * SM3Digest.computeSm2Za hashes first.
 */
package cn.sm3.digest;

import java.io.UnsupportedEncodingException;

/**
 * 国密算法中的userId，提供位长度编码和toString方法
 */
public class SmUserId {

    private byte[] data;
    private String charsetName;

    public SmUserId(byte[] userId) {

        this.data = userId;
    }

    public byte[] getData() {

        return data;
    }

    public int getLength() {

        return data.length;
    }

    public byte[] getEncodedLength() {

        byte[] ENTL = new byte[2];

        // Example: 16 bytes give 128 bits, stored as 0x00, 0x80. Identities of 8192 bytes or more
        // lose their high bits.
        int bitLen = getLength() * 8;
        ENTL[0] = (byte) ((bitLen >> 8) & 0xFF);
        ENTL[1] = (byte) (bitLen & 0xFF);

        return ENTL;
    }

    @Override
    public String toString() {

        // Decodes with charsetName when it is set; an unsupported name falls through to the
        // platform default charset.
        if (charsetName != null) {
            try {
                return new String(data, charsetName);
            } catch (UnsupportedEncodingException e) {
            }
        }

        return new String(data);
    }
}
