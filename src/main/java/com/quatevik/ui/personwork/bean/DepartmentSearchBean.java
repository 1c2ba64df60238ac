/*
 * Holds the list of staff returned by a search. items stays null until it is set, so callers check
 * it before use.
 */
package com.quatevik.ui.personwork.bean;

import com.quatevik.bean.Staff;

import java.util.List;

/**
 * A page of staff found by a department or name search.
 */
public class DepartmentSearchBean {
    private List<Staff> items;

    public List<Staff> getItems() {
        return items;
    }

    public void setItems(List<Staff> items) {
        this.items = items;
    }
}
