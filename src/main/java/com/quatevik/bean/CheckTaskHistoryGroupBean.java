/*
 * Groups a list of rectification log entries under one name, in the same shape as
 * HistoryGroupBean. Both fields are null until set, and getChildBeans returns the stored list
 * itself, so changes made through it show in this object.
 */
package com.quatevik.bean;

import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;

import java.util.List;

public class CheckTaskHistoryGroupBean {
    private String name;
    private List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> childBeans;

    public List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> getChildBeans() {
        return childBeans;
    }

    public String getName() {
        return name;
    }

    public void setChildBeans(List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> childBeans) {
        this.childBeans = childBeans;
    }

    public void setName(String name) {
        this.name = name;
    }
}
