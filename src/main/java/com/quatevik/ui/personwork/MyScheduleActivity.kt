/*
 * Shows a month calendar with a shift label on each day, and keeps the header (year, month-day and
 * lunar text) in step with the selected date. initView sets the title and calls initUi, which
 * registers this activity as the select and year-change listener and fills the header from the
 * view's current date. initData builds a map of marked dates and hands it to setSchemeDate in one
 * call. mYear is the shared state: each date selection updates it, and tapping the month-day text
 * on an expanded calendar opens the year picker at that year.
 */
package com.quatevik.ui.personwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.library.base.BaseActivity
import com.quatevik.R
import kotlinx.android.synthetic.main.activity_my_schedule.*

/**
 * description：我的排班
 */
class MyScheduleActivity :  BaseActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener  {
    // The year the header last showed. initUi seeds it from the view's current year, each date
    // selection replaces it, and the year picker opens at it.
    private var mYear = 0

    companion object {
        /**
         * Starts this screen with a plain Intent that carries no extras.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, MyScheduleActivity::class.java))
        }
    }

    // Builds a marked date with the given color and label. Whatever text is passed, it also adds
    // one empty Scheme and two schemes labelled 假 and 节 in a fixed color, so each marked day
    // carries three sub-schemes.
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String?): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        calendar.addScheme(Calendar.Scheme())
        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_schedule
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "我的排班"
        initUi()
    }

    override fun initData() {
        //获取当前的年份
        val year: Int
        // Falls back to 2021 and month 1 when the calendar view is null.
        year = mCalendarView?.curYear ?: 2021
        // 获取月份
        val month: Int = mCalendarView?.curMonth ?: 1
        // Each key is the toString of one Calendar, and a second call with the same arguments
        // builds the value.
        val map: MutableMap<String, Calendar> = HashMap()
        // The label comes from the day number mod 7. For example, day 9 gives 2 (假), day 10 gives
        // 3 (休), day 7 gives 0 (白) and day 8 gives 1 (白).
        for (i in 1..31) {
            when ( i % 7) {
                2 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x196ec8,
                        "假"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x196ec8, "假")
                }
                3 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x20ecaa,
                        "休"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x20ecaa, "休")
                }
                4 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x95a533,
                        "全"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x95a533, "全")
                }
                5 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x95a533,
                        "早"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x95a533, "早")
                }
                6 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x95a533,
                        "晚"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x95a533, "晚")
                }
                0 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x95a533,
                        "白"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x95a533, "白")
                }
                1 -> {
                    map[getSchemeCalendar(
                        year,
                        month,
                        i,
                        -0x95a533,
                        "白"
                    ).toString()] = getSchemeCalendar(year, month, i, -0x95a533, "白")
                }
            }

            // This sits inside the loop, so it runs on every pass with the same 2020-11-11
            // arguments.
            map[getSchemeCalendar(2020, 11, 11, -0x95a533, "哈").toString()] =
                getSchemeCalendar(2020, 11, 11, -0x95a533, "哈")
        }
        mCalendarView?.setSchemeDate(map)
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener { finish() }

        // 日历未展开时展开日历，否则切换到年份选择
         mTextMonthDay?.setOnClickListener {
            // On a collapsed layout the first tap only expands it. A later tap opens year
            // selection.
            if (!mCalendarLayout!!.isExpand) {
                mCalendarLayout?.expand()
                return@setOnClickListener
            }
            // The year picker opens at mYear, and the lunar and year texts are hidden while the
            // year number fills the month-day field. onCalendarSelect makes them visible again.
            mCalendarView?.showYearSelectLayout(mYear)

            mTextLunar.visibility = View.GONE
            mTextYear.visibility = View.GONE
            mTextMonthDay?.text = mYear.toString()
        }

        // Scrolls the calendar back to the current date.
        fl_current?.setOnClickListener{
            mCalendarView?.scrollToCurrent()
        }
    }


    /**
     *初始化日历
     */
    protected fun initUi() {
        mCalendarView?.setOnCalendarSelectListener(this)
        mCalendarView?.setOnYearChangeListener(this)
        // Seeds the header with today's date, for example 2024 and "5月3日", and the lunar field
        // shows "今日".
        mTextYear.text = mCalendarView?.curYear.toString()
        mYear = mCalendarView.curYear
        mTextMonthDay.text = "${mCalendarView?.curMonth}月${mCalendarView?.curDay}日"
        mTextLunar.text = "今日"
        mTextCurrentDay.text = "${mCalendarView?.curDay}"
    }

    // While the user is picking a year, the month-day field shows only the year number.
    override fun onYearChange(year: Int) {
        mTextMonthDay?.text = year.toString()
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {

    }

    // Restores the two views hidden by the year-picker tap and writes the date, for example
    // "3月15日". It also stores the year so the next picker opens there.
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {

        mTextLunar?.visibility = View.VISIBLE
        mTextYear?.visibility = View.VISIBLE
        mTextMonthDay?.text = calendar.month.toString() + "月" + calendar.day + "日"
        mTextYear?.text = calendar.year.toString()
        mTextLunar?.text = calendar.lunar

        mYear = calendar.year
    }
}
