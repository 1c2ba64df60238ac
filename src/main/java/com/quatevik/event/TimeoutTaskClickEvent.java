/*
 * Has no fields and only an empty constructor, so its type is the whole message.
 */
package com.quatevik.event;

/**
 * 当前选择任务类型
 */
public class TimeoutTaskClickEvent {

    public TimeoutTaskClickEvent (){
    }
}
