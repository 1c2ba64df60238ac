/*
 * Starts the Sophix hot-patch manager in attachBaseContext, ahead of the application class named
 * by the @SophixEntry stub. The version given to Sophix is read from the package info, falling
 * back to "1.0" if that lookup throws.
 */
package com.quatevik;

import android.content.Context;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String tag = "SophixStubApplication";
    @Keep
    @SophixEntry(RyathonApplication.class)
    static class RealApplicationStub {}


    private void initSophix() {
        String appVersion = "1.0";
        try {
            // Any failure keeps the "1.0" default instead of aborting initialization.
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        StringBuilder sb = new StringBuilder();
        sb.append("appVersion ===");
        sb.append(appVersion);

        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(true)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion){
                    }
                }).initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // An exception from initSophix is printed and swallowed, so attaching the base context
        // still completes.
        try {
            initSophix();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
