/*
 * Renders a string-to-number map as a solid pie chart with a bottom legend and labelled leader
 * lines outside each slice. All styling happens once in the constructors through configureChart.
 * setDataFromMap then only builds entries and passes them to setPieData. The percent flag switches
 * the printed values between two-decimal numbers with a percent sign and whole grouped numbers.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * @packettitle 功能: 饼图的展示  无细节
 */
public class MySolidPieChart extends PieChart {

    /**
     * Each constructor styles the chart at once, before any data exists.
     */
    public MySolidPieChart(Context context) {
        super(context);
        configureChart();
    }

    public MySolidPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureChart();
    }

    public MySolidPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureChart();
    }

    private void configureChart() {
        setMinAngleForSlices(9f);
        setUsePercentValues(true);
        getDescription().setEnabled(false);
        //数据偏移
        setExtraOffsets(5, 10, 5, 5);
        //拖滑时的速度
        setDragDecelerationFrictionCoef(0.8f);
        // Replaces the offsets set just above; the top offset is then set on its own a few lines
        // down.
        setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        // With no hole the pie is drawn solid, and no centre text is configured.
        setDrawHoleEnabled(false);
        setRotationAngle(0);
        setRotationEnabled(true);
        setHighlightPerTapEnabled(true);
        setDrawEntryLabels(false);

        setExtraTopOffset(20f);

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
            // This highlight runs before any data is present; any exception is swallowed so
            // construction does not fail.
            highlightValue(0f, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Same legend layout as the ring chart, except that this legend is always enabled.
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
        l.setEnabled(true);
    }

    /**
     * percent only changes how value labels are written; slice sizes still come from the entry
     * values.
     */
    private void setPieData(ArrayList<PieEntry> values, boolean percent) {

        PieDataSet dataSet = new PieDataSet(values, "");

        // Six fixed colours come first, then the library palettes and one more blue; slices and
        // value texts take colours by index and wrap round when there are more slices than
        // colours.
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
        // A longer first leader segment, 0.7 against 0.4 in the ring chart, places labels further
        // from the pie.
        dataSet.setValueLinePart1Length(0.7f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setDrawValues(true);
        dataSet.setValueLineVariableLength(true);

        // With percent on, 12.5 prints as 12.50; otherwise values are grouped without decimals, so
        // 1234.4 prints as 1,234 under a comma-grouping locale.
        final DecimalFormat format = new DecimalFormat(percent ? "0.00" : "###,###,##0");
        dataSet.setValueFormatter(new ValueFormatter() {
            // Call counter starting at -1 so the first formatted value reads entry 0; it keeps
            // counting for the life of this data set.
            private int index = -1;
            String suffix = percent ? "%" : "";
            @Override
            public String getFormattedValue(float value) {
                index += 1;
                // The passed value is ignored. Call n prints the label and raw value of entry n
                // mod size plus the suffix, so label A with 12.5 and percent on gives A 12.50%.
                // Output matches its slice only while values are formatted in entry order.
                return values.get(index % values.size()).getLabel() + " " + format.format(values.get(index % values.size()).getValue()) + suffix;
            }
        });

        PieData data = new PieData(dataSet);
        //显示数据的文字大小
        data.setValueTextSize(11f);
        // Applied after the green colour above, so each value's text takes the palette colour for
        // its index.
        data.setValueTextColors(colors);

        setData(data);

        try {
            highlightValues(null);
        } catch (Exception e) {

        }
        invalidate();
    }

    /**
     * An empty map leaves the chart untouched, and a value that does not parse as a float throws
     * before any data is set. Labels are used at full length.
     */
    public void setDataFromMap(Map<String, String> inputData, boolean percent) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // Slice order, and so the formatter's order, follows the map's key iteration order.
        Iterator names = inputData.keySet().iterator();

        while (names.hasNext()) {
            String cname = (String) names.next();
            float count = Float.parseFloat(inputData.get(cname));
            entries.add(new PieEntry(count, cname));
        }

        if (entries.size() > 0) {
            setPieData(entries, percent);
        }
    }
}
