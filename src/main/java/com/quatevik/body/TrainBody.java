/*
 * Carries the record of one training session tied to a task: company and task ids, eduTrainId,
 * start and end times, peopleNumber, address, outlay, teacher, executeType and media. Each value
 * is a string or list stored exactly as set, with no parsing or checks.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaBean;

import java.util.List;

public class TrainBody {

    private String companyId;
    private String taskId;
    private String eduTrainId;
    /**
     * Start and end times are separate strings, and nothing checks their order.
     */
    private String startTime;
    private String endTime;
    /**
     * Kept as a string, as is outlay, so numbers must be formatted by the caller and are never
     * range-checked here.
     */
    private String peopleNumber;
    private String address;
    private String outlay;
    private String teacher;
    private String executeType;
    /**
     * Holds MediaBean items, unlike the other bodies here, which hold MediaInfo, so a media list
     * from one of those cannot be passed in directly.
     */
    private List<MediaBean> medias;

    public String getAddress() {
        return address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEduTrainId() {
        return eduTrainId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExecuteType() {
        return executeType;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public String getOutlay() {
        return outlay;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEduTrainId(String eduTrainId) {
        this.eduTrainId = eduTrainId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public void setOutlay(String outlay) {
        this.outlay = outlay;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
