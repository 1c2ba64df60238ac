/*
 * Shows a loading layout in a dialog that outside touches cannot close; setText changes its
 * message.
 */
package com.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.library.R;

/**
 * The "loading" dialog shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_sub_loading);
        // Only outside touches are blocked; setCancelable stays at its default, so the back key
        // can still cancel.
        setCanceledOnTouchOutside(false);
        textView = findViewById(R.id.tv_loading_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
