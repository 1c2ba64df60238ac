/*
 * Screen for adding a credential record, where three text fields each open a year/month/day picker
 * and show the chosen date as yyyy-MM-dd. The start-date and update-date fields each use one
 * picker. The validity field chains two pickers: the first picks the start, and the second picks
 * an end within a range that begins at that start. The field then shows "start 至 end". Chosen
 * values are kept only as the TextViews' text.
 */
package com.quatevik.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.library.base.BaseActivity
import com.library.utils.ResUtil
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.quatevik.R

import java.util.Calendar

/**
 * 添加证件
 */
class AddEspecialCardActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_add_card_especial
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTopTitle).text = "添加证件"

        //开始日期
        findViewById<TextView>(R.id.tvStartTime).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                // The picker's callback runs once the user confirms a date, and writes the
                // formatted date straight back into the field that opened it. If the user cancels,
                // the field is left unchanged.
                TimePickerBuilder(this@AddEspecialCardActivity) { date, v ->
                    val timeSelect = DateUtil.format(date.time, "yyyy-MM-dd")
                    findViewById<TextView>(R.id.tvStartTime).text = timeSelect
                }.setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .build().show()
            }
        })
        //有效期
        findViewById<TextView>(R.id.tvTimeExp).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The first picker only chooses the start date. The second picker is built and
                // shown inside this callback, so the end picker appears only after a start date is
                // confirmed.
                TimePickerBuilder(this@AddEspecialCardActivity) { date, v ->
                    val timeSelect = DateUtil.format(date.time, "yyyy-MM-dd")

                    //结束日期选择器
                    val startDateT =
                        Calendar.getInstance()
                    // The end picker's lower bound is the confirmed start date, so the end can't
                    // be set earlier than the start.
                    startDateT.timeInMillis=date.time
                    val endDateT =
                        Calendar.getInstance()
                    // The upper bound is the current moment with its year replaced by 2050, so the
                    // end picker stops in that year.
                    endDateT.set(Calendar.YEAR, 2050)
                    // This inner lambda's date and v shadow the outer ones. The start text comes
                    // from the captured timeSelect.
                    TimePickerBuilder(this@AddEspecialCardActivity) { date, v ->
                        val endTimeSelect = DateUtil.format(date.time, "yyyy-MM-dd")
                        // The field is written only after both pickers are confirmed. Cancelling
                        // the end picker leaves the previous text in place.
                        findViewById<TextView>(R.id.tvTimeExp).text = "$timeSelect 至 $endTimeSelect"
                    }.setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                        .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                        .setTitleText("结束时间")
                        .setRangDate(startDateT,endDateT)
                        .build().show()
                }.setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .setTitleText("开始时间")
                    .build().show()
            }
        })

        //更新日期
        findViewById<TextView>(R.id.tvTimeUpdate).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                TimePickerBuilder(this@AddEspecialCardActivity) { date, v ->
                    val timeSelect = DateUtil.format(date.time, "yyyy-MM-dd")
                    findViewById<TextView>(R.id.tvTimeUpdate).text = timeSelect
                }.setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .build().show()
            }
        })
    }

}
