/*
 * Builds a message dialog from its layout and wires its two text buttons. By default both buttons
 * dismiss. setLeftClick and setRightClick replace that listener entirely, so a replacement must
 * dismiss the dialog itself if it should close.
 */
package com.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.R;

/**
 * A title, a message and one or two buttons; the left button is shown only when asked for.
 */
public class CommonDialog extends Dialog {
    /**
     * Kept so the setters can change text and listeners after construction.
     */
    private final TextView leftView;
    private final TextView rightView;

    public CommonDialog(Context context, String title, String content, boolean showLeft, String leftText,
                        String rightText) {
        super(context);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        leftView = findViewById(R.id.tv_dialog_left);
        rightView = findViewById(R.id.tv_dialog_right);
        // GONE takes the left button out of the layout, not just out of sight.
        leftView.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        // A null or empty text keeps the layout's own label, here and in later setter calls.
        setNegativeText(leftText);
        setPositiveText(rightText);
        leftView.setOnClickListener(v -> dismiss());
        rightView.setOnClickListener(v -> dismiss());
    }

    public void setNegativeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftView.setText(text);
        }
    }

    public void setPositiveText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightView.setText(text);
        }
    }

    public void setLeftClick(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightClick(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
