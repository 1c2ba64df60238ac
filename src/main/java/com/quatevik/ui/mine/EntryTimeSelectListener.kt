/*
 * Formats the date picked for hiredate as yyyy-MM-dd, shows it on the itemUserEntryTime row and
 * stores it on the activity's bean.
 */
package com.quatevik.ui.mine

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.widget.MyItemView
import java.util.Date

//入职时间选择回调
class EntryTimeSelectListener(private val activity: PersonaMoreInfoActivity) :OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        // date!! throws if the picker passes null; the one string feeds both the row and the bean,
        // so the two match.
        val timeStr = DateUtil.format(date!!.time, "yyyy-MM-dd")
        activity.findViewById<MyItemView>(R.id.itemUserEntryTime)?.setRightText(timeStr)
        activity.bean?.hiredate = timeStr
    }
}
