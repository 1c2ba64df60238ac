/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the colour palettes the app adds to its pie charts (colours chosen here, five per palette).
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xFFB5E8A0, 0xFFFFF3A0, 0xFFFFD6A0, 0xFFA0E4FF, 0xFFFFA0B0};
    public static final int[] JOYFUL_COLORS = {
            0xFFD9534F, 0xFFF0AD4E, 0xFFF7E463, 0xFF5CB85C, 0xFF5BC0DE};
    public static final int[] COLORFUL_COLORS = {
            0xFFC0392B, 0xFFE67E22, 0xFFF1C40F, 0xFF27AE60, 0xFF2980B9};
    public static final int[] LIBERTY_COLORS = {
            0xFFD4F1EF, 0xFF9CCFD0, 0xFF86B0B8, 0xFF6D9FA3, 0xFF2F6B7D};
    public static final int[] PASTEL_COLORS = {
            0xFF7E6BB0, 0xFF8FA0C8, 0xFF9CCB9A, 0xFFD8C27A, 0xFFC98A8A};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
