/*
 * Shows one hidden-trouble check task as a read-only detail page. The companion starters put the
 * task id, and optionally a scan flag, into the launch intent. init reads them, asks the presenter
 * for the task details and switches to the scan-mode rows when the flag is set. The presenter
 * answers through showCheckXQ, which fills the info rows and inflates disabled check-item rows,
 * the image list and the log history. setTurnToOther groups that history by date. A tap on
 * linearCheck shows or hides the expandable section.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.library.base.BaseMvpActivity
import com.library.utils.Preconditions
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.IntentExtras
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.TroubleHistoryAdapter
import com.quatevik.bean.HistoryGroupBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.contract.CheckXiangQingContract
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.ui.taskcenter.presenter.CheckXiangQingPresenter
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration
import com.quatevik.utils.AnimationUtil
import com.quatevik.widget.MyItemView
import kotlinx.android.synthetic.main.activity_take_task_done.*
import java.util.Collections

class CheckTaskDoneActivity : BaseMvpActivity<CheckXiangQingPresenter>(), CheckXiangQingContract.View {

    companion object {
        // 排查任务id
        private const val TASK_ID = "task_id"
        /**
         * Intent key for the scan flag; when the extra is absent, init reads it as false.
         */
        private const val FROM_SCAN_CHECK = "isFromScan"

        /**
         * 启动排查任务页面
         * @param activity Activity
         * @param taskBeanId String?
         */
        @JvmStatic
        fun startCheckTaskDoneActivity(activity: Activity, taskBeanId: String?) {
            // This starter never sets FROM_SCAN_CHECK, so the page opens in normal (non-scan)
            // mode.
            Preconditions.checkNotNull(activity)
            val intent = Intent(activity, CheckTaskDoneActivity::class.java)
            intent.putExtra(TASK_ID, taskBeanId)
            activity.startActivity(intent)
        }

        /**
         * 启动排查任务页面
         * @param activity Activity
         * @param taskID String?
         * @param isFromScan Boolean
         */
        @JvmStatic
        fun startCheckTaskDoneActivity(
            activity: Activity,
            taskID: String?,
            isFromScan: Boolean
        ) {
            val intent = Intent(activity, CheckTaskDoneActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            intent.putExtra(FROM_SCAN_CHECK, isFromScan)
            activity.startActivity(intent)
        }
    }

    /**
     * Set once in init from the launch intent and false until then.
     */
    private var isFromScan: Boolean = false
    /**
     * Reads the id that either starter stored under TASK_ID.
     */
    private fun getTaskID(): String {
        val extras = intent
        return IntentExtras.getStringExtra(extras, TASK_ID)
    }

    override fun createPresenter(): CheckXiangQingPresenter {
        return CheckXiangQingPresenter()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_take_task_done
    }

    /**
     * Shown when the task has no check-item data; its right button finishes the activity, so
     * confirming leaves the page.
     */
    private fun showDialogTips() {
        val dialog = CommonDialog(
            this, "提示",
            "该任务风险点已经被删除，无法进行排查",
            false, "", "确定"
        )
        dialog.show()
        dialog.setRightClick {
            finish()
        }
    }

    /**
     * Flips linearExpand between GONE and VISIBLE and keeps the label and arrow rotation in step;
     * if the view is INVISIBLE or missing, neither branch runs and nothing changes.
     */
    private fun toggleExpand() {
        if (linearExpand?.visibility == View.GONE) {
            linearExpand?.visibility = View.VISIBLE
            tvCheck?.text = "收起"
            AnimationUtil.rotate0to180(ivExpand)
        } else if (linearExpand?.visibility == View.VISIBLE) {
            linearExpand?.visibility = View.GONE
            tvCheck?.text = "展开"
            AnimationUtil.rotate180to360(ivExpand)
        }
    }

    override fun initListener() {
        super.initListener()
        linearCheck?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                toggleExpand()
            }
        })
    }

    override fun init() {
        //添加参数
        val companyId = LoginUtil.companyId
        val taskID = getTaskID()
        // The request goes out before the scan-mode views are set up; the data comes back later
        // through showCheckXQ.
        mPresenter?.getCheckTaskDatail(companyId, taskID)

        isFromScan = intent?.getBooleanExtra(FROM_SCAN_CHECK, false) ?: false
        // Scan mode hides the start, end and period rows and shows the scan period and scan time
        // rows in their place, with its own title.
        if (isFromScan) {
            tvTopTitle?.text = "扫码排查详情"
            line.visibility = View.VISIBLE
            mivScanSelectPeroid.visibility = View.VISIBLE
            mivScanCheckTime.visibility = View.VISIBLE

            mivCheckStartTime.visibility = View.GONE
            mivCheckEndTime.visibility = View.GONE
            llCheckPeriod.visibility = View.GONE

            mivScanSelectPeroid.hideBottomLine()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化view的一些特性
        ivTopBack?.setOnClickListener { onBackPressed() }
        tvTopTitle?.text = "隐患排查任务详情"
        tvTopRight?.visibility = View.INVISIBLE
    }

    /**
     * 回退至
     */
    fun setTurnToOther(list: List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>) {
        // Groups the logs by the text before the first space in their time, so values like
        // "yyyy-MM-dd HH:mm:ss" that share a day land in one group. Logs with an empty time are
        // left out.
        val opinionGropMap =
            HashMap<String, MutableList<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>>()
        for (i in list.indices) {
            val feedBackBean = list[i]
            val time = feedBackBean.time
            if (!TextUtils.isEmpty(time)) {
                val spContentList = time.split(" ".toRegex()).toTypedArray()
                if (spContentList.isNotEmpty()) {
                    val startTime = spContentList[0]
                    var mutableList =
                        opinionGropMap[startTime]
                    // The first log of a day creates that day's list; later logs of the same day
                    // are appended, so the order within a day follows the input list.
                    if (mutableList == null) {
                        mutableList = mutableListOf()
                    }
                    mutableList.add(feedBackBean)
                    opinionGropMap[startTime] = mutableList
                }
            }
        }

        //对key进行倒序
        val startTimeList = ArrayList<String?>(opinionGropMap.keys)
        // Sorts the day keys newest first: the comparator parses both keys as yyyy-MM-dd and
        // compares o2 against o1, which reverses the usual order.
        Collections.sort(
            startTimeList
        ) { o1, o2 -> DateUtil.toMillis(o2, "yyyy-MM-dd").compareTo(DateUtil.toMillis(o1, "yyyy-MM-dd")) }


        //按照时间,开始时间来分组
        val groupAllList: MutableList<Any?> = ArrayList()

        val groupBeanList = ArrayList<HistoryGroupBean?>()
        //已经生成的组信息
        for (i in startTimeList.indices) {
            val startTime = startTimeList[i]
            val groupBean = HistoryGroupBean()
            groupBean.childBeans = opinionGropMap[startTime]
            groupBean.name = startTime
            groupBeanList.add(groupBean)
        }

        // Flattens the groups into one list with each header followed by its logs. For example,
        // day A with two logs and day B with one log gives [A, a1, a2, B, b1], five items for the
        // adapter and the decoration.
        for (groupBean in groupBeanList) {
            groupAllList.add(groupBean)
            groupAllList.addAll(groupBean!!.childBeans)
        }


        val adapter = TroubleHistoryAdapter(this, groupAllList)
        rvHistory.adapter = adapter

        //初始化分组的item装饰类
        val historyItemDecoration = TroubleHistoryItemDecoration(this)
        rvHistory.addItemDecoration(historyItemDecoration)


    }

    /**
     * @param xqBean CheckXQBean
     */
    override fun showCheckXQ(xqBean: CheckXQBean?) {
        // A null bean leaves the page as laid out in initView and init.
        xqBean?.apply {
            mivCheckProject.setRightText(title)
            //责任人
            derelictionUserName?.let {
                mivCheckResponsiblePerson?.setRightText(it)
            }
            //owner不为空时填写排查周期、时间和排查项
            owner?.let {
                mivCheckPeriod?.text = xqBean.frequencyName

                startTime?.let { startTime ->
                    mivCheckStartTime?.setRightText(startTime)
                }
                endTime?.let { endTime ->
                    mivCheckEndTime?.setRightText(endTime)
                }

                val finishTime = xqBean.finishTime
                if (finishTime != null) {
                    mivScanCheckTime?.setRightText(finishTime)
                }

                //排查项
                val inflater = LayoutInflater.from(this@CheckTaskDoneActivity)

                var checkItemList: MutableList<CheckXQBean.ResultBean.ItemsBean?>? = null
                // When result is null, checkItemList stays null and no check rows are inflated.
                if (result != null) {
                    checkItemList = result.items
                }

                mivCheckLevel?.setRightText(controlLevelName)

                val allCheckItemDtoList = checkItemDtoList
                val smCheckFrequencyName = xqBean.frequencyName
                if (smCheckFrequencyName != null) {
                    mivScanSelectPeroid.setRightText(smCheckFrequencyName)
                }

                //风险点错误，弹窗提示
                if (allCheckItemDtoList.isNullOrEmpty()) {
                    showDialogTips()
                } else {
                    // Clears the old rows first so that a second call does not add the rows twice.
                    linearCheckPoint?.removeAllViews()
                    linearCheckPoint.removeAllViews()
                    checkItemList?.forEachIndexed { index, _ ->
                        val view = checkItemList.let {
                            val checkItemBean = it[index]
                            inflater.inflate(
                                R.layout.check_item,
                                linearCheckPoint,
                                false
                            ).apply {
                                val checkItemCb: CheckBox = findViewById(R.id.cbBox)
                                val checkItemIndex: TextView = findViewById(R.id.tv_index)
                                val checkItemContent: TextView = findViewById(R.id.tv_content)
                                // An item whose result is "2" shows unchecked; any other value,
                                // null included, shows checked.
                                if (TextUtils.equals(checkItemBean?.result, "2")) {
                                    checkItemCb.isChecked = false
                                } else {
                                    checkItemCb.isChecked = true
                                }
                                checkItemCb.layoutParams =
                                    FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                checkItemCb.background =
                                    resources.getDrawable(R.drawable.new_check_box_selector)
                                // The checkbox only shows the stored result and ignores taps.
                                checkItemCb.isEnabled = false
                                checkItemCb.isFocusable = false
                                checkItemCb.isClickable = false
                                // The index is one-based: the first item shows "1".
                                checkItemIndex.text = (index + 1).toString()
                                checkItemContent.text = checkItemBean?.content
                            }
                        }
                        linearCheckPoint.addView(view)
                    }
                }
            }

            //图片
            val photos = medias
            // Only the media URLs go to the adapter; when there are no media, the image section
            // stays hidden.
            if (photos != null && photos.size > 0) {
                val imgUrlList = ArrayList<String>()
                for (photo in photos) {
                    imgUrlList.add(photo.url)
                }

                llCheckPassImg.visibility = View.VISIBLE
                val adapter = ReportImageAdapter(imgUrlList, this@CheckTaskDoneActivity)
                rvCheckPassImages.adapter = adapter
            }

            //3. 回退原因
            val turnToOtherList = logs
            // A null or empty logs list leaves the history section hidden and skips grouping.
            if (turnToOtherList?.size != null && turnToOtherList.size > 0) {
                llReturnToOther.visibility = View.VISIBLE
                setTurnToOther(turnToOtherList)
            }
        }
    }

    /**
     * This read-only page takes no action on the submit, dictionary and failure callbacks of the
     * view contract.
     */
    override fun onSubSucess() {

    }

    override fun onSubFailed(throwable: Throwable?) {

    }

    override fun onGetCheckPeriodSuccess(data: DictionaryItemBean?) {

    }

    override fun onGetRectifyTypeListSuccess(data: DictionaryItemBean?) {

    }
}
