/*
 * Stand-in for com.umeng.socialize.UMShareConfig, the U-Share settings (com.umeng.umsdk:share-core;
 * no registry here serves it). Only the "ask for authorisation again on each user-info request"
 * switch, settable as isNeedAuthOnGetUserInfo(true) or, from Kotlin, isNeedAuthOnGetUserInfo = true.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }

    public void setNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
