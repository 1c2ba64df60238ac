/*
 * Shows an omission-record list with a filter drawer of risk-level labels and a start/end date
 * range. The list is filled with 21 placeholder rows and the labels with four fixed risk levels.
 * toActivity passes a date type as an extra, and initData stores it. initListener uses that date
 * type to set the default range in startCalendar and endCalendar, and the reset button shows that
 * range again. A start date picked by the user is kept in workStartInMillisTime, which sets where
 * the end-date picker opens.
 */
package com.quatevik.ui.personwork.analysis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.base.BaseActivity
import com.library.utils.DateUtil
import com.library.utils.RecylerviewUtil
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.OmissionRecordAdapter
import com.quatevik.ui.personwork.bean.DangerLevelBean
import com.quatevik.ui.personwork.bean.OmissionRecordBean
import kotlinx.android.synthetic.main.activity_statistic_omission_record_list.*
import java.util.Calendar
import java.util.Date

/**
 * 漏查记录（统计概览）
 */
class StatisticOmissionRecordListActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key. Only the value "Year" changes behaviour, by widening the default range
         * to a year.
         */
        val DATE_TYPE = "date_type"

        fun toActivity(mActivity: Activity, dateType: String) {
            val intent = Intent(mActivity, StatisticOmissionRecordListActivity::class.java)
            intent.putExtra(DATE_TYPE, dateType)
            mActivity.startActivity(intent)
        }
    }

    private var dateType: String = ""

    /**
     * Both calendars are created at the current time. initListener then moves them back to build
     * the default range.
     */
    private var startCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()

    private var mAdapter: OmissionRecordAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_statistic_omission_record_list

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "漏查记录"

        mAdapter = OmissionRecordAdapter()
        rvOmissionRecord.adapter = mAdapter

        RecylerviewUtil.addItemDecoration(this, rvOmissionRecord)
    }

    override fun initData() {
        super.initData()
        val bundle = intent?.getStringExtra(DATE_TYPE)
        // A missing extra becomes "", which falls into the yesterday-only default range.
        dateType = bundle ?: ""

        val mData: MutableList<OmissionRecordBean> = mutableListOf()
        // Adds 21 rows for i = 0 to 20. The template keeps literal braces, so the first row reads
        // 第{0}条数据.
        for (i in 0 until 21) {
            mData.add(OmissionRecordBean("第{${i}}条数据"))
        }
        mAdapter?.setList(mData)

        initRiskLevelLabels()

    }

    private fun initRiskLevelLabels() {
        val mData: MutableList<DangerLevelBean> = mutableListOf()
        mData.add(DangerLevelBean(1, "低风险"))
        mData.add(DangerLevelBean(2, "一般风险"))
        mData.add(DangerLevelBean(3, "较大风险"))
        mData.add(DangerLevelBean(4, "重大风险"))
        // Each label shows its bean's name. A null bean shows as the text "null" because of
        // toString on a nullable value.
        labels.setLabels(mData) { label, positon, data ->
            data?.name.toString()
        }
        labels.setOnLabelClickListener { label, data, position ->
        }
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
        }
    }

    /**
     * Millis of the start date picked in the dialog. It stays null until a start date is picked,
     * and the end picker reads it.
     */
    internal var workStartInMillisTime: Long? = null
    /**
     * Shows the default range from startCalendar and endCalendar. The reset button calls it too,
     * which puts both fields back to these defaults.
     */
    private fun setCalendarDateDisplay() {
        tvStartDate?.text = DateUtil.format(startCalendar.timeInMillis, "yyyy-MM-dd")
        tvStartDate.setTextColor(this.resources.getColor(R.color.triangle_drawable_color))
        tvEndDate?.text = DateUtil.format(endCalendar.timeInMillis, "yyyy-MM-dd")
        tvEndDate.setTextColor(this.resources.getColor(R.color.triangle_drawable_color))
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener { finish() }
        tvFilter?.setOnClickListener { mDrawerLayout.openDrawer(GravityCompat.END) }

        btnReset?.setOnClickListener {
            setCalendarDateDisplay()
            labels.clearAllSelect()
        }
        btnConfirm?.setOnClickListener {
        }

        // 默认日期范围：按年为一年前至昨天，其余为昨天
        if ("Year" == dateType) {
            // Year mode: start is one year back from today, and end is yesterday.
            startCalendar[Calendar.YEAR] = startCalendar[Calendar.YEAR] - 1
            endCalendar[Calendar.DATE] = endCalendar[Calendar.DATE] - 1
        } else {
            // Start and end hold the same day here, so both become yesterday. On the 1st, DATE 0
            // rolls back to the last day of the previous month.
            startCalendar[Calendar.DATE] = endCalendar[Calendar.DATE] - 1
            endCalendar[Calendar.DATE] = endCalendar[Calendar.DATE] - 1
        }
        setCalendarDateDisplay()
        tvStartDate?.setOnClickListener {
            val startDate = Calendar.getInstance()
            startDate[Calendar.YEAR] = 2019
            // The lower bound is today's month and day in 2019, and the upper bound is now.
            showTimePickerViewNewInstance(tvStartDate, 0b11, startDate, Calendar.getInstance(),
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            val time = DateUtil.format(date!!.time, "yyyy-MM-dd")
                            workStartInMillisTime = date.time
                            tvStartDate?.text = time
                        }
                    })
        }
        tvEndDate?.setOnClickListener {
            // Stops the end picker while the start field still shows its placeholder text.
            if (tvStartDate.text.equals("起始日期")) {
                toastMsg("请先选择起始日期")
                return@setOnClickListener
            }
            val endDate = Calendar.getInstance()
            // With no start date picked, the end picker opens at the displayed default start.
            // Otherwise it opens at the chosen start so the user begins from there.
            if (workStartInMillisTime == null) {
                endDate.timeInMillis = startCalendar.timeInMillis
            } else {
                endDate.timeInMillis = workStartInMillisTime!!
            }

            // The picker's lower bound is endDate, the chosen or default start, so the end cannot
            // be set before it. The upper bound is now.
            showTimePickerViewNewInstance(mivSelectEndTime, 0b11, endDate, Calendar.getInstance(),
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            val time = DateUtil.format(date!!.time, "yyyy-MM-dd")
                            tvEndDate?.text = time
                        }
                    })
        }
    }
}
