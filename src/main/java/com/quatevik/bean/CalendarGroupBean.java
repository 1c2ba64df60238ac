/*
 * Pairs a string, mooing, with a list of CalendarTaskBean.ItemsBean entries as one group; both
 * fields start null and each setter stores its argument as given.
 */
package com.quatevik.bean;

import java.util.List;

public class CalendarGroupBean {
    private List<CalendarTaskBean.ItemsBean> list;
    private String mooing;

    public List<CalendarTaskBean.ItemsBean> getList() {
        return list;
    }

    public void setList(List<CalendarTaskBean.ItemsBean> list) {
        this.list = list;
    }

    public String getMooing() {
        return mooing;
    }

    public void setMooing(String mooing) {
        this.mooing = mooing;
    }
}
