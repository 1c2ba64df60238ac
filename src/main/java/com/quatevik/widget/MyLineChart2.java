/*
 * Line chart view showing a trend series and a warning series whose points are placed by list
 * position, with week numbers kept separately as x-axis labels. Three fields hold the shared
 * state. updateScores clears and refills them, then createDataSets wraps the two entry lists in
 * new data sets and installs them. configureCharts then sizes the x axis from the trend list and
 * binds the formatters and marker to weekLabels. Constructors run the same two steps with empty
 * lists, and configureCharts must follow createDataSets after each refill because it reads
 * trendEntries.size().
 */
package com.quatevik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.quatevik.R;
import com.quatevik.bean.CompanyScore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyLineChart2 extends LineChart {

    /**
     * trendEntries and warningEntries hold points at x = 0, 1, 2, and so on, in input order.
     * weekLabels at index i is the week number shown for x = i.
     */
    ArrayList<Entry> trendEntries = new ArrayList<Entry>();
    ArrayList<Entry> warningEntries = new ArrayList<Entry>();
    ArrayList<String> weekLabels = new ArrayList<String>();

    public MyLineChart2(Context context) {
        super(context);
        initPlaceholder();
        createDataSets();
        configureCharts();
    }

    @SuppressLint("ResourceType")
    private void createDataSets() {
        // The trend set is added first, so it is data set 0 and the first legend entry; the
        // warning set is data set 1.
        LineDataSet setTrend = new LineDataSet(trendEntries, "安全生产趋势");
        LineDataSet setWarning = new LineDataSet(warningEntries, "安全预警指数");

        styleLineDataSet(setTrend, Color.parseColor("#29CEC1"));
        // API 18 and above use gradient drawables as fill; older versions use a flat color at the
        // fill alpha.
        if (Utils.getSDKInt() >= 18) {
            setTrend.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart2_bg));
        } else {
            setTrend.setFillColor(Color.parseColor("#89C0FF"));
        }

        setWarning.setDrawValues(false);
        styleLineDataSet(setWarning, Color.parseColor("#4566F5"));
        if (Utils.getSDKInt() >= 18) {
            setWarning.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart1_bg));
        } else {
            setWarning.setFillColor(Color.parseColor("#89C0FF"));
        }

        // A new LineData replaces the previous one on every call, and invalidate requests a
        // redraw.
        LineData data = new LineData();
        data.addDataSet(setTrend);
        data.addDataSet(setWarning);
        setData(data);
        invalidate();
    }

    private void configureCharts() {
        XAxis xaxis = getXAxis();
        xaxis.setTextSize(10f);
        xaxis.setTextColor(R.color.white_50);
        xaxis.setAxisLineColor(R.color.white_50);
        xaxis.setAxisLineWidth(0.5f);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The axis span comes from the trend list only. With 3 trend points it runs from 0 to 2
        // with one label per point, and granularity 1 keeps labels on whole indexes. Warning
        // points beyond that span fall outside the axis range.
        xaxis.setLabelCount(trendEntries.size(), false);
        xaxis.setGranularity(1f);
        xaxis.setAxisMaximum(trendEntries.size() - 1);
        xaxis.setAxisMinimum(0);
        // A transparent grid color hides the vertical grid lines without disabling them.
        xaxis.setGridColor(Color.TRANSPARENT);

        // Maps an index back to its week: with weekLabels 50, 51, 52, x = 1 shows 第51周. An index
        // with no label, such as one past the end, throws inside get and shows an empty string
        // instead.
        xaxis.setValueFormatter(
                new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        try {
                            return "第" + weekLabels.get((int) value) + "周";
                        } catch (Exception e) {
                            return "";
                        }
                    }
                }
        );
        // The right axis is hidden, so the left axis alone carries the value labels.
        ComponentBase yRight = getAxisRight();
        YAxis yLeft = getAxisLeft();
        yRight.setEnabled(false);

        yLeft.setAxisLineColor(Color.BLACK);
        yLeft.setGridColor(Color.TRANSPARENT);
        yLeft.setTextSize(10f);
        yLeft.setTextColor(R.color.white_50);

        // Rounds each left-axis value to a whole number, with halves going away from zero: 2.5
        // gives 3, -2.5 gives -3, and 12.4 gives 12. toPlainString keeps large values out of
        // exponent notation.
        yLeft.setValueFormatter(
                        new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                BigDecimal bigDecimal = new BigDecimal(value);
                                BigDecimal bigDecimal2 = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                                return bigDecimal2.toPlainString();
                            }
                        }
        );


        // create a custom MarkerView
        DetailsMarkerView mv = new DetailsMarkerView(getContext(), new ValueFormatter() {
            // This formatter only delegates to ValueFormatter's default text.
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        mv.setChartView(this); // For bounds control
        setMarker(mv); // Set the marker to the chart
        // The marker receives the same weekLabels list instance that updateScores clears and
        // refills.
        mv.setXlines(weekLabels);

        Description description = new Description();
        description.setText("");
        setDescription(description);

        configureLegend();
    }

    private void configureLegend() {
        // Places the legend centred below the plot, with 10f of extra bottom offset to fit it.
        setExtraBottomOffset(10f);
        Legend l = getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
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
     * Shared style for both sets: lines, point circles without holes, a smooth horizontal Bezier
     * curve and a fill at alpha 65 of 255, with value labels off. The color is applied to both the
     * line and the circles.
     */
    private void styleLineDataSet(LineDataSet set, int color) {
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setFillAlpha(65);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawFilled(true);
        set.setColor(color);
        set.setCircleColor(color);
    }

    public MyLineChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlaceholder();
        createDataSets();
        configureCharts();
    }

    public MyLineChart2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlaceholder();
        createDataSets();
        configureCharts();
    }

    private void initPlaceholder() {
    }


    /**
     * Replaces all chart content. It clears the three lists so repeated calls do not append,
     * rebuilds entries with x = list index, then recreates the data sets and reapplies the axis
     * settings. Both lists are indexed from 0 independently, so warningList item i is drawn at the
     * same x and label as trendGroupScores item i.
     */
    public void updateScores(@NotNull List<CompanyScore> trendGroupScores, @NotNull List<CompanyScore> warningList) {
        weekLabels.clear();
        trendEntries.clear();
        warningEntries.clear();
        for (int i=0;i<trendGroupScores.size();i++){
            // 周次（x轴）
            int x = trendGroupScores.get(i).getWeek();
            // 分数（y轴）
            float val = trendGroupScores.get(i).getScore();
            // x is the position i, not the week; the week goes into weekLabels at the same index.
            // For example, weeks 50 and 51 become points at x 0 and 1, labelled 50 and 51.
            trendEntries.add(new Entry(i, val));
            weekLabels.add(String.valueOf(x));
        }

        for (int i=0;i<warningList.size();i++){
            // 周次（x轴）
            float x = warningList.get(i).getWeek();
            // 分数（y轴）
            float val = warningList.get(i).getScore();
            warningEntries.add(new Entry(i, val));
        }

        // createDataSets runs before configureCharts, which sizes the x axis from the refilled
        // trendEntries.
        createDataSets();
        configureCharts();
    }

}
