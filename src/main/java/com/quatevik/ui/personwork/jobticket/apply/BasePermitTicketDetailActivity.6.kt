package com.quatevik.ui.personwork.jobticket.apply

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.Departments
import com.quatevik.bean.Staff
import com.quatevik.ui.personwork.adapter.SafetyPrecautionsAdapter
import com.quatevik.ui.personwork.bean.AgentUser
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RejectMsgBean
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.ReviewPointBean
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.bean.Step
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.widget.MyItemView
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BasePermitTicketDetailActivity : BaseActivity() {

    /**
     * Must be assigned before getPersonInfoDetails runs its reject branch, which passes it to
     * showUnLockBtn.
     */
    lateinit var requestBody: ApplyLifitingTicketRequest

    var tickTypeStr = ""
    var tickTypeCode = 0

    var selectedLevel: String? = null
    var selectedLevelName: String? = null
    var selectedoperationId: String? = null
    var selectedoperationName: String? = null

    var imgUrl = ""

    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var signInfos: MutableList<ImageInfo>

    lateinit var operatorlist: MutableList<Operators>

    lateinit var managerList: MutableList<Departments>

    var workflowId = ""
    var tickId = ""
    var ticketType = 0
    var procStatus: Int? = null

    var workbenchType: Int? = null
    var todoInt: Int? = null
    var siteDirector: String? = null
    var allDoneSteps: MutableList<Step>? = null

    var selectedTroubleTypeId = ""

    var otherDesc: String? = null

    var ticketInfo: TicketInfo? = null
    var mZhengGaiFuzenRen: Staff? = null
    var mZhengGaiFuzenRenDepartment: Department? = null

    var nameStrs = ""
    var nextExeUsers: MutableList<NextExeUser>? = null

    var pubTopic: String? = null

    var hasShowTipDialog = false

    var safetyPrecautionsList: List<SafetyPrecautionsBean>? = null
    var safetyPrecautionsAdapter: SafetyPrecautionsAdapter? = null

    var oldData = false

    //选定的票证
    var selectedTicketList = arrayListOf<AssociateTicketBeanItem>()

    //是否被驳回了
    var isReject = false

    //关联票证列表
    var relatedTicketList: List<RelatedTickets>? = null

    //签名的集合
    var operatorSignlist: List<String>? = null

    var toolName: String? = null
    var hoistingHeight: String? = null
    var hoistingDesc: ExpandInfo? = null
    var liftingWeight: String? = null

    var guardianUnitName: String? = null

    //受训人签字
    var receiveTraineesSigns: MutableList<Trainees>? = null
    var spotCommanderSignImage: ImageInfo? = null

    /**
     * These three lists of OSS upload tasks are kept separately on the activity.
     */
    var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    var ossAsyncTasks1:List<OSSAsyncTask<*>>? =null
    var ossAsyncTasks2:List<OSSAsyncTask<*>>? =null


    var signAdapter: com.quatevik.ui.taskcenter.images.RvAdapter? = null

    lateinit var mImageInfos: MutableList<ImageInfo>

    // 时间选择器
    var mTimePickerView: TimePickerView? = null

    var workStartTime:String? =null
    var workEndTime:String? =null
    // 作业内容和作业地点
    var workContent: String? = null
    var workLocation: String? = null


    @SuppressLint("CheckResult")
    fun getPersonInfoDetails(llEditPart: LinearLayout) {

        if (procStatus!! in 13..20 && workbenchType == 2 && todoInt == 1 || procStatus==12&&workbenchType==1){
            // Only statuses above 12 relabel the button and set isReject. Status 12 keeps the
            // button text and goes straight to backToReApply on click.
            if (procStatus!!>12){
                findViewById<Button>(R.id.btnReApply).text = "再次审批"
                isReject = true
                showUnLockBtn(requestBody)
            }
                // The reject message is fetched in both reject cases, including status 12. The
                // button listener below is attached right away, before this response arrives.
                ApiClient.getService().getProcReject(workflowId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : MineObserver<RejectMsgBean>() {

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onCorrectData(data: RejectMsgBean?) {
                            data?.let {
                                // A rejected ticket shows the reject panel in place of the person
                                // panel, and hides the review buttons.
                                findViewById<LinearLayout>(R.id.llDetailInfoPart).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.llPersonInfoPart).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.llRejectInfo).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility =
                                    View.GONE

                                it.nodeTypeName?.let { nodeTypeName ->
                                    findViewById<MyItemView>(R.id.mivRejectNodeName).setRightText(
                                        nodeTypeName
                                    )
                                }
                                it.rejectReason?.let { reason ->
                                    findViewById<TextView>(R.id.tvRejectReason).text = reason
                                }
                                it.rejectUserSignImg?.let {
                                    findViewById<MyItemView>(R.id.mivRejectPerson).setSign(
                                        it
                                    )
                                }
                                // Only runs when the response body is non-null. A null body leaves
                                // the panels as they were.
                                setCancleTicket()
                            }
                        }
                    })

            // 重新申请
            findViewById<Button>(R.id.btnReApply)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // Status 12 leaves this screen for a fresh application. Any other reject
                    // status reopens the edit section in place and clears isReject.
                    if (procStatus == 12) {
                        backToReApply()
                    }else{
                        // Swaps the read-only detail section for the editable one passed in as
                        // llEditPart, and shows the review buttons again.
                        findViewById<LinearLayout>(R.id.llDetailInfoPart).visibility = View.GONE
                        llEditPart.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility =
                            View.VISIBLE
                        isReject = false
                        showUnLockBtn(requestBody)

                    }
                }
            })

        }else{
            // 获取节点名称
            ApiClient.getService().getCurNodeAgentUser(workflowId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<AgentUser>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onCorrectData(data: AgentUser?) {
                        data?.let {
                            findViewById<LinearLayout>(R.id.llDetailInfoPart).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llPersonInfoPart).visibility = View.VISIBLE

                            findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility =
                                View.GONE

                            setCancleTicket()
                            it.nodeName?.let { nodeName ->
                                findViewById<TextView>(R.id.tvPersonPartTitle).text = nodeName
                            }
                            it.agent?.let { nodeName ->
                                findViewById<MyItemView>(R.id.mivPersonPartNames).setRightText(
                                    nodeName
                                )
                            }
                            // A null procStatus is passed on as 0 here, unlike the !! used in the
                            // reject branch.
                            val currentPersonTitle = TicketClickUtils.getCurrentPersonTitle(
                                procStatus ?: 0
                            )
                            // The left label comes from the ticket status, while the right text is
                            // the agent returned by the server.
                            findViewById<MyItemView>(R.id.mivPersonPartNames).setLeftText(
                                currentPersonTitle
                            )
                        }
                    }
                })
        }

    }


    fun getRiskPrevAgent() {
        ApiClient.getService().listRiskPrevAgentUsers(workflowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<MutableList<NextExeUser>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: MutableList<NextExeUser>?) {
                    data?.let {
                        // An empty list leaves nameStrs and the displayed users untouched.
                        if (it.size > 0) {
                            // If nextExeUsers is still null, addAll is skipped but the forEach
                            // below throws. The list must be initialised before this call. Results
                            // are appended, so calling this twice lists the same users twice.
                            nextExeUsers?.addAll(it)
                            var cureentNames = StringBuilder()
                            nextExeUsers!!.forEach {
                                cureentNames.append(it.userName + ",")
                            }
                            // Drops the trailing comma, e.g. "A,B," becomes "A,B". This is safe
                            // because size > 0 guarantees at least one separator. A null userName
                            // is appended as the text "null".
                            val names = cureentNames.toString()
                                .substring(0, cureentNames.toString().length - 1)
                            nameStrs = names
                            setNextExeUsers()
                        }
                    }
                }
            })


    }


    @SuppressLint("CheckResult")
    fun getSignList(isRejct:Boolean) {
        ApiClient.getService().getProcSign(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SignListObserver(isRejct,this))
    }

    @SuppressLint("CheckResult")
    fun getTicketReviewDone() {

        ApiClient.getService().getProcReview(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<MutableList<ReviewPointBean>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: MutableList<ReviewPointBean>?) {

                    // Keeps only review points that carry a non-empty signature image. Unsigned
                    // points are never shown.
                    data?.filter {

                        it.sureUserSignImg!=null&&it.sureUserSignImg.length>0}?.let {
                        // The container is cleared only when there is something to show. An empty
                        // result keeps any rows already on screen and just logs.
                        if (it.size > 0) {
                            findViewById<LinearLayout>(R.id.linearReviewPoint)?.removeAllViews()
                            val from = LayoutInflater.from(this@BasePermitTicketDetailActivity)
                            for (reviewPointBean in it) {
                                // The row is inflated with the container as parent but not
                                // attached. This keeps its layout params, and addView below
                                // attaches it.
                                val inflate = from.inflate(
                                    R.layout.item_review_point,
                                    findViewById<LinearLayout>(R.id.linearReviewPoint),
                                    false
                                )
                                val tvReviewContent = inflate.findViewById<TextView>(R.id.tvReviewContent)
                                val ivSignPhoto = inflate.findViewById<ImageView>(R.id.ivSignPhoto)

                                reviewPointBean.reviewContent.let {
                                    tvReviewContent?.text = it ?: ""
                                }

                                reviewPointBean.sureUserSignImg?.let {
                                    ImageLoader.loadImage(
                                        this@BasePermitTicketDetailActivity,
                                        it,
                                        R.mipmap.watermark,
                                        ivSignPhoto
                                    )
                                    // Tapping the signature opens it in full-size preview.
                                    ivSignPhoto.setOnClickListener {
                                        ImagePreviewUtil.preview(this@BasePermitTicketDetailActivity, reviewPointBean.sureUserSignImg)
                                    }
                                }


                                findViewById<LinearLayout>(R.id.linearReviewPoint)?.addView(inflate)
                            }
                        } else {
                            LogUtil.log("评审事项为空")
                        }
                    }


                }
            })

    }

    fun getSafetyPrecautionsDone() {
        ApiClient.getService().getProcRiskPrev(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<MutableList<SafetyPrecautionsBean>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: MutableList<SafetyPrecautionsBean>?) {

                    data?.let { its->
                        (its as ArrayList<SafetyPrecautionsBean>).forEach { bean ->
                            bean.steps?.let { steps->
                                steps.forEach {
                                    // Copies the precaution's addendum down onto each of its
                                    // steps, so the flattened step list still carries it.
                                    it.addendum = bean.addendum
                                }
                                // Steps are appended to allDoneSteps, which is never cleared here.
                                // A repeat call duplicates entries, and a null allDoneSteps
                                // silently drops them, leaving size at 0.
                                allDoneSteps?.addAll(steps)
                            }
                        }
                        val size = allDoneSteps?.size ?: 0

                        // The done list is rendered only when at least one step was collected.
                        if (size > 0) {
                            setDangerMeathodsDoneList()
                        }
                    }
                }
            })

    }




}
