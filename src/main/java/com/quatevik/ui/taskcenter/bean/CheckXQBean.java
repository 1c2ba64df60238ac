/*
 * Holds the detail of one check task: creator, owner and responsible person, the object and plan
 * it belongs to, its times, status and overdue values, its media and log entries, and nested
 * records for a result, a linked risk manifest record, a source user, an owner and a list of check
 * items. The nested types are static and each is filled on its own, then attached to the outer
 * bean through its setter; nothing else links them. Accessors only store and return fields with no
 * checks, so unset object fields read null, numbers 0 and booleans false, except three fields
 * given starting values.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaInfo;

import java.util.List;

/**
 * description：检查详情
 */
public class CheckXQBean {

    /**
     * Fields here are kept with a getter and setter each; ids, times and level values are held as
     * text and never parsed inside this class.
     */
    private String companyId;
    private String controlLevel;
    private String controlLevelName;
    private String createBy;
    private String createName;
    /**
     * dangerLevel is public, so it can be read or written directly as well as through
     * getDangerLevel and setDangerLevel; both paths reach the same field.
     */
    public String dangerLevel;
    private int deleted;
    private String departmentId;
    private String departmentName;
    private String description;
    /**
     * startTime, endTime and finishTime are text; the class does not check that end follows start
     * or that a finish time is present for any status.
     */
    private String endTime;
    private String finishTime;
    private String frequencyId;
    private String frequencyName;
    private String id;
    /**
     * The element type comes from HiddenToubleReportBean's nested log type, so both beans share
     * one log shape; changing LogBean changes what this list holds.
     */
    private List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> logs;
    /**
     * normal is text rather than a boolean, and is separate from the per-item normal values inside
     * the result record.
     */
    private String normal;
    private String objectCategoryId;
    private String objectCategoryName;
    private String objectId;
    private String objectName;
    /**
     * outOfControl is text; nothing derives it from controlLevel or riskLevel.
     */
    private String outOfControl;
    /**
     * overdueStatus and isOverdue are two independent int fields; each has its own setter and
     * neither updates the other, so both must be set if both are read.
     */
    private int overdueStatus;
    private String ownerId;
    private String ownerName;
    private String planId;
    private String planName;
    /**
     * Null until setResult runs, so readers should check it before calling getItems on it.
     */
    private ResultBean result;
    /**
     * riskId is public like dangerLevel and type, and it is a separate value from the id inside
     * riskManifestRecord; nothing keeps them equal.
     */
    public String riskId;
    /**
     * riskLevel is an int while the nested risk record's level is text, so comparing them needs
     * one of them converted first.
     */
    private int riskLevel;
    private RiskManifestRecordBean riskManifestRecord;
    private String sourceId;
    private String sourceName;
    private SourceUserBean sourceUser;
    private String startTime;
    /**
     * status and taskType are double while taskTypeId is int; a value set as 2 reads back as 2.0,
     * so treating it as a whole number needs a cast, for example (int) getStatus() gives 2.
     */
    private double status;
    private double taskType;
    private int taskTypeId;
    private String taskTypeName;
    private String title;
    /**
     * type is public and text, distinct from the numeric taskType and taskTypeId.
     */
    public String type;
    private String userId;
    private String userName;
    /**
     * Elements are MediaInfo, a different type from the MediaBean list in CertificateBean, so the
     * two lists are not interchangeable.
     */
    private List<MediaInfo> medias;
    /**
     * owner holds the nested owner record while ownerId and ownerName are flat fields; they are
     * set separately and can disagree.
     */
    private OwnerBean owner;
    private String remark;
    /**
     * Starts as an empty string so a reader can show it without a null check when no setter ran;
     * setDerelictionDepartmentName can still store null.
     */
    private String derelictionDepartmentName = "";

    // 责任部门
    private String derelictionDepartmentId;
    /**
     * Unlike the two dereliction names, the id fields get no starting value and read null until
     * set.
     */
    private String derelictionUserId;
    // 责任人
    private String derelictionUserName = "";
    private int isOverdue;
    /**
     * Null until setCheckItemDtoList is called; an empty list and an unset list are different
     * states to a caller.
     */
    private List<CheckItemDtoListBean> checkItemDtoList;

    public List<CheckItemDtoListBean> getCheckItemDtoList() {
        return checkItemDtoList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getControlLevel() {
        return controlLevel;
    }

    public String getControlLevelName() {
        return controlLevelName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateName() {
        return createName;
    }

    public String getDangerLevel() {
        return dangerLevel;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDerelictionDepartmentId() {
        return derelictionDepartmentId;
    }

    public String getDerelictionDepartmentName() {
        return derelictionDepartmentName;
    }

    public String getDerelictionUserId() {
        return derelictionUserId;
    }

    public String getDerelictionUserName() {
        return derelictionUserName;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public String getId() {
        return id;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    public List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> getLogs() {
        return logs;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getNormal() {
        return normal;
    }

    public String getObjectCategoryId() {
        return objectCategoryId;
    }

    public String getObjectCategoryName() {
        return objectCategoryName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getOutOfControl() {
        return outOfControl;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getRemark() {
        return remark;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getRiskId() {
        return riskId;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public RiskManifestRecordBean getRiskManifestRecord() {
        return riskManifestRecord;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public SourceUserBean getSourceUser() {
        return sourceUser;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getStatus() {
        return status;
    }

    public double getTaskType() {
        return taskType;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The list is stored by reference, so calling setChecked on an item through a list the caller
     * still holds also changes what getCheckItemDtoList returns.
     */
    public void setCheckItemDtoList(List<CheckItemDtoListBean> checkItemDtoList) {
        this.checkItemDtoList = checkItemDtoList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setControlLevel(String controlLevel) {
        this.controlLevel = controlLevel;
    }

    public void setControlLevelName(String controlLevelName) {
        this.controlLevelName = controlLevelName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setDangerLevel(String dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDerelictionDepartmentId(String derelictionDepartmentId) {
        this.derelictionDepartmentId = derelictionDepartmentId;
    }

    public void setDerelictionDepartmentName(String derelictionDepartmentName) {
        this.derelictionDepartmentName = derelictionDepartmentName;
    }

    public void setDerelictionUserId(String derelictionUserId) {
        this.derelictionUserId = derelictionUserId;
    }

    public void setDerelictionUserName(String derelictionUserName) {
        this.derelictionUserName = derelictionUserName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setLogs(List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> logs) {
        this.logs = logs;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setObjectCategoryId(String objectCategoryId) {
        this.objectCategoryId = objectCategoryId;
    }

    public void setObjectCategoryName(String objectCategoryName) {
        this.objectCategoryName = objectCategoryName;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setOutOfControl(String outOfControl) {
        this.outOfControl = outOfControl;
    }

    public void setOverdueStatus(int overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setRiskId(String riskId) {
        this.riskId = riskId;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRiskManifestRecord(RiskManifestRecordBean riskManifestRecord) {
        this.riskManifestRecord = riskManifestRecord;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceUser(SourceUserBean sourceUser) {
        this.sourceUser = sourceUser;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the value as given; no range or whole-number check is made, so 1.5 is kept as 1.5.
     */
    public void setStatus(double status) {
        this.status = status;
    }

    public void setTaskType(double taskType) {
        this.taskType = taskType;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Each item starts with checked true, so every new item counts as checked until
     * setChecked(false) is called on it.
     */
    public static class CheckItemDtoListBean {
        private String content;
        private String expectedResult;
        private String id;
        /**
         * The starting value is applied at construction, so a freshly built item reads isChecked()
         * as true even if nothing ever sets it.
         */
        private boolean checked = true;

        public String getContent() {
            return content;
        }

        public String getExpectedResult() {
            return expectedResult;
        }

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpectedResult(String expectedResult) {
            this.expectedResult = expectedResult;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Result record nested in the check: an id, an int status, a time as text, a user record and a
     * list of item entries; its status is an int while the outer bean's status is a double.
     */
    public static class ResultBean {

        private String id;
        private int status;
        private String time;
        private UserBean user;
        /**
         * Each entry pairs an item's content and expected result with its normal and result text;
         * the list is held by reference.
         */
        private List<ItemsBean> items;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public UserBean getUser() {
            return user;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * User record inside the result; departmentId here is a long, whereas SourceUserBean and
         * OwnerBean store theirs as double.
         */
        public static class UserBean {

            private String avatar;
            private String businessRoleName;
            /**
             * Moving this id into one of the double fields widens it, and moving one back needs a
             * cast, for example (long) 12.0 gives 12.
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

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Per-item entry of the result; content, expectedResult and id have the same names as the
         * check item fields, while normal and result are extra text fields.
         */
        public static class ItemsBean {

            private String content;
            private String expectedResult;
            private String id;
            private String normal;
            private String result;

            public String getContent() {
                return content;
            }

            public String getExpectedResult() {
                return expectedResult;
            }

            public String getId() {
                return id;
            }

            public String getNormal() {
                return normal;
            }

            public String getResult() {
                return result;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setExpectedResult(String expectedResult) {
                this.expectedResult = expectedResult;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNormal(String normal) {
                this.normal = normal;
            }

            public void setResult(String result) {
                this.result = result;
            }
        }
    }

    /**
     * Risk manifest record linked through setRiskManifestRecord: a department record, an owner
     * record, a checklist and text fields for name, place, level and the control measures.
     */
    public static class RiskManifestRecordBean {

        private DepartmentBean department;
        private String emergencyDisposal;
        private String engineeringControl;
        private String id;
        private String individualProtection;
        private String level;
        private String managementMeasure;
        private String name;
        /**
         * Uses OwnerBeanX, a type separate from the outer OwnerBean; it has no department id or
         * name, so owner details only carry over between the two by copying field by field.
         */
        private OwnerBeanX owner;
        private String place;
        private String trainingEducation;
        /**
         * Checklist entries hold content, expected result and id but no checked flag, unlike
         * CheckItemDtoListBean.
         */
        private List<ChecklistBean> checklist;

        public DepartmentBean getDepartment() {
            return department;
        }

        public String getEmergencyDisposal() {
            return emergencyDisposal;
        }

        public String getEngineeringControl() {
            return engineeringControl;
        }

        public String getId() {
            return id;
        }

        public String getIndividualProtection() {
            return individualProtection;
        }

        public String getLevel() {
            return level;
        }

        public String getManagementMeasure() {
            return managementMeasure;
        }

        public String getName() {
            return name;
        }

        public OwnerBeanX getOwner() {
            return owner;
        }

        public String getPlace() {
            return place;
        }

        public String getTrainingEducation() {
            return trainingEducation;
        }

        public List<ChecklistBean> getChecklist() {
            return checklist;
        }

        public void setDepartment(DepartmentBean department) {
            this.department = department;
        }

        public void setEmergencyDisposal(String emergencyDisposal) {
            this.emergencyDisposal = emergencyDisposal;
        }

        public void setEngineeringControl(String engineeringControl) {
            this.engineeringControl = engineeringControl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndividualProtection(String individualProtection) {
            this.individualProtection = individualProtection;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setManagementMeasure(String managementMeasure) {
            this.managementMeasure = managementMeasure;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwner(OwnerBeanX owner) {
            this.owner = owner;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setTrainingEducation(String trainingEducation) {
            this.trainingEducation = trainingEducation;
        }

        public void setChecklist(List<ChecklistBean> checklist) {
            this.checklist = checklist;
        }

        /**
         * Department record of the risk record; its children and user lists are wildcard-typed, so
         * their elements read only as Object and only null can be added through these references.
         */
        public static class DepartmentBean {

            private String id;
            private String name;
            /**
             * A caller must cast each element to the type it expects; a wrong cast fails with
             * ClassCastException when the element is read.
             */
            private List<?> children;
            private List<?> user;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<?> getChildren() {
                return children;
            }

            public List<?> getUser() {
                return user;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setChildren(List<?> children) {
                this.children = children;
            }

            public void setUser(List<?> user) {
                this.user = user;
            }
        }

        /**
         * Person record for the risk record's owner, with avatar, role name, id, mobile, name and
         * title only.
         */
        public static class OwnerBeanX {

            private String avatar;
            private String businessRoleName;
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

            public void setId(String id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Checklist entry of the risk record, with the same three text fields as the start of
         * CheckItemDtoListBean but a distinct type.
         */
        public static class ChecklistBean {

            private String content;
            private String expectedResult;
            private String id;

            public String getContent() {
                return content;
            }

            public String getExpectedResult() {
                return expectedResult;
            }

            public String getId() {
                return id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setExpectedResult(String expectedResult) {
                this.expectedResult = expectedResult;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Source user record; same fields as OwnerBean, including a double departmentId, but a
     * distinct type, so one cannot be assigned to the other.
     */
    public static class SourceUserBean {

        private String avatar;
        private String businessRoleName;
        /**
         * A department id of 12 reads back as 12.0, so making an id string needs a cast first, for
         * example String.valueOf((long) 12.0) gives "12".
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

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public double getDepartmentId() {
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

        public void setDepartmentId(double departmentId) {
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

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Owner record attached through setOwner; field for field the same as SourceUserBean but a
     * separate class.
     */
    public static class OwnerBean {

        private String avatar;
        private String businessRoleName;
        /**
         * Same double storage as SourceUserBean, so the same cast is needed before using it as a
         * whole-number id.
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

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public double getDepartmentId() {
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

        public void setDepartmentId(double departmentId) {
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

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
