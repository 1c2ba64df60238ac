/*
 * A mutable bean with a getter and setter for each field; any field not set stays null. filters
 * carries the device details through the shared FiltersBean fields.
 */
package com.quatevik.body;

import com.library.bean.UshareOauthBean;

/**
 * Request body for binding a third-party account, by login name and password or to the logged-in user id.
 */
public class BindByPwdBody {
    private String loginName;
    /**
     * The password is stored exactly as given; this class does no hashing.
     */
    private String password;
    private String userId;
    private String deviceCode;
    /**
     * The field has this class's own FiltersBean type. A plain BindByCodeBody.FiltersBean can't be
     * assigned here, even though its fields are the same.
     */
    private FiltersBean filters;
    /**
     * This bean comes from the library as it is; this class only holds it.
     */
    private UshareOauthBean ushareOauth;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public FiltersBean getFilters() {
        return filters;
    }

    public void setFilters(FiltersBean filters) {
        this.filters = filters;
    }

    public UshareOauthBean getUshareOauth() {
        return ushareOauth;
    }

    public void setUshareOauth(UshareOauthBean ushareOauth) {
        this.ushareOauth = ushareOauth;
    }

    /** The device details, the same set as BindByCodeBody sends. */
    public static class FiltersBean extends BindByCodeBody.FiltersBean {
    }
}
