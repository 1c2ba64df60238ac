/*
 * Stand-in for com.umeng.message.UmengMessageHandler, the U-Push message handler (com.umeng.umsdk:push;
 * no registry here serves it). There is no push channel here, so nothing delivers messages on its
 * own; the app subclasses it and calls super.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** A custom (pass-through) message; the base class has nothing to do with it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** A notification of the app's own for msg; the base class makes none and returns null. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
