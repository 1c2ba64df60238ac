/*
 * Mutable data holder for one training task: its name and type name, owner, trainees, status code,
 * time span, place, head count, teacher, description, outlay and attached media. Each field has a
 * plain getter and setter that stores the value unchecked, so fields stay null, or 0 for the ints,
 * until set.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaBean;

import java.util.List;

/**
 * An education/training task.
 */
public class TrainTaskBean {
    private String id;
    private String trainingName;
    private String trainingTypeName;
    private String ownerName;
    /**
     * Trainees is a single string, not a list, so any splitting into people is left to whoever
     * reads it.
     */
    private String trainees;
    /**
     * Status is a bare int code; no values for it are defined here.
     */
    private int status;
    private String startTime;
    private String endTime;
    private String address;
    private int peopleNumber;
    private String teacher;
    private String description;
    /**
     * Outlay is kept as text, not a number, so no arithmetic or range check happens here.
     */
    private String outlay;
    /**
     * Stored as passed in, so the caller's list and this bean share the same object.
     */
    private List<MediaBean> medias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public void setTrainingName(String trainingName) {
        this.trainingName = trainingName;
    }

    public String getTrainingTypeName() {
        return trainingTypeName;
    }

    public void setTrainingTypeName(String trainingTypeName) {
        this.trainingTypeName = trainingTypeName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTrainees() {
        return trainees;
    }

    public void setTrainees(String trainees) {
        this.trainees = trainees;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOutlay() {
        return outlay;
    }

    public void setOutlay(String outlay) {
        this.outlay = outlay;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }
}
