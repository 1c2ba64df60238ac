/*
 * Plain holder for one task category's id with two counts, count and totalCount, read and written
 * only through getters and setters. All three default to 0.
 */
package com.quatevik.ui.taskcenter.bean;

/**
 * Task count of one task category in the task centre.
 */
public class TaskCategoryBean {
    private int typeId;
    private int count;
    private int totalCount;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
