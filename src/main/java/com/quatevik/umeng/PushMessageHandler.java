/*
 * Logs incoming push messages and hands them to the Umeng base handler. For a non-null message,
 * each override writes the thread name, the custom field, the message as JSON and a separator. A
 * null message skips the logging but is still passed to the superclass.
 */
package com.quatevik.umeng;

import android.app.Notification;
import android.content.Context;

import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        if (msg != null) {
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengMessageHandlerImpl: dealWithCustomMessage " + abc);
            LogUtil.log(JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
    }

    @Override
    public Notification getNotification(final Context context, final UMessage uMessage) {
        if (uMessage != null) {
            String abc = uMessage.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengMessageHandlerImpl getNotification: " + abc);
            LogUtil.log(JsonUtil.toJson(uMessage));
            LogUtil.log(JsonUtil.toJson(uMessage));
            LogUtil.log("---------------------------------------------\n");
        }
        // The notification comes entirely from the superclass; this override only adds logging
        // ahead of it.
        return super.getNotification(context, uMessage);
    }
}
