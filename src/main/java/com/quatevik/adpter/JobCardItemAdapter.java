/*
 * Fills the shared two-section organisation list with positions and child departments.
 * OrgListAdapter decides which section a row belongs to and calls bindStaff or bindDepartment. On
 * a tap it passes the index within that section to staffClicked or departmentClicked, which
 * forward it to the listener.
 */
package com.quatevik.adpter;

import android.content.Context;

import com.quatevik.bean.PositionCard;

import java.util.List;

/**
 * The positions of a department (name and department) followed by its child departments (name and
 * number of positions). The card type is the caller's; every type shows the same rows.
 */
public class JobCardItemAdapter extends OrgListAdapter<PositionCard.RiskChildrenBean, PositionCard> {

    public interface OnJobCardClickListener {
        void onStaffClick(int staffIndex);

        void onDepartmentClick(int departmentIndex);
    }

    private OnJobCardClickListener listener;

    public JobCardItemAdapter(List<PositionCard.RiskChildrenBean> positions, List<PositionCard> departments,
                              Context context, int type) {
        // Only the two lists reach the base class, which inflates rows from the parent's context,
        // so context is not kept.
        super(positions, departments);
    }

    public void setOnItemClickListener(OnJobCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bindStaff(RowHolder holder, PositionCard.RiskChildrenBean position) {
        holder.name.setText(position.getPositionName());
        holder.info.setText(position.getDepartmentName());
    }

    @Override
    void bindDepartment(RowHolder holder, PositionCard department) {
        holder.name.setText(department.getName());
        // The count is followed by a fixed unit suffix, e.g. 3 gives "3个岗位".
        holder.info.setText(department.getDeparmentCardNum() + "个岗位");
    }

    @Override
    void staffClicked(int staffIndex) {
        // Without a listener a tap does nothing.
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
