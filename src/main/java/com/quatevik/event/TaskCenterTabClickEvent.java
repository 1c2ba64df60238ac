/*
 * Has no fields; receivers act on the type alone.
 */
package com.quatevik.event;

/**
 * 当前选择任务类型事件
 */
public class TaskCenterTabClickEvent {

    public TaskCenterTabClickEvent() {
    }

}
