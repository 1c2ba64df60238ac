/*
 * Shows a bottom-anchored, full-width dialog with four status options and cancel. Each option
 * sends a fixed code, 0 through 3 in wiring order, to an optional listener and then dismisses.
 * Codes 1 and 2 come from the same view ids used in ModifyStatusDialog2, which offers only those
 * two options. The listener is read at click time, and all view and window setup happens in
 * onCreate on first show.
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
public class ModifyStatusDialog extends AlertDialog {
    private LayoutInflater inflater;
    /**
     * A null value means clicks only dismiss the dialog; setOnModifyStatuSelectListener replaces
     * any earlier listener.
     */
    private ModifyStatusListener listener;

    public ModifyStatusDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.modify_status_dialog_layout, null);
        setContentView(view);

        // Code 0 is sent only by this dialog, for tv_status_reformed_all.
        findViewById(R.id.tv_status_reformed_all).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(0);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_status_continue_reform).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_status_no_reform).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(2);
                }
                dismiss();
            }
        });

        // Code 3, for tv_status_shut_down, is likewise sent only by this dialog.
        findViewById(R.id.tv_status_shut_down).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(3);
                }
                dismiss();
            }
        });

        // Cancel and a tap outside both close the dialog without any callback.
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

        // With no window the dialog still works, only without bottom placement, full width and the
        // bg_dialog background.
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

    public void setOnModifyStatuSelectListener(ModifyStatusListener l){
        listener = l;
    }
    public interface ModifyStatusListener{
        void onModifyStatuSelected(int status);
    }
}
