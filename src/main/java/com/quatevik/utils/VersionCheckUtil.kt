/*
 * Hands the version check to Bugly Beta, passing on whether the user started it.
 */
package com.quatevik.utils

import android.app.Activity
import com.tencent.bugly.beta.Beta

object VersionCheckUtil {
    /**
     * Asks Bugly Beta for a newer version; the upgrade listeners set by the Application open the
     * upgrade screen, and for a manual check (the user asked) also say when this is the latest.
     */
    fun getLastVersionMsg(activity: Activity, isManual: Boolean) {
        Beta.checkUpgrade(isManual, false)
    }
}
