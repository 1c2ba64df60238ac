/*
 * Plain holder for values about a single record, with getters and setters that store each value
 * exactly as given. The boolean isRectify is reachable under two names: isIsRectify and isRectify
 * both read it, and setIsRectify and setRectify both write it, so code using either pair sees the
 * same state.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class TroubleCheckBody {
    private String beforeRectifySafetyPrecautions;
    private String dangerLevel;
    /**
     * endTime is a raw string; nothing here parses it or orders it against other times.
     */
    private String endTime;
    private String id;
    /**
     * Defaults to false until one of the two setters runs, so a false value gives no sign of
     * whether it was set or never touched.
     */
    private boolean isRectify;
    /**
     * Typed as List<Object>, so any element type is accepted and readers must cast each element;
     * the reference is kept as passed and is null by default.
     */
    private List<Object> medias;
    private String notRectfyDesc;
    /**
     * The rectify owner and the reviewer are each held as a separate id and name pair; nothing
     * keeps a name in step with its id.
     */
    private String rectifyOwnerId;
    private String rectifyOwnerName;
    private String remark;
    private String reviewerId;
    private String reviewerName;
    private String type;

    public String getBeforeRectifySafetyPrecautions() {
        return beforeRectifySafetyPrecautions;
    }

    public String getDangerLevel() {
        return dangerLevel;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public List<Object> getMedias() {
        return medias;
    }

    public String getNotRectfyDesc() {
        return notRectfyDesc;
    }

    public String getRectifyOwnerId() {
        return rectifyOwnerId;
    }

    public String getRectifyOwnerName() {
        return rectifyOwnerName;
    }

    public String getRemark() {
        return remark;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getType() {
        return type;
    }

    public boolean isIsRectify() {
        return isRectify;
    }

    public boolean isRectify() {
        return isRectify;
    }

    public void setBeforeRectifySafetyPrecautions(String beforeRectifySafetyPrecautions) {
        this.beforeRectifySafetyPrecautions = beforeRectifySafetyPrecautions;
    }

    public void setDangerLevel(String dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRectify(boolean rectify) {
        isRectify = rectify;
    }

    public void setMedias(List<Object> medias) {
        this.medias = medias;
    }

    public void setNotRectfyDesc(String notRectfyDesc) {
        this.notRectfyDesc = notRectfyDesc;
    }

    public void setRectify(boolean rectify) {
        isRectify = rectify;
    }

    public void setRectifyOwnerId(String rectifyOwnerId) {
        this.rectifyOwnerId = rectifyOwnerId;
    }

    public void setRectifyOwnerName(String rectifyOwnerName) {
        this.rectifyOwnerName = rectifyOwnerName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
