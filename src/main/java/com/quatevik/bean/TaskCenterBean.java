/*
 * Wraps a page of tasks: an outer totalNumber and a nested ItemsBeanX holding the list, its own
 * total and a string nextPageToken. The two totals are stored independently and nothing here
 * relates them, so callers must pick the one they need.
 */
package com.quatevik.bean;

import java.util.List;

public class TaskCenterBean {
    private ItemsBeanX items;
    private int totalNumber;

    public ItemsBeanX getItems() {
        return items;
    }

    public void setItems(ItemsBeanX items) {
        this.items = items;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Static nested, so it can be built without a TaskCenterBean; the token stays null until set.
     */
    public static class ItemsBeanX {
        private String nextPageToken;
        private int total;
        private List<ListTaskBean> items;

        public List<ListTaskBean> getItems() {
            return items;
        }

        public String getNextPageToken() {
            return nextPageToken;
        }

        public int getTotal() {
            return total;
        }

        public void setItems(List<ListTaskBean> items) {
            this.items = items;
        }

        public void setNextPageToken(String nextPageToken) {
            this.nextPageToken = nextPageToken;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }
}
