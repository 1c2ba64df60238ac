/*
 * Shows one training plan's details so the current user can pass or reject it at the review or the
 * approval step, and then submits that decision. The plan id and the task status arrive as intent
 * extras. getSafetyTrainingList fetches the plan, fills the fields and the attached file list, and
 * stores the plan's status. The listeners read that stored status to choose labels and to pick
 * which submit call to make. A rejection reason is typed in InputActivity and comes back through
 * onActivityResult, which then enables the submit button.
 */
package com.quatevik.ui.personwork.approve

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.ui.ShowDocumentActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.StatusLayoutManagerUtil
import com.quatevik.widget.MyItemView
import com.elvavik.safetrain.bean.SafeExamListBean
import com.elvavik.safetrain.util.VideoUtil
import com.elvavik.safetrain.video.VideoPlayActivity
import com.quatevik.R
import com.quatevik.event.RefreshApproveEvent
import com.quatevik.ui.personwork.adapter.ApproveDocAdapter
import com.quatevik.ui.personwork.bean.TrainPlanDetail
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.utils.AnimationUtil

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import com.quatevik.utils.ImagePreviewUtil
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

/**
 *教育培训详情
 */
class EducationalTrainingApproveActivity : BaseActivity() {

    /**
     * Lists docList; the item click handler looks files up in docList by adapter position, so both
     * must hold the same entries in the same order.
     */
    private var trainAdapter: ApproveDocAdapter? = null
    /**
     * Wraps rvTrainList; its error layout's retry handler calls getSafetyTrainingList again.
     */
    private lateinit var statusLayoutManager: StatusLayoutManager
    private var isShowDetail = false
    /**
     * Kept so onDestroy can destroy the image preview opened from the file list.
     */
    private var transfer: Transferee? = null
    private var examList = mutableListOf<SafeExamListBean>()
    /**
     * Read from the "id" extra in initView and sent with either submit call; stays empty when the
     * extra is absent.
     */
    private var planId: String = ""
    /**
     * The submit decision sent to the server. The checkbox listener switches it between 2 and 1,
     * so a submit without touching the checkbox sends 2.
     */
    private var checkStatus = 2 //1 审批不通过；2审批通过
    /**
     * Refreshed from the reason field only when checkStatus is 1; a passing submit sends whatever
     * value it already holds, which is empty at first.
     */
    private var remark = ""
    /**
     * Plan status copied from the server, or 2 if the server sends none. 2 routes submit to
     * verifyTrainingPlan, 3 routes it to approveTrainingPlan, and any other value makes submit do
     * nothing.
     */
    private var status: Int = 2
    /**
     * Compared with "approving" to show the reviewer row and with "approved" to show the finished
     * view.
     */
    private var taskStatus = ""

    companion object {
        /**
         * Request code for the reason input screen; onActivityResult handles only results carrying
         * this code.
         */
        const val NOT_PASS_REASON = 150
        /**
         * Extras are read back in initView by the same keys. A null context starts nothing.
         */
        fun toActivity(context: Context?, id: String, categoryName: String?, taskStatus: String) {
            val intent = Intent(context, EducationalTrainingApproveActivity::class.java).apply {
                putExtra("id", id)
                putExtra("categoryName", categoryName)
                putExtra("taskStatus", taskStatus)
            }
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_educational_train_approve
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each extra that is missing leaves its default value: the layout's title, an empty planId
        // or an empty taskStatus.
        intent?.getStringExtra("categoryName")?.let {
            findViewById<TextView>(R.id.tvTopTitle).text = it
        }
        intent?.getStringExtra("id")?.let {
            planId = it
        }
        intent?.getStringExtra("taskStatus")?.let {
            taskStatus = it
        }
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<RecyclerView>(R.id.rvTrainList),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    getSafetyTrainingList()
                }
            })
        //添加教育培训文件
        trainAdapter = ApproveDocAdapter()
        findViewById<RecyclerView>(R.id.rvTrainList).adapter = trainAdapter
    }

    /**
     * 教育培训详情
     */
    fun getSafetyTrainingList() {
        // Reads the id straight from the intent instead of using planId, so the request gets null
        // if the extra is missing.
        val planId = intent?.getStringExtra("id")
        // The request runs on the io scheduler. Results are delivered on the main thread because
        // both callbacks change views.
        ApiClient.getService().getTrainingPlan(planId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<TrainPlanDetail>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Replaces the list with the error layout, whose retry fetches again.
                    statusLayoutManager.showErrorLayout()
                }
                override fun onCorrectData(data: TrainPlanDetail?) {
                    statusLayoutManager.showSuccessLayout()
                    data?.run {
                        // Stored on the activity so the checkbox, submit and reason listeners can
                        // see it. A null status falls back to 2.
                        this@EducationalTrainingApproveActivity.status = this.status ?: 2
                        findViewById<MyItemView>(R.id.mivTrainName).setRightText(this.trainingName ?: "")
                        findViewById<TextView>(R.id.tvTrainType).setText(this.trainingTypeName ?: "")
                        // Only classification 1 gives "内部培训"; any other value, null included,
                        // gives "外部培训".
                        findViewById<MyItemView>(R.id.mivTrainCategory).setRightText(
                            when (this.classification) {
                                1 -> "内部培训"
                                else -> "外部培训"
                            }
                        )
                        // Only 1 and 2 have labels; any other mode leaves the row blank.
                        findViewById<MyItemView>(R.id.mivTrainMode).setRightText(
                            when (this.online) {
                                1 -> "线上培训"
                                2 -> "线下培训"
                                else -> ""
                            }
                        )
                        findViewById<MyItemView>(R.id.mivTrainAgent).setRightText(this.trainingInstitutions ?: "")
                        // The institution row is hidden for classification 1 and is never made
                        // visible again here.
                        if (this.classification == 1) {
                            findViewById<MyItemView>(R.id.mivTrainAgent).visibility = View.GONE
                        }
                        findViewById<MyItemView>(R.id.mivTrainDate).setRightText(this.trainingTime ?: "")
                        findViewById<MyItemView>(R.id.mivTrainPlace).setRightText(this.trainingLocation ?: "")
                        findViewById<MyItemView>(R.id.mivTrainPerson).setRightText(this.trainees ?: "")
                        // A null count still shows the unit, so the row reads just "人".
                        findViewById<MyItemView>(R.id.mivTrainPersonCount).setRightText("${this.traineesNumber ?: ""}人")
                        findViewById<MyItemView>(R.id.mivTrainCheckDate).setRightText(this.assessmentTime ?: "")
                        findViewById<MyItemView>(R.id.mivTrainCheckType).setRightText(this.assessmentMode ?: "")
                        findViewById<MyItemView>(R.id.mivTrainTeachers).setRightText(this.teacherSelection ?: "")
                        // A null investment shows as "0.00 元".
                        findViewById<TextView>(R.id.mivTrainFee).text = "${this.investment ?: "0.00"} 元"
                        findViewById<MyItemView>(R.id.mivTrainResponsibilityDep).setRightText(this.responsibleDepartment ?: "")
                        findViewById<com.quatevik.widget.MyItemView>(R.id.mivTrainResponsible).setRightText(this.personLiable ?: "")
                        // Applier name and apply time both come from the last log entry whose
                        // operateLink is "申请"; without such an entry both rows stay blank.
                        findViewById<com.quatevik.widget.MyItemView>(R.id.mivTrainApplier).setRightText(this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "申请" }?.createUser?.name ?: "")
                        findViewById<MyItemView>(R.id.mivTrainApplyTime).setRightText(this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "申请" }?.createTime ?: "")
                        findViewById<TextView>(R.id.tvTrainContentDescribe).text = this.trainingContent
                        findViewById<com.quatevik.widget.MyItemView>(R.id.mivCompilePerson).setSign(
                            this.createUser?.handWriteSignImg,
                            this.createUser?.name ?: ""
                        )
                        //审核人
                        if (this@EducationalTrainingApproveActivity.status >= 3 && taskStatus == "approving") {
                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivReviewPerson).visibility = View.VISIBLE
                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivReviewPerson).setSign(
                                this.reviewerUser?.handWriteSignImg,
                                this.reviewerUser?.name ?: ""
                            )
                        }
                        // Files are appended in order: first each content item's uploads, then the
                        // plan's own uploads. Adapter positions follow this order.
                        for (item in this.trainingPlanContentDtoList) {
                            docList.addAll(item.uploadData)
                        }
                        //图片添加到集合
                        if (this.uploadData.isNotEmpty()) {
                            docList.addAll(this.uploadData)
                        }
                        trainAdapter?.setList(docList)
                        // Status 3 relabels the confirm area for the approval step.
                        if (this@EducationalTrainingApproveActivity.status == 3) {
                            findViewById<TextView>(R.id.tvConfirmTips).text = "批准确认"
                        }
                        // && binds tighter than ||, so this reads as (status 3 and taskStatus
                        // "approved") or status 4 or status 5. Any of these hides the decision
                        // controls and the submit button and shows the finished review section.
                        if (this@EducationalTrainingApproveActivity.status == 3 && taskStatus == "approved"
                            || this@EducationalTrainingApproveActivity.status == 4
                            || this@EducationalTrainingApproveActivity.status == 5
                        ) {
                            isShowDetail = true
                            findViewById<LinearLayout>(R.id.llConfirmApprove).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llCheckConfirmDone).visibility = View.VISIBLE
                            if (this@EducationalTrainingApproveActivity.status == 4) {
                                findViewById<LinearLayout>(R.id.llApproveConfirmDone).visibility = View.VISIBLE
                            }
                            findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
                            // The final log entry of any kind, not just a review or approval
                            // entry. Its remark fills both rejection reason fields below.
                            val lastLog = this.trainingPlanLogDtoList.last()
                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivCheckPerson).setSign(
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.createUser?.handWriteSignImg
                                    ?: "",
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.createUser?.name
                                    ?: ""
                            )
                            // A missing review entry counts as passed, because a null status falls
                            // back to 1. Any status other than 1 shows "未通过".
                            findViewById<TextView>(R.id.tvCheckResult).text = if (
                                (this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.status ?: 1) == 1
                            ) "已通过" else "未通过"
                            // Only an explicit 2 gets the reject styling and the reason block. For
                            // example, a review status of 3 shows "未通过" but keeps the normal
                            // styling.
                            if (this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.status == 2) {
                                //审核不通过
                                findViewById<TextView>(R.id.tvCheckResult).setBackgroundResource(R.drawable.bg_approve_reject)
                                findViewById<TextView>(R.id.tvCheckResult)
                                    .setTextColor(resources.getColor(R.color.approve_reject_text, null))
                                findViewById<View>(R.id.checkNoPassLayout).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvRejectReason1).text = lastLog.remark
                                // A rejected review hides the approval section, even when status 4
                                // has just made it visible.
                                findViewById<LinearLayout>(R.id.llApproveConfirmDone).visibility = View.GONE
                            }
                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivConfirmCheckTime).setRightText(
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.createTime
                                    ?: ""
                            )

                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivApprovePerson).setSign(
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "批准" }?.createUser?.handWriteSignImg
                                    ?: "",
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "批准" }?.createUser?.name
                                    ?: ""
                            )
                            findViewById<TextView>(R.id.tvApproveResult).text = if (
                                (this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "批准" }?.status ?: 1) == 1
                            ) "已通过" else "未通过"

                            findViewById<com.quatevik.widget.MyItemView>(R.id.mivConfirmApproveTime).setRightText(
                                this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "批准" }?.createTime
                                    ?: ""
                            )
                            // The approval rejection block is checked only when the review passed,
                            // or there was no review entry, and then it is shown only for status
                            // 5.
                            if ((this.trainingPlanLogDtoList.lastOrNull { it.operateLink == "审核" }?.status ?: 1) == 1) {
                                if (this@EducationalTrainingApproveActivity.status == 5) {
                                    findViewById<View>(R.id.approveNoPassLayout).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.llApproveConfirmDone).visibility = View.VISIBLE
                                    //批准不通过
                                    findViewById<TextView>(R.id.tvApproveResult).setBackgroundResource(R.drawable.bg_approve_reject)
                                    findViewById<TextView>(R.id.tvApproveResult)
                                        .setTextColor(resources.getColor(R.color.approve_reject_text, null))
                                    LogUtil.log("item.remark===" + lastLog.remark)
                                    findViewById<TextView>(R.id.tvRejectReason2).text = lastLog.remark
                                }
                            }
                        }
                        // Status 2 labels the checkbox for the reviewer; every other status labels
                        // it for the approver.
                        findViewById<TextView>(R.id.cbArgreeTips).text =
                            if (this@EducationalTrainingApproveActivity.status == 2) "审核人确认通过" else "批准人确认通过"
                    }
                }
            })
    }

    override fun initData() {
        super.initData()
        // Loads the plan as soon as the base activity asks for data.
        getSafetyTrainingList()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener {
            finish()
        }
        // Shows or hides the secondary detail rows through toggleExpand.
        findViewById<LinearLayout>(R.id.linearExpand).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                toggleExpand()
            }
        })

        // Checked means pass: the reason block is hidden and submit is enabled. Unchecked means
        // reject: the reason block is shown and submit stays enabled only while the reason text is
        // non-empty.
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).text =
                    if (status == 2) "审核人确认通过" else "批准人确认通过"
                checkStatus = 2
                findViewById<Button>(R.id.btnSubmit).setEnabled(true)
            } else {
                findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).text =
                    if (status == 2) "审核人确认不通过" else "批准人确认不通过"
                findViewById<TextView>(R.id.tvRejectResonTip).text =
                    if (status == 2) "审核不通过原因" else "批准不通过原因"
                findViewById<TextView>(R.id.tvInputRejectReason).hint =
                    if (status == 2) "请输入审核不通过原因…\n\n" else "请输入批准不通过原因…\n\n"
                checkStatus = 1
                findViewById<Button>(R.id.btnSubmit)
                    .setEnabled(findViewById<TextView>(R.id.tvInputRejectReason).text.length > 0)
            }
        }
        //item点击
        trainAdapter?.setOnItemClickListener { adapter, view, position ->
            val downLoadUrl = docList[position].url ?: ""
            val urlSuffix =
                downLoadUrl.substring(downLoadUrl.lastIndexOf(".") + 1, downLoadUrl.length)
                    .lowercase(Locale.getDefault())
            LogUtil.log("urlSuffix=== $urlSuffix")
            // jpg, jpeg, gif and png open the image preview, suffixes that VideoUtil accepts open
            // the video player, and everything else opens the document viewer.
            when {
                (urlSuffix == "jpg" || urlSuffix == "jpeg" || urlSuffix == "gif" || urlSuffix == "png") -> {
                    val pathList = mutableListOf<String>()
                    pathList.add(downLoadUrl)
                    if (pathList.size > 0) {
                        // Previews just this one image, starting at index 0, and keeps the
                        // Transferee so onDestroy can release it.
                        transfer = ImagePreviewUtil.showImages(this@EducationalTrainingApproveActivity, 0, pathList)
                    } else {
                        toastMsg("该图片无法预览")
                    }
                }
                //视频格式
                VideoUtil.isVideo(urlSuffix) -> {
                    // Passes the url, the list position, a finished flag and the file name as the
                    // video title.
                    val intent = Intent(this, VideoPlayActivity::class.java)
                    intent.putExtra("videoUrl", downLoadUrl)
                    intent.putExtra("itemPosition", position)
                    intent.putExtra("isFinished", true)
                    intent.putExtra("videoTitle", docList?.get(position)?.name ?: "")
                    startActivity(intent)
                }
                else -> {
                    // Hands the url and file name to ShowDocumentActivity.
                    val intent = Intent()
                    intent.putExtra("fileUrl", downLoadUrl)
                    intent.putExtra("fileName", docList?.get(position)?.name ?: "")
                    intent.setClass(this, ShowDocumentActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        //提交
        findViewById<Button>(R.id.btnSubmit)
            .setOnClickListener {
                // The reason is captured only for a rejection; the submitted text is the field's
                // text, which onActivityResult filled in.
                if (checkStatus == 1) {
                    remark = findViewById<TextView>(R.id.tvInputRejectReason).text.toString()
                }
                // The stored status picks the endpoint. For example, a plan loaded with status 3
                // goes to approveTrainingPlan with the same checkStatus, planId and remark
                // arguments.
                if (status == 2) {
                    //安全培训计划审核
                    showSubLoading()
                    ApiClient.getService().verifyTrainingPlan(checkStatus, planId, remark).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : MineObserver<TrainPlanDetail>() {
                            // The loading view is hidden before the base error handling runs, so a
                            // failed submit leaves the screen usable.
                            override fun onError(e: Throwable) {
                                hideLoadingView()
                                super.onError(e)
                            }
                            override fun onCorrectData(data: TrainPlanDetail?) {
                                hideLoadingView()
                                // On success the screen closes and a RefreshApproveEvent(-1) is
                                // posted so other screens can reload their lists.
                                finish()
                                //刷新审核列表
                                EventBusUtils.post(RefreshApproveEvent(-1))
                            }
                        })
                } else if (status == 3) {
                    //安全培训计划批准
                    showSubLoading()
                    ApiClient.getService().approveTrainingPlan(checkStatus, planId, remark).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : MineObserver<TrainPlanDetail>() {
                            override fun onError(e: Throwable) {
                                hideLoadingView()
                                super.onError(e)
                            }

                            override fun onCorrectData(data: TrainPlanDetail?) {
                                hideLoadingView()
                                finish()
                                //刷新审核列表
                                EventBusUtils.post(RefreshApproveEvent(-1))
                            }
                        })
                }
            }

        //不通过原因
        findViewById<TextView>(R.id.tvInputRejectReason)
            ?.setOnClickListener(object : DebouncedClickListener() {
                // Trims characters up to and including space from both ends, then opens
                // InputActivity under NOT_PASS_REASON with the current text and a title chosen by
                // status.
                override fun click(view: View) {
                    //清除左右的空格
                    val content = findViewById<TextView>(R.id.tvInputRejectReason).text.toString().trim { it <= ' ' }
                    InputActivity.start2(
                        mActivity, NOT_PASS_REASON,
                        if (status == 2) "审核不通过原因" else "批准不通过原因",
                        content, 80, "请输入申请内容不通过原因"
                    )
                }
            })

        // tvExpand and llShrink are shown one at a time: expanding shows llShrink and the full
        // content, and shrinking reverses both.
        findViewById<TextView>(R.id.tvExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                findViewById<LinearLayout>(R.id.llShrink)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvExpand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAllContent).visibility = View.VISIBLE
            }
        })

        findViewById<LinearLayout>(R.id.llShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                findViewById<LinearLayout>(R.id.llShrink)?.apply {
                    visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvExpand).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAllContent).visibility = View.GONE
            }
        })
    }

    /**
     * Filled by getSafetyTrainingList and read by the adapter and the item click handler. Entries
     * are added without being cleared first.
     */
    var docList = mutableListOf<TrainPlanDetail.TrainingPlanContentDto.UploadData>()

    /**
     * Applies one visibility value to every secondary detail row, including the fee block, in a
     * single call.
     */
    private fun setViemItemsVisiable(visible: Int) {
        findViewById<MyItemView>(R.id.mivTrainCategory).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainMode).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainCheckDate).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainCheckType).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainTeachers).visibility = visible
        findViewById<LinearLayout>(R.id.llTrainFee).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainResponsibilityDep).visibility = visible
        findViewById<com.quatevik.widget.MyItemView>(R.id.mivTrainResponsible).visibility = visible
        findViewById<com.quatevik.widget.MyItemView>(R.id.mivTrainApplier).visibility = visible
        findViewById<MyItemView>(R.id.mivTrainApplyTime).visibility = visible
    }

    /**
     * The expanded state is kept only in tvCheck's text: "收起" means expanded, so a click collapses
     * the rows and the arrow turns back; any other text expands them.
     */
    private fun toggleExpand() {
        if (findViewById<TextView>(R.id.tvCheck).text == "收起") {
            setViemItemsVisiable(View.GONE)
            findViewById<TextView>(R.id.tvCheck).text = "展开"
            val ivExpand = findViewById<ImageView>(R.id.ivExpand)
            AnimationUtil.rotate180to360(ivExpand)
        } else {
            setViemItemsVisiable(View.VISIBLE)
            findViewById<TextView>(R.id.tvCheck).text = "收起"
            val ivExpand = findViewById<ImageView>(R.id.ivExpand)
            AnimationUtil.rotate0to180(ivExpand)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 with non-null data is handled. A missing "input_content" extra
        // counts as empty text.
        if (resultCode == 100) {
            if (data != null) {
                val string = data.getStringExtra("input_content") ?: ""
                if (requestCode == NOT_PASS_REASON) {

                    findViewById<TextView>(R.id.tvInputRejectReason)?.text = string
                    // A non-empty reason enables submit; an empty result does not disable it here.
                    if (findViewById<TextView>(R.id.tvInputRejectReason).text.isNotEmpty()) {
                        findViewById<Button>(R.id.btnSubmit)?.isEnabled = true
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the event bus only if registered, then releases any open image preview.
        EventBusUtils.unregisterIfRegistered(this)
        transfer?.destroy()
    }
}
