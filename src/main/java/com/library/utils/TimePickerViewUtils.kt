/*
 * Opens a date-time picker for a form item and reports the result through a TimePickerCallback. A
 * local flag, set by the select listener, lets the dismiss listener tell a pick from a cancel.
 */
package com.library.utils

import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.library.base.BaseActivity
import com.quatevik.widget.MyItemView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimePickerViewUtils {
    const val TIME_FORMAT_SLASH = "yyyy/MM/dd"

    interface TimePickerCallback {
        /** The picker was closed without a pick. */
        fun onCancel(PickerView: View?)

        /**
         * itemView is the item the picker was opened for, passed back so one callback can serve
         * several items.
         */
        fun onTimeSelect(itemView: MyItemView?, date: Date?, PickerView: View?)
    }

    fun getTime(date: Date, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(date)
    }
}

/**
 * Opens the date/time picker for itemView between start and end; type is how many of year, month,
 * day, hour, minute and second it shows (3 = the date). As a dialog (isDialog), closing it without
 * a pick is reported to onCancel.
 */
fun BaseActivity.showTimePickerViewNewInstance(
    itemView: MyItemView?, type: Int, start: Calendar, end: Calendar, isDialog: Boolean,
    callback: TimePickerViewUtils.TimePickerCallback
) {
    // Set on a pick so that onCancel is reported only when the dialog closes with no date chosen.
    var picked = false
    // setType takes six flags, for year through second; BooleanArray(6) { it < type } turns on the
    // first type of them, so 3 gives year, month and day.
    val picker = TimePickerBuilder(this) { date, view ->
        picked = true
        callback.onTimeSelect(itemView, date, view)
    }.setType(BooleanArray(6) { it < type }).setRangDate(start, end).isDialog(isDialog).build()
    // With no dialog the safe call skips the listener, so no cancel is reported; onCancel receives
    // itemView, not the picker view.
    picker.dialog?.setOnDismissListener { if (!picked) callback.onCancel(itemView) }
    picker.show(itemView)
}
