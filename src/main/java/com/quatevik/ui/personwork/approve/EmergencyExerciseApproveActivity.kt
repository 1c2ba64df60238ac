/*
 * Shows one emergency drill plan for review or approval and submits a pass or reject decision for
 * it. initData loads the plan by the "id" extra. onCorrectData then fills the detail views and the
 * uploaded-file list, and sets `status`, which later picks the label texts and the submit
 * endpoint. The agree checkbox sets `checkStatus`, which the submit click reads. A reject reason
 * is typed in InputActivity and comes back through onActivityResult, which also enables submit.
 * When the loaded state marks the plan as already handled, the decision block is hidden and the
 * logged review and approval records are shown instead.
 */
package com.quatevik.ui.personwork.approve

import com.quatevik.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.remote.api.ApiClient
import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.ui.ShowDocumentActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.StatusLayoutManagerUtil
import com.elvavik.safetrain.bean.SafeExamListBean
import com.elvavik.safetrain.util.VideoUtil
import com.elvavik.safetrain.video.VideoPlayActivity
import com.quatevik.event.RefreshApproveEvent
import com.quatevik.ui.personwork.adapter.ApproveDocAdapter
import com.quatevik.ui.personwork.bean.EmergencyPlanDetail
import com.quatevik.ui.personwork.bean.TrainPlanDetail
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.utils.AnimationUtil
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_emergency_exercise_approve.*
import io.reactivex.android.schedulers.AndroidSchedulers
import com.quatevik.utils.ImagePreviewUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class EmergencyExerciseApproveActivity : BaseActivity() {
    /**
     * Becomes true in onCorrectData when the loaded state switches the screen to the read-only
     * record layout.
     */
    private var isShowDetail = false
    /**
     * Created in initView; the load callbacks call it, so initView must run before a load response
     * arrives.
     */
    private lateinit var statusLayoutManager: StatusLayoutManager
    private var trainAdapter: ApproveDocAdapter? = null
    /**
     * Handle of the latest image preview; each image tap replaces it, and onDestroy destroys
     * whichever one is current.
     */
    private var transfer: Transferee? = null
    private var examList = mutableListOf<SafeExamListBean>()
    /**
     * Taken from the "id" extra in initView and sent with each submit; stays empty if the extra is
     * missing.
     */
    private var planId = ""
    /**
     * Decision code sent on submit: 2 while the agree checkbox is checked, 1 once it is unchecked.
     * It starts at 2, so submitting without touching the checkbox sends 2.
     */
    private var checkStatus = 2
    /**
     * Reject reason sent with every submit; the submit click copies it from the reason view only
     * when `checkStatus` is 1, otherwise it keeps its current value, which starts empty.
     */
    private var remark = ""
    /**
     * Plan state copied from the loaded data (2 when absent). 2 selects reviewer labels and the
     * verify endpoint, 3 selects approver labels and the approve endpoint, and 4 or 5 lead to the
     * read-only record view.
     */
    private var status = 2
    /**
     * Compared with "approving" to show the reviewer signature and with "approved" to enter
     * read-only mode at state 3.
     */
    private var taskStatus = ""

    /**
     * Uploaded files of the plan; onCorrectData appends to it and hands it to the adapter, and the
     * item click indexes it by adapter position, so the two must stay in the same order.
     */
    var docList: MutableList<TrainPlanDetail.TrainingPlanContentDto.UploadData> = mutableListOf()


    companion object {
        // Request code passed to InputActivity.start2 and matched in onActivityResult to route the
        // returned reject reason.
        const val NOT_PASS_REASON = 0x96
        // Packs the three extras that initView reads; with a null context the intent is built but
        // no activity is started.
        fun toActivity(context: Context?, id: String, categoryName: String?, taskStatus: String) {
            val intent = Intent(context, EmergencyExerciseApproveActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("categoryName", categoryName)
            intent.putExtra("taskStatus", taskStatus)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_emergency_exercise_approve
    }

    /**
     * A missing extra leaves its default in place: the title keeps its layout text, and `planId`
     * and `taskStatus` stay empty.
     */
    override fun initView(savedInstanceState: Bundle?) {
        intent?.getStringExtra("categoryName")?.let {
            tvTopTitle.text = it
        }
        intent?.getStringExtra("id")?.let {
            planId = it
        }
        intent?.getStringExtra("taskStatus")?.let {
            taskStatus = it
        }
        // The status layout wraps the file list; its error view retries the whole detail load, not
        // just the list.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(rvTrainList, object :
                StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                getSafetyTrainingList()
            }
        })
        // The adapter must exist before initListener, because the item click listener is attached
        // through a safe call and would silently be skipped on null.
        trainAdapter = ApproveDocAdapter()
        rvTrainList.adapter = trainAdapter
    }


    override fun initData() {
        super.initData()
        // Detail loading starts here; the views stay unfilled until the request succeeds.
        getSafetyTrainingList()
    }

    override fun initListener() {
        super.initListener()
        this.run {
            ivTopBack?.setOnClickListener {
                finish()
            }
            linearExpand.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    toggleExpand()
                }
            })
            // Checked means pass. Each toggle rewrites the tip text and, when unchecked, the
            // reject-reason label and hint, choosing the reviewer wording when `status` is 2 and
            // the approver wording otherwise. Unchecking enables submit only if a reason is
            // already present. For example, unchecking with an empty reason disables submit until
            // onActivityResult fills the reason.
            cbArgreeExpand.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    llNotPassReason.visibility = View.GONE
                    cbArgreeTips.text =  if (status == 2) "审核人确认通过" else "批准人确认通过"
                    checkStatus = 2
                    btnSubmit.isEnabled = true
                } else {
                    llNotPassReason.visibility = View.VISIBLE
                    cbArgreeTips.text = if (status == 2) "审核人确认不通过" else "批准人确认不通过"
                    tvRejectResonTip.text =
                            if (status == 2) "审核不通过原因" else "批准不通过原因"
                    tvInputRejectReason.hint =
                            if (status == 2) "请输入审核不通过原因…\n\n" else "请输入批准不通过原因…\n\n"
                    checkStatus = 1
                    btnSubmit.isEnabled = tvInputRejectReason.text.isNotEmpty()
                }
            }

            trainAdapter?.run {
                // Opens the tapped file in an image preview, the video player or the document
                // viewer, chosen by the file extension.
                setOnItemClickListener { adapter, view, position ->
                    var urlStr: String = docList[position].url ?: ""
                    // The extension is whatever follows the last dot, lowercased, so
                    // ".../plan.v2.JPG" gives "jpg". With no dot, lastIndexOf returns -1, so the
                    // slice starts at 0 and the whole URL becomes the "extension". A null URL
                    // becomes "", which goes on to the video check and, if that fails, the
                    // document viewer.
                    val urlSuffix = urlStr.substring(urlStr.lastIndexOf(".") + 1, urlStr.length)
                        .toLowerCase()
                    LogUtil.log("urlSuffix=== $urlSuffix")
                    if (urlSuffix == "jpg" || urlSuffix == "jpeg" || urlSuffix == "gif" || urlSuffix == "png") {
                        val imageList = ArrayList<String>()
                        imageList.add(urlStr)
                        if (imageList.size > 0)
                            // Previews only the tapped image at index 0, and keeps the returned
                            // handle for onDestroy.
                            transfer = ImagePreviewUtil.showImages(
                                this@EmergencyExerciseApproveActivity, 0,
                                imageList
                            )
                        else
                            toastMsg("该图片无法预览")
                    } else if (VideoUtil.isVideo(urlSuffix)) {
                        // Passes the URL, the list position and the file name (empty when null)
                        // along with a fixed true flag to the player.
                        val intent = Intent(this@EmergencyExerciseApproveActivity, VideoPlayActivity::class.java)
                        intent.putExtra("videoUrl", urlStr)
                        intent.putExtra("itemPosition", position)
                        intent.putExtra("isFinished", true)
                        intent.putExtra("videoTitle", docList[position].name ?: "")
                        startActivity(intent)
                    } else {
                        // Any extension that is neither one of the four image types nor a video
                        // opens the document viewer with the URL and file name.
                        val intent = Intent()
                        intent.putExtra("fileUrl", urlStr)
                        intent.putExtra("fileName", docList[position].name ?: "")
                        intent.setClass(this@EmergencyExerciseApproveActivity, ShowDocumentActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            // The reason is read at click time, so an edit made after unchecking is included. The
            // endpoint comes from `status`, which is set by the last successful load. Before any
            // load, `status` is 2, so the verify endpoint is used.
            btnSubmit.setOnClickListener {
                if (checkStatus == 1) {
                    remark = tvInputRejectReason.text.toString()
                }
                // A state other than 2 or 3 sends nothing and shows no loading view.
                when (status) {
                    2 -> {
                        showSubLoading()
                        ApiClient.getService()
                                .verifyEmergencyDrillPlan(checkStatus, planId, remark)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :
                                        MineObserver<TrainPlanDetail>() {
                                    // On failure the loading view is hidden before the base
                                    // observer handles the error; the screen stays open, so the
                                    // user can submit again.
                                    override fun onError(e: Throwable) {
                                        hideLoadingView()
                                        super.onError(e)
                                    }

                                    // On success the screen closes and RefreshApproveEvent(-1) is
                                    // posted so that listeners elsewhere can reload.
                                    override fun onCorrectData(data: TrainPlanDetail?) {
                                        hideLoadingView()
                                        finish()
                                        EventBusUtils.post(RefreshApproveEvent(-1))
                                    }

                                })
                    }
                    3 -> {
                        showSubLoading()
                        ApiClient.getService()
                                .approveEmergencyDrillPlan(checkStatus, planId, remark)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :
                                        MineObserver<TrainPlanDetail>() {
                                    // Same failure handling as the verify branch: hide loading,
                                    // defer to the base observer, keep the screen open.
                                    override fun onError(e: Throwable) {
                                        hideLoadingView()
                                        super.onError(e)
                                    }

                                    // Same success path as the verify branch: close, then post the
                                    // refresh event.
                                    override fun onCorrectData(data: TrainPlanDetail?) {
                                        hideLoadingView()
                                        finish()
                                        EventBusUtils.post(RefreshApproveEvent(-1))

                                    }

                                })
                    }

                }
            }
            tvInputRejectReason?.let {
                // Opens InputActivity with the current reason trimmed of leading and trailing
                // characters up to ' ', and with a title and hint chosen by `status` in the same
                // way as the checkbox labels. The result comes back under NOT_PASS_REASON.
                it.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(v: View) {
                        val content = tvInputRejectReason.text.toString().trim { it <= ' ' }
                        InputActivity.start2(
                                mActivity, NOT_PASS_REASON,
                                if (status == 2) "审核不通过原因" else "批准不通过原因",
                                content,
                                80,
                                if (status == 2) "请输入审核不通过原因" else "请输入批准不通过原因"
                        )
                    }
                })
            }
            tvExpand?.let {
                // `tvExpand` and `llShrink` are mirror controls: each hides itself, shows the
                // other, and sets `llAllContent` to visible or gone.
                it.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(v: View) {
                        llShrink?.visibility = View.VISIBLE
                        tvExpand.visibility = View.GONE
                        llAllContent.visibility = View.VISIBLE
                    }
                })
            }
            llShrink?.let {
                // Collapsing mirrors the expand click above, hiding `llAllContent` and restoring
                // `tvExpand`.
                it.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(v: View) {
                        llShrink?.visibility = View.GONE
                        tvExpand.visibility = View.VISIBLE
                        llAllContent.visibility = View.GONE
                    }
                })
            }
        }


    }

    /**
     * The expanded state lives only in `tvCheck`'s text. Exactly "收起" means expanded, so the click
     * collapses; any other text, including whatever the layout starts with, expands. The icon
     * rotation direction follows the same branch.
     */
    private fun toggleExpand() {
        if (tvCheck.text == "收起") {
            setViemItemsVisiable(View.GONE)
            tvCheck.text = "展开"
            AnimationUtil.rotate180to360(ivExpand)
        } else {
            setViemItemsVisiable(View.VISIBLE)
            tvCheck.text = "收起"
            AnimationUtil.rotate0to180(ivExpand)
        }


    }

    /**
     * Shows or hides, as a group, the five detail rows that toggleExpand folds.
     */
    private fun setViemItemsVisiable(visiable: Int) {
        llExercisePerson.visibility = visiable
        mivExerciseOrganizer.visibility = visiable
        mivExerciseResponsibleDep.visibility = visiable
        mivExercisePrincipal.visibility = visiable
        llWuzi.visibility = visiable
    }

    /**
     * Reads the "id" extra directly rather than `planId`, passing null when it is absent. A
     * failure shows the error layout, whose retry calls this method again. A success always shows
     * the success layout first, even when the data is null, in which case the views stay unfilled.
     */
    fun getSafetyTrainingList() {
        ApiClient.getService()
                .getEmergencyDrillPlan(intent?.getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                        MineObserver<EmergencyPlanDetail>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        statusLayoutManager?.showErrorLayout()
                    }

                    override fun onCorrectData(data: EmergencyPlanDetail?) {
                        statusLayoutManager.showSuccessLayout()
                        if (data != null) {
                            // The state is read first because the reviewer-signature check, the
                            // confirm-tip text and the read-only decision below all depend on it.
                            status = data.state ?: 2
                            //应急演练计划
                            mivExerciseName.setRightText(data.drillPlanName ?: "")
                            tvExerciseContentCategory.text = data.drillPlanTypeName ?: ""
                            tvExerciseFormCategory.text = data.drillFormClassifyName ?: ""
                            mivExerciseTime.setRightText(data.proposedTime ?: "")
                            mivExerciseAddress.setRightText(data.drillSite ?: "")
                            // Null lists become empty lists, so the joins below then produce "".
                            val drillParticipatingDepartmentList =
                                    data.drillParticipatingDepartmentList ?: emptyList()
                            val drillPerformanceDepartmentsList =
                                    data.drillPerformanceDepartmentsList ?: emptyList()
                            val drillOrganizerList = data.drillOrganizerList ?: emptyList()
                            // Each builder joins names with "、" and the trailing separator is
                            // stripped afterwards: ["A", "B"] gives "A、B、", then "A、B". A null
                            // name is appended as the text "null".
                            var czBuilder = java.lang.StringBuilder()
                            for (i in drillParticipatingDepartmentList.indices) {
                                czBuilder.append(drillParticipatingDepartmentList[i]?.departmentName)
                                        .append("、")
                            }
                            var xzBuilder = java.lang.StringBuilder()
                            for (i in drillPerformanceDepartmentsList.indices) {
                                xzBuilder.append(drillPerformanceDepartmentsList[i]?.departmentName)
                                        .append("、")
                            }
                            var zzrBuilder = java.lang.StringBuilder()
                            for (i in drillOrganizerList.indices) {
                                zzrBuilder.append(drillOrganizerList[i]?.userName)
                                        .append("、")
                            }
                            mivExerciseDep.setRightText(
                                    czBuilder.removeSuffix("、").toString()
                            )
                            tvExercisePerson.text = data.participantsUsers + "\n"
                            mivExerciseAssistDep.setRightText(
                                    xzBuilder.removeSuffix("、").toString()
                            )
                            mivExerciseOrganizeDep.setRightText(
                                    data.organizationDepartmentName ?: ""
                            )
                            // An empty organizer builder gives ""; otherwise the trailing
                            // separator is removed as with the department builders.
                            mivExerciseOrganizer.setRightText(
                                    if (zzrBuilder.isEmpty()) "" else zzrBuilder.removeSuffix("、")
                                            .toString()
                            )
                            mivExerciseResponsibleDep.setRightText(
                                    data.responseDepartmentName ?: ""
                            )
                            mivExercisePrincipal.setRightText(data.ownerName ?: "")
                            //应急物资
                            tvExerciseWuzi.text = data.emergencyMaterial + "\n"
                            //应急审批人
                            data.emergencyDrillPlanLogDtoList.apply {
                                mivTrainApplier.setRightText(lastOrNull { it.operateLink == "申请" }?.createUser?.name ?: "")
                                mivTrainApplyTime.setRightText(lastOrNull { it.operateLink == "申请" }?.createTime ?: "")
                                data.createUser.let {
                                    mivCompilePerson.setSign(it?.handWriteSignImg, it?.name ?: "")
                                }

                                // The reviewer signature appears only from state 3 on and only
                                // when the task status is "approving".
                                if (status >= 3 && taskStatus == "approving") {
                                   mivReviewPerson.visibility = View.VISIBLE
                                   data.reviewerUser.let {
                                       mivReviewPerson.setSign(it?.handWriteSignImg, it?.name ?: "")
                                   }
                                }
                            }

                            //添加文档
                            for (i in data.emergencyDrillUploadList.indices) {
                                docList.add(data.emergencyDrillUploadList[i])
                            }
                            trainAdapter?.setList(docList)
                            if (status == 3) {
                                tvConfirmTips.text = "批准确认"
                            }
                            // Read-only mode applies at state 3 when the task status is
                            // "approved", and at states 4 and 5. The decision block and submit
                            // button are hidden and the review record is shown. The approval-done
                            // block is shown here only for state 4; for state 5 it is shown only
                            // through the check at the end of this block.
                            if ((status == 3 && taskStatus == "approved") || status == 4 || status == 5) {
                                isShowDetail = true
                                llConfirmApprove.visibility = android.view.View.GONE
                                llCheckConfirmDone.visibility = android.view.View.VISIBLE
                                if (status == 4) {
                                    llApproveConfirmDone.visibility = android.view.View.VISIBLE
                                }
                                btnSubmit.visibility = android.view.View.GONE
                                mivCheckPerson.visibility = android.view.View.VISIBLE
                                //已审核,已批准
                                val operateLinkType: String
                                val confirmCheckTime: String
                                val checkStatusStr: Int
                                val confirmCheckUrl: String?
                                val confirmCheckName: String?
                                val confirmApproveTime: String?
                                val confirmApproveStatusStr: Int
                                val confirmApproveUrl: String?
                                val confirmApproveName: String?
                                val lastDto = data.emergencyDrillPlanLogDtoList.last()
                                // All three branches resolve the review fields from the latest
                                // "审核" entry and the approval fields from the latest "批准" entry;
                                // `operateLinkType` only stands in for one of those two literals.
                                // A missing entry yields "" for time, URL and name, and 1 for
                                // status.
                                when (status) {
                                    4 -> {
                                        operateLinkType = "审核"
                                        confirmCheckTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createTime
                                                        ?: ""
                                        checkStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.status
                                                        ?: 1
                                        confirmCheckUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmCheckName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.name
                                                        ?: ""

                                        confirmApproveTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createTime
                                                        ?: ""
                                        confirmApproveStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.status
                                                        ?: 1
                                        confirmApproveUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmApproveName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createUser?.name
                                                        ?: ""
                                    }
                                    5 -> {
                                        operateLinkType = "批准"
                                        confirmCheckTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "审核" }?.createTime
                                                        ?: ""
                                        checkStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "审核" }?.status
                                                        ?: 1
                                        confirmCheckUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "审核" }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmCheckName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "审核" }?.createUser?.name
                                                        ?: ""

                                        confirmApproveTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createTime
                                                        ?: ""
                                        confirmApproveStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.status
                                                        ?: 1
                                        confirmApproveUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmApproveName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.name
                                                        ?: ""
                                    }
                                    else -> {
                                        operateLinkType = "审核"
                                        confirmCheckTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createTime
                                                        ?: ""
                                        checkStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.status
                                                        ?: 1
                                        confirmCheckUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmCheckName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == operateLinkType }?.createUser?.name
                                                        ?: ""

                                        confirmApproveTime =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createTime
                                                        ?: ""
                                        confirmApproveStatusStr =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.status
                                                        ?: 1
                                        confirmApproveUrl =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createUser?.handWriteSignImg
                                                        ?: ""
                                        confirmApproveName =
                                                data.emergencyDrillPlanLogDtoList
                                                        .findLast { it.operateLink == "批准" }?.createUser?.name
                                                        ?: ""
                                    }
                                }
                                // Review result: 1 shows "已通过" and any other value shows "未通过",
                                // but only exactly 2 applies the reject styling. For example, a
                                // missing review entry defaults to 1 and reads as passed, while a
                                // value of 3 reads "未通过" with the default styling.
                                mivCheckPerson.setSign(confirmCheckUrl, confirmCheckName)
                                tvCheckResult.text = (if (checkStatusStr == 1) "已通过" else "未通过")
                                // A rejected review also shows its reason and hides the
                                // approval-done block, even when state 4 made it visible above.
                                if (checkStatusStr == 2) {
                                    tvCheckResult.setBackgroundResource(R.drawable.bg_approve_reject)
                                    tvCheckResult.setTextColor(getResources().getColor(R.color.approve_reject_text, null))
                                    checkNoPassLayout.visibility = View.VISIBLE
                                    tvRejectReason1.text = lastDto.remark
                                    llApproveConfirmDone.visibility = View.GONE
                                }
                                mivConfirmCheckTime.setRightText(confirmCheckTime ?: "")


                                // The approval label follows the same rule: 1 shows "已通过", and
                                // anything else shows "未通过".
                                mivApprovePerson.setSign(confirmApproveUrl, confirmApproveName)
                                tvApproveResult.text =
                                        (if (confirmApproveStatusStr == 1) "已通过" else "未通过")
                                mivConfirmApproveTime.setRightText(confirmApproveTime ?: "")

                                // For state 5 with a passed review, the approval reject layout is
                                // shown and the approval-done block is made visible. The approval
                                // result gets the reject styling whatever its own status, and its
                                // reason again comes from the last log entry.
                                if (checkStatusStr == 1 && status == 5) {
                                    approveNoPassLayout.visibility = View.VISIBLE
                                    llApproveConfirmDone.visibility = View.VISIBLE
                                    tvApproveResult.setBackgroundResource(R.drawable.bg_approve_reject)
                                    tvApproveResult.setTextColor(getResources().getColor(R.color.approve_reject_text, null))
                                    tvRejectReason2.text = lastDto.remark

                                }

                            }
                            // Resets the tip text to the "checked" wording for the loaded state,
                            // whether or not the read-only block ran.
                            cbArgreeTips.text =
                                    if (status == 2) "审核人确认通过" else "批准人确认通过"
                        }
                    }

                })
    }


    /**
     * Only result code 100 with non-null data is handled; a missing "input_content" extra becomes
     * "".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100 && data != null) {
            val content = data.getStringExtra("input_content") ?: ""
            when (requestCode) {
                NOT_PASS_REASON -> {
                    tvInputRejectReason?.let {
                        it.text = content
                    }
                    // A non-empty reason enables submit; an empty one leaves the button's current
                    // enabled state unchanged.
                    if (tvInputRejectReason.text.isNotEmpty()) {
                        btnSubmit?.let {
                            it.isEnabled = true
                        }
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the event bus only if registered, and releases the last image preview
        // if one was opened.
        EventBusUtils.unregisterIfRegistered(this)
        transfer?.destroy()
    }
}
