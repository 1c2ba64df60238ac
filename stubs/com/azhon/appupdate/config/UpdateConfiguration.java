/*
 * Stand-in for com.azhon.appupdate.config.UpdateConfiguration, the settings of azhon AppUpdate
 * (served only from JCenter/JitPack, not here): the notification id and channel the update
 * notifications use; no channel set means the caller's default.
 */
package com.azhon.appupdate.config;

import android.app.NotificationChannel;

public class UpdateConfiguration {
    private int notifyId = 1011;
    private NotificationChannel notificationChannel;

    public int getNotifyId() {
        return notifyId;
    }

    public NotificationChannel getNotificationChannel() {
        return notificationChannel;
    }
}
