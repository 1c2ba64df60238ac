/*
 * Choices for what happens after a notification is opened.
 */
package com.quatevik.umeng.tester;

public enum AndroidNotification$AfterOpenAction {
    go_app,
    /**
     * 跳转到URL
     */
    go_url,
    /**
     * 打开特定的activity
     */
    go_activity,
    go_custom
}
