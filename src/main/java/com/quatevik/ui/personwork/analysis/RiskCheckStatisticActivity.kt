/*
 * Shows hidden-danger inspection statistics for a date range and lets the user switch department.
 * init reads the two dates from the Intent and asks the presenter for the whole analysis. That
 * analysis comes back through setRiskCheckAnalysisList to fill the summary numbers, the top-list
 * bar chart, the weekly bar chart and the record list. Choosing another department goes through
 * SelectDepartmentActivity and returns as a SelectDepartmentEvent on the EventBus, which requests
 * page 1 through updateBarChart; updateBarCharts then replaces the record list. checkMissList and
 * adapter are shared by both paths, and the EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.quatevik.ui.personwork.analysis

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.SizeUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseChartMvpActivity
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.adapter.CheckRecordAapter
import com.quatevik.ui.personwork.bean.RecordDto
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean
import com.quatevik.ui.personwork.contract.RiskCheckAnalysisContract
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity
import com.quatevik.ui.personwork.presenter.RiskCheckAnalysisPresenter
import com.quatevik.widget.MyHorizontalBarChart
import com.quatevik.widget.MySingleDataBarChart

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

class RiskCheckStatisticActivity : BaseChartMvpActivity<RiskCheckAnalysisPresenter>(),
    RiskCheckAnalysisContract.View {
    var selectedStartDate: String = ""
    var selectedEndDate: String = ""

    /**
     * Stays "0" unless the user's role is 0, 1 or 2 (set in init) or a department is picked; it is
     * sent only with updateBarChart, not with the first full request.
     */
    private var deptId: String = "0"
    /**
     * Page number for updateBarChart; reset to 1 on every department change.
     */
    private var nextPageToken: Int = 1
    private var mTimePickerView: TimePickerView? = null
    private var isChangeDapartment = false

    /**
     * Backs the record list: the first result appends to it, a department change clears and
     * refills it, and setEmptyView reads its size.
     */
    private lateinit var checkMissList: MutableList<RecordDto>
    private lateinit var adapter: CheckRecordAapter

    /**
     * Role codes 0 and 1 hide the department switch, 2 labels it with the user's department, and 3
     * to 6 label it with companyName2; any other code leaves the layout's default.
     */
    private fun displayViewByUserRole() {
        when (LoginUtil.userRoleCode) {
            0, 1 -> {
                findViewById<TextView>(R.id.tvChangeDepartment)?.visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tvChangeDepartment)?.text =
                    LoginUtil.departmentName

            }
            3, 4, 5, 6 -> {
                findViewById<TextView>(R.id.tvChangeDepartment)?.text =
                    LoginUtil.companyName2
            }
        }
    }

    /**
     * Appends rather than replaces, then hands the same list to the adapter and updates the empty
     * state; e.g. starting from an empty list, 3 records leave 3 items and hide the empty
     * placeholder.
     */
    private fun initMissCheckChart(dataList: List<RecordDto>) {
        run {
            checkMissList.run {
                this.addAll(dataList)
            }
            adapter.setNewData(checkMissList)
        }
        setEmptyView()
    }

    /**
     * Shows the empty placeholder and hides the list exactly when checkMissList has no items, and
     * does the reverse otherwise.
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

    override fun init() {
        super.init()
        // For roles 0, 1 and 2, the user's own department becomes the starting deptId.
        if (LoginUtil.userRoleCode == 2 || LoginUtil.userRoleCode == 1 || LoginUtil.userRoleCode == 0) deptId =
            "${LoginUtil.departmentId}"

        selectedStartDate = getIntent().getStringExtra("selectedStartDate")?: ""

        selectedEndDate = getIntent().getStringExtra("selectedEndDate")?: ""

        isChangeDapartment = false
        showSubLoading()
        // The first request carries only the dates; its answer arrives in
        // setRiskCheckAnalysisList.
        mPresenter?.getRiskCheckAnalysisList(selectedStartDate, selectedEndDate)

        // initMissCheckChart and updateBarCharts both use this adapter, so it must exist before
        // any result is delivered.
        adapter = CheckRecordAapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun initLisenter() {
        super.initLisenter()
        findViewById<TextView>(R.id.tvChangeDepartment)?.let {
            it.setOnClickListener {
                // The picked department comes back as a SelectDepartmentEvent handled in
                // onSelectDepartmentEvent, not as an activity result.
                SelectDepartmentActivity.toSelectDepartmentActivity(this)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // onSelectDepartmentEvent receives picks only while this registration holds; onDestroy
        // removes it.
        EventBusUtils.registerIfNotRegistered(this)

        findViewById<TextView>(R.id.tvTopTitle)?.text = "隐患排查情况"

        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                this@RiskCheckStatisticActivity.finish()
            }
        })

        val handler: Handler = Handler()
        handler.postDelayed({
            updateNodataTextView(findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart))
            updateNodataTextView(findViewById<MySingleDataBarChart>(R.id.weekBarChart))
            updateNodataTextView(findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart))
        }, 10)

        displayViewByUserRole()
        // Created here, so initView must run before any presenter result reaches
        // initMissCheckChart or updateBarCharts.
        checkMissList = mutableListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    override fun createPresenter(): RiskCheckAnalysisPresenter {
        return RiskCheckAnalysisPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_risk_check_statistic
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(msg: SelectDepartmentEvent?) {
        // A null event or one with an empty name is ignored. Otherwise the label, deptId and page
        // are updated, and only the record list is reloaded for the new department with the same
        // dates.
        msg?.let {
            if (!TextUtils.isEmpty(msg.name)) {
                findViewById<TextView>(R.id.tvChangeDepartment)?.text = msg.name
                deptId = msg.id
                nextPageToken = 1
                isChangeDapartment = true
                showSubLoading()

                mPresenter?.updateBarChart(deptId, nextPageToken, selectedStartDate, selectedEndDate)
            }
        }
    }

    @OnClick(R.id.ivTopBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivTopBack -> finish()
            else -> {}
        }
    }

    override fun setErrorView() {
        dimissSubLoaing()
    }

    /**
     * Each part of the bean is applied only when present, so a missing section leaves its view as
     * it was. The completion rate gets a percent sign, e.g. a rate of 85 shows as "85%".
     */
    @SuppressLint("SetTextI18n")
    override fun setRiskCheckAnalysisList(bean: RiskCheckAnalysisBean?) {
        dimissSubLoaing()
        bean?.let {
            bean.dangerInvestigationSituationDto?.let {
                findViewById<TextView>(R.id.tvCheckProjectNum).text = it.inspectionTotal.toString()
                findViewById<TextView>(R.id.tvCheckTaskNum).text = it.total.toString()
                findViewById<TextView>(R.id.tvCheckCompleteRate).text = "${it.rate}%"
            }
            bean.topDtoList?.let {
                // More than 10 top entries enlarge the chart container to 30 dp per entry: 15
                // entries give dp2px(4500) / 10, about 450 dp in pixels. With 10 or fewer entries
                // the layout's own height is kept.
                val height = it.size
                if (height > 10) {
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(300 * height.toFloat()) / 10
                    )
                    findViewById<LinearLayout>(R.id.llHorizontalBarChart)?.layoutParams = layoutParams
                }

                findViewById<MyHorizontalBarChart>(R.id.horizontalbarChart)?.showTopData(it, true)
            }
            bean.weekData?.let {
                findViewById<MySingleDataBarChart>(R.id.weekBarChart)?.showMonthData(it)
            }
            bean.recordDtoList?.let {
                // items is asserted non-null here, although recordDtoList itself is allowed to be
                // null.
                initMissCheckChart(it.items!!)
            }
        }
    }

    /**
     * A null bean or null items leaves the list unchanged, but the empty view is still
     * re-evaluated. Otherwise the list is cleared and refilled in place before the adapter is
     * notified.
     */
    override fun updateBarCharts(bean: RecordDtoList?) {
        dimissSubLoaing()
        bean?.let {
            it.items?.let {
                checkMissList.clear()
                checkMissList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        setEmptyView()
    }

    /**
     * A failed department reload hides the loading indicator and shows the error message in a
     * toast; the current list stays as it was.
     */
    override fun updateBarChartsError(bean: Throwable) {
        dimissSubLoaing()
        toastMsg("获取数据失败：" + bean.message)
    }

    companion object {
        /**
         * Uses the same extra keys that init reads.
         */
        fun toRiskCheckStatisticActivity(context: Context,
                                         selectedStartDate: String?,
                                         selectedEndDate: String) {
            context.startActivity(Intent(context, RiskCheckStatisticActivity::class.java).apply {
                putExtra("selectedStartDate", selectedStartDate)
                putExtra("selectedEndDate", selectedEndDate)
            })
        }
    }
}
