/*
 * Stand-in for org.android.agoo.mezu.MeizuPushReceiver, the Meizu channel receiver of U-Push
 * (com.umeng.umsdk:meizu; no registry here serves it). There is no Meizu push service here, so it
 * is a BroadcastReceiver that takes no action on what it receives.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
