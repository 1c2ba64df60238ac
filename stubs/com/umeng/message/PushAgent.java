/*
 * Stand-in for com.umeng.message.PushAgent, the U-Push client (com.umeng.umsdk:push; no registry here
 * serves it). There is no push channel here: enable and disable only switch whether this device
 * takes notifications and report success; the app's message and click handlers are kept, and
 * register never gets a device token, so it answers onFailure.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled = true;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, IUmengCallback callback) {
        this.enabled = enabled;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback == null) return;
        if (!com.umeng.commonsdk.UMConfigure.isInit()) {
            callback.onFailure("-1", "UMConfigure.init has not been called");
        } else {
            callback.onFailure("-2", "no push service here");
        }
    }
}
