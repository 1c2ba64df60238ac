package com.quatevik.ui.personwork.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.quatevik.widget.MyHorizontalBarChart;
import com.quatevik.widget.MyPieChart;
import com.quatevik.widget.MySolidPieChart;
import com.quatevik.widget.ShowAnalysisNumView;
import com.quatevik.widget.chart.OmissionStatisitcRingChart;
import com.quatevik.widget.chart.TodoTaskRingChart;

/**
 * Links StatisticAnalysisActivity fields to views in its layout and forwards seven clicks to
 * onViewClicked. Each instance binds a single target once and can be unbound exactly once.
 */
public class StatisticAnalysisActivity_ViewBinding implements Unbinder {
  private StatisticAnalysisActivity target;

  /**
   * Views kept only so unbind() can remove their click listeners. Any new click binding needs a
   * field here and a matching release in unbind().
   */
  private View ivTopBackView;

  private View tvChangeTime1View;

  private View tvChangeTime2View;

  private View tvNumOmissionYearView;

  private View tvNumOmissionYesterdayView;

  // Views bound only to the click listener, without a target field
  private View listenerOnlyView;

  private View secondListenerOnlyView;

  /**
   * Binds every view the activity needs from source and wires the click targets. Each lookup is a
   * required one: if an id is absent from the layout, or the view is not of the requested class,
   * the lookup throws and binding stops at that point. The activity fields are then only partly
   * assigned.
   */
  @UiThread
  public StatisticAnalysisActivity_ViewBinding(final StatisticAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as the ivTopBack field and as a click target. It is found once as a
    // plain View, cast for the field, and also kept in ivTopBackView so that unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, 2131296886, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, 2131296886, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // All click targets share target.onViewClicked, so that method must tell them apart by the
    // clicked view. The debouncing listener suppresses repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, 2131298579, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, 2131298578, "field 'tvTopRight'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, 2131296887, "field 'ivTopRight'", ImageView.class);
    target.chart1 = Utils.findRequiredViewAsType(source, 2131298020, "field 'chart1'", TodoTaskRingChart.class);
    target.omissionChart = Utils.findRequiredViewAsType(source, 2131297632, "field 'omissionChart'", OmissionStatisitcRingChart.class);
    // The two time switchers and the two omission counters below follow the same pattern as
    // ivTopBack: they are assigned to an activity field and also receive a listener.
    view = Utils.findRequiredView(source, 2131298127, "field 'tvChangeTime1' and method 'onViewClicked'");
    target.tvChangeTime1 = Utils.castView(view, 2131298127, "field 'tvChangeTime1'", TextView.class);
    tvChangeTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131298128, "field 'tvChangeTime2' and method 'onViewClicked'");
    target.tvChangeTime2 = Utils.castView(view, 2131298128, "field 'tvChangeTime2'", TextView.class);
    tvChangeTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sanvDevice = Utils.findRequiredViewAsType(source, 2131297846, "field 'sanvDevice'", ShowAnalysisNumView.class);
    target.sanvRisk = Utils.findRequiredViewAsType(source, 2131297847, "field 'sanvRisk'", ShowAnalysisNumView.class);
    target.sanvDanger = Utils.findRequiredViewAsType(source, 2131297845, "field 'sanvDanger'", ShowAnalysisNumView.class);
    target.sanvTask = Utils.findRequiredViewAsType(source, 2131297848, "field 'sanvTask'", ShowAnalysisNumView.class);
    target.barChart1 = Utils.findRequiredViewAsType(source, 2131296386, "field 'barChart1'", BarChart.class);
    target.tvDaiban = Utils.findRequiredViewAsType(source, 2131298170, "field 'tvDaiban'", TextView.class);
    target.barChart2 = Utils.findRequiredViewAsType(source, 2131296387, "field 'barChart2'", BarChart.class);
    target.tvDeviceAnaly = Utils.findRequiredViewAsType(source, 2131298184, "field 'tvDeviceAnaly'", TextView.class);
    target.halfPieChart = Utils.findRequiredViewAsType(source, 2131296731, "field 'halfPieChart'", PieChart.class);
    target.tvNumTaskTotal = Utils.findRequiredViewAsType(source, 2131298371, "field 'tvNumTaskTotal'", TextView.class);
    target.tvNumOverTimeTotal = Utils.findRequiredViewAsType(source, 2131298369, "field 'tvNumOverTimeTotal'", TextView.class);
    view = Utils.findRequiredView(source, 2131298365, "field 'tvNumOmissionYear' and method 'onViewClicked'");
    target.tvNumOmissionYear = Utils.castView(view, 2131298365, "field 'tvNumOmissionYear'", TextView.class);
    tvNumOmissionYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131298367, "field 'tvNumOmissionYesterday' and method 'onViewClicked'");
    target.tvNumOmissionYesterday = Utils.castView(view, 2131298367, "field 'tvNumOmissionYesterday'", TextView.class);
    tvNumOmissionYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumDeviceTotal = Utils.findRequiredViewAsType(source, 2131298364, "field 'tvNumDeviceTotal'", TextView.class);
    target.tvNumSpecialDeviceTotal = Utils.findRequiredViewAsType(source, 2131298370, "field 'tvNumSpecialDeviceTotal'", TextView.class);
    target.llRectChart = Utils.findRequiredViewAsType(source, 2131297170, "field 'llRectChart'", LinearLayout.class);
    target.llbarChart1 = Utils.findRequiredViewAsType(source, 2131297240, "field 'llbarChart1'", RelativeLayout.class);
    target.llbarChart2 = Utils.findRequiredViewAsType(source, 2131297241, "field 'llbarChart2'", RelativeLayout.class);
    target.llhalfPieChart = Utils.findRequiredViewAsType(source, 2131297242, "field 'llhalfPieChart'", RelativeLayout.class);
    target.tvChangeDepartment = Utils.findRequiredViewAsType(source, 2131298124, "field 'tvChangeDepartment'", TextView.class);
    target.tvNoData1 = Utils.findRequiredViewAsType(source, 2131298349, "field 'tvNoData1'", TextView.class);
    target.tvNoDataOmission = Utils.findRequiredViewAsType(source, 2131298353, "field 'tvNoDataOmission'", TextView.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, 2131298350, "field 'tvNoData2'", TextView.class);
    target.pieChartED = Utils.findRequiredViewAsType(source, 2131297669, "field 'pieChartED'", MySolidPieChart.class);
    target.trainCountChart = Utils.findRequiredViewAsType(source, 2131298027, "field 'trainCountChart'", MyPieChart.class);
    target.trainPlanCountChart = Utils.findRequiredViewAsType(source, 2131298028, "field 'trainPlanCountChart'", MyPieChart.class);
    target.missCheckCountChart = Utils.findRequiredViewAsType(source, 2131297320, "field 'missCheckCountChart'", MyPieChart.class);
    target.barChartEmergencyPlan = Utils.findRequiredViewAsType(source, 2131296388, "field 'barChartEmergencyPlan'", MyHorizontalBarChart.class);
    target.tvNoDataEmergencyPlan = Utils.findRequiredViewAsType(source, 2131298351, "field 'tvNoDataEmergencyPlan'", TextView.class);
    target.tvNoDataTrain = Utils.findRequiredViewAsType(source, 2131298355, "field 'tvNoDataTrain'", TextView.class);
    target.tvEmergencyTotal = Utils.findRequiredViewAsType(source, 2131298208, "field 'tvEmergencyTotal'", TextView.class);
    target.tvPrepared = Utils.findRequiredViewAsType(source, 2131298417, "field 'tvPrepared'", TextView.class);
    target.tvNotPrepared = Utils.findRequiredViewAsType(source, 2131298359, "field 'tvNotPrepared'", TextView.class);
    target.tvNoDataMissCheck = Utils.findRequiredViewAsType(source, 2131298352, "field 'tvNoDataMissCheck'", TextView.class);
    target.tvLimitSpaceCount = Utils.findRequiredViewAsType(source, 2131298291, "field 'tvLimitSpaceCount'", TextView.class);
    target.tvBlindBoardCount = Utils.findRequiredViewAsType(source, 2131298091, "field 'tvBlindBoardCount'", TextView.class);
    target.tvHighPlaceCount = Utils.findRequiredViewAsType(source, 2131298258, "field 'tvHighPlaceCount'", TextView.class);
    target.tvFireBreakingCount = Utils.findRequiredViewAsType(source, 2131298230, "field 'tvFireBreakingCount'", TextView.class);
    target.tvTempElectrCount = Utils.findRequiredViewAsType(source, 2131298535, "field 'tvTempElectrCount'", TextView.class);
    target.tvInspAndRepairCount = Utils.findRequiredViewAsType(source, 2131298270, "field 'tvInspAndRepairCount'", TextView.class);
    target.tvGroundBreakingCount = Utils.findRequiredViewAsType(source, 2131298252, "field 'tvGroundBreakingCount'", TextView.class);
    target.tvLiftingCount = Utils.findRequiredViewAsType(source, 2131298290, "field 'tvLiftingCount'", TextView.class);
    target.tvBreakingRoadCount = Utils.findRequiredViewAsType(source, 2131298100, "field 'tvBreakingRoadCount'", TextView.class);
    target.tvApplingCount = Utils.findRequiredViewAsType(source, 2131298077, "field 'tvApplingCount'", TextView.class);
    target.tvCompletedCount = Utils.findRequiredViewAsType(source, 2131298155, "field 'tvCompletedCount'", TextView.class);
    target.llTrainPieChart = Utils.findRequiredViewAsType(source, 2131297227, "field 'llTrainPieChart'", LinearLayout.class);
    target.llSpecialChart = Utils.findRequiredViewAsType(source, 2131297212, "field 'llSpecialChart'", LinearLayout.class);
    target.llEmergencyChart = Utils.findRequiredViewAsType(source, 2131297100, "field 'llEmergencyChart'", LinearLayout.class);
    target.llMissCheckPieChart = Utils.findRequiredViewAsType(source, 2131297146, "field 'llMissCheckPieChart'", LinearLayout.class);
    target.rvStaffOverdueList = Utils.findRequiredViewAsType(source, 2131297835, "field 'rvStaffOverdueList'", RecyclerView.class);
    target.tvNoDataOverdue = Utils.findRequiredViewAsType(source, 2131298354, "field 'tvNoDataOverdue'", TextView.class);
    target.tvMoreOverdue = Utils.findRequiredViewAsType(source, 2131298327, "field 'tvMoreOverdue'", TextView.class);
    target.tvMissCheckYearTotal = Utils.findRequiredViewAsType(source, 2131298313, "field 'tvMissCheckYearTotal'", TextView.class);
    target.tvMissCheckYesterdayTotal = Utils.findRequiredViewAsType(source, 2131298314, "field 'tvMissCheckYesterdayTotal'", TextView.class);
    // This view has a click handler but no activity field, so the binding keeps the only reference
    // to it. If that reference is dropped, its listener can no longer be removed in unbind().
    view = Utils.findRequiredView(source, 2131298368, "method 'onViewClicked'");
    listenerOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like the previous view, this one is bound only for its click handler. It also routes to
    // onViewClicked.
    view = Utils.findRequiredView(source, 2131298366, "method 'onViewClicked'");
    secondListenerOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticAnalysisActivity target = this.target;
    // unbind() may run only once per binding: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views are released, so a failure partway through still leaves
    // this binding unusable for a second unbind.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor but
    // left out of this list would keep its view alive after unbind().
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopRight = null;
    target.chart1 = null;
    target.omissionChart = null;
    target.tvChangeTime1 = null;
    target.tvChangeTime2 = null;
    target.sanvDevice = null;
    target.sanvRisk = null;
    target.sanvDanger = null;
    target.sanvTask = null;
    target.barChart1 = null;
    target.tvDaiban = null;
    target.barChart2 = null;
    target.tvDeviceAnaly = null;
    target.halfPieChart = null;
    target.tvNumTaskTotal = null;
    target.tvNumOverTimeTotal = null;
    target.tvNumOmissionYear = null;
    target.tvNumOmissionYesterday = null;
    target.tvNumDeviceTotal = null;
    target.tvNumSpecialDeviceTotal = null;
    target.llRectChart = null;
    target.llbarChart1 = null;
    target.llbarChart2 = null;
    target.llhalfPieChart = null;
    target.tvChangeDepartment = null;
    target.tvNoData1 = null;
    target.tvNoDataOmission = null;
    target.tvNoData2 = null;
    target.pieChartED = null;
    target.trainCountChart = null;
    target.trainPlanCountChart = null;
    target.missCheckCountChart = null;
    target.barChartEmergencyPlan = null;
    target.tvNoDataEmergencyPlan = null;
    target.tvNoDataTrain = null;
    target.tvEmergencyTotal = null;
    target.tvPrepared = null;
    target.tvNotPrepared = null;
    target.tvNoDataMissCheck = null;
    target.tvLimitSpaceCount = null;
    target.tvBlindBoardCount = null;
    target.tvHighPlaceCount = null;
    target.tvFireBreakingCount = null;
    target.tvTempElectrCount = null;
    target.tvInspAndRepairCount = null;
    target.tvGroundBreakingCount = null;
    target.tvLiftingCount = null;
    target.tvBreakingRoadCount = null;
    target.tvApplingCount = null;
    target.tvCompletedCount = null;
    target.llTrainPieChart = null;
    target.llSpecialChart = null;
    target.llEmergencyChart = null;
    target.llMissCheckPieChart = null;
    target.rvStaffOverdueList = null;
    target.tvNoDataOverdue = null;
    target.tvMoreOverdue = null;
    target.tvMissCheckYearTotal = null;
    target.tvMissCheckYesterdayTotal = null;

    // Each kept View reference exists so its listener can be removed here. Clearing the listener
    // drops the anonymous class's hold on the activity, and nulling the field drops this binding's
    // hold on the view.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvChangeTime1View.setOnClickListener(null);
    tvChangeTime1View = null;
    tvChangeTime2View.setOnClickListener(null);
    tvChangeTime2View = null;
    tvNumOmissionYearView.setOnClickListener(null);
    tvNumOmissionYearView = null;
    tvNumOmissionYesterdayView.setOnClickListener(null);
    tvNumOmissionYesterdayView = null;
    listenerOnlyView.setOnClickListener(null);
    listenerOnlyView = null;
    secondListenerOnlyView.setOnClickListener(null);
    secondListenerOnlyView = null;
  }
}
