/*
 * Stand-in for com.taobao.sophix.SophixManager (Aliyun Sophix hot patch; no registry here serves
 * it). Holds the settings it is given; there is no patch server and no patch loader here, so
 * initialize() and queryAndLoadNewPatch() load nothing and never report a patch to the listener.
 */
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final String TAG = "Sophix";
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean debug;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /** idSecret, appSecret and rsaSecret; null means the values in the manifest meta-data. */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        // The three secrets are dropped here and nothing is stored. The SDK uses them in place of
        // the manifest meta-data.
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        // This does nothing here. In the SDK it turns on full logging.
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = context != null;
        if (debug) Log.d(TAG, "initialize: app version " + appVersion + ", no local patch");
    }

    /** Asks no server: there is no patch service here, so no patch is loaded. */
    public void queryAndLoadNewPatch() {
        if (debug) Log.d(TAG, "queryAndLoadNewPatch: no patch service" + (initialized ? "" : " (not initialized)"));
    }
}
