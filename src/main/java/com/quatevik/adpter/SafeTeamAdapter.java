/*
 * Fills OrgListAdapter with Staff rows followed by Department rows. The base class picks the
 * section for each position and passes the section index of a tap to staffClicked or
 * departmentClicked, which hand it to the listener.
 */
package com.quatevik.adpter;

import android.content.Context;

import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;

import java.util.List;

/**
 * The people of a department (name and department) followed by its child departments (name and
 * head count).
 */
public class SafeTeamAdapter extends OrgListAdapter<Staff, Department> {

    public interface OnSafeTeamClickListener {
        void onStaffClick(int staffIndex);

        void onDepartmentClick(int departmentIndex);
    }

    private OnSafeTeamClickListener listener;

    /**
     * The context is not kept; the base class inflates rows from the parent's context.
     */
    public SafeTeamAdapter(List<Staff> staffs, List<Department> departments, Context context) {
        super(staffs, departments);
    }

    public void setOnItemClickListener(OnSafeTeamClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bindStaff(RowHolder holder, Staff staff) {
        holder.name.setText(staff.getName());
        holder.info.setText(staff.getDepartmentName());
    }

    @Override
    void bindDepartment(RowHolder holder, Department department) {
        holder.name.setText(department.getName());
        // The head count is followed by a fixed unit suffix, e.g. 12 gives "12人".
        holder.info.setText(department.getDeparmentUserNum() + "人");
    }

    @Override
    void staffClicked(int staffIndex) {
        // With no listener set, a tap is dropped.
        if (listener != null) {
            listener.onStaffClick(staffIndex);
        }
    }

    @Override
    void departmentClicked(int departmentIndex) {
        if (listener != null) {
            listener.onDepartmentClick(departmentIndex);
        }
    }
}
