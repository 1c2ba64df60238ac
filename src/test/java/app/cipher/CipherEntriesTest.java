/*
 * Checks that recipient entries built from CMS recipient records take their recipient ids and key
 * bytes from those records. A key-transport record is wrapped directly in a RawEntry, once
 * identified by subject key identifier and once by issuer and serial. A key-agreement record with
 * two encrypted keys is expanded by RecipientEntry.buildEntries into one entry per key, in record
 * order.
 */
package app.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyAgreeRecipientIdentifier;
import org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.OriginatorIdentifierOrKey;
import org.bouncycastle.asn1.cms.RecipientEncryptedKey;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientKeyIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.KeyAgreeRecipientId;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.junit.Test;

public class CipherEntriesTest {
    private static final X500Name ISSUER = new X500Name("CN=ca");
    private static final AlgorithmIdentifier KEY_ALG = new AlgorithmIdentifier(CMSAlgorithm.AES128_WRAP);
    private static final AlgorithmIdentifier CONTENT_ALG = new AlgorithmIdentifier(CMSAlgorithm.AES128_CBC);
    /**
     * A lambda, so every read gets a fresh CMSProcessableByteArray over the same bytes.
     */
    private static final StreamSource CONTENT = () -> new CMSProcessableByteArray("secret content".getBytes());

    @Test
    public void entriesTakeRecipientIdsFromTheirRecords() throws Exception {
        // The recipient is named by subject key identifier {1, 2}, and {9, 9} is its encrypted
        // key.
        RawEntry bySki = new RawEntry(new KeyTransRecipientInfo(new RecipientIdentifier(new DEROctetString(new byte[] {1, 2})),
            KEY_ALG, new DEROctetString(new byte[] {9, 9})), CONTENT_ALG, CONTENT, null);
        // The spec is a KeyTransRecipientId built from the same identifier bytes, and getBytes
        // returns the encrypted key as is.
        assertEquals(new KeyTransRecipientId(new byte[] {1, 2}), bySki.getSpec());
        assertArrayEquals(new byte[] {9, 9}, bySki.getBytes());
        // Same record type, but named by issuer "CN=ca" and serial 10 instead of a key identifier.
        RawEntry bySerial = new RawEntry(new KeyTransRecipientInfo(new RecipientIdentifier(
            new IssuerAndSerialNumber(ISSUER, BigInteger.TEN)), KEY_ALG, new DEROctetString(new byte[] {8})), CONTENT_ALG, CONTENT, null);
        assertEquals(new KeyTransRecipientId(ISSUER, BigInteger.TEN), bySerial.getSpec());
        // readBytes returns the content from CONTENT, not the encrypted key {8}.
        assertArrayEquals("secret content".getBytes(), bySerial.readBytes());

        // The originator is issuer with serial 1; the two encrypted keys go to issuer with serial
        // 10 and to key identifier {5, 6}.
        KeyAgreeRecipientInfo agree = new KeyAgreeRecipientInfo(
            new OriginatorIdentifierOrKey(new IssuerAndSerialNumber(ISSUER, BigInteger.ONE)), null, KEY_ALG, new DERSequence(
                new RecipientEncryptedKey[] {
                    new RecipientEncryptedKey(new KeyAgreeRecipientIdentifier(new IssuerAndSerialNumber(ISSUER, BigInteger.TEN)),
                        new DEROctetString(new byte[] {1})),
                    new RecipientEncryptedKey(new KeyAgreeRecipientIdentifier(new RecipientKeyIdentifier(new byte[] {5, 6})),
                        new DEROctetString(new byte[] {2}))}));
        List entries = new ArrayList();
        // Entries are appended to the given list, one per encrypted key; the originator's serial 1
        // appears in none of them.
        RecipientEntry.buildEntries(entries, agree, CONTENT_ALG, CONTENT, null);
        // Both ids come out as KeyAgreeRecipientIds, and their order matches the encrypted keys in
        // the record.
        assertEquals(Arrays.asList(new KeyAgreeRecipientId(ISSUER, BigInteger.TEN), new KeyAgreeRecipientId(new byte[] {5, 6})),
            Arrays.asList(((BaseEntry) entries.get(0)).getSpec(), ((BaseEntry) entries.get(1)).getSpec()));
    }
}
