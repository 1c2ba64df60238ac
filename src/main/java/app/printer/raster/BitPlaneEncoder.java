/*
 * Subclasses pass only the panel size, a turn in degrees and whether a red plane is wanted; encode
 * does the rest in one pass. The pass runs a size check, an optional turn with mirror, a pixel
 * read, one Otsu threshold over the whole image from OtsuThreshold, and then bit packing into a
 * fresh array.
 */
package app.printer.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

/**
 * Shared body of the 1-bit e-paper encoders. Checks the resolution, rotates by the given degrees
 * and mirrors as Raster250x132Encoder does (0: no rotation), then packs 1 bit per pixel, most
 * significant bit first, each row padded to whole bytes. A set bit in the first plane marks a
 * light pixel; with red, a second plane of the same size follows whose set bits mark red pixels
 * that are not light, as in Raster960x640Encoder.
 */
abstract class BitPlaneEncoder implements RasterEncoder {

    private final int width;
    private final int height;
    private final int rotation;
    private final boolean red;

    BitPlaneEncoder(int width, int height, int rotation, boolean red) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.red = red;
    }

    @Override
    public byte[] encode(Bitmap bitmap) throws BitmapResolutionException {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new BitmapResolutionException("Bitmap wrong resolution (" + width + ", " + height + "):(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")");
        }

        Bitmap original = bitmap;
        // With rotation 0 neither the turn nor the mirror happens, so rows are packed as given;
        // any other value both turns and flips horizontally.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            matrix.postScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // These are read again because a quarter turn swaps the sides: 212x104 becomes 104 wide
        // and 212 high.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int threshold = OtsuThreshold.computeThreshold(pixels, w, h, null);

        // Rows round up to whole bytes. A 122-pixel row takes (122+7)/8 = 16 bytes, so its last 6
        // bits stay 0 in both planes.
        int rowBytes = (w + 7) / 8;
        int planeSize = rowBytes * h;
        byte[] rasterData = new byte[red ? 2 * planeSize : planeSize];

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int color = pixels[y * w + x];
                // Worked case: x = 10 on row y lands in byte y*rowBytes + 1 with mask 0x80 >> 2 =
                // 0x20.
                int k = y * rowBytes + x / 8;
                int bit = 0x80 >> (x % 8);
                if (OtsuThreshold.grey(color) > threshold) {
                    rasterData[k] |= bit;
                } else if (red && Color.red(color) > threshold) {
                    rasterData[planeSize + k] |= bit;
                }
            }
        }

        // The caller's bitmap is recycled too, so it can't be drawn or encoded again after a
        // successful encode; a size mismatch throws before this and leaves it intact.
        original.recycle();
        bitmap.recycle();

        return rasterData;
    }
}
