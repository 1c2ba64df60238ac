/*
 * Receives the date chosen in the time picker, stores it on MaintenanceFaultCheckActivity as
 * yyyy-MM-dd, shows it on the check-date row and re-runs checkSubmitEnabled, because type 52 needs
 * a date to submit.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.widget.MyItemView
import java.util.Date

internal class MaintenanceFaultCheckTimeSelectListener(private val activity: MaintenanceFaultCheckActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, v: View?) {
        val dateStr = DateUtil.format(date!!.time, "yyyy-MM-dd")
        activity.mSelectDate = dateStr
        activity.findViewById<MyItemView>(R.id.mivSelectCheckDate).setRightText(activity.mSelectDate)

        activity.checkSubmitEnabled()
    }
}
