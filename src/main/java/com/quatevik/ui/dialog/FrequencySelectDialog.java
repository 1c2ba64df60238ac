/*
 * Shows a bottom-anchored, full-width dialog with seven frequency options plus cancel; each option
 * sends an integer code to an optional listener and then dismisses. The code is the option's
 * position in the order the handlers are wired, from 1 for tv_one_times_sw up to 7 for
 * tv_hundred_twenty_times_sw, not the count named in the view id. Layout, click wiring and window
 * sizing all happen in onCreate, and the listener is read only at click time, so it can be set at
 * any point before a click.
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
 * @description: 频率选择
 */
public class FrequencySelectDialog extends AlertDialog {
    private LayoutInflater inflater;
    /**
     * Null until setOnFrequencySelectedListener is called; clicks made with no listener only
     * dismiss the dialog.
     */
    private FrequencySelectListener listener;

    public FrequencySelectDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is passed, so width and height come from the window attributes set further
        // down rather than from the layout root.
        View view = inflater.inflate(R.layout.fre_select_dialog_layout, null);
        setContentView(view);

        findViewById(R.id.tv_one_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(1);
                }
                dismiss();
            }
        });

        // Example: tapping tv_three_times_sw delivers 2, not 3, to the listener.
        findViewById(R.id.tv_three_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(2);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_seven_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(3);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_fifteen_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(4);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_thirty_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(5);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_sixty_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(6);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_hundred_twenty_times_sw).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onFrequencySelected(7);
                }
                dismiss();
            }
        });

        // Cancel dismisses without notifying the listener, as does a tap outside the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

        // Skipped when getWindow returns null; otherwise the width is the full screen width from
        // ScreenUtil and the height wraps the content.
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

    public void setOnFrequencySelectedListener(FrequencySelectListener l){
        listener = l;
    }
    public interface FrequencySelectListener{
        /**
         * Receives a code from 1 to 7; this dialog sends no other value.
         */
        void onFrequencySelected(int f);
    }
}
