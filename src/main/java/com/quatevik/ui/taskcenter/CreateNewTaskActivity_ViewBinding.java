/*
 * Links each annotated view field of CreateNewTaskActivity to its view in the source layout by id,
 * casting to the field's declared type where it is more specific than View. unbind sets the same
 * fields back to null and marks the binding as used, so one binding instance supports exactly one
 * bind and one unbind.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class CreateNewTaskActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields of the same activity; set to null on unbind to mark the
   * bindings released.
   */
  private CreateNewTaskActivity target;

  @UiThread
  public CreateNewTaskActivity_ViewBinding(CreateNewTaskActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing from the layout or the view has the wrong type;
    // the quoted field description names the field in that error.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", TextView.class);
    target.etTaskContent = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'etTaskContent'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Fields declared as plain View need no cast, so they use findRequiredView instead.
    target.linearPeroid = Utils.findRequiredView(source, R.id.linear_peroid, "field 'linearPeroid'");
    target.tvIsPeriod = Utils.findRequiredViewAsType(source, R.id.tv_is_period, "field 'tvIsPeriod'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.linearNotPeriodTask = Utils.findRequiredView(source, R.id.linear_not_period_task, "field 'linearNotPeriodTask'");
    target.linearPeriodTask = Utils.findRequiredView(source, R.id.linear_period_task, "field 'linearPeriodTask'");
    target.linearFrequency = Utils.findRequiredView(source, R.id.linear_frequency, "field 'linearFrequency'");
    target.linearZhouQi = Utils.findRequiredView(source, R.id.linear_zhouqi, "field 'linearZhouQi'");
    target.linearStartTime = Utils.findRequiredView(source, R.id.linear_start_time, "field 'linearStartTime'");
    target.linearEndTime = Utils.findRequiredView(source, R.id.linear_end_time, "field 'linearEndTime'");
    target.linearPeriodStartTime = Utils.findRequiredView(source, R.id.linear_period_start_time, "field 'linearPeriodStartTime'");
    target.linearPeriodEndTime = Utils.findRequiredView(source, R.id.linear_period_end_time, "field 'linearPeriodEndTime'");
    target.linearPersoneRsponsible = Utils.findRequiredView(source, R.id.linear_persone_rsponsible, "field 'linearPersoneRsponsible'");
    target.tvZhouQi = Utils.findRequiredViewAsType(source, R.id.tv_zhou_qi, "field 'tvZhouQi'", TextView.class);
    target.tvPersoneRsponsible = Utils.findRequiredViewAsType(source, R.id.tv_persone_rsponsible, "field 'tvPersoneRsponsible'", TextView.class);
    target.tvBranchRsponsible = Utils.findRequiredViewAsType(source, R.id.tv_branch_rsponsible, "field 'tvBranchRsponsible'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvPeriodStartTime = Utils.findRequiredViewAsType(source, R.id.tv_period_start_time, "field 'tvPeriodStartTime'", TextView.class);
    target.tvPeriodEndTime = Utils.findRequiredViewAsType(source, R.id.tv_period_end_time, "field 'tvPeriodEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewTaskActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds the view tree; afterwards,
    // null checks such as those in isPeriodic and the dialog listeners see null.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.etTaskName = null;
    target.etTaskContent = null;
    target.btnSubmit = null;
    target.linearPeroid = null;
    target.tvIsPeriod = null;
    target.tvFrequency = null;
    target.linearNotPeriodTask = null;
    target.linearPeriodTask = null;
    target.linearFrequency = null;
    target.linearZhouQi = null;
    target.linearStartTime = null;
    target.linearEndTime = null;
    target.linearPeriodStartTime = null;
    target.linearPeriodEndTime = null;
    target.linearPersoneRsponsible = null;
    target.tvZhouQi = null;
    target.tvPersoneRsponsible = null;
    target.tvBranchRsponsible = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPeriodStartTime = null;
    target.tvPeriodEndTime = null;
  }
}
