/*
 * Horizontal bar chart with one data set, fed by several entry methods that each turn a list of
 * records into labels and values. Each entry method sets the mode fields, chiefly isRatio, then
 * calls showChart. showChart styles the axes, builds or updates the data set through setBarData,
 * and finally applies the shared chart settings, animation and legend through initBasicAttr. The
 * value and axis formatters read isRatio when they run, so they follow the mode set by the most
 * recent call. The constructors alone draw nothing.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.quatevik.R;
import com.quatevik.bean.MajorHazardStatisticsDto;
import com.quatevik.ui.personwork.bean.ClassificationRectify;
import com.quatevik.ui.personwork.bean.EmergencyPlanBean;
import com.quatevik.ui.personwork.bean.TopDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyHorizontalBarChart extends HorizontalBarChart {

    private int valueMode = 1;
    private int barCount = 0;

    /**
     * Chooses between percentage display (two decimals with a % sign) and whole-count display with
     * thousands separators.
     */
    private boolean isRatio = true; //是否是占比
    private boolean legendEnabled = false;

    /**
     * Once showEmergencyPlan sets this, nothing shown clears it, so later data on the same view
     * also gets its three colors.
     */
    private boolean isEmergencyPlan = false; //是否是应急预案

    /**
     * Runs after the data is set in showChart, so the animation starts with data present; it also
     * hides both Y axes.
     */
    private void initBasicAttr() {
        this.setDrawBarShadow(false); //不绘制柱状阴影
        this.setDrawValueAboveBar(true); //在条目上方绘制值

        /**
         * 这只是一条最底边的说明文字(右下角)
         */
        Description description = this.getDescription();
        //禁用描述文本
        description.setEnabled(false);

        /**
         * 缩放相关
         */
        this.setPinchZoom(false);

        /**
         * 背景绘制配置
         */
        this.setDrawGridBackground(false); //不绘制网格背景

        /**
         * 左右两侧y轴不显示
         */
        this.getAxisRight().setEnabled(false);
        this.getAxisLeft().setEnabled(false);

        this.setFitBars(true);

        /**
         * 多种动画样式可选
         */
        this.animateXY(2000, 2000);

        this.setupLegend();
    }

    /**
     * Builds one entry per bar from index 0 to barCount - 1, so movepercents must hold at least
     * barCount values. An existing first data set is updated in place and both data and chart are
     * notified; otherwise a new set with 0.8-wide bars is created.
     */
    private void setBarData(int barCount, float[] movepercents) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < barCount; i++) {
            // Each entry carries a star icon, but a newly created set has icon drawing turned off.
            yVals1.add(new BarEntry(i * 1f, movepercents[i], getResources().getDrawable(R.drawable.ic_star)));
        }
        BarDataSet set1;

        if (this.getData() != null && this.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) this.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            this.getData().notifyDataChanged();
            this.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "XXXX");
            set1.setDrawIcons(false);


            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);


            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.8f);
            this.setData(data);
        }
        // The pattern is fixed from isRatio now, while the suffix test runs at draw time: 12.5
        // gives 12.50% in ratio mode, and 12345 gives 12,345 in count mode.
        DecimalFormat decimalFormat = new DecimalFormat(this.isRatio? "0.00" : "###,###,##0");
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(isRatio){
                    return decimalFormat.format(value) + "%";
                }else {
                    return decimalFormat.format(value);
                }
            }
        });
        set1.setColor(Color.rgb(100, 149, 237));
        // setColor replaces the color list with one entry and each addColor appends one. The
        // result is three colors that repeat over the bars in index order: completed, applying,
        // not applied.
        if (isEmergencyPlan) {
            set1.setColor(Color.parseColor("#4566F5"));
            set1.addColor(Color.parseColor("#FF41C870"));
            set1.addColor(Color.parseColor("#416180"));
        }
    }


    /**
     * The legend is drawn only when legendEnabled is true; every other setting here is layout and
     * style.
     */
    private void setupLegend() {
        this.setExtraBottomOffset(10f);
        Legend legend = this.getLegend();
        //显示位置 底部居中水平排列
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //水平居中
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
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
        legend.setEnabled(this.legendEnabled);
    }

    /**
     * Returns without change on an empty list. The list is reversed in place, which also reorders
     * the caller's list, so the first record ends up at the top of the horizontal chart. Counts
     * are parsed from their string form, so a non-numeric count throws.
     */
    public void showClassificationData(List<ClassificationRectify> classifications, boolean isRatio) {

        if (classifications.size() == 0) {
            return;
        }
        this.isRatio = isRatio;
        Collections.reverse(classifications);


        List<String> departments = new ArrayList<>();
        float moveValues[] = new float[classifications.size()];
        for (int i = 0; i < moveValues.length; i++) {
            String classifyName = classifications.get(i).getClassificationName();
            StringBuffer tmpName = new StringBuffer(classifyName);
            departments.add(tmpName.toString());
            moveValues[i] = Float.parseFloat(classifications.get(i).getCount().toString());

        }
        this.showChart(departments, moveValues, moveValues.length);
    }

    /**
     * Shows three fixed bars in count mode with no legend, with label i paired with value i,
     * completed first. Unlike the list methods, it has no empty check.
     */
    public void showEmergencyPlan(EmergencyPlanBean emergencyPlanBean) {
        this.isEmergencyPlan = true;
        this.isRatio = false;
        this.legendEnabled = false;

        List<String> departments = new ArrayList<>();
        float moveValues[] = new float[3];
        departments.add("已完成");
        departments.add("申请中");
        departments.add("未申请");
        moveValues[2] = emergencyPlanBean.getNotApplied();
        moveValues[1] = emergencyPlanBean.getApplying();
        moveValues[0] = emergencyPlanBean.getCompleted();
        this.showChart(departments, moveValues, moveValues.length);
    }

    /**
     * isRatio picks the source field: the rate string in ratio mode, otherwise the count. Either
     * is parsed with Float.parseFloat and throws on a non-numeric value.
     */
    public void showTopData(List<TopDto> tops, boolean isRatio) {
        if (tops.size() == 0) {
            return;
        }
        this.isRatio = isRatio;
        Collections.reverse(tops);
        List<String> departments = new ArrayList<>();
        float moveValues[] = new float[tops.size()];
        for (int i = 0; i < moveValues.length; i++) {
            String departmentName = tops.get(i).getDepartmentName();
            StringBuffer tmpDepartmentName = new StringBuffer(departmentName);
            departments.add(tmpDepartmentName.toString());
            if (isRatio) {
                moveValues[i] = Float.parseFloat(tops.get(i).getRate());
            } else {
                moveValues[i] = Float.parseFloat(tops.get(i).getCount().toString());
            }
        }
        this.showChart(departments, moveValues, moveValues.length);
    }

    /**
     * Label count is taken from dataList while bar count is itemCount; every method here passes
     * the value array length, which equals the list size.
     */
    public void showChart(List<String> dataList, float[] moveValues, int itemCount) {
        /**
         * X轴相关设置
         */
        XAxis xAxis = this.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(R.color.while_font_times);
        xAxis.setAxisLineColor(R.color.while_font_times);
        xAxis.setAxisLineWidth(0.5f);
        //X轴显示在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //禁止绘制X轴表格
        xAxis.setDrawGridLines(false);
        //X轴的长格式
        xAxis.setGranularity(1f);
        //设置X轴值显示个数
        xAxis.setLabelCount(dataList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Integer positions within the list map to names; positions outside it get an
                // empty label.
                if (value < dataList.size() && value >= 0) {
                    return dataList.get((int) (value));
                } else {
                    return "";
                }
            }
        });

        /**
         * 左侧y轴设置
         */
        YAxis leftYaxis = this.getAxisLeft();
        //字号
        leftYaxis.setTextSize(10f);
        //颜色
        leftYaxis.setTextColor(R.color.while_font_times);
        //禁止启动右侧Y 轴显示
        this.getAxisRight().setEnabled(false);
        //Y轴网格线设为虚线样式
        leftYaxis.enableGridDashedLine(10f, 0f, 0);
        //禁止绘制Y轴线 只显示间隔虚线
        leftYaxis.setDrawAxisLine(false);

        //Y轴最大显示值
        if (isRatio) {
            // In ratio mode the axis runs to 120, so bars at 100% leave room for their value text
            // drawn above the bar. Count mode does not set a maximum here, so one set by an
            // earlier ratio call stays in place.
            leftYaxis.setAxisMaximum(120f);
        }
        //Y轴最小显示值
        leftYaxis.setAxisMinimum(0f);

        //获得Y轴值，如果占比需要加%
        DecimalFormat format = new DecimalFormat(isRatio ? "0.00" : "###,###,##0");
        // Zero and negative values show a plain 0 in both modes; others follow the same pattern
        // and suffix rule as the bar values.
        leftYaxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value <= 0){
                    return "0";
                }
                if (isRatio) {
                    return format.format(value) + "%";
                } else {
                    return format.format(value);
                }
            }
        });

        /**
         * 数据相关
         */
        this.setBarData(itemCount, moveValues);

        // Shared settings, including animation and legend, are applied last, after the data
        // exists.
        this.initBasicAttr();
    }


    /**
     * Always plots completion rates and leaves isRatio as it is, which defaults to true.
     */
    public void showMajorHazardData(List<MajorHazardStatisticsDto> dataBeans) {
        if (dataBeans.size() == 0) {
            return;
        }
        Collections.reverse(dataBeans);

        List<String> departments = new ArrayList<>();
        float moveValues[] = new float[dataBeans.size()];
        for (int i = 0; i < moveValues.length; i++) {
            String departmentName = dataBeans.get(i).getDepartmentName();
            StringBuffer tmpDepartmentName = new StringBuffer(departmentName);
            //名称超过20个字符时截断
            if (tmpDepartmentName.length() > 20) {
                // A name longer than 20 characters keeps its first 20 plus three dots, so a
                // 25-character name becomes 23 characters.
                tmpDepartmentName = new StringBuffer(tmpDepartmentName.substring(0, 20) + "...");
            }
            departments.add(tmpDepartmentName.toString());
            moveValues[i] = Float.parseFloat(dataBeans.get(i).getCompleteRate());
        }

        this.showChart(departments, moveValues, moveValues.length);
    }

    /**
     * Constructors only pass through to the library; a show method must be called to configure and
     * fill the chart.
     */
    public MyHorizontalBarChart(Context context) {
        super(context, null);
    }

    public MyHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyHorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
