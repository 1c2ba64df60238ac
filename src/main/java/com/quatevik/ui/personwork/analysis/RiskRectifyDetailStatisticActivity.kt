/*
 * Shows the rectification details of one record received through the launching intent. It extends
 * BaseActivity rather than the chart base class. initData fills the task, source, owner, report
 * date and deadline rows from the record and reveals one risk-level label. initView sets the
 * header title and the back action.
 */
package com.quatevik.ui.personwork.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.ui.personwork.bean.RecordDto
import com.quatevik.widget.MyItemView

class RiskRectifyDetailStatisticActivity: BaseActivity() {

    /**
     * Reads the Parcelable under "recordDto", the same key the launcher writes. If it is absent,
     * no row is filled and no label is shown. Null text fields show as empty strings.
     */
    override fun initData() {
        super.initData()
        val recordDto = intent.getParcelableExtra<RecordDto>("recordDto")
        recordDto?.let {
            findViewById<MyItemView>(R.id.mivCheckProject).setRightText(it.taskName ?: "")
            findViewById<MyItemView>(R.id.mivSource).setRightText(it.dangerSourceName ?: "")
            findViewById<MyItemView>(R.id.mivCheckPerson).setRightText(it.ownerName ?: "")

            findViewById<MyItemView>(R.id.mivReportDate).setRightText(it.createTime ?: "")
            findViewById<MyItemView>(R.id.mivDeadlineDate).setRightText(it.endTime ?: "")
            // Only two outcomes exist: level 4 shows tvRiskLevel4, and every other value, such as
            // 1, 2 or 3, shows tvRiskLevel2.
            when (it.riskLevel) {
                4 -> findViewById<TextView>(R.id.tvRiskLevel4).visibility = View.VISIBLE
                else -> findViewById<TextView>(R.id.tvRiskLevel2).visibility = View.VISIBLE
            }
        }

    }
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患整改情况"
        // The debounced listener finishes the screen when the back icon is tapped.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View) {
                finish()
            }
        })


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chart_rectify_detail_statisic
    }

    companion object{
        /**
         * A null record is still put into the intent, and the screen then opens with its rows
         * unfilled.
         */
        fun toRiskRectifyDetailStatisticActivity(context: Context, recordDto: RecordDto?){
            val intent = Intent(context, RiskRectifyDetailStatisticActivity::class.java)
            intent.putExtra("recordDto", recordDto)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
