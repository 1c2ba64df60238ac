/*
 * Inflates the custom toast layout, puts the text in it and centres the toast with no offset; the
 * caller still calls show.
 */
package com.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.library.R;

/**
 * The app's own toast look: the message on a dark rounded card in the middle of the screen.
 */
public class MyToast extends Toast {
    public MyToast(Context context, CharSequence text, int duration) {
        super(context);
        // Inflated without a parent, so the layout's root is used as it is.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(text);
        setView(view);
        setDuration(duration);
        setGravity(android.view.Gravity.CENTER, 0, 0);
    }
}
