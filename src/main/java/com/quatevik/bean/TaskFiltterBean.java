/*
 * Supplies fixed option lists for filtering tasks by status, type and time range, each option
 * being one instance of this bean. A static initializer builds the three lists once, when the
 * class loads. The static getters hand out those same list objects, so every caller shares the
 * options and their checked flags. Each option carries a group number in filterType (1 for status,
 * 2 for type, 3 for time range), an id in filterId, a display name and a checked flag.
 */
package com.quatevik.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskFiltterBean {

    /**
     * Three status options with filterType 1; getDoneStatuFilter returns this list.
     */
    private static List<TaskFiltterBean> sTaskStatusList = new ArrayList<>();
    /**
     * Eight type options with filterType 2.
     */
    private static List<TaskFiltterBean> sTaskTypeList = new ArrayList<>();
    /**
     * Five time-range options with filterType 3.
     */
    private static List<TaskFiltterBean> sTaskTimeRange = new ArrayList<>();

    static {
        // Each id is the group number times ten plus the option's position in its list, so status
        // options are 11 to 13, type options 21 to 28 and time options 31 to 35. The first entry
        // of each list is "全部", and it is the only entry created with checked set to true.
        TaskFiltterBean all = new TaskFiltterBean();
        all.setFilterType(1);
        all.setFilterId(11);
        all.setFilterName("全部");
        all.setChecked(true);
        sTaskStatusList.add(all);
        TaskFiltterBean doNotOverdue = new TaskFiltterBean();
        doNotOverdue.setFilterType(1);
        doNotOverdue.setFilterId(12);
        doNotOverdue.setFilterName("未逾期");
        sTaskStatusList.add(doNotOverdue);
        TaskFiltterBean overdue = new TaskFiltterBean();
        overdue.setFilterType(1);
        overdue.setFilterId(13);
        overdue.setFilterName("已逾期");
        sTaskStatusList.add(overdue);

        // The type group follows the same scheme; for example, the fourth entry, jiance, gets 2 *
        // 10 + 4 = 24.
        TaskFiltterBean taskAll = new TaskFiltterBean();
        taskAll.setFilterType(2);
        taskAll.setFilterId(21);
        taskAll.setChecked(true);
        taskAll.setFilterName("全部");
        sTaskTypeList.add(taskAll);
        TaskFiltterBean linshi = new TaskFiltterBean();
        linshi.setFilterType(2);
        linshi.setFilterId(22);
        linshi.setFilterName("临时");
        sTaskTypeList.add(linshi);
        TaskFiltterBean paicha = new TaskFiltterBean();
        paicha.setFilterType(2);
        paicha.setFilterId(23);
        paicha.setFilterName("排查");
        sTaskTypeList.add(paicha);
        TaskFiltterBean jiance = new TaskFiltterBean();
        jiance.setFilterType(2);
        jiance.setFilterId(24);
        jiance.setFilterName("检测");
        sTaskTypeList.add(jiance);
        TaskFiltterBean zhengGai = new TaskFiltterBean();
        zhengGai.setFilterType(2);
        zhengGai.setFilterId(25);
        zhengGai.setFilterName("整改");
        sTaskTypeList.add(zhengGai);
        TaskFiltterBean yingji = new TaskFiltterBean();
        yingji.setFilterType(2);
        yingji.setFilterId(26);
        yingji.setFilterName("应急");
        sTaskTypeList.add(yingji);
        TaskFiltterBean peixun = new TaskFiltterBean();
        peixun.setFilterType(2);
        peixun.setFilterId(27);
        peixun.setFilterName("培训");
        sTaskTypeList.add(peixun);
        TaskFiltterBean other = new TaskFiltterBean();
        other.setFilterType(2);
        other.setFilterId(28);
        other.setFilterName("其他");
        sTaskTypeList.add(other);


        // The time-range group also follows the scheme, running from 31 for "全部" to 35 for the
        // fifth entry, today.
        TaskFiltterBean timeAll = new TaskFiltterBean();
        timeAll.setFilterType(3);
        timeAll.setFilterId(31);
        timeAll.setChecked(true);
        timeAll.setFilterName("全部");
        sTaskTimeRange.add(timeAll);

        TaskFiltterBean month = new TaskFiltterBean();
        month.setFilterType(3);
        month.setFilterId(32);
        month.setFilterName("本月");
        sTaskTimeRange.add(month);
        TaskFiltterBean week = new TaskFiltterBean();
        week.setFilterType(3);
        week.setFilterId(33);
        week.setFilterName("本周");
        sTaskTimeRange.add(week);
        TaskFiltterBean i3d = new TaskFiltterBean();
        i3d.setFilterType(3);
        i3d.setFilterId(34);
        i3d.setFilterName("近三天");
        sTaskTimeRange.add(i3d);
        TaskFiltterBean today = new TaskFiltterBean();
        today.setFilterType(3);
        today.setFilterId(35);
        today.setFilterName("今天");
        sTaskTimeRange.add(today);
    }

    /**
     * Returns the shared list itself, not a copy. A change to an entry's checked flag or to the
     * list's contents is seen by every later caller for as long as the class stays loaded.
     */
    public static List<TaskFiltterBean> getDoneStatuFilter() {
        return sTaskStatusList;
    }

    public static List<TaskFiltterBean> getTaskTypeFilter() {
        return sTaskTypeList;
    }

    public static List<TaskFiltterBean> getTimeRangeFilter() {
        return sTaskTimeRange;
    }

    private int filterType;
    private int filterId;
    private String filterName;
    /**
     * Selection state, false by default except on the three "全部" entries. Nothing here clears the
     * other entries when one is checked, so keeping a single choice per group is left to the
     * caller.
     */
    private boolean checked;

    public int getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getFilterType() {
        return filterType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
