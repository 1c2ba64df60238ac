/*
 * Turns a 250x132 bitmap into a packed two-tone raster. The image is first rotated and mirrored,
 * then each pixel's weighted luminance is compared with one threshold taken from the whole image.
 * Light pixels become set bits.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster250x132Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException {
        if (bitmap.getWidth() != 250 || bitmap.getHeight() != 132){
            throw new BitmapResolutionException("Bitmap wrong resolution (250, 132):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        // Rotating by -90 degrees and then mirroring swaps the axes, so w becomes 132 and h 250.
        // Because h is even, the y+1 row is always in range.
        Matrix matrix = new Matrix();
        matrix.setRotate(-90);
        matrix.postScale(-1, 1);
        Bitmap original = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // 132*250/8 = 4125 bytes: each row pair yields 33 bytes of 2-bit columns, and 125 pairs
        // fill the array exactly.
        byte[] rasterData = new byte[(w * h) / 8];

        int shift = 0;
        int k = 0;

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        // two rows at a time: each column contributes one bit from each row
        for (int y = 0; y < h; y = y+2) {
            for (int x = 0; x < w; ++x){
                // The weights sum to 128, so >>7 keeps luminance within 0..255; for example, RGB
                // (200,100,50) gives 15850>>7 = 123. For column slot shift, the upper row lands at
                // bit 7-2*shift and the lower row at 6-2*shift.
                int c1 = (((Color.red(pixels[y*w+x]) * 38 + Color.green(pixels[y*w+x]) * 75 + Color.blue(pixels[y*w+x]) * 15 ) >> 7 > threshold ? 0x80 : 0) >> (shift * 2));
                int c2 = (((Color.red(pixels[(y+1)*w+x]) * 38 + Color.green(pixels[(y+1)*w+x]) * 75 + Color.blue(pixels[(y+1)*w+x]) * 15 ) >> 7 > threshold ? 0x80 : 0) >> ((shift * 2) + 1));
                rasterData[k] |= c1 | c2;
                if ((shift == 3)){
                    rasterData[k] &= 0xff;
                    k++;
                    shift = 0;
                } else {
                    shift++;
                }
            }
        }

        // The caller's bitmap is recycled too, so it must not be used after encode returns.
        original.recycle();
        bitmap.recycle();

        return rasterData;
    }
}
