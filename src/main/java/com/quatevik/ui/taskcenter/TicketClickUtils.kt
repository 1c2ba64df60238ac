package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Context
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.library.base.MineObserver
import com.quatevik.LoginUtil
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.approve.EducationalTrainingApproveActivity
import com.quatevik.ui.personwork.approve.EmergencyExerciseApproveActivity
import com.quatevik.ui.personwork.bean.ApplyingTicketBean
import com.quatevik.ui.personwork.bean.CurrentPlanStatusBean
import com.quatevik.ui.personwork.bean.CurrentStatusBean
import com.quatevik.ui.personwork.jobticket.apply.TickeAcceptanceActivity
import com.quatevik.ui.personwork.jobticket.apply.TickeAllDoneActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketBeforeAnalysisActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketDangeAndMeasureActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketOperatingAnalActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketPresentationActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketRegisterSignActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketReviewItemsActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketReviewUnPassActivity
import com.quatevik.ui.personwork.jobticket.apply.TicketWorkPermitAuthorizationActivity

object TicketClickUtils {


    /**
     * Maps category codes 1 through 9 to their ticket type. Any other code, including 0 or a
     * negative value, falls back to the same type as code 1, so an unknown code gives the same
     * result as hoisting.
     */
    fun getTicketEnum(type: Int): TickType {
        return when (type) {
            1 -> TickType.HOISTING
            2 -> TickType.GROUNDBREAKING
            3 -> TickType.INSPANDREPAIR
            4 -> TickType.TEMPELECTR
            5 -> TickType.FIREBREAKING
            6 -> TickType.HIGHPLACE
            7 -> TickType.BLINDBOARD
            8 -> TickType.LIMITSPACE
            9 -> TickType.BREAKINGRODE
            else -> TickType.HOISTING
        }
    }

    /**
     * Opens the approval detail page of a training plan (trainPlan true) or an emergency drill
     * plan (false). The status string handed to that page is derived from the server reply and
     * from who owns the plan. The call returns at once, and navigation happens later on the main
     * thread.
     */
    fun onPlanTaskClick(
        activity: Activity?,
        id: String,
        name: String?,
        status: String,
        trainPlan: Boolean
    ) {
        val mApi =
           ApiClient.getService()
        // Both endpoints must produce CurrentPlanStatusBean, because a single observer handles
        // either request.
        val observableStatus =
                if (trainPlan) mApi.getTrainingPlanStatus(id)
                else mApi.getEmergencyDrillPlanStatus(id)
        // subscribeOn moves the network call to an IO thread, and observeOn delivers the callbacks
        // on the main thread, so the navigation inside them runs there.
        observableStatus
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<CurrentPlanStatusBean>() {
                // A failed lookup still opens the page, in the "approving" state, after the base
                // observer's own error handling has run.
                override fun onError(e: Throwable) {
                    super.onError(e)
                   gotoPlanDetailPage("approving")
                }

                // A null reply opens nothing. Example: if the logged-in user owns the plan and its
                // status is 4, the page opens as "approved"; with status 2 or null it opens as
                // "approving". A user who does not own the plan gets "approved" whatever the
                // status.
                override fun onCorrectData(bean: CurrentPlanStatusBean?) {
                    bean?.let {
                        val cStatus: String
                        if (LoginUtil.userId == it.ownerId) {
                            cStatus = if (it.status != null && it.status == 4) {
                                "approved"
                            } else {
                                "approving"
                            }
                            gotoPlanDetailPage(cStatus)
                        } else {
                            cStatus = "approved"
                            gotoPlanDetailPage(cStatus)
                        }
                    }
                }

                // Declared inside the observer so it can capture activity, id, name and trainPlan
                // from the enclosing call. trainPlan picks the same plan kind that chose the
                // endpoint.
                private fun gotoPlanDetailPage(taskStatus: String) {
                    if (trainPlan) {
                        EducationalTrainingApproveActivity.toActivity(
                            activity,
                            id,
                            name,
                            taskStatus
                        )
                    } else {

                        EmergencyExerciseApproveActivity.toActivity(
                            activity,
                            id,
                            name,
                            taskStatus
                        )
                    }
                }

            })
    }

    /**
     * （4、7、14、17）状态下显示分析人；（10、20）状态下显示的是安全交底人
     * （6、16）状态下显示审批人
     * （9）状态下显示验收人
     * 其他（1、2、3、5、8、12、13、15、18）状态下显示确认人
     */
    fun getCurrentPersonTitle(procStatus: Int): String {
        var title = ""
        // Codes outside the branches, such as 0, 11 or 100, also get the confirmer label through
        // else. Example: 20 gives the safety-briefing label and 16 gives the approver label.
        when (procStatus) {
            4,
            7,
            14,
            17 -> {
                title = "分析人:"
            }
            6, 16 -> title =
                "审批人:"
            9 -> title =
                "验收人:"
            10, 20 -> title =
                "安全交底人:"
            else -> title = "确认人:"
        }
        return title
    }

    fun onTaskClick(
        context: Context?,
        ticketBean: ApplyingTicketBean?,
        isShowDetail: Boolean?,
        workbenchType: Int,
        todoInt: Int,

        fromMsg: Boolean /* 是否从消息过来的作业票 */
    ) {
        val workCategoryCode: Int = ticketBean?.categoryCode ?: 1
        val taskId: String = ticketBean?.id ?: "0"
        val wfId: String = ticketBean?.workflowId ?: "0"

        // Starts as the list's cached stage and is the only routing key on the error path; the
        // success path may replace it with the server's value.
        var processStaus: Int = ticketBean?.procStatus ?: 1
        var cIsShowDetail = isShowDetail
        var cTodoInt = todoInt

        // Declared here so the success path can record the server's revoked flag. It is passed on
        // only for stages 3, 12 and 13.
        var revoked = 0
        ApiClient.getService()
            .getTicketProcStatus(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<CurrentStatusBean>() {
                // On failure, the cached stage decides the page. Stages with no branch here, such
                // as 1, 2, 11 or 19, open nothing. This path never applies the message-origin or
                // approver-list adjustments made on success.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    when (processStaus) {
                        20 -> {
                            TicketPresentationActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        // Without a server reply, the revoked value is passed as 0.
                        3, 12, 13 -> {
                            TicketReviewItemsActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt,
                                0
                            )
                        }
                        4, 14 -> {
                            TicketBeforeAnalysisActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        // The last argument is fixed to true here, whereas the success path
                        // computes it from the server's approver list.
                        5, 15 -> {
                            TicketDangeAndMeasureActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt,
                                true
                            )
                        }
                        6, 16 -> {
                            TicketWorkPermitAuthorizationActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        7, 17 -> {
                            TicketOperatingAnalActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        8, 18 -> {
                            TicketRegisterSignActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        9 -> {
                            TickeAcceptanceActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                        // Stage 100 splits on the list's supervisionStatus. Only a value of
                        // exactly 2 opens the all-done page; null, any other value or a null
                        // ticket opens the not-passed review page.
                        100 -> {
                            val isAllPass =
                                ticketBean != null && ticketBean.supervisionStatus != null && ticketBean.supervisionStatus == 2
                            if (isAllPass) {
                                TickeAllDoneActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            } else {
                                TicketReviewUnPassActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            }
                        }
                        10 -> {
                            TicketPresentationActivity.toActivity(
                                context,
                                workCategoryCode,
                                taskId,
                                wfId,
                                cIsShowDetail,
                                processStaus,
                                workbenchType,
                                cTodoInt
                            )
                        }
                    }
                }

                // A null reply opens nothing. Otherwise the server's stage, its revoked flag and
                // its user list can each change what is opened and with which flags.
                override fun onCorrectData(bean: CurrentStatusBean?) {
                    bean?.let {
                        if (processStaus != bean.procStatus ?: 3) {
                            cTodoInt = 2
                            processStaus = bean.procStatus
                                ?: 3
                        }

                        // Kept for the stage 3, 12 and 13 route below; a missing flag counts as 0.
                        revoked = bean.revoked ?: 0

                        if (bean.userIds?.contains(LoginUtil.userId) != true) {
                            if (fromMsg) {
                                cIsShowDetail = true
                                cTodoInt = 2
                            }
                        }
                        // True only when the server lists exactly one user id; a null list gives
                        // false. Only the stage 5 and 15 page receives it.
                        val isFirstApprove = bean.userIds?.size == 1
                        // Same stage-to-page table as the error path, but keyed on the possibly
                        // updated stage. Stages without a branch, such as 1, 2 or 11, again open
                        // nothing.
                        when (processStaus) {
                            20 ->
                                TicketPresentationActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            // Stages 4 and 14 share the analysis page; the stage value itself is
                            // passed so the page can tell them apart.
                            4, 14 ->
                                // 分析
                                TicketBeforeAnalysisActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            5, 15 ->
                                TicketDangeAndMeasureActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt,
                                    isFirstApprove
                                )
                            6, 16 ->
                                TicketWorkPermitAuthorizationActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            7, 17 ->
                                TicketOperatingAnalActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            8, 18 ->
                                TicketRegisterSignActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            9 ->
                                TickeAcceptanceActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            100 -> {
                                // 作业票已竣工
                                val isAllPass =
                                    ticketBean != null && ticketBean.supervisionStatus != null && ticketBean.supervisionStatus == 2
                                // Uses the list's supervisionStatus rather than anything in the
                                // server reply. A ticket whose stage has just become 100 on the
                                // server is therefore judged by the cached supervision value.
                                if (isAllPass == true) {
                                    TickeAllDoneActivity.toActivity(
                                        context,
                                        workCategoryCode,
                                        taskId,
                                        wfId,
                                        cIsShowDetail,
                                        processStaus,
                                        workbenchType,
                                        cTodoInt
                                    )
                                } else {
                                    TicketReviewUnPassActivity.toActivity(
                                        context,
                                        workCategoryCode,
                                        taskId,
                                        wfId,
                                        cIsShowDetail,
                                        processStaus,
                                        workbenchType,
                                        cTodoInt
                                    )
                                }
                            }
                            //待安全交底
                            10 -> {
                                TicketPresentationActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt
                                )
                            }
                            // Unlike the error path, the server's revoked flag, defaulting to 0,
                            // is forwarded here.
                            3, 12, 13 -> {
                                TicketReviewItemsActivity.toActivity(
                                    context,
                                    workCategoryCode,
                                    taskId,
                                    wfId,
                                    cIsShowDetail,
                                    processStaus,
                                    workbenchType,
                                    cTodoInt,
                                    revoked
                                )
                            }
                        }
                    }
                }

            })
    }


    /**
     * 根据作业票的状态对作业票进行归类
     */
    @JvmStatic
    fun getStatu(status: Int): Int {
        // Buckets raw stages for list grouping. Example: 0 through 10 give 1, 100 gives 3, and any
        // other value, such as 12, 20 or -1, gives 2.
        return when (status) {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10
            -> 1
            100 -> 3
            else -> 2
        }
    }
}
