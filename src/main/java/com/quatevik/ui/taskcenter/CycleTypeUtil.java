/*
 * Maps a cycle label to a lowercase cycle key string and falls back to "none" for any label it
 * does not list.
 */
package com.quatevik.ui.taskcenter;

import com.library.utils.Preconditions;

public class CycleTypeUtil {
    public static String toCycleKey(String value) {

        // The default stays "none" unless one of the six cases below matches, so any unlisted
        // label, including an empty string, returns "none".
        String cycle = "none";
        Preconditions.checkNotNull(value);
        // A null value never reaches a case: switching on a null String throws
        // NullPointerException even if the check above lets it through.
        switch (value) {
            case "每日":
                cycle = "day";
                break;
            case "每周":
                cycle = "week";
                break;
            case "每旬":
                cycle = "ten_days";
                break;
            case "每月":
                cycle = "month";
                break;
            case "每季":
                cycle = "quarter";
                break;
            case "每年":
                cycle = "year";
                break;
            default:
                break;
        }
        return cycle;
    }
}
