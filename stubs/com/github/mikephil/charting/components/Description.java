/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the small text drawn in the chart's bottom-right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty by default; MPAndroidChart's default is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
