/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA, the U-Share platform names
 * (com.umeng.umsdk:share-core; no registry here serves it). Only the platform the app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
