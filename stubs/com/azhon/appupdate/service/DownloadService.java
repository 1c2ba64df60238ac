/*
 * Stand-in for com.azhon.appupdate.service.DownloadService, the APK download service of azhon
 * AppUpdate (served only from JCenter/JitPack, not here). Nothing here configures a download, so
 * the service stops as soon as it is started and downloads nothing.
 */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
