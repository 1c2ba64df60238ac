/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * turns a value into the text drawn for axis labels and data values. Subclasses override
 * getFormattedValue.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value) here instead.
        return new DecimalFormat("#,##0.##").format(value);
    }
}
