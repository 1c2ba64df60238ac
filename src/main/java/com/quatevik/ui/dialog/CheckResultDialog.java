/*
 * Shows a full-width dialog pinned to the bottom of the screen with yes, no and cancel choices,
 * and reports yes or no as a boolean to one optional listener. The listener field is read at click
 * time, so it may be set before or after the dialog is shown. The layout and window settings are
 * applied in onCreate, which runs when the dialog is first shown. Cancel and a tap outside both
 * close it without calling the listener.
 */
package com.quatevik.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

/**
 * @description: 选项框
 */
public class CheckResultDialog extends AlertDialog {
    private LayoutInflater inflater;
    /**
     * Optional; each yes and no handler checks it for null and dismisses the dialog either way.
     */
    private ResultSelectListener listener;

    public CheckResultDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root layout params in the XML are ignored and the size
        // comes from the window attributes set below.
        View view = inflater.inflate(R.layout.check_result_dialog_layout, null);
        setContentView(view);
        findViewById(R.id.tv_yes).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onSelected(true);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_no).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onSelected(false);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

        // getWindow can return null, so the sizing step is skipped in that case rather than
        // failing.
        Window window = getWindow();
        if (null != window){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setOnSelectedClickListener(ResultSelectListener l){
        listener = l;
    }

    public interface ResultSelectListener{
        void onSelected(boolean isQualify);
    }
}
