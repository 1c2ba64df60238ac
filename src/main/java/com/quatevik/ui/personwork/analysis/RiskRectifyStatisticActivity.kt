/*
 * Shows hidden-danger rectification statistics for the date range passed in the launching Intent.
 * At start it asks the presenter for the full analysis, and setRiskRectifyAnalysisList fills the
 * summary numbers, the ranking and monthly bar charts, the record list and the time-to-complete
 * pie chart. Choosing a department opens SelectDepartmentActivity, whose SelectDepartmentEvent
 * comes back over EventBus and triggers updateBarChart; only the record list is refreshed from
 * updateBarCharts. checkMissList is created in initView and adapter in init, and the adapter shows
 * that same list instance, so both must exist before any presenter callback arrives.
 */
package com.quatevik.ui.personwork.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.bigkoo.pickerview.view.TimePickerView
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseChartMvpActivity
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.adapter.CheckRecordAapter
import com.quatevik.ui.personwork.bean.RecordDto
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean
import com.quatevik.ui.personwork.contract.RiskRectifyAnalysisContract
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity
import com.quatevik.ui.personwork.presenter.RiskRectifyAnalysisPresenter
import com.quatevik.widget.MyHorizontalBarChart
import com.quatevik.widget.MySingleDataBarChart
import com.quatevik.widget.MySolidPieChart

import java.util.LinkedHashMap

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

class RiskRectifyStatisticActivity : BaseChartMvpActivity<RiskRectifyAnalysisPresenter>(), RiskRectifyAnalysisContract.View {

    /**
     * Reset to false in init and set to true once a department is picked from the event.
     */
    private var isChangeDapartment = false
    private var mTimePickerView: TimePickerView? = null
    /**
     * Stays "0" unless init copies the login department id (role codes 0, 1, 2) or a department
     * event replaces it.
     */
    private var deptId = "0"
    /**
     * Read from Intent extras in init, with "" when the extra is missing, and passed unchanged to
     * both presenter requests.
     */
    var selectedStartDate = ""
    var selectedEndDate = ""

    override fun createPresenter(): RiskRectifyAnalysisPresenter {
        return RiskRectifyAnalysisPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_riskrectify_chart_activity
    }

    //处理不同角色显示不同下拉框
    private fun displayViewByUserRole() {
        // Codes 0 and 1 hide the selector, 2 shows the department name, and 3 to 6 show the
        // company name; any other code leaves the view as the layout defines it.
        when (LoginUtil.userRoleCode) {
            0, 1 -> findViewById<TextView>(R.id.tvChangeDepartment)?.visibility = View.GONE
            2 -> findViewById<TextView>(R.id.tvChangeDepartment)?.text = LoginUtil.departmentName
            3, 4, 5, 6 -> findViewById<TextView>(R.id.tvChangeDepartment)?.text = LoginUtil.companyName2
        }
    }

    /**
     * Appends rather than replaces, so a second call would duplicate rows; the adapter then holds
     * this same list, which lets updateBarCharts refresh with only notifyDataSetChanged.
     */
    private fun initMissCheckChart(recordDto: List<RecordDto>) {
        checkMissList.addAll(recordDto)
        adapter.setNewData(checkMissList)
        setEmptyView()
    }

    /**
     * Called after both the initial load and each department refresh, so the placeholder always
     * matches the current list size.
     */
    private fun setEmptyView() {
        if (checkMissList.size == 0) {
            findViewById<TextView>(R.id.llEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvList).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.llEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvList).visibility = View.VISIBLE
        }
    }

    private lateinit var adapter: CheckRecordAapter
    private lateinit var checkMissList: MutableList<RecordDto>
    /**
     * Starts at 1 and is reset to 1 on every department change before being sent to
     * updateBarChart.
     */
    private var nextPageToken = 1

    override fun init() {
        super.init()
        if (LoginUtil.userRoleCode == 2 || LoginUtil.userRoleCode == 1 || LoginUtil.userRoleCode == 0) {
            deptId = LoginUtil.departmentId
        }
        selectedStartDate = intent.getStringExtra("selectedStartDate") ?: ""
        selectedEndDate = intent.getStringExtra("selectedEndDate") ?: ""
        isChangeDapartment = false
        showSubLoading()
        // The first request carries only the dates; deptId is used only by later department
        // refreshes.
        mPresenter?.getRiskRectifyAnalysisList(selectedStartDate, selectedEndDate)
        adapter = CheckRecordAapter()
        findViewById<RecyclerView>(R.id.rvList).setAdapter(adapter)
    }

    override fun initLisenter() {
        super.initLisenter()
        findViewById<TextView>(R.id.tvChangeDepartment)?.setOnClickListener {
            SelectDepartmentActivity.toSelectDepartmentActivity(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Needed so onSelectDepartmentEvent is delivered; onDestroy undoes it.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患整改情况"
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                finish()
            }
        })
        // Runs on this thread's looper 10 ms later and sets no-data text on all three charts.
        Handler().postDelayed(Runnable {
            //弥补没数据造成的无文字显示
            updateNodataTextView(findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart))
            updateNodataTextView(findViewById<MySingleDataBarChart>(R.id.weekBarChart))
            updateNodataTextView(findViewById<MySolidPieChart>(R.id.pieChart))
        }, 10)
        displayViewByUserRole()
        // Created here and filled by initMissCheckChart and updateBarCharts.
        checkMissList = mutableListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**
     * Delivered on the main thread, so views are updated directly; null events and events with an
     * empty name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        if (event != null && !TextUtils.isEmpty(event.name)) {
            findViewById<TextView>(R.id.tvChangeDepartment)?.text = event.name
            deptId = event.id
            nextPageToken = 1
            isChangeDapartment = true
            showSubLoading()
            mPresenter?.updateBarChart(deptId, nextPageToken, selectedStartDate, selectedEndDate)
        }
    }


    @OnClick(R.id.ivTopBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivTopBack -> finish()
        }
    }

    /**
     * Only hides the loading indicator; the views keep whatever they showed before.
     */
    override fun setErrorView() {
        dimissSubLoaing()
    }

    override fun setRiskRectifyAnalysisList(bean: RiskRectifyAnalysisBean?) {
        dimissSubLoaing()
        // Each section has its own null check, so a missing part leaves its view unchanged while
        // the others still update.
        bean?.let { it_bean ->
            //隐患总数、完成数及完成率
            it_bean.dangerInvestigationRectifyDto?.let {
                findViewById<TextView>(R.id.tvCheckProjectNum).text = it.total.toString()
                findViewById<TextView>(R.id.tvCheckTaskNum).text = it.finishTotal.toString()
                findViewById<TextView>(R.id.tvCheckCompleteRate).text = it.finishRate + "%"
            }
            //排行数据
            it_bean.topDtoList?.let { topDtoList ->
                findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart)?.showTopData(topDtoList, true)
            }
            //历月完成情况
            it_bean.weekData?.let { weekData ->
                findViewById<MySingleDataBarChart>(R.id.weekBarChart)?.showMonthData(weekData)
            }
            //漏检情况
            it_bean.recordDtoList?.let { recordDtoList ->
                initMissCheckChart(recordDtoList.items.orEmpty())
            }
            //隐患整改时效
            it_bean.termData?.let { termData ->
                val recordMap = LinkedHashMap<String, String>()
                // An empty termData list skips the pie update entirely. Example: terms ("oneDays",
                // 3) and ("x", 2) give the ordered map {1-day label: "3", over-30 label: "2"},
                // because any unknown days value falls into the last bucket.
                if (termData.size > 0) {
                    for (term in termData) {
                        var key = ""
                        when (term.days) {
                            "oneDays" -> key = "1日内完成"
                            "twoToSevenDays" -> key = "2~7日内完成"
                            "eightToThirtyDays" -> key = "8~30日内完成"
                            else -> key = "30日以上"
                        }
                        // put overwrites, so two terms that map to the same label, such as two
                        // unknown values, keep only the later count.
                        recordMap.put(key, term.count.toString())
                    }
                    findViewById<MySolidPieChart>(R.id.pieChart).setDataFromMap(recordMap, false)
                }
            }
        }
    }

    /**
     * Replaces the list contents in place; a null bean or null items leave the old rows, but the
     * empty view is still refreshed.
     */
    override fun updateBarCharts(bean: RecordDtoList?) {
        dimissSubLoaing()
        bean?.let { it_bean ->
            it_bean.items?.let { begin ->
                checkMissList.clear()
                checkMissList.addAll(begin)
                adapter.notifyDataSetChanged()
            }
        }
        setEmptyView()
    }

    override fun updateBarChartsError(bean: Throwable) {
        dimissSubLoaing()
        // A null message is shown as the text "null".
        toastMsg("获取数据失败：${bean?.message}")
    }

    companion object {
        /**
         * The start date may be null while the end date may not; init reads a missing or null
         * extra back as "".
         */
        fun toRiskRectifyStatisticActivity(context: Context, selectedStartDate: String?, selectedEndDate: String) {
            val intent = Intent(context, RiskRectifyStatisticActivity::class.java).apply {
                putExtra("selectedStartDate", selectedStartDate)
                putExtra("selectedEndDate", selectedEndDate)
            }
            context.startActivity(intent)
        }
    }
}
