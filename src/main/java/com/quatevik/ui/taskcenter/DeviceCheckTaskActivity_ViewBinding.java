/*
 * Binds each view field of DeviceCheckTaskActivity from a root view by resource id, and later
 * clears those fields again. The constructor looks up every id under source.
 * findRequiredViewAsType also casts the view to the field's declared type, and a missing view or a
 * wrong type fails at bind time with the quoted field name in the message. unbind nulls the same
 * fields and the stored target, so it can run only once for each binding.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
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

/**
 * The target reference is the only state. It is set by the constructor and cleared by unbind.
 */
public class DeviceCheckTaskActivity_ViewBinding implements Unbinder {
  private DeviceCheckTaskActivity target;

  @UiThread
  public DeviceCheckTaskActivity_ViewBinding(DeviceCheckTaskActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.linearDeviceCheckTime = Utils.findRequiredView(source, R.id.linear_device_check_time, "field 'linearDeviceCheckTime'");
    target.linearCheckDepartment = Utils.findRequiredView(source, R.id.linear_check_department, "field 'linearCheckDepartment'");
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvCheckDepartment = Utils.findRequiredViewAsType(source, R.id.tv_check_department, "field 'tvCheckDepartment'", TextView.class);
    target.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
    target.linearNextCheckTime = Utils.findRequiredView(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'");
    target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.cbBox = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cbBox'", CheckBox.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.tvCheckObject = Utils.findRequiredViewAsType(source, R.id.tv_check_object, "field 'tvCheckObject'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceSN = Utils.findRequiredViewAsType(source, R.id.tv_device_SN, "field 'tvDeviceSN'", TextView.class);
    target.tvResponsibleDepartment = Utils.findRequiredViewAsType(source, R.id.tv_responsible_department, "field 'tvResponsibleDepartment'", TextView.class);
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'tvDeviceLocation'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvDeviceStartUseTime = Utils.findRequiredViewAsType(source, R.id.tv_device_start_use_time, "field 'tvDeviceStartUseTime'", TextView.class);
    target.llUseDate = Utils.findRequiredViewAsType(source, R.id.ll_use_date, "field 'llUseDate'", LinearLayout.class);
    target.tvResponsiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_responsible_person, "field 'tvResponsiblePerson'", TextView.class);
    target.tvDeviceCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_device_check_time, "field 'tvDeviceCheckTime'", TextView.class);
    target.llResponbilityPerson = Utils.findRequiredViewAsType(source, R.id.ll_responbility_person, "field 'llResponbilityPerson'", LinearLayout.class);
    target.llNormalDevice = Utils.findRequiredViewAsType(source, R.id.ll_normal_device, "field 'llNormalDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCheckTaskActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views, so code running after
    // unbind must not use them.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
    target.linearDeviceCheckTime = null;
    target.linearCheckDepartment = null;
    target.tvCheckTime = null;
    target.tvCheckDepartment = null;
    target.tvNextCheckTime = null;
    target.linearNextCheckTime = null;
    target.btnSubmit = null;
    target.cbBox = null;
    target.tvCheckResult = null;
    target.tvCheckObject = null;
    target.tvDeviceName = null;
    target.tvDeviceSN = null;
    target.tvResponsibleDepartment = null;
    target.tvDeviceLocation = null;
    target.llLocation = null;
    target.tvDeviceStartUseTime = null;
    target.llUseDate = null;
    target.tvResponsiblePerson = null;
    target.tvDeviceCheckTime = null;
    target.llResponbilityPerson = null;
    target.llNormalDevice = null;
  }
}
