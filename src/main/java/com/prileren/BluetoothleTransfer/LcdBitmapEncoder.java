/*
 * Chooses a raster encoder for a screen type and uses it to turn an Android bitmap into bytes. A
 * static table, filled once when the class loads, maps ScreenType values to encoder instances, and
 * several screen types share an encoder class. encode reduces the incoming type to its low 16
 * bits, hands the bitmap to the matching entry and lets any BitmapResolutionException reach its
 * caller.
 */
package com.prileren.BluetoothleTransfer;

import android.graphics.Bitmap;

import com.prileren.BluetoothleTransfer.graphics.BitmapResolutionException;

import app.printer.raster.RasterEncoder;

import app.printer.raster.Raster400x300BwrEncoder;
import app.printer.raster.Raster250x122BwrEncoder;
import app.printer.raster.Raster250x132Encoder;
import app.printer.raster.Raster400x300BwEncoder;
import app.printer.raster.Raster400x300DitherEncoder;
import app.printer.raster.Raster400x300Encoder;
import app.printer.raster.Raster640x360Encoder;
import app.printer.raster.Raster640x384Encoder;
import app.printer.raster.Raster960x640Encoder;
import app.printer.raster.Raster212x104BwrEncoder;
import app.printer.raster.Raster212x104Encoder;
import app.printer.raster.Raster296x128BwrEncoder;
import app.printer.raster.Raster296x128Encoder;
import app.printer.raster.Rotate196x96Encoder;

import java.util.HashMap;
import java.util.Map;

public class LcdBitmapEncoder {

    /**
     * Keyed by ScreenType.getValue(); it is written only in the static block below and only read
     * after that.
     */
    private static Map<Integer, RasterEncoder> encoders  = new HashMap<>();

    static {

        // If two ScreenType constants share a value, the later put replaces the earlier entry.
        // Types that use the same class, such as the two 296x128 black-and-white entries, still
        // get separate instances.
        encoders.put(ScreenType.EPA_LCD_212x104_BW.getValue(),      new Raster212x104Encoder());
        encoders.put(ScreenType.EPA_LCD_212x104_BWR.getValue(),     new Raster212x104BwrEncoder());

        encoders.put(ScreenType.EPA_LCD_296x128_BW.getValue(),      new Raster296x128Encoder());
        encoders.put(ScreenType.EPA_LCD_296x128_BW_1.getValue(),    new Raster296x128Encoder());
        encoders.put(ScreenType.EPA_LCD_296x128_BWR.getValue(),     new Raster296x128BwrEncoder());
        encoders.put(ScreenType.EPA_LCD_296x128_1_BWR.getValue(),     new Raster296x128BwrEncoder());

        encoders.put(ScreenType.EPA_LCD_400x300_BW.getValue(),      new Raster400x300BwEncoder());
        encoders.put(ScreenType.EPA_LCD_400x300_BWR.getValue(),     new Raster400x300BwrEncoder());

        encoders.put(ScreenType.TFT_LCD_400x300_BW.getValue(),      new Raster400x300DitherEncoder());
        encoders.put(ScreenType.TFT_LCD_400x300_BWR.getValue(),     new Raster400x300Encoder());

        encoders.put(ScreenType.EPA_LCD_640x384_BWR.getValue(),     new Raster640x384Encoder());
        encoders.put(ScreenType.EPA_LCD_640x384_BWR_ZP.getValue(),  new Raster640x384Encoder());

        encoders.put(ScreenType.EPA_LCD_960x640_BWR.getValue(),     new Raster960x640Encoder());
        encoders.put(ScreenType.EPA_LCD_250x132_BWR.getValue(),     new Raster250x132Encoder());

        encoders.put(ScreenType.TFT_LCD_196x96_BWR.getValue(),     new Rotate196x96Encoder());

        encoders.put(ScreenType.TFT_LCD_640x360_BW.getValue(),     new Raster640x360Encoder());
        encoders.put(ScreenType.EPA_LCD_250x122_BWR.getValue(),     new Raster250x122BwrEncoder());

    }

    public static byte[] encode(int type, Bitmap bitmap) throws BitmapResolutionException {
        new StringBuilder().append("==>> type:").append(type);
        // Only the low 16 bits select the encoder, so 0x00010005 looks up key 0x0005. A key with
        // no entry makes get return null, and the encode call then throws NullPointerException.
        return encoders.get( 0xffff & type ).encode(bitmap);
    }
}
