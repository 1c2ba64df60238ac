/*
 * Checks the printer raster encoders and the Otsu threshold on small bitmaps: a split between two
 * grey levels, the black-white-red layout of a light plane followed by a red plane, refusal of a
 * bitmap of the wrong size, and the two-bit-per-pixel packing of the 640x384 encoder.
 */
package app.printer.raster;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working Bitmap outside a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RasterEncoderTest {

    private static Bitmap white(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    @Test
    public void otsuSplitsTwoGreyLevelsAtTheLowerOne() {
        int dark = Color.rgb(10, 10, 10), light = Color.rgb(200, 200, 200);
        // With only grey levels 10 and 200, the threshold lands on the darker level, 10.
        assertEquals(10, OtsuThreshold.computeThreshold(new int[] {dark, light, dark, light}, 2, 2, null));
    }

    @Test
    public void bwrPlanesHoldLightThenRed() {
        Bitmap bitmap = white(400, 300);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(1, 0, Color.RED);
        byte[] out = new Raster400x300BwrEncoder().encode(bitmap);
        // 400x300 is 120000 pixels at one bit each, 15000 bytes per plane, and two planes make
        // 30000.
        assertEquals(30000, out.length);
        // Most significant bit first: 0x3F is 00111111, so pixels 0 (black) and 1 (red) are 0 in
        // the light plane and the six white pixels are 1.
        assertEquals(0x3F, out[0]);        // black and red are not light
        // The red plane starts at 15000; 0x40 is 01000000, which sets the bit for pixel 1 only.
        assertEquals(0x40, out[15000]);    // red plane: only the second pixel
        // The next eight pixels are all white, so every light bit is set and the red bits are
        // clear.
        assertEquals((byte) 0xFF, out[1]);
        assertEquals(0, out[15001]);
    }

    @Test(expected = BitmapResolutionException.class)
    public void wrongResolutionIsRefused() {
        // The same pixel count with width and height swapped is still refused, so the check
        // compares the exact dimensions.
        new Raster296x128Encoder().encode(white(128, 296));
    }

    @Test
    public void raster640x384PacksRedOrLightPerPixel() {
        Bitmap bitmap = white(640, 384);
        bitmap.setPixel(1, 0, Color.RED);
        bitmap.setPixel(2, 0, Color.BLACK);
        byte[] out = new Raster640x384Encoder().encode(bitmap);
        // Two bits per pixel, first pixel highest: white 01, red 10, black 00, white 01 gives
        // 01100001, which is 0x61.
        assertEquals(0x61, out[0]);  // light, red, none, light
        // Four white pixels, 01 each, give 01010101, which is 0x55.
        assertEquals(0x55, out[1]);
    }

}
