/*
 * Shows a bottom-anchored, full-width yes/no/cancel dialog using modify_type_dialog_layout. tv_yes
 * sends true and tv_no sends false to an optional listener before dismissing, while cancel or a
 * tap outside closes it without a callback. The listener is read when a button is clicked, and all
 * view and window setup happens in onCreate on first show.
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

public class ModifyTypeDialog extends AlertDialog {
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, the buttons only dismiss the dialog.
     */
    private TypeSelectListener listener;

    public ModifyTypeDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the final size is set through the window attributes below.
        View view = inflater.inflate(R.layout.modify_type_dialog_layout, null);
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

    public void setOnSelectedClickListener(TypeSelectListener l){
        listener = l;
    }

    /**
     * The parameter is named isQualify, but here it only carries which of tv_yes or tv_no was
     * tapped.
     */
    public interface TypeSelectListener{
        void onSelected(boolean isQualify);
    }
}
