/*
 * Carries a department id and name as public fields, null until assigned.
 */
package com.quatevik.event;

/**
 * 选择部门事件
 */
public class DepartmentCheckedEvent {

    public String id;
    public String name;

    public DepartmentCheckedEvent() {
    }
}
