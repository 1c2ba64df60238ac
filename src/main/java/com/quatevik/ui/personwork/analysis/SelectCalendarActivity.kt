/*
 * Shows a CalendarView in range-selection mode under a fixed title and a confirm button. Tapping
 * either the title or the confirm button closes the screen. Each selected range endpoint only
 * shows a toast with its month and day, and the out-of-range callbacks do nothing. Nothing here
 * sets a result or stores the selection.
 */
package com.quatevik.ui.personwork.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.R

class SelectCalendarActivity:BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_select_calendar
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text = "选择日期"
        findViewById<TextView>(R.id.tvTopRight)?.text = "确定"
    }

    override fun initListener() {
        super.initListener()
        // Tapping the title view closes the screen.
        findViewById<TextView>(R.id.tvTopTitle)?.setOnClickListener {
            finish()
        }
        // The debounced listener drops rapid repeat taps; confirming only finishes the screen.
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                finish()
            }
        })
        findViewById<CalendarView>(R.id.calendarView)?.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            // Called for the start and again for the end of a range, which isEnd tells apart; a
            // null calendar shows "null" in the toast.
            override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                toastMsg("${calendar?.month}月${calendar?.day}日")

            }

            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
            }

            override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
            }
        })
    }


    companion object {
        /**
         * Starts the screen with no extras and without asking for a result.
         */
        fun toSelectCalendarActivity(context: Context){
            context.startActivity(Intent(context,SelectCalendarActivity::class.java))
        }
    }
}
