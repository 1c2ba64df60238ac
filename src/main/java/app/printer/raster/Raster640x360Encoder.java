/*
 * Encodes a 640x360 bitmap, turned half a turn, as a 1-bit raster with eight pixels per byte and
 * the leftmost pixel in the top bit. Light pixels are first gathered as set bits against one
 * image-wide threshold. Each finished byte is then inverted, so dark pixels end up as 1.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster640x360Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException{
        if (bitmap.getWidth() != 640 || bitmap.getHeight() != 360){
            throw new BitmapResolutionException("Bitmap wrong resolution (640, 360):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        Matrix matrix = new Matrix();
        // Scaling both axes by -1 turns the image half a turn and keeps the 640x360 size.
        matrix.setScale(-1, -1);
        Bitmap original = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bufferSize = w * h;

        int[] pixels = new int[bufferSize];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // 640*360/8 = 28800 bytes. Because 640 is a multiple of 8, shift is back at 0 at each row
        // start, so no byte spans two rows.
        byte[] rasterData = new byte[bufferSize / 8];

        int k = 0;

        int shift = 0;

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x){
                int pix = pixels[y*w + x];
                int luminance = (Color.red(pix) * 38 + Color.green(pix) * 75 + Color.blue(pix) * 15) >> 7;
                rasterData[k] |= ((luminance > threshold ? 0x80 : 0) >> shift);

                if (shift == 7){
                    // each completed byte is stored inverted
                    rasterData[k] = (byte) ((~rasterData[k]) & 0xFF);
                    k++;
                    shift = 0;
                } else {
                    shift++;
                }
            }
        }

        // The caller's bitmap is recycled too, so it must not be reused.
        original.recycle();
        bitmap.recycle();

        return rasterData;
    }
}
