/*
 * Connects the activity's annotated fields to views in an inflated layout. The constructor looks
 * up each required id in the source view and assigns the typed view to the matching field. unbind
 * later clears every field and drops the target. Binding must happen before any bound field is
 * used, and unbind may run only once.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class TimeoutChangeCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private TimeoutChangeCertificateActivity target;

  /**
   * Must run on the UI thread. Each lookup goes through findRequiredViewAsType with a field
   * description for its error message.
   */
  @UiThread
  public TimeoutChangeCertificateActivity_ViewBinding(
      TimeoutChangeCertificateActivity target, View source) {
    this.target = target;

    // Each line resolves one id inside source and casts it to the declared type, so a missing id
    // or wrong widget type fails here rather than at first use.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCertificateSN = Utils.findRequiredViewAsType(source, R.id.tv_certificate_SN, "field 'tvCertificateSN'", TextView.class);
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    target.tvEnabledWork = Utils.findRequiredViewAsType(source, R.id.tv_enabled_work, "field 'tvEnabledWork'", TextView.class);
    target.tvFirstGotTime = Utils.findRequiredViewAsType(source, R.id.tv_first_got_time, "field 'tvFirstGotTime'", TextView.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvReCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_re_check_time, "field 'tvReCheckTime'", TextView.class);
    target.tvManagType = Utils.findRequiredViewAsType(source, R.id.tv_manag_type, "field 'tvManagType'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.cbBox = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cbBox'", CheckBox.class);
    target.tvValidStartTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_start_time, "field 'tvValidStartTime'", TextView.class);
    target.linearValidStartTime = Utils.findRequiredViewAsType(source, R.id.linear_valid_start_time, "field 'linearValidStartTime'", LinearLayout.class);
    target.tvValidEndTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_end_time, "field 'tvValidEndTime'", TextView.class);
    target.linearValidEndTime = Utils.findRequiredViewAsType(source, R.id.linear_valid_end_time, "field 'linearValidEndTime'", LinearLayout.class);
    target.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
    target.linearNextCheckTime = Utils.findRequiredViewAsType(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvNoteTip = Utils.findRequiredViewAsType(source, R.id.tv_note_tip, "field 'tvNoteTip'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeoutChangeCertificateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so later calls see the bindings as gone.
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.tvCertificateName = null;
    target.tvUserName = null;
    target.tvCertificateSN = null;
    target.tvCertificateType = null;
    target.tvEnabledWork = null;
    target.tvFirstGotTime = null;
    target.tvValidTime = null;
    target.tvReCheckTime = null;
    target.tvManagType = null;
    target.tvCheckResult = null;
    target.cbBox = null;
    target.tvValidStartTime = null;
    target.linearValidStartTime = null;
    target.tvValidEndTime = null;
    target.linearValidEndTime = null;
    target.tvNextCheckTime = null;
    target.linearNextCheckTime = null;
    target.rvList = null;
    target.tvNoteTip = null;
    target.btnSubmit = null;
  }
}
