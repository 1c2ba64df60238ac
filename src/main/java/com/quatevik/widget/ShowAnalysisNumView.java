/*
 * Builds a statistics card entirely in code: a vertical, horizontally centred layout with a 20sp
 * dark count above a 12sp grey description. Both TextViews are made in the constructor and added
 * in that order, so the count is always on top. The count reads "0" and the description stays
 * empty until the setters replace them.
 */
package com.quatevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.R;

/**
 * One summary card of the statistics screen: a large count above a smaller description value.
 */
public class ShowAnalysisNumView extends LinearLayout {
    private final TextView tvDeviceNum;
    private final TextView tvDescNum;

    public ShowAnalysisNumView(Context context) {
        this(context, null);
    }

    public ShowAnalysisNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvDeviceNum = new TextView(context);
        tvDeviceNum.setTextSize(20);
        tvDeviceNum.setTextColor(getResources().getColor(R.color.color333333));
        tvDeviceNum.setText("0");
        tvDescNum = new TextView(context);
        tvDescNum.setTextSize(12);
        tvDescNum.setTextColor(getResources().getColor(R.color.gray999999));
        addView(tvDeviceNum);
        addView(tvDescNum);
    }

    public void setTvDeviceNum(int num) {
        // String.valueOf gives plain digits with no grouping, so 1234 shows as "1234".
        tvDeviceNum.setText(String.valueOf(num));
    }

    public void setTvDescNum(String desc) {
        tvDescNum.setText(desc);
    }
}
