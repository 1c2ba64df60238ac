/*
 * Tests the certificate library in cn.galsara.topesa, using keys and certificates made on the fly
 * with Bouncy Castle on the SM2 curve with SM3withSM2 signatures. One test shows that without an
 * accepted licence config fails, no key store or certificate is available and even a well-formed
 * certificate is refused. The others check CSR parsing and PEM output, and PKCS#7 signed data
 * whose digest, signature and signer certificate are checked in turn.
 */
package cn.galsara.topesa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopesaTest {
    /**
     * The provider instance is passed to each builder explicitly, so nothing is registered in the
     * global Security list.
     */
    private static final Provider BC = new BouncyCastleProvider();

    private static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    private static ContentSigner sm2Signer(KeyPair kp) throws Exception {
        return new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(kp.getPrivate());
    }

    /**
     * Subject and issuer are the same name, the serial is 42, and validity runs from one minute
     * before now to one day after, so the certificate is already current when tested.
     */
    private static X509Certificate selfSigned(KeyPair kp) throws Exception {
        X500Name name = new X500Name("CN=test,O=galsara");
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.valueOf(42), new Date(System.currentTimeMillis() - 60000L),
            new Date(System.currentTimeMillis() + 86400000L), name, kp.getPublic()).build(sm2Signer(kp)));
    }

    /**
     * Returns the error code of a refused config. An accepted licence reaches fail, whose
     * AssertionError is not a CertApiException and so fails the test; the return 0 only satisfies
     * the compiler.
     */
    private static int configErrCode(String license) {
        Context ctx = RuntimeEnvironment.getApplication();
        try {
            TCA.config("{\"license\":\"" + license + "\"}", ctx);
            fail("licence accepted");
            return 0;
        } catch (CertApiException e) {
            return e.getErrCode();
        }
    }

    /** A licence container that parses (trusting every issuer) but carries no valid signature. */
    private static String forgedLicense() throws Exception {
        // The container is built as raw bytes and returned as Base64, the form config expects
        // inside the JSON.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("tL".getBytes());
        out.write(new byte[] {1, 1, 0, 0, 0, 0});
        out.write("20000101000000".getBytes());
        out.write("20991231000000".getBytes());
        out.write(new byte[70]);
        for (String part : new String[] {"", ".*", "user=android"}) {
            byte[] b = part.isEmpty() ? new byte[32] : part.getBytes();
            // Each part is written with a four-byte length whose value sits only in the last byte,
            // so parts must stay under 256 bytes.
            out.write(new byte[] {0, 0, 0, (byte) b.length});
            out.write(b);
        }
        return Base64.toBase64String(out.toByteArray());
    }

    @Test
    public void withoutValidLicenceEverythingRefuses() throws Exception {
        // Arbitrary bytes and a well-formed but unsigned container are both refused with
        // ERR_LICENSE.
        assertEquals(TCAErrCode.ERR_LICENSE, configErrCode(Base64.toBase64String("made-up licence".getBytes())));
        assertEquals(TCAErrCode.ERR_LICENSE, configErrCode(forgedLicense()));
        // Only a refusal with some CertApiException is required here; its code is not compared.
        configErrCode("YOUR_TOPESA_LICENSE");

        // After the refused configs, no store and no certificate are listed.
        assertEquals(0, CertStore.listStore().length);
        assertEquals(0, CertStore.listAllCerts().size());
        try {
            CertStore.byName("default");
            fail("key store open without licence");
        } catch (CertApiException e) {
            assertEquals(TCAErrCode.ERR_NOTFIND_CERTSTORE, (int) e.getErrCode());
        }
        // the forged container must not stay loaded: no certificate is trusted
        try {
            // Even a valid self-signed DER certificate must not be accepted; any exception counts
            // as the expected refusal.
            new Certificate(selfSigned(sm2KeyPair()).getEncoded());
            fail("certificate accepted without licence");
        } catch (Exception expected) {
        }
    }

    @Test
    public void csrParsesAndEncodes() throws Exception {
        KeyPair kp = sm2KeyPair();
        byte[] der = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=topca"), kp.getPublic())
            .build(sm2Signer(kp)).getEncoded();
        Csr csr = new Csr(der);
        // The subject of the DER request comes back in X.500 string form.
        assertEquals("CN=topca", csr.subject());
        // toBase64 re-encodes the identical DER bytes.
        assertArrayEquals(der, Base64.decode(csr.toBase64()));
        String pem = csr.toPem();
        assertTrue(pem.startsWith("-----BEGIN NEW CERTIFICATE REQUEST-----\n"));
        assertTrue(pem.endsWith("\n-----END NEW CERTIFICATE REQUEST-----"));
        // PEM body lines are at most 64 characters long; only the armour lines are exempt.
        for (String line : pem.split("\n")) {
            assertTrue(line.length() <= 64 || line.startsWith("-----"));
        }
        // Csr also accepts the PEM text and yields the same DER.
        assertEquals(csr.toBase64(), new Csr(pem).toBase64());
    }

    @Test
    public void pkcs7SignedDataVerifiesDigestAndSignature() throws Exception {
        KeyPair kp = sm2KeyPair();
        X509Certificate cert = selfSigned(kp);
        byte[] msg = "LOGONDATA:user".getBytes();
        // The message is carried inside the signed data, as contentMessage shows on the next
        // lines.
        byte[] p7 = CertUtils.buildSignedData(msg,
            Collections.singletonList(CertUtils.buildSignerInfo(cert, sm2Signer(kp), "SM3", false)),
            Collections.singletonList(new org.bouncycastle.cert.X509CertificateHolder(cert.getEncoded())), null, true)
            .getEncoded("DER");

        Pkcs7 pkcs7 = new Pkcs7(Base64.toBase64String(p7));
        assertArrayEquals(msg, pkcs7.contentMessage());
        try {
            // Verifying against other bytes fails on the digest with ERR_PKCS7_MD_VERIFY before
            // any signature or certificate check.
            pkcs7.verify("LOGONDATA:other".getBytes());
            fail("tampered content verified");
        } catch (CertApiException e) {
            assertEquals(TCAErrCode.ERR_PKCS7_MD_VERIFY, (int) e.getErrCode());
        }
        // a broken signature is not verified (no signer found)
        byte[] broken = p7.clone();
        // The signature bytes are taken from a parsed copy so their position in the DER can be
        // found.
        byte[] sig = new org.bouncycastle.cms.CMSSignedData(p7).getSignerInfos().getSigners().iterator().next().getSignature();
        int at = indexOf(broken, sig);
        // Flipping the low bit of the byte three before the signature's end leaves the DER
        // structure parseable but the signature invalid.
        broken[at + sig.length - 3] ^= 1;
        // A bad signature yields null from verify rather than an exception.
        assertNull(new Pkcs7(broken).verify());
        // a good signature passes verification and then meets the licence check on the signer certificate
        try {
            // With digest and signature intact, verification goes on to the signer certificate,
            // which the licence check refuses.
            pkcs7.verify();
            fail("signer certificate accepted without licence");
        } catch (Exception expected) {
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        // Searches by brute force, with the bound keeping copyOfRange inside data: data {1, 2, 3,
        // 4} and part {3, 4} try i from 0 to 2 and return 2.
        for (int i = 0; i <= data.length - part.length; i++) {
            if (java.util.Arrays.equals(java.util.Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        // A missing part fails the test at once instead of returning a position.
        throw new AssertionError("not found");
    }
}
