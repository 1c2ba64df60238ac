/*
 * Stand-in for com.umeng.commonsdk.UMConfigure, the Umeng common SDK set-up (com.umeng.umsdk:common;
 * no registry here serves it). Only keeps the log switch: there is no Umeng service here to log.
 */
package com.umeng.commonsdk;

public class UMConfigure {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
