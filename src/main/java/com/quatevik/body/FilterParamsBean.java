/*
 * Holds the filter values for a task list query; TaskListBody carries one in its filters field.
 * Every value, including the date range and the overdue flag, is a string stored unchanged, so a
 * null field means that filter was never set.
 */
package com.quatevik.body;

public class FilterParamsBean {
    private String endDate;
    /**
     * This is a string, not a boolean, so it holds whatever value the caller passes.
     */
    private String isOverdue;
    private String keyword;
    private String riskId;
    /**
     * The start and end dates are never compared with each other here.
     */
    private String startDate;
    private String status;
    private String taskType;

    public String getEndDate() {
        return endDate;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRiskId() {
        return riskId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRiskId(String riskId) {
        this.riskId = riskId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
