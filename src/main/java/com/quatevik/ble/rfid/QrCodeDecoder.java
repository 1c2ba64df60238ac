/*
 * Loads the file as a Bitmap and copies its ARGB pixels into ZXing's RGBLuminanceSource.
 * HybridBinarizer turns the pixels into black and white, and MultiFormatReader searches that image
 * for a code.
 */
package com.quatevik.ble.rfid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads the QR code in a picture file.
 */
final class QrCodeDecoder {
    private QrCodeDecoder() {
    }

    /** The text of the QR code in the picture at picturePath, or null when there is none. */
    static String decode(String picturePath) {
        // decodeFile gives null when the file is missing or is not an image, and that case returns
        // null.
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; for example, 1000×800 gives 800,000 entries. The stride equals the
        // width, so rows are packed with no gaps.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
