/*
 * Encodes a 640x384 bitmap in its own orientation into 2 bits per pixel, four pixels per byte from
 * left to right. Each pixel's luminance and red channel are compared with one threshold computed
 * from the whole image, which yields a red code, a light code or neither. The input bitmap is
 * recycled before the array is returned.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster640x384Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException{
        if (bitmap.getWidth() != 640 || bitmap.getHeight() != 384) {
            throw new BitmapResolutionException("Bitmap wrong resolution (640, 384):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bufferSize = w * h;

        int[] pixels = new int[bufferSize];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // each output byte packs 4 pixels with 2 bits per pixel:
        // the high bit marks red (red channel above the threshold on a dark pixel),
        // otherwise the low bit marks a light pixel
        byte[] rasterData = new byte[bufferSize / 4];

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        int byteNumber = 0;

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; x = x+4){
                // The weights sum to 128, so the value after >>7 stays within 0..255; for example,
                // RGB (200,0,0) gives 7600>>7 = 59.
                int v1 = Color.red(pixels[y*w+x])*38 + Color.green(pixels[y*w+x])*75 + Color.blue(pixels[y*w+x])*15; // to luminance
                v1 = v1 >> 7; // div 128
                int a1 = v1 > threshold? 0x80 : 0;
                int r1 = Color.red(pixels[y*w+x]) > threshold ? 0x80 : 0;
                v1 = Color.red(pixels[y*w+x+1])*38 + Color.green(pixels[y*w+x+1])*75 + Color.blue(pixels[y*w+x+1])*15; // to luminance
                v1 = v1 >> 7; // div 128
                int a2 = v1 > threshold? 0x80 : 0;
                int r2 = Color.red(pixels[y*w+x+1]) > threshold ? 0x80 : 0;
                v1 = Color.red(pixels[y*w+x+2])*38 + Color.green(pixels[y*w+x+2])*75 + Color.blue(pixels[y*w+x+2])*15; // to luminance
                v1 = v1 >> 7; // div 128
                int a3 = v1 > threshold? 0x80 : 0;
                int r3 = Color.red(pixels[y*w+x+2]) > threshold ? 0x80 : 0;
                v1 = Color.red(pixels[y*w+x+3])*38 + Color.green(pixels[y*w+x+3])*75 + Color.blue(pixels[y*w+x+3])*15; // to luminance
                v1 = v1 >> 7; // div 128
                int a4 = v1 > threshold? 0x80 : 0;
                int r4 = Color.red(pixels[y*w+x+3]) > threshold ? 0x80 : 0;

                // A light pixel never gets the red bit, and a dark pixel with low red leaves both
                // bits clear. Example with threshold 100: pure red, white, black and black give
                // 0x80 | 0x10 = 0x90, because pure red has luminance 75.
                if (r1 == 0x80 && a1 == 0x00) {
                    rasterData[byteNumber] |= 0x80;
                } else {
                    rasterData[byteNumber] |= a1 == 0x80? 0x40 : 0;
                }

                if (r2 == 0x80 && a2 == 0x00) {
                    rasterData[byteNumber] |= 0x20;
                } else {
                    rasterData[byteNumber] |= a2 == 0x80? 0x10 : 0;
                }

                if (r3 == 0x80 && a3 == 0x00) {
                    rasterData[byteNumber] |= 0x08;
                } else {
                    rasterData[byteNumber] |= a3 == 0x80? 0x04 : 0;
                }

                if (r4 == 0x80 && a4 == 0x00) {
                    rasterData[byteNumber] |= 0x02;
                } else {
                    rasterData[byteNumber] |= a4 == 0x80? 0x01 : 0;
                }

                // next byte
                byteNumber++;
            }
        }

        // The caller's bitmap is recycled here, so it must not be used afterwards.
        bitmap.recycle();

        return rasterData;
    }
}
