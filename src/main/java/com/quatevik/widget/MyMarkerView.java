package com.quatevik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.quatevik.R;

/**
 * Built only from code with a layout id, so the XML view constructors are not needed.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView valueText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // 显示每个点数值的文本
        valueText = findViewById(R.id.valueText);
    }

    @Override
    public MPPointF getOffset() {
        // Set the marker view to be drawn such that the center of the marker view is aligned with
        // the x-coordinate of the position's point
        // the bottom of the view matches the y-coordinate of the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high value; all others show y. Both are rounded to whole
        // numbers with grouping separators.
        if (e instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) e;
            valueText.setText(Utils.formatNumber(candleEntry.getHigh(), 0, true));
        } else {
            valueText.setText(Utils.formatNumber(e.getY(), 0, true));
        }
        super.refreshContent(e, highlight);
    }
}
