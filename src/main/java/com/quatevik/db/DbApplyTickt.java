/*
 * Stores one record through LitePal: extending LitePalSupport gives each instance save, update and
 * delete methods, and LitePal maps the private fields to table columns. The fields hold status,
 * time, category, description, image info, a temporary id, a type, a user id and a raw request
 * string; none are validated or derived here.
 */
package com.quatevik.db;

import org.litepal.crud.LitePalSupport;

public class DbApplyTickt extends LitePalSupport {
    private String applyStatus;
    private String applyTime;
    private int categoryCode;
    private String categoryName;
    private String desc;
    /**
     * Kept as a single String column rather than a list, so any structure inside it must be
     * encoded and decoded by callers.
     */
    private String mImageInfos;

    public String getmImageInfos() {
        return mImageInfos;
    }

    public void setmImageInfos(String mImageInfos) {
        this.mImageInfos = mImageInfos;
    }

    private int procStatus;

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }

    /**
     * A long, unlike the int codes, and 0 until setTempId is called; it is its own field, apart
     * from the row id LitePal keeps.
     */
    private long tempId;
    private String tickType;
    private String userId;
    /**
     * Stored as plain text; this class neither parses nor checks it.
     */
    private String requestJson;

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getProcStatus() {
        return procStatus;
    }

    public void setProcStatus(int procStatus) {
        this.procStatus = procStatus;
    }

    public String getTickType() {
        return tickType;
    }

    public void setTickType(String tickType) {
        this.tickType = tickType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
