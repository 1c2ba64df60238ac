/*
 * Activity opened from a Umeng push notification click; it shows the main layout and passes each
 * incoming message intent to the Umeng base class.
 */
package com.quatevik.ui.news

import android.content.Intent
import android.os.Bundle

import com.quatevik.R
import com.umeng.message.UmengNotifyClickActivity

class MipushTestActivity : UmengNotifyClickActivity() {
    private val TAG = MipushTestActivity::class.java.name
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        intent.getStringExtra("body")
    }
}
