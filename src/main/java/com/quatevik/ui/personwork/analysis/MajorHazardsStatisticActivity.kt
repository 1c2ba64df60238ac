package com.quatevik.ui.personwork.analysis

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.SizeUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseChartMvpActivity
import com.quatevik.bean.MajorHazardStatisticsDto
import com.quatevik.bean.MajorHazardsBean
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.contract.MajorHazardsContract
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity
import com.quatevik.ui.personwork.presenter.MajorHazardsPresenter
import com.quatevik.widget.FlipShareItem
import com.quatevik.widget.FlipShareView

import kotlinx.android.synthetic.main.activity_chart_page.*

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

@SuppressLint("ResourceType")
class MajorHazardsStatisticActivity : BaseChartMvpActivity<MajorHazardsPresenter>(), MajorHazardsContract.View {

    /**
     * Order matters: popup items are added in this order, so position 0..3 maps to week, month,
     * quarter and year.
     */
    private val timeStrs = arrayOf("本周", "本月", "本季", "本年")
    var rightTopDrawable: Drawable? = null
    var rightBottomDrawable: Drawable? = null
    private var timeType: String = "week"
    private var XlineData1 = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")// x轴文本值
    var chart1Percents = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f)//饼状图1百分比值
    private var monthData = FloatArray(12)
    private var monthDoneData = FloatArray(12)
    private var monthRectifyData = FloatArray(12)
    private var monthRectifyDoneData = FloatArray(12)
    private val monthLabel = arrayOf(
        "一月", " 二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月",
        "十一月", "十二月"
    )
    /**
     * 1-based index of the chosen period (1 = week), passed to the bar chart so it can lay out the
     * x axis for that period.
     */
    private var clickPopuItemPosition = 1
    private var clickPopuItemChartPosition: Int = 0
    private var mTimePickerView: TimePickerView? = null

    private val noDataStr = "暂无数据"
    private val noDataTextColor = Color.parseColor("#DDDDDD")
    override fun getLayoutId(): Int {
        return R.layout.activity_chart_page
    }

    override fun createPresenter(): MajorHazardsPresenter {
        return MajorHazardsPresenter()
    }

    override fun init() {
        super.init()
        // Roles 0 and 1 always query their own login department, and role 2 does so until a
        // department is picked. Other roles keep the current deptId, which starts as "0" or is
        // whatever the department picker last set.
        if ((LoginUtil.userRoleCode == 2 && deptId == "0") || LoginUtil.userRoleCode == 1 || LoginUtil.userRoleCode == 0) deptId =
            LoginUtil.departmentId
        // Cleared on every reload, so the flag only marks a department change made since the last
        // init().
        isChangeDapartment = false
        showLoadingView()
        // The loading view is shown first and closed in setMajorHazardsList or setErrorView, so
        // each request must end in one of those two callbacks.
        mPresenter?.getMajorHazardsList(deptId = deptId, type = timeType)
    }

    override fun initLisenter() {
        super.initLisenter()
        tvChangeDepartment?.setOnClickListener { v: View? ->
            SelectDepartmentActivity.toSelectDepartmentActivity(this)
        }
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener { v: View? -> finish() }
        tvChangeTime1?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                changeDrawableRight(rightTopDrawable, tvChangeTime1)
                showSelectTimePopu(barChart1, tvChangeTime1, 1, tvShowPopu)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle?.text = "重大危险源统计"
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                finish()
            }
        })
        initResouce()
        displayViewByUserRole()
        // Posted so it runs after initView returns and after work already queued on the main
        // looper. This keeps the no-data text and colour from being overwritten by earlier chart
        // setup.
        Handler().postDelayed({ updateNodataTextView() }, 10)
    }

    private fun initResouce() {
        rightTopDrawable = resources.getDrawable(R.drawable.jiantou_t_02)
        rightBottomDrawable = resources.getDrawable(R.drawable.jiantou_b_02)
    }

    /**
     * @param barChart     bar图
     * @param parentView   父控件
     * @param chartIndex   当前图的序列，1表示第一个图
     * @param tvShowPopu   隐藏的 text，取宽高
     */

    private fun showSelectTimePopu(
        barChart: BarChart?,
        parentView: TextView?,
        chartIndex: Int,
        tvShowPopu: TextView?
    ) {
        FlipShareView.Builder(this, tvShowPopu)
            .addItem(FlipShareItem(timeStrs[0], Color.BLACK, Color.WHITE))
            .addItem(FlipShareItem(timeStrs[1], Color.BLACK, Color.WHITE))
            .addItem(FlipShareItem(timeStrs[2], Color.BLACK, Color.WHITE))
            .addItem(FlipShareItem(timeStrs[3], Color.BLACK, Color.WHITE))
            .setBackgroundColor(0x60000000)
            .setItemDuration(200)
            .setSeparateLineColor(0x30000000)
            .setAnimType(2)
            .create()
            .setOnFlipClickListener(object : FlipShareView.OnFlipClickListener {
                override fun onItemClick(position: Int) {
                    var title = timeStrs[0]
                    // Stored 1-based to match the chartIndex convention, where 1 means the first
                    // chart.
                    clickPopuItemPosition = position + 1

                    when (position) {
                        0 -> {
                            title = timeStrs[0]
                            XlineData1 =
                                arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                            type = "week"
                        }

                        1 -> {
                            title = timeStrs[1]
                            XlineData1 =
                                arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                            type = "month"
                        }

                        2 -> {
                            title = timeStrs[2]
                            XlineData1 =
                                arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                            type = "quarter"
                        }

                        3 -> {
                            title = timeStrs[3]
                            XlineData1 = arrayOf(
                                "一月",
                                " 二月",
                                "三月",
                                "四月",
                                "五月",
                                "六月",
                                "七月",
                                "八月",
                                "九月",
                                "十月",
                                "十一月",
                                "十二月"
                            )
                            type = "year"
                        }

                        else -> {
                            title = timeStrs[0]
                            XlineData1 =
                                arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                            type = "week"
                        }
                    }
                    // Set before init() so the reload and later bar updates use the new period.
                    clickPopuItemChartPosition = 1
                    timeType = type
                    // init() reloads the whole page with the new countStyle. For roles 0 and 1 it
                    // also resets deptId to the login department.
                    init()
                    // The label is only updated after the request is started, so it shows the
                    // period just requested.
                    parentView?.text = title
                }

                override fun dismiss() {
                    // The popup closes after a click as well, so the arrow always returns to the
                    // downward icon.
                    changeDrawableRight(rightBottomDrawable, parentView)
                }
            })
    }

    private fun changeDrawableRight(rightDrawable: Drawable?, tvChangeTime: TextView?) {
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied first.
        rightDrawable?.setBounds(
            0,
            0,
            rightDrawable.minimumWidth,
            rightDrawable.minimumHeight
        )
        tvChangeTime?.setCompoundDrawables(null, null, rightDrawable, null)
    }


    private fun moveOffScreen(chart: PieChart) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // The cast throws unless the chart's parent is a RelativeLayout.
        val lp = chart.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(0, 0, 0, 0)
        chart.layoutParams = lp
    }

    private fun resetChartData() {
        // Fresh arrays with the same lengths (6 pie values, 12 months), so indexing stays in range
        // before new data arrives.
        chart1Percents = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f)
        monthData = FloatArray(12)
        monthDoneData = FloatArray(12)
        monthRectifyData = FloatArray(12)
        monthRectifyDoneData = FloatArray(12)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initView. The IfRegistered variant tolerates a destroy
        // that happens before registration.
        EventBusUtils.unregisterIfRegistered(this)
    }

    private var deptId = "0"
    var type = "week"

    override fun updateBarCharts(bean: MajorHazardsBean?) {
        bean?.let {
            // Without monthData the bar chart is left as it was, keeping the previous values
            // visible.
            if (null != it.monthData) {
                barChart1?.setupChart(
                    it.totalWeek
                        ?: 0, it.monthData, it.monthDoneData, clickPopuItemPosition, this.XlineData1
                )
            }
        }
    }

    override fun updateBarChartsError(bean: Throwable) {
        toastMsg("获取数据失败：" + bean.message)
    }

    override fun setMajorHazardsList(bean: MajorHazardsBean?) {
        // Dismissed before the null check, so the loading view never stays up on an empty
        // response.
        dimissSubLoaing()
        if (bean == null) return
        // 重大危险源
        val majorHazardMap = bean.majorHazardMap
        if (majorHazardMap != null) {
            tvNoData1?.visibility = View.GONE
            chart1?.setDataFromMap(majorHazardMap, true, "重大危险源")
        } else {
            tvNoData1?.visibility = View.VISIBLE
        }
        // An empty month list leaves the bar chart unchanged, the same as a null one.
        bean.monthData?.let {
            if (it.isNotEmpty()) barChart1?.setupChart(
                bean.totalWeek ?: 0,
                bean.monthData,
                bean.monthDoneData,
                clickPopuItemPosition,
                XlineData1
            )
        }

        // isNullOrEmpty covers a null list too, so both cases show the no-data text.
        bean.majorHazardStatisticsDto.let {
            if (!it.isNullOrEmpty()) {
                tvNoData2?.visibility = View.GONE
                val size = it.size
                // Up to 10 rows keep the layout's own height. Above that, height is SizeUtils.dp2px(size *
                // 300f) / 10, so 20 rows give SizeUtils.dp2px(6000f) / 10 and the area grows in step with
                // the row count.
                if (size > 10) {
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        SizeUtils.dp2px(size * 300.0f) / 10
                    )
                    llHorizontalBarChart?.layoutParams = params
                    horizontalbarChart?.showMajorHazardData(it)
                } else {
                    horizontalbarChart?.showMajorHazardData(it)
                }
                initMissCheckChart(it)
            } else {
                tvNoData2?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 初始化隐患排查情况
     */
    @SuppressLint("SetTextI18n")
    private fun initMissCheckChart(list: List<MajorHazardStatisticsDto>?) {
        val lists = ArrayList<MajorHazardStatisticsDto>()
        list?.let { lists.addAll(it) }
        lists.reversed()
        // Rows are rebuilt from scratch on each load, so reloading never duplicates entries.
        linearMissCheckList?.removeAllViews()
        for ((i, bean) in lists.withIndex()) {
            // Positional destructuring: the 4th component is the department name and the 5th is
            // the count. Reordering the DTO's constructor properties changes what is shown here.
            val (_, _, _, departmentName, action) = lists[i]
            LogUtil.log("i===" + i)
            LogUtil.log(departmentName)
            LogUtil.log(action.toString() + "")
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.item_safe_major_hazards_statisitics, linearMissCheckList, false)
            val tvMissCheckItemName = itemView.findViewById<View>(R.id.tvMissCheckItemName) as TextView
            val tvMissCheckItemCount = itemView.findViewById<View>(R.id.tvMissCheckItemCount) as TextView
            val tvMissCheckItemDetail = itemView.findViewById<View>(R.id.tvMissCheckItemDetail) as TextView
            tvMissCheckItemName.text = departmentName
            tvMissCheckItemCount.text = action.toString()
            tvMissCheckItemDetail.setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    // type is read when the detail is tapped, not when the row is built, so it
                    // follows the most recently chosen period.
                    ShowMissCheckListActivity.toShowMissCheckListActivity(
                        this@MajorHazardsStatisticActivity, departmentName, bean.departmentId, type
                    )
                }
            })
            linearMissCheckList?.addView(itemView)
        }
    }

    private var isChangeDapartment = false //是否切换部门

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        event?.let {
            // An event with an empty name is ignored, and deptId stays unchanged.
            if (!TextUtils.isEmpty(it.name)) {
                tvChangeDepartment?.text = it.name
                deptId = it.id
                isChangeDapartment = true
                // Data is cleared before the request so stale values from the previous department
                // are not mixed in. The request keeps the current period.
                resetChartData()
                mPresenter?.updateBarChart(this.timeType, deptId)
            }
        }

    }


    override fun setErrorView() {
        dimissSubLoaing()
    }

    /**
     * 避免文字颜色改变,显示不正确
     */
    private fun updateNodataTextView() {
        chart1?.setNoDataText(noDataStr)
        chart1?.setNoDataTextColor(noDataTextColor)

        barChart1?.setNoDataText(noDataStr)
        barChart1?.setNoDataTextColor(noDataTextColor)

        chart1?.invalidate()
        barChart1?.invalidate()

    }

    /**
     * 根据用户角色显示或隐藏部分控件
     */
    private fun displayViewByUserRole() {
        // Role codes not listed leave the button as laid out. Roles 0 and 1 cannot switch
        // department.
        when (LoginUtil.userRoleCode) {
            0, 1 -> tvChangeDepartment?.visibility = View.GONE
            2 -> tvChangeDepartment?.text = LoginUtil.departmentName
            3, 4, 5, 6 -> tvChangeDepartment?.text = LoginUtil.companyName2
        }
    }
}
