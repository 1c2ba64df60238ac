/*
 * Bottom dialog offering a choice between two trouble levels. Each choice reports to an optional
 * listener as a boolean and then closes the dialog, while the cancel item and taps outside close
 * it without reporting. onCreate sizes the window to full width and places it at the bottom.
 */
package com.quatevik.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

public class TroubleLevelDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;

    /**
     * May be null, in which case a selection only dismisses the dialog.
     */
    private OnSelectedClickListener listener;

    public TroubleLevelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mainView = inflater.inflate(R.layout.dialog_trouble_level, null);
        setContentView(mainView);

        // The weak choice reports true.
        findViewById(R.id.tvWeakTrouble).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                if (listener != null) {
                    listener.onSelected(true);
                }
                dismiss();
            }
        });

        // The strong choice reports false, matching the contract on onSelected.
        findViewById(R.id.tvStrongTrouble).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                if (listener != null) {
                    listener.onSelected(false);
                }
                dismiss();
            }
        });
        // Cancel closes the dialog without reaching the listener.
        findViewById(R.id.tvCancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                dismiss();
            }
        });

        // Full screen width, content height, anchored to the bottom with a rounded-top background;
        // no window animation is set here.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_radiu_top_20dp);

        }
        setCanceledOnTouchOutside(true);


    }

    public void setOnSelectedClickListener(OnSelectedClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedClickListener {
        /**
         * @param isWeakTrouble if true, weakTrouble is selected, otherwise strongTrouble is selected
         */
        void onSelected(boolean isWeakTrouble);
    }
}
