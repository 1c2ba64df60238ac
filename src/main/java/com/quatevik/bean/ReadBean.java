/*
 * Holds one nullable list of string ids, which is set and read whole through the two accessors.
 */
package com.quatevik.bean;

import java.util.List;

/**
 * Ids of the messages to mark read or to delete.
 */
public class ReadBean {
    private List<String> id;

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }
}
