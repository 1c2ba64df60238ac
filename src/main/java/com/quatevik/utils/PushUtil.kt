/*
 * Asks the Umeng push agent to enable or disable push and handles the outcome in one callback.
 */
package com.quatevik.utils

import com.library.utils.KeyboardUtils
import com.library.utils.LogUtil
import com.library.utils.SpKey
import com.library.utils.SpUtils
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent

/**
 * Turns the push notifications of this device on or off and keeps the choice in the preferences
 * (read back by the settings screen); from names the caller in the log.
 */
object PushUtil {
    fun enablePush(enable: Boolean, from: String) {
        val callback = object : IUmengCallback {
            override fun onSuccess() {
                // The preference is written only on success, so after a failure the stored choice
                // still reflects the last change that took effect.
                SpUtils.setBoolean(SpKey.ENABLEPUSH, enable)
                LogUtil.log(from, "推送" + (if (enable) "开启" else "关闭") + "成功")
            }

            override fun onFailure(code: String?, message: String?) {
                // A failure is only logged under from, with the SDK's code and message; nothing is
                // stored.
                LogUtil.log(from, "推送设置失败：$code $message")
            }
        }
        val pushAgent = PushAgent.getInstance(KeyboardUtils.getContext())
        if (enable) pushAgent.enable(callback) else pushAgent.disable(callback)
    }
}
