/*
 * Shows either education-training or emergency-drill statistics for a date range as two pie
 * charts. The launcher passes the start date, the end date and a type flag. initData picks the
 * header and chart titles from the type and sends all three values to the API. The response is
 * observed on the main thread, and its optional lists go to showEduData and showDrillData, each
 * filling one pie chart.
 */
package com.quatevik.ui.personwork.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.base.BaseChartActivity
import com.quatevik.ui.personwork.bean.DrillData
import com.quatevik.ui.personwork.bean.EduData
import com.quatevik.ui.personwork.bean.EducationStatisticBean
import com.quatevik.widget.MySolidPieChart
import io.reactivex.android.schedulers.AndroidSchedulers

class RiskEducationStatisticActivity : BaseChartActivity() {

    var selectedStartDate = ""
    var selectedEndDate = ""
    /**
     * Not read anywhere in this class.
     */
    private var nextPageToken: Int = 1

    override fun initData() {
        super.initData()
        selectedStartDate = intent.getStringExtra("selectedStartDate") ?: ""
        selectedEndDate = intent.getStringExtra("selectedEndDate") ?: ""
        // A missing type extra defaults to EDUCATION. Only the value 1 counts as education, so 2
        // or any other number, say 5, gets the drill titles.
        val type: Int = intent.getIntExtra("type", EDUCATION)
        if (type == EDUCATION) {
            findViewById<TextView>(R.id.tvTopTitle)?.text = "教育培训情况"
        }else{
            findViewById<TextView>(R.id.tvTopTitle)?.text = "应急演练情况"
            findViewById<TextView>(R.id.tvPiechartTitle1)?.text = "应急演练内容统计"
            findViewById<TextView>(R.id.tvPiechartTitle2)?.text = "应急演练形式统计"
        }
        // The type is forwarded to the service as it is, so the server decides which data comes
        // back for each mode.
        ApiClient.getService().getEduAndDrillTrainingInfo(selectedStartDate, selectedEndDate, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<EducationStatisticBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Both lists are handled regardless of the type, and a null list simply leaves its
                // chart as it was.
                override fun onCorrectData(data: EducationStatisticBean) {
                    data.eduData?.let { showEduData(it) }
                    data.drillData?.let { showDrillData(it) }
                }
            })

    }

    /**
     * Turns the list into an ordered name-to-count map for pieChartEducation. Null names become
     * the empty key, and repeated names keep the last count. For example, [X:2, Y:4] becomes
     * {"X":"2", "Y":"4"}. An empty list draws nothing.
     */
    private fun showEduData(pieChartmodels: List<EduData>) {
        if (pieChartmodels != null) {
            val dataMap: MutableMap<String, String> = LinkedHashMap()

            if (pieChartmodels.size > 0) {
                for (pieChartmodel in pieChartmodels) {
                    dataMap[pieChartmodel.name.orEmpty()] = pieChartmodel.count.toString()
                }
                findViewById<MySolidPieChart>(R.id.pieChartEducation)
                    .setDataFromMap(dataMap, false)
            }
        }
    }

    /**
     * Mirrors showEduData but targets pieChartEmergency, using the same name and count mapping and
     * the same handling of empty lists, null names and duplicates.
     */
    private fun showDrillData(pieChartmodels: List<DrillData>) {
        if (pieChartmodels != null) {
            val dataMap: MutableMap<String, String> = LinkedHashMap()

            if (pieChartmodels.size > 0) {
                for (pieChartmodel in pieChartmodels) {
                    dataMap[pieChartmodel.name.orEmpty()] = pieChartmodel.count.toString()
                }
                findViewById<MySolidPieChart>(R.id.pieChartEmergency)
                    .setDataFromMap(dataMap, false)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes the education title to the same view that initData replaces for non-education
        // types.
        findViewById<TextView>(R.id.tvTopTitle)?.text = "教育培训情况"

        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                finish()
            }
        })

        // Update the charts' no-data text shortly after the views are set up
        Handler().postDelayed({
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartEducation))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartEmergency))
        }, 10)

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_chart_risk_emergency_education_statisic
    }

    companion object {
        /**
         * These are the values accepted by the type extra. Only EDUCATION is compared explicitly,
         * and every other value is treated like EMERGENCY.
         */
        val EDUCATION: Int = 1
        val EMERGENCY: Int = 2

        /**
         * Pass EDUCATION or EMERGENCY as type. The start date may be null, and initData then turns
         * it into an empty string.
         */
        fun toRiskEducationStatisticActivity(context: Context, selectedStartDate: String?, selectedEndDate: String, type:Int){
            val intent = Intent(context, RiskEducationStatisticActivity::class.java)
            intent.putExtra("selectedStartDate", selectedStartDate)
            intent.putExtra("selectedEndDate", selectedEndDate)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A ButterKnife handler that finishes on the back icon, alongside the debounced listener set
     * in initView. It ignores every other id.
     */
    @OnClick(R.id.ivTopBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivTopBack -> finish()
            else -> {
            }
        }
    }

}
