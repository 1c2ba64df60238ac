/*
 * Holds one page of LawRuleBean results: the items, a total count and a token for the next page.
 * total defaults to 0 and the other two fields to null until set.
 */
package com.quatevik.db;

import java.util.List;

public class LawRuleListBean {
    private List<LawRuleBean> items;
    private String nextPageToken;
    private int total;

    public List<LawRuleBean> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<LawRuleBean> items) {
        this.items = items;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
