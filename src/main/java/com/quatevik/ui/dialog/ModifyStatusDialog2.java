/*
 * A two-option version of the status dialog: tv_status_continue_reform sends 1 and
 * tv_status_no_reform sends 2 to an optional listener before dismissing. It uses its own layout
 * and listener type. Cancel or a tap outside closes it with no callback. Setup runs in onCreate on
 * first show, so the listener may be set before or after the dialog is shown.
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

public class ModifyStatusDialog2 extends AlertDialog {
    private LayoutInflater inflater;
    /**
     * Typed as ModifyStatusListener2, so a ModifyStatusDialog listener cannot be passed here even
     * though the method signature is the same.
     */
    private ModifyStatusListener2 listener;

    public ModifyStatusDialog2(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_status_continue_reform, tv_status_no_reform and tv_cancel; a
        // missing id makes setOnClickListener run on null.
        View view = inflater.inflate(R.layout.modify_status_dialog_layout2, null);
        setContentView(view);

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

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });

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

    public void setOnModifyStatuSelectListener(ModifyStatusListener2 l){
        listener = l;
    }
    public interface ModifyStatusListener2{
        /**
         * Only 1 or 2 arrive from this dialog.
         */
        void onModifyStatuSelected(int status);
    }
}
