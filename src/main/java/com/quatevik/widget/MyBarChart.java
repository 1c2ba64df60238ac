/*
 * Grouped two-series bar chart comparing planned and completed task counts over a week, a month, a
 * quarter or a year. setupChart is the only public entry point: it picks the x-axis labels for the
 * period, styles the chart and axes, then calls fillData. fillData maps month-keyed counts onto
 * bar slots, builds or updates the two data sets and groups the bars side by side. The count and
 * rate arrays are replaced on every fill and sized to the period's bar count. Constructors call
 * setupChart once with no data, so a fresh view shows seven empty weekday groups.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.library.utils.DateUtils;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.MonthData;
import com.quatevik.bean.MonthDoneData;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyBarChart extends BarChart {
    /**
     * 日期
     */
    private String dayLabels[] = new String[31];

    /**
     * 数据 记录每月计划任务
     */
    private float totalCounts[] = new float[12];
    /**
     * 数据 记录每月完成任务
     */
    private float doneCounts[] = new float[12];

    private float totalRates[] = new float[12];
    private float doneRates[] = new float[12];

    private String[] weekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private String[] defaultWeekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private int periodType = 1;
    /**
     * Selects which label field fillData stores the passed labels in: 1 for weekLabels, anything
     * else for defaultWeekLabels.
     */
    private int labelSource = 0;

    /**
     * Bar count follows the period: 7 for week (1) and for unknown types, daysNum for month (2), 3
     * for quarter (3) and 12 for year (4). Each record's month string becomes a slot index. In
     * quarter mode the offset of the quarter's first month is subtracted, so months 4, 5 and 6
     * land in slots 0, 1 and 2; other modes use month minus one, so month "12" goes to slot 11.
     */
    private void fillData(int daysNum, List<MonthData> taskData, List<MonthDoneData> doneData, int periodType, final String[] weekLabels) {
        int barCount = daysNum;
        switch (periodType) {
            case 1:
                barCount = 7;//周
                break;
            case 2:
                //月，按天数
                break;
            case 3:
                barCount = 3;//季
                break;
            case 4:
                barCount = 12;//年
                break;
            default:
                barCount = 7;
                break;
        }
        totalCounts = new float[barCount];
        doneCounts = new float[barCount];
        totalRates = new float[barCount];
        doneRates = new float[barCount];
        // Stays 1 outside quarter mode, which makes the quarter offset below zero.
        int currentQuarter = 1;
        if (periodType == 3) {
            currentQuarter = DateUtils.getCurrentQuarter();
        }
        if (labelSource == 1) {
            this.weekLabels = weekLabels;
        } else {
            this.defaultWeekLabels = weekLabels;
        }
        if (taskData != null) {
            if (taskData.size() > 0) {
                for (MonthData d : taskData) {
                    // A repeated month overwrites the earlier count; a non-numeric month or count
                    // string throws NumberFormatException, which setupChart catches.
                    totalCounts[Integer.parseInt(d.getMonth()) - ((currentQuarter - 1) * 3) - 1] = Float.parseFloat(d.getCount());
                }
            }
        }
        if (doneData != null) {
            if (doneData.size() > 0) {
                for (MonthDoneData d : doneData) {
                    doneCounts[Integer.parseInt(d.getMonth()) - ((currentQuarter - 1) * 3) - 1] = Float.parseFloat(d.getCount());
                }
            }
        }

        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        // The parameter shadows the field of the same name. Both count arrays are read at each
        // label index, so the label array and the bar arrays are expected to have the same length.
        // Counts are truncated to whole numbers, so 3.7 becomes a bar of height 3.
        for (int i = 0; i < weekLabels.length; i++) {
            int val1 = (int) (totalCounts[i]);
            int val2 = (int) (doneCounts[i]);
            values1.add(new BarEntry(i*1f, val1));
            values2.add(new BarEntry(i*1f, val2));
        }

        LogUtil.log("values1===" + values1.toString());

        BarDataSet set1, set2;
        //判断data是否已存在
        if (getData() != null && getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) getData().getDataSetByIndex(0);
            set2 = (BarDataSet) getData().getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values2);
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values1, "重大危险源排查任务");
            set2 = new BarDataSet(values2, "重大危险源排查完成任务");
            set1.setColor(Color.rgb(100, 149, 237));
            set2.setColor(Color.rgb(50, 205, 50));
            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter());
            setData(data);
        }
        // specify the width each bar should have
        getBarData().setBarWidth(0.4f);

        // restrict the x-axis range
        getXAxis().setAxisMinimum(0);
        // Bar width must be set before this line, since group width is (bar width + bar space) ×
        // sets + group space: (0.4 + 0.06) × 2 + 0.08 = 1.0. The axis therefore ends at exactly
        // the label count, e.g. 7 for a week.
        getXAxis().setAxisMaximum(0 + getBarData().getGroupWidth(0.08f, 0.06f) * weekLabels.length);
        //barData.getGroupWith(...) 是一组中所有条形的计算宽度「有多少并列的条形」
        float groupSpace = 0.08f;
        float barSpace = 0.06f; // x2 dataset

        // Places the two sets side by side from x = 0, so group i spans i to i + 1 with its label
        // centered. These spacings must match the ones used for the axis maximum above.
        groupBars(0, groupSpace, barSpace);
        invalidate();

    }

    /**
     * 初始化日期
     */
    private void initDayLabels() {
        // A LinkedHashMap keeps insertion order, so the keys come back as 1日 through 31日 in
        // sequence; the zero values are never read.
        Map<String, Float> daysData = new LinkedHashMap<>();
        for (int i = 1; i <= dayLabels.length; i++) {
            daysData.put(i + "日", 0f);
        }
        Object[] mapKey = daysData.keySet().toArray();
        dayLabels = Arrays.asList(mapKey).toArray(new String[0]);
    }

    /**
     * Each constructor builds the day labels before setupChart, because month mode copies from
     * them; the fixed call shows week mode with no data.
     */
    public MyBarChart(Context context) {
        super(context, null);
        initDayLabels();
        setupChart(10, null, null, 1, null);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initDayLabels();
        setupChart(10, null, null, 1, null);
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDayLabels();
        setupChart(10, null, null, 1, null);
    }


    /**
     * Legend 单独元素属性 图例 底部中心，水平排列，圆形图标
     */
    private void setLegend(boolean drawInside) {
        setExtraBottomOffset(10f);
        Legend legend = getLegend();
        //显示位置 底部居中水平排列
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //水平居中
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setDrawInside(drawInside);
        //圆
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setXEntrySpace(20f);
        //字体
        legend.setTextSize(12f);
        legend.setStackSpace(3f);
        legend.setFormToTextSpace(5f);
        legend.setTextColor(Color.parseColor("#999999"));
        //是否支持自动换行 目前只支持BelowChart情况下
        legend.setWordWrapEnabled(true);
        legend.setMaxSizePercent(0.95f);
        //是否绘制Legend图例
        legend.setEnabled(true);
    }


    /**
     * numbers is the bar count for month mode; 0 means the number of weeks in the current month.
     * Labels come from the period: three month names for the current quarter, the first numbers
     * day labels for month mode, and fixed weekdays for week mode. Any other type, such as year,
     * uses the caller's array as given.
     */
    public void setupChart(int numbers, List<MonthData> taskData, List<MonthDoneData> doneData, int periodType, final String[] weekLabels) {
        if (numbers == 0) {
            numbers = Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_MONTH);
        }
        String[] finalWeekLabels = weekLabels;
        if (periodType == 3) {//季
            int currentMonth = DateUtils.getCurrentMonth();
            DateUtils.getCurrentQuarter();
            // Months 1 to 3 give the first quarter's names, 4 to 6 the second, and so on; a month
            // outside 1 to 12 keeps the caller's labels.
            if (currentMonth < 4) {
                finalWeekLabels = new String[]{"一月", "二月", "三月"};
            } else if (currentMonth >= 4 && currentMonth < 7) {
                finalWeekLabels = new String[]{"四月", "五月", "六月"};
            } else if (currentMonth >= 7 && currentMonth < 10) {
                finalWeekLabels = new String[]{"七月", "八月", "九月"};
            } else if (currentMonth >= 10 && currentMonth <= 12) {
                finalWeekLabels = new String[]{"十月", "十一月", "十二月"};
            }
        } else if (periodType == 2) {//月
            // Arrays.copyOf cuts the 31 day labels to numbers entries, e.g. 30 gives 1日 to 30日; a
            // count above 31 pads with null.
            finalWeekLabels = Arrays.copyOf(dayLabels, numbers);
        } else if (periodType == 1) {//周
            finalWeekLabels = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        }
        // no description text
        setBackgroundColor(Color.WHITE);
        getDescription().setEnabled(false);
        // touch gestures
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
        //显示选中点的 Value
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(this);
        setMarker(mv);
        /**
         * 轴的设置：
         *
         * 双指捏合，是否缩放
         * 拖动、缩放是否允许
         */
        // enable scaling and dragging
        setPinchZoom(false);
        setDragEnabled(true);
        setScaleEnabled(true);
        //自上而下的动画
        animateY(1000);
        //分组柱形图X轴字体设置
        XAxis xAxis = getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(R.color.while_font_times);
        xAxis.setAxisLineColor(R.color.while_font_times);
        xAxis.setAxisLineWidth(0.5f);
        //X轴显示在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //居中显示标签
        xAxis.setCenterAxisLabels(true);
        //禁止绘制X轴表格
        xAxis.setDrawGridLines(false);
        //X轴的长格式
        xAxis.setGranularity(1f);
        //设置X轴值显示个数
        xAxis.setLabelCount(finalWeekLabels.length);
        // Copied into a final local so the anonymous formatter below can capture it.
        final String[] finalWeekLabels1 = finalWeekLabels;
        //重写x轴格式转换接口 显示字符串
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values outside 0 to the label count get an empty label; inside that range
                // the value is truncated, so a centered position such as 2.5 shows label 2.
                if (value < finalWeekLabels1.length && value >= 0) {
                    return finalWeekLabels1[(int) (value % finalWeekLabels1.length)];
                } else {
                    return "";
                }
            }
        });
        //设置X轴最小值
        xAxis.setAxisMinimum(0f);
        //Y 轴设置 左面Y轴显示
        YAxis leftYaxis = getAxisLeft();
        leftYaxis.setTextSize(10f);//字号
        leftYaxis.setTextColor(R.color.while_font_times);//颜色
        //禁止启动右侧Y 轴显示
        getAxisRight().setEnabled(false);
        //Y轴网格线设为虚线样式
        leftYaxis.enableGridDashedLine(10f, 0f, 0);
        //禁止绘制Y轴线 只显示间隔虚线
        leftYaxis.setDrawAxisLine(false);
        //Y轴最小显示值为0
        leftYaxis.setAxisMinimum(0);
        leftYaxis.setMinWidth(1);
        leftYaxis.setGranularity(1f);
        //填充数据
        try {
            fillData(numbers, taskData, doneData, periodType, finalWeekLabels);
            animateX(1500);
            setLegend(false);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        fitScreen();
        //默认最少显示7个
        if(finalWeekLabels.length > 7){
            float minWidth = new BigDecimal(finalWeekLabels.length).
                    divide(new BigDecimal(7), 2, BigDecimal.ROUND_HALF_UP).floatValue();

            setScaleMinima(minWidth, 1f);
        }

    }
}
