/*
 * Shows a bottom-anchored, full-width yes/no/cancel dialog whose two answer labels can be replaced
 * before it is shown. Yes sends true and no sends false to an optional listener, while cancel or a
 * tap outside closes it without a callback. The label setters only store text and raise a flag,
 * which onCreate reads once when the dialog is first shown.
 */
package com.quatevik.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

/**
 * @description: 选项框
 */
public class IsPerioidTaskDialog extends AlertDialog {
    private LayoutInflater inflater;
    private ConfirmSelectListener listener;
    private Context context;
    private String positiveText;
    private String negativeText;
    /**
     * One flag covers both labels: once either setter runs, onCreate applies both stored strings
     * together.
     */
    private boolean customTextSet = false; //是否设置了自定义文字，默认为false

    public IsPerioidTaskDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the dialog is first shown, because onCreate is the only place the
     * stored text reaches the view.
     */
    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        customTextSet = true;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        customTextSet = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.ispireodic_task_dialog_layout, null);
        setContentView(view);
        // tv_yes and tv_no are the same views wired for clicks below; here they are looked up on
        // the inflated view rather than through the dialog.
        TextView positive = view.findViewById(R.id.tv_yes);
        TextView negative = view.findViewById(R.id.tv_no);
        // Without this flag, the labels keep the text given in the layout.
        if (customTextSet) {
            positive.setText(positiveText);
            negative.setText(negativeText);
        }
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


    public void setOnSelectedClickListener(ConfirmSelectListener l){
        listener = l;
    }

    public interface ConfirmSelectListener{
        /**
         * Receives true for tv_yes and false for tv_no.
         */
        void onSelected(boolean isQualify);
    }
}
