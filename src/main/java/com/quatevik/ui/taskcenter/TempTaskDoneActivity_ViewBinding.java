/*
 * Connects TempTaskDoneActivity's view fields to views in a layout and later disconnects them. The
 * constructor looks up each id under the given source view and stores the typed view in the
 * matching field of the target. unbind then sets every one of those fields and its own target
 * reference back to null. The constructor and unbind must cover the same fields, so a new
 * @BindView field needs a lookup here and a matching null in unbind.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class TempTaskDoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private TempTaskDoneActivity target;

  /**
   * Must run on the UI thread, with source being the view that contains the activity's layout. All
   * 31 fields are required lookups, so binding either fills every field or fails.
   */
  @UiThread
  public TempTaskDoneActivity_ViewBinding(TempTaskDoneActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and checks it against the given class. A missing id or
    // a wrong type throws, and the quoted field text names the field in that error.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", TextView.class);
    target.etTaskContent = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'etTaskContent'", TextView.class);
    target.tvIsPeriod = Utils.findRequiredViewAsType(source, R.id.tv_is_period, "field 'tvIsPeriod'", TextView.class);
    target.linearPeroid = Utils.findRequiredViewAsType(source, R.id.linear_peroid, "field 'linearPeroid'", LinearLayout.class);
    target.tvPersoneRsponsible = Utils.findRequiredViewAsType(source, R.id.tv_persone_rsponsible, "field 'tvPersoneRsponsible'", TextView.class);
    target.linearPersoneRsponsible = Utils.findRequiredViewAsType(source, R.id.linear_persone_rsponsible, "field 'linearPersoneRsponsible'", LinearLayout.class);
    target.tvBranchRsponsible = Utils.findRequiredViewAsType(source, R.id.tv_branch_rsponsible, "field 'tvBranchRsponsible'", TextView.class);
    target.linearBranchRsponsible = Utils.findRequiredViewAsType(source, R.id.linear_branch_rsponsible, "field 'linearBranchRsponsible'", LinearLayout.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.linearTaskType = Utils.findRequiredViewAsType(source, R.id.linear_task_type, "field 'linearTaskType'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.linearStartTime = Utils.findRequiredViewAsType(source, R.id.linear_start_time, "field 'linearStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.linearEndTime = Utils.findRequiredViewAsType(source, R.id.linear_end_time, "field 'linearEndTime'", LinearLayout.class);
    target.linearNotPeriodTask = Utils.findRequiredViewAsType(source, R.id.linear_not_period_task, "field 'linearNotPeriodTask'", LinearLayout.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.linearFrequency = Utils.findRequiredViewAsType(source, R.id.linear_frequency, "field 'linearFrequency'", LinearLayout.class);
    target.tvZhouQi = Utils.findRequiredViewAsType(source, R.id.tv_zhou_qi, "field 'tvZhouQi'", TextView.class);
    target.linearZhouQi = Utils.findRequiredViewAsType(source, R.id.linear_zhou_qi, "field 'linearZhouQi'", LinearLayout.class);
    target.tvPeriodStartTime = Utils.findRequiredViewAsType(source, R.id.tv_period_start_time, "field 'tvPeriodStartTime'", TextView.class);
    target.linearPeriodStartTime = Utils.findRequiredViewAsType(source, R.id.linear_period_start_time, "field 'linearPeriodStartTime'", LinearLayout.class);
    target.tvPeriodEndTime = Utils.findRequiredViewAsType(source, R.id.tv_period_end_time, "field 'tvPeriodEndTime'", TextView.class);
    target.linearPeriodEndTime = Utils.findRequiredViewAsType(source, R.id.linear_period_end_time, "field 'linearPeriodEndTime'", LinearLayout.class);
    target.linearPeriodTask = Utils.findRequiredViewAsType(source, R.id.linear_period_task, "field 'linearPeriodTask'", LinearLayout.class);
    // The class passed must match the field's declared type in the activity, here EditText for the
    // feedback field.
    target.etExecuteFeedback = Utils.findRequiredViewAsType(source, R.id.et_execute_feedback, "field 'etExecuteFeedback'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.llTaskImage = Utils.findRequiredViewAsType(source, R.id.ll_task_image, "field 'llTaskImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempTaskDoneActivity target = this.target;
    // A second call on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity first and clears the fields through the local copy.
    this.target = null;

    // After this point the activity holds no views, and any later use of these fields sees null.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.etTaskName = null;
    target.etTaskContent = null;
    target.tvIsPeriod = null;
    target.linearPeroid = null;
    target.tvPersoneRsponsible = null;
    target.linearPersoneRsponsible = null;
    target.tvBranchRsponsible = null;
    target.linearBranchRsponsible = null;
    target.tvTaskType = null;
    target.linearTaskType = null;
    target.tvStartTime = null;
    target.linearStartTime = null;
    target.tvEndTime = null;
    target.linearEndTime = null;
    target.linearNotPeriodTask = null;
    target.tvFrequency = null;
    target.linearFrequency = null;
    target.tvZhouQi = null;
    target.linearZhouQi = null;
    target.tvPeriodStartTime = null;
    target.linearPeriodStartTime = null;
    target.tvPeriodEndTime = null;
    target.linearPeriodEndTime = null;
    target.linearPeriodTask = null;
    target.etExecuteFeedback = null;
    target.rvImages = null;
    target.linearRoot = null;
    target.llTaskImage = null;
  }
}
