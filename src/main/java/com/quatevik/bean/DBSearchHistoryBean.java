/*
 * Holds one search-history record: the search text, a category id and the time of the search.
 * Extending LitePalSupport lets LitePal store each instance as a table row, with the three private
 * fields as its columns.
 */
package com.quatevik.bean;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

public class DBSearchHistoryBean extends LitePalSupport {
    private Date searchTime;

    private String searchName;

    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getSearchName() {
        return searchName;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }
}
