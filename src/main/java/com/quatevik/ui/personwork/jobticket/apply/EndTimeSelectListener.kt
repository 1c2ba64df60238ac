/*
 * Receives the end-time picker result, shows it on the end-time row and stores it in the
 * activity's workEndTime, then sets flag 1 and calls checkSubmitEnabled.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.widget.MyItemView
import java.util.Date

/**
 * 作业结束时间回调
 */
class EndTimeSelectListener(private val activity:ApplyPermitTicketActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        // The date!! assertion throws if the picker passes a null Date.
        val endTime = DateUtil.format(date!!.time, "yyyy-MM-dd HH:mm")
        activity.findViewById<MyItemView>(R.id.mivSelectEndTime)?.setRightText(
            endTime
        )
        // Seconds are appended as ":00", so a pick shown as 17:45 is stored ending in "17:45:00".
        activity.workEndTime = "$endTime:00"
        activity.mCommonFlag[1] = true
        activity. checkSubmitEnabled()
    }

}
