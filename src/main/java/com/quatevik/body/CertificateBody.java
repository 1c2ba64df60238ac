/*
 * Carries the data for one certificate record: the company, task, license and user ids, a status,
 * attached media and a FilterBean holding the record's dates. All values are strings or lists
 * stored exactly as set, with no parsing, defaults or validation, so every field is null until its
 * setter runs.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class CertificateBody {

    private String companyId;
    private String taskId;
    private String licenseId;
    /**
     * The dates live in this nested object rather than on the body, so a caller must create a
     * FilterBean and pass it to setFilters before any date can be carried.
     */
    private FilterBean filters;
    private String userId;
    private String status;
    /**
     * The list object passed in is kept as is, so later changes the caller makes to it show up
     * here too.
     */
    private List<MediaInfo> medias;

    public String getCompanyId() {
        return companyId;
    }

    public FilterBean getFilters() {
        return filters;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFilters(FilterBean filters) {
        this.filters = filters;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The begin, end and review dates are plain strings in whatever format the caller supplies,
     * and nothing checks that the end comes after the begin.
     */
    public static class FilterBean {

        private String validBeginDate;
        private String reviewDate;
        private String validEndDate;

        public String getReviewDate() {
            return reviewDate;
        }

        public String getValidBeginDate() {
            return validBeginDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setReviewDate(String reviewDate) {
            this.reviewDate = reviewDate;
        }

        public void setValidBeginDate(String validBeginDate) {
            this.validBeginDate = validBeginDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }
    }
}
