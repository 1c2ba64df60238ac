/*
 * Shows a bottom-anchored, full-width dialog whose layout and visible options depend on the level
 * passed to the constructor. Each option sends a code from 1 to 4 to an optional listener, and
 * cancel or a tap outside closes it without a callback. In onCreate, which runs on first show, the
 * level selects one of two layouts and toggles two option views.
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

public class LiftingLevelDialog extends AlertDialog {
    private LayoutInflater inflater;
    private LevelSelectListener listener;
    private Context context;
    /**
     * The default is always replaced by the constructor argument; onCreate only tests for 2, 3 and
     * 4.
     */
    private int level = 3;

    public LiftingLevelDialog(@NonNull Context context, int level) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.level = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        // Levels 2 and 3 use lifting_dialog_layout, and any other value, 4 included, uses
        // lifting_three_dialog_layout. Both layouts must contain every id looked up below, or
        // setOnClickListener is called on null.
        if (level == 3||level == 2){
            view = inflater.inflate(R.layout.lifting_dialog_layout, null);
        }else {
            view = inflater.inflate(R.layout.lifting_three_dialog_layout, null);
        }

        setContentView(view);
        // Level 2 hides tv_org_level, so code 3 cannot be chosen at that level.
        if (level == 2){
            findViewById(R.id.tv_org_level).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_fenbupai).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_region_level).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(2);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_org_level).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(3);
                }
                dismiss();
            }
        });

        TextView tvLevelFour = findViewById(R.id.tv_haitai_level);
        // This only forces visibility on; for other levels the view keeps the layout's own
        // visibility. Example: level 2 shows codes 1, 2 and 4, while level 4 uses the second
        // layout and shows tv_haitai_level.
        if(level ==4 || level ==2){
            tvLevelFour.setVisibility(View.VISIBLE);
        }
        tvLevelFour.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (null != listener){
                    listener.onModifyStatuSelected(4);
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


    public void setOnModifyStatuSelectListener(LevelSelectListener l){
        listener = l;
    }
    public interface LevelSelectListener {
        void onModifyStatuSelected(int status);
    }
}
