/*
 * The same as the black/white 400x300 encoder, except that true adds a red plane right after the
 * first one.
 */
package app.printer.raster;

/**
 * 400x300 black/white/red e-paper: row order without rotation, a light plane then a red plane as
 * in Raster960x640Encoder, 2*15000 = 30000 bytes.
 */
public class Raster400x300BwrEncoder extends BitPlaneEncoder {

    public Raster400x300BwrEncoder() {
        super(400, 300, 0, true);
    }
}
