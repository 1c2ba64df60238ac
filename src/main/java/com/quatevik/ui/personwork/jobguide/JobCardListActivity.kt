/*
 * Lists position cards for the signed-in user's department and role, loaded through
 * PositionCardListPresenter and shown by JobCardItemAdapter. Callers start it with
 * toJobCardListActivity, and initView reads its type and title extras; init then requests the list
 * for the current type and year. For type 3 a year picker is shown, and each year chosen there
 * updates year and calls init again. The presenter answers through showCardList, which routes
 * staff taps by type to one of three detail screens and department taps to a child list.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.DateUtil
import com.library.utils.JsonUtil
import com.library.utils.ScreenUtil
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.JobCardItemAdapter
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.JobCardChildListActivity
import com.quatevik.ui.personwork.contract.PositionCardListContract
import com.quatevik.ui.personwork.presenter.PositionCardListPresenter
import kotlinx.android.synthetic.main.activity_job_card_list.*
import java.util.Calendar

class JobCardListActivity : BaseMvpActivity<PositionCardListPresenter>(), PositionCardListContract.View {


    companion object {
        /**
         * Extra keys shared by toJobCardListActivity and initView; renaming one side alone makes
         * initView fall back to type 1 and keep the layout's title.
         */
        val CARD_TYPE = "card_type"
        val CARD_TITLE = "card_title"
        fun toJobCardListActivity(context: Context, type: Int, title: String) {
            val intent = Intent(context, JobCardListActivity::class.java)
            intent.putExtra(CARD_TYPE, type)
            intent.putExtra(CARD_TITLE, title)
            context.startActivity(intent)

        }
    }

    /**
     * Built lazily on the first tap of tvYear and reused for every later tap.
     */
    private var mTimePickerView: TimePickerView? = null

    /**
     * Card type from the intent: it selects the detail screen in showCardList, and type 3 also
     * enables the year picker.
     */
    var type = 1

    /**
     * The initial value is replaced by the current calendar year in initView.
     */
    private var year = 2020
    /**
     * Presenter loading callbacks here and in showLoading map to the base activity's sub-loading
     * indicator.
     */
    override fun hidenLoading() {
        dimissSubLoaing()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_job_card_list
    }

    /**
     * Reads department and role from LoginUtil on each call and sends them with the current type
     * and year, so year must be set before calling, as the picker listener does.
     */
    override fun init() {
        val departmentId = LoginUtil.departmentId
        val userRoleCode = LoginUtil.userRoleCode
        mPresenter?.getPositionCardList(departmentId, userRoleCode, type, year)
    }

    override fun initLisenter() {
        super.initLisenter()
        ivTopBack.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        tvYear.setOnClickListener {
            showTimePickerView(tvYear)
        }
        btnGroup.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                PositionSearchActivity.toPositionSearchActivity(this@JobCardListActivity,type)
            }

        })
    }

    private fun buildTimePickerView() {
        if (mTimePickerView != null) return

        // v is the view given to show; for example, choosing 2022 formats the date as "2022",
        // writes it into tvYear, sets year to 2022 and reloads through init.
        val listener = OnTimeSelectListener { date, v ->
            val time = DateUtil.format(date.time, "yyyy")

            if (v is TextView) {
                v.text = time
                year = (time.toInt())
                init()
            }
        }

        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()

        selectedDate.timeInMillis = System.currentTimeMillis()
        // Only the year field is set, so the range runs from 2020 at today's month and day up to
        // now; with only the year column enabled, that allows 2020 through the current year.
        startDate.set(Calendar.YEAR, 2020)

        // The boolean array enables only the first (year) column; the picker opens on the current
        // date.
        mTimePickerView =
                TimePickerBuilder(this, listener).setType(
                        booleanArrayOf(true, false, false, false, false, false)
                ).isDialog(true)
                        .setItemVisibleCount(7)
                        .setLineSpacingMultiplier(3f)
                        .isAlphaGradient(true)
                        .setRangDate(startDate, selectedDate).setDate(selectedDate).build()

        val mDialog = mTimePickerView?.dialog
        if (mDialog != null) {
            val dialogContainerLayout = mTimePickerView?.dialogContainerLayout
            // The cast assumes the container's layout params are FrameLayout params; margins are
            // removed and the width set to match parent so the dialog spans the screen.
            val params = dialogContainerLayout?.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            params.rightMargin = 0
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogContainerLayout?.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                // The window is widened as well as the container, then anchored to the bottom with
                // a 0.3 dim.
                val attributes = dialogWindow.attributes
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                dialogWindow.attributes = attributes
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    private fun showTimePickerView(view: View) {
        if (mTimePickerView == null) {
            buildTimePickerView()
        }

        mTimePickerView?.show(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra defaults to type 1; year becomes the current calendar year, which is
        // also the picker's upper bound.
        type = intent.getIntExtra(CARD_TYPE, 1)
        year = Calendar.getInstance().get(Calendar.YEAR)
        // Only type 3 shows the year selector and sets a search prompt in etSearch; other types
        // keep the layout's defaults.
        if (type == 3) {
            etSearch.text = "输入您要搜索的人"
            tvYear.visibility = View.VISIBLE
            tvYear.text = year.toString()
            intent?.let {
                val titile = intent.getStringExtra(CARD_TITLE)
                titile?.let {
                    tvTopTitle.text = it
                }
            }
        } else {
            intent?.let {
                val titile = intent.getStringExtra(CARD_TITLE)
                titile?.let {
                    tvTopTitle.text = it
                }
            }
        }
        // The title comes from CARD_TITLE when present; if it is absent, the layout's title text
        // stays.
        intent?.let {
            val titile = intent.getStringExtra(CARD_TITLE)
            titile?.let {
                tvTopTitle.text = it
            }
        }
        var itemDecoration = RvItemDecoration(
            ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f),
            2, resources.getColor(R.color.black26)
        )
        rvList.addItemDecoration(itemDecoration)
    }

    /**
     * A null result leaves the current list untouched; otherwise a new adapter replaces the old
     * one on every load, including each year change.
     */
    override fun showCardList(data: PositionCard?) {
        data?.let {
            val riskChildren = data.riskChildren
            val children = data.children
            val adapter = JobCardItemAdapter(riskChildren, children, this, type)
            rvList.adapter = adapter
            adapter.setOnItemClickListener(object : JobCardItemAdapter.OnJobCardClickListener {
                override fun onStaffClick(staffIndex: Int) {

                    // staffIndex indexes riskChildren; bean fields are read null-safely, so a null
                    // entry passes a null name and id on.
                    val bean = riskChildren[staffIndex]
                    // Type picks the destination: 1 opens the job risk list, 2 the position risk
                    // card, and any other type, including 3, the safe production card with a fixed
                    // extra argument of 2.
                    when (type) {
                        1 -> JobRiskListActivity.toJobRiskListActivity(
                            this@JobCardListActivity,
                            bean?.positionName,
                            bean?.id?.toLong()
                        )
                        2 -> PositionRiskCardActivity.toPositionRiskCardActivity(
                            this@JobCardListActivity,
                            bean?.positionName,
                            bean?.id?.toLong()
                        )
                        else -> SafeProductionCardActivity.toSafeProductionCardActivity(
                            this@JobCardListActivity,
                            bean?.positionName,
                            bean?.id?.toLong(),
                            2
                        )
                    }
                }

                override fun onDepartmentClick(departmentIndex: Int) {
                    // Passes the whole card data and the tapped department child as JSON strings,
                    // plus the type and the title currently shown, to the child list screen.
                    val s = JsonUtil.toJson(data)
                    val s1 = JsonUtil.toJson(children.get(departmentIndex))
                    JobCardChildListActivity.startJobCardChildListActivity(
                            mActivity,
                            s,
                            s1,
                            type,

                            tvTopTitle.text.toString()
                    )
                }
            })

        }

    }

    override fun showLoading() {
        showSubLoading()
    }

    override fun createPresenter(): PositionCardListPresenter {
        return PositionCardListPresenter()
    }
}
