/*
 * Pairs a task id with a new status; the status starts at -1 rather than the int default of 0, so
 * -1 marks a status that was never set.
 */
package com.quatevik.event;

public class TaskStateChangedEvent {
    private int newStatus = -1;

    private String taskID;

    public int getNewStatus() {
        return newStatus;
    }


    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
