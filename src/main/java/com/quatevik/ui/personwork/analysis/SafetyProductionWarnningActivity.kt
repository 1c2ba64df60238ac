/*
 * Shows a weekly safety-production warning for the current year: a score-based status band, a
 * written analysis with suggestions, and an eight-week chart. init asks the presenter for the
 * year's weeks, and setListYearWeeks then picks the default week and fires the analysis,
 * company-score and eight-week requests, whose callbacks fill the views. Choosing another week in
 * the picker updates selectedWeek and the date range, looks the score up again and asks for that
 * week's analysis. The status band is drawn from warnningNumber, and the detail rows open
 * statistic screens with the current selectedStartDate and selectedEndDate.
 */
package com.quatevik.ui.personwork.analysis

import com.quatevik.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.quatevik.bean.CompanyScore
import com.quatevik.bean.WarningAnalyzeBean
import com.quatevik.bean.YearWeekBean
import com.quatevik.ui.personwork.adapter.ShowMissCheckAdapter
import com.quatevik.ui.personwork.contract.SafeProductionWarnningContract
import com.quatevik.ui.personwork.presenter.SafeProductionWarnningPresenter
import com.quatevik.widget.MyLineChart2
import kotlinx.android.synthetic.main.layout_activity_safety_production.*

import java.util.Calendar

class SafetyProductionWarnningActivity : BaseMvpActivity<SafeProductionWarnningPresenter?>(), SafeProductionWarnningContract.View {

    private var nextPageToken = 1
    /**
     * Holds the year's scores, newest week first. Both lists are created in init, so presenter
     * callbacks must not arrive before it runs.
     */
    private lateinit var companyScoreList: MutableList<CompanyScore>
    private lateinit var weekList: MutableList<YearWeekBean>
    /**
     * Score of the selected week. Zero or any negative value falls through every band and shows
     * the unknown status.
     */
    private var warnningNumber = 0
    /**
     * Passed to every statistic screen. Both stay empty until the week list has loaded.
     */
    var selectedStartDate = ""
    var selectedEndDate = ""
    /**
     * Replaced in init by the calendar year of the device.
     */
    var year = "2022"

    /**
     * 更新状态
     */
    private fun displayWarnningMsg() {
        // Defaults to the unknown band, which is kept when no range matches. For example, 450
        // falls in 301..500 and shows attention, and 2600 shows the stop band. The warning band
        // reuses the attention background, and the partial-stop band reuses the rectify
        // background.
        var warnningMsg = "未知"
        var backgroundResId = R.drawable.bg_warnning_unknown
        var warnningResId = R.drawable.ic_warnning_unknown
        // The number is written before a band is chosen, so the unknown state still shows 0.
        tvWarnningNumber.text = "$warnningNumber"
        if (warnningNumber in 1..300) {
            warnningMsg = "安全"
            backgroundResId = R.drawable.bg_warnning_safe
            warnningResId = R.drawable.ic_warnning_safe
        } else if (warnningNumber in 301..500) {
            warnningMsg = "注意"
            backgroundResId = R.drawable.bg_warnning_attention
            warnningResId = R.drawable.ic_warnning_attention
        } else if (warnningNumber in 501..1000) {
            warnningMsg = "警告"
            backgroundResId = R.drawable.bg_warnning_attention
            warnningResId = R.drawable.ic_warnning_warn
        } else if (warnningNumber in 1001..1500) {
            warnningMsg = "整改"
            backgroundResId = R.drawable.bg_warnning_rectify
            warnningResId = R.drawable.ic_warnning_rectify
        } else if (warnningNumber in 1501..2500) {
            warnningMsg = "局部停产"
            backgroundResId = R.drawable.bg_warnning_rectify
            warnningResId = R.drawable.ic_warnning_part_stop
        } else if (warnningNumber >= 2501) {
            warnningMsg = "停产整改"
            backgroundResId = R.drawable.bg_warnning_stop
            warnningResId = R.drawable.ic_warnning_stop
        }
        rlWarnningMsg.background = ContextCompat.getDrawable(this, backgroundResId)
        tvWarnningStatusName.text = warnningMsg
        tvWarnningStatusName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, warnningResId), null, null, null)
    }

    /**
     * 获取当前周的等级风险
     */
    private fun getScore() {
        LogUtil.log("selectedWeek===" + selectedWeek)
        val score = CompanyScore()
        val tmpList = ArrayList<CompanyScore>()
        // Keeps every entry for selectedWeek, but only the first one in list order is used.
        for (list in companyScoreList) {
            if (list.week == selectedWeek) {
                tmpList.add(list)
            }
        }
        // When no entry matches, a blank CompanyScore is used, and a null score becomes 0 below,
        // giving the unknown status.
        val topScore = if (tmpList.size > 0) {
            tmpList[0]
        } else {
            score
        }
        warnningNumber = topScore.score ?: 0
    }

    /**
     * Built lazily on the first tap and then reused, so the listener is created only once.
     */
    var pvOptions: OptionsPickerView<YearWeekBean>? = null

    /**
     * Index of the chosen row in weekList, used to reopen the picker on the same row. selectedWeek
     * stays 0 until the week list arrives.
     */
    var selecteOptions1 = 0
    var selectedWeek = 0
    private fun showSelectWeekPopu() {
        if (pvOptions == null) {
            //条件选择器初始化
            pvOptions = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, option2, options3, v ->//返回的分别是三个级别的选中位置
                    if (weekList.isNotEmpty()) {
                        // options1 indexes weekList as it stands after the reverse in
                        // setListYearWeeks. The list is cleared and refilled in place, so this
                        // listener sees the current data.
                        val selectedBean = weekList[options1]
                        selecteOptions1 = options1
                        selectedWeek = selectedBean.week ?: 0
                        selectedStartDate = selectedBean.startDate ?: ""
                        selectedEndDate = selectedBean.endDate ?: ""
                        // This label comes from the bean's toString, while setListYearWeeks builds
                        // its own label text.
                        tvChangeCurrentWeek.text = selectedBean.toString()
                        //根据选中周获取安全生产评级
                        getScore()
                        // Must run after getScore, which sets warnningNumber.
                        displayWarnningMsg()
                        mPresenter?.getWeeklyAnalysis(selectedWeek.toString())
                    }
                })
                .build()
        }
        // Reloaded on every open so that the picker shows the current weekList.
        pvOptions?.setPicker(weekList)
        pvOptions?.setSelectOptions(selecteOptions1)
        pvOptions?.show()
    }

    override fun init() {
        super.init()
        companyScoreList = ArrayList()
        weekList = ArrayList()
        // Draws the unknown status with 0 before any data arrives.
        displayWarnningMsg()
        year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // The response comes back through setListYearWeeks, which starts all the other requests.
        year.let { mPresenter?.getListYearWeeks(it) }
    }

    override fun initListener() {
        super.initListener()
        tvTopTitle?.setOnClickListener {
            finish()
        }
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                finish()
            }
        })
        tvChangeCurrentWeek?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                showSelectWeekPopu()
            }
        })

        // Each detail row forwards the selected week's date range, and the two education rows
        // differ only in the mode constant.
        linearCheckSituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskCheckStatisticActivity.toRiskCheckStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate)
            }
        })
        linearRectifySituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskRectifyStatisticActivity.toRiskRectifyStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate)
            }
        })
        linearDistributeSituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskDistributeStatisticActivity.toRiskDistributeStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate)
            }
        })
        linearCategorySituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskCategoryStatisticActivity.toRiskCategoryStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate)
            }
        })
        linearTrainSituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskEducationStatisticActivity.toRiskEducationStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate, RiskEducationStatisticActivity.EDUCATION)
            }
        })
        linearPracticeSituation?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                RiskEducationStatisticActivity.toRiskEducationStatisticActivity(this@SafetyProductionWarnningActivity, selectedStartDate, selectedEndDate, RiskEducationStatisticActivity.EMERGENCY)
            }
        })
    }

    companion object {
        fun toSafetyProductionWarnningActivity(context: Context, depName: String?) {
            val intent = Intent(context, SafetyProductionWarnningActivity::class.java)
            intent.putExtra("depName", depName)
            context.startActivity(intent)
        }
    }

    private var adapter: ShowMissCheckAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle?.text = "安全生产预测预警"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_safety_production_warnning
    }

    override fun createPresenter(): SafeProductionWarnningPresenter? {
        return SafeProductionWarnningPresenter()
    }

    override fun setListCompanyScore(items: List<CompanyScore>?) {
        if (items != null) {
            // An empty list is treated like no data: the old scores are kept but the status
            // resets to unknown.
            if (items.size > 0) {
                companyScoreList.clear()
                companyScoreList.addAll(items)
                // Sorts newest week first, so the first match in getScore follows this order.
                if (companyScoreList.size > 1) {
                    companyScoreList.sortByDescending { it.week }
                }
                //默认选中，显示选中周的安全生产运行状态
                getScore()
            } else {
                warnningNumber = 0
            }
            // Runs for every non-null response, so an empty list also redraws the
            // status as unknown.
            displayWarnningMsg()
        }
    }

    /**
     * Splits the scores into two chart series: type 1 goes to the first and type 2 to the second,
     * and other types are dropped. A response with exactly one item shows the empty view, and a
     * null response changes nothing.
     */
    override fun setListEightWeeksScore(items: List<CompanyScore>?) {
        if (items != null) {
            if (items.size > 1) {
                val safeList = ArrayList<CompanyScore>()
                for (list in items) {
                    if (list.type == 1) {
                        safeList.add(list)
                    }
                }
                val productionList = ArrayList<CompanyScore>()
                for (list in items) {
                    if (list.type == 2) {
                        productionList.add(list)
                    }
                }
                lineChart?.updateScores(safeList, productionList)
                llEmpty.visibility = View.GONE
            } else {
                llEmpty?.visibility = View.VISIBLE
            }
        }
    }

    override fun setListYearWeeks(items: List<YearWeekBean>?) {
        if (items != null && items.size > 0) {
            weekList.clear()
            weekList.addAll(items)
            // Reversed so that the last item of the response becomes the first row and the default
            // week.
            weekList.reverse()
            //默认当前周
            val currenWeekBean = weekList.first()
            selectedStartDate = currenWeekBean.startDate ?: ""
            selectedEndDate = currenWeekBean.endDate ?: ""
            // Falls back to week 1 when the bean has no week number.
            selectedWeek = currenWeekBean.week ?: 1
            tvChangeCurrentWeek.text = "第" + currenWeekBean.week + "周" + " (" + currenWeekBean.startDate + "  -  " + currenWeekBean.endDate + ")"
            // These requests are sent only after selectedWeek and the dates are set, because the
            // callbacks read them.
            mPresenter?.getWeeklyAnalysis(currenWeekBean.week.toString())
            mPresenter?.getListCompanyScore(year)
            mPresenter?.getListEightWeeksScore()
        }
    }

    override fun setWeeklyAnalysis(items: WarningAnalyzeBean?) {
        if (items != null) {
            // Every null count or rate is shown as 0, so the text always has all of its figures.
            val generalInfo = ("1.共排查出重大隐患" + (items.major ?: 0) + "项，一般隐患" + (items.general ?: 0) + "项，其中整改中的隐患共" + (items.reforming ?: 0) + "项，包括：重大隐患" + (items.major2
                    ?: 0)
                    + "项，一般隐患" + (items.general2 ?: 0) + "项。隐患整改率为" + (items.reforming_rate
                    ?: 0) + "%，其中：重大隐患整改率" + (items.major2_rate ?: 0) + "%，一般隐患整改率" + (items.general2_rate ?: 0) + "%。\n" + "2.共组织生产设备设施检测" + (items.production ?: 0)
                    .toString() + "次，安全设备设施检测" + (items.safe_production ?: 0) + "次。")
            // A tip is shown only when its flag string parses as true, ignoring case. Null or any
            // other text hides it.
            val tips1 = if (items.content_a?.toBoolean() == true) {
                "隐患排查、整改的全过程管理，保证隐患治理和信息记录的及时性和准确性，尤其是对级别和风险等级较高的隐患要做好监控，及时治理。\n"
            } else {
                ""
            }
            val tips2 = if (items.content_b?.toBoolean() == true) {
                "生产设备设施与安全设备设施的监管，及时组织人员对生产设备设施、安全设备设施进行检测。\n"
            } else {
                ""
            }
            // Tips are numbered by position. If only the second flag is set, its tip is labelled
            // 1.
            val tips = StringBuilder()
            if (tips1.isNotEmpty()) {
                tips.append("1.").append(tips1)
                if (tips2.isNotEmpty()) {
                    tips.append("2.").append(tips2)
                }
            } else if (tips2.isNotEmpty()) {
                tips.append("1.").append(tips2)
            }
            if (generalInfo.isNotEmpty()) {
                tvAnalysis?.text = generalInfo
            }
            // The suggestion heading is hidden when neither flag is set.
            if (tips.toString().isNotEmpty()) {
                tvSuggestionTips.visibility = View.VISIBLE
                tvSuggestion?.text = tips.toString()
            } else {
                tvSuggestionTips.visibility = View.GONE
            }
        }
    }
}
