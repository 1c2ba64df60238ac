/*
 * Same size and turn as the red variant, without the red plane; 128 pixels fill 16 bytes exactly.
 */
package app.printer.raster;

/**
 * 296x128 black/white e-paper: turned to 128x296, one plane of 16*296 = 4736 bytes.
 */
public class Raster296x128Encoder extends BitPlaneEncoder {

    public Raster296x128Encoder() {
        super(296, 128, -90, false);
    }
}
