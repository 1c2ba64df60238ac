/*
 * Holds one device check record as private fields reached only through getters and setters, with
 * no validation, derivation or logic between them. Each value is stored as passed and returned
 * unchanged. The media list is kept by reference, not copied. Until a setter runs, the String and
 * List fields read as null and the numeric fields read as 0, so callers must handle both.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaBean;

import java.util.List;

public class DeviceCheckBean  {

    private String categoryId;
    private String categoryName;
    private String departmentName;
    private String facilityCode;
    private String facilityName;
    private String facilityPlace;
    private String facilitymodel;
    private String id;
    /**
     * managerId and ownerId are primitive longs, so an unset id reads as 0, not null. A real id of
     * 0 looks the same as a missing one.
     */
    private long managerId;
    private String managerName;
    private String name;
    private long ownerId;
    /**
     * reviewdate, testingDate and useDate are kept as raw strings. Nothing here parses them or
     * checks their format or order, so any text, including an empty string, is accepted.
     */
    private String reviewdate;
    /**
     * The status code is a primitive int that defaults to 0. An unset status is indistinguishable
     * from an explicit 0.
     */
    private int status;
    private long taskId;
    private String testingDate;
    private String testingInstitution;
    private String useDate;
    /**
     * Holds whatever list setMedias last received, or null if it was never called. No empty list
     * is put in its place.
     */
    private List<MediaBean> medias;


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getFacilityCode() {
        return facilityCode;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFacilityPlace() {
        return facilityPlace;
    }

    public String getFacilitymodel() {
        return facilitymodel;
    }

    public String getId() {
        return id;
    }

    public long getManagerId() {
        return managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getName() {
        return name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getReviewdate() {
        return reviewdate;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTestingDate() {
        return testingDate;
    }

    public String getTestingInstitution() {
        return testingInstitution;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFacilityCode(String facilityCode) {
        this.facilityCode = facilityCode;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setFacilityPlace(String facilityPlace) {
        this.facilityPlace = facilityPlace;
    }

    public void setFacilitymodel(String facilitymodel) {
        this.facilitymodel = facilitymodel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManagerId(long managerId) {
        this.managerId = managerId;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setReviewdate(String reviewdate) {
        this.reviewdate = reviewdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes an int, which is widened into the long field. Ids above Integer.MAX_VALUE cannot be
     * stored through this setter, even though getTaskId returns a long. For example, setTaskId(42)
     * stores 42L.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTestingDate(String testingDate) {
        this.testingDate = testingDate;
    }

    public void setTestingInstitution(String testingInstitution) {
        this.testingInstitution = testingInstitution;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    /**
     * Returns the stored list object itself. Adding or removing elements through the result
     * changes this bean's state too.
     */
    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }
}
