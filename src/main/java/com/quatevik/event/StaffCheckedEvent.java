/*
 * Carries the chosen department and staff member, a department name and an int chooseCode, each
 * set through its setter after the no-argument constructor. chooseCode defaults to 0 and the
 * object fields to null, so a receiver cannot tell an unset code from a code of 0.
 */
package com.quatevik.event;

import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;

/**
 * 选择部门人员成功
 */
public class StaffCheckedEvent {

    private Department mCheckedDeparment;
    private Staff mCheckedStaff;
    private int chooseCode;
    private String departmentName;

    public StaffCheckedEvent() {
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public Department getCheckedDeparment() {
        return mCheckedDeparment;
    }

    public void setCheckedDeparment(Department mCheckedDeparment) {
        this.mCheckedDeparment = mCheckedDeparment;
    }

    public Staff getCheckedStaff() {
        return mCheckedStaff;
    }

    public void setCheckedStaff(Staff mCheckedStaff) {
        this.mCheckedStaff = mCheckedStaff;
    }

    public int getChooseCode() {
        return chooseCode;
    }

    public void setChooseCode(int chooseCode) {
        this.chooseCode = chooseCode;
    }
}
