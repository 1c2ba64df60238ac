/*
 * Shows a finished or in-progress hidden-trouble rectification task as read-only detail screens,
 * keyed by a task id passed in the launching intent. init asks RectifyTaskPresenter for the task,
 * and the presenter answers through showTroubleDetail, which stores the bean in mReportBean. It
 * then fills the report section, adds the check, rectify and review sections according to the task
 * status, and builds a day-grouped history list. EventBus registration happens in init and is
 * undone in onDestroy. A TaskDelayEvent re-runs init, so the whole screen is refilled from a fresh
 * request.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.library.base.BaseMvpActivity
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.IntentExtras
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.TroubleHistoryAdapter
import com.quatevik.bean.HistoryGroupBean
import com.quatevik.event.TaskDelayEvent
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.RectifyTaskPresenter
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration

import kotlinx.android.synthetic.main.activity_hidden_trouble_doing.*

import org.greenrobot.eventbus.ThreadMode

import taskcenter.mvp.RectifyTaskView

import org.greenrobot.eventbus.Subscribe

class HiddenTroubleDoneDetailActivity : BaseMvpActivity<RectifyTaskPresenter>(), RectifyTaskView {


    private var mImageAdapter: RvAdapter? = null
    private lateinit var mImageInfos: MutableList<ImageInfo>

    private var mReportImageAdapter: ReportImageAdapter? = null
    private var mRectityImageAdapter: ReportImageAdapter? = null

    /**
     * Holds the latest bean given to showTroubleDetail and stays null until the first response
     * arrives. The delay button's click handler reads it when clicked, not when the listener is
     * set, so after a refresh it uses the newest times.
     */
    private var mReportBean: HiddenToubleReportBean? = null

    /**
     * This key has to match the literal "task_id" that startHiddenTroubleDoneDetailActivity puts
     * into the intent; otherwise getTaskID finds nothing.
     */
    private val TASK_ID = "task_id"

    /**
     * Reads the id from the intent on every call, both for the initial fetch and for the id passed
     * to TaskDelayActivity.
     */
    private fun getTaskID(): String {
        return IntentExtras.getStringExtra(intent, TASK_ID)
    }

    /**
     * Makes the check section visible and fills each row only when its value is present, so a
     * missing field leaves the row's layout default.
     */
    private fun setCheckDetail(mReportBean: HiddenToubleReportBean?) {

        llCheckDetail.visibility = View.VISIBLE

        mReportBean?.dispatchUser?.name?.let {
            mivCheckPerson.setRightText(it)
        }

        DateUtil.removeSeconds(mReportBean?.dispatchTime)?.let {
            mivCheckStartTime.setRightText(it)
        }

        // let is called without a safe call here, so the block also runs on null and tests for
        // null and empty itself.
        mReportBean?.taskRectifyDto?.beforeRectifySafetyPrecautions.let {
            if (it != null && it.isNotEmpty()) {
                llBeforeRecitfyMeasure.visibility = View.VISIBLE
                tvBeforeRecitfyMeasure.text = it
            }
        }

        // When isNotRectfy is false, the screen hides the end time, normal-risk label and
        // category, and shows the no-risk result and close reason. When it is true, it fills the
        // end time and category and may switch to the major-risk label.
        if (!mReportBean?.isNotRectfy!!) {

            mivDispatchEndTime.visibility = View.GONE
            tvCheckResultNormalRisk.visibility = View.GONE
            mivTroubleCategory.visibility = View.GONE

            tvCheckResultNoRisk.visibility = View.VISIBLE
            llCloseReason.visibility = View.VISIBLE
            tvCloseReason.text = mReportBean?.notRectfyDesc

        } else {

            DateUtil.removeSeconds(mReportBean?.endTime)?.let {
                mivDispatchEndTime.setRightText(it)
            }

            mReportBean?.taskRectifyDto?.typeName?.let {
                mivTroubleCategory.setRightText(it)
            }

            val dangerLevel =
                TaskRouter.getHazardLevelText(mReportBean?.taskRectifyDto?.dangerLevel)
            // Any level text other than this literal, after trimming, hides the normal-risk label
            // and shows the major-risk one. A matching text keeps the layout's default labels.
            if (dangerLevel.trim() != "一般隐患") {
                tvCheckResultNormalRisk.visibility = View.GONE
                tvCheckResultMajorRisk.visibility = View.VISIBLE
            }
        }

        // The delay time and delay reason rows stay hidden unless their strings are non-empty. A
        // task that was never delayed therefore shows neither row.
        if (mReportBean?.delayTime != null && mReportBean?.delayTime?.isNotEmpty()!!) {
            mivDelayTime.setRightText(DateUtil.removeSeconds(mReportBean?.delayTime))
            mivDelayTime.visibility = View.VISIBLE
        }

        if (mReportBean?.delayReason != null && mReportBean?.delayReason?.isNotEmpty()!!) {
            mReportBean?.delayReason?.let {
                mivDelayReason.setRightText(it)
            }
            mivDelayReason.visibility = View.VISIBLE
        }

    }

    /**
     * Fills the rectify section: the person, amount, measures and the receive and finish times
     * with seconds removed.
     */
    private fun setRectityDetail(mReportBean: HiddenToubleReportBean?) {

        llRectityDetail.visibility = View.VISIBLE

        mReportBean?.rectifyUser?.name?.let {
            mivRectifyPerson.setRightText(it)
        }
        tvRectifyMoney.text = mReportBean?.taskRectifyDto?.rectifyInto
        tvRectifyMeasure.text = mReportBean?.taskRectifyDto?.treatmentMeasures

        DateUtil.removeSeconds(mReportBean?.receiveTime)?.let {
            mivRectifyReceiveTime.setRightText(it)
        }

        DateUtil.removeSeconds(mReportBean?.rectifyFinishTime)?.let {
            mivRectifyTime.setRightText(it)
        }

        mReportBean?.taskRectifyDto?.treatmentMeasures.let {
            if (it != null) {
                tvRectifyMeasure.text = it
            }
        }
    }

    /**
     * Fills the report section, which showTroubleDetail does for every non-null bean, whatever its
     * status.
     */
    private fun setReportDetail(mReportBean: HiddenToubleReportBean?) {

        mReportBean?.title?.let {
            mivTroubleName.setRightText(it)
        }


        tvTroubleDescribe.text = mReportBean?.description
        // Past three lines, the layout params are replaced with match-parent width and
        // wrap-content height so the view grows to fit the whole description.
        if (tvTroubleDescribe.lineCount > 3) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            tvTroubleDescribe.layoutParams = params
        }

        mReportBean?.createUser?.name?.let {
            mivReportPerson.setRightText(it)
        }

        DateUtil.removeSeconds(mReportBean?.startTime)?.let {
            mivReportStartTime.setRightText(it)
        }
        // For taskType 4 the department comes from taskRectifyDto; for every other type it is the
        // creating user's department.
        if (mReportBean?.taskType== 4){
            mReportBean?.taskRectifyDto?.departmentName?.let {
                mivReportDepartment.setRightText(it)
            }
        }else{
            mReportBean?.createUser?.departmentName?.let {
                mivReportDepartment.setRightText(it)
            }
        }



        mReportBean?.taskRectifyDto?.abnormalContent?.let {
            if (it.isNotEmpty()) {
                showNotPassCheckList(it)
            }
        }


    }

    /**
     * Makes the review section visible and shows the reviewer, the pass or fail result with its
     * icon, and the review time.
     */
    private fun setReviewDetail(mReportBean: HiddenToubleReportBean?) {
        llReviewDetail.visibility = View.VISIBLE
        mReportBean?.revieweUser?.name?.let {
            mivReviewPerson.setRightText(it)
        }
        // Only the value 1 counts as a failed review. Any other value, including a missing
        // taskRectifyDto, shows the pass text and icon.
        val reviewResult = mReportBean?.taskRectifyDto?.reviewResult == 1
        if (reviewResult) {
            tvReviewResult.text = "不合格"
            val drawable = resources.getDrawable(R.drawable.ic_review_fail)
            tvReviewResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        } else {
            tvReviewResult.text = "合格"
            val drawable = resources.getDrawable(R.drawable.ic_review_pass)
            tvReviewResult.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }

        DateUtil.removeSeconds(mReportBean?.revieweTime)?.let {
            mivReviewTime.setRightText(it)
        }

        val revieweTime = mReportBean?.revieweTime
        val endTime = mReportBean?.endTime
        // Both times are parsed with the same full pattern and compared in milliseconds. A review
        // time later than endTime tints the review-time text with the overdue colour; equal or
        // earlier times keep the default colour.
        val revieweTimeLong = DateUtil.toMillis(revieweTime, "yyyy-MM-dd HH:mm:ss")
        val endTimeLong = DateUtil.toMillis(endTime, "yyyy-MM-dd HH:mm:ss")
        if (revieweTimeLong > endTimeLong) {
            mivReviewTime.setRightTextColor(ContextCompat.getColor(this, R.color.review_overdue_text))
        }

    }

    private fun showDelayButton() {
        // The delay button appears only when the logged-in user id equals the dispatch user's id
        // and isNotRectfy is true. showTroubleDetail calls this only for statuses 21, 22 and 23.
        mReportBean?.dispatchUser?.id.let {
            if (LoginUtil.userId == it && mReportBean?.isNotRectfy!!) {
                llBtnDelay.visibility = View.VISIBLE
                btnDelay.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(v: View?) {
                        // A non-empty delayReason means an earlier delay exists, so the current
                        // delayTime is handed on. Otherwise the original endTime is passed as the
                        // starting point for the new delay.
                        val delayTime: String?
                        if (mReportBean?.delayReason != null && mReportBean?.delayReason?.isNotEmpty()!!) {
                            delayTime = mReportBean?.delayTime
                        } else {
                            delayTime = mReportBean?.endTime
                        }
                        TaskDelayActivity.toActivity(this@HiddenTroubleDoneDetailActivity,getTaskID(),delayTime)
                    }
                })
            }
        }
    }

    /**
     * Lists each "|"-separated entry of the abnormal content as an inflated row under
     * llNoPassContent.
     */
    private fun showNotPassCheckList(abnormalContent: String) {
        var splitList = ArrayList<String>()
        try {
            // Kotlin's split on a String delimiter is literal, not a regex. "a|b|" gives ["a",
            // "b", ""].
            splitList = ArrayList(abnormalContent.split("|"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A trailing separator leaves an empty last piece, which is dropped here, so "a|b|" ends
        // with two rows. Empty pieces in the middle, as in "a||b", still become blank rows.
        if (splitList.last().isEmpty()) {
            splitList.removeAt(splitList.size - 1)
        }

        if (splitList.size > 0) {
            llCheckNoPassContent.visibility = View.VISIBLE
            // Clearing the container first keeps rows from doubling when the screen is refilled
            // after a delay event.
            llNoPassContent?.removeAllViews()
            val reportInflater = LayoutInflater.from(this)
            for (i in 0 until splitList.size) {
                val linearLayout: View =
                    reportInflater.inflate(
                        R.layout.item_notpass_point,
                        llNoPassContent,
                        false
                    )
                linearLayout.findViewById<TextView>(R.id.tvNoPassContent).text = splitList[i]
                llNoPassContent?.addView(linearLayout)
            }
        }
    }

    /**
     * Runs at startup and again on every TaskDelayEvent. The register-if-not-registered call keeps
     * the second and later runs from registering twice, and each run re-requests the task.
     */
    override fun init() {
        super.init()
        EventBusUtils.registerIfNotRegistered(this)
        mPresenter.getRectifyTask(LoginUtil.companyId, getTaskID())
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
    }

    companion object {
        const val ISFROMTAG = "isFromMine"
        @JvmStatic
        fun startHiddenTroubleDoneDetailActivity(activity: Activity,taskID:String){
            val intent = Intent(activity, HiddenTroubleDoneDetailActivity::class.java)
            intent.putExtra("task_id",taskID)
            activity .startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "隐患整改详情"

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in step with the registration in init, so no delay event reaches a destroyed
        // activity.
        EventBusUtils.unregisterIfRegistered(this)
    }
    override fun getLayoutId(): Int = R.layout.activity_detail_hidden_trouble_done

    /**
     * Shows the failure message in a toast; the sections stay hidden because showTroubleDetail is
     * not called.
     */
    override fun onRequestFailed(e: Throwable?) {
        toastMsg("获取任务详情失败: ${e?.message}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDelayEvent(result: TaskDelayEvent) {
        init()
    }

    override fun receiveRecrtifyTaskFailed(e: Throwable?) {
        toastMsg("接收隐患任务失败: ${e?.message}")
    }

    override fun receiveRecrtifyTaskSucess() {

    }

    override fun onFinishRecrtifyTaskFailed(e: Throwable?) {

    }

    override fun onFinishRecrtifyTaskSucess() {

    }

    /**
     * Status 21 or 23 adds the check section and delay button. Status 22 adds check, rectify and
     * the delay button. Status 3 adds check, rectify and review. Any other status shows the report
     * section alone, and a null bean changes nothing.
     */
    override fun showTroubleDetail(reportBean: HiddenToubleReportBean?) {
        if (reportBean != null) {
            this.mReportBean = reportBean

            setReportDetail(reportBean)

            if (reportBean.status == 21 || reportBean.status == 23) {
                setCheckDetail(this.mReportBean)
                showDelayButton()

            } else if (reportBean.status == 22) {
                setCheckDetail(this.mReportBean)
                setRectityDetail(this.mReportBean)
                showDelayButton()

            } else if (reportBean.status == 3) {
                setCheckDetail(this.mReportBean)
                setRectityDetail(this.mReportBean)
                setReviewDetail(this.mReportBean)
            }

            // Rectification history, grouped by day
            reportBean.taskRectifyDto?.let { rectifyDto ->
                rectifyDto.taskRectifyLogDto.let {
                    // Logs are sorted in place, newest first, by comparing their time strings. The
                    // grouping below keeps this order within each day.
                    if (it.size > 1) {
                        it.sortByDescending { bean ->
                            bean.time
                        }
                    }
                    // Groups the logs by the text before the first space of their time. A log
                    // timed "D T" lands in the list for key "D", and logs with an empty time are
                    // skipped.
                    val map = HashMap<String, MutableList<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>>()
                    for (log in it) {
                        if (!TextUtils.isEmpty(log.time)) {
                            val allData = log.time.split(" ".toRegex()).toTypedArray()
                            if (allData.isNotEmpty()){
                                val mOnlyYMD = allData[0]
                                var mList = map[mOnlyYMD]
                                if (mList == null) {
                                    mList = ArrayList()
                                }
                                mList.add(log)
                                map[mOnlyYMD] = mList
                            }
                        }
                    }

                    // Newest day first
                    val keys = ArrayList(map.keys)
                    // HashMap keys have no order, so the day keys are sorted by their parsed
                    // milliseconds in descending order. The newest day's group comes first.
                    keys.sortWith(Comparator { o1, o2 ->
                        DateUtil.toMillis(o2, "yyyy-MM-dd").compareTo(DateUtil.toMillis(o1, "yyyy-MM-dd"))
                    })
                    val mItemBeans: MutableList<Any> = java.util.ArrayList()
                    val groupBeans = java.util.ArrayList<HistoryGroupBean>()
                    for (i in keys.indices) {
                        val key = keys[i]
                        val mGroupBean = HistoryGroupBean()
                        mGroupBean.childBeans = map[key]
                        mGroupBean.name = key
                        groupBeans.add(mGroupBean)
                    }

                    // Flattens the groups into one list in which each HistoryGroupBean header is
                    // followed by its logs. TroubleHistoryAdapter therefore receives a mix of
                    // header and log items.
                    for (mBean in groupBeans) {
                        mItemBeans.add(mBean)
                        mItemBeans.addAll(mBean.childBeans)
                    }

                    val mHistoryAdapter = TroubleHistoryAdapter(this, mItemBeans)
                    rvHistory.adapter = mHistoryAdapter

                    val helper = TroubleHistoryItemDecoration(this)
                    rvHistory.addItemDecoration(helper)


                }
            }


        }
    }

    /**
     * Supplies the presenter that BaseMvpActivity exposes as mPresenter, which init uses for the
     * fetch.
     */
    override fun createPresenter(): RectifyTaskPresenter = RectifyTaskPresenter()

}
