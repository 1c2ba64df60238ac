/*
 * Accepts only 296x128 input; -90 turns and mirrors it, and true appends the red plane.
 */
package app.printer.raster;

/**
 * 296x128 black/white/red e-paper: turned to 128x296, a light plane then a red plane, 2*4736 =
 * 9472 bytes.
 */
public class Raster296x128BwrEncoder extends BitPlaneEncoder {

    public Raster296x128BwrEncoder() {
        super(296, 128, -90, true);
    }
}
