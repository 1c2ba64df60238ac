/*
 * Encodes a 400x300 bitmap into 2 bits per pixel, one for light and one for red. The image is
 * rotated and mirrored to 300 columns by 400 rows, and rows are read in pairs. Each column yields
 * light and red bits for both rows, which packBits places into one nibble, so two neighbouring
 * columns fill a byte. A single threshold from the whole image serves both the luminance and the
 * red test, and both the input and the rotated bitmap are recycled.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster400x300DitherEncoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException{
        if (bitmap.getWidth() != 400 || bitmap.getHeight() != 300){
            throw new BitmapResolutionException("Bitmap wrong resolution (400, 300):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        // The 90-degree rotation with a horizontal mirror gives w = 300 and h = 400. The
        // 30000-byte buffer is therefore 150 bytes per row pair times 200 pairs.
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        matrix.postScale(-1, 1);
        Bitmap original = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bufferSize = w * h;

        int[] pixels = new int[bufferSize];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // two rows are processed at a time; each column yields 4 bits
        // (light and red for both rows), the first column of a pair goes
        // into the high nibble and the second into the low nibble of a byte
        byte[] rasterData = new byte[bufferSize/4];

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        int byteNumber = 0;

        int x = 0, pixel = 0;

        for (int y = 0; y < h; y=y+2){
            for (x = 0; x < w; ++x){
                int a1 = (((Color.red(pixels[y*w+x]) * 38 + Color.green(pixels[y*w+x]) * 75 + Color.blue(pixels[y*w+x]) * 15 ) >> 7) > threshold? 0x80 : 0x00);
                int r1 = Color.red(pixels[y*w+x])  > threshold ? 0x80 : 0x00;  //red > threshold
                if ((r1 == 0x80 && a1 == 0x80)){
                    r1 = 0;
                }
                int a2 = (((Color.red(pixels[(y+1)*w+x]) * 38 + Color.green(pixels[(y+1)*w+x]) * 75 + Color.blue(pixels[(y+1)*w+x]) * 15 ) >> 7) > threshold? 0x80 : 0x00);
                int r2 = Color.red(pixels[(y+1)*w+x])  > threshold ? 0x80 : 0x00;  //red > threshold
                if ((r2 == 0x80 && a2 == 0x80)){
                    r2 = 0;
                }
                // light pixels also get the red bit
                if ((a1 & 0x80) == 0x80){
                    r1 = 0x80;
                }
                if ((a2 & 0x80) == 0x80){
                    r2 = 0x80;
                }

                // Only the parity of pixel matters: even values write the high nibble, and odd
                // values OR in the low nibble and advance byteNumber. Since 300 is a multiple of
                // 6, each row pair starts at 0. Case 0 overwrites rather than ORs, which gives the
                // same result on the zero-filled array.
                switch (pixel){
                    case 0:
                        rasterData[byteNumber] = (byte) (packBits(a1, r1, a2, r2, 1) & 0xf0);
                        break;
                    case 1:
                    case 3:
                        rasterData[byteNumber] |= packBits(a1, r1, a2, r2, 0);
                        byteNumber++;
                        break;
                    case 2:
                    case 4:
                        rasterData[byteNumber] |= (packBits(a1, r1, a2, r2, 1) & 0xf0);
                        break;
                    case 5:
                        rasterData[byteNumber] |= packBits(a1, r1, a2, r2, 0);
                        byteNumber++;
                        break;
                }

                pixel++;

                if(pixel == 6) {
                    pixel = 0;
                }
            }
        }

        original.recycle();
        bitmap.recycle();

        return rasterData;
    }

    /**
     * Only bit 7 of each argument is used. With bitType 1, upper red, lower red, upper light and
     * lower light land at 0x80, 0x40, 0x20 and 0x10; otherwise they land at 0x08, 0x04, 0x02 and
     * 0x01. For example, a light upper pixel (so also red) over a dark lower one gives 0xA0 or
     * 0x0A.
     */
    private int packBits (int c1, int c2, int c3, int c4, int bitType){
        int pack = 0;
        if (bitType == 1) {
            pack = ((c1 & 0x80) >> 2) + ((c2 & 0x80)) + ((c3 & 0x80) >> 3) + ((c4 & 0x80) >> 1);
        } else {
            pack = ((c1 & 0x80) >> 6) + ((c2 & 0x80) >> 4) + ((c3 & 0x80) >> 7) + ((c4 & 0x80) >> 5);
        }
        return pack;
    }
}
