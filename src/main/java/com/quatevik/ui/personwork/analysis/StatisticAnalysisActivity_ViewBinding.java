/*
 * Connects a StatisticAnalysisActivity to the views of its inflated layout and later disconnects
 * it. The constructor looks up each required view under source by resource id, casts it and stores
 * it in the matching activity field. On seven of those views it also installs a debounced click
 * listener that forwards to the activity's single onViewClicked handler. unbind reverses this: it
 * nulls every assigned activity field, then removes the listeners through the binding's own view
 * references, and it may be called only once per binding.
 */
package com.quatevik.ui.personwork.analysis;

import com.quatevik.R;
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

public class StatisticAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; it is non-null from construction until unbind, which
   * uses null here as its sign that the bindings are already cleared.
   */
  private StatisticAnalysisActivity target;

  /**
   * Each of these private references holds a view that got a click listener. It is kept here as
   * well as in the activity field because unbind nulls the activity fields before it removes
   * listeners, and would otherwise have no way to reach the view.
   */
  private View ivTopBackView;

  private View tvChangeTime1View;

  private View tvChangeTime2View;

  private View tvNumOmissionYearView;

  private View tvNumOmissionYesterdayView;

  // Views bound only to the click listener, without a target field
  private View listenerOnlyView;

  /**
   * Together with listenerOnlyView, this is the only handle on a view that is wired for clicks but
   * stored nowhere on the activity; without it the listener on tvOmissionYear could not be
   * removed.
   */
  private View secondListenerOnlyView;

  /**
   * View lookups and listener setup touch the view hierarchy, which Android allows only on the
   * main thread, so the annotation lets lint flag calls from other threads.
   */
  @UiThread
  public StatisticAnalysisActivity_ViewBinding(final StatisticAnalysisActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener: the plain View
    // is found first so the same object can be cast for the field and also receive the listener.
    View view;
    // The description string only feeds the error message when the id is missing, and it names
    // both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description if the
    // layout declares another type at this id.
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener drops a repeat click that lands before it re-arms on the main
    // thread, so a quick double tap on back reaches the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener closes over the constructor parameter, not this.target, so it would keep
        // calling the activity even after unbind nulls that field; removing the listener in unbind
        // is what cuts this link.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use the combined find-and-cast helper, because no separate
    // View reference is needed for later cleanup.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.ivTopRight, "field 'ivTopRight'", ImageView.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", TodoTaskRingChart.class);
    target.omissionChart = Utils.findRequiredViewAsType(source, R.id.omissionChart, "field 'omissionChart'", OmissionStatisitcRingChart.class);
    view = Utils.findRequiredView(source, R.id.tvChangeTime1, "field 'tvChangeTime1' and method 'onViewClicked'");
    target.tvChangeTime1 = Utils.castView(view, R.id.tvChangeTime1, "field 'tvChangeTime1'", TextView.class);
    tvChangeTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeTime2, "field 'tvChangeTime2' and method 'onViewClicked'");
    target.tvChangeTime2 = Utils.castView(view, R.id.tvChangeTime2, "field 'tvChangeTime2'", TextView.class);
    tvChangeTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sanvDevice = Utils.findRequiredViewAsType(source, R.id.sanvDevice, "field 'sanvDevice'", ShowAnalysisNumView.class);
    target.sanvRisk = Utils.findRequiredViewAsType(source, R.id.sanvRisk, "field 'sanvRisk'", ShowAnalysisNumView.class);
    target.sanvDanger = Utils.findRequiredViewAsType(source, R.id.sanvDanger, "field 'sanvDanger'", ShowAnalysisNumView.class);
    target.sanvTask = Utils.findRequiredViewAsType(source, R.id.sanvTask, "field 'sanvTask'", ShowAnalysisNumView.class);
    // The view is requested as the library's BarChart, so any view at this id that is a BarChart
    // or a subclass of it passes the cast.
    target.barChart1 = Utils.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart1'", BarChart.class);
    target.tvDaiban = Utils.findRequiredViewAsType(source, R.id.tvDaiban, "field 'tvDaiban'", TextView.class);
    target.barChart2 = Utils.findRequiredViewAsType(source, R.id.barChart2, "field 'barChart2'", BarChart.class);
    target.tvDeviceAnaly = Utils.findRequiredViewAsType(source, R.id.tvDeviceAnaly, "field 'tvDeviceAnaly'", TextView.class);
    target.halfPieChart = Utils.findRequiredViewAsType(source, R.id.halfPieChart, "field 'halfPieChart'", PieChart.class);
    target.tvNumTaskTotal = Utils.findRequiredViewAsType(source, R.id.tvNumTaskTotal, "field 'tvNumTaskTotal'", TextView.class);
    target.tvNumOverTimeTotal = Utils.findRequiredViewAsType(source, R.id.tvNumOverTimeTotal, "field 'tvNumOverTimeTotal'", TextView.class);
    // This follows the same pattern as the other clickable fields. Seven views in all, including
    // two further down with no field, share one onViewClicked handler, and the clicked view it
    // receives is its only clue to which control was tapped.
    view = Utils.findRequiredView(source, R.id.tvNumOmissionYear, "field 'tvNumOmissionYear' and method 'onViewClicked'");
    target.tvNumOmissionYear = Utils.castView(view, R.id.tvNumOmissionYear, "field 'tvNumOmissionYear'", TextView.class);
    tvNumOmissionYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumOmissionYesterday, "field 'tvNumOmissionYesterday' and method 'onViewClicked'");
    target.tvNumOmissionYesterday = Utils.castView(view, R.id.tvNumOmissionYesterday, "field 'tvNumOmissionYesterday'", TextView.class);
    tvNumOmissionYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumDeviceTotal = Utils.findRequiredViewAsType(source, R.id.tvNumDeviceTotal, "field 'tvNumDeviceTotal'", TextView.class);
    target.tvNumSpecialDeviceTotal = Utils.findRequiredViewAsType(source, R.id.tvNumSpecialDeviceTotal, "field 'tvNumSpecialDeviceTotal'", TextView.class);
    target.llRectChart = Utils.findRequiredViewAsType(source, R.id.llRectChart, "field 'llRectChart'", LinearLayout.class);
    target.llbarChart1 = Utils.findRequiredViewAsType(source, R.id.llbarChart1, "field 'llbarChart1'", RelativeLayout.class);
    target.llbarChart2 = Utils.findRequiredViewAsType(source, R.id.llbarChart2, "field 'llbarChart2'", RelativeLayout.class);
    target.llhalfPieChart = Utils.findRequiredViewAsType(source, R.id.llhalfPieChart, "field 'llhalfPieChart'", RelativeLayout.class);
    target.tvChangeDepartment = Utils.findRequiredViewAsType(source, R.id.tvChangeDepartment, "field 'tvChangeDepartment'", TextView.class);
    target.tvNoData1 = Utils.findRequiredViewAsType(source, R.id.tvNoData1, "field 'tvNoData1'", TextView.class);
    target.tvNoDataOmission = Utils.findRequiredViewAsType(source, R.id.tvNoDataOmission, "field 'tvNoDataOmission'", TextView.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tvNoData2, "field 'tvNoData2'", TextView.class);
    target.pieChartED = Utils.findRequiredViewAsType(source, R.id.pieChartED, "field 'pieChartED'", MySolidPieChart.class);
    target.trainCountChart = Utils.findRequiredViewAsType(source, R.id.trainCountChart, "field 'trainCountChart'", MyPieChart.class);
    target.trainPlanCountChart = Utils.findRequiredViewAsType(source, R.id.trainPlanCountChart, "field 'trainPlanCountChart'", MyPieChart.class);
    target.missCheckCountChart = Utils.findRequiredViewAsType(source, R.id.missCheckCountChart, "field 'missCheckCountChart'", MyPieChart.class);
    target.barChartEmergencyPlan = Utils.findRequiredViewAsType(source, R.id.barChartEmergencyPlan, "field 'barChartEmergencyPlan'", MyHorizontalBarChart.class);
    target.tvNoDataEmergencyPlan = Utils.findRequiredViewAsType(source, R.id.tvNoDataEmergencyPlan, "field 'tvNoDataEmergencyPlan'", TextView.class);
    target.tvNoDataTrain = Utils.findRequiredViewAsType(source, R.id.tvNoDataTrain, "field 'tvNoDataTrain'", TextView.class);
    target.tvEmergencyTotal = Utils.findRequiredViewAsType(source, R.id.tvEmergencyTotal, "field 'tvEmergencyTotal'", TextView.class);
    target.tvPrepared = Utils.findRequiredViewAsType(source, R.id.tvPrepared, "field 'tvPrepared'", TextView.class);
    target.tvNotPrepared = Utils.findRequiredViewAsType(source, R.id.tvNotPrepared, "field 'tvNotPrepared'", TextView.class);
    target.tvNoDataMissCheck = Utils.findRequiredViewAsType(source, R.id.tvNoDataMissCheck, "field 'tvNoDataMissCheck'", TextView.class);
    target.tvLimitSpaceCount = Utils.findRequiredViewAsType(source, R.id.tvLimitSpaceCount, "field 'tvLimitSpaceCount'", TextView.class);
    target.tvBlindBoardCount = Utils.findRequiredViewAsType(source, R.id.tvBlindBoardCount, "field 'tvBlindBoardCount'", TextView.class);
    target.tvHighPlaceCount = Utils.findRequiredViewAsType(source, R.id.tvHighPlaceCount, "field 'tvHighPlaceCount'", TextView.class);
    target.tvFireBreakingCount = Utils.findRequiredViewAsType(source, R.id.tvFireBreakingCount, "field 'tvFireBreakingCount'", TextView.class);
    target.tvTempElectrCount = Utils.findRequiredViewAsType(source, R.id.tvTempElectrCount, "field 'tvTempElectrCount'", TextView.class);
    target.tvInspAndRepairCount = Utils.findRequiredViewAsType(source, R.id.tvInspAndRepairCount, "field 'tvInspAndRepairCount'", TextView.class);
    target.tvGroundBreakingCount = Utils.findRequiredViewAsType(source, R.id.tvGroundBreakingCount, "field 'tvGroundBreakingCount'", TextView.class);
    target.tvLiftingCount = Utils.findRequiredViewAsType(source, R.id.tvLiftingCount, "field 'tvLiftingCount'", TextView.class);
    target.tvBreakingRoadCount = Utils.findRequiredViewAsType(source, R.id.tvBreakingRoadCount, "field 'tvBreakingRoadCount'", TextView.class);
    target.tvApplingCount = Utils.findRequiredViewAsType(source, R.id.tvApplingCount, "field 'tvApplingCount'", TextView.class);
    target.tvCompletedCount = Utils.findRequiredViewAsType(source, R.id.tvCompletedCount, "field 'tvCompletedCount'", TextView.class);
    target.llTrainPieChart = Utils.findRequiredViewAsType(source, R.id.llTrainPieChart, "field 'llTrainPieChart'", LinearLayout.class);
    target.llSpecialChart = Utils.findRequiredViewAsType(source, R.id.llSpecialChart, "field 'llSpecialChart'", LinearLayout.class);
    target.llEmergencyChart = Utils.findRequiredViewAsType(source, R.id.llEmergencyChart, "field 'llEmergencyChart'", LinearLayout.class);
    target.llMissCheckPieChart = Utils.findRequiredViewAsType(source, R.id.llMissCheckPieChart, "field 'llMissCheckPieChart'", LinearLayout.class);
    target.rvStaffOverdueList = Utils.findRequiredViewAsType(source, R.id.rvStaffOverdueList, "field 'rvStaffOverdueList'", RecyclerView.class);
    target.tvNoDataOverdue = Utils.findRequiredViewAsType(source, R.id.tvNoDataOverdue, "field 'tvNoDataOverdue'", TextView.class);
    target.tvMoreOverdue = Utils.findRequiredViewAsType(source, R.id.tvMoreOverdue, "field 'tvMoreOverdue'", TextView.class);
    target.tvMissCheckYearTotal = Utils.findRequiredViewAsType(source, R.id.tvMissCheckYearTotal, "field 'tvMissCheckYearTotal'", TextView.class);
    target.tvMissCheckYesterdayTotal = Utils.findRequiredViewAsType(source, R.id.tvMissCheckYesterdayTotal, "field 'tvMissCheckYesterdayTotal'", TextView.class);
    // This id has no activity field, so the description mentions only the method, and the view is
    // kept only in listenerOnlyView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tvOmissionYesterday, "method 'onViewClicked'");
    listenerOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOmissionYear, "method 'onViewClicked'");
    secondListenerOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * unbind must be called at most once: a second call finds target already null and throws
   * IllegalStateException rather than silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is cleared, so the null check and the nulling of
    // the activity fields below both work on the same reference.
    StatisticAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent before any further work, so the check
    // above catches every later call.
    this.target = null;

    // Each activity field assigned in the constructor is set back to null here, in the same order.
    // A field added to the constructor without a matching line here would stay pointing at its
    // view after unbind.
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

    // Listeners are removed through the binding's own references because the activity fields are
    // already null. Each removal drops the anonymous listener, and with it the listener's captured
    // reference to the activity, before the reference itself is cleared.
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
    // The two listener-only views are handled last in the same way; these fields are their only
    // handles, so skipping them would leave their listeners attached.
    listenerOnlyView.setOnClickListener(null);
    listenerOnlyView = null;
    secondListenerOnlyView.setOnClickListener(null);
    secondListenerOnlyView = null;
  }
}
