/*
 * Holds a list of ListTaskBean items with a total and a nextPageToken. Here the token is an int,
 * unlike the string token in TaskCenterBean.ItemsBeanX, so callers must handle each type
 * separately.
 */
package com.quatevik.bean;

import java.util.List;

public class RiskItemsBean {

    private int total;
    private int nextPageToken;
    private List<ListTaskBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListTaskBean> getItems() {
        return items;
    }

    public void setItems(List<ListTaskBean> items) {
        this.items = items;
    }

    public int getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(int nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

}
