/*
 * Models one hidden-trouble report as a tree of plain data holders. The top-level record carries
 * times, status codes, a flag and two media lists. It points to five person records and one
 * rectification record. The rectification record holds a list of log entries, and each entry
 * refers to a source and a target person plus its own media list. No method computes or checks
 * anything: getters return their field and setters overwrite it. Nested objects and lists are
 * therefore shared by reference with whoever set or read them. Unset fields read as null, 0 or
 * false.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaBean;

import java.util.List;

public class HiddenToubleReportBean {
    /**
     * createUser, dispatchUser, owner, rectifyUser and revieweUser each have their own nested
     * type. All five types declare the same nine String fields, but they are distinct classes, so
     * one cannot be assigned to another without copying field by field.
     */
    private CreateUserBean createUser;
    /**
     * delayReason and delayTime are independent strings. Nothing ties one to the other, and
     * delayTime is not parsed or compared with startTime or endTime.
     */
    private String delayReason;
    private String delayTime;
    private String description;
    /**
     * All time values in this class are plain strings. No parsing, format check or ordering
     * between dispatchTime, receiveTime, startTime, endTime, rectifyFinishTime and revieweTime
     * happens here.
     */
    private String dispatchTime;
    private DispatchUserBean dispatchUser;
    private String endTime;
    private String id;
    /**
     * Primitive boolean that starts as false. notRectfyDesc is a separate field; nothing requires
     * it to be set when this flag is true, or empty when it is false.
     */
    private boolean notRectfy;
    private String notRectfyDesc;
    /**
     * overdueStatus, receiveStatus and status are primitive ints defaulting to 0. An unset value
     * cannot be told apart from an explicit 0.
     */
    private int overdueStatus;
    private OwnerBean owner;
    private int receiveStatus;
    private String receiveTime;
    private String rectifyFinishTime;
    /**
     * rectifyMedia and reportMedia are two separate lists of the same element type. Each stays
     * null until its own setter runs, and setting one never touches the other.
     */
    private List<MediaBean> rectifyMedia;
    private RectifyUserBean rectifyUser;
    private List<MediaBean> reportMedia;
    private String revieweTime;
    private RevieweUserBean revieweUser;
    private String startTime;
    private int status;
    /**
     * Holds the rectification detail, or null if never set. Chained reads such as
     * getTaskRectifyDto().getTaskRectifyLogDto() therefore need a null check at each level to
     * avoid a NullPointerException.
     */
    private TaskRectifyDtoBean taskRectifyDto;
    /**
     * taskType and taskTypeName are stored independently. No mapping between the code and the name
     * exists here, so they can disagree.
     */
    private int taskType;
    private String taskTypeName;
    private String title;

    public CreateUserBean getCreateUser() {
        return createUser;
    }

    public String getDelayReason() {
        return delayReason;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public DispatchUserBean getDispatchUser() {
        return dispatchUser;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNotRectfyDesc() {
        return notRectfyDesc;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getRectifyFinishTime() {
        return rectifyFinishTime;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it show up in this
     * report.
     */
    public List<MediaBean> getRectifyMedia() {
        return rectifyMedia;
    }

    public RectifyUserBean getRectifyUser() {
        return rectifyUser;
    }

    public List<MediaBean> getReportMedia() {
        return reportMedia;
    }

    public String getRevieweTime() {
        return revieweTime;
    }

    public RevieweUserBean getRevieweUser() {
        return revieweUser;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public TaskRectifyDtoBean getTaskRectifyDto() {
        return taskRectifyDto;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Uses the is prefix that JavaBeans applies to boolean properties, so the property name is
     * notRectfy and it pairs with setNotRectfy.
     */
    public boolean isNotRectfy() {
        return notRectfy;
    }

    public void setCreateUser(CreateUserBean createUser) {
        this.createUser = createUser;
    }

    public void setDelayReason(String delayReason) {
        this.delayReason = delayReason;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDispatchUser(DispatchUserBean dispatchUser) {
        this.dispatchUser = dispatchUser;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotRectfy(boolean notRectfy) {
        this.notRectfy = notRectfy;
    }

    public void setNotRectfyDesc(String notRectfyDesc) {
        this.notRectfyDesc = notRectfyDesc;
    }

    public void setOverdueStatus(int overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRectifyFinishTime(String rectifyFinishTime) {
        this.rectifyFinishTime = rectifyFinishTime;
    }

    /**
     * Stores the caller's list object. Later changes the caller makes to that list are visible
     * through getRectifyMedia.
     */
    public void setRectifyMedia(List<MediaBean> rectifyMedia) {
        this.rectifyMedia = rectifyMedia;
    }

    public void setRectifyUser(RectifyUserBean rectifyUser) {
        this.rectifyUser = rectifyUser;
    }

    public void setReportMedia(List<MediaBean> reportMedia) {
        this.reportMedia = reportMedia;
    }

    public void setRevieweTime(String revieweTime) {
        this.revieweTime = revieweTime;
    }

    public void setRevieweUser(RevieweUserBean revieweUser) {
        this.revieweUser = revieweUser;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the whole nested object. Fields of the previous TaskRectifyDtoBean are not merged
     * into the new one.
     */
    public void setTaskRectifyDto(TaskRectifyDtoBean taskRectifyDto) {
        this.taskRectifyDto = taskRectifyDto;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Person record for the report creator. Like the other four person types in this file, it
     * holds nine String fields with no behaviour. Its departmentId is a String, unlike the long
     * departmentId in SourceUserBean.
     */
    public static class CreateUserBean {
        private String avatar;
        private String businessRoleName;
        private String departmentId;
        private String departmentName;
        private String id;
        private String mobile;
        private String name;
        /**
         * professionalTitle and title are two separate fields. Setting one never fills in the
         * other.
         */
        private String professionalTitle;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Person record for the dispatch user, with the same field set as CreateUserBean. It is a
     * separate type, so code that formats one person type cannot take this one without an overload
     * or a copy.
     */
    public static class DispatchUserBean {
        private String avatar;
        private String businessRoleName;
        private String departmentId;
        private String departmentName;
        private String id;
        private String mobile;
        private String name;
        private String professionalTitle;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the mobile string exactly as stored. No formatting or validation is applied.
         */
        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Person record for the owner, with the same nine String fields as the other person types.
     * Every field is null until its setter runs.
     */
    public static class OwnerBean {
        private String avatar;
        private String businessRoleName;
        private String departmentId;
        private String departmentName;
        private String id;
        private String mobile;
        private String name;
        private String professionalTitle;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Person record for the rectifying user. It has the same fields as the other person types but
     * is its own class.
     */
    public static class RectifyUserBean {
        private String avatar;
        private String businessRoleName;
        private String departmentId;
        private String departmentName;
        private String id;
        private String mobile;
        private String name;
        private String professionalTitle;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Person record for the reviewing user, laid out like the other person types. Its departmentId
     * stays a String, so comparing it with the long departmentId of SourceUserBean needs a
     * conversion.
     */
    public static class RevieweUserBean {
        private String avatar;
        private String businessRoleName;
        private String departmentId;
        private String departmentName;
        private String id;
        private String mobile;
        private String name;
        private String professionalTitle;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Rectification detail attached to the report. Apart from the int reviewResult and the log
     * list, it holds only Strings. Danger level, source and type are kept as text rather than
     * codes, and nothing here validates them.
     */
    public static class TaskRectifyDtoBean {
        private String abnormalContent;
        private String beforeRectifySafetyPrecautions;
        private String companyId;
        private String createTime;
        private String dangerLevel;
        private String dangerSource;
        private String dangerType;
        private String departmentName;
        private String id;
        private String rectifyInto;
        private String rectifyType;
        private String resultId;
        /**
         * The only primitive field in this class, so it reads as 0 when unset while every other
         * field reads as null.
         */
        private int reviewResult;
        private String riskId;
        private String riskName;
        /**
         * This taskId is a String, unlike the long taskId in DeviceCheckBean. Values from the two
         * classes cannot be compared directly without a conversion.
         */
        private String taskId;
        private String taskName;
        /**
         * Ordered list of LogBean entries, kept in whatever order the setter received. Nothing
         * sorts it by time, and it stays null rather than empty when never set.
         */
        private List<LogBean> taskRectifyLogDto;
        private String treatmentMeasures;
        private String type;
        private String typeName;
        private String updateTime;

        public String getAbnormalContent() {
            return abnormalContent;
        }

        public String getBeforeRectifySafetyPrecautions() {
            return beforeRectifySafetyPrecautions;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDangerLevel() {
            return dangerLevel;
        }

        public String getDangerSource() {
            return dangerSource;
        }

        public String getDangerType() {
            return dangerType;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getRectifyInto() {
            return rectifyInto;
        }

        public String getRectifyType() {
            return rectifyType;
        }

        public String getResultId() {
            return resultId;
        }

        /**
         * Returns 0 when setReviewResult was never called.
         */
        public int getReviewResult() {
            return reviewResult;
        }

        public String getRiskId() {
            return riskId;
        }

        public String getRiskName() {
            return riskName;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        /**
         * Returns the stored list itself or null. Callers iterating it must check for null first.
         */
        public List<LogBean> getTaskRectifyLogDto() {
            return taskRectifyLogDto;
        }

        public String getTreatmentMeasures() {
            return treatmentMeasures;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAbnormalContent(String abnormalContent) {
            this.abnormalContent = abnormalContent;
        }

        public void setBeforeRectifySafetyPrecautions(String beforeRectifySafetyPrecautions) {
            this.beforeRectifySafetyPrecautions = beforeRectifySafetyPrecautions;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDangerLevel(String dangerLevel) {
            this.dangerLevel = dangerLevel;
        }

        public void setDangerSource(String dangerSource) {
            this.dangerSource = dangerSource;
        }

        public void setDangerType(String dangerType) {
            this.dangerType = dangerType;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRectifyInto(String rectifyInto) {
            this.rectifyInto = rectifyInto;
        }

        public void setRectifyType(String rectifyType) {
            this.rectifyType = rectifyType;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public void setReviewResult(int reviewResult) {
            this.reviewResult = reviewResult;
        }

        public void setRiskId(String riskId) {
            this.riskId = riskId;
        }

        public void setRiskName(String riskName) {
            this.riskName = riskName;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskRectifyLogDto(List<LogBean> taskRectifyLogDto) {
            this.taskRectifyLogDto = taskRectifyLogDto;
        }

        public void setTreatmentMeasures(String treatmentMeasures) {
            this.treatmentMeasures = treatmentMeasures;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One entry in the rectification log. It records an int action and status, a free-text
         * remark, a time string, a source and a target person, and its own media list.
         */
        public static class LogBean {
            /**
             * action and status are primitive ints defaulting to 0. Their meanings are not defined
             * anywhere in this class.
             */
            private int action;
            private String id;
            /**
             * Uses MedioInfoBean elements rather than the MediaBean used by the report's own media
             * lists. Media from log entries and from the report are different types and are not
             * interchangeable.
             */
            private List<MedioInfoBean> mediaDtoList;
            private String remark;
            private SourceUserBean sourceUser;
            private int status;
            /**
             * targetUser reuses the SourceUserBean type, so both ends of a log entry share one
             * person layout.
             */
            private SourceUserBean targetUser;
            private String time;

            public int getAction() {
                return action;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the stored list reference, so changes through it alter this log entry.
             */
            public List<MedioInfoBean> getMediaDtoList() {
                return mediaDtoList;
            }

            public String getRemark() {
                return remark;
            }

            public SourceUserBean getSourceUser() {
                return sourceUser;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Returns an object of the same type as getSourceUser, so callers cannot tell source
             * from target by type and must pick the getter.
             */
            public SourceUserBean getTargetUser() {
                return targetUser;
            }

            public String getTime() {
                return time;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMediaDtoList(List<MedioInfoBean> mediaDtoList) {
                this.mediaDtoList = mediaDtoList;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSourceUser(SourceUserBean sourceUser) {
                this.sourceUser = sourceUser;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTargetUser(SourceUserBean targetUser) {
                this.targetUser = targetUser;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Person record used inside log entries. It has eight fields, one fewer than the other
             * person types, because it has no professionalTitle. Its departmentId is a long, so
             * copying from a String departmentId needs a numeric conversion such as
             * Long.parseLong, which throws NumberFormatException on empty or non-numeric text.
             */
            public static class SourceUserBean {
                private String avatar;
                private String businessRoleName;
                /**
                 * A primitive long that reads as 0 when unset, unlike the String departmentId
                 * fields elsewhere, which read as null.
                 */
                private long departmentId;
                private String departmentName;
                private String id;
                private String mobile;
                private String name;
                private String title;

                public String getAvatar() {
                    return avatar;
                }

                public String getBusinessRoleName() {
                    return businessRoleName;
                }

                public long getDepartmentId() {
                    return departmentId;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public String getId() {
                    return id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setBusinessRoleName(String businessRoleName) {
                    this.businessRoleName = businessRoleName;
                }

                /**
                 * Takes a long, matching the field. A departmentId String from another person type
                 * must be converted before it is passed here.
                 */
                public void setDepartmentId(long departmentId) {
                    this.departmentId = departmentId;
                }

                public void setDepartmentName(String departmentName) {
                    this.departmentName = departmentName;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * title is the only job-title field this type holds, since it lacks the
                 * professionalTitle kept by the other person types.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
