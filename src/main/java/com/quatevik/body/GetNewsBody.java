/*
 * Holds a request for a page of news for one user, with nextPageToken for paging and a nested
 * filter object. Neither filters nor nextPageToken has a default value here.
 */
package com.quatevik.body;

public class GetNewsBody {

    private String nextPageToken;
    private String userId;
    private GetNewsBodyBean filters;

    public GetNewsBodyBean getFilters() {
        return filters;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setFilters(GetNewsBodyBean filters) {
        this.filters = filters;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class GetNewsBodyBean {

        /**
         * Every new GetNewsBodyBean starts with "N" here and keeps it until setUnread changes it.
         */
        private String unread="N";

        public String getUnread() {
            return unread;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }
    }
}
