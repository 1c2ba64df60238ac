/*
 * Checks the project's SM3Digest against fixed expected hashes and against Bouncy Castle's SM3 and
 * SM2 code. One test compares single-call digests with known hex results. Another cuts random data
 * into three pieces for digestThree and compares the result with Bouncy Castle's digest of the
 * whole array. The third makes SM2 public keys and checks computeSm2Za against Bouncy Castle SM3
 * over that library's Z value followed by the message. The tests share no state.
 */
package cn.sm3.digest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Random;

import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SM3DigestTest {

    @Test
    public void standardVectors() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
            Hex.toHexString(new SM3Digest().digest("abc".getBytes())));
        // "abcd" repeated 16 times gives a 64-byte input that fills exactly one SM3 block, so the
        // padding must spill into a second block.
        StringBuilder abcd = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            abcd.append("abcd");
        }
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732",
            Hex.toHexString(new SM3Digest().digest(abcd.toString().getBytes())));
    }

    @Test
    public void splitInputMatchesBouncyCastle() throws Exception {
        // The fixed seed 7 makes the 300 cases the same on every run; data lengths run from 0 to
        // 199 bytes.
        Random random = new Random(7);
        for (int n = 0; n < 300; n++) {
            byte[] data = new byte[random.nextInt(200)];
            random.nextBytes(data);
            // The cut points satisfy 0 <= i <= j <= length, so any piece may be empty: with length
            // 10 and i = 10, j is also 10 and the last two pieces are empty.
            int i = random.nextInt(data.length + 1);
            int j = i + random.nextInt(data.length - i + 1);
            byte[] split = new SM3Digest().digestThree(Arrays.copyOfRange(data, 0, i),
                Arrays.copyOfRange(data, i, j), Arrays.copyOfRange(data, j, data.length));
            assertArrayEquals(new org.bouncycastle.jcajce.provider.digest.SM3.Digest().digest(data), split);
        }
    }

    /** e = SM3(Z || M) with the default id, against BC's own SM2 Z; includes keys with a coordinate shorter than 32 bytes. */
    @Test
    public void sm2ZaMatchesBouncyCastle() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        // getZ is not public in SM2Signer, so it is reached by reflection with setAccessible; the
        // lookup throws if that method's name or parameter list differs.
        Method getZ = SM2Signer.class.getDeclaredMethod("getZ", byte[].class);
        getZ.setAccessible(true);
        byte[] id = "1234567812345678".getBytes();
        byte[] msg = "message digest".getBytes();
        int shortCoordinates = 0;
        // The loop stops once two keys with a short coordinate have been checked, or after 3000
        // keys; in the latter case the assert after the loop fails.
        for (int n = 0; n < 3000 && shortCoordinates < 2; n++) {
            ECPublicKey pub = (ECPublicKey) generator.generateKeyPair().getPublic();
            // A coordinate of 248 bits or fewer fits in 31 bytes, so it must be left-padded to 32
            // bytes for Z to come out as Bouncy Castle computes it.
            boolean isShort = pub.getW().getAffineX().bitLength() <= 248 || pub.getW().getAffineY().bitLength() <= 248;
            // The first three keys are always checked; after that only short-coordinate keys are,
            // which keeps the run short.
            if (n >= 3 && !isShort) {
                continue;
            }
            shortCoordinates += isShort ? 1 : 0;
            SM2Signer signer = new SM2Signer();
            // Passing false selects verification, which needs only the public key; the
            // ParametersWithID carries the id that getZ hashes.
            signer.init(false, new ParametersWithID(ECUtil.generatePublicKeyParameter(pub), id));
            byte[] z = (byte[]) getZ.invoke(signer, (Object) id);
            org.bouncycastle.crypto.digests.SM3Digest bcSm3 = new org.bouncycastle.crypto.digests.SM3Digest();
            bcSm3.update(z, 0, z.length);
            bcSm3.update(msg, 0, msg.length);
            byte[] expected = new byte[32];
            bcSm3.doFinal(expected, 0);
            assertArrayEquals(expected, new SM3Digest().computeSm2Za(msg, pub));
        }
        assertEquals(2, shortCoordinates);
    }
}
