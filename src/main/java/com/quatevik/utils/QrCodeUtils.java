/*
 * Encodes text into a QR code with ZXing's QRCodeWriter and paints the resulting bit matrix into
 * an ARGB_8888 Bitmap. Set modules get colorBlack and clear ones get colorWhite. Empty contents, a
 * negative size or an encoding failure all return null.
 */
package com.quatevik.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QrCodeUtils {
    /**
     * 创建二维码
     *
     * @param contents    二维码包含的信息
     * @param width       二维码图片宽
     * @param height      二维码图片高
     * @param charset     编码
     * @param errorLevel  纠错等级：ErrorCorrectionLevel.M
     * @param margin      外边距 ： 1
     * @param colorBlack  黑色填充色
     * @param colorWhite  白色填充色
     * @return Bitmap
     */
    public static Bitmap createQrCodeBitmap(String contents, int width, int height,String charset, String errorLevel, String margin, int colorBlack, int colorWhite){
        // Empty or null contents return null before any encoding happens.
        if(TextUtils.isEmpty(contents))
            return null;
        // Only negative sizes are rejected here; zero goes on to the encoder.
        if(width<0||height<0){
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Each hint is added only when its string is non-empty; otherwise ZXing's default for
            // that hint is used.
            if(!TextUtils.isEmpty(charset))
                hints.put(EncodeHintType.CHARACTER_SET, charset); // 字符转码格式设置
            if(!TextUtils.isEmpty(errorLevel))
                hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel); // 容错率设置
            if(!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix bitMatrix = new QRCodeWriter().encode(contents,BarcodeFormat.QR_CODE, width, height, hints);
            /** 2.将BitMatrix对象转换成bitMap对象 */
            int[] pixels = new int[width * height];
            // Pixels are stored row by row at index y * width + x; with width 200, the pixel at x
            // = 5, y = 2 lands at index 405.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {//填充位置颜色设置
                        pixels[y * width + x] = colorBlack; // 黑色
                    }else{
                        pixels[y * width + x] = colorWhite; // 白色
                    }
                }
            }
            /** 3.创建bitMap图片 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride of width matches the row-major layout of the pixel array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // A WriterException is only printed, and execution falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
