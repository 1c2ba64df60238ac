/*
 * Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by any registry here): the list popup of XPopup.Builder.asAttachList:
 * one row per text (with its icon, when given); a click closes the popup and reports the row.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    public AttachListPopupView(Context context, View atView, final String[] data, int[] iconIds,
                               final OnSelectListener selectListener) {
        super(context, atView);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconIds[i]);
                row.addView(icon);
            }
            TextView text = new TextView(context);
            text.setText(data[i]);
            text.setTextColor(Color.BLACK);
            row.addView(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                }
            });
            list.addView(row);
        }
        addView(list);
    }
}
