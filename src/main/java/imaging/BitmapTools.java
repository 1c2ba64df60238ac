/*
 * Provides two stateless static helpers: one resizes a bitmap, and one composes a new ARGB_8888
 * bitmap by filling a background colour, drawing the source at the origin and drawing a watermark
 * centred over it.
 */
package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers for stamping a hand-written signature onto a card image.
 */
public class BitmapTools {

    /** The bitmap scaled to width x height pixels. */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        // Filtering is on, so scaling smooths instead of picking nearest pixels.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * A copy of src, on a background of the system colour resource backgroundColorRes (for example
     * android.R.color.white) where src is transparent, with the watermark drawn in its centre. With
     * recycle set, src is recycled afterwards.
     */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap watermark, int backgroundColorRes, boolean recycle) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Resources.getSystem() resolves only framework resources, so an app colour id here throws
        // Resources.NotFoundException.
        canvas.drawColor(Resources.getSystem().getColor(backgroundColorRes, null));
        canvas.drawBitmap(src, 0, 0, null);
        // Centring uses float halves of the size difference: a 400x300 source with a 100x50 mark
        // draws at (150, 125). A larger mark gets negative offsets and is cropped on all sides.
        canvas.drawBitmap(watermark, (src.getWidth() - watermark.getWidth()) / 2f,
                (src.getHeight() - watermark.getHeight()) / 2f, null);
        // The source is recycled only after it has been drawn into the new bitmap, which does not
        // depend on it.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }
}
