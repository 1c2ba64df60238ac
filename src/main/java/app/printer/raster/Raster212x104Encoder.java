/*
 * Same size and turn as the red variant, but false leaves the red plane out.
 */
package app.printer.raster;

/**
 * 212x104 black/white e-paper: turned to 104x212 like Raster250x132Encoder, one plane of 13*212
 * = 2756 bytes.
 */
public class Raster212x104Encoder extends BitPlaneEncoder {

    public Raster212x104Encoder() {
        super(212, 104, -90, false);
    }
}
