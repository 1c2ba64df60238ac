/*
 * Holds a list of task entries with a total count; each entry carries title, description, type,
 * status and time strings. total is stored apart from items and is not checked against the list's
 * size.
 */
package com.quatevik.bean;

import java.util.List;

public class MineCreateBean {
    private int total;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Plain holder for one task; times stay as the strings received, so ordering them compares
     * text unless a caller parses them first.
     */
    public static class ItemsBean {
        /**
         * createTime, startTime and endTime are independent strings; no rule here requires
         * startTime to come before endTime.
         */
        private String createTime;
        private String description;
        private String endTime;
        /**
         * ItemsBean does not override equals or hashCode, so two entries with the same id are
         * still different objects in sets and maps.
         */
        private String id;
        /**
         * overdueStatus, status, tag and taskType are ints, so when never set they read 0, which
         * cannot be told apart from a real 0.
         */
        private int overdueStatus;
        private String startTime;
        private int status;
        private int tag;
        /**
         * taskType and taskTypeName are stored separately; nothing here keeps the name matching
         * the code.
         */
        private int taskType;
        private String taskTypeName;
        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOverdueStatus() {
            return overdueStatus;
        }

        public void setOverdueStatus(int overdueStatus) {
            this.overdueStatus = overdueStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
