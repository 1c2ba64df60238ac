/*
 * Carries the handling of one task by a user: the company and task ids, a remark and attached
 * media. All fields start as null and are stored as given, with no checks.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class TempTaskHandleBody {

    private String companyId;
    private String taskId;
    private String remark;
    private String userId;
    /**
     * Holds the caller's own list object, so changes the caller makes to it later appear here too.
     */
    private List<MediaInfo> medias;

    public String getCompanyId() {
        return companyId;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getRemark() {
        return remark;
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

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
