/*
 * Encodes a 400x300 bitmap into 2 bits per pixel, one marking light and one marking red. After
 * rotating and mirroring to 300 columns by 400 rows, rows are taken in pairs. Each column's four
 * bits for the two rows form one nibble, and two neighbouring columns fill a byte. Luminance and
 * the red channel are both compared with one threshold from the whole rotated image, and a pixel
 * counts as red only when it is also dark.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

public class Raster400x300Encoder implements RasterEncoder {

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException{
        if (bitmap.getWidth() != 400 || bitmap.getHeight() != 300){
            throw new BitmapResolutionException("Bitmap wrong resolution (400, 300):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        // The 90-degree rotation with a horizontal mirror makes w = 300 and h = 400. That gives
        // 200 row pairs of 150 bytes, which fill the 30000-byte buffer exactly.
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
                // Example: RGB (220,40,40) gives luminance 11960>>7 = 93. With a threshold of 128
                // the pixel is dark, and since its red value 220 exceeds 128, it is marked red.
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

                // Even counts start a byte in the high nibble, and odd counts OR in the low nibble
                // and move to the next byte. Because 300 is a multiple of 6, the cycle is back at
                // 0 at each row pair.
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
     * The flags must be exactly 0 or 0x80, since they are shifted and ORed without masking. Upper
     * red, lower red, upper light and lower light land at 0x80, 0x40, 0x20 and 0x10 for bitType 1,
     * or at 0x08, 0x04, 0x02 and 0x01 otherwise.
     */
    private int packBits (int c1, int c2, int c3, int c4, int bitType){
        int pack = 0;
        if (bitType == 1) {
            pack = (c1 >> 2) | c2 | (c3 >> 3) | (c4 >> 1);
        } else {
            pack = (c1 >> 6) | (c2 >> 4) | (c3 >> 7) | (c4 >> 5);
        }
        return pack;
    }
}
