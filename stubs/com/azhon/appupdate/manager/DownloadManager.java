/*
 * Stand-in for com.azhon.appupdate.manager.DownloadManager, the entry point of azhon AppUpdate (served
 * only from JCenter/JitPack, not here). One instance; nothing here starts a download through it.
 */
package com.azhon.appupdate.manager;

import com.azhon.appupdate.config.UpdateConfiguration;

public class DownloadManager {
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /** Nothing here sets a configuration, so there is none (the library's null). */
    public UpdateConfiguration getConfiguration() {
        return null;
    }
}
