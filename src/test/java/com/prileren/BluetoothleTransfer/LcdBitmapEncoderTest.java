/*
 * Checks that a screen type code selects the bitmap encoder and its panel size, and that a code
 * decodes into size, type, colour and mirror.
 */
package com.prileren.BluetoothleTransfer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LcdBitmapEncoderTest {

    private static Bitmap white(int w, int h) {
        // Every pixel is white, so only the output size depends on the chosen encoder.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    @Test
    public void screenTypeChoosesTheEncoder() {
        // 400×300 is 120000 pixels; 15000 bytes is one bit per pixel, and the 30000 below is two
        // bits' worth per pixel.
        assertEquals(15000, LcdBitmapEncoder.encode(0x48, white(400, 300)).length);
        assertEquals(30000, LcdBitmapEncoder.encode(0x4B, white(400, 300)).length);
        assertEquals(15000, LcdBitmapEncoder.encode(0x10048, white(400, 300)).length);  // low 16 bits
    }

    @Test(expected = BitmapResolutionException.class)
    public void bitmapOfAnotherPanelIsRefused() {
        // A 212×104 bitmap given for a 296×128 panel is refused with BitmapResolutionException.
        LcdBitmapEncoder.encode(ScreenType.EPA_LCD_296x128_BWR.getValue(), white(212, 104));
    }

    @Test
    public void screenTypeCodesDecodeToTheirPanel() {
        BluetoothLcdParameter p = new BluetoothLcdParameter(ScreenType.EPA_LCD_400x300_BWR.getValue());
        assertEquals(BluetoothLcdParameter.LcdSize.LCD_400x300_PIXELS, p.getSize());
        assertEquals(BluetoothLcdParameter.LcdType.EPA, p.getType());
        assertEquals(BluetoothLcdParameter.LcdColor.BLANK_WHITE_RED, p.getColor());
        assertEquals(BluetoothLcdParameter.LcdMirror.DoubleMirror, p.getMirror());
        assertEquals(BluetoothLcdParameter.LcdSize.LCD_250x122_PIXELS,
                new BluetoothLcdParameter(ScreenType.EPA_LCD_250x122_BWR.getValue()).getSize());
    }
}
