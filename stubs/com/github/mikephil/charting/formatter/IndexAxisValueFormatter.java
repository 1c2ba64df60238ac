/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * an axis formatter that gives the label at the value's index.
 */
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    private String[] mValues = new String[0];

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) {
            mValues = values;
        }
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        return index == value && index >= 0 && index < mValues.length ? mValues[index] : "";
    }
}
