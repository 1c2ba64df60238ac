/*
 * Wraps a lazily built TimePickerView shown as a bottom dialog for choosing a date and time from
 * now up to the year 2100. showTimePickerView builds the picker on first use and reuses it
 * afterwards. On selection the picker's callback formats the date as yyyy-MM-dd HH:mm and forwards
 * it to whichever ShowDateListener is set at that moment, so setOnShowDateListener may be called
 * before or after the picker is built.
 */
package com.quatevik.utils

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.library.utils.DateUtil
import java.util.Calendar

class TimerPickerViewUtil(private val context: Context) {
    /**
     * Built once and kept for the life of this object, so its date range is fixed at build time.
     */
    private var mTimePickerView: TimePickerView? = null
    private var showDateListener: ShowDateListener? = null

    interface ShowDateListener {
        fun showDate(date: String)
    }

    fun buildTimePickerView(v: TextView) {
        if (mTimePickerView == null) {
            // When no listener has been set, the selection is formatted but delivered nowhere.
            val listener = OnTimeSelectListener { date, v ->
                val time = DateUtil.format(date.time, "yyyy-MM-dd HH:mm")
                if (showDateListener != null) {
                    showDateListener!!.showDate(time)
                }
            }

            // The range starts at the build moment; the end keeps the current month, day and time
            // with only the year changed to 2100.
            val startDate = Calendar.getInstance()
            startDate.timeInMillis = System.currentTimeMillis()
            val endDate = Calendar.getInstance()
            endDate[Calendar.YEAR] = 2100
            mTimePickerView = TimePickerBuilder(
                context,
                listener
            )
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3f)
                .isAlphaGradient(true)
                .setRangDate(startDate, endDate)
                .build()

            // Set dialog parameters
            val mDialog = mTimePickerView?.dialog
            if (mDialog != null) {
                // The cast requires the dialog container's layout params to be FrameLayout params;
                // clearing margins and matching the parent width lets the picker span the screen.
                val params = mTimePickerView?.dialogContainerLayout?.layoutParams as FrameLayout.LayoutParams

                params.leftMargin = 0
                params.rightMargin = 0
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mTimePickerView!!.dialogContainerLayout.layoutParams = params

                val dialogWindow = mDialog.window
                // The dialog window is widened to full width, anchored to the bottom and dims what
                // is behind it by 0.3.
                if (dialogWindow != null) {
                    val layoutParams = dialogWindow.attributes
                    layoutParams?.let {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    dialogWindow.attributes = layoutParams
                    dialogWindow.setGravity(Gravity.BOTTOM)
                    dialogWindow.setDimAmount(0.3f)
                }
            }
        }
    }

    fun setOnShowDateListener(listener: ShowDateListener) {
        showDateListener = listener
    }

    fun showTimePickerView(v: TextView) {
        if (mTimePickerView == null) {
            buildTimePickerView(v)
        }
        mTimePickerView?.show(v)
    }


}
