/*
 * Asks for one line of input in a dialog; the keyboard type and length limit come from the
 * constructor. The left button dismisses unless setLeftClick replaces it. The right button has no
 * listener until a setRightClick form is called, and each form reads the field's current text on
 * click. Nothing dismisses the dialog after a confirm, so the listener must close it if it should.
 */
package com.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.R;

/**
 * A title and a text field (prefilled with the current value); the right button hands the text
 * to the listener. inputType 2 asks for a number, any other value for text.
 */
public class CommonInputDialog extends Dialog {
    private final EditText input;
    private final TextView leftView;
    private final TextView rightView;

    /**
     * The three listener shapes mean the same thing: each gets the field's text on a right click,
     * and the last setRightClick call wins.
     */
    public interface OnConfirmClickListener {
        void OnConfirm(String content);
    }

    public interface OnRightButtonClick {
        void onClickRight(String str);
    }

    public interface IClickListener {
        void clickSure(String s);
    }

    public CommonInputDialog(Context context, String title, String content, boolean showLeft, String leftText,
                             String rightText, int inputType, int maxLength) {
        super(context);
        setContentView(R.layout.dialog_common_input);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        input = findViewById(R.id.et_dialog_input);
        // 2 selects TYPE_CLASS_NUMBER, a digit keyboard; any other value gives plain text.
        input.setInputType(inputType == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        // The filter is set before setText, so a prefilled value is cut too: with maxLength 4,
        // "12345" becomes "1234". It replaces any filters from the layout.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(content);
        leftView = findViewById(R.id.tv_dialog_left);
        rightView = findViewById(R.id.tv_dialog_right);
        leftView.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        setNegativeText(leftText);
        setPositiveText(rightText);
        // No default listener is set on the right button, unlike CommonDialog.
        leftView.setOnClickListener(v -> dismiss());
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

    public void setRightClick(OnConfirmClickListener listener) {
        rightView.setOnClickListener(v -> listener.OnConfirm(text()));
    }

    public void setRightClick(OnRightButtonClick listener) {
        rightView.setOnClickListener(v -> listener.onClickRight(text()));
    }

    public void setRightClick(IClickListener listener) {
        rightView.setOnClickListener(v -> listener.clickSure(text()));
    }

    /**
     * Read at click time, so edits made after the dialog opened are included.
     */
    private String text() {
        return input.getText().toString();
    }
}
