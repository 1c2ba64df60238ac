/*
 * Stand-in for com.umeng.message.UmengNotifyClick, the U-Push helper that reads a vendor-channel
 * notification click from an activity's Intent (com.umeng.umsdk:push; no registry here serves it).
 * The message JSON comes in the Intent extra "body"; when it parses, onMessage gets it.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {

    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null || body.isEmpty()) return;
        UMessage msg;
        try {
            msg = new UMessage(new JSONObject(body));
        } catch (JSONException e) {
            return;
        }
        onMessage(msg);
    }

    protected abstract void onMessage(UMessage msg);
}
