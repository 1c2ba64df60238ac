/*
 * Holds a nested tree of plain data: five top-level slots each carry a NewsBean, each NewsBean
 * pairs a numeric total with a list of ItemsBean entries, and each entry may link to an OwnerBean.
 * No method computes or validates anything; every getter returns exactly what the matching setter
 * stored, or null or zero if nothing was set. ItemsBean feeds a multi-type list adapter through
 * getItemType, which hands back the stored type value.
 */
package com.quatevik.ui.taskcenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewsCenterBean {
    /**
     * Each slot is independent and starts as null, so a reader must null-check a slot before
     * calling getTotal or getItems on it; no constructor fills them in.
     */
    private NewsBean  freeTaskDto;
    private NewsBean  inspectTaskDto;
    private NewsBean  notificationDto;
    private NewsBean  overdueNotificationDto;
    private NewsBean  rectifyTaskDto;

    public NewsBean getFreeTaskDto() {
        return freeTaskDto;
    }

    public NewsBean getInspectTaskDto() {
        return inspectTaskDto;
    }

    public NewsBean getNotificationDto() {
        return notificationDto;
    }

    public NewsBean getOverdueNotificationDto() {
        return overdueNotificationDto;
    }

    public NewsBean getRectifyTaskDto() {
        return rectifyTaskDto;
    }

    /**
     * Setters keep the caller's NewsBean reference rather than a copy, so later edits to that
     * object show through the getters here.
     */
    public void setFreeTaskDto(NewsBean freeTaskDto) {
        this.freeTaskDto = freeTaskDto;
    }

    public void setInspectTaskDto(NewsBean inspectTaskDto) {
        this.inspectTaskDto = inspectTaskDto;
    }

    public void setNotificationDto(NewsBean notificationDto) {
        this.notificationDto = notificationDto;
    }

    public void setOverdueNotificationDto(NewsBean overdueNotificationDto) {
        this.overdueNotificationDto = overdueNotificationDto;
    }

    public void setRectifyTaskDto(NewsBean rectifyTaskDto) {
        this.rectifyTaskDto = rectifyTaskDto;
    }


    /**
     * Groups a count with its entries, but total and items are set separately and nothing here
     * keeps total equal to items.size(): a bean can report a total of 5.0 while holding two items,
     * or hold a null list with a nonzero total.
     */
    public static class NewsBean {

        /**
         * Stored as a double, so a count of 3 comes back as 3.0; code that needs an int has to
         * cast or round it.
         */
        private double total;
        private List<ItemsBean> items;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, which is null until setItems is called; adding to or
         * clearing it changes this bean's contents.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper multi-type adapter ask
         * each entry for its view type through getItemType.
         */
        public static class ItemsBean implements MultiItemEntity {

            /**
             * All times are kept as raw strings; nothing here parses or compares them, so ordering
             * by createTime or checking startTime against endTime is left to callers.
             */
            private String createTime;
            private String description;
            private String endTime;
            /**
             * Two identifiers live side by side: id is a String and taskId a double, and nothing
             * here links their values.
             */
            private String id;
            private OwnerBean owner;
            private String startTime;
            private int status;
            /**
             * Held as a double, so concatenating a taskId of 42 into text yields "42.0" unless it
             * is first cast to an integer type.
             */
            private double taskId;
            private int taskType;
            private String taskTypeName;
            private String title;
            /**
             * type is the value getItemType reports, so it alone decides the adapter layout;
             * taskType and status play no part in that choice.
             */
            private int type;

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

            public OwnerBean getOwner() {
                return owner;
            }

            public void setOwner(OwnerBean owner) {
                this.owner = owner;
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

            public double getTaskId() {
                return taskId;
            }

            public void setTaskId(double taskId) {
                this.taskId = taskId;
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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
            /**
             * Returns type unchanged: an entry with type 2 is drawn with whatever layout the
             * adapter registered for 2, no matter what its taskType is.
             */
            @Override
            public int getItemType() {
                return type;
            }
            /**
             * Attached to an ItemsBean through owner, which stays null unless setOwner was called,
             * so display code must check it before reading name or avatar.
             */
            public static class OwnerBean {

                private String avatar;
                private String businessRoleName;
                /**
                 * departmentId is a double while id is a String, so the two cannot be compared or
                 * swapped without conversion.
                 */
                private double departmentId;
                private String departmentName;
                private String id;
                private String mobile;
                private String name;
                private String title;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getBusinessRoleName() {
                    return businessRoleName;
                }

                public void setBusinessRoleName(String businessRoleName) {
                    this.businessRoleName = businessRoleName;
                }

                public double getDepartmentId() {
                    return departmentId;
                }

                public void setDepartmentId(double departmentId) {
                    this.departmentId = departmentId;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public void setDepartmentName(String departmentName) {
                    this.departmentName = departmentName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
