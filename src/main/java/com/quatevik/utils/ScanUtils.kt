/*
 * Reads the text of a scanned code from the scan result and sends it to one of two screens,
 * depending on which activity received the scan.
 */
package com.quatevik.utils

import android.app.Activity
import android.content.Intent
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.library.utils.ToastUtils
import com.quatevik.ui.personwork.jobticket.iot.IotEquipmentActivity
import com.quatevik.ui.personwork.jobticket.iot.IotEquipmentDetailActivity
import com.quatevik.ui.personwork.scanqr.RiskPointListActivity

/**
 * Handles the result of an HMS QR scan: the code's text is the id of what was scanned.
 */
object ScanUtils {

    /**
     * Task type of scan checks (the type ScanQRToCheckActivity lists); RiskPointListActivity hands
     * it on so that CheckXingQingActivity creates the check from the code instead of loading a task.
     */
    private const val SCAN_TASK_TYPE = 300

    /**
     * From the device list a code names a device and opens its detail; from anywhere else it names
     * a post and opens the post's risk points for a scan check. An empty result only shows a toast.
     */
    @JvmStatic
    fun process(data: Intent, activity: Activity) {
        // A missing HmsScan extra and a blank value both end up null or empty after trim, so
        // whitespace-only codes are rejected like missing ones.
        val code = data.getParcelableExtra<HmsScan>(ScanUtil.RESULT)?.originalValue?.trim()
        if (code.isNullOrEmpty()) {
            ToastUtils.show2("未识别到二维码")
            return
        }
        // The screen is chosen by the receiving activity's type, not by the code's content, so the
        // same code means a device on IotEquipmentActivity and a post everywhere else.
        if (activity is IotEquipmentActivity) {
            IotEquipmentDetailActivity.toActivity(activity, code, 1, null, null, null)
        } else {
            RiskPointListActivity.toActivity(activity, code, SCAN_TASK_TYPE)
        }
    }
}
