/*
 * Groups rectification log entries under a single name. Both fields start null, and getChildBeans
 * hands back the stored list rather than a copy, so edits through it change this object.
 */
package com.quatevik.bean;

import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;

import java.util.List;

public class HistoryGroupBean {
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
