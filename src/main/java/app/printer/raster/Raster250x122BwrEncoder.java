/*
 * Only 250x122 input passes; each 122-pixel row ends with 6 zero padding bits.
 */
package app.printer.raster;

/**
 * 250x122 black/white/red e-paper: turned to 122x250, rows padded to 16 bytes, a light plane
 * then a red plane, 2*4000 = 8000 bytes.
 */
public class Raster250x122BwrEncoder extends BitPlaneEncoder {

    public Raster250x122BwrEncoder() {
        super(250, 122, -90, true);
    }
}
