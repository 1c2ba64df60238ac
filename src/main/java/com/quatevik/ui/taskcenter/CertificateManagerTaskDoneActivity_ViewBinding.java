/*
 * Finds each view of the task-done screen in the given source view and stores it in the matching
 * field of the activity, then clears those fields again on unbind. The constructor needs a source
 * that already contains every id listed here. unbind is meant to be called once, when the activity
 * no longer needs its views.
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

/**
 * View binding for CertificateManagerTaskDoneActivity (its @BindView fields), in the form of the
 * other bindings of this package.
 */
public class CertificateManagerTaskDoneActivity_ViewBinding implements Unbinder {
    /**
     * Kept only to know whether unbind has already run; null means the bindings are cleared.
     */
    private CertificateManagerTaskDoneActivity target;

    @UiThread public CertificateManagerTaskDoneActivity_ViewBinding(CertificateManagerTaskDoneActivity target,
            View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view has another type, so one missing view aborts the whole binding.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
        target.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
        target.linearNextCheckTime = Utils.findRequiredViewAsType(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'", LinearLayout.class);
        target.tvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCertificateSN = Utils.findRequiredViewAsType(source, R.id.tv_certificate_SN, "field 'tvCertificateSN'", TextView.class);
        target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
        target.tvEnabledWork = Utils.findRequiredViewAsType(source, R.id.tv_enabled_work, "field 'tvEnabledWork'", TextView.class);
        target.tvFirstGotTime = Utils.findRequiredViewAsType(source, R.id.tv_first_got_time, "field 'tvFirstGotTime'", TextView.class);
        target.tvDoneCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_done_check_date, "field 'tvDoneCheckDate'", TextView.class);
        target.tvManagType = Utils.findRequiredViewAsType(source, R.id.tv_managType, "field 'tvManagType'", TextView.class);
    }

    /**
     * Subclasses that override this must call it, since only this method clears the fields listed
     * here.
     */
    @Override @CallSuper public void unbind() {
        CertificateManagerTaskDoneActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later call hit the check above.
        this.target = null;

        // Nulling every field stops the activity from keeping these views reachable after
        // unbinding.
        target.ivTopBack = null;
        target.tvTopTitle = null;
        target.tvTopRight = null;
        target.rvList = null;
        target.tvCheckResult = null;
        target.tvNextCheckTime = null;
        target.linearNextCheckTime = null;
        target.tvCertificateName = null;
        target.tvUserName = null;
        target.tvCertificateSN = null;
        target.tvCertificateType = null;
        target.tvEnabledWork = null;
        target.tvFirstGotTime = null;
        target.tvDoneCheckDate = null;
        target.tvManagType = null;
    }
}
