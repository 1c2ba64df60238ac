/*
 * Stand-in for com.umeng.socialize.UMShareAPI, the U-Share entry point (com.umeng.umsdk:share-core;
 * no registry here serves it). Sign-in through WeChat needs the WeChat app and the Umeng/WeChat
 * services, none of which exist here: isInstall reports no platform app installed, and
 * getPlatformInfo never signs in; it reports onStart then onError (ACTION_GET_PROFILE) to the
 * listener, posted to the main thread as the real SDK answers later.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Whether the platform's app is installed; no platform SDK is linked here, so never. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    /** Hands a platform's sign-in result to the SDK; no platform sign-in runs here, so nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
