/*
 * Holds a batch of ListTaskBean items with a total count; total is stored on its own and is not
 * derived from the list size.
 */
package com.quatevik.bean;

import java.util.List;

public class ItemsBeanXX {
    private List<ListTaskBean> items;
    private int total;

    public List<ListTaskBean> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<ListTaskBean> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
