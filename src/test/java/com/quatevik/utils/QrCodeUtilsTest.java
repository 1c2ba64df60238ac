/*
 * Checks QrCodeUtils.createQrCodeBitmap: the bitmap has the requested size, its corner is the
 * background colour, and ZXing decodes it back to the same text. Empty content or a negative size
 * returns null.
 */
package com.quatevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tag's QR code bitmap: the asked size, black on white, and it reads back as the content. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void bitmapReadsBackAsTheContent() throws Exception {
        // Mixes ASCII with Chinese characters, so the round trip only passes if the "UTF-8"
        // charset argument is used when encoding.
        String content = "https://qr.example/tag?id=E2801160&名称=阀门";
        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(content, 150, 150, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);

        assertEquals(150, bitmap.getWidth());
        assertEquals(150, bitmap.getHeight());
        // The top-left pixel must be the white background, not a black module.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        int[] pixels = new int[150 * 150];
        bitmap.getPixels(pixels, 0, 150, 0, 0, 150, 150);
        // The ARGB pixels feed RGBLuminanceSource, HybridBinarizer thresholds them, and
        // QRCodeReader decodes the result.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(150, 150, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void noContentOrANegativeSizeGivesNoBitmap() {
        // Both calls keep every other argument the same as in the first test, so only the content
        // or the width changes.
        assertNull(QrCodeUtils.createQrCodeBitmap("", 150, 150, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        assertNull(QrCodeUtils.createQrCodeBitmap("x", -1, 150, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
    }
}
