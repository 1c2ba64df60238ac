/*
 * Sets the unread-count badge on the app icon through the vendor channel that matches Build.BRAND.
 * The Huawei, Honor, Lenovo and ZUK brand strings get a content-provider call, Xiaomi gets
 * reflection on a built notification, and Samsung and Sony get broadcasts. getLauncherClassName
 * supplies the launcher activity name that the Samsung and Sony broadcasts carry. Brand matching
 * is an exact, case-sensitive string compare, so any other brand string leaves the badge
 * untouched.
 */
package com.quatevik.utils

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.library.utils.LogUtil

/**
 * @Description (角标通知)
 */
object BadgeUtil {
    val TAG = "BadgeUtil"

    /**
     * These values are compared with == against Build.BRAND, so casing matters: "Xiaomi" matches
     * PHONE_XIAOMI2, but "XIAOMI" matches none of them.
     */
    const val PHONE_XIAOMI1 = "xiaomi"
    const val PHONE_XIAOMI2 = "Xiaomi"
    const val PHONE_HUAWEI1 = "Huawei"
    const val PHONE_HUAWEI2 = "HUAWEI"
    const val PHONE_HUAWEI3 = "HONOR"
    const val PHONE_NOVA = "nova"
    const val PHONE_LENOVO1 = "Lenovo"
    const val PHONE_LENOVO2 = "ZUK"
    const val PHONE_MEIZU = "Meizu"
    const val PHONE_SAMSUNG = "samsung"
    const val PHONE_LG = "lg"
    const val PHONE_LeMobile = "LeMobile"
    const val PHONE_HTC = "htc"
    const val PHONE_SONY = "sony"
    const val PHONE_OPPO = "OPPO"

    /*
    1.手机厂商
    Build.MANUFACTURER
    2.手机品牌
    Build.BRAND
    3.手机型号
    Build.MODEL
    4.手机 主板名称
    Build.BOARD
    5.手机 设备名
    Build.DEVICE
     */
    /**
     * 获得手机品牌
     */
    val deviceBrand: String
        get() = Build.BRAND


    /**
     * 获得桌面Activity的名字
     *
     * @param context 传入Context
     */
    fun getLauncherClassName(context: Context?): String? {
        if (context == null) {
            return null
        }

        val packageManager = context.packageManager
        val action = "android.intent.action.MAIN"
        val category = Intent.CATEGORY_LAUNCHER
        val intent = Intent(action)
        intent.addCategory(category)

        try {
            // Lists the MAIN/LAUNCHER activities of every installed package and returns the first
            // one whose package equals this app's, ignoring case. A null context, no match, or a
            // query that throws all give null.
            val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in resolveInfoList) {
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(context.packageName, ignoreCase = true)) {
                    return resolveInfo.activityInfo.name
                }
            }
        } catch (e: Exception) {
            // 查询失败时按未找到处理
        }

        return null
    }

    /**
     * 不同的手机设置未读消息数量
     */
    fun setBadgeNum(context: Context, num: Int) {
        LogUtil.log(TAG, "当前手机品牌为:$deviceBrand")
        if (deviceBrand == PHONE_HUAWEI1 || deviceBrand == PHONE_HUAWEI2 || deviceBrand == PHONE_HUAWEI3) {
            try {
                val bunlde = Bundle()
                // The package and class are fixed strings rather than values read from context, so
                // the badge request always names that one entry point.
                bunlde.putString("package", "com.quatevik")
                bunlde.putString("class", "com.quatevik.SplashActivity")
                bunlde.putInt("badgenumber", num)
                context.contentResolver
                    ?.call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge",
                        null, bunlde
                    )
            } catch (e: Exception) {
                LogUtil.log(TAG, "该机型不支持角标功能，e$e")
            }

        } else if (deviceBrand == PHONE_XIAOMI1 || deviceBrand == PHONE_XIAOMI2) {

            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context)
                .setContentTitle("小米角标")
                .setContentText("miui桌面角标消息")
            val notification: Notification = builder.build()
            try {
                // Reads the private extraNotification field and calls its setMessageCount(int) by
                // reflection. Where the field or method does not exist, the lookup throws, the
                // stack trace is printed and the badge is not changed.
                val field = notification.javaClass.getDeclaredField("extraNotification")
                val extraNotification = field.get(notification)
                val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType!!)
                method.invoke(extraNotification, num)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (deviceBrand == PHONE_LENOVO1 || deviceBrand == PHONE_LENOVO2) {
            val uri = Uri.parse("content://com.android.badge/badge")
            val extra = Bundle()
            extra.putInt("app_badge_count", num)
            try {
                context.contentResolver?.call(uri, "setAppBadgeCount", null, extra)
            } catch (e: Exception) {
                LogUtil.log(TAG, "该机型不支持角标功能，e$e")
            }

        } else if (deviceBrand == PHONE_SAMSUNG) {
            // This can be null when no launcher activity is found, and it is still put into the
            // intent as the class-name extra.
            val launcherClassName = getLauncherClassName(context)
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", num)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launcherClassName)
            context.sendBroadcast(intent)

        } else if (deviceBrand == PHONE_SONY) {
            val intent = Intent()
            // SHOW_MESSAGE is true only when num > 0, and MESSAGE is capped at 999. For example,
            // num 1500 sends 999 with show true, and num 0 sends 0 with show false.
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", if (num > 0) true else false)
            intent.action = "com.sonyericsson.home.action.UPDATE_BADGE"
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherClassName(context))
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", if (num > 999) 999 else num)
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
            context.sendBroadcast(intent)
        }

    }
}
