/*
 * Holds one certificate record: a task-level part (id, title, description, task type code and
 * name, a media list) and one nested license record with the license's dates, issuer, number,
 * holder, category and status. Every accessor plainly gets or sets one field with no validation or
 * conversion, so reads return exactly what a caller stored. Object fields start as null and int
 * fields as 0 until a setter runs, so a reader must handle a certificate whose license record or
 * media list was never filled.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaBean;

import java.util.List;

/**
 * description：证书详情
 */
public class CertificateBean {

    private String description;
    private String id;
    /**
     * Null until setLicenseDto is called, so code that reads license details must check it before
     * dereferencing.
     */
    private LicenseDtoBean licenseDto;
    /**
     * taskType is an int code and taskTypeName carries its text; nothing ties the two together, so
     * setting one leaves the other unchanged.
     */
    private int taskType;
    private String taskTypeName;
    private String title;
    /**
     * The list is kept by reference: getMedias returns the same object passed to setMedias, so
     * changes made through either side are seen by the other.
     */
    private List<MediaBean> medias;


    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public LicenseDtoBean getLicenseDto() {
        return licenseDto;
    }

    public List<MediaBean> getMedias() {
        return medias;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicenseDto(LicenseDtoBean licenseDto) {
        this.licenseDto = licenseDto;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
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
     * Static nested type, so it can be created and filled without a CertificateBean; it reaches
     * the outer bean only through setLicenseDto.
     */
    public static class LicenseDtoBean {

        /**
         * Every date here is kept as text exactly as supplied; nothing parses or orders them, so
         * checking that validBeginDate precedes validEndDate needs parsing by the caller.
         */
        private String actualDate;
        private String categoryId;
        private String categoryName;
        private String gender;
        private String id;
        private String issueDate;
        private String issuedBy;
        private String licNum;
        private String operationId;
        private String operationName;
        private String reviewDate;
        /**
         * status and typeId are int and read 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int status;
        private int typeId;
        private String typeName;
        private String userId;
        private String userName;
        /**
         * valid is text, not a boolean, and is not derived from validBeginDate or validEndDate;
         * each is set on its own.
         */
        private String valid;
        private String validBeginDate;
        private String validEndDate;

        public String getActualDate() {
            return actualDate;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getIssuedBy() {
            return issuedBy;
        }

        public String getLicNum() {
            return licNum;
        }

        public String getOperationId() {
            return operationId;
        }

        public String getOperationName() {
            return operationName;
        }

        public String getReviewDate() {
            return reviewDate;
        }

        public int getStatus() {
            return status;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getValid() {
            return valid;
        }

        public String getValidBeginDate() {
            return validBeginDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setActualDate(String actualDate) {
            this.actualDate = actualDate;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public void setIssuedBy(String issuedBy) {
            this.issuedBy = issuedBy;
        }

        public void setLicNum(String licNum) {
            this.licNum = licNum;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public void setReviewDate(String reviewDate) {
            this.reviewDate = reviewDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public void setValidBeginDate(String validBeginDate) {
            this.validBeginDate = validBeginDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }
    }

}
