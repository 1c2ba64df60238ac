/*
 * Encodes a 196x96 bitmap, turned half a turn, as a 1-bit raster with light pixels set, MSB first.
 * It uses one threshold from the whole image, and each row occupies a fixed 30-byte slot.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Rotate196x96Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException {
        if (bitmap.getWidth() != 196 || bitmap.getHeight() != 96){
            throw new BitmapResolutionException("Bitmap wrong resolution (196, 96):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(-180);
        Bitmap original = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // (196+7)/8 + 5 = 30 bytes per row, 2880 in all: 25 bytes carry the 196 pixels and 5 stay
        // zero.
        byte[] rasterData = new byte[((w+7)/8 + 5) * h];
        int shift = 0;

        int k = 0;

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        for (int y = 0; y < h; ++y) {
            // Resetting shift at each row start keeps rows byte-aligned, even though 196 is not a
            // multiple of 8.
            shift = 0;
            for (int x = 0; x < w; ++x){
                rasterData[k] |= (((Color.red(pixels[y*w+x]) * 38 + Color.green(pixels[y*w+x]) * 75 + Color.blue(pixels[y*w+x]) * 15 ) >> 7 > threshold ? 0x80 : 0) >> shift);

                if (shift == 7){
                    k++;
                    shift = 0;
                } else {
                    shift++;
                }
            }
            // A row advances k 24 times, leaving its last 4 pixels in the high nibble of byte 24.
            // Adding 6 skips that byte and the 5 padding bytes, so the next row starts 30 bytes
            // on.
            k+=6;
        }

        // Both the input and the rotated copy are recycled.
        original.recycle();
        bitmap.recycle();

        return rasterData;
    }
}
