/*
 * Wires the @BindView fields of CertificateManagerTaskActivity to views found in a given root
 * view, and clears them again on unbind. The constructor does all lookups at once, and unbind may
 * be called only once per instance.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class CertificateManagerTaskActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private CertificateManagerTaskActivity target;

    @UiThread public CertificateManagerTaskActivity_ViewBinding(CertificateManagerTaskActivity target,
            View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent from the layout or the
        // view is not of the expected type, so a layout that lacks any of these ids fails at bind
        // time rather than later with a null field.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.cbBox = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cbBox'", CheckBox.class);
        target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
        target.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
        // These two fields are declared as plain View, so no type check is made; any view with the
        // id is accepted.
        target.linearNextCheckTime = Utils.findRequiredView(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'");
        target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.tvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCertificateSN = Utils.findRequiredViewAsType(source, R.id.tv_certificate_SN, "field 'tvCertificateSN'", TextView.class);
        target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
        target.tvEnabledWork = Utils.findRequiredViewAsType(source, R.id.tv_enabled_work, "field 'tvEnabledWork'", TextView.class);
        target.tvFirstGotTime = Utils.findRequiredViewAsType(source, R.id.tv_first_got_time, "field 'tvFirstGotTime'", TextView.class);
        target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
        target.tvReCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_re_check_time, "field 'tvReCheckTime'", TextView.class);
        target.tvManagType = Utils.findRequiredViewAsType(source, R.id.tv_managType, "field 'tvManagType'", TextView.class);
        target.tvNoteTip = Utils.findRequiredViewAsType(source, R.id.tv_note_tip, "field 'tvNoteTip'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        CertificateManagerTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops references to the views, so the activity no longer holds the
        // view tree through them.
        target.ivTopBack = null;
        target.tvTopTitle = null;
        target.tvTopRight = null;
        target.rvList = null;
        target.cbBox = null;
        target.tvCheckResult = null;
        target.tvNextCheckTime = null;
        target.linearNextCheckTime = null;
        target.btnSubmit = null;
        target.tvCertificateName = null;
        target.tvUserName = null;
        target.tvCertificateSN = null;
        target.tvCertificateType = null;
        target.tvEnabledWork = null;
        target.tvFirstGotTime = null;
        target.tvValidTime = null;
        target.tvReCheckTime = null;
        target.tvManagType = null;
        target.tvNoteTip = null;
    }
}
