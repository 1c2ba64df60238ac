/*
 * Renders a string-to-number map as a ring-shaped pie chart. The centre of the ring shows a
 * caption and the summed total. setDataFromMap is the entry point: it stores the legend flag and
 * caption in fields, turns each map entry into a slice, then calls configureChart with the total
 * before setData builds the data set. The fields must be assigned first because createCenterText
 * and styleLegend read them. Each slice's outside label comes from a stateful formatter that walks
 * the entry list in call order rather than using the value it is given.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.quatevik.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * @packettitle 功能: 饼图的展示  带细节描述
 */
public class MyPieChart extends PieChart {

    /**
     * Read by styleLegend to show or hide the legend; each setDataFromMap call replaces it before
     * the chart is configured.
     */
    private boolean showLegend = true;
    /**
     * Caption placed above the total in the centre; when it is empty, configureChart sets no
     * centre text.
     */
    private String centerText = "\u91cd\u5927\u5371\u9669\u6e90";

    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the centre text as the caption, a line break, then the count, so count 42 puts 42 on
     * the second line; one colour span covers the whole string.
     */
    private SpannableString createCenterText(int mCount) {
        SpannableString centerSpannable = new SpannableString(centerText + "\n" + mCount);
        centerSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, centerSpannable.length(), 0);
        return centerSpannable;
    }

    /**
     * Applies layout, hole, rotation, animation and legend settings, and takes the total so it can
     * be drawn in the centre. It runs before setData, so the initial highlight below may find no
     * data.
     */
    private void configureChart(int mCount) {
        setMinAngleForSlices(9f);
        setUsePercentValues(true);
        getDescription().setEnabled(false);
        //数据偏移
        setExtraOffsets(5, 10, 5, 5);
        //拖滑时的速度
        setDragDecelerationFrictionCoef(0.8f);
        if (!centerText.isEmpty()) {
            setCenterText(createCenterText(mCount));
        }
        // Sets the offsets again, so these values (20 left and right, 0 top and bottom) replace
        // the ones set a few lines up; the top offset is then set on its own below.
        setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        setDrawHoleEnabled(true);
        setHoleColor(Color.WHITE);
        setTransparentCircleColor(Color.WHITE);
        setTransparentCircleAlpha(110);
        // Hole radius 58 sits inside the translucent circle radius 61, both in percent of the pie
        // radius, leaving a thin translucent ring around the hole.
        setHoleRadius(58f);
        setTransparentCircleRadius(61f);
        setDrawCenterText(true);
        setRotationAngle(0);
        setRotationEnabled(true);
        setHighlightPerTapEnabled(true);
        setDrawEntryLabels(false);

        setExtraTopOffset(20f);

        // Both callbacks are empty, so tapping a slice only highlights it.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        animateY(1400, Easing.EaseInOutQuad);
        styleLegend(this, false);
        try {
            // Any exception from highlighting before data is present is swallowed so the rest of
            // setup still runs.
            highlightValue(0f, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Places a horizontal, centred legend with circle markers at the bottom; isSideLegend only
     * decides whether it is drawn inside the chart area, and the showLegend field decides whether
     * it is shown at all.
     */
    private void styleLegend(Chart chart, boolean isSideLegend) {
        chart.setExtraBottomOffset(10f);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(isSideLegend);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setXEntrySpace(10f);
        l.setTextSize(13f);//设置说明字符的大小
        l.setStackSpace(10f);
        l.setFormToTextSpace(5f);
        l.setTextColor(Color.parseColor("#999999"));
        l.setWordWrapEnabled(true);
        l.setEnabled(showLegend);
    }

    /**
     * Builds the single data set from the entries, applies colours and outside-slice value lines,
     * and hands the result to the chart.
     */
    private void setData(ArrayList<PieEntry> values) {

        PieDataSet dataSet = new PieDataSet(values, "");

        // Six fixed colours come first, then the library palettes and one more blue; slices take
        // colours by index and cycle through the list when there are more slices than colours.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#F6846C"));
        colors.add(Color.parseColor("#72DC96"));
        colors.add(Color.parseColor("#F5C05A"));
        colors.add(Color.parseColor("#73A0FA"));
        colors.add(Color.parseColor("#87CEFA"));
        colors.add(Color.parseColor("#778899"));

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        dataSet.setSliceSpace(3f);//将此分区隔离开

        //选中后的区域突起值
        dataSet.setSelectionShift(5f);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside the slices on two-part leader lines coloured like their slice.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setDrawValues(true);
        dataSet.setValueLineVariableLength(true);

        // Groups thousands and drops decimals, so under a comma-grouping locale 1234567.6 prints
        // as 1,234,568.
        final DecimalFormat format = new DecimalFormat("###,###,##0");
        dataSet.setValueFormatter(new ValueFormatter() {
            // Counts formatter calls; it starts at -1 so the first call reads entry 0.
            private int index = -1;

            @Override
            public String getFormattedValue(float value) {
                index += 1;
                // The incoming value is a percentage because percent values are on, and it is
                // ignored. Call n prints the label and raw value of entry n mod size, so with
                // three entries the calls map to entries 0, 1, 2, 0 and so on. Labels match their
                // slices only while the chart formats values in entry order.
                return values.get(index % values.size()).getLabel() + " " + format.format(values.get(index % values.size()).getValue());
            }
        });

        PieData data = new PieData(dataSet);

        data.setValueTextSize(11f);
        // These per-value text colours come from the same palette and are applied after the green
        // set earlier, so each value's text takes the palette colour for its index.
        data.setValueTextColors(colors);

        // This is the library overload taking PieData, not the private method of the same name.
        setData(data);


        try {
            // Clears any highlight; a failure here is ignored so the redraw still happens.
            highlightValues(null);
        } catch (Exception e) {

        }
        invalidate();
    }

    /**
     * Public entry point. The caption and legend flag are stored first because configureChart
     * reads them. An empty map leaves the chart unchanged, and a value that does not parse as a
     * float throws out of this method before anything is drawn.
     */
    public void setDataFromMap(Map<String, String> inputData, boolean showLegend, String centerText) {
        this.showLegend = showLegend;
        this.centerText = centerText;

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Slice order follows the map's key iteration order, and the formatter's index relies on
        // that same order.
        Iterator names = inputData.keySet().iterator();

        int sum = 0;
        while (names.hasNext()) {
            String cname = (String) names.next();
            float count = Float.parseFloat(inputData.get(cname));

            // Labels longer than 20 characters keep their first 20 and get three dots appended, so
            // a 25-character name shows 20 characters and an ellipsis.
            if (cname.length() > 20) {
                cname = cname.substring(0, 20) + "...";
            }

            entries.add(new PieEntry(count, cname));

            // The compound assignment narrows to int after each addition, so fractions are dropped
            // along the way: 1.5 and 1.5 give 1, then 2.
            sum += count;
        }

        if (entries.size() > 0) {
            // Configuration runs only when there is at least one slice, and it uses this int total
            // for the centre text.
            configureChart(sum);

            setData(entries);
        }
    }
}
