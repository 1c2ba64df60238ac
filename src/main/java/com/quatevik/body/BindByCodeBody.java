/*
 * Holds the fields sent together for binding by verification code: the code, a mobile number, a
 * device code, a nested device description in FiltersBean and a UshareOauthBean. Every field is a
 * plain property with a getter and setter. Each starts as null and is stored as given without
 * checks, so callers must fill every field they need before use.
 */
package com.quatevik.body;

import com.library.bean.UshareOauthBean;

public class BindByCodeBody {

    private String verifyCode;
    private String mobile;
    private String deviceCode;
    /**
     * Nested device details, which stay null unless setFilters is called, so readers of getFilters
     * must handle null.
     */
    private FiltersBean filters;
    private UshareOauthBean ushareOauth;
    public String getDeviceCode() {
        return deviceCode;
    }

    public FiltersBean getFilters() {
        return filters;
    }

    public String getMobile() {
        return mobile;
    }

    public UshareOauthBean getUshareOauth() {
        return ushareOauth;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setFilters(FiltersBean filters) {
        this.filters = filters;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUshareOauth(UshareOauthBean ushareOauth) {
        this.ushareOauth = ushareOauth;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * The device description is kept only as strings, including androidSdkVersion, so a number
     * such as an SDK level must be turned into text by the caller before it is set.
     */
    public static class FiltersBean {

        private String androidSdkVersion;
        private String product;
        private String osVersion;
        private String brand;
        private String model;
        private String appVersion;
        /**
         * Stored alongside the device fields and, like them, neither checked nor trimmed.
         */
        private String pushToken;
        private String os;

        public String getAndroidSdkVersion() {
            return androidSdkVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getOs() {
            return os;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getProduct() {
            return product;
        }

        public String getPushToken() {
            return pushToken;
        }

        public void setAndroidSdkVersion(String androidSdkVersion) {
            this.androidSdkVersion = androidSdkVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }
    }
}
