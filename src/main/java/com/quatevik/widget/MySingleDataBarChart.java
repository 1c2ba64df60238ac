/*
 * Draws a single-series bar chart with seven fixed x-axis categories from a list of MonthData
 * records. showMonthData is the entry point: it styles the chart and axes, sizes the left axis
 * from the parsed counts, then calls setBarData. setBarData writes each record into the values1
 * array by its month number and either updates the existing data set in place or creates one.
 * values1 is a field, so slots not named in a later list keep their earlier values.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.MonthData;
import com.quatevik.utils.NumberUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * @packettitle 功能: BarChart条形图
 */
public class MySingleDataBarChart extends BarChart {
    public MySingleDataBarChart(Context context) {
        super(context, null);
    }

    public MySingleDataBarChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MySingleDataBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One slot per category, indexed by month number minus one; it is not reset between calls.
     */
    private float[] values1 = new float[7];
    /**
     * Seven x-axis captions, indexed by bar position 0 to 6.
     */
    private String[] labels = new String[]{"\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d", "\u5468\u65e5"};

    /**
     * 设置数据
     */
    private void setBarData(List<MonthData> list) {

        if (list != null && list.size() > 0) {
            for (MonthData monthData : list) {
                String month = monthData.getMonth();
                // 月份字段从1开始，数组下标从0开始
                values1[Integer.parseInt(month) - 1] = Float.parseFloat(monthData.getCount());
            }
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // Builds exactly seven entries, one per label, at x positions 0 to 6.
        for (int i = 0; i < labels.length; i++) {
            int val = (int) values1[i];
            yVals1.add(new BarEntry(i, val));
        }

        LogUtil.log("values1===" + yVals1.toString());

        // When a data set already exists, it is updated in place and the chart is told to
        // recompute, keeping its colour and formatter; otherwise a new blue set is created.
        if (getData() != null &&
                ((BarData) getData()).getDataSetCount() > 0) {

            BarDataSet setBar1 = (BarDataSet) ((BarData) getData()).getDataSetByIndex(0);
            setBar1.setValues(yVals1);

            ((BarData) getData()).notifyDataChanged();
            notifyDataSetChanged();
        } else {
            // create 1 DataSet
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");

            set1.setColor(Color.rgb(100, 149, 237));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Large bar values are shown in abbreviated form, for example 1500 as 1.5k.
            data.setValueFormatter(new LargeValueFormatter());

            setData(data);
        }
        invalidate();
    }

    /**
     * A null list throws here, and an empty one returns without touching the chart. Counts are
     * parsed outside the try block, so a non-numeric count throws to the caller, while errors
     * inside setBarData are caught.
     */
    public void showMonthData(List<MonthData> list) {
        if (list.size() == 0) return;

        float[] yValues = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            yValues[i] = Float.parseFloat(list.get(i).getCount());
        }
        // 设置描述文字隐藏
        setBackgroundColor(Color.WHITE);
        getDescription().setEnabled(false);
        setTouchEnabled(true);
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        setDrawGridBackground(false);
        // set the marker to the chart
        MarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(this);
        setMarker(markerView);
        setPinchZoom(false);
        //是否可以拖拽
        setDragEnabled(true);
        //是否可以缩放
        setScaleEnabled(true);
        // 动画
        animateY(1000);

        XAxis xAxis = getXAxis();
        {
            xAxis.setTextSize(10f);
            xAxis.setTextColor(getResources().getColor(R.color.gray));
            xAxis.setAxisLineColor(getResources().getColor(R.color.gray));//设置X轴颜色
            xAxis.setAxisLineWidth(1);
            //这里可以设置X轴的位置TOP、BOTTOM、BOTH_SIDED、TOP_INSIDE、BOTTOM_INSIDE
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Positions 0 to 6 map to labels by truncation, so 2.0 gives the third label;
                    // anything else, including the negative axis minimum, gets an empty string.
                    if (value < labels.length && value >= 0)
                        return labels[(int) value];
                    return "";
                }
            });
            // 左侧留出半个柱宽，第一根柱子完整显示
            xAxis.setAxisMinimum(-0.5f);
        }

        YAxis leftAxis = getAxisLeft();
        {
            leftAxis.setTextSize(10);
            leftAxis.setTextColor(getResources().getColor(R.color.gray));
        }

        // This block disables the right axis and then carries on styling the left axis.
        YAxis rightAxis = getAxisRight();
        {
            rightAxis.setEnabled(false);
            //设置y轴网格虚线
            leftAxis.enableGridDashedLine(10f, 0f, 0f);
            //是否显示y轴线
            leftAxis.setDrawAxisLine(false);

            // The top of the left axis is the value from NumberUtils.getMax scaled by 1.2 and
            // rounded up, so 45 gives 54 and 7 gives 9, leaving headroom above the bars.
            leftAxis.setAxisMaximum((float) Math.ceil(NumberUtils.getMax(yValues) * 1.2f));
            leftAxis.setAxisMinimum(0f);
        }

        getLegend().setEnabled(false);   // Hide the legend

        // Data is set last so it renders with the axis settings above.
        try {
            setBarData(list);
            animateX(1500);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and reported to Bugly as a caught exception without being
            // rethrown, so the caller carries on.
            CrashReport.postCatchedException(e);
        }

    }
}
