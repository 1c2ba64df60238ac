/*
 * Accepts only 212x104 input; -90 turns and mirrors it, and true adds the red plane.
 */
package app.printer.raster;

/**
 * 212x104 black/white/red e-paper: turned to 104x212, a light plane then a red plane, 2*2756 =
 * 5512 bytes.
 */
public class Raster212x104BwrEncoder extends BitPlaneEncoder {

    public Raster212x104BwrEncoder() {
        super(212, 104, -90, true);
    }
}
