/*
 * Stand-in for com.umeng.message.UmengNotifyClickActivity, the U-Push activity base for vendor-channel
 * notification clicks (com.umeng.umsdk:push; no registry here serves it). A plain Activity that
 * hands its Intent to onMessage when the Intent carries the message JSON in the extra "body".
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    /** A notification click; the base class has nothing to do with it. */
    public void onMessage(Intent intent) {
    }

    private void deliver(Intent intent) {
        if (intent != null && intent.getStringExtra("body") != null) onMessage(intent);
    }
}
