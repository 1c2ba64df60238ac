/*
 * Loads hidden-danger distribution statistics for a date range and draws them in one horizontal
 * bar chart and two pie charts. The launcher passes the start and end dates as extras, and
 * initData reads them and sends both to the API. The request runs on the IO scheduler, and its
 * result is delivered on the main thread, where onCorrectData hands each list to a chart method.
 * The two pie charts are built from the same list: one plots report totals per department and the
 * other plots finish rates.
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
import com.quatevik.ui.personwork.bean.DistributeStatisticBean
import com.quatevik.ui.personwork.bean.RectifyDto
import com.quatevik.ui.personwork.bean.TopDto
import com.quatevik.widget.MyHorizontalBarChart
import com.quatevik.widget.MySolidPieChart
import io.reactivex.android.schedulers.AndroidSchedulers

class RiskDistributeStatisticActivity : BaseChartActivity() {

    /**
     * Filled only in initData from the intent. A missing extra becomes an empty string before it
     * is sent to the service.
     */
    var selectedStartDate = ""
    var selectedEndDate = ""

    override fun initData() {
        super.initData()
        selectedStartDate = intent.getStringExtra("selectedStartDate") ?: ""
        selectedEndDate = intent.getStringExtra("selectedEndDate") ?: ""

        // Delivery on the main thread is what lets the chart methods touch views directly.
        ApiClient.getService().getRectifyDistributionInfo(selectedStartDate, selectedEndDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<DistributeStatisticBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Each list is optional, and a null list leaves its chart untouched.
                // rectifyDtoList feeds both pie charts.
                override fun onCorrectData(data: DistributeStatisticBean) {
                    data.topMapList?.let { showTopData(it) }
                    data.rectifyDtoList?.let { showreportTotalData(it) }
                    data.rectifyDtoList?.let { showreportRateData(it) }
                }

            })
    }

    private var nextPageToken: Int = 1

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患分布情况"
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View) {
                finish()
            }
        })

        // Update the charts' no-data text shortly after the views are set up
        Handler().postDelayed({
            updateNodataTextView(findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartRiskReportRate))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartRiskReportTotal))
        }, 10)

    }

    /**
     * Uses a safe call, so a layout without this chart is skipped silently. The list is passed
     * through unchanged with the flag false.
     */
    private fun showTopData(topbarCharmodels: List<TopDto>) {
        findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart)?.showTopData(topbarCharmodels, false)
    }

    /**
     * Maps each department name to its report total. The LinkedHashMap keeps the list's order, and
     * a repeated name overwrites the earlier value. A null name becomes the empty key, so several
     * unnamed entries collapse into one. For example, [A:3, B:5, A:2] yields {"A":"2", "B":"5"}.
     * An empty list leaves the chart unchanged.
     */
    private fun showreportTotalData(pieChartmodels: List<RectifyDto>) {
        if (pieChartmodels != null) {
            val dataMap: MutableMap<String, String> = LinkedHashMap()
            if (pieChartmodels.size > 0) {
                for (pieChartmodel in pieChartmodels) {
                    dataMap[pieChartmodel.departmentName.orEmpty()] = pieChartmodel.reportTotal.toString()
                }
                findViewById<MySolidPieChart>(R.id.pieChartRiskReportTotal)
                    .setDataFromMap(dataMap, false)
            }
        }
    }

    /**
     * Follows the same mapping as the totals chart but uses finishRate, and passes true to
     * setDataFromMap. Duplicate and null names behave the same way, for example [A:0.5, B:1.0]
     * gives {"A":"0.5", "B":"1.0"}.
     */
    private fun showreportRateData(pieChartmodels: List<RectifyDto>) {
        if (pieChartmodels != null) {
            val dataMap: MutableMap<String, String> = LinkedHashMap()
            if (pieChartmodels.size > 0) {
                for (pieChartmodel in pieChartmodels) {
                    dataMap[pieChartmodel.departmentName.orEmpty()] = pieChartmodel.finishRate.toString()
                }
                findViewById<MySolidPieChart>(R.id.pieChartRiskReportRate)
                    .setDataFromMap(dataMap, true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chart_risk_distribute_statisic
    }

    companion object {
        /**
         * The start date may be null, and initData then reads it back as an empty string.
         */
        fun toRiskDistributeStatisticActivity(
            context: Context,
            selectedStartDate: String?,
            selectedEndDate: String
        ) {
            val intent = Intent(context, RiskDistributeStatisticActivity::class.java)
            intent.putExtra("selectedStartDate", selectedStartDate)
            intent.putExtra("selectedEndDate", selectedEndDate)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A ButterKnife click handler for the same back icon that initView wires to a debounced
     * listener. Any other view id is ignored.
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
