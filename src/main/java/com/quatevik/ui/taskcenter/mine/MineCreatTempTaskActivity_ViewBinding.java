/*
 * Connects each @BindView field of MineCreatTempTaskActivity to its view in the inflated layout,
 * and clears those fields again. The constructor looks up every id under source with
 * Utils.findRequiredViewAsType, which fails when an id is absent or the view has another class,
 * and assigns each result straight into the activity's field. unbind() may run only once.
 * Afterwards every bound field of the activity is null, so code that touches these views after
 * unbinding would dereference null.
 */
package com.quatevik.ui.taskcenter.mine;

import android.view.View;
import android.widget.Button;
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

public class MineCreatTempTaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null value to detect a second call.
   */
  private MineCreatTempTaskActivity target;

  @UiThread
  public MineCreatTempTaskActivity_ViewBinding(MineCreatTempTaskActivity target, View source) {
    this.target = target;

    // The quoted description is used in the error message when a view is missing or has the wrong
    // class, which names the field whose layout id needs checking.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    // The requested class must match the field's declared type: etTaskName and etTaskContent are
    // declared as TextView, so TextView is requested here, while etExecuteFeedback is requested as
    // EditText.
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
    target.tvZhouQi = Utils.findRequiredViewAsType(source, R.id.tv_zhouQi, "field 'tvZhouQi'", TextView.class);
    target.linearZhouQi = Utils.findRequiredViewAsType(source, R.id.linear_zhou_qi, "field 'linearZhouQi'", LinearLayout.class);
    target.tvPeriodStartTime = Utils.findRequiredViewAsType(source, R.id.tv_period_start_time, "field 'tvPeriodStartTime'", TextView.class);
    target.linearPeriodStartTime = Utils.findRequiredViewAsType(source, R.id.linear_period_start_time, "field 'linearPeriodStartTime'", LinearLayout.class);
    target.tvPeriodEndTime = Utils.findRequiredViewAsType(source, R.id.tv_period_end_time, "field 'tvPeriodEndTime'", TextView.class);
    target.linearPeriodEndTime = Utils.findRequiredViewAsType(source, R.id.linear_period_end_time, "field 'linearPeriodEndTime'", LinearLayout.class);
    target.linearPeriodTask = Utils.findRequiredViewAsType(source, R.id.linear_period_task, "field 'linearPeriodTask'", LinearLayout.class);
    // The view with this id must be an EditText or a subclass of it, or the lookup fails.
    target.etExecuteFeedback = Utils.findRequiredViewAsType(source, R.id.et_execute_feedback, "field 'etExecuteFeedback'", EditText.class);
    // rvImages gets its adapter later, when showFreeTaskDetail receives a bean.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCreatTempTaskActivity target = this.target;
    // A second call throws instead of quietly doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases this binder's own reference to the activity before the fields are cleared.
    this.target = null;

    // Fields are cleared in the order they were bound. This list must stay in step with the
    // constructor and the @BindView fields, or a view would stay referenced after unbind.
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
    target.btnSubmit = null;
    target.linearRoot = null;
  }
}
