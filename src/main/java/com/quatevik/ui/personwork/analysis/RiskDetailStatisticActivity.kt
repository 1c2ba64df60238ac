/*
 * Shows the details of one record passed in through the launching intent. initData copies its text
 * fields into labelled rows and makes one risk-level label visible, while initView sets the header
 * title and the back button. The record travels as a Parcelable extra under the key "recordDto",
 * which the companion launcher writes and initData reads back.
 */
package com.quatevik.ui.personwork.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.base.BaseChartActivity
import com.quatevik.ui.personwork.bean.RecordDto
import com.quatevik.widget.MyItemView

class RiskDetailStatisticActivity: BaseChartActivity() {

    /**
     * Does nothing beyond the base setup when the extra is missing or null. Each null text field
     * is shown as an empty string, so a row is never left holding stale layout text.
     */
    override fun initData() {
        super.initData()
        val recordDto = intent.getParcelableExtra<RecordDto>("recordDto")
        recordDto?.let {
            findViewById<MyItemView>(R.id.mivCheckProject).setRightText(it.riskPart ?: "")
            findViewById<MyItemView>(R.id.mivChecDep).setRightText(it.departmentName ?: "")
            findViewById<MyItemView>(R.id.mivCheckPerson).setRightText(it.ownerName ?: "")
            findViewById<MyItemView>(R.id.mivCheckDate).setRightText(it.finishTime ?: "")
            // The period goes straight into a TextView's text, not through setRightText like the
            // rows above.
            findViewById<TextView>(R.id.mivCheckPeriod).text = it.frequencyName ?: ""
            // Makes exactly one label visible: 2, 3 and 4 pick their own label, and any other
            // value falls to the level-1 label. For example, riskLevel 3 shows tvRiskLevel3, while
            // 0 or 7 shows tvRiskLevel1.
            when (it.riskLevel) {
                2 -> findViewById<TextView>(R.id.tvRiskLevel2).visibility = View.VISIBLE
                3 -> findViewById<TextView>(R.id.tvRiskLevel3).visibility = View.VISIBLE
                4 -> findViewById<TextView>(R.id.tvRiskLevel4).visibility = View.VISIBLE
                else -> findViewById<TextView>(R.id.tvRiskLevel1).visibility = View.VISIBLE
            }
        }

    }
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患排查情况"
        // The debounced listener closes the screen when the back icon is tapped.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View) {
                finish()
            }
        })


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chart_risk_detail_statisic
    }

    companion object{
        /**
         * The extra key must match the one initData reads. A null record still starts the
         * activity, but leaves every row unfilled.
         */
        fun toRiskDetailStatisticActivity(context: Context, recordDto: RecordDto?){
            val intent = Intent(context, RiskDetailStatisticActivity::class.java)
            intent.putExtra("recordDto", recordDto)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
