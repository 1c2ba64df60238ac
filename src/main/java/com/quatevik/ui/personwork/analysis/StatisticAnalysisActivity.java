/*
 * Shows a statistics dashboard for one department. On start it sends five presenter requests: main
 * analysis, special work, emergency plans, training and training plans. Each result callback fills
 * its own section of counters and charts. The main analysis callback first resets the shared count
 * arrays and period state, then feeds the ring, bar, half-pie and list views. Picking a period on
 * either bar chart stores the period, the active chart and its labels in fields and asks the
 * presenter for new bar data, which updateBarCharts later draws with that stored period. A
 * department chosen through the event bus replaces the department id and reloads everything, and
 * the user's role code decides which sections stay visible.
 */
package com.quatevik.ui.personwork.analysis;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.library.base.BaseMvpActivity;
import com.library.utils.RecylerviewUtil;
import com.library.utils.DateUtils;
import com.library.utils.EventBusUtils;
import com.library.utils.DebouncedClickListener;
import com.library.utils.LogUtil;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.StaffOverdueListAdapter;
import com.quatevik.bean.AnalysisBean;
import com.quatevik.bean.FacilitiesMap;
import com.quatevik.bean.FacilityData;
import com.quatevik.bean.InspectionMap;
import com.quatevik.bean.MissingRiskLevelsMap;
import com.quatevik.bean.MonthData;
import com.quatevik.bean.MonthDoneData;
import com.quatevik.bean.MonthRectifyData;
import com.quatevik.bean.MonthRectifyDoneData;
import com.quatevik.bean.UserOverdueData;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.ui.personwork.bean.EmergencyPlanBean;
import com.quatevik.ui.personwork.bean.SpecialWorkBean;
import com.quatevik.ui.personwork.bean.TrainBean;
import com.quatevik.ui.personwork.bean.TrainPlanBean;
import com.quatevik.ui.personwork.contract.AnalysisContract;
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity;
import com.quatevik.ui.personwork.presenter.AnalysisPresenter;
import com.quatevik.widget.FlipShareView;
import com.quatevik.widget.MyHorizontalBarChart;
import com.quatevik.widget.MyMarkerView;
import com.quatevik.widget.MyPieChart;
import com.quatevik.widget.MySolidPieChart;
import com.quatevik.widget.ShowAnalysisNumView;
import com.quatevik.widget.chart.OmissionStatisitcRingChart;
import com.quatevik.widget.chart.TodoTaskRingChart;
import com.quatevik.widget.FlipShareItem;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.greenrobot.eventbus.Subscribe;

/**
 * 统计分析
 */

public class StatisticAnalysisActivity extends BaseMvpActivity<AnalysisPresenter> implements AnalysisContract.View {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.ivTopRight)
    ImageView ivTopRight;

    @BindView(R.id.tvChangeTime1)
    TextView tvChangeTime1;
    @BindView(R.id.tvChangeTime2)
    TextView tvChangeTime2;

    @BindView(R.id.tvNumTaskTotal)
    TextView tvNumTaskTotal;//屏幕：排查任务统计
    @BindView(R.id.tvNumOverTimeTotal)
    TextView tvNumOverTimeTotal;
    /**
     * Drawn in setAnalysisList only when the inspection total is above 0, with its data supplied
     * by loadTaskData from the inspection map's task list.
     */
    @BindView(R.id.chart1)
    TodoTaskRingChart chart1;//屏幕：排查任务统计

    @BindView(R.id.tvNumOmissionYear)
    TextView tvNumOmissionYear;//屏幕：漏查风险统计
    @BindView(R.id.tvNumOmissionYesterday)
    TextView tvNumOmissionYesterday;
    /**
     * Drawn in setAnalysisList from the inspection map's task list, with its two counters set to
     * the inspection total and overdue values.
     */
    @BindView(R.id.omissionChart)
    OmissionStatisitcRingChart omissionChart;//屏幕：漏查风险统计

    /**
     * The four number views take risk-level values 4, 3, 2 and 1 in that order, with descriptions
     * from the task and rectify maps; see updateSummaryViews.
     */
    @BindView(R.id.sanvDevice)
    ShowAnalysisNumView sanvDevice;//屏幕：主要风险统计
    @BindView(R.id.sanvRisk)
    ShowAnalysisNumView sanvRisk;
    @BindView(R.id.sanvDanger)
    ShowAnalysisNumView sanvDanger;
    @BindView(R.id.sanvTask)
    ShowAnalysisNumView sanvTask;

    /**
     * Compared by identity in fillBarChartData and showPeriodPicker: this chart gets the
     * inspection series and the request code "200", and any other chart gets the rectify series
     * and "3".
     */
    @BindView(R.id.barChart1)
    BarChart barChart1; //屏幕：隐患排查任务统计
    @BindView(R.id.barChart2)
    BarChart barChart2; //屏幕：违章隐患整改任务统计

    @BindView(R.id.llRectChart)//屏幕：违章隐患整改任务统计
    LinearLayout llRectChart;
    @BindView(R.id.llEmergencyChart)
    LinearLayout llEmergencyChart;//屏幕：应急预案统计
    @BindView(R.id.llTrainPieChart)
    LinearLayout llTrainPieChart;//屏幕：安全教育培训统计
    @BindView(R.id.tvEmergencyTotal)
    TextView tvEmergencyTotal;//屏幕：应急预案统计
    @BindView(R.id.tvPrepared)//屏幕：应急预案统计
    TextView tvPrepared;
    @BindView(R.id.tvNotPrepared)//屏幕：应急预案统计
    TextView tvNotPrepared;
    @BindView(R.id.barChartEmergencyPlan)//屏幕：应急预案统计
    MyHorizontalBarChart barChartEmergencyPlan;
    @BindView(R.id.trainCountChart)
    MyPieChart trainCountChart;//屏幕：安全教育培训统计
    @BindView(R.id.trainPlanCountChart)
    MyPieChart trainPlanCountChart;

    @BindView(R.id.llSpecialChart)
    LinearLayout llSpecialChart;//屏幕：特殊作业
    @BindView(R.id.tvLimitSpaceCount)
    TextView tvLimitSpaceCount;//有限空间作业
    @BindView(R.id.tvBlindBoardCount)//盲板抽堵作业
            TextView tvBlindBoardCount;
    @BindView(R.id.tvHighPlaceCount)//高处作业
            TextView tvHighPlaceCount;
    @BindView(R.id.tvFireBreakingCount)//动火作业
            TextView tvFireBreakingCount;
    @BindView(R.id.tvTempElectrCount)//临时用电作业
            TextView tvTempElectrCount;
    @BindView(R.id.tvInspAndRepairCount)//检维修作业
            TextView tvInspAndRepairCount;
    @BindView(R.id.tvGroundBreakingCount)//破土作业
            TextView tvGroundBreakingCount;
    @BindView(R.id.tvLiftingCount)//吊装作业
            TextView tvLiftingCount;
    @BindView(R.id.tvBreakingRoadCount)//断路作业
            TextView tvBreakingRoadCount;
    @BindView(R.id.tvApplingCount)//申请中
            TextView tvApplingCount;
    @BindView(R.id.tvCompletedCount)//已完成
            TextView tvCompletedCount;

    @BindView(R.id.llMissCheckPieChart)
    LinearLayout llMissCheckPieChart;
    @BindView(R.id.missCheckCountChart)
    MyPieChart missCheckCountChart;
    @BindView(R.id.tvMissCheckYearTotal)
    TextView tvMissCheckYearTotal;
    @BindView(R.id.tvMissCheckYesterdayTotal)
    TextView tvMissCheckYesterdayTotal;
    /**
     * Gets a new StaffOverdueListAdapter on every updateOverdueList call.
     */
    @BindView(R.id.rvStaffOverdueList)
    RecyclerView rvStaffOverdueList;

    /**
     * Its parent must be a RelativeLayout, because moveOffScreen casts its layout params to
     * RelativeLayout.LayoutParams.
     */
    @BindView(R.id.halfPieChart)
    PieChart halfPieChart;//屏幕：安全设施台账统计

    /**
     * Only ever given an empty map, by updateSolidPieChart.
     */
    @BindView(R.id.pieChartED)
    MySolidPieChart pieChartED;

    @BindView(R.id.tvChangeDepartment)
    TextView tvChangeDepartment;

    @BindView(R.id.llbarChart1)
    RelativeLayout llbarChart1;
    @BindView(R.id.llbarChart2)
    RelativeLayout llbarChart2;
    @BindView(R.id.llhalfPieChart)
    RelativeLayout llhalfPieChart;
    @BindView(R.id.tvNoData1)
    TextView tvNoData1;
    @BindView(R.id.tvNoData2)
    TextView tvNoData2;
    @BindView(R.id.tvNoDataEmergencyPlan)
    TextView tvNoDataEmergencyPlan;//暂无数据
    @BindView(R.id.tvNoDataOmission)
    TextView tvNoDataOmission;//暂无数据
    @BindView(R.id.tvNoDataMissCheck)
    TextView tvNoDataMissCheck;//暂无数据
    @BindView(R.id.tvNoDataOverdue)
    TextView tvNoDataOverdue;//暂无数据
    @BindView(R.id.tvNoDataTrain)
    TextView tvNoDataTrain;//暂无数据

    @BindView(R.id.tvNumDeviceTotal)
    TextView tvNumDeviceTotal;//屏幕：安全设施台账统计
    @BindView(R.id.tvNumSpecialDeviceTotal)
    TextView tvNumSpecialDeviceTotal;//屏幕：安全设施台账统计

    @BindView(R.id.tvDaiban)
    TextView tvDaiban;

    @BindView(R.id.tvDeviceAnaly)
    TextView tvDeviceAnaly;

    @BindView(R.id.tvMoreOverdue)
    TextView tvMoreOverdue;
    /**
     * Loaded once in initResouce during initView. Both period TextViews share these two instances,
     * and changeDrawableRight sets their bounds before each use.
     */
    Drawable arrowUpDrawable;
    Drawable arrowDownDrawable;

    /**
     * Listed in picker order. A picked position p becomes currentPeriod p + 1, so index 0 is the
     * week period (1) and index 3 is the year period (4), matching the codes used by setupBarChart
     * and fillBarChartData.
     */
    private final String[] periodLabels = {"本周", "本月", "本季", "本年"};
    private int currentIndex = 0;
    /**
     * Labels passed into setupBarChart for barChart1. They are used unchanged only for period 4,
     * because periods 1 to 3 replace them inside that method. The picker and fillBarChartData both
     * overwrite this field.
     */
    private String[] inspectWeekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"}; // 用于隐患排查的标签
    private String[] rectifyWeekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"}; // 用于违章隐患整改的标签

    float[] weekTotals = {0, 0, 0, 0, 0, 0};
    float[] weekDoneTotals = {0, 0, 0, 0, 0, 0};
    float[] quarterTotals = {0, 0, 0, 0};

    /**
     * fillBarChartData reallocates all four count arrays to the slot count of the period being
     * drawn, so their length follows the period rather than staying twelve.
     */
    private float[] monthInspectionCounts = new float[12]; // 每个月的排查任务
    private float[] monthInspectionDoneCounts = new float[12]; // 每个月的已完成排查任务
    private float[] monthRectifyCounts = new float[12]; // 每个月的整改任务
    private float[] monthRectifyDoneCounts = new float[12]; // 每个月的已完成整改任务
    private String[] monthLabels = {"一月", " 二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"}; // 月份标签
    /**
     * Read by updateBarCharts when a picker request is answered. Reset to 1 by resetChartData on
     * each main load.
     */
    private int currentPeriod = 1; // 当前选择的时间段
    // 1:本周 2:本月
    // 3:本季 4:本年

    private int selectedChartIndex = 0; // 当前选中的图表索引 0:默认 1:隐患排查 2:违章整改

    /**
     * Index i holds facility status i + 1. fillFacilityPieData writes statusCounts[item - 1], so
     * item numbers must be 1 to 4.
     */
    protected final String[] statusLabels = {"正常", "废弃", "维修", "备用"};
    protected float[] statusCounts = {0, 0, 0, 0}; // 对应于 status 1, 2, 3, 4

    /**
     * Holds 31 nulls until init fills it with day labels. setupBarChart copies a prefix of it for
     * the month period.
     */
    private String[] dayLabels = new String[31]; // 用于存储每天的日期标签
    private String noDataText = "暂无数据", departmentName;
    private int noDataColor = Color.parseColor("#DDDDDD");
    /**
     * Sent with every presenter request. It stays "0" unless init takes the login department
     * (roles 0, 1 and 2) or a SelectDepartmentEvent replaces it.
     */
    private String departmentId = "0";//当前部门id
    private boolean departmentChanged = false;
    /**
     * Running sum of the training and training-plan totals. Both callbacks add to it and hide the
     * shared empty-state text once the sum is above 0, so loadAllAnalysis zeroes it on each load.
     */
    int trainTotal = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_analysis;
    }

    @Override
    protected AnalysisPresenter createPresenter() {
        return new AnalysisPresenter();
    }

    @Override
    public void setErrorView() {

    }

    /**
     * 更新实心饼状图
     */
    private void updateSolidPieChart() {
        // Always hands the solid pie an empty ordered map.
        LinkedHashMap<String, String> piedata = new LinkedHashMap<>();
        pieChartED.setDataFromMap(piedata, false);
    }

    /**
     * 更新安全设施台账统计
     *
     * @param chart
     */
    private void updateFacilitiesChart(PieChart chart, FacilitiesMap facilitiesMap) {

        // The two counters are set before any chart work, so they update even when the facility
        // list is empty.
        tvNumDeviceTotal.setText(facilitiesMap.getFacilitiesTotal());
        tvNumSpecialDeviceTotal.setText(facilitiesMap.getSpecialFacilitiesTotal());

        // Only clears the chart's margins; the cast inside requires a RelativeLayout parent.
        moveOffScreen(chart);

        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(false);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawEntryLabels(false);

        chart.setExtraTopOffset(20);
        // A maximum angle of 180 with rotation 180 starts the slices at the left edge and sweeps
        // them over the top, which draws an upper half-ring.
        chart.setMaxAngle(180f); // 半圆
        chart.setRotationAngle(180f);
        chart.setCenterTextOffset(0, -20);

        chart.animateY(1400, Easing.EaseInOutQuad);
        // Slices narrower than 9 degrees are widened to that minimum, so small statuses stay
        // visible.
        chart.setMinAngleForSlices(9);
        chart.setExtraOffsets(10, 10, 10, 10);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // The pie is filled only when the list is non-empty. Otherwise the chart keeps whatever
        // data it already had, or shows its no-data text.
        if (facilitiesMap.getFacilityData() != null && facilitiesMap.getFacilityData().size() > 0) {
            fillFacilityPieData(chart, 4, facilitiesMap);
        }
        // Highlights the first slice of data set 0. The catch keeps a chart without data from
        // aborting the update.
        try {
            chart.highlightValue(0f, 0);
        } catch (Exception e) {
            // 捕捉异常，确保不会影响应用稳定性
        }

    }

    /**
     * 设置隐患排查饼状图
     *
     * @param chart
     */
    private void setupInspectionPieChart(InspectionMap inspectionMap, PieChart chart) {
        // Only sets appearance and touch behavior. The slices are supplied separately by
        // loadTaskData, which setAnalysisList calls right after this method.
        chart.setMinAngleForSlices(9);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setExtraOffsets(10, 10, 10, 10);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(false);
        chart.setRotationAngle(0);
        // Unlike the half-ring facility chart, this ring may be rotated by touch.
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawEntryLabels(false);
        // Both callbacks are empty, so a tap only highlights a slice.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // Runs before loadTaskData has supplied any data, so a failed highlight is swallowed.
        try {
            chart.highlightValue(0f, 0);
        } catch (Exception e) {
            // 捕捉异常，确保不会影响应用稳定性
        }

    }

    /**
     * 更新主要风险统计数据
     *
     * @param analysisBean
     */
    private void updateSummaryViews(AnalysisBean analysisBean) {
        // Each risk-level string goes through Integer.parseInt, which throws NumberFormatException
        // on null or non-numeric text and stops the rest of setAnalysisList. Level 4 goes to
        // sanvDevice, down to level 1 on sanvTask.
        if (analysisBean.getRiskLevelsMap() != null) {

            sanvDevice.setTvDeviceNum(Integer.parseInt(analysisBean.getRiskLevelsMap().get4()));
            sanvRisk.setTvDeviceNum(Integer.parseInt(analysisBean.getRiskLevelsMap().get3()));
            sanvDanger.setTvDeviceNum(Integer.parseInt(analysisBean.getRiskLevelsMap().get2()));
            sanvTask.setTvDeviceNum(Integer.parseInt(analysisBean.getRiskLevelsMap().get1()));
        }
        // Rectify values fill the descriptions of the third and fourth views, and task values fill
        // the first and second. A missing map leaves those descriptions unchanged.
        if (analysisBean.getRecifyMap() != null) {
            sanvDanger.setTvDescNum(analysisBean.getRecifyMap().getRecitfyTask());
            sanvTask.setTvDescNum(analysisBean.getRecifyMap().getRecifyFinishPercent());
        }
        if (analysisBean.getTaskMap() != null) {
            sanvDevice.setTvDescNum(analysisBean.getTaskMap().getTaskTotal());
            sanvRisk.setTvDescNum(analysisBean.getTaskMap().getTaskFinishPercent());
        }


    }

    /**
     * @param chart
     * @param periodType  时间维度
     * @param analysisBean
     * @param weekLabels
     */
    private void setupBarChart(BarChart chart, int periodType, AnalysisBean analysisBean, String[] weekLabels) {
        // Period 3 swaps in the three months of the current quarter; for example, month 8 falls in
        // 7 to 9 and gets the July to September labels. fillBarChartData shifts server months by
        // the same quarter, so index 0 lines up with the first label.
        if (periodType == 3) {  // 本季时显示的标签
            int currentMonth = DateUtils.getCurrentMonth(); // 获取当前月份
            int currentQuarter = DateUtils.getCurrentQuarter();
            // 根据季度选择标签
            if (currentMonth < 4) { // 1-3月
                weekLabels = new String[]{"一月", "二月", "三月"};
            } else if (currentMonth >= 4 && currentMonth < 7) { // 4-6月
                weekLabels = new String[]{"四月", "五月", "六月"};
            } else if (currentMonth >= 7 && currentMonth < 10) { // 7-9月
                weekLabels = new String[]{"七月", "八月", "九月"};
            } else if (currentMonth >= 10 && currentMonth <= 12) { // 10-12月
                weekLabels = new String[]{"十月", "十一月", "十二月"};
            }
        } else if (periodType == 2) {
            // totalWeek picks how many of the "1日".."31日" labels to show, falling back to 4 when
            // absent as in fillBarChartData. It must be no larger than 31.
            int size = analysisBean.getTotalWeek() != null ? analysisBean.getTotalWeek() : 4;
            weekLabels = Arrays.copyOf(dayLabels, size);
        } else if (periodType == 1) {

            // Period 4 matches no branch here and keeps the labels passed in, which are the twelve
            // month labels the picker stored.
            weekLabels = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        }

        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setDrawGridBackground(false);
        // A new marker view is built and attached on every call, replacing the one set last time.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(chart);
        chart.setMarker(mv);

        // 是否可以拖动
        chart.setPinchZoom(false);
        chart.setDragEnabled(true);
        // 是否可以缩放 仅x轴
        chart.setScaleEnabled(true);
        chart.animateY(1000);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(R.color.text_color_aaa);
        xAxis.setAxisLineColor(R.color.text_color_aaa);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Centered labels with granularity 1 place one label in the middle of each group, which is
        // one unit wide. The formatter truncates x to an index, so 2.5 gives label 2, and it
        // returns an empty string outside the label range.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(weekLabels.length);
        // Copied into a final local so the anonymous formatter can read it.
        final String[] formatLabels = weekLabels;
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < formatLabels.length && value >= 0) {
                    return formatLabels[(int) value];
                } else {
                    return "";
                }
            }
        });

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextSize(8f);
        axisLeft.setTextColor(R.color.text_color_aaa);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        axisLeft.enableGridDashedLine(10f, 0f, 0f); // 设置虚拟横线
        axisLeft.setDrawAxisLine(false); // 去掉轴线
        axisLeft.setAxisMinimum(0);

        // A failure while filling, such as a month outside the period's slots or non-numeric count
        // text, is printed and sent through CrashReport instead of crashing. The chart then keeps
        // whatever data it had.
        try {
            fillBarChartData(chart, analysisBean, periodType, weekLabels);
            chart.animateX(1500);
            setupLegend(chart, false);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        // fitScreen clears earlier zoom before the new minimum scale is applied.
        chart.fitScreen();//自适应屏幕
        int len = weekLabels.length;
        // 缩放到可显示7条目
        if (len > 7) {
            // With more than seven labels, the minimum x scale is labels/7 rounded to two places,
            // so about seven groups fit the width and the rest is reached by dragging. For
            // example, 12 labels give 1.71 and 31 labels give 4.43.
            BigDecimal divide = new BigDecimal(len).divide(new BigDecimal(7), 2, BigDecimal.ROUND_HALF_UP);
            chart.setScaleMinima(divide.floatValue(), 1f);
        }

    }

    /**
     * 加载所有数据
     */
    private void loadAllAnalysis() {
        // Five independent requests, each answered through its own set…List callback.
        mPresenter.getAnalysisList(departmentId);//首页数据
        mPresenter.getSpecialAnalysisList(departmentId);//特种作业
        mPresenter.getEmergencyAnalysisList(departmentId);//应急预案
        mPresenter.getTrainAnalysisList(departmentId);//安全培训
        mPresenter.getTrainPlanAnalysisList(departmentId);//培训计划
        // Cleared here so that the two training callbacks of this load add onto zero.
        trainTotal=0;
    }

    /**
     * @param chart
     */
    private void fillBarChartData(BarChart chart, AnalysisBean analysisBean, int periodType, String[] labels) {
        // Slot count per period: 7 for week, totalWeek (or 4 when absent) for month, 3 for quarter
        // and 12 for year. The loop below reads one slot per label, so labels must not outnumber
        // slots.
        int numMonths = 7;
        switch (periodType) {
            case 1://本周
                 numMonths = 7;
                break;
            case 2://本月
                if (analysisBean.getTotalWeek() != null) {
                    numMonths = analysisBean.getTotalWeek();
                } else {
                    numMonths = 4;
                }
                break;
            case 3://本季
                 numMonths = 3;
                break;
            case 4://本年
                 numMonths = 12;
                break;
        }

        // 重置月份数据
        monthInspectionCounts = new float[numMonths];
        monthInspectionDoneCounts = new float[numMonths];
        monthRectifyCounts = new float[numMonths];
        monthRectifyDoneCounts = new float[numMonths];
        // In the quarter period, server month numbers are shifted back by the quarter's start. In
        // other periods quarter stays 1, so a value v lands at index v − 1.
        int quarter=1;
        if (periodType == 3) {
        quarter = DateUtils.getCurrentQuarter();
        } else {
             quarter = 1;
        }
        // selectedChartIndex is 0 until a period is picked, so labels from draws before any pick
        // are stored in rectifyWeekLabels.
        if (selectedChartIndex == 1) { // 隐患排查
            inspectWeekLabels = labels; // 设置对应的标签
        } else {
            rectifyWeekLabels = labels; // 设置对应的标签
        }

        // 更新监控部分的数据
        if (analysisBean.getMonthData() != null && analysisBean.getMonthData().size() > 0) {
            for (MonthData data : analysisBean.getMonthData()) {
                // Example: in quarter 3, month "8" gives 8 − 6 − 1 = 1, the second group.
                // Non-numeric text throws NumberFormatException, and an index outside the slots
                // throws ArrayIndexOutOfBoundsException; setupBarChart catches both.
                int monthIndex = Integer.parseInt(data.getMonth()) - (quarter - 1) * 3 - 1;
                monthInspectionCounts[monthIndex] = Float.parseFloat(data.getCount());
            }
        }

        // 更新已完成监控部分的数据
        if (analysisBean.getMonthDoneData() != null && analysisBean.getMonthDoneData().size() > 0) {
            for (MonthDoneData doneData : analysisBean.getMonthDoneData()) {
                int monthIndex = Integer.parseInt(doneData.getMonth()) - (quarter - 1) * 3 - 1;
                monthInspectionDoneCounts[monthIndex] = Float.parseFloat(doneData.getCount());
            }
        }

        // 更新全部整改部分的数据
        if (analysisBean.getMonthRectifyData() != null && analysisBean.getMonthRectifyData().size() > 0) {
            for (MonthRectifyData rectifyData : analysisBean.getMonthRectifyData()) {
                // Same index rule as the inspection loop above.
                int monthIndex = Integer.parseInt(rectifyData.getMonth()) - (quarter - 1) * 3 - 1;
                monthRectifyCounts[monthIndex] = Float.parseFloat(rectifyData.getCount());
            }
        }

        // 更新已完成整改部分的数据
        if (analysisBean.getMonthRectifyDoneData() != null && analysisBean.getMonthRectifyDoneData().size() > 0) {
            for (MonthRectifyDoneData rectifyDoneData : analysisBean.getMonthRectifyDoneData()) {
                int monthIndex = Integer.parseInt(rectifyDoneData.getMonth()) - (quarter - 1) * 3 - 1;
                monthRectifyDoneCounts[monthIndex] = Float.parseFloat(rectifyDoneData.getCount());
            }
        }


        // 更新数据或图表
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();

        // One entry pair per label at x = i, with counts truncated to whole numbers. barChart1
        // takes the inspection arrays and any other chart takes the rectify arrays.
        for (int i = 0; i < labels.length; i++) {
            if (chart == barChart1) {
                int totalCount = (int) monthInspectionCounts[i];  // 取整数部分
                int doneCount = (int) monthInspectionDoneCounts[i]; // 取整数部分


                values1.add(new BarEntry(i, totalCount)); // 将总排查任务数作为第一个值
                values2.add(new BarEntry(i, doneCount)); // 将已完成的排查任务数作为第二个值
            } else {
                int rectifyTotalCount = (int) monthRectifyCounts[i];  // 取整数部分的全部整改数量
                int rectifyDoneCount = (int) monthRectifyDoneCounts[i]; // 取整数部分的已完成整改数量

                values1.add(new BarEntry(i, rectifyTotalCount)); // 将全部整改数量作为第一个值
                values2.add(new BarEntry(i, rectifyDoneCount)); // 将已完成的整改数量作为第二个值
            }
        }
        LogUtil.log("values1===" + values1.toString());

        // 判断是否已有数据集
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            // 获取已有数据集并更新
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1, set2;
            if (chart == barChart1) {
                set1 = new BarDataSet(values1, "全部排查任务");
                set2 = new BarDataSet(values2, "已完成排查任务");
            } else {
                set1 = new BarDataSet(values1, "全部整改任务");
                set2 = new BarDataSet(values2, "已完成整改任务");
            }
            set1.setColor(Color.rgb(100, 149, 237)); // 淡蓝色
            set2.setColor(Color.rgb(50, 205, 50));   // 淡绿色
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);

            BarData data = new BarData(dataSets);
            // LargeValueFormatter shortens large bar values, for example 1500 to 1.5k.
            data.setValueFormatter(new LargeValueFormatter());
            chart.setData(data);
        }

        // Bar width 0.4, bar space 0.06 and group space 0.08 make each two-bar group (0.4 + 0.06)
        // × 2 + 0.08 = 1.0 wide. Group i therefore spans x from i to i + 1, and the axis maximum
        // equals labels.length.
        chart.getBarData().setBarWidth(0.4f);
        chart.getXAxis().setAxisMinimum(0f);
        float groupSpace = 0.08f; // 组间距
        float barSpace = 0.06f;   // 条形间距


        chart.getXAxis().setAxisMaximum(0f + chart.getBarData().getGroupWidth(groupSpace, barSpace) * labels.length);
        // Must follow setData and the axis range. It moves the bars from x = i into groups laid
        // side by side from 0.
        chart.groupBars(0f, groupSpace, barSpace); // 紧凑型分组条形图

        chart.invalidate();
    }

    /**
     * 填充安全设施台账饼图数据
     *
     * @param chart
     * @param chartType
     */
    private void fillFacilityPieData(PieChart chart, int chartType, FacilitiesMap facilitiesMap) {
        // 1. 准备数据
        ArrayList<PieEntry> entries = new ArrayList<>();

        // 更新statusCounts数组中的数据
        for (FacilityData facilityData : facilitiesMap.getFacilityData()) {
            // item must be 1 to 4. A status missing from the list keeps its earlier count, which
            // resetChartData zeroes before each main result.
            int item = Integer.parseInt(facilityData.getItem());
            statusCounts[item - 1] = Float.parseFloat(facilityData.getCount());
        }

        // All four statuses always become entries, including those with zero counts.
        for (int i = 0; i < statusCounts.length; i++) {
            entries.add(new PieEntry(statusCounts[i], statusLabels[i % statusLabels.length]));
        }



        // 2. 设置颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#2ecc71"));
        colors.add(Color.parseColor("#e74c3c"));
        colors.add(Color.parseColor("#f1c40f"));
        colors.add(Color.parseColor("#3498db"));

        // 3. 创建饼图数据集
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 4. 设置颜色
        dataSet.setColors(colors);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setUsingSliceColorAsValueLineColor(true);

        dataSet.setValueTextColor(Color.GREEN);//数值颜色
        dataSet.setDrawValues(true);//是否有数值文字

        dataSet.setValueLineVariableLength(true);//斜线长度是否可变

        // Labels by its own call counter rather than by the value. The n-th call (counting from 0)
        // prints status n mod 4 and that status's stored count, so the sixth call gives the second
        // label. The counter lives as long as this formatter, which is rebuilt on every fill.
        final DecimalFormat format = new DecimalFormat("###,###,##0");
        dataSet.setValueFormatter(new ValueFormatter() {
            private int index = -1;

            @Override
            public String getFormattedValue(float value) {
                index++;
                return statusLabels[index % statusLabels.length] + ' ' + format.format(statusCounts[index % 4]);
            }
        });


        // 5. 创建饼图数据对象
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColors(colors);

        // 6. 设置饼图数据
        chart.setData(data);
        try {
            // Clears any highlight after new data is set. updateFacilitiesChart then highlights
            // the first slice.
            chart.highlightValues(null);
        } catch (Exception e) {
            // 捕捉异常，确保不会影响应用稳定性
        }


        // 7. 刷新饼图
        chart.invalidate();
    }


    /**
     * 配置图例
     *
     * @param chart
     */
    private void setupLegend(Chart chart, boolean drawInside) {
        // Adds 10 dp below the chart content, where the bottom-aligned legend sits.
        chart.setExtraBottomOffset(10);
        // x轴数据集合说明
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(drawInside);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setXEntrySpace(40f);
        l.setTextSize(13f);

        l.setStackSpace(10f); // 插入行间距

        l.setFormToTextSpace(5f);//标示和文字直接的间距

        l.setTextColor(Color.parseColor("#999999"));



        // Legend entries wrap onto new lines and may take at most 90% of the chart size.
        l.setWordWrapEnabled(true);
        l.setMaxSizePercent(0.9f); // 图例最大尺寸占图表比例
        l.setEnabled(true);
    }

    /**
     * Opens a two-column popup of the four period labels, anchored at view. A click stores the
     * period, the active chart and its labels, then asks the presenter for that period's bar data;
     * drawing happens later in updateBarCharts with currentPeriod. Dismissing the popup turns the
     * arrow back down.
     */
    private void showPeriodPicker(BarChart chart, TextView view, int type) {

        new FlipShareView.Builder(this, view)
                .addItem(new FlipShareItem(periodLabels[0],Color.BLACK, Color.WHITE))
                .addItem(new FlipShareItem(periodLabels[1], Color.BLACK, Color.WHITE))
                .addItem(new FlipShareItem(periodLabels[2], Color.BLACK, Color.WHITE))
                .addItem(new FlipShareItem(periodLabels[3], Color.BLACK, Color.WHITE))
                .setBackgroundColor(0x60000000) // Optional: 设置背景色
                .setItemDuration(200) // Optional: 设置动画持续时间
                .setSeparateLineColor(0x30000000) // Optional: 设置阴影色
                .setColumns(2) // 设置每行两个item
                .create()
                .setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String lable = periodLabels[0];
                        int i = position + 1;
                        currentPeriod = i;
                        String[] weekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                        String type = "week";
                        String barchartType = "3";
                        // Only the week and year choices replace weekLabels here. Month and
                        // quarter keep the week labels, which setupBarChart then swaps for day or
                        // quarter labels.
                        switch (position) {
                            case 0:
                                lable = periodLabels[0];
                                weekLabels = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                                type = "week";
                                break;
                            case 1:
                                lable = periodLabels[1];
                                type = "month";
                                break;
                            case 2:
                                lable = periodLabels[2];
                                type = "quarter";
                                break;
                            case 3:
                                lable = periodLabels[3];
                                weekLabels = new String[]{"一月", " 二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
                                type = "year";
                                break;
                        }
                        // Chart identity chooses the request code sent to the presenter and which
                        // label field is updated.
                        if (chart == barChart1) {//隐患排查任务统计
                            barchartType="200";
                            selectedChartIndex = 1; // 当前处于隐患排查状态
                            inspectWeekLabels = weekLabels;
                        } else {//违章隐患整改任务统计
                            barchartType="3";
                            selectedChartIndex = 2; // 当前处于违章整改状态
                            rectifyWeekLabels = weekLabels;
                        }
                        mPresenter.updateBarChart(type, barchartType, departmentId);
                        // The text changes as soon as the request is sent, before any data
                        // arrives.
                        view.setText(lable);
                    }

                    @Override
                    public void dismiss() {
                       changeDrawableRight(arrowDownDrawable, view);

                    }
                });
    }


    private void changeDrawableRight(Drawable drawable, TextView textView) {
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to its
        // minimum size. Without bounds, the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    private void displayViewByUserRole() {
        // Role 2 shows its department and hides the missed-check pie. Roles 3 to 6 show the
        // company name. Roles 0 and 1 hide the bar, facility, training, special-work, emergency
        // and missed-check sections and the department switcher. Any other code leaves the
        // inflated layout as it is.
        switch (LoginUtil.Companion.getUserRoleCode()) {
            case 2:
                tvChangeDepartment.setText(LoginUtil.Companion.getDepartmentName());
                departmentName = LoginUtil.Companion.getDepartmentName();
                llMissCheckPieChart.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                tvChangeDepartment.setText(LoginUtil.Companion.getCompanyName2());
                departmentName = LoginUtil.Companion.getCompanyName2();
                break;
            case 1:
            case 0:
                llRectChart.setVisibility(View.GONE);
                llbarChart1.setVisibility(View.GONE);
                llbarChart2.setVisibility(View.GONE);
                llhalfPieChart.setVisibility(View.GONE);
                llTrainPieChart.setVisibility(View.GONE);
                llSpecialChart.setVisibility(View.GONE);
                llEmergencyChart.setVisibility(View.GONE);
                tvChangeDepartment.setVisibility(View.GONE);
                llMissCheckPieChart.setVisibility(View.GONE);
                break;
        }
    }

    private void initResouce() {
        // Must run before any period picker opens, because changeDrawableRight dereferences these
        // drawables.
        Resources mResources = getResources();
        //向上
        arrowUpDrawable = mResources.getDrawable(R.drawable.icon_arrow_up);
        //向下
        arrowDownDrawable = mResources.getDrawable(R.drawable.icon_arrow_down);
    }


    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unregisterIfRegistered in onDestroy, so that SelectDepartmentEvent reaches
        // onSelectDepartmentEvent while the screen lives.
        EventBusUtils.registerIfNotRegistered(this);
        tvTopTitle.setText("统计分析");
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                finish();
            }
        });

        initResouce();
        displayViewByUserRole();
        // Handler() binds to the current thread's looper, so the no-data texts are applied on that
        // thread after a 10 ms delay rather than inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateNodataTextView();
            }
        }, 10);

    }


    /**
     * 重置图表的布局边距
     *
     * @param chart
     */
    private void moveOffScreen(PieChart chart) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A chart in any parent other than a RelativeLayout makes this cast throw
        // ClassCastException.
        RelativeLayout.LayoutParams rlParams =
                (RelativeLayout.LayoutParams) chart.getLayoutParams();

        rlParams.setMargins(0, 0, 0, 0);
        chart.setLayoutParams(rlParams);
    }

    /**
     * 重置所有数据
     */
    private void resetChartData() {
        // 初始化 float 数组并设置初始值为 0
        weekTotals = new float[]{0, 0, 0, 0, 0, 0};
        // Called first in every main result, so each main load restarts both bar charts at the
        // week period and both picker texts show the week label.
        quarterTotals = new float[]{0, 0, 0, 0};
        // Zeroed so that statuses missing from new facility data show 0 instead of an older count.
        statusCounts = new float[]{0, 0, 0, 0};
        monthInspectionCounts= new float[12];
        monthInspectionDoneCounts= new float[12];
        monthRectifyCounts= new float[12];
        monthRectifyDoneCounts= new float[12];
       currentPeriod=1;
        tvChangeTime1.setText("本周");
        tvChangeTime2.setText("本周");

    }


    /**
     * 刷新无数据显示的文字
     */
    private void updateNodataTextView() {
        // Gives the charts the same empty-state text and gray color; all but the solid pie are
        // then invalidated to redraw.
        chart1.setNoDataText(noDataText);
        chart1.setNoDataTextColor(noDataColor);

        omissionChart.setNoDataText(noDataText);
        omissionChart.setNoDataTextColor(noDataColor);

        barChart1.setNoDataText(noDataText);
        barChart1.setNoDataTextColor(noDataColor);

        barChart2.setNoDataText(noDataText);
        barChart2.setNoDataTextColor(noDataColor);

        halfPieChart.setNoDataText(noDataText);
        halfPieChart.setNoDataTextColor(noDataColor);

        pieChartED.setNoDataText(noDataText);
        pieChartED.setNoDataTextColor(noDataColor);

        chart1.invalidate();
        omissionChart.invalidate();
        barChart1.invalidate();
        barChart2.invalidate();
        halfPieChart.invalidate();
    }

    @Override
    protected void init() {
        super.init();
        // Roles 0, 1 and 2 load their own department. Other roles keep departmentId "0" until a
        // department is picked.
        if (LoginUtil.Companion.getUserRoleCode() == 2 || LoginUtil.Companion.getUserRoleCode() == 1 || LoginUtil.Companion.getUserRoleCode() == 0) {
            this.departmentId = LoginUtil.Companion.getDepartmentId();
            this.departmentName = LoginUtil.Companion.getDepartmentName();
        }
        departmentChanged = false;
        // Requests go out before dayLabels is filled below. The day labels are read only when the
        // month period is drawn.
        loadAllAnalysis();
        // 生成每月每日的标签 1日..31日
        Map<String, Float> freshAxisLabels = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so the key array lists the 31 days in order;
        // the zero values are never read.
        for (int i = 1; i <= dayLabels.length; i++) {
            freshAxisLabels.put(i + "日", 0f);
        }
        // 重新映射更新 dayLabels
        dayLabels = freshAxisLabels.keySet().toArray(new String[0]);

    }

    public void updateMissingRiskView(MissingRiskLevelsMap missingRiskLevelsMap) {
        if (missingRiskLevelsMap != null) {
            // A total above 0 hides the empty-state text. Integer.parseInt throws on non-numeric
            // text.
            if (Integer.parseInt(missingRiskLevelsMap.getMissingRiskLevelsTotal()) > 0) {
                tvNoDataMissCheck.setVisibility(View.GONE);
            } else {
                tvNoDataMissCheck.setVisibility(View.VISIBLE);
            }
            // The LinkedHashMap's insertion order fixes the slice order, from component1 to
            // component4.
            Map<String, String> piedata = new LinkedHashMap<>();
            piedata.put("低风险", missingRiskLevelsMap.component1().toString());
            piedata.put("一般风险", missingRiskLevelsMap.component2().toString());
            piedata.put("较大风险", missingRiskLevelsMap.component3().toString());
            piedata.put("重大风险", missingRiskLevelsMap.component4().toString());
            if (piedata.size() > 0) {
                missCheckCountChart.setDataFromMap(piedata, false, "");
            }
            tvMissCheckYearTotal.setText(missingRiskLevelsMap.getMissingRiskLevelsTotal());
            tvMissCheckYesterdayTotal.setText(missingRiskLevelsMap.getMissingYesterday());
        }
    }

    public void updateOverdueList(List<UserOverdueData> userOverdueDataList) {
        // A new adapter is built on each call, and an empty list swaps the list view for the
        // empty-state text.
        StaffOverdueListAdapter overdueListAdapter = new StaffOverdueListAdapter();
        rvStaffOverdueList.setAdapter(overdueListAdapter);
        RecylerviewUtil.INSTANCE.addItemDecoration(this, rvStaffOverdueList);
        if (userOverdueDataList.size() == 0) {
            tvNoDataOverdue.setVisibility(View.VISIBLE);
            rvStaffOverdueList.setVisibility(View.GONE);
        } else {
            tvNoDataOverdue.setVisibility(View.GONE);
            rvStaffOverdueList.setVisibility(View.VISIBLE);
        }
        overdueListAdapter.setList(userOverdueDataList);
        // The click reads departmentName and departmentId when it fires, so it follows later
        // department changes.
        tvMoreOverdue.setOnClickListener(new DebouncedClickListener() {
                     @Override
                     protected void click(View view) {
                         StaffOverdueTaskListActivity.Companion.toStaffOverdueTaskListActivity(StatisticAnalysisActivity.this,departmentName,departmentId);
                     }
                 }
        );
    }

    @Override
    protected void initLisenter() {
        super.initLisenter();
        // The chosen department comes back as a SelectDepartmentEvent, handled by
        // onSelectDepartmentEvent.
        tvChangeDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDepartmentActivity.Companion.toSelectDepartmentActivity(StatisticAnalysisActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * 事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDepartmentEvent(SelectDepartmentEvent event) {
        // Events with no name are ignored. Otherwise the picked id and name replace the current
        // ones and all five requests run again.
        if (event != null && !TextUtils.isEmpty(event.getName())) {
            tvChangeDepartment.setText(event.getName());
            this.departmentId = event.getId();
            this.departmentName = event.getName();
            departmentChanged = true;
            loadAllAnalysis();
        }
    }

    /**
     * Each period text flips its arrow up before opening its picker. The omission counters and
     * their captions open the record list with "Year" or "Yesterday".
     */
    @OnClick({R.id.ivTopBack, R.id.tvChangeTime1, R.id.tvChangeTime2,
            R.id.tvOmissionYesterday, R.id.tvNumOmissionYesterday, R.id.tvOmissionYear, R.id.tvNumOmissionYear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvChangeTime1:
                changeDrawableRight(arrowUpDrawable, tvChangeTime1);
                showPeriodPicker(barChart1, tvChangeTime1, 1);
                break;
            case R.id.tvChangeTime2:
                changeDrawableRight(arrowUpDrawable, tvChangeTime2);
                showPeriodPicker(barChart2, tvChangeTime2, 2);

                break;
            case R.id.tvOmissionYear:
            case R.id.tvNumOmissionYear:
                StatisticOmissionRecordListActivity.Companion.toActivity(StatisticAnalysisActivity.this, "Year");
                break;
            case R.id.tvOmissionYesterday:
            case R.id.tvNumOmissionYesterday:
                StatisticOmissionRecordListActivity.Companion.toActivity(StatisticAnalysisActivity.this, "Yesterday");
                break;
        }
    }


    @Override
    public void setAnalysisList(@Nullable AnalysisBean analysisBean) {
        // Runs even when the bean is null, which still returns both pickers to the week period.
        resetChartData();
        if (analysisBean != null) {
            // Float.parseFloat needs a numeric total. A missing map or a total of 0 shows the
            // empty-state text, but the totals are still written whenever the map exists.
            if (analysisBean.getInspectionMap() != null && Float.parseFloat(analysisBean.getInspectionMap().getInspectionTotal()) > 0) {
                tvNoData1.setVisibility(View.GONE);
                setupInspectionPieChart(analysisBean.getInspectionMap(), chart1);//排查任务
                if (analysisBean.getInspectionMap().getTaskData() != null && analysisBean.getInspectionMap().getTaskData().size() > 0) {
                    chart1.loadTaskData(analysisBean.getInspectionMap().getTaskData());
                }
                tvNumTaskTotal.setText(analysisBean.getInspectionMap().getInspectionTotal());
                tvNumOverTimeTotal.setText(analysisBean.getInspectionMap().getOverdue());
            }else{
                tvNoData1.setVisibility(View.VISIBLE);
                if (analysisBean.getInspectionMap() != null ) {
                    tvNumTaskTotal.setText(analysisBean.getInspectionMap().getInspectionTotal());
                    tvNumOverTimeTotal.setText(analysisBean.getInspectionMap().getOverdue());
                }
            }


            // The omission section uses the same inspection map and the same total-above-zero rule
            // as the task section above.
            if (analysisBean.getInspectionMap() != null && Float.parseFloat(analysisBean.getInspectionMap().getInspectionTotal()) > 0) {//漏查风险
                tvNoDataOmission.setVisibility(View.GONE);
                setupInspectionPieChart(analysisBean.getInspectionMap(), omissionChart);
                if (analysisBean.getInspectionMap().getTaskData() != null && analysisBean.getInspectionMap().getTaskData().size() > 0) {
                    omissionChart.loadTaskData(analysisBean.getInspectionMap().getTaskData());
                }
                tvNumOmissionYear.setText(analysisBean.getInspectionMap().getInspectionTotal());
                tvNumOmissionYesterday.setText(analysisBean.getInspectionMap().getOverdue());
            }else{
                tvNoDataOmission.setVisibility(View.VISIBLE);
                if (analysisBean.getInspectionMap() != null ) {
                    tvNumOmissionYear.setText(analysisBean.getInspectionMap().getInspectionTotal());
                    tvNumOmissionYesterday.setText(analysisBean.getInspectionMap().getOverdue());
                }
            }

            updateSummaryViews(analysisBean);//主要风险统计

            //隐患排查任务
            if (analysisBean.getMonthData() != null) {
                // Both bar charts are drawn for period 1, matching resetChartData. setupBarChart
                // replaces the label arguments for that period.
                setupBarChart(barChart1, 1, analysisBean, inspectWeekLabels);
            }
            //违章隐患整改任务统计
            if (analysisBean.getMonthRectifyData() != null) {
                setupBarChart(barChart2, 1, analysisBean, rectifyWeekLabels);
            }

            // Same rule as the inspection sections: the chart is drawn only with a numeric total
            // above 0, and the counters are set whenever the map exists.
            if (analysisBean.getFacilitiesMap() != null && Float.parseFloat(analysisBean.getFacilitiesMap().getFacilitiesTotal()) > 0) {
                tvNoData2.setVisibility(View.GONE);
                updateFacilitiesChart(halfPieChart, analysisBean.getFacilitiesMap());//安全设施台账统计
            }else{
                tvNoData2.setVisibility(View.VISIBLE);
                if (analysisBean.getFacilitiesMap() != null) {
                    tvNumDeviceTotal.setText(analysisBean.getFacilitiesMap().getFacilitiesTotal());
                    tvNumSpecialDeviceTotal.setText(analysisBean.getFacilitiesMap().getSpecialFacilitiesTotal());
                }
            }

            updateSolidPieChart();
            // With no overdue entries, updateOverdueList is given an empty list, so its empty-state
            // text is shown.
            updateOverdueList(analysisBean.getUserOverdue() != null ? analysisBean.getUserOverdue() : new ArrayList<UserOverdueData>());//逾期
            // A missing map leaves the missed-check pie and counters as they were.
            if (analysisBean.getMissingRiskLevelsMap() != null) {//漏查记录
                updateMissingRiskView(analysisBean.getMissingRiskLevelsMap());
            }
        }


    }

    @Override
    public void setEmergencyAnalysisList(@Nullable EmergencyPlanBean emergencyPlanBean) {
        // A null bean leaves the emergency section, including its empty-state text, unchanged.
        if (emergencyPlanBean != null)  {
            tvNoDataEmergencyPlan.setVisibility(View.GONE);
            tvEmergencyTotal.setText(emergencyPlanBean.getTotal().toString());
            tvPrepared.setText(emergencyPlanBean.getPrepared().toString());
            tvNotPrepared.setText(emergencyPlanBean.getNotPrepared().toString());
            barChartEmergencyPlan.showEmergencyPlan(emergencyPlanBean);
        }

    }

    @Override
    public void setSpecialAnalysisList(@Nullable SpecialWorkBean specialWorkBean) {
        if (specialWorkBean != null) {
            // Each count is shown through toString, so every getter must return a non-null value.
            tvLimitSpaceCount.setText(specialWorkBean.getLimitSpace().toString());
            tvBlindBoardCount.setText(specialWorkBean.getBlindBoard().toString());
            tvHighPlaceCount.setText(specialWorkBean.getHeightWork().toString());
            tvFireBreakingCount.setText(specialWorkBean.getFireBreak().toString());
            tvTempElectrCount.setText(specialWorkBean.getTempElect().toString());
            tvInspAndRepairCount.setText(specialWorkBean.getOverhaul().toString());
            tvGroundBreakingCount.setText(specialWorkBean.getGroundBreak().toString());
            tvLiftingCount.setText(specialWorkBean.getHoisting().toString());
            tvBreakingRoadCount.setText(specialWorkBean.getRoadBreaking().toString());
            tvApplingCount.setText(specialWorkBean.getApplying().toString());
            tvCompletedCount.setText(specialWorkBean.getCompleted().toString());
        }

    }


    @Override
    public void setTrainAnalysisList(@Nullable TrainBean trainBean) {
        if (trainBean != null) {
            // Adds to the sum shared with setTrainPlanAnalysisList, so the empty-state text hides
            // once either answer has a total above 0.
            trainTotal+=trainBean.getTotal();
            if (trainTotal>0) {
                tvNoDataTrain.setVisibility(View.GONE);
            } else{
                tvNoDataTrain.setVisibility(View.VISIBLE);
            }
            Map<String, String> piedata = new LinkedHashMap<>();
            // Slice order is component3, then component1, then component2.
            piedata.put("未开始", trainBean.component3().toString());
            piedata.put("进行中", trainBean.component1().toString());
            piedata.put("已结束", trainBean.component2().toString());
            if (piedata.size()>0) {
                trainCountChart.setDataFromMap(piedata, false, "培训总数");
            }
        }
    }

    @Override
    public void setTrainPlanAnalysisList(@Nullable TrainPlanBean trainPlanBean) {
        if (trainPlanBean != null) {
            // Shares trainTotal and tvNoDataTrain with setTrainAnalysisList, so the two answers
            // can arrive in either order.
            trainTotal+=trainPlanBean.getTotal();
            if (trainTotal>0) {
                tvNoDataTrain.setVisibility(View.GONE);
            } else{
                tvNoDataTrain.setVisibility(View.VISIBLE);
            }
            Map<String, String> piedata = new LinkedHashMap<>();
            piedata.put("未申请", trainPlanBean.component3().toString());
            piedata.put("申请中", trainPlanBean.component1().toString());
            piedata.put("已完成", trainPlanBean.component2().toString());
            if (piedata.size()>0) {
                trainPlanCountChart.setDataFromMap(piedata, false, "培训计划总数");
            }
        }
    }

    @Override
    public void updateBarCharts(@Nullable AnalysisBean data) {
        // Answers a picker request. Each chart whose list is present is redrawn for the stored
        // currentPeriod, so one reply redraws both charts with the period last picked on either
        // one.
        if (data.getMonthData() != null) {
            setupBarChart(barChart1, currentPeriod, data, inspectWeekLabels);
        }
        if (data.getMonthRectifyData() != null) {
            setupBarChart(barChart2, currentPeriod, data, rectifyWeekLabels);
        }
    }

    @Override
    public void updateBarChartsError(@NotNull Throwable exception) {
        // Only shows a toast; both charts keep their current data.
        toastMsg("获取数据失败：" + exception.getMessage());
    }
}
