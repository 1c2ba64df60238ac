/*
 * Plain holder of a list of licence entries. Each entry implements MultiItemEntity, so a
 * multi-type list adapter can read getItemType to pick a layout. Each entry is also Serializable,
 * so it can travel in an Intent or Bundle, while the outer holder is not. Every field is a mutable
 * property with a plain getter and setter, with no checks or conversions.
 */
package com.quatevik.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's licences and certificates (我的证件).
 */
public class MyCardBean {
    /**
     * Null until set, and the getter returns it as is.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One licence; itemType picks the card layout, typeId the kind (1 特种作业证, 2 安全证, else CA).
     */
    public static class ItemsBean implements MultiItemEntity, Serializable {
        /**
         * The id fields, like every String here, have no default and stay null until set.
         */
        private String id;
        /**
         * Returned by getItemType for MultiItemEntity; it is 0 unless set and independent of
         * typeId.
         */
        private int itemType;
        private int typeId;
        private String typeName;
        private String licNum;
        private String userId;
        private String userName;
        private String gender;
        private String departmentId;
        private String departmentName;
        private String categoryId;
        private String categoryName;
        private String operationId;
        private String operationName;
        private String issuedBy;
        /**
         * Dates, validity and review state are kept as the strings they arrive as; nothing here
         * parses or checks them.
         */
        private String issueDate;
        private String reviewDate;
        private String validBeginDate;
        private String validEndDate;
        private String valid;
        private String isReview;
        /**
         * check and open start false and change only through their setters; nothing here ties them
         * to the other fields.
         */
        private boolean check;
        private boolean open;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getLicNum() {
            return licNum;
        }

        public void setLicNum(String licNum) {
            this.licNum = licNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getIssuedBy() {
            return issuedBy;
        }

        public void setIssuedBy(String issuedBy) {
            this.issuedBy = issuedBy;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public String getReviewDate() {
            return reviewDate;
        }

        public void setReviewDate(String reviewDate) {
            this.reviewDate = reviewDate;
        }

        public String getValidBeginDate() {
            return validBeginDate;
        }

        public void setValidBeginDate(String validBeginDate) {
            this.validBeginDate = validBeginDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getIsReview() {
            return isReview;
        }

        public void setIsReview(String isReview) {
            this.isReview = isReview;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
