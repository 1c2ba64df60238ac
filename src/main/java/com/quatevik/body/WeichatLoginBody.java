/*
 * Holds the fields of a login request body: a device code, a user id and a nested group of device
 * and app details, each reached only through its getter and setter pair. Only the default
 * constructor exists, so every field starts as null and stays null until its setter is called;
 * nothing here checks or converts the values.
 */
package com.quatevik.body;

public class WeichatLoginBody {

    private String deviceCode;
    /**
     * Nested object rather than flat fields; it is null until setFilters is called, so a caller
     * reading getFilters().getBrand() must set it first or check for null.
     */
    private FiltersBean filters;
    private String uid;

    public String getDeviceCode() {
        return deviceCode;
    }

    public FiltersBean getFilters() {
        return filters;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setFilters(FiltersBean filters) {
        this.filters = filters;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Static nested class, so it can be created with new FiltersBean() without an outer
     * WeichatLoginBody instance; all eight properties are strings, including the SDK and version
     * numbers.
     */
    public static class FiltersBean {

        private String androidSdkVersion;
        private String appVersion;
        private String brand;
        private String model;
        private String os;
        private String osVersion;
        private String product;
        private String pushToken;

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
