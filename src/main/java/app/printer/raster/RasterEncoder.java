/*
 * Callers pick one implementation per panel and call encode; a bitmap of any other size is refused
 * with BitmapResolutionException instead of being packed.
 */
package app.printer.raster;

import android.graphics.Bitmap;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

/**
 * Turns a bitmap of the panel's resolution into the raster bytes the panel takes.
 */
public interface RasterEncoder {

    byte[] encode(Bitmap bitmap) throws BitmapResolutionException;
}
