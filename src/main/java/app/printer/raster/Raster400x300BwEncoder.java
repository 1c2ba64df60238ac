/*
 * Rotation 0 skips both the turn and the mirror; 400 pixels fill 50 bytes, so rows carry no
 * padding.
 */
package app.printer.raster;

/**
 * 400x300 black/white e-paper: row order without rotation like the larger e-paper encoders, one
 * plane of 50*300 = 15000 bytes.
 */
public class Raster400x300BwEncoder extends BitPlaneEncoder {

    public Raster400x300BwEncoder() {
        super(400, 300, 0, false);
    }
}
