/*
 * Connects each @BindView field of MineLinShiTroubleTaskActivity to a view of an inflated layout
 * and later detaches them. The constructor looks up every id under the source view and assigns the
 * typed result straight into the matching activity field. unbind sets those same fields to null so
 * the activity no longer refers to the views. Each instance binds one target once, and after
 * unbind it refuses a second unbind.
 */
package com.quatevik.ui.taskcenter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class MineLinShiTroubleTaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as its marker that bindings
   * were already cleared.
   */
  private MineLinShiTroubleTaskActivity target;

  @UiThread
  public MineLinShiTroubleTaskActivity_ViewBinding(MineLinShiTroubleTaskActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts to the class given. A missing
    // view or a wrong type raises an exception whose message names the quoted field.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvReportPerson = Utils.findRequiredViewAsType(source, R.id.tv_report_person, "field 'tvReportPerson'", TextView.class);
    target.linearCheck = Utils.findRequiredViewAsType(source, R.id.linear_check, "field 'linearCheck'", LinearLayout.class);
    target.tvResponsibleDepartment = Utils.findRequiredViewAsType(source, R.id.tv_responsible_department, "field 'tvResponsibleDepartment'", TextView.class);
    target.tvTroubleName = Utils.findRequiredViewAsType(source, R.id.tv_trouble_name, "field 'tvTroubleName'", TextView.class);
    target.linearTroubleName = Utils.findRequiredViewAsType(source, R.id.linear_trouble_name, "field 'linearTroubleName'", LinearLayout.class);
    target.tvTroubleDetail = Utils.findRequiredViewAsType(source, R.id.tv_trouble_detail, "field 'tvTroubleDetail'", TextView.class);
    target.linearTroubleDetail = Utils.findRequiredViewAsType(source, R.id.linear_trouble_detail, "field 'linearTroubleDetail'", LinearLayout.class);
    target.tvTroubleLevel = Utils.findRequiredViewAsType(source, R.id.tv_trouble_level, "field 'tvTroubleLevel'", TextView.class);
    target.linearTroubleLevel = Utils.findRequiredViewAsType(source, R.id.linear_trouble_level, "field 'linearTroubleLevel'", LinearLayout.class);
    target.tvTroubleFrom = Utils.findRequiredViewAsType(source, R.id.tv_trouble_from, "field 'tvTroubleFrom'", TextView.class);
    target.tvModifyeType = Utils.findRequiredViewAsType(source, R.id.tv_modifye_type, "field 'tvModifyeType'", TextView.class);
    target.linearModifyType = Utils.findRequiredViewAsType(source, R.id.linear_modify_type, "field 'linearModifyType'", LinearLayout.class);
    target.linearCheckDetail = Utils.findRequiredViewAsType(source, R.id.linear_check_detail, "field 'linearCheckDetail'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.linearStartTime = Utils.findRequiredViewAsType(source, R.id.linear_start_time, "field 'linearStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.linearEndTime = Utils.findRequiredViewAsType(source, R.id.linear_end_time, "field 'linearEndTime'", LinearLayout.class);
    target.tvModifyResposiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_modify_resposible_person, "field 'tvModifyResposiblePerson'", TextView.class);
    target.linearModifyResposiblePerson = Utils.findRequiredViewAsType(source, R.id.linear_modify_resposible_person, "field 'linearModifyResposiblePerson'", LinearLayout.class);
    // Only the TextView type is checked here, so an EditText or another TextView subclass at this
    // id also binds.
    target.etExecuteFeedback = Utils.findRequiredViewAsType(source, R.id.et_execute_feedback, "field 'etExecuteFeedback'", TextView.class);
    target.linearExecuteFeedback = Utils.findRequiredViewAsType(source, R.id.linear_execute_feedback, "field 'linearExecuteFeedback'", LinearLayout.class);
    // RecyclerView fields are checked against the AndroidX RecyclerView class, so the layout must
    // use that same class at these ids.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvModifyMoney = Utils.findRequiredViewAsType(source, R.id.tv_modify_money, "field 'tvModifyMoney'", TextView.class);
    target.linearModifyMoney = Utils.findRequiredViewAsType(source, R.id.linear_modify_money, "field 'linearModifyMoney'", LinearLayout.class);
    target.tvModifyStatu = Utils.findRequiredViewAsType(source, R.id.tv_modify_statu, "field 'tvModifyStatu'", TextView.class);
    target.linearModifyStatu = Utils.findRequiredViewAsType(source, R.id.linear_modify_statu, "field 'linearModifyStatu'", LinearLayout.class);
    target.tvCheckResposiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_check_resposible_person, "field 'tvCheckResposiblePerson'", TextView.class);
    target.linearCheckResposiblePerson = Utils.findRequiredViewAsType(source, R.id.linear_check_resposible_person, "field 'linearCheckResposiblePerson'", LinearLayout.class);
    target.tvCheckResponsibleDepartment = Utils.findRequiredViewAsType(source, R.id.tv_check_responsible_department, "field 'tvCheckResponsibleDepartment'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.linearCheckResult = Utils.findRequiredViewAsType(source, R.id.linear_check_result, "field 'linearCheckResult'", LinearLayout.class);
    // Last lookup. If any earlier id failed, the constructor throws before this point and the
    // target is left partly assigned.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLinShiTroubleTaskActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the guard above catch any later call, even though the
    // fields are cleared after it.
    this.target = null;

    // Every field assigned in the constructor is set to null, in the same order. Activity code
    // that reads these fields after unbind sees null rather than a detached view.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.tvReportPerson = null;
    target.linearCheck = null;
    target.tvResponsibleDepartment = null;
    target.tvTroubleName = null;
    target.linearTroubleName = null;
    target.tvTroubleDetail = null;
    target.linearTroubleDetail = null;
    target.tvTroubleLevel = null;
    target.linearTroubleLevel = null;
    target.tvTroubleFrom = null;
    target.tvModifyeType = null;
    target.linearModifyType = null;
    target.linearCheckDetail = null;
    target.tvStartTime = null;
    target.linearStartTime = null;
    target.tvEndTime = null;
    target.linearEndTime = null;
    target.tvModifyResposiblePerson = null;
    target.linearModifyResposiblePerson = null;
    target.etExecuteFeedback = null;
    target.linearExecuteFeedback = null;
    target.rvImages = null;
    target.tvModifyMoney = null;
    target.linearModifyMoney = null;
    target.tvModifyStatu = null;
    target.linearModifyStatu = null;
    target.tvCheckResposiblePerson = null;
    target.linearCheckResposiblePerson = null;
    target.tvCheckResponsibleDepartment = null;
    target.tvCheckResult = null;
    target.linearCheckResult = null;
    // rvHistory is cleared last. After this, neither the binding nor the activity holds any of the
    // looked-up views.
    target.rvHistory = null;
  }
}
