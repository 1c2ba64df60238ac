/*
 * Connects each annotated view field of TrainTaskActivity to its view in the layout and clears
 * those fields again on unbind. The constructor looks up every id in the given source view and
 * casts it to the field's type. unbind nulls the same fields and drops the target, so it may run
 * only once for each binding.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

/**
 * The target is held only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class TrainTaskActivity_ViewBinding implements Unbinder {
  private TrainTaskActivity target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails with an error that
   * names the field from its description string.
   */
  @UiThread
  public TrainTaskActivity_ViewBinding(TrainTaskActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
    target.tvTrainType = Utils.findRequiredViewAsType(source, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    target.tvResponsiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_responsible_person, "field 'tvResponsiblePerson'", TextView.class);
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    target.tvEnabledWork = Utils.findRequiredViewAsType(source, R.id.tv_enabled_work, "field 'tvEnabledWork'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTrainAddress = Utils.findRequiredViewAsType(source, R.id.tv_train_address, "field 'tvTrainAddress'", TextView.class);
    target.linearTrainAddress = Utils.findRequiredViewAsType(source, R.id.linear_train_address, "field 'linearTrainAddress'", LinearLayout.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.linearTrainMemberCount = Utils.findRequiredViewAsType(source, R.id.linear_train_member_count, "field 'linearTrainMemberCount'", LinearLayout.class);
    target.tvTrainTeacher = Utils.findRequiredViewAsType(source, R.id.tv_train_teacher, "field 'tvTrainTeacher'", TextView.class);
    target.linearTrainTeacher = Utils.findRequiredViewAsType(source, R.id.linear_train_teacher, "field 'linearTrainTeacher'", LinearLayout.class);
    target.tvTrainContent = Utils.findRequiredViewAsType(source, R.id.tv_train_content, "field 'tvTrainContent'", TextView.class);
    target.linearTrainContent = Utils.findRequiredViewAsType(source, R.id.linear_train_content, "field 'linearTrainContent'", LinearLayout.class);
    target.tvTrainMoney = Utils.findRequiredViewAsType(source, R.id.tv_train_money, "field 'tvTrainMoney'", TextView.class);
    target.linearTrainMoney = Utils.findRequiredViewAsType(source, R.id.linear_train_money, "field 'linearTrainMoney'", LinearLayout.class);
    target.tvNoteTip = Utils.findRequiredViewAsType(source, R.id.tv_note_tip, "field 'tvNoteTip'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrainTaskActivity target = this.target;
    // A second call finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released with the activity, and any later access
    // to them fails at once with a null reference.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
    target.tvTrainName = null;
    target.tvTrainType = null;
    target.tvResponsiblePerson = null;
    target.tvCertificateType = null;
    target.tvEnabledWork = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTrainAddress = null;
    target.linearTrainAddress = null;
    target.tvMemberCount = null;
    target.linearTrainMemberCount = null;
    target.tvTrainTeacher = null;
    target.linearTrainTeacher = null;
    target.tvTrainContent = null;
    target.linearTrainContent = null;
    target.tvTrainMoney = null;
    target.linearTrainMoney = null;
    target.tvNoteTip = null;
    target.btnSave = null;
    target.btnDone = null;
  }
}
