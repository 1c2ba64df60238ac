/*
 * A mutable bean with four fields and plain accessors; any field not set stays null.
 */
package com.quatevik.body;

/**
 * Request body for logging in with login name and (md5) password.
 */
public class LoginByPwdBody {
    private String loginName;
    /**
     * Stored unchanged, so any md5 step must happen before setPassword is called.
     */
    private String password;
    private String deviceCode;
    /**
     * The field has this class's own FiltersBean type. A plain BindByCodeBody.FiltersBean can't be
     * assigned here, even though its fields are the same.
     */
    private FiltersBean filters;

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

    /** The device details, the same set as BindByCodeBody sends. */
    public static class FiltersBean extends BindByCodeBody.FiltersBean {
    }
}
