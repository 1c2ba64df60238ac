/*
 * Loads one task's detail from the remote API and fills a shared detail screen with it, section by
 * section. initData reads taskType from the intent and adjusts the title and sections. It then
 * calls getMaintainTaskDetail, which fetches on the IO scheduler and handles the result on the
 * main thread. There it stores the bean and its ids, calls the getDetainBeanDone hook, and picks
 * sections by the task status and by whether the current user is the owner. Every section filler
 * writes into views looked up by id, so a subclass layout must contain those ids; taskType is the
 * shared state that steers each filler between its two branches.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.ViewUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.TroubleHistoryAdapter
import com.quatevik.bean.HistoryGroupBean
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.taskcenter.TaskDelayActivity
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.MaintainTaskDetailBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration
import com.quatevik.widget.MyItemView

/**
 * Subclasses supply the layout and may override getDetainBeanDone to act once detailBean is set;
 * the id fields stay empty strings until the request succeeds.
 */
abstract class BaseMaintainActivity : BaseActivity() {
    var detailBean: MaintainTaskDetailBean? = null
    var facilityId: String = ""
    var taskId: String = ""
    var ownerId: String = ""
    var deviceStatus: Int = 1
    /**
     * Holds 51 until initData reads the intent, so section fillers must not run before initData.
     */
    var taskType: Int = 51

    override fun initData() {
        super.initData()
        // A null intent or a missing extra both fall back to 51.
        taskType = intent?.getIntExtra("taskType", 51) ?: 51
        if (taskType == 51) {
            findViewById<TextView>(R.id.tvTopTitle).text = "保养任务"
        } else {
            findViewById<TextView>(R.id.tvTopTitle).text = "维修任务"
        }
        // Any value other than 51 switches the layout here, but setEquipmentView fills the repair
        // fields only when taskType is exactly 52.
        if (taskType != 51) {
            findViewById<MyItemView>(R.id.mivMaintenanceDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llRepairContent).visibility = View.VISIBLE
        }
        getMaintainTaskDetail()
    }

    /**
     * 获取任务详情
     */
    private fun getMaintainTaskDetail() {
        showSubLoading()
        // Read here rather than in initData; a missing extra becomes an empty string and is still
        // sent in the request.
        taskId = intent.getStringExtra(TaskDelayActivity.TASK_ID) ?: ""
        ApiClient.getService().getFacilityMaintainTask(taskId, LoginUtil.companyId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(object : MineObserver<MaintainTaskDetailBean>() {
            // Clears the loading view and shows a toast before the base observer's own error
            // handling runs.
            override fun onError(e: Throwable) {
                hideLoadingView()
                toastMsg("获取设备保养信息失败")
                super.onError(e)
            }

            override fun onCorrectData(data: MaintainTaskDetailBean?) {
                hideLoadingView()
                data?.let {
                    detailBean = it
                    // Runs after detailBean is set but before facilityId and ownerId are assigned,
                    // so an override that reads those fields sees their earlier values (empty on
                    // the first load).
                    getDetainBeanDone()
                    facilityId = it.id ?: ""
                    ownerId = it.ownerId ?: ""
                    // A null status becomes 1, which matches none of the branches below, so only
                    // the equipment section and the history render.
                    val status = it.status ?: 1
                    setEquipmentView(it)
                    // For status 31 seen by someone other than the owner, the content and check
                    // sections appear only when the check carries a non-empty non-pass remark.
                    if (status == 31 && ownerId != LoginUtil.userId) {
                        val noPassReason = it.facilityCheckDto?.isNotPassRemark
                        if (noPassReason?.isNotEmpty() == true) {
                            setMaintainContentView(it)//保养内容
                            setMaintainCheckView(it)//验收详情
                        }
                    }
                    // Status 3 and 32 both show the content section. With 32 and a non-owner, the
                    // success panel is swapped for the check detail, and only the accepter name
                    // (from checkName) is filled. With 3, the full check view follows only when
                    // state is 1.
                    if (status == 3 || status == 32) {
                        setMaintainContentView(it)//保养内容
                        if (status == 32 && ownerId != LoginUtil.userId) {
                            findViewById<LinearLayout>(R.id.llCheckSuccessDone).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.llRectCheckDetail).visibility = View.VISIBLE
                            it.checkName?.let { name -> findViewById<MyItemView>(R.id.mivAccepter).setRightStr(name) }
                        }

                    }
                    // detailBean is the same object as it, so this reads the freshly loaded state.
                    if (status == 3 && detailBean?.state == 1) {
                        setMaintainCheckView(it)
                    }
                    // With a null or empty log list the history container is hidden and no adapter
                    // is set.
                    if (it.logDto != null && it.logDto.size > 0) {
                        showHistory(it.logDto)
                    } else {
                        findViewById<LinearLayout>(R.id.llReturnToOther).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 设备相关
     */
    fun setEquipmentView(it: MaintainTaskDetailBean) {
        // Each row is written only for a non-null value; a null leaves whatever text the layout
        // already has.
        it.facilityName?.let { name -> findViewById<MyItemView>(R.id.mivSelectEquipment).setRightStr(name) }
        it.facilityCode?.let { code -> findViewById<MyItemView>(R.id.mivSelectEquipmentNumber).setRightStr(code) }
        it.categoryName?.let { type -> findViewById<MyItemView>(R.id.mivSelectEquipmentType).setRightStr(type) }
        it.facilityPlace?.let { address -> findViewById<MyItemView>(R.id.mivEquipmentLocation).setRightStr(address) }
        // The location row is hidden for null or empty text, even though an empty string was
        // already written to it above.
        if (it.facilityPlace == null || it.facilityPlace?.isEmpty() == true) {
            findViewById<MyItemView>(R.id.mivEquipmentLocation).visibility = View.GONE
        }
        it.managerName?.let { manager -> findViewById<MyItemView>(R.id.mivMaintenancePerson).setRightStr(manager) }
        it.maintainDate?.let { date -> findViewById<MyItemView>(R.id.mivMaintenanceDate).setRightStr(date) }
        // Repair level, fault description and top images are filled only for taskType 52.
        if (taskType == 52) {
            it.facilityRepairDto?.let { dto ->
                dto.riskLevel?.let { level -> findViewById<MyItemView>(R.id.mivDetailLevel).setRightStr(level) }
            }
            it.facilityRepairDto?.let { dto -> dto.equipmentFaultDesc?.let { desc -> findViewById<TextView>(R.id.tvDetailDesc).text = desc;ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvDetailDesc)) } }
            it.mediaDtoList?.let { image -> showRepairTopImages(image) }
        }
        // autoSetTextHeight is called after the text is set so the height follows the new content;
        // this runs for both task types.
        it.maintainContent?.let { content -> findViewById<TextView>(R.id.tvMaintainContent).text = content;ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvMaintainContent)) }
    }

    /**
     * 验收详情
     */
    fun setMaintainCheckView(it: MaintainTaskDetailBean) {
        // Shows the check section before filling it, so it appears even when facilityCheckDto is
        // null.
        findViewById<RelativeLayout>(R.id.llRectCheckDetail)?.visibility = View.VISIBLE
        val itCheck = it.facilityCheckDto
        itCheck?.userDto?.name?.let { checkName -> findViewById<MyItemView>(R.id.mivAccepter).setRightStr(checkName) }
        // For taskType 52 the time goes through DateUtil.removeAllTimes; otherwise the raw string
        // is shown.
        itCheck?.createTime?.let { createTime -> findViewById<MyItemView>(R.id.mivAcceptTime)?.setRightStr(if (taskType == 52) DateUtil.removeAllTimes(createTime) else createTime) }
        itCheck?.mediaDtoList?.let { mediaInfo -> showCheckImages(mediaInfo) }
        findViewById<TextView>(R.id.tvNoPassTip1).text = "验收不通过原因"
        findViewById<TextView>(R.id.tvSixImageTips).text = "照片"
        // A missing check or status becomes 1, which shows the pass label.
        val status = itCheck?.status ?: 1
        findViewById<TextView>(R.id.tvCheckResult).text = if (status == 1) "通过" else "未通过"
        //1-通过,2-不通过
        if (status == 2) {
            findViewById<TextView>(R.id.tvCheckResult).setBackgroundResource(R.drawable.bg_approve_reject)
            findViewById<TextView>(R.id.tvCheckResult).setTextColor(resources.getColor(R.color.approve_reject_text, null))
            findViewById<LinearLayout>(R.id.llNoPassCommon).visibility = View.VISIBLE
            itCheck?.isNotPassRemark?.let {
                findViewById<TextView>(R.id.tvRejectReason1).text = it
                ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvRejectReason1))
            }
        } else {
            findViewById<LinearLayout>(R.id.llNoPassCommon).visibility = View.GONE
        }

    }

    /**
     * 图片组
     */
    private fun showCheckImages(list: List<MediaInfo>) {
        // The max-picture tip is hidden every time. A null media list never reaches this method,
        // so the image container then keeps its layout visibility.
        findViewById<TextView>(R.id.tvMaxPicTips).visibility = View.GONE
        // Each item's url is collected in list order for the adapter; an empty list hides both the
        // container and the RecyclerView.
        if (list.size > 0) {
            val imageList = arrayListOf<String>()
            list.forEach { imageList.add(it.url) }
            val imageAdpter = ReportImageAdapter(imageList, this@BaseMaintainActivity)
            findViewById<RecyclerView>(R.id.rvImages).adapter = imageAdpter
        } else {
            findViewById<LinearLayout>(R.id.llImages).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvImages).visibility = View.GONE
        }
    }

    /**
     *  保养内容
     */
    fun setMaintainContentView(it: MaintainTaskDetailBean) {
        // In the 51 branch the layout's own rows are filled; in the other branch the next-date row
        // is relabelled and reused as the repair time row.
        findViewById<RelativeLayout>(R.id.llRectContentDetail)?.visibility = View.VISIBLE
        if (taskType == 51) {
            val facilityMaintainDto = it.facilityMaintainDto
            findViewById<TextView>(R.id.tvDespcrition).text = facilityMaintainDto?.maintainContent
            ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvDespcrition))
            // A state of 1 shows the first label and any other value shows the second.
            facilityMaintainDto?.state?.let { state ->
                findViewById<MyItemView>(R.id.mivSelectEquipmentState).setRightStr(if (state.toInt() == 1) "正常" else "故障")
            }
            facilityMaintainDto?.nextMaintainDate?.let { nextDate ->
                findViewById<MyItemView>(R.id.mivSelectNextDate).setRightStr(DateUtil.removeAllTimes(nextDate))
            }
            facilityMaintainDto?.mediaDtoList?.let { mediaInfo ->
                showMaintainImages(mediaInfo)
            }
        } else {
            findViewById<TextView>(R.id.tvChecktitle).text = "维修详情"
            findViewById<LinearLayout>(R.id.llMiantainContentRect).visibility = View.GONE
            findViewById<MyItemView>(R.id.mivRepairedPerson).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivSelectNextDate).setLeftText("维修时间：")
            it.facilityRepairDto?.let { dto ->
                dto.repairTime?.let { repairTime -> findViewById<MyItemView>(R.id.mivSelectNextDate).setRightStr(DateUtil.removeAllTimes(repairTime)) }
                dto.repairName?.let { name -> findViewById<MyItemView>(R.id.mivRepairedPerson).setRightStr(name) }
                dto.mediaDtoList?.let { mediaInfo ->
                    showMaintainImages(mediaInfo)
                }
            }

        }

    }

    /**
     *维修结果的图片
     */
    private fun showMaintainImages(list: List<MediaInfo>) {
        // Same url collection as the check images, but it writes to the detail RecyclerView and
        // uses safe calls, so a layout without these ids is skipped.
        if (list.size > 0) {
            val imageList = arrayListOf<String>()
            list.forEach { imageList.add(it.url) }
            val imageAdpter = ReportImageAdapter(imageList, this@BaseMaintainActivity)
            findViewById<RecyclerView>(R.id.rvImagesDetail)?.adapter = imageAdpter
        } else {
            findViewById<LinearLayout>(R.id.llImagesDetail)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvImagesDetail)?.visibility = View.GONE
        }
    }

    /**
     *维修头部的图片
     */
    private fun showRepairTopImages(list: List<MediaInfo>) {
        // An empty list also hides the divider line above the repair images.
        if (list.size > 0) {
            val imageList = arrayListOf<String>()
            list.forEach { imageList.add(it.url) }
            val imageAdpter = ReportImageAdapter(imageList, this@BaseMaintainActivity)
            findViewById<RecyclerView>(R.id.rvRepairDetailImages).adapter = imageAdpter
        } else {
            findViewById<LinearLayout>(R.id.llRepairDetailImages).visibility = View.GONE
            findViewById<View>(R.id.llRepairDetailImagesLine).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvRepairDetailImages).visibility = View.GONE
        }
    }

    /**
     * 保养记录
     */
    fun showHistory(logList: MutableList<MaintainTaskDetailBean.LogDto>) {
        // Sorts the caller's list in place (the same list held by detailBean), newest first by
        // comparing the createTime strings as text.
        if (logList.size > 1) {
            logList.sortByDescending { it.createTime }
        }
        val beginLogs = HashMap<String, MutableList<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>?>()
        for (i in 0 until logList.size) {
            val log = logList[i]
            val bean = HiddenToubleReportBean.TaskRectifyDtoBean.LogBean()
            val createTime = log.createTime
            bean.time = createTime
            bean.mediaDtoList = log.mediaDtoList
            bean.sourceUser = log.userDto
            bean.remark = log.remark
            bean.action = log.action
            bean.id = log.id
            bean.status = log.status
            // Logs with a null or empty createTime are dropped from the history.
            if (!TextUtils.isEmpty(createTime)) {
                // The group key is the text before the first space, so a createTime shaped like
                // yyyy-MM-dd HH:mm:ss is grouped under its yyyy-MM-dd part.
                val split = createTime!!.split(" ".toRegex()).toTypedArray()
                if (split.isNotEmpty()) {
                    val beginDate = split[0]
                    // This local shadows the method parameter. Groups are filled in the sorted
                    // order, so the logs inside each day stay newest first.
                    var logList = beginLogs[beginDate]
                    if (logList == null) {
                        logList = ArrayList()
                    }
                    logList.add(bean)
                    beginLogs[beginDate] = logList
                }
            }
        }
        // HashMap keys have no order, so the days are sorted again below by their parsed
        // millisecond value.
        val dates = beginLogs.keys
        val datesList = ArrayList(dates)
        //按日期排序dates
        datesList.sortWith(Comparator { o1, o2 ->
            val dateTime1 = DateUtil.toMillis(o1, "yyyy-MM-dd")
            val dateTime2 = DateUtil.toMillis(o2, "yyyy-MM-dd")
            // Newest date first; dates that fail to parse compare by whatever toMillis returns.
            return@Comparator dateTime2.compareTo(dateTime1)
        })
        // Flattened into one list of headers and entries: two days holding 2 and 1 logs become
        // header, log, log, header, log.
        val logsTest = ArrayList<Any>()

        val beans = ArrayList<HistoryGroupBean>()
        for (i in 0 until datesList.size) {
            val key = datesList[i]
            val historyGroupBean = HistoryGroupBean()
            historyGroupBean.childBeans = beginLogs[key]
            historyGroupBean.name = key
            beans.add(historyGroupBean)
        }

        for (bean in beans) {
            logsTest.add(bean)
            // Each key came from the map, so childBeans holds at least one log here.
            logsTest.addAll(bean.childBeans)
        }
        val adpter = TroubleHistoryAdapter(this, logsTest, true)
        findViewById<RecyclerView>(R.id.rvHistory)?.adapter = adpter
        val itemDecoration = TroubleHistoryItemDecoration(this)
        // The decoration is added after the adapter, and a new one is added on each call.
        findViewById<RecyclerView>(R.id.rvHistory)?.addItemDecoration(itemDecoration)

    }

    /**
     * 执行完任务详情
     */
    open fun getDetainBeanDone() {

    }
}
