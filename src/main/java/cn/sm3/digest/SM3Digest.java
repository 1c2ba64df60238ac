/*
 * Implements the SM3 hash as a JCA MessageDigestSpi, with helpers that hash several inputs in one
 * call and compute the SM2 Z value. Input bytes collect in the four-byte xBuf. Each full word goes
 * through processBlock into W, and every 16 words trigger compress, which folds the block into the
 * chaining value V. writeDigest pads the message, writes V out big-endian and calls reset, so each
 * public digest method leaves the instance ready for a new message. All methods share the same
 * per-instance fields, so one instance handles one message at a time.
 */
package cn.sm3.digest;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigestSpi;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.bouncycastle.util.BigIntegers;

/**
 * 封装国密算法的SM3，使其变成标准摘要算法 并给z值的摘要提供方法
 */
public class SM3Digest extends MessageDigestSpi implements Cloneable {

    private static final int DIGEST_LENGTH = 32;

    /**
     * SM3 initial chaining value; reset copies it into V before each message.
     */
    private static final int[] IV = {0x7380166F, 0x4914B2B9, 0x172442D7, 0xDA8A0600, 0xA96F30BC, 0x163138AA,
        0xE38DEE4D, 0xB0FB0E4E};

    /**
     * Sixteen zero words copied over W[0..15] to clear a block; pad relies on this for the zero
     * words between the last data word and the length in W[14..15].
     */
    private static final int[] ZEROS = new int[16];

    /**
     * Chaining value of eight 32-bit words, updated by each compress and written out by
     * writeDigest.
     */
    private int[] V = new int[DIGEST_LENGTH / 4];
    /**
     * Words 0..15 hold the current block; words 16..67 are filled by message expansion inside
     * compress.
     */
    private int[] W = new int[68];

    // W中已填入的字数
    private int xOff;

    /**
     * Round constant for rounds 0..15; compress reads it as this.tt1 because a local of the same
     * name shadows it.
     */
    private int tt1 = 0x79CC4519;

    /**
     * Round constant for rounds 16..63, read in compress as this.tt2 for the same shadowing
     * reason.
     */
    private int tt2 = 0x7A879D8A;

    /**
     * Collects bytes until a whole big-endian word can be handed to processBlock; xBufOff counts
     * the bytes held.
     */
    private byte[] xBuf = new byte[4];
    private int xBufOff = 0;

    /**
     * Total message bytes; pad turns this into the bit length.
     */
    private long byteCount;

    public SM3Digest() {

        reset();
    }

    private int rotateLeft(int x, int n) {

        // Java masks shift counts to five bits, so n of 32 or more rotates by n mod 32. For n =
        // 40, x << 40 acts as x << 8 and x >>> -8 as x >>> 24, giving a rotation by 8. compress
        // relies on this for round indexes above 31.
        return (x << n) | (x >>> (32 - n));
    }

    /**
     * sm3的置换函数P0
     */
    private int permuteZero(int X) {

        return ((X) ^ rotateLeft((X), 9) ^ rotateLeft((X), 17));
    }

    /**
     * sm3的置换函数P1
     */
    private int permuteOne(int X) {

        return ((X) ^ rotateLeft((X), 15) ^ rotateLeft((X), 23));
    }

    private int ffXor(int X, int Y, int Z) {

        return (X ^ Y ^ Z);
    }

    private int ffMajority(int X, int Y, int Z) {

        return ((X & Y) | (X & Z) | (Y & Z));
    }

    private int ggXor(int X, int Y, int Z) {

        return (X ^ Y ^ Z);
    }

    private int ggChoose(int X, int Y, int Z) {

        return ((X & Y) | (~X & Z));
    }

    protected void reset() {

        // Returns to the empty-message state. Words 16..67 of W are not cleared here because every
        // compress rewrites them.
        byteCount = 0;
        xBufOff = 0;

        for (int i = 0; i < xBuf.length; i++) {
            xBuf[i] = 0;
        }

        System.arraycopy(IV, 0, V, 0, V.length);

        xOff = 0;

        System.arraycopy(ZEROS, 0, W, 0, ZEROS.length);
    }

    /**
     * 把int按大端序写入字节数组
     */
    protected static void writeBigEndianInt(int n, byte[] bs, int off) {

        // Example: 0x11223344 is stored as 0x11, 0x22, 0x33, 0x44 starting at off.
        bs[off] = (byte) (n >>> 24);
        bs[++off] = (byte) (n >>> 16);
        bs[++off] = (byte) (n >>> 8);
        bs[++off] = (byte) (n);
    }

    private byte[] toUnsignedBytes(BigInteger value) {

        // Z takes each SM2 field element as a fixed 32-byte string (GB/T 32918), zero-padded on the left
        return BigIntegers.asUnsignedByteArray(32, value);
    }

    /**
     * 调用writeDigest输出32字节的摘要
     */
    @Override
    protected byte[] engineDigest() {

        byte[] tmp = new byte[DIGEST_LENGTH];
        if (writeDigest(tmp, 0) > 0) {
            return tmp;
        }
        return null;
    }

    /**
     * 长度 恒32
     */
    @Override
    protected int engineGetDigestLength() {

        return DIGEST_LENGTH;
    }

    /**
     * 本类重置reset
     */
    @Override
    protected void engineReset() {

        reset();
    }

    /**
     * 写入摘要更新的一个字节
     */
    @Override
    protected void engineUpdate(byte input) {

        updateByte(input);
    }

    /**
     * 摘要更新的字节数组-- 哪个下标开始，一共多长
     */
    @Override
    protected void engineUpdate(byte[] input, int offput, int length) {

        update(input, offput, length);
    }

    /**
     * 更新字节 把字节按顺序填入长度为4的xBuf，填满后组成一个字交给processBlock，并重置偏移
     */
    protected void updateByte(byte input) {

        // When the fourth byte arrives, the whole word goes to processBlock and the buffer
        // empties.
        xBuf[xBufOff++] = input;

        if (xBufOff == xBuf.length) {
            processBlock(xBuf, 0);
            xBufOff = 0;
        }

        byteCount++;
    }

    /**
     * 把消息的位长度写入W[14]和W[15]
     */
    protected void appendLength(long bitLength) {

        // xOff is at most 15 here because processBlock compresses at 16. If word 15 is already
        // used, the length cannot fit, so the block is compressed and the length goes into a
        // fresh, zeroed block.
        if (xOff > 14) {
            compress();
        }

        // High and low halves of the 64-bit bit length, big-endian, as the last two words of the
        // final block.
        W[14] = (int) (bitLength >>> 32);
        W[15] = (int) (bitLength & 0xffffffff);
    }

    protected void processBlock(byte[] input, int initVector) {

        /*
         * 按大端序把4个字节拼成一个32比特的字，放入W
         */
        W[xOff] = (input[initVector] << 24) | ((input[++initVector] & 0xff) << 16) |
            ((input[++initVector] & 0xff) << 8) | ((input[++initVector] & 0xff));

        /*
         * 满16个字即一个512比特的分组，进行压缩
         */
        if (++xOff == 16) {
            compress();
        }
    }

    /**
     * 摘要更新字节数组
     */
    protected void update(byte[] input, int inOff, int length) {

        // First finish any partly filled word byte by byte, so the word loop below only starts on
        // a word boundary.
        while ((xBufOff != 0) && (length > 0)) {
            updateByte(input[inOff]);
            inOff++;
            length--;
        }

        //整字直接处理
        while (length > xBuf.length) {
            // Runs only while more than four bytes remain, so a final whole word goes through the
            // byte loop below with the same result. Example: 9 bytes on an empty buffer give two
            // words here (9, then 5, then 1 left) and one buffered byte. byteCount is advanced
            // here because processBlock does not count bytes.
            processBlock(input, inOff);
            inOff += xBuf.length;
            length -= xBuf.length;
            byteCount += xBuf.length;
        }

        //剩余字节逐个填入缓冲
        while (length > 0) {
            updateByte(input[inOff]);
            inOff++;
            length--;
        }
    }

    /**
     * 这里是针对字节数组的摘要接口 吞进去就是摘要结果
     */
    public byte[] digest(byte[] input) {

        // Appends input to whatever is already buffered, then finalizes; writeDigest resets, so
        // the next call starts a new message.
        update(input, 0, input.length);
        byte[] rv = new byte[DIGEST_LENGTH];
        int digestLength = writeDigest(rv, 0);
        reset();

        if (digestLength > 0) {
            return rv;
        }

        return null;
    }

    /**
     * 用默认userId、SM2曲线参数和公钥计算Z值，再对Z值和传入的数据一起做摘要
     *
     * @param userId    与Z值一起参与摘要的数据
     * @param publicKey 公钥
     * @return 摘要结果
     */
    public byte[] computeSm2Za(byte[] userId, ECPublicKey publicKey) throws InvalidKeyException {

        //reset然后把userid bitLength 头两字节先提前放好
        reset();

        // The reset above discards any pending data. Z hashes ENTL, the fixed 16-byte identity, a,
        // b, xG, yG, xA and yA, in that order. The userId argument is not part of Z; it is hashed
        // after Z as the data.
        SmUserId smAgent = new SmUserId("1234567812345678".getBytes());
        // Curve parameters a and b and the base point G come from the named curve sm2p256v1, not
        // from publicKey.
        ECParameterSpec ecSpec = EC5Util.convertToSpec(GMNamedCurves.getByName("sm2p256v1"));

        //取长度
        byte[] encodedLength = smAgent.getEncodedLength();
        // For the 16-byte identity, ENTL is 128 bits, encoded as 0x00, 0x80.
        update(encodedLength, 0, encodedLength.length);
        //默认的userId
        byte[] agentBytes = "1234567812345678".getBytes();
        update(agentBytes, 0, agentBytes.length);

        //a b是curve
        byte[] a = toUnsignedBytes(ecSpec.getCurve().getA());
        byte[] b = toUnsignedBytes(ecSpec.getCurve().getB());
        update(a, 0, a.length);
        update(b, 0, b.length);

        //G是基点
        byte[] xG = toUnsignedBytes(ecSpec.getGenerator().getAffineX());
        byte[] yG = toUnsignedBytes(ecSpec.getGenerator().getAffineY());
        update(xG, 0, xG.length);
        update(yG, 0, yG.length);

        //key
        byte[] xA = toUnsignedBytes(publicKey.getW().getAffineX());
        byte[] yA = toUnsignedBytes(publicKey.getW().getAffineY());
        update(xA, 0, xA.length);
        update(yA, 0, yA.length);

        byte[] tmp = new byte[DIGEST_LENGTH];
        // This first result is Z; reset clears the state for the second hash.
        int i = writeDigest(tmp, 0);
        reset();

        if (i <= 0) {
            return null;
        }

        //Z值和传入的数据一起摘要
        update(tmp, 0, 32);
        update(userId, 0, userId.length);

        byte[] digest = new byte[DIGEST_LENGTH];
        i = writeDigest(digest, 0);
        reset();

        if (i <= 0) {
            return null;
        }

        return digest;
    }

    /**
     * 两个byte[]和四个byte依次参与摘要计算，返回digest
     */
    public byte[] digestWithBytes(
        byte[] bytes1,
        byte[] bytes2,
        byte byte1,
        byte byte2,
        byte byte3,
        byte byte4) {

        // Inputs are appended to any data already buffered, in argument order; a null array throws
        // NullPointerException at .length.
        update(bytes1, 0, bytes1.length);
        update(bytes2, 0, bytes2.length);
        updateByte(byte1);
        updateByte(byte2);
        updateByte(byte3);
        updateByte(byte4);
        byte[] tmp = new byte[DIGEST_LENGTH];
        int i = writeDigest(tmp, 0);
        reset();
        if (i <= 0) {
            return null;
        }
        return tmp;
    }

    /**
     * 三个byte[],顺序参与摘要计算，返回digest
     */
    public byte[] digestThree(byte[] bytes1, byte[] bytes2, byte[] bytes3) {

        // Gives the same result as hashing bytes1, bytes2 and bytes3 concatenated as one message;
        // the state is reset afterwards.
        update(bytes1, 0, bytes1.length);
        update(bytes2, 0, bytes2.length);
        update(bytes3, 0, bytes3.length);

        byte[] tmp = new byte[DIGEST_LENGTH];
        int i = writeDigest(tmp, 0);
        reset();
        if (i <= 0) {
            return null;
        }
        return tmp;
    }

    /**
     * 摘要结果写入
     *
     * @param input  接收摘要的字节数组
     * @param offset 从 input 的哪个偏移开始写
     * @return 摘要长度
     */
    protected int writeDigest(byte[] input, int offset) {

        // pad compresses the final block, so V holds the hash before it is written out.
        pad();

        for (int i = 0; i < V.length; i++) {
            // Word i of V goes to offset + 4i, so the buffer needs 32 bytes from offset.
            writeBigEndianInt(V[i], input, offset + (i * 4));
        }

        // 相当于把W等的中间态数据都初始化了 刷新状态以便于下次使用
        reset();
        return DIGEST_LENGTH;
    }

    // SM3压缩函数：消息扩展后进行64轮迭代，结果与V异或，再把W刷为零值

    protected void compress() {

        int[]w = this.W;
        int[] w1 = new int[64];
        // Message expansion fills W[16..67] from the current block using P1 and rotations.
        for (int j = 16; j < w.length; j++) {
            w[j] = permuteOne(w[j - 16] ^ w[j - 9] ^ rotateLeft(w[j - 3], 15)) ^
                rotateLeft(w[j - 13], 7) ^ w[j - 6];
        }

        // w1[j] is W[j] xor W[j+4] for the 64 rounds, reading up to W[67].
        for (int j = 0; j < 64; j++) {
            w1[j] = w[j] ^ (w[j + 4]);
        }

        int[] v = this.V;
        int a = v[0];
        int b = v[1];
        int c = v[2];
        int d = v[3];
        int e = v[4];
        int f = v[5];
        int g = v[6];
        int h = v[7];

        int ss1;
        int ss2;
        int tt1;
        int tt2;

        int idx = 0;
        //第0~15轮
        while (idx < 16) {
            // Rounds 0..15 use the XOR boolean functions and this.tt1 rotated by the round index;
            // the locals tt1 and tt2 are per-round temporaries.
            ss1 = rotateLeft(a, 12);
            ss2 = rotateLeft(ss1 + e + rotateLeft(this.tt1, idx), 7);
            tt1 = ffXor(a, b, c) + d + (ss1 ^ ss2) + w1[idx];
            tt2 = ggXor(e, f, g) + h + ss2 + w[idx];
            d = c;
            c = rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = rotateLeft(f, 19);
            f = e;
            e = permuteZero(tt2);

            idx++;
        }
        //第16~63轮
        while (idx < 64) {
            // Rounds 16..63 switch to majority and choose, with this.tt2 rotated by idx mod 32.
            ss1 = rotateLeft(a, 12);
            ss2 = rotateLeft(ss1 + e + rotateLeft(this.tt2, idx), 7);
            tt1 = ffMajority(a, b, c) + d + (ss1 ^ ss2) + w1[idx];
            tt2 = ggChoose(e, f, g) + h + ss2 + w[idx];
            d = c;
            c = rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = rotateLeft(f, 19);
            f = e;
            e = permuteZero(tt2);

            idx++;
        }

        // Feedback step: the round output is XORed into the previous chaining value.
        v[0] = a ^ v[0];
        v[1] = b ^ v[1];
        v[2] = c ^ v[2];
        v[3] = d ^ v[3];
        v[4] = e ^ v[4];
        v[5] = f ^ v[5];
        v[6] = g ^ v[6];
        v[7] = h ^ v[7];

        // Clearing W and xOff starts the next block empty; pad depends on this to leave zero words
        // before the length.
        xOff = 0;
        System.arraycopy(ZEROS, 0, W, 0, ZEROS.length);
    }

    /**
     * 填充：追加0x80，补零到字对齐，写入位长度后压缩
     */
    protected void pad() {

        // The length is captured before the padding bytes below raise byteCount.
        long bitLength = (byteCount << 3);

        // 0x80 is the single 1 bit that ends the message. Example: 58 bytes leave 14 full words
        // plus 2 bytes, and 0x80 plus one zero complete W[14]. xOff then becomes 15, so
        // appendLength compresses first and puts the length into a fresh block.
        updateByte((byte) 128);

        // Zero bytes fill only up to the word boundary; whole zero words come from W having been
        // cleared.
        while (xBufOff != 0) {
            updateByte((byte) 0);
        }

        appendLength(bitLength);

        compress();
    }
}
