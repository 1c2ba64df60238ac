/*
 * Keeps the no-data text and colour for charts in one static helper that BaseChartMvpActivity also
 * calls, so both screen bases show empty charts alike. invalidate makes the chart redraw with the
 * new text.
 */
package com.quatevik.base;

import android.graphics.Color;

import com.github.mikephil.charting.charts.Chart;
import com.library.base.BaseActivity;

/**
 * A screen of charts: updateNodataTextView gives a chart the common no-data text and colour.
 */
public abstract class BaseChartActivity extends BaseActivity {

    protected void updateNodataTextView(Chart<?> chart) {
        showNoDataText(chart);
    }

    static void showNoDataText(Chart<?> chart) {
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.parseColor("#DDDDDD"));
        chart.invalidate();
    }
}
