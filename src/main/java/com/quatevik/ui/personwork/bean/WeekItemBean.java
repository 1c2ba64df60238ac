/*
 * Pairs a week number with date text and renders both as a Chinese week label in toString.
 */
package com.quatevik.ui.personwork.bean;

public class WeekItemBean {
    private String WeekNum;
    private String dateStr;

    public WeekItemBean(String weekNum, String dateStr) {
        WeekNum = weekNum;
        this.dateStr = dateStr;
    }


    @Override
    public String toString() {
        return "第"+WeekNum+"周("+dateStr+")";
    }
}
