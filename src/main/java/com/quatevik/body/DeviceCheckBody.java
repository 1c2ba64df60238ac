/*
 * Carries the result of checking one facility for a task: company, task and facility ids, testing
 * and review dates, the testing institution, a status and attached media. Every value is stored as
 * given, with no conversion or checks, and each starts as null.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class DeviceCheckBody {

    private String companyId;
    private String taskId;
    private String facilityId;
    /**
     * The date is kept as a string in the caller's format.
     */
    private String testingDate;
    /**
     * Spelled with a lower-case d, and its getter and setter keep that spelling, so callers must
     * use getReviewdate and setReviewdate rather than a camel-case form.
     */
    private String reviewdate;
    private String status;
    private String testingInstitution;
    private List<MediaInfo> medias;

    public String getCompanyId() {
        return companyId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getReviewdate() {
        return reviewdate;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTestingDate() {
        return testingDate;
    }

    public String getTestingInstitution() {
        return testingInstitution;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setReviewdate(String reviewdate) {
        this.reviewdate = reviewdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTestingDate(String testingDate) {
        this.testingDate = testingDate;
    }

    public void setTestingInstitution(String testingInstitution) {
        this.testingInstitution = testingInstitution;
    }
}
