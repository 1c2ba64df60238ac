/*
 * Links the activity's view fields to the views in its layout and later releases them. The
 * constructor looks up each id under the source view, checks the view's type and assigns it to the
 * matching field on the target. unbind clears those same fields and the stored target. Because the
 * target is cleared, unbind can succeed only once per binding.
 */
package com.quatevik.ui.taskcenter;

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

public class TimeoutChangeCertificateDoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private TimeoutChangeCertificateDoneActivity target;

  /**
   * Every lookup is required: findRequiredViewAsType throws if an id is absent from the source
   * view or names a view of another type, and it uses the quoted field name in the message.
   * Binding therefore fails at once if the layout and the fields drift apart.
   */
  @UiThread
  public TimeoutChangeCertificateDoneActivity_ViewBinding(
      TimeoutChangeCertificateDoneActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCertificateSN = Utils.findRequiredViewAsType(source, R.id.tv_certificate_sn, "field 'tvCertificateSN'", TextView.class);
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    target.tvEnabledWork = Utils.findRequiredViewAsType(source, R.id.tv_enabled_work, "field 'tvEnabledWork'", TextView.class);
    target.tvFirstGotTime = Utils.findRequiredViewAsType(source, R.id.tv_first_got_time, "field 'tvFirstGotTime'", TextView.class);
    target.tvManagType = Utils.findRequiredViewAsType(source, R.id.tv_manag_type, "field 'tvManagType'", TextView.class);
    target.tvDoneChangeDate = Utils.findRequiredViewAsType(source, R.id.tv_done_change_date, "field 'tvDoneChangeDate'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.tvValidStartTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_start_time, "field 'tvValidStartTime'", TextView.class);
    target.linearValidStartTime = Utils.findRequiredViewAsType(source, R.id.linear_valid_start_time, "field 'linearValidStartTime'", LinearLayout.class);
    target.tvValidEndTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_end_time, "field 'tvValidEndTime'", TextView.class);
    target.linearValidEndTime = Utils.findRequiredViewAsType(source, R.id.linear_valid_end_time, "field 'linearValidEndTime'", LinearLayout.class);
    target.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
    target.linearNextCheckTime = Utils.findRequiredViewAsType(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeoutChangeCertificateDoneActivity target = this.target;
    // A second unbind call fails here instead of silently clearing fields that may already belong
    // to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    // Each field is nulled so the activity keeps no references to its views after unbinding. This
    // list mirrors the constructor's list, so a field added to one must be added to the other.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.tvCertificateName = null;
    target.tvUserName = null;
    target.tvCertificateSN = null;
    target.tvCertificateType = null;
    target.tvEnabledWork = null;
    target.tvFirstGotTime = null;
    target.tvManagType = null;
    target.tvDoneChangeDate = null;
    target.tvCheckResult = null;
    target.tvValidStartTime = null;
    target.linearValidStartTime = null;
    target.tvValidEndTime = null;
    target.linearValidEndTime = null;
    target.tvNextCheckTime = null;
    target.linearNextCheckTime = null;
    target.rvList = null;
  }
}
