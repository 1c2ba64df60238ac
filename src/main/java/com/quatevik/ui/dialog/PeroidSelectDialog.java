/*
 * Shows a bottom-anchored, full-width dialog listing period choices; each choice sends its label
 * as a string literal to an optional listener and then dismisses. Six choices are always wired.
 * Two more, inside ll_add_two, are shown and wired only when showExtraOptions is true at onCreate
 * time. Cancel or a tap outside closes the dialog with no callback. Listeners match against these
 * exact strings, so changing a literal here changes what callers receive.
 */
package com.quatevik.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

public class PeroidSelectDialog extends AlertDialog {
    private LayoutInflater inflater;
    private PeriodSelectListener listener;
    private Context context;
    /**
     * This boxed Boolean is unboxed by the if in onCreate, so it must never hold null; it is read
     * once, when the dialog is first created.
     */
    private Boolean showExtraOptions = false; // 默认为false

    public PeroidSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        // When showExtraOptions is true, this layout must contain ll_add_two, tv_peroid_temporary
        // and tv_peroid_custom, because they are looked up from it.
        view = inflater.inflate(R.layout.peroid_select_dialog_layout_add, null);
        setContentView(view);
        findViewById(R.id.tv_peroid_day).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    // Sends the literal "每日"; the options below send "每周", "每旬", "每月", "每季" and
                    // "每年" in the same way.
                    listener.onPeriodSelected("每日");
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_peroid_week).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onPeriodSelected("每周");
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_peroid_came).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onPeriodSelected("每旬");
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_peroid_month).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onPeriodSelected("每月");
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_peroid_3month).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onPeriodSelected("每季");
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_peroid_year).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onPeriodSelected("每年");
                }
                dismiss();
            }
        });
        // When false, ll_add_two keeps its layout visibility, and tv_peroid_temporary and
        // tv_peroid_custom get no click listener, so they never reach the listener.
        if (showExtraOptions){ // 增加两个选项
            findViewById(R.id.ll_add_two).setVisibility(View.VISIBLE);

            // Sends "临时"; the next option sends "自定义".
            findViewById(R.id.tv_peroid_temporary).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if (null != listener){
                        listener.onPeriodSelected("临时");
                    }
                    dismiss();
                }
            });

            findViewById(R.id.tv_peroid_custom).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if (null != listener){
                        listener.onPeriodSelected("自定义");
                    }
                    dismiss();
                }
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

        // Sizing is applied only if getWindow is non-null; the width is the full screen width from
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


    public void setOnPerioidSelectedListener(PeriodSelectListener l){
        listener = l;
    }

    public interface PeriodSelectListener{
        /**
         * period is one of the literal labels above; callers match on the exact text.
         */
        void onPeriodSelected(String period);
    }
}
