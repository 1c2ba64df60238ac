/*
 * Plain holder for twelve values: eleven strings and a MediaInfo list, each exposed through a
 * getter and setter that pass the reference straight through with no checks. Every field starts
 * null, so a body built field by field carries null for anything not set.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class ZhengGaiBody {

    private String companyId;
    private String inspectionOwnerId;
    /**
     * isSave and status are strings, not boolean or numeric types, so any value the caller
     * supplies is stored as text without conversion.
     */
    private String isSave;
    /**
     * Keeps the list reference given to setMedias rather than a copy; getMedias returns that same
     * list, or null if none was set.
     */
    private List<MediaInfo> medias;
    private String ownerId;
    /**
     * reasonRejection and treatmentMeasures are free text; no length or emptiness rule is enforced
     * here.
     */
    private String reasonRejection;
    private String rectifyInto;
    private String reviewResult;
    private String status;
    private String taskId;
    private String treatmentMeasures;
    private String userId;

    public String getCompanyId() {
        return companyId;
    }

    public String getInspectionOwnerId() {
        return inspectionOwnerId;
    }

    public String getIsSave() {
        return isSave;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getReasonRejection() {
        return reasonRejection;
    }

    public String getRectifyInto() {
        return rectifyInto;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTreatmentMeasures() {
        return treatmentMeasures;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setInspectionOwnerId(String inspectionOwnerId) {
        this.inspectionOwnerId = inspectionOwnerId;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setReasonRejection(String reasonRejection) {
        this.reasonRejection = reasonRejection;
    }

    public void setRectifyInto(String rectifyInto) {
        this.rectifyInto = rectifyInto;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTreatmentMeasures(String treatmentMeasures) {
        this.treatmentMeasures = treatmentMeasures;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
