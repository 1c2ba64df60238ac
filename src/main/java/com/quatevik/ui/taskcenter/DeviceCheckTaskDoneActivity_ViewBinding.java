/*
 * Connects DeviceCheckTaskDoneActivity's view fields to the views of a layout and later releases
 * them. The constructor looks up every id under source with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has another type and names the field from its description string.
 * unbind nulls the same fields and may run once per binding; a second call throws
 * IllegalStateException. The assignments here must mirror the @BindView declarations, so adding or
 * removing a view field means editing both the constructor and unbind.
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

public class DeviceCheckTaskDoneActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity; null doubles as the "already unbound" marker checked in unbind.
     */
    private DeviceCheckTaskDoneActivity activity;

    @UiThread
    public DeviceCheckTaskDoneActivity_ViewBinding(DeviceCheckTaskDoneActivity activity, View source) {

        this.activity = activity;

        activity.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        activity.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        activity.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        activity.tvCheckObject = Utils.findRequiredViewAsType(source, R.id.tv_check_object, "field 'tvCheckObject'", TextView.class);
        activity.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        activity.tvDeviceSN = Utils.findRequiredViewAsType(source, R.id.tv_device_SN, "field 'tvDeviceSN'", TextView.class);
        activity.tvResponsibleDepartment = Utils.findRequiredViewAsType(source, R.id.tv_responsible_department, "field 'tvResponsibleDepartment'", TextView.class);
        activity.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'tvDeviceLocation'", TextView.class);
        activity.tvDeviceStartUseTime = Utils.findRequiredViewAsType(source, R.id.tv_device_start_use_time, "field 'tvDeviceStartUseTime'", TextView.class);
        activity.tvResponsiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_responsible_person, "field 'tvResponsiblePerson'", TextView.class);
        activity.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
        activity.linearDeviceCheckTime = Utils.findRequiredViewAsType(source, R.id.linear_device_check_time, "field 'linearDeviceCheckTime'", LinearLayout.class);
        activity.tvCheckDepartment = Utils.findRequiredViewAsType(source, R.id.tv_check_department, "field 'tvCheckDepartment'", TextView.class);
        activity.linearCheckDepartment = Utils.findRequiredViewAsType(source, R.id.linear_check_department, "field 'linearCheckDepartment'", LinearLayout.class);
        activity.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
        activity.tvNextCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_next_check_time, "field 'tvNextCheckTime'", TextView.class);
        activity.linearNextCheckTime = Utils.findRequiredViewAsType(source, R.id.linear_next_check_time, "field 'linearNextCheckTime'", LinearLayout.class);
        // rvList is bound as a RecyclerView, so a view of a different type with this id would make
        // the lookup throw.
        activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        activity.llResponbilityPerson = Utils.findRequiredViewAsType(source, R.id.ll_responbility_person, "field 'llResponbilityPerson'", LinearLayout.class);
        activity.llNormalDevice = Utils.findRequiredViewAsType(source, R.id.ll_normal_device, "field 'llNormalDevice'", LinearLayout.class);
        activity.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        activity.llUseDate = Utils.findRequiredViewAsType(source, R.id.ll_use_date, "field 'llUseDate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        DeviceCheckTaskDoneActivity activity = this.activity;

        // Guards against a second unbind; after the first one, this.activity is null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this object no longer keeps
        // the activity reachable.
        this.activity = null;

        // Nulling every field lets the views be released along with the activity's layout; any
        // code that touches these fields after unbind sees null.
        activity.ivTopBack = null;
        activity.tvTopTitle = null;
        activity.tvTopRight = null;
        activity.tvCheckObject = null;
        activity.tvDeviceName = null;
        activity.tvDeviceSN = null;
        activity.tvResponsibleDepartment = null;
        activity.tvDeviceLocation = null;
        activity.tvDeviceStartUseTime = null;
        activity.tvResponsiblePerson = null;
        activity.tvCheckTime = null;
        activity.linearDeviceCheckTime = null;
        activity.tvCheckDepartment = null;
        activity.linearCheckDepartment = null;
        activity.tvCheckResult = null;
        activity.tvNextCheckTime = null;
        activity.linearNextCheckTime = null;
        activity.rvList = null;
        activity.llResponbilityPerson = null;
        activity.llNormalDevice = null;
        activity.llLocation = null;
        activity.llUseDate = null;
    }
}
