/*
 * Carries eight string values for one certificate record: certDn, certSn, bufP7, buf and issuerDn,
 * plus order and user details. It has no logic: each getter returns its field, each setter stores
 * its argument as given, and any field not set stays null.
 */
package com.quatevik.bean;

/**
 * Nothing here checks a value's format or ties one field to another; keeping them consistent rests
 * with the code that fills the object.
 */
public class GetCertBean {
    private String certDn;
    private String certSn;
    private String bufP7;
    private String buf;
    private String orderNumber;
    private String userName;
    private String issuerDn;
    private String userEmail;

    public String getCertDn() {
        return certDn;
    }

    public String getCertSn() {
        return certSn;
    }

    public String getBufP7() {
        return bufP7;
    }

    public String getBuf() {
        return buf;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getIssuerDn() {
        return issuerDn;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setCertDn(String certDn) {
        this.certDn = certDn;
    }

    public void setCertSn(String certSn) {
        this.certSn = certSn;
    }

    public void setBufP7(String bufP7) {
        this.bufP7 = bufP7;
    }

    public void setBuf(String buf) {
        this.buf = buf;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIssuerDn(String issuerDn) {
        this.issuerDn = issuerDn;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
