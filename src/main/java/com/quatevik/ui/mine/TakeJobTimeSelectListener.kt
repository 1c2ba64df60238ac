/*
 * Formats the date picked for workingTime as yyyy-MM-dd, shows it on the itemUserTakeJobTime row
 * and stores it on the activity's bean.
 */
package com.quatevik.ui.mine

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.widget.MyItemView
import java.util.Date

//参加工作时间选择回调
class TakeJobTimeSelectListener(private val activity: PersonaMoreInfoActivity) :OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        // date!! throws on a null date; a missing row or a null bean is skipped without error.
        val timeStr = DateUtil.format(date!!.time, "yyyy-MM-dd")
        activity.findViewById<MyItemView>(R.id.itemUserTakeJobTime)?.setRightText(timeStr)
        activity.bean?.workingTime = timeStr
    }
}
