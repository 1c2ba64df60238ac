/*
 * Mutable data holder for one temporary task: its text, whether it repeats and how often, its
 * owner, its time span, and the remark and media attached when it is handled. Every field has a
 * plain getter and setter with no checks, so any field may be null or unset until it is filled in.
 * The owner is a nested OwnerBean that carries the owner's name and department name.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaBean;

import java.util.List;

/**
 * A temporary (free) task: what to do, who owns it, when, and the result remark and pictures.
 */
public class TempTaskHandleBean {
    private String id;
    private String title;
    private String description;
    /**
     * The frequency fields sit beside periodWork, but nothing here ties them to it, so they may be
     * set whatever periodWork says.
     */
    private boolean periodWork;
    private String frequencyId;
    private String frequencyName;
    private OwnerBean owner;
    /**
     * Start and end times are kept as strings; no format is imposed here.
     */
    private String startTime;
    private String endTime;
    private String remark;
    /**
     * The list is stored as given, so changes made through the list returned by getMedias show up
     * in this bean.
     */
    private List<MediaBean> medias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPeriodWork() {
        return periodWork;
    }

    public void setPeriodWork(boolean periodWork) {
        this.periodWork = periodWork;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    /**
     * Static nested, so an OwnerBean can be built on its own without a TempTaskHandleBean.
     */
    public static class OwnerBean {
        private String name;
        private String departmentName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
    }
}
