/*
 * Encodes an unrotated 960x640 bitmap into two 1-bit planes and returns them back to back: light
 * pixels first, then dark pixels whose red channel exceeds the image-wide threshold. Bits run MSB
 * first straight across rows, which stays aligned because 960 is a multiple of 8.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster960x640Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException{
        if (bitmap.getWidth() != 960 || bitmap.getHeight() != 640) {
            throw new BitmapResolutionException("Bitmap wrong resolution (960, 640):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bufferSize = w * h;

        int[] pixels = new int[bufferSize];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Each plane holds 960*640/8 = 76800 bytes. Both planes share byteNumber and shift, so a
        // pixel's light and red bits sit at the same offset in each plane.
        byte[][] rasterData = new byte[2][bufferSize / 8];
        int shift = 0;
        int byteNumber = 0;

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        // layer 0 marks light pixels, layer 1 marks red pixels that are not light, 1 bit per pixel
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x){
                int color1 = pixels[y*w+x];
                int luminance = Color.red(color1)*38 + Color.green(color1)*75 + Color.blue(color1)*15;
                luminance = luminance >> 7; // div 128
                int a1 = luminance > threshold? 0x80 : 0;
                int r1 = Color.red(color1) > threshold ? 0x80 : 0;  //red > threshold
                if (r1 == 0x80 && a1 == 0x80) {
                    r1 = 0;
                }
                rasterData[0][byteNumber] |= a1 >> shift;
                rasterData[1][byteNumber] |= r1 >> shift;

                if (++shift > 7) {
                    byteNumber++;
                    shift = 0;
                }
            }
        }

        // bufferSize/4 = 153600 bytes, exactly the two planes, so the red plane starts at offset
        // 76800.
        byte[] outData = new byte[bufferSize/4];

        // concatenate the two layers of the raster data
        System.arraycopy(rasterData[0], 0, outData, 0, rasterData[0].length);
        System.arraycopy(rasterData[1], 0, outData, rasterData[0].length, rasterData[1].length);

        // The caller's bitmap is recycled, so it must not be used after encode returns.
        bitmap.recycle();

        return outData;
    }
}
