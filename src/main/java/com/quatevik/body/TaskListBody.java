/*
 * Holds a request for one page of a user's tasks within a company, with optional filters in a
 * FilterParamsBean.
 */
package com.quatevik.body;

public class TaskListBody {
    private String companyId;
    private FilterParamsBean filters;
    private String userId;
    /**
     * Starts at "1", so a new body asks for that page unless setNextPageToken replaces it.
     */
    private String nextPageToken="1";

    public String getCompanyId() {
        return companyId;
    }

    public FilterParamsBean getFilters() {
        return filters;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFilters(FilterParamsBean filters) {
        this.filters = filters;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
