/*
 * Finds the maximum of a float array.
 */
package com.quatevik.utils;

/**
 * Small number helpers.
 */
public class NumberUtils {

    /**
     * The largest of the values; 0 for an empty array.
     */
    public static float getMax(float[] values) {
        if (values.length == 0) {
            return 0f;
        }
        // Starting from the first value rather than 0 keeps all-negative input right: {-3, -1}
        // gives -1.
        float max = values[0];
        for (float value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
