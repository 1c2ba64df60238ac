/*
 * Logs each notification-click callback it overrides and leaves the actual handling to the Umeng
 * base handler. Every override has the same shape. When the message is non-null, it writes the
 * current thread name, the message's custom field, the whole message as JSON and a separator line.
 * The superclass method is called even when the message is null. Overrides differ only in whether
 * the superclass runs before or after the logging.
 */
package com.quatevik.umeng;

import android.content.Context;

import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(final Context context, final UMessage msg) {
        super.dealWithCustomAction(context, msg);
        if (msg != null) {
            // abc holds only the custom payload string; if it is null, the concatenation below
            // prints the text "null".
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengNotificationClickHandlerImpl:dealWithCustomAction  " + abc);
            LogUtil.log(JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
    }

    @Override
    public void handleMessage(final Context context, final UMessage msg) {
        // The logging runs before delegation here, so these lines are written before the
        // superclass handles the message.
        if (msg != null) {
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengNotificationClickHandlerImpl: handleMessage " + abc);
            LogUtil.log(JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
        super.handleMessage(context, msg);
    }

    @Override
    public void launchApp(final Context context, final UMessage msg) {
        super.launchApp(context, msg);
        if (msg != null) {
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengNotificationClickHandlerImpl: launchApp" + abc);
            LogUtil.log(JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
    }

    @Override
    public void openActivity(final Context context, final UMessage msg) {
        if (msg != null) {
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengNotificationClickHandlerImpl: openActivity" + abc);
            // This is the only JSON line in the class with a "push==msg==" prefix, which sets it
            // apart from the others in the log.
            LogUtil.log("push==msg==" + JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(final Context context, final UMessage msg) {
        super.openUrl(context, msg);
        if (msg != null) {
            String abc = msg.custom;
            LogUtil.log(Thread.currentThread().getName() + " : UmengNotificationClickHandlerImpl: openUrl" + abc);
            LogUtil.log(JsonUtil.toJson(msg));
            LogUtil.log("---------------------------------------------\n");
        }
    }
}
