/*
 * Turns off single-line mode, lifts the line limit and sets the height to wrap content, so the
 * text view measures to all its lines.
 */
package com.library.utils;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lets a text view grow to show all of its (multi-line) text.
 */
public class ViewUtil {
    public static void autoSetTextHeight(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The params are set again so the view lays out with the new height.
            textView.setLayoutParams(params);
        }
    }
}
