/*
 * Shows hidden-danger classification statistics for a date range. The starter puts the start and
 * end dates into the Intent, and initData reads them back and requests the classification data.
 * The response fills three pie charts and one horizontal bar chart. The network call runs on the
 * io scheduler and its result is delivered on the main thread, so every chart update happens
 * there. Separately, initView sets the title and back button and schedules a no-data text refresh
 * on each chart about 10 ms later.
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
import com.quatevik.ui.personwork.bean.CategoryStatisticBean
import com.quatevik.widget.MyHorizontalBarChart
import com.quatevik.widget.MySolidPieChart
import io.reactivex.android.schedulers.AndroidSchedulers

class RiskCategoryStatisticActivity: BaseChartActivity() {
    /**
     * Filled from the Intent extras in initData; an absent extra becomes an empty string, which is
     * then sent unchanged in the request.
     */
    var selectedStartDate: String = ""
    var selectedEndDate: String = ""
    private var nextPageToken: Int = 1

    companion object {
        /**
         * Both dates travel as string extras under the keys that initData reads; a null start date
         * is stored as a null extra and read back as an empty string.
         */
        fun toRiskCategoryStatisticActivity(context: Context,
                                            selectedStartDate: String?,
                                            selectedEndDate: String) {
            context.startActivity(Intent(context, RiskCategoryStatisticActivity::class.java).apply {
                putExtra("selectedStartDate", selectedStartDate)
                putExtra("selectedEndDate", selectedEndDate)
            })
        }
    }

    override fun initData() {
        super.initData()
        selectedStartDate = getIntent().getStringExtra("selectedStartDate")?: ""

        selectedEndDate = getIntent().getStringExtra("selectedEndDate")?: ""

        ApiClient.getService().getDangerClassificationInfo(selectedStartDate, selectedEndDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: MineObserver<CategoryStatisticBean>() {
                override fun onError(error: Throwable) {
                    super.onError(error)
                }
                // Each of the three pie lists is turned into an ordered map of department name to
                // count text. A null or empty list leaves that chart untouched. A department name
                // repeated within a list keeps its first position but only its last count, e.g.
                // [A:2, B:1, A:5] gives {A=5, B=1}.
                override fun onCorrectData(data: CategoryStatisticBean) {
                    // Reassigned to a fresh map in each block, so one chart's entries never carry
                    // over into the next chart.
                    var chartData: LinkedHashMap<String, String>

                    data.majorDangerList?.let {
                        chartData = LinkedHashMap()
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                // A null department name becomes an empty-string key, so all
                                // unnamed entries share one key and only the last of their counts
                                // is kept.
                                chartData[item.departmentName.orEmpty()] = item.count.toString()
                            }

                            this@RiskCategoryStatisticActivity.findViewById<MySolidPieChart>(R.id.pieChartMajorRisk)
                                .setDataFromMap(chartData, false)

                        }
                    }

                    data.commonlyDangerList?.let {
                        chartData = LinkedHashMap()
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                chartData[item.departmentName.orEmpty()] = item.count.toString()
                            }

                            this@RiskCategoryStatisticActivity.findViewById<MySolidPieChart>(R.id.pieChartNormalRisk)
                                .setDataFromMap(chartData, false)

                        }
                    }

                    data.typeRectifyList?.let {
                        chartData = LinkedHashMap()
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                chartData[item.departmentName.orEmpty()] = item.count.toString()
                            }

                            this@RiskCategoryStatisticActivity.findViewById<MySolidPieChart>(R.id.pieChartCategory)
                                .setDataFromMap(chartData, false)

                        }
                    }

                    // Unlike the pie charts, the bar chart receives the list even when it is
                    // empty; only a null list skips it.
                    data.classificationRectifyList?.let {
                        findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart)?.showClassificationData(it, false)
                    }
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患分类情况"

        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                finish()
            }
        })

        // Handler() binds to the looper of the calling thread, here the UI thread, so the no-data
        // refresh of all four charts runs on the UI thread about 10 ms after initView returns.
        val handler: Handler = Handler()
        handler.postDelayed({
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartMajorRisk))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartNormalRisk))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChartCategory))
            updateNodataTextView(findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart))
        }, 10)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_risk_category_statistic
    }

    /**
     * Finishes the activity for the back button id; any other view id is ignored.
     */
    @OnClick(R.id.ivTopBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivTopBack -> finish()
            else -> {}
        }
    }
}
