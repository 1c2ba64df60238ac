/*
 * Line chart view that plots two series from a fixed three-item list of company scores. When the
 * chart already holds data, it updates the existing sets in place instead of building new ones.
 * Each constructor sets weekLabels and calls loadData, which builds score entries and zero entries
 * keyed by week number, then calls setWeekLabels for the legend, marker and description. Finally,
 * loadData either refreshes the two existing sets or creates them. No x-axis setup is done here,
 * so the axis shows the library's default text for the raw week values.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.quatevik.R;
import com.quatevik.bean.CompanyScore;

import java.util.ArrayList;
import java.util.List;

public class MyLineChart1 extends LineChart {

    private String[] weekLabels;

    public MyLineChart1(Context context) {
        super(context);
        weekLabels = new String[]{"周一", "周二"};
        loadData(1, 2f);
    }

    /**
     * Sets weekLabels to a fixed four-entry array, then applies the legend, marker and empty
     * description. Axis limits and label text are left to the library.
     */
    private void setWeekLabels(String[] labels) {
        weekLabels = new String[]{"周一", "周二", "周三", "周四"};
        setLegend(false);

        // A new MyMarkerView is created on each call and replaces any earlier marker.
        MarkerView mv = new MyMarkerView(getContext(), R.layout.markview);
        mv.setChartView(this); // For bounds control
        setMarker(mv); // Set the marker to the chart

        // Empty text hides the default description label.
        Description description = new Description();
        description.setText("");
        setDescription(description);
    }

    /**
     * 模拟数据
     */
    private void loadData(int updateIndex, float data){

        // 模拟数据集合，这里需要改成自己的
        List<CompanyScore> companyScores = new ArrayList<>();
        // These three sample scores drive both series and are rebuilt on every run of loadData.
        CompanyScore companyScore =new CompanyScore("aaa","aaa",2200,50,1);
        CompanyScore companyScore1 =new CompanyScore("bb","aaa",2600,51,1);
        CompanyScore companyScore2 =new CompanyScore("aaa","aaa",2500,52,1);
        companyScores.add(companyScore);
        companyScores.add(companyScore1);
        companyScores.add(companyScore2);
        // 安全预警指数
        ArrayList<Entry> values = new ArrayList<>();
        // X轴数据
        List<String> week = new ArrayList<>();
        // Each score gives a point at x = week and y = score. The week is also kept as a string,
        // and the string list is passed to setWeekLabels.
        for (int i=0;i<companyScores.size();i++){
            // 周次（x轴）
            float x = companyScores.get(i).getWeek();
            // 分数（y轴）
            float val = companyScores.get(i).getScore();
            values.add(new Entry(x, val));
            week.add(companyScores.get(i).getWeek() + "");
        }
        String[] weekArrays = week.toArray(new String[0]);

        // 设置坐标轴
        setWeekLabels(weekArrays);

        // 安全生产趋势
        ArrayList<Entry> values1 = new ArrayList<>();
        // Second series: the same weeks, with y fixed at 0.
        for (int i=0;i<companyScores.size();i++){
            // 周次（x轴）
            float x = companyScores.get(i).getWeek();
            // 分数（y轴）
            float val = 0f;
            values1.add(new Entry(x, val));
        }

        // Reuses the existing sets when the chart already has data. The first call from a
        // constructor sees no data and takes the else branch. The reuse path expects at least two
        // sets, because index 1 is cast and used without a null check.
        if (getData() != null && ((LineData) getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(1);

            // Replacing values alone does not update ranges. LineData.notifyDataChanged first
            // recomputes each set's min and max, and the chart's notifyDataSetChanged then
            // recalculates axes and legend from them, so the two calls must run in this order.
            set1.setValues(values);
            set2.setValues(values1);

            ((LineData) getData()).notifyDataChanged();
            notifyDataSetChanged();
        } else {
            // create a dataset and give it a type

            LineDataSet set1 = new LineDataSet(values, "安全预警指数");
            // Fresh path: set1 plots the scores against the left axis.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#4566F5"));
            set1.setCircleColor(Color.parseColor("#4566F5"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setDrawFilled(true);
            // Uses a gradient drawable fill on API 18 and above, and a flat color at alpha 65 of
            // 255 otherwise.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart1_bg));
            } else {
                set1.setFillColor(Color.parseColor("#89C0FF"));
            }
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawFilled(true);

            LineDataSet set2 = new LineDataSet(values1, "安全生产趋势");
            // set2 holds the zero series on the right axis.
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.parseColor("#29CEC1"));
            set2.setCircleColor(Color.parseColor("#29CEC1"));
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            if (Utils.getSDKInt() >= 18) {
                set2.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart2_bg));
            } else {
                set2.setFillColor(Color.parseColor("#89C0FF"));
            }
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set2.setDrawFilled(true);
            // set1 is added first, so it sits at index 0, which is the index the update branch
            // reads back as the score series.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2); // add the data sets

            // create a data object with the data sets
            LineData lineData = new LineData(dataSets);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            // Once setData has installed this LineData, later loadData calls take the update
            // branch.
            setData(lineData);
        }
    }

    /**
     * 设置图例位置
     * @param isHaveTextColor true 在图表内部绘制图例 false 在图表外部绘制
     */
    private void setLegend(boolean isHaveTextColor) {
        setExtraBottomOffset(10f);
        Legend l = getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(isHaveTextColor);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setXEntrySpace(40f);
        l.setTextSize(13f);
        l.setStackSpace(10f);
        l.setFormToTextSpace(5f);
        l.setTextColor(Color.parseColor("#999999"));
        l.setWordWrapEnabled(true);
        l.setMaxSizePercent(0.9f);
        l.setEnabled(true);
    }


    /**
     * Every constructor seeds weekLabels and loads the sample data right after the superclass has
     * created the axes and legend.
     */
    public MyLineChart1(Context context, AttributeSet attrs) {
        super(context, attrs);
        weekLabels = new String[]{"周一", "周二"};
        loadData(1, 2f);
    }

    public MyLineChart1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        weekLabels = new String[]{"周一", "周二"};
        loadData(1, 2f);
    }
}
