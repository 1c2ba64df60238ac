/*
 * Receives the start-time picker result, shows it on the start-time row and stores it in
 * workStartTime. It also keeps the raw epoch millis, then sets flag 0 and calls
 * checkSubmitEnabled.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.widget.MyItemView
import java.util.Date

/**
 * 作业开始时间回调
 */
class StartTimeSelectListener(private val activity:ApplyPermitTicketActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        val startTime = DateUtil.format(date!!.time, "yyyy-MM-dd HH:mm")
        activity.findViewById<MyItemView>(R.id.mivSelectStartTime)?.setRightText(
            startTime
        )
        // Seconds are appended as ":00", so a pick at 09:30 is stored ending in "09:30:00".
        activity.workStartTime = "$startTime:00"
        // Unlike the formatted string, this keeps whatever seconds and millis the picked Date
        // carries.
        activity.workStartInMillisTime = date.time
        activity. mCommonFlag[0] = true
        activity. checkSubmitEnabled()
    }

}
