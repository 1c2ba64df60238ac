/*
 * A mutable bean with four fields and plain accessors; any field not set stays null.
 */
package com.quatevik.body;

/**
 * Request body for logging in with the mobile number and a verification code.
 */
public class LoginByCodeBody {
    private String mobile;
    /**
     * Stored as given; nothing here checks its length or format.
     */
    private String verifyCode;
    private String deviceCode;
    /**
     * The field has this class's own FiltersBean type. A plain BindByCodeBody.FiltersBean can't be
     * assigned here, even though its fields are the same.
     */
    private FiltersBean filters;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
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
