/*
 * Lists screen kinds, each with a fixed integer code returned by getValue.
 */
package com.prileren.BluetoothleTransfer;

enum ScreenType {
    EPA_LCD_212x104_BW(0x08),
    EPA_LCD_212x104_BWR(0x0B),
    EPA_LCD_296x128_BW(0x28),
    EPA_LCD_296x128_BW_1(0x30),
    EPA_LCD_296x128_BWR(0x2B),
    EPA_LCD_296x128_1_BWR(0x33),
    EPA_LCD_400x300_BW(0x48),
    EPA_LCD_400x300_BWR(0x4B),
    TFT_LCD_400x300_BW(0x40),
    TFT_LCD_400x300_BWR(0x42),
    EPA_LCD_640x384_BW(0x68),
    EPA_LCD_640x384_BWR(0x6A),
    EPA_LCD_640x384_BWR_ZP(0x7A),
    EPA_LCD_960x640_BWR(0x8B),
    EPA_LCD_250x132_BWR(0xA0),
    TFT_LCD_196x96_BWR(0xC0),
    TFT_LCD_640x360_BW(0xE0),
    /**
     * 0x10B is the only code here above 0xFF, so unlike the others it cannot fit in a single byte.
     */
    EPA_LCD_250x122_BWR(0x10B);

    private final int value;

    ScreenType(int type) {
        value = type;
    }

    public int getValue() {
        return value;
    }
}
