/*
 * Abstract base activity that shows a submitted work-permit ticket read-only and loads the records
 * of each workflow stage the ticket has reached. Callers add the view from setCommonTicketView to
 * the content first, because that method caches the shared widgets and later steps look ids up
 * through the activity. setCommonTicketData then reads the intent extras, creates empty lists and
 * adapters, shapes the layout per ticketType and starts the requests. getApplyTicketDetail stores
 * the reply in requestBody, fills views via setDataToView, picks the stage fetches by procStatus
 * and calls the subclass hook hasGetTicketDetail. Every request runs on the io scheduler and
 * reports on the main thread.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.Departments
import com.quatevik.bean.Staff
import com.quatevik.event.RejectToApplyTicketEvent
import com.quatevik.ui.personwork.adapter.AnalAdapter
import com.quatevik.ui.personwork.adapter.SafetyPrecautionsAdapter
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.CurrActionsBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.bean.Step
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.personwork.jobticket.detail.AddIotTestDataDetailActivity
import com.quatevik.ui.personwork.jobticket.detail.AddSpaceRecordDataDetailActivity
import com.quatevik.ui.personwork.jobticket.detail.AddTestDataDetailActivity
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.ViewGroup
import android.widget.Button
import com.quatevik.LoginUtil
import android.os.Bundle
import com.library.utils.DebouncedClickListener
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.jobticket.TicketAssociateListActivity
import com.quatevik.ui.taskcenter.InputActivity
import android.view.ViewStub
import android.widget.ImageView
import com.library.widget.CommonDialog
import com.quatevik.enum_.TickType
import com.quatevik.ui.dialog.TroubleCategoryDialog
import java.lang.ref.WeakReference
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.quatevik.ble.BluetoothLockActivity
import com.quatevik.ui.personwork.bean.DisclosureDoneBean
import com.quatevik.ui.personwork.bean.WorkPermitAuthDoneBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.widget.MyInputBox
import android.annotation.SuppressLint
import com.quatevik.ui.personwork.bean.AgentUser
import com.quatevik.ui.personwork.bean.RejectMsgBean
import com.quatevik.ui.personwork.bean.ReviewPointBean
import android.view.KeyEvent
import android.widget.CheckBox
import com.quatevik.ui.personwork.adapter.AddOperatorDetailAdapter
import com.library.utils.DateUtil
import com.quatevik.utils.ImageUtil
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.quatevik.ui.personwork.bean.UpdateRelatedTickets
import java.util.ArrayList

abstract class BasePermitTicketDetailActivity : BaseActivity() {

    /**
     * Read from the "tickType" extra (default 1) in setCommonTicketData. It decides the layout
     * branch in setViewByTicketType, where it is compared with TickType values. Elsewhere it is
     * compared with the literals 1, 2, 4, 5, 6, 7 and 8, for example to choose which analysis and
     * sign lists are fetched.
     */
    var ticketType = 1
    /**
     * Created empty in setCommonTicketData and replaced by the ticket's operators in
     * setDataToView. Reading it before setCommonTicketData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var operatorlist: MutableList<Operators>
    /**
     * Starts as an empty TicketInfo in setCommonTicketData. setDataToView then overwrites it with
     * the reply's ticketInfo, which can be null, so every reader uses safe calls.
     */
    var ticketInfo: TicketInfo? = null
    var safetyPrecautionsList: MutableList<SafetyPrecautionsBean>? = null
    lateinit var managerList: MutableList<Departments>
    lateinit var mImageInfos: MutableList<ImageInfo>
    /**
     * Filled only by getDisclosureList(true): each disclosure signature becomes one ImageInfo, and
     * signAdapter is notified afterwards if it exists.
     */
    lateinit var signInfos: MutableList<ImageInfo>
    /**
     * Accumulates the users returned by getRiskPrevAgent. That method appends without clearing, so
     * a repeated call keeps the earlier entries and repeats their names in nameStrs.
     */
    var nextExeUsers: MutableList<NextExeUser>? = null
    lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>
    var operatorSignlist: MutableList<String>? = null
    var receiveTraineesSigns: MutableList<Trainees>? = null
    /**
     * onDestroy cancels every task in this list before the activity is torn down, so any upload
     * held here stops with the screen.
     */
    var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    var ossAsyncTasks1: List<OSSAsyncTask<*>>? = null
    var ossAsyncTasks2: List<OSSAsyncTask<*>>? = null
    /**
     * Holds a blank request from setCommonTicketData until the detail reply replaces it. It is
     * later handed to showUnLockBtn and to the RejectToApplyTicketEvent posted by backToReApply.
     */
    lateinit var requestBody: ApplyLifitingTicketRequest

    //安全措施
    var safetyPrecautionsAdapter: SafetyPrecautionsAdapter? = null

    /**
     * Rows of the before-work analysis list: listProcAnal with stage argument 1, shown in rvAnal
     * by analAdapter.
     */
    var analDataList: MutableList<Anal>? = null

    var analAdapter: AnalAdapter? = null

    /**
     * Adapter and rows for the second analysis list: listProcAnal with stage argument 2, shown in
     * rvAnalysising.
     */
    var analysisingAdapter: AnalAdapter? = null
    var analysisingDataList: MutableList<Anal>? = null

    /**
     * Reject targets offered by showRejectStageDialog. getCurrActions refills this list only when
     * the server returns more than one action.
     */
    var actionList: MutableList<CurrActionsBean>? = null

    var mTimePickerView: TimePickerView? = null
    var blindBoardDes: BlindBoardDesc? = null
    var hoistingDesc: ExpandInfo? = null
    /**
     * llShrink, llExPandInfo and tvExpand are taken from the inflated common view in
     * setCommonTicketView. The first and last toggle llExPandInfo in initCommonLisenter.
     */
    var llShrink: LinearLayout? = null
    var llExPandInfo: LinearLayout? = null
    var tvExpand: TextView? = null
    var editPosition = 0

    var actualTrainerSignImg: String? = null
    var guardianSignImg: String? = null
    var guardianUnitName: String? = null
    var hasShowTipDialog = false
    var hoistingHeight: String? = null
    /**
     * True while the reject summary is on screen for a status above 12 (set in
     * getPersonInfoDetails). While it is true, showUnLockBtn does not reveal the lock button.
     */
    var isReject = false
    var liftingWeight: String? = null
    var mZhengGaiFuzenRen: Staff? = null
    var mZhengGaiFuzenRenDepartment: Department? = null
    var mivApplyDepartment: MyItemView? = null
    var mivApplyPerson: MyItemView? = null
    var mivHighPlaceHight: MyItemView? = null
    var mivImplementTrainPerson: MyItemView? = null
    var mivLiftingToolName: MyItemView? = null
    var mivLiftingWeight: MyItemView? = null
    var mivOriginMediumName: MyItemView? = null
    var mivRelevantUnit: MyItemView? = null
    var mivSelectEndTime: MyItemView? = null
    var mivSelectLevel: LinearLayout? = null
    var mivSelectStartTime: MyItemView? = null
    var mivSelectTask: MyItemView? = null
    var mivSerialNumber: MyItemView? = null
    var mivSpotCommander: MyItemView? = null
    var mivWorkUnit: MyItemView? = null
    var selectedLevel: String? = null
    var selectedLevelName: String? = null
    var selectedoperationId: String? = null
    var selectedoperationName: String? = null
    var signAdapter: RvAdapter? = null
    var siteDirector: String? = null
    var spotCommanderSignImage: ImageInfo? = null
    var toolName: String? = null
    var tvAssociateOther: TextView? = null
    var tvInputBreakRoadDesc: TextView? = null
    var tvInputOtherDescription: TextView? = null
    var tvInputRiskIdentificationResult: TextView? = null
    var tvLevel1: TextView? = null
    var tvLevel2: TextView? = null
    var tvLevel3: TextView? = null
    var tvLevel4: TextView? = null
    var tvTrainningContent: TextView? = null
    var workContent: String? = null
    var workEndTime: String? = null
    var workLocation: String? = null
    var workStartTime: String? = null

    /**
     * Set to true in getApplyTicketDetail when the ticket's procVersion equals the literal checked
     * there. It is not read in this class.
     */
    var oldData = false
    var dispatcherId: String = ""
    var dispatcherName: String = ""
    var departmentName: String = ""
    var departmentId: String = ""
    var selectedTroubleTypeId: String = ""
    var isClickAddOperator: Boolean = true

    var otherDesc: String? = ""
    var tickTypeStr: String = "1"
    var tickTypeCode: Int = 1
    var imgUrl = "https://static.files.example/"
    var workflowId: String = ""
    var tickId: String = "0"
    var procStatus: Int? = 0
    var workbenchType: Int? = 1
    var todoInt: Int? = 1
    /**
     * Default action sent for this step. getCurrActions replaces actionCode and actionName when
     * exactly one action other than "pass" remains.
     */
    var actionCode: String = "pass"
    var actionName: String = "申请"
    var agreeConfirm: Boolean = true
    var isShowDetail: Boolean = true
    var acceptStatus: Int = 2
    /**
     * Comma-joined names of nextExeUsers, built by getRiskPrevAgent just before setNextExeUsers is
     * called. For example, users A and B give "A,B".
     */
    var nameStrs: String = ""
    var pubTopic: String? = ""

    /**
     * Tickets currently associated with this one. It is rebuilt from ticketInfo.relatedTickets
     * (ids only, all checked) or from the 1114 activity result, and is passed back to
     * TicketAssociateListActivity as the preselection.
     */
    var selectedTicketList: ArrayList<AssociateTicketBeanItem> = ArrayList()
    /**
     * The payload list sent by updateSelectedTickts. It is cleared and refilled from
     * selectedTicketList each time a 1114 result arrives.
     */
    var relatedTicketList: MutableList<RelatedTickets>? = ArrayList()
    /**
     * Flattened steps of all safety precautions, filled by getSafetyPrecautionsDone and drawn by
     * setDangerMeathodsDoneList.
     */
    var allDoneSteps: MutableList<Step>? = ArrayList()

    /**
     * Hides the detail sections and opens the apply screen for the same tickId with a zero final
     * argument. It then posts requestBody in a sticky event, so the screen that has just been
     * launched can still pick up the data when it subscribes later, and finally closes this
     * screen.
     */
    private fun backToReApply() {
        findViewById<LinearLayout?>(R.id.llCommonTickeMsg)?.visibility =
            View.GONE
        findViewById<LinearLayout?>(R.id.llCommonTickeExpandMsg)?.visibility =
            View.GONE
        llExPandInfo?.visibility = View.GONE


        ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
            this,
            TicketClickUtils.getTicketEnum(ticketType),
            tickId,
            0L
        )
        EventBusUtils.postSticky(RejectToApplyTicketEvent(requestBody))
        finish()
    }

    /**
     * Reveals the llAfterAnal block at once, then fills it with the second-stage analysis list. A
     * null or empty reply leaves the block visible with no rows and the RecyclerView in its layout
     * state.
     */
    private fun getAnalysisingDoneList() {
        findViewById<LinearLayout?>(R.id.llAfterAnal)?.visibility = View.VISIBLE
        ApiClient.getService().listProcAnal(workflowId, ticketType, 2).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Anal>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // The reply is kept in analysisingDataList so that the click handler below can
                // index it by adapter position.
                override fun onCorrectData(anals: List<Anal>?) {
                    if (anals == null || anals.size == 0) {
                        return
                    }
                    analysisingDataList = anals as ArrayList<Anal>
                    findViewById<RecyclerView>(R.id.rvAnalysising)?.setNestedScrollingEnabled(false)
                    findViewById<RecyclerView?>(R.id.rvAnalysising)?.setAdapter(analysisingAdapter)
                    analysisingAdapter?.setNewData(analysisingDataList)
                    if (anals.size > 0) {
                        findViewById<RecyclerView?>(R.id.rvAnalysising)?.visibility =
                            View.VISIBLE
                        analysisingAdapter?.notifyDataSetChanged()
                        // Picks the detail screen for a tapped row. For ticketType 8, facilityType
                        // 1 or 3 opens the IoT data page and 2 opens the space record page;
                        // ticketType 4 or 5 opens the test data page. For other combinations no
                        // target class is set on the intent.
                        analysisingAdapter?.setOnItemClickListener { _, _, position ->
                            val data: Anal? =
                                if (analysisingDataList == null) null else analysisingDataList!![position]
                            val intent = Intent()
                            // Ticket type 8 picks the detail page by facility type
                            if (ticketType == 8) {
                                if (data?.facilityType == 1 || data?.facilityType == 3) {
                                    intent.setClass(
                                        this@BasePermitTicketDetailActivity,
                                        AddIotTestDataDetailActivity::class.java
                                    )
                                } else if (data?.facilityType == 2) {
                                    //空间记录
                                    intent.setClass(
                                        this@BasePermitTicketDetailActivity,
                                        AddSpaceRecordDataDetailActivity::class.java
                                    )
                                }
                            } else if (ticketType == 5 || ticketType == 4
                            ) {
                                intent.setClass(
                                    this@BasePermitTicketDetailActivity,
                                    AddTestDataDetailActivity::class.java
                                )
                            }
                            // The extras passed are ticketType, the tapped Anal and its position.
                            // Unlike getBeforeAnalysisDoneList, no isShowDetail flag is added
                            // here.
                            intent.putExtra("ticketType", ticketType)
                            intent.putExtra("analBean", data)
                            intent.putExtra("position", position)
                            startActivity(intent)
                        }
                    }
                }
            })
    }


    @JvmField
    var departmentPks:String="";

    /**
     * 退回阶段
     */
    var rejectStage: String? = null


    var clearActionCode: String? = null

    var clearBizDepartmentName: String? = null
    var clearSignImg: String? = null
    /**
     * Bound to the main looper, so any runnable posted through it runs on the UI thread whichever
     * thread posts it.
     */
    val handler: Handler = Handler(Looper.getMainLooper())


  private fun getApplyTicketDetail() {

    val isPendingApproval: Int = if (workbenchType == 2) {
      if (todoInt == 1) 1 else 0
    } else {
      0
    }

    ApiClient.getService().getTicketDetail(tickId, isPendingApproval)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : MineObserver<ApplyLifitingTicketRequest>() {

          override fun onError(e: Throwable) {
            super.onError(e)
          }

          override fun onCorrectData(data: ApplyLifitingTicketRequest?) {
            // A null reply returns early, leaving the placeholders from setCommonTicketData in
            // place and skipping hasGetTicketDetail.
            data ?: return
            // requestBody must be assigned before setDataToView, because that method reads
            // requestBody.hoistingDesc, powerDesc and nextExeUsers rather than its own argument.
            requestBody = data!!
            setDataToView(data)
            // A locked value of 2 on a pending-approval load shows the tip dialog, which closes
            // the screen when confirmed. The code below still runs in the meantime.
            if (data.ticketInfo?.locked == 2 && isPendingApproval == 1) {
              showDialogTips(data.ticketInfo?.locked)
            }
            procStatus = data.ticketInfo?.procStatus
            // These read the ticketInfo field, which setDataToView has just replaced with the
            // reply's ticketInfo.
            selectedoperationId = ticketInfo?.operationId
            selectedoperationName = ticketInfo?.operationName
            // Statuses come in pairs X and X+10 (3/13 through 8/18) that load the same sections,
            // while 10/20, 9 and 100 have their own branches. Later branches add fetches
            // cumulatively. The analysis lists and the unlock button apply only to ticketType 4, 5
            // and 8, and signatures only to 8. Any other status loads nothing extra.
            when (data.ticketInfo?.procStatus) {
              3,13 -> {

              }
              4,14 -> {
                getTicketReviewDone()
                showUnLockBtn(data!!)
              }
              // From this status on, the live danger-measure block llDangerMeaSure is hidden; the
              // completed safety steps are shown by getSafetyPrecautionsDone in later branches
              // instead.
              5,15 -> {
                getTicketReviewDone()
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                findViewById<LinearLayout>(R.id.llDangerMeaSure)?.visibility = View.GONE
              }
              // Unlike the neighbouring branches, this pair fetches no review records; it loads
              // disclosures, the analysis data and the safety steps only.
              10,20 -> {
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
              }
              6,16 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
              }
              7,17 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              // From this branch on, the second-stage analysis list is loaded. For ticketType 8
              // the sign list is requested with true here, while statuses 9 and 100 pass false and
              // also reveal llOperationSignDone.
              8,18 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  showUnLockBtn(data!!)
                  if (ticketType == 8) {
                    getSignList(true)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              9 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  showUnLockBtn(data!!)
                  if (ticketType == 8) {
                    findViewById<LinearLayout>(R.id.llOperationSignDone)?.setVisibility(View.VISIBLE)
                    getSignList(false)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              // Same as status 9, except that showUnLockBtn is not called.
              100 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  if (ticketType == 8) {
                    findViewById<LinearLayout>(R.id.llOperationSignDone)?.setVisibility(View.VISIBLE)
                    getSignList(false)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              else -> {

              }
            }

            if(requestBody.ticketInfo?.procVersion == "v.1.0"){
              oldData = true
            }

            // The subclass hook runs once per successful load, after the views are filled. The
            // stage fetches started above are asynchronous and may still be pending when it runs.
            hasGetTicketDetail()
            //本人申请且未撤销时显示撤销按钮
            if(isShowDetail && ticketInfo?.applyUserId == LoginUtil.userId
              && (procStatus ?:5) < 100 && ticketInfo?.revoked == 0 && workbenchType == 1) {

              findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility = View.VISIBLE
              findViewById<Button>(R.id.btnApply).visibility = View.GONE
              
              findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
              // btnCancel gets the grey background when the unlock button is already visible or
              // the status is 12. Otherwise it keeps its layout background.
              if(findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility == View.VISIBLE){
                findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(R.drawable.sp_corner20_gray)
              } else if(procStatus == 12) {
                findViewById<Button>(R.id.btnCancel).background =
                    resources.getDrawable(R.drawable.sp_corner20_gray)
              }
              findViewById<Button>(R.id.btnCancel).setOnClickListener {
                showRevokeConfirmDialog()
              }
              
              // setReApplyBottomBtn changes btnApply only for status 12. The association link is
              // enabled for every applicant who reaches this block.
              setReApplyBottomBtn()
              setAssociateOther()
            }
          }
        })

  }

  /**
   * Walks the view tree depth first and hides red-point markers. The MyItemView test must come
   * before the ViewGroup test: a MyItemView hides its own point, and its children are not visited.
   * A TextView whose text equals "*" is hidden as well.
   */
  private fun hideAllRedPoint(root: View) {
    if (root is MyItemView) {
      root.hideRedPoint()
    } else if (root is ViewGroup) {
      val vg = root
      val count = vg.childCount
      for (i in 0 until count) {
        val child = vg.getChildAt(i)
        hideAllRedPoint(child)
      }
    }else if(root is TextView){
      if(root.text == "*"){
        root.visibility = View.GONE
      }
    }
  }


    /**
     * 通用 展开/收起 监听
     */
    private fun initCommonLisenter() {
        // Every toggle pair below works the same way: the expand trigger shows its section and
        // hides itself, and the shrink row hides the section and shows the trigger again.
        // DebouncedClickListener guards against rapid repeat taps.
        tvExpand?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                llExPandInfo?.visibility = View.VISIBLE
                tvExpand?.visibility = View.GONE
            }
        })
        llShrink?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                llExPandInfo?.visibility = View.GONE
                tvExpand?.visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tvReivewExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llReviewDone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReivewExpand).visibility = View.GONE
            }
        })

        findViewById<LinearLayout>(R.id.llReviewShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llReviewDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvReivewExpand).visibility = View.VISIBLE
            }
        })
        // Besides expanding the section, this renames the columns when tickTypeCode (the ticket's
        // categoryCode) is 4 and hides the place column when it is 5. This is repeated on every
        // expand, which is harmless because the result is the same each time.
        findViewById<TextView>(R.id.tvBeforeAnalExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llBeforeAnalDone).visibility = View.VISIBLE
                if (tickTypeCode == 4) {
                    findViewById<TextView>(R.id.tvGasDetectionTime).text = "分析时间"
                    findViewById<TextView>(R.id.tvGasDetectionPlace).text = "分析点"
                    findViewById<TextView>(R.id.tvGasDetectionResult).text = "检测结果"
                } else if (tickTypeCode == 5) {
                    findViewById<TextView>(R.id.tvGasDetectionPlace).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvBeforeAnalExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llAnalShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llBeforeAnalDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvBeforeAnalExpand).visibility = View.VISIBLE
            }
        })
        findViewById<TextView>(R.id.tvDangerMeaSureExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDangerMeaSureDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDangerMeaSureExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llDangerMeaSureShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDangerMeaSureDone)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvDangerMeaSureExpand).visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tvAuthExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAuthDone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAuthExpand).visibility = View.GONE
            }
        })


        findViewById<LinearLayout>(R.id.llAuthDoneShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAuthDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvAuthExpand).visibility = View.VISIBLE
            }
        })

        // Same column adjustment as the first analysis section, applied to the second table's
        // views (ids ending in 2). This expander also reveals its own shrink row.
        findViewById<TextView>(R.id.tvAnalysisingExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAnalysisingDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAnalysisingShrink).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAnalysisingExpand).visibility = View.GONE
                if (tickTypeCode == 4) {
                    findViewById<TextView>(R.id.tvGasDetectionTime2).text = "分析时间"
                    findViewById<TextView>(R.id.tvGasDetectionPlace2).text = "分析点"
                    findViewById<TextView>(R.id.tvGasDetectionResult2).text = "检测结果"
                } else if (tickTypeCode == 5) {
                    findViewById<TextView>(R.id.tvGasDetectionPlace2).visibility = View.GONE
                }
            }
        })

        findViewById<LinearLayout>(R.id.llAnalysisingShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAnalysisingDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvAnalysisingExpand).visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tvDisclosureExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDisclosureSignDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llDisclosureShrinkDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDisclosureExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llDisclosureShrinkDone)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDisclosureSignDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvDisclosureExpand).visibility = View.VISIBLE
            }
        })
        findViewById<TextView>(R.id.tvSignExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llSignDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignShrinkDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSignExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llSignShrinkDone)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llSignDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvSignExpand).visibility = View.VISIBLE
            }
        })

        // The dialog lists whatever actionList holds at tap time. If getCurrActions has not filled
        // it, the dialog opens empty.
        findViewById<TextView>(R.id.tvRejectStage)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showRejectStageDialog(actionList)
            }
        })

        findViewById<TextView>(R.id.tvInputRejectReason)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Request code 150 equals ERJECT_REASON. The current reason text, trimmed of
                // leading and trailing whitespace and control characters, is passed in as the
                // starting value, and onActivityResult writes the reply back into
                // tvInputRejectReason.
                InputActivity.start2(
                    mActivity, 150, "审批不通过驳回原因",
                    findViewById<TextView>(R.id.tvInputRejectReason).text.toString().trim { it <= ' ' },
                    300, "请输入审批不通过驳回原因..."
                )
            }
        })
    }

    /**
     * On success it posts UpdateTicktListEvent(1) so that list screens can refresh, then closes
     * this screen. On failure it shows a toast and the screen stays open.
     */
    private fun revokeTicket() {
        ApiClient.getService().revokeTicket(tickId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    EventBusUtils.post(UpdateTicktListEvent(1))
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMsg("作业票撤销失败：$e")
                }
            })
    }

    /**
     * Opens the association picker preloaded with selectedTicketList. Its reply is handled under
     * request code 1114 in onActivityResult.
     */
    private fun setAssociateOther() {
        tvAssociateOther?.visibility = View.VISIBLE
        tvAssociateOther?.setOnClickListener {
            val intent = Intent(mActivity, TicketAssociateListActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelableArrayList("associateTickets", selectedTicketList)
            intent.putExtras(bundle)
            intent.putExtra("tickType", TicketClickUtils.getTicketEnum(ticketType))
            startActivityForResult(intent, 1114)
        }

    }

    /**
     * Shows the workbench review buttons to the applicant of an unrevoked ticket whose status is below 100.
     */
    private fun setCancleTicket() {
        // Kotlin's equals on a nullable String: a null applyUserId matches only when
        // LoginUtil.userId is also null. Unlike the block in getApplyTicketDetail, this one hides
        // btnSave and only restyles btnCancel; it gives btnCancel no click handler.
        if (isShowDetail && ticketInfo?.applyUserId.equals(LoginUtil.userId)) {
            if ((procStatus ?: 5) < 100
                && ticketInfo?.revoked == 0
            ) {
                workbenchType?.let {
                    if (it == 1) {
                        findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnSave).visibility = View.GONE
                        if (findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility != View.VISIBLE) {
                            if (procStatus == 12) {
                                findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(R.drawable.sp_corner20_gray)
                            }
                        } else {
                            findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(R.drawable.sp_corner20_gray)
                        }
                        setReApplyBottomBtn()
                    }
                }
            }
        }
    }

    /**
     * Acts only at status 12: it relabels and enables btnApply, hides llReApply and routes the tap
     * to backToReApply. Any other status leaves the buttons as they are.
     */
    private fun setReApplyBottomBtn() {
        if (procStatus == 12) {
            findViewById<Button>(R.id.btnApply).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnApply).text = "再次申请"
            findViewById<Button>(R.id.btnApply).background = resources.getDrawable(R.drawable.bg_btn_reapply)
            findViewById<Button>(R.id.btnApply).isEnabled = true
            findViewById<LinearLayout>(R.id.llReApply).visibility = View.GONE
            findViewById<Button>(R.id.btnApply).setOnClickListener {
                backToReApply()
            }
        }

    }


    /**
     * Shapes the shared layout for the current ticketType: title, labels, visibility, and which
     * ViewStubs to inflate. A ViewStub can be inflated only once, and afterwards its id no longer
     * resolves, so this must run once per activity. Each findViewById that follows an inflate
     * depends on the inflated layout containing that id.
     */
    private fun setViewByTicketType() {
        if (ticketType == TickType.HOISTING.type) { //吊装作业许可票
            setTitle("吊装作业许可票")
            mivLiftingToolName?.visibility = View.VISIBLE //吊装工具/名称
            mivLiftingWeight?.visibility = View.VISIBLE //吊装重物重量
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            mivSpotCommander?.visibility = View.VISIBLE //现场指挥人

            var mivRiggerSign = findViewById<MyItemView>(R.id.mivRiggerSign) //吊装作业人签名(指挥人)
            mivRiggerSign?.visibility = View.VISIBLE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            var tvUploadSpaceName = findViewById<TextView>(R.id.tvUploadSpaceName)
            tvUploadSpaceName.setText("吊装作业人")
            var mivJobPosition = findViewById<MyItemView>(R.id.mivJobPosition) //作业位置
            mivJobPosition?.visibility = View.VISIBLE
            mivJobPosition.setLeftText("吊装地点：")
            mivJobPosition.setRightText("请输入吊装地点")
            // After inflate(), the stub's layout replaces it in the hierarchy, so the findViewById
            // for mivJobContent that follows can find the new view.
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            mivJobContent.setLeftText("吊物内容：")
            mivJobContent.setRightText("请输入吊物内容")
            findViewById<View>(R.id.mivAssociateOtherTicket).visibility = View.GONE
        } else if (ticketType == TickType.GROUNDBREAKING.type) { //动土作业许可票
            setTitle("动土作业许可票")
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.GONE
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE //作业位置
            findViewById<MyItemView>(R.id.mivAccessoryDescSign).visibility = View.VISIBLE //附件标识
            findViewById<View>(R.id.llBreakGroundContent).visibility = View.VISIBLE //动土内容
            findViewById<TextView>(R.id.tvBoardUploadTip3).visibility = View.GONE //图纸
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE //作业位置
        } else if (ticketType == TickType.INSPANDREPAIR.type) { //检维修作业许可票
            setTitle("检维修作业许可票")
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.GONE
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE            //作业位置
            findViewById<ViewStub>(R.id.VsSeletedManager2).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "作业人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "特种作业证号"
        } else if (ticketType == TickType.TEMPELECTR.type) { //临时用电作业许可票
            setTitle("临时用电作业许可票")
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvJobLocationTip).setText("作业地点")
            mivWorkUnit?.visibility = View.GONE
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<View>(R.id.llTempEletric)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUploadSpaceName)?.text = "用电人"
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsSeletedManager2).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivWorkManagerCardNo).visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.vsGasAnalysis).inflate()
            findViewById<TextView>(R.id.tvGasDetectionAddSign).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAnalysisSign).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivPowerAccessPoint).setDetailStyle()
            findViewById<MyItemView>(R.id.mivWorkVoltage).setDetailStyle()
            findViewById<MyItemView>(R.id.mivElectricEquipment).setDetailStyle()
            findViewById<MyItemView>(R.id.mivWorkManagerCardNo).setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition)?.visibility = View.VISIBLE
            findViewById<View>(R.id.llRedPointGasAnalysis)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "作业人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "电工证号"
        } else if (ticketType == TickType.FIREBREAKING.type) { //动火作业许可票
            setTitle("动火作业许可票")
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            findViewById<ViewStub>(R.id.VsSeletedManager).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "动火人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "证书编号"
            findViewById<ViewStub>(R.id.VsJobContent3).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //动火作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<View>(R.id.llFireRegion)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<View>(R.id.tvBoardRedPoint3).visibility = View.GONE //签名时间
        } else if (ticketType == TickType.HIGHPLACE.type) { //高处作业许可票
            setTitle("高处作业许可票")
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            mivHighPlaceHight?.visibility = View.VISIBLE    //选择高处作业高度
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvUploadSpaceName)?.text = "作业人员"
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition)?.visibility = View.VISIBLE            //作业位置
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE

        } else if (ticketType == TickType.BLINDBOARD.type) { //抽堵盲板作业许可票
            setTitle("抽堵盲板作业许可票")
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<View>(R.id.tvBoardRedPoint1)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvBoardUploadTip)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBlindContent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.lineUploadImage)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
        } else if (ticketType == TickType.LIMITSPACE.type) { //受限空间作业许可票
            setTitle("受限空间作业许可票")
            mivSelectTask?.visibility = View.VISIBLE    //选择任务
            mivSelectTask?.setLeftText("作业受限空间：")
            findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.visibility = View.VISIBLE //作业方案
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            mivSpotCommander?.visibility = View.GONE //现场指挥人
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            mivOriginMediumName?.visibility = View.VISIBLE  //气体名称
            findViewById<MyItemView>(R.id.mivGuardianPerson)?.visibility = View.VISIBLE //监护人员
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()            //作业内容
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent)
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()           //作业负责人签名
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
        } else if (ticketType == TickType.BREAKINGRODE.type) { //断路作业许可票
            setTitle("断路作业许可票")
            mivRelevantUnit?.visibility = View.VISIBLE //相关单位
            findViewById<View>(R.id.llBreakRoadDesc)?.visibility = View.VISIBLE //断路范围描述
            findViewById<View>(R.id.llBreadRoadReason)?.visibility = View.VISIBLE //断路原因
            findViewById<MyItemView>(R.id.mivGuardianPerson)?.visibility = View.VISIBLE //监护人
            findViewById<View>(R.id.llRedPointBreakRoadReason)?.visibility = View.GONE
            findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.visibility = View.VISIBLE //附件标识
            findViewById<View>(R.id.llBreakRoadPic)?.visibility = View.VISIBLE //附件
            findViewById<TextView>(R.id.tvBoardUploadTip).visibility = View.GONE //电器及管线示意图
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()           //作业负责人签名
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<View>(R.id.viewLineUploadImage).visibility = View.GONE
            findViewById<View>(R.id.llRedPointBreakRoadDesc).visibility = View.GONE //断路范围描述红点
        }
        // Every type reaches these lines. The safe calls skip ids that no branch inflated, for
        // example mivWorkManager when no VsWorkManager stub was used.
        findViewById<View>(R.id.llRedPointIdentificationResult)?.visibility = View.GONE

        findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setDetailStyle()
        findViewById<MyItemView>(R.id.mivWorkManager)?.setDetailStyle()

        // These four types rename the apply-unit label. All other types keep the label from the
        // layout.
        if (ticketType == TickType.FIREBREAKING.type     //动火作业证
                || ticketType == TickType.HIGHPLACE.type     //高处作业证
                || ticketType == TickType.HOISTING.type     //吊装作业证
                || ticketType == TickType.LIMITSPACE.type) { //受限空间作业票
            findViewById<MyItemView>(R.id.mivApplyUnit).setLeftText("作业申请单位：")
        }
    }

    /**
     * Shows a blocking one-button notice. Status 0 and status 2 each have their own message; any
     * other value produces an empty one. Confirming posts UpdateTicktListEvent(3) only for status
     * 2, marks hasShowTipDialog and closes the screen.
     */
    private fun showDialogTips(currentMissionStatus: Int?) {

        var msg = ""
        if (currentMissionStatus == 0) {      //0-其他审批人正在办理中，请稍后再试
            msg = "其他审批人正在办理中，请稍后再试"
        } else if (currentMissionStatus == 2) {  //2-其他人员已完成本环节数据提交
            msg = "其他人员已完成本环节数据提交"
        }
        val activity = WeakReference(this).get()
        val dialog = CommonDialog(activity!!, "提示", msg, false, "", "确定")
        dialog.show()
        dialog.setRightClick(View.OnClickListener {
            if (currentMissionStatus == 2) {
                EventBusUtils.post(UpdateTicktListEvent(3)) //刷新列表
            }
            hasShowTipDialog = true
            finish()
        })
    }


    /**
     * Maps each current action to a dialog item, with actionName as the name and actionCode as the
     * id. A null list yields an empty dialog.
     */
    private fun showRejectStageDialog(actionList: List<CurrActionsBean>?) {
        var data: ArrayList<DictionaryItemBean.ItemsBean>? = ArrayList()
        actionList?.let {
            it.forEach {
                var bean = DictionaryItemBean.ItemsBean()
                bean.setName(it.actionName)
                bean.setId(it.actionCode)
                data?.add(bean)
            }

        }
        val dialog = TroubleCategoryDialog(this, data)
        dialog.show()
        // Marks exactly the tapped item as selected. The comparison is by reference (===) of name,
        // so it relies on the tapped item being one of the objects in data.
        // The chosen stage fills tvRejectStage, actionName and actionCode (RejectStageSelectListener).
        val stageListener = RejectStageSelectListener(
            kotlin.jvm.internal.Ref.ObjectRef<List<DictionaryItemBean.ItemsBean>>().also { it.element = data }, this
        )
        // Only ids equal to TicketConstant.DUAN_DI, ZHI_MING or ZHONGDUAN reach the
        // UpdateStatus(0, id) post. A TONGGUO id returns before that point, and any other id is
        // simply marked as checked.
        dialog.setOnSelectedClickListener { position ->
            stageListener.selectItem(position)
            val b = data!![position]
            data?.let {
                it.forEachIndexed { index, item ->
                    item.isChecked = item.name === b.name
                }
            }

            var selectedItem: DictionaryItemBean.ItemsBean? = b
            if (b.id == TicketConstant.DUAN_DI || b.id == TicketConstant.ZHI_MING ||
                    b.id == TicketConstant.ZHONGDUAN) {
            } else {
                selectedItem = null
            }
            if (b.id.equals(TicketConstant.TONGGUO)) {
                return@setOnSelectedClickListener
            }

            selectedItem?.let {
                EventBusUtils.post(UpdateStatus(0, it.id))
            }
        }

    }


    /**
     * The right button revokes and then dismisses; the left button only dismisses. The revoke
     * result is handled by revokeTicket.
     */
    private fun showRevokeConfirmDialog() {
        val dialog = CommonDialog(this, "提示", "您确认要撤销这个作业票吗？\n", true, "取消", "撤销")
        dialog.show()
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                revokeTicket()
                dialog.dismiss()
            }
        })
        dialog.setLeftClick(object : DebouncedClickListener() {
            override fun click(view: View?) {
                dialog.dismiss()
            }
        })
    }

    /**
     * The button appears only for ticketType 8 with a bound smart lock, outside reject mode, on
     * workbench 1. This method never hides it, so a later call that fails these conditions leaves
     * an earlier visible state in place. A tap opens the Bluetooth lock page with the operation
     * id, or "" when it is missing.
     */
    private fun showUnLockBtn(data: ApplyLifitingTicketRequest) {
        if (ticketType == 8 &&
            data.boundSmartLock && !isReject && null != workbenchType && workbenchType == 1
        ) {
            findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btnTicketUnLock).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View?) {
                    BluetoothLockActivity.toActivity(this@BasePermitTicketDetailActivity, data.ticketInfo?.operationId ?: "")
                }
            })
        }
    }


    /**
     * 获取作业票需要概览人员
     */
    fun getAuthList() {
        // Rebuilds linearAuthorList with one inflated row per authorization record: department
        // name plus a tappable signature loaded with ic_logo as the placeholder. An empty list
        // hides the container, and a null reply changes nothing.
        ApiClient.getService().getProcAuth(workflowId,ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<WorkPermitAuthDoneBean>>() {
                override fun onCorrectData(bean: List<WorkPermitAuthDoneBean>?) {
                    if (bean != null) {
                        if (bean.isNotEmpty()) {
                            // Clearing first keeps a repeated call from stacking duplicate rows.
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.removeAllViews()
                            val inflater = LayoutInflater.from(this@BasePermitTicketDetailActivity)
                            for (i in 0 until bean.size) {
                                val detail = bean[i]
                                val view = inflater.inflate(
                                    R.layout.layout_work_approver_item,
                                    findViewById<LinearLayout>(R.id.linearAuthorList), false
                                )
                                val approverTv = view.findViewById<TextView>(R.id.approver_name)
                                val mivConfirmReceiptTimeSign =
                                    view.findViewById<ImageView>(R.id.mivConfirmReceiptTimeSign)

                                approverTv?.textSize = 16f
                                approverTv?.text = detail.bizDepartmentName

                                if (detail?.authUserSignImg != null) {
                                    ImageLoader.loadImage(
                                        this@BasePermitTicketDetailActivity,
                                        detail.authUserSignImg,
                                        R.mipmap.ic_logo, mivConfirmReceiptTimeSign
                                    )
                                    mivConfirmReceiptTimeSign.setOnClickListener {
                                        ImagePreviewUtil.showSingleImage(
                                            this@BasePermitTicketDetailActivity,
                                            detail.authUserSignImg
                                        )
                                    }
                                }
                                findViewById<LinearLayout>(R.id.linearAuthorList)?.addView(view)
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * 获取作业前检测
     */
    fun getBeforeAnalysisDoneList() {
        // Reveals llBeforeAnalRoot before the request returns, then lists the first-stage analysis
        // records. A null or empty reply leaves the section without rows.
        findViewById<LinearLayout>(R.id.llBeforeAnalRoot)?.visibility = View.VISIBLE
        ApiClient.getService().listProcAnal(workflowId, ticketType, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Anal>>() {
                override fun onCorrectData(analBeans: List<Anal>?) {
                    if (analBeans == null || analBeans.isEmpty()) {
                        return
                    }
                    analDataList = analBeans as ArrayList<Anal>?

                    findViewById<RecyclerView>(R.id.rvAnal)?.isNestedScrollingEnabled = false
                    findViewById<RecyclerView>(R.id.rvAnal).adapter = analAdapter
                    analAdapter?.setNewData(analDataList)

                    if (analBeans != null && analBeans.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.rvAnal).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llAnalShrink).visibility = View.VISIBLE
                        analAdapter?.notifyDataSetChanged()
                        analAdapter?.setOnItemClickListener(object :
                            com.chad.library.adapter.base.listener.OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                // The routing matches the second analysis list: ticketType 8 picks
                                // a page by facilityType (1 and 3 go to IoT, 2 goes to space
                                // record), and ticketType 4 or 5 goes to the test data page. This
                                // list also passes isShowDetail=true.
                                val analBean = analDataList?.get(position)
                                val intent = Intent()
                                if (ticketType == 8) {
                                    if (analBean?.facilityType == 1) {
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddIotTestDataDetailActivity::class.java
                                        )
                                    } else if (analBean?.facilityType == 3) {
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddIotTestDataDetailActivity::class.java
                                        )
                                    } else if (analBean?.facilityType != null && analBean.facilityType == 2) {//空间记录
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddSpaceRecordDataDetailActivity::class.java
                                        )
                                    }

                                } else if (ticketType == 5 ||
                                    ticketType == 4
                                ) {
                                    intent.setClass(
                                        this@BasePermitTicketDetailActivity,
                                        AddTestDataDetailActivity::class.java
                                    )
                                }
                                intent.putExtra("ticketType", ticketType)
                                intent.putExtra("analBean", analBean)
                                intent.putExtra("position", position)
                                intent.putExtra("isShowDetail", true)
                                startActivity(intent)
                            }

                        })
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }


    /**
     * Loads the actions available at the current workflow node. A reply with one action or none is
     * ignored. Otherwise actionList is replaced, a leading "pass" action is dropped, and if
     * exactly one action remains it becomes the default actionCode and actionName and its name
     * fills tvRejectStage.
     */
    fun getCurrActions() {
        ApiClient.getService().listCurrentActions(workflowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<CurrActionsBean>>() {
                override fun onCorrectData(currentActionsBean: List<CurrActionsBean>?) {
                    if (currentActionsBean != null ) {
                        if (currentActionsBean.size> 1) {
                            // 填充 集合
                            actionList?.clear()
                            actionList?.addAll(currentActionsBean)

                            // 获取第一个 Action
                            var firstAction = actionList?.get(0)
                            // Example: [pass, back] leaves [back], which is then taken as the
                            // default. [pass, A, B] leaves two entries, so no default is set and
                            // the user must pick one in the dialog.
                            if (firstAction?.actionCode.equals("pass") ) {
                                firstAction = actionList?.removeAt(0)
                            }

                            // 跟进 Action 个数 展示数据
                            var isShow = actionList?.size == 1
                            if (isShow && null != actionList) {
                                actionList?.get(0)?.let { stages ->
                                    stages.actionCode?.let { actionCode = it }
                                    stages.actionName?.let {
                                        actionName = it
                                        findViewById<TextView>(R.id.tvRejectStage).text = it
                                    }
                                }
                            }

                        }
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })

    }

    /**
     * 获取所有的交底人员签名
     */
    fun getDisclosureList(isRejct: Boolean) {
        // Loads the disclosure signatures. With isRejct=true, each signature is appended to
        // signInfos and receiveTraineesSigns for reuse. With false, the first entry's confirmer
        // signature goes to mivConfirmDisclosurePerson and all user signatures fill a read-only
        // gallery.
        ApiClient.getService().getProcDisclosure(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<DisclosureDoneBean>() {
                override fun onCorrectData(bean: DisclosureDoneBean?) {
                    val disclosuresBeans = bean?.disclosures
                    if (disclosuresBeans != null && disclosuresBeans.isNotEmpty()) {
                        if (isRejct) {
                            for (ii in 0 until disclosuresBeans.size) {
                                val imageInfo = ImageInfo()
                                val signBean = disclosuresBeans[ii]
                                imageInfo.path = signBean?.userSignImg
                                imageInfo.displayName = "作业完成签名"
                                signInfos.add(imageInfo)
                                // The key is the current millisecond time, so entries created in
                                // the same millisecond share a key.
                                val traineessig = Trainees(
                                    System.currentTimeMillis().toString(),
                                    signBean?.userSignImg
                                )
                                receiveTraineesSigns?.add(traineessig)
                            }
                            if (null != signAdapter) {
                                signAdapter?.notifyDataSetChanged()
                            }

                        } else {
                            val rejctImgList = ArrayList<String>()
                            findViewById<MyItemView>(R.id.mivConfirmDisclosurePerson)?.setSign(disclosuresBeans[0]?.sureUserSignImg)
                            for (ii in 0 until disclosuresBeans.size) {
                                val signBean = disclosuresBeans[ii]
                                signBean?.userSignImg?.let { rejctImgList.add(it) }
                            }
                            // This flag is captured by the click lambda, so each tap flips it and
                            // rotates the arrow either to 180 degrees or back to 360. The flag
                            // restarts at false every time a reply arrives.
                            var isExpand = false
                            val reportImageAdapter1 = ReportImageAdapter(
                                rejctImgList,
                                this@BasePermitTicketDetailActivity,
                                ImageView.ScaleType.CENTER_INSIDE
                            )
                            findViewById<RecyclerView>(R.id.rvRegisterDisclosureImagesDone)?.adapter = reportImageAdapter1
                            findViewById<LinearLayout>(R.id.linearDisclosureExpand)?.setOnClickListener {
                                isExpand = !isExpand
                                LogUtil.log("linearDisclosureExpand===isExpand===$isExpand")
                                if (isExpand) {
                                    AnimationUtil.rotate0to180(findViewById<ImageView>(R.id.ivDisclosureExpand))
                                    findViewById<LinearLayout>(R.id.llRiskNotification).visibility = View.VISIBLE
                                } else {
                                    AnimationUtil.rotate180to360(findViewById<ImageView>(R.id.ivDisclosureExpand))
                                    findViewById<LinearLayout>(R.id.llRiskNotification).visibility = View.GONE
                                }
                            }
                        }

                    }

                    // A null inform hides the notification block. At procStatus 20, the return
                    // leaves onCorrectData before any inform text is filled.
                    val inform = bean?.inform
                    LogUtil.log("inform===$inform")
                    if (inform == null) {
                        findViewById<LinearLayout>(R.id.llSelectNotification)?.visibility = View.GONE
                    }
                    inform?.let {
                        var goneNotify = if (procStatus == 20) {
                            true
                        } else {
                            false
                        }
                        if (goneNotify){ return }

                        findViewById<TextView>(R.id.tvSelectNotification).text = it.title
                        findViewById<MyInputBox>(R.id.mibTrainingSituation).setText(it.trainingStatus)
                        findViewById<MyInputBox>(R.id.mibOperationScheme).setText(it.jobPlan)
                        findViewById<MyInputBox>(R.id.mibOperationArea).setText(it.jobEnv)
                        findViewById<MyInputBox>(R.id.mibOperationRisk).setText(it.jobRisk)
                        findViewById<MyInputBox>(R.id.mibPreventionMeasures).setText(it.preventive)
                        findViewById<MyInputBox>(R.id.mibEmergencyMeasures).setText(it.emergency)
                        findViewById<MyInputBox>(R.id.mibOthers).setText(it.otherNote)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }


    @SuppressLint("CheckResult")
    fun getPersonInfoDetails(llEditPart: LinearLayout) {

        if (procStatus!! in 13..20 && workbenchType == 2 && todoInt == 1 || procStatus==12&&workbenchType==1){
            if (procStatus!!>12){
                findViewById<Button>(R.id.btnReApply).text = "再次审批"
                isReject = true
                showUnLockBtn(requestBody)
            }
                ApiClient.getService().getProcReject(workflowId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : MineObserver<RejectMsgBean>() {

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onCorrectData(data: RejectMsgBean?) {
                            data?.let {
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
                                // setCancleTicket runs after llBtnsReview has been hidden, so the
                                // applicant's buttons can be shown again on top of the reject
                                // summary.
                                setCancleTicket()
                            }
                        }
                    })

            // 重新申请
            findViewById<Button>(R.id.btnReApply)?.setOnClickListener(object : DebouncedClickListener() {
                // At status 12, the re-apply button returns to the apply screen. Otherwise it
                // swaps the detail part for the caller's llEditPart, reshows the review buttons
                // and leaves reject mode, which lets showUnLockBtn reveal the lock button again.
                override fun click(v: View) {
                    if (procStatus == 12) {
                        backToReApply()
                    }else{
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
                            // The left label comes from procStatus, with null mapped to 0. The
                            // right text is the agent name from the reply.
                            val currentPersonTitle = TicketClickUtils.getCurrentPersonTitle(
                                procStatus ?: 0
                            )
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

                // Only a non-empty reply is used. It is appended to nextExeUsers, then the names
                // are joined with commas and the trailing comma is cut. Example: A and B give
                // "A,B," and then "A,B". setNextExeUsers is called afterwards so the subclass sees
                // the updated fields.
                override fun onCorrectData(data: MutableList<NextExeUser>?) {
                    data?.let {
                        if (it.size > 0) {
                            nextExeUsers?.addAll(it)
                            var cureentNames = StringBuilder()
                            nextExeUsers!!.forEach {
                                cureentNames.append(it.userName + ",")
                            }
                            val names = cureentNames.toString()
                                .substring(0, cureentNames.toString().length - 1)
                            nameStrs = names
                            setNextExeUsers()
                        }
                    }
                }
            })


    }


    /**
     * Request and thread setup only. Handling of the reply and of the isRejct flag is left
     * entirely to SignListObserver, which receives the flag and this activity.
     */
    @SuppressLint("CheckResult")
    fun getSignList(isRejct:Boolean) {
        ApiClient.getService().getProcSign(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SignListObserver(isRejct,this))
    }

    /**
     * Keeps only review points that have a non-empty confirmer signature and rebuilds
     * linearReviewPoint from them. If none pass the filter, it logs the fact and leaves the
     * existing rows in place.
     */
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

                    data?.filter {

                        it.sureUserSignImg!=null&&it.sureUserSignImg.length>0}?.let {
                        if (it.size > 0) {
                            findViewById<LinearLayout>(R.id.linearReviewPoint)?.removeAllViews()
                            val from = LayoutInflater.from(this@BasePermitTicketDetailActivity)
                            for (reviewPointBean in it) {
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
                                    ivSignPhoto.setOnClickListener {
                                        ImagePreviewUtil.showSingleImage(this@BasePermitTicketDetailActivity, reviewPointBean.sureUserSignImg)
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

                // Copies each precaution's addendum onto its steps, so each row can decide whether
                // to show tvList, then appends the steps to allDoneSteps. Rows are drawn only when
                // the total is above zero.
                override fun onCorrectData(data: MutableList<SafetyPrecautionsBean>?) {

                    data?.let { its->
                        (its as ArrayList<SafetyPrecautionsBean>).forEach { bean ->
                            bean.steps?.let { steps->
                                steps.forEach {
                                    it.addendum = bean.addendum
                                }
                                allDoneSteps?.addAll(steps)
                            }
                        }
                        val size = allDoneSteps?.size ?: 0

                        if (size > 0) {
                            setDangerMeathodsDoneList()
                        }
                    }
                }
            })

    }







    /**
     * One adapter over urlList feeds both the blind-board and the break-ground galleries. The !!
     * means both RecyclerViews must exist in the layout, or this throws.
     */
    fun initBlindBoardImage(urlList: List<String>) {
        //盲板图片
        val reportImageAdapter = ReportImageAdapter(urlList, this, ImageView.ScaleType.CENTER_CROP)
        findViewById<RecyclerView?>(R.id.rvBlindBoardImages)!!.adapter = reportImageAdapter

        //动土作业中涉及破路面、挖沟等作业类型
        findViewById<RecyclerView?>(R.id.rvBreakGroundImages)!!.adapter = reportImageAdapter
    }


    /**
     * Wraps the single URL in a one-item list for rvSignInImages. setDataToView calls it with
     * ticketInfo.accessoryDescImg.
     */
    fun initReceiveTrainSignImage(userSignImg: String) {
        val list: MutableList<String> = ArrayList<String>()
        list.add(userSignImg)
        val reportImageAdapter =
            ReportImageAdapter(list, this, ImageView.ScaleType.CENTER_INSIDE)
        findViewById<RecyclerView?>(R.id.rvSignInImages)!!.adapter = reportImageAdapter
    }

    /**
     * Collects the non-null signature URLs into rvSpaceSignInImagesDone and skips operators
     * without a signature. setDataToView calls this for operators and then for electricians, and
     * the later call replaces the earlier adapter.
     */
    fun initSpaceWorkerSignImage(list: List<Operators>) {
        val operateImages = ArrayList<String>()
        for (operators in list) {
            operators.userSignImg?.let { operateImages.add(it) }
        }
        val halfOpenConfirmationImageAdapter = ReportImageAdapter(
            operateImages, this,
            ImageView.ScaleType.CENTER_INSIDE
        )
        findViewById<RecyclerView>(R.id.rvSpaceSignInImagesDone).adapter =
            halfOpenConfirmationImageAdapter
    }

    /**
     * Shows the full operator rows through AddOperatorDetailAdapter. The cast requires the list to
     * be mutable at runtime.
     */
    fun initSpecialPersonSignImage(list: List<Operators>) {
        //已办中特别监护人
        val addOperatorDetailAdapter = AddOperatorDetailAdapter()
        findViewById<RecyclerView?>(R.id.operatorList)?.adapter = addOperatorDetailAdapter
        addOperatorDetailAdapter.setNewData(list as MutableList<Operators>)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 carries typed input. Request 150 writes the reject reason and
        // enables btnApply once both the reason and a stage other than the prompt text are
        // present. Nothing here disables the button again. A 1114 reply that also has result code
        // 100 takes this branch and is not handled.
        if (resultCode == 100) {
            if (data != null) {
                val result = data.getStringExtra("input_content") ?: ""
                if (requestCode == 150) {
                    findViewById<TextView?>(R.id.tvInputRejectReason)?.text = result
                    //检查驳回原因和step是否都选择了
                    var hasRejectReason =
                        findViewById<TextView?>(R.id.tvInputRejectReason)!!.text.isNotEmpty()
                    if (hasRejectReason && findViewById<TextView?>(R.id.tvRejectStage)!!.text != "请选择驳回至哪一环节") {
                        findViewById<Button?>(R.id.btnApply)?.isEnabled = true
                    }

                }
            }
        } else if (requestCode == 1114) {
            // Missing extras end the handling here. Otherwise relatedTicketList is rebuilt from
            // the picker's list, and each title line is categoryName + serialNumber + ",\n".
            val bundle = data?.extras ?: return
            selectedTicketList =
                bundle.getParcelableArrayList<AssociateTicketBeanItem>("associateTickets")
                    ?: ArrayList()
            relatedTicketList?.clear()
            var ticketTitle = StringBuilder()
            if (selectedTicketList.size > 0) {
                for (temp in 0 until selectedTicketList.size) {
                    relatedTicketList?.add(
                        RelatedTickets(
                            selectedTicketList[temp].id,
                            selectedTicketList[temp].serialNumber,
                            selectedTicketList[temp].categoryName
                        )
                    )
                    ticketTitle.append(selectedTicketList[temp].categoryName + selectedTicketList[temp].serialNumber + ",\n")
                }
            }
            // Example: two tickets give "A1,\nB2,\n". Cutting two characters leaves "A1,\nB2". An
            // empty pick hides the text, but updateSelectedTickts still sends the now empty list.
            if (!ticketTitle.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                // drop the trailing ",\n"
                findViewById<TextView>(R.id.tvAssociateOtherTicket).setText(
                    ticketTitle.toString().substring(0, ticketTitle.length - 2)
                )
            } else {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
            }
            updateSelectedTickts()
        }
    }


    /**
     * Unregisters from the event bus and cancels the tasks in ossAsyncTasks before calling super,
     * so no callback reaches this activity after it is destroyed.
     */
    override fun onDestroy() {
        LogUtil.log("life ===onDestroy")
        EventBusUtils.unregisterIfRegistered(this)

        if (ossAsyncTasks != null) {
            for (ossAsyncTask in ossAsyncTasks!!) {
                ossAsyncTask.cancel()
            }
        }
        super.onDestroy()
    }


    /**
     * The hardware back key is consumed here and sent to onBackPressed, so any subclass override
     * of onBackPressed also handles key presses.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        LogUtil.log("life ===onPause")
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    // 刷新列表
    fun refreshTicketList() {
        EventBusUtils.post(
            UpdateTicktListEvent(1)
        )
    }

    /**
     * The extra keys match the companion constants, and the defaults apply when an extra is
     * missing. Lists and adapters are created before setViewByTicketType and the two requests, so
     * the callbacks always find them. The two requests run in parallel and may finish in either
     * order.
     */
    fun setCommonTicketData() {
        tickId = intent?.getStringExtra("tickId") ?: "0"
        workflowId = intent?.getStringExtra("workflowId") ?: ""
        ticketType = intent?.getIntExtra("tickType", 1) ?: 1
        isShowDetail = intent?.getBooleanExtra("isShowDetail", true) ?: true
        procStatus = intent?.getIntExtra("procStatus", 1) ?: 1
        workbenchType = intent?.getIntExtra("workbenchType", 1) ?: 1
        todoInt = intent?.getIntExtra("todoInt", 1) ?: 1


        categoryList = ArrayList()
        analDataList = ArrayList()
        analysisingDataList = ArrayList()
        managerList = ArrayList()
        operatorlist = ArrayList()
        operatorSignlist = ArrayList()
        actionList = ArrayList()
        requestBody = ApplyLifitingTicketRequest()
        ticketInfo = TicketInfo()
        hoistingDesc = ExpandInfo()
        nextExeUsers = ArrayList()
        signInfos = ArrayList()
        receiveTraineesSigns = ArrayList()
        analAdapter = AnalAdapter()
        analAdapter!!.setTicketType(ticketType)
        analAdapter?.setNewData(analDataList)
        analysisingAdapter = AnalAdapter()
        analysisingAdapter!!.setTicketType(ticketType)
        analysisingAdapter?.setNewData(analysisingDataList)

        setViewByTicketType()

        // Read after setViewByTicketType so the header shows the title that method set. A type
        // with no branch keeps the activity's existing title.
        findViewById<TextView?>(R.id.tvTopTitle)?.text = title
        findViewById<TextView?>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        getRiskPrevAgent()
        getApplyTicketDetail()
    }

    /**
     * Inflates the shared ticket layout with no parent and caches its widgets in the fields.
     * tvExpand is the tv_title view. In initCommonLisenter, the tvExpand and llShrink handlers use
     * these fields, while the other handlers resolve ids through the activity, so they attach only
     * to views the activity can already reach.
     */
    fun setCommonTicketView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.include_lifiting_ticket_layout, null)
        /**
         * 吊篮吊装票
         */
        mivLiftingToolName = view.findViewById(R.id.mmivLiftingToolName)
        mivLiftingWeight = view.findViewById(R.id.mivLiftingWeight)
        mivSpotCommander = view.findViewById(R.id.mivSpotCommander)
        mivSelectTask = view.findViewById(R.id.mivSelectTask)
        mivSerialNumber = view.findViewById(R.id.mivSerialNumber)
        mivSelectStartTime = view.findViewById(R.id.mivSelectStartTime)
        mivSelectEndTime = view.findViewById(R.id.mivSelectEndTime)
        mivApplyDepartment = view.findViewById(R.id.mivApplyDepartment)
        mivApplyPerson = view.findViewById(R.id.mivApplyPerson)
        mivImplementTrainPerson = view.findViewById(R.id.mivImplementTrainPerson)

        mivHighPlaceHight = view.findViewById(R.id.mivHighPlaceHight)

        tvExpand = view.findViewById(R.id.tv_title)
        tvLevel1 = view.findViewById(R.id.tvLevel1)
        tvLevel2 = view.findViewById(R.id.tvLevel2)
        tvLevel3 = view.findViewById(R.id.tvLevel3)
        tvLevel4 = view.findViewById(R.id.tvLevel4)
        tvTrainningContent = view.findViewById(R.id.tvTrainningContent)
        tvInputOtherDescription = view.findViewById(R.id.tvInputOtherDescription)
        llShrink = view.findViewById(R.id.llShrink)
        llExPandInfo = view.findViewById(R.id.llExPandInfo)
        mivSelectLevel = view.findViewById(R.id.mivSelectLevel)
        mivWorkUnit = view.findViewById(R.id.mivWorkUnit)
        mivRelevantUnit = view.findViewById(R.id.mivRelevantUnit)

        //动土特有
        mivOriginMediumName = view.findViewById(R.id.mivOriginMediumName)
        tvInputBreakRoadDesc = view.findViewById(R.id.tvInputBreakRoadDesc)
        tvInputRiskIdentificationResult = view.findViewById(R.id.tvInputRiskIdentificationResult)

        //重点、动火作业特有
        tvAssociateOther = view.findViewById(R.id.tvAssociateOther)

        initCommonLisenter()
        return view
    }

    /**
     * Adds one read-only row to linearCheckPointDone for each step in allDoneSteps. The checkbox
     * shows beSure == 1 and cannot be changed, tvList shows when addendum is 2, and the confirmer
     * signature loads with a placeholder and opens a preview when tapped.
     */
    fun setDangerMeathodsDoneList() {
        findViewById<LinearLayout?>(R.id.linearCheckPoint)?.removeAllViews()
        val inflater: LayoutInflater = LayoutInflater.from(this)
        var i = 0
        val length: Int = allDoneSteps!!.size
        while (i < length) {
            val step: Step? = allDoneSteps?.get(i)
            val view: View = inflater.inflate(
                R.layout.common_item_check,
                findViewById<LinearLayout?>(R.id.linearCheckPoint),
                false
            )
            val checkBox = view.findViewById<CheckBox>(R.id.check_item_status)
            val stepTv = view.findViewById<TextView>(R.id.check_item)
            val expendList = view.findViewById<TextView>(R.id.tvList)
            val signimg = view.findViewById<ImageView>(R.id.signInfo)
            expendList.visibility = if (step?.addendum == 2) View.VISIBLE else View.GONE
            stepTv.text = step?.stepContent
            checkBox.isEnabled = false
            checkBox.isFocusable = false
            checkBox.isClickable = false
            checkBox.isChecked = step?.beSure == 1

            //确认签字图片
            val signImg = step?.sureUserSignImg
            ImageLoader.loadImage(this, signImg, R.mipmap.sign_picture, signimg)
            signimg?.setOnClickListener { ImagePreviewUtil.showSingleImage(this, signImg) }
            findViewById<LinearLayout?>(R.id.linearCheckPointDone)?.addView(view)
            ++i
        }
    }







    /**
     * Copies the ticket reply into the views. Each field is written only when it is non-null, so
     * absent fields keep their layout text. tickTypeCode and procStatus are refreshed from
     * ticketInfo. It ends by hiding the required-field markers inside llExPandInfo.
     */
    fun setDataToView(bean: ApplyLifitingTicketRequest) {
        ticketInfo = bean.ticketInfo
        hoistingDesc = bean.hoistingDesc
        if (ticketInfo != null) {
            tickTypeCode = ticketInfo?.categoryCode ?: 1
            procStatus=ticketInfo?.procStatus
            ticketInfo?.operationName?.let {
                mivSelectTask?.setRightText(it)
            }
            ticketInfo?.objectName?.let {
                findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.setRightText(it)
            }
            ticketInfo?.serialNumber?.let {
                mivSerialNumber?.setRightText(it)
            }
            ticketInfo?.workStartTime?.let {
                mivSelectStartTime?.setRightText(DateUtil.removeSeconds(it))
            }
            ticketInfo?.workEndTime?.let {
                mivSelectEndTime?.setRightText(DateUtil.removeSeconds(it))
            }
            // Only the matching level label is made visible. Example: "3" shows tvLevel3, and any
            // value other than 2, 3 or 4 (such as "1" or "0") shows tvLevel1.
            ticketInfo?.levelCode?.let {
                when(it.toInt()){
                    2 ->tvLevel2?.visibility = View.VISIBLE
                    3 ->tvLevel3?.visibility = View.VISIBLE
                    4 ->tvLevel4?.visibility = View.VISIBLE
                    else -> tvLevel1?.visibility = View.VISIBLE
                }
            }
            if(ticketType == 6){//该类型的等级以罗马数字显示
                tvLevel1?.text = "Ⅰ级"
                tvLevel2?.text = "Ⅱ级"
                tvLevel3?.text = "Ⅲ级"
                tvLevel4?.text = "Ⅳ级"
            }
            // Prefixes the parent department when it is present and non-empty. Example: parent "X"
            // and department "Y" give "X/Y"; an empty parent gives "Y".
            ticketInfo?.applyDepartmentName?.let {
                //将applyPDepName 显示在applyDepartmentName前面
                var applyDepartmentName = ""
                ticketInfo?.applyPDepName?.let { pre->
                    if(pre.isNotEmpty()){
                        applyDepartmentName = "${ticketInfo?.applyPDepName}/"
                    }
                }
                mivApplyDepartment?.setRightText(applyDepartmentName+it)
            }
            ticketInfo?.applyUserName?.let {
                mivApplyPerson?.setRightText(it)
            }
            ticketInfo?.actualTrainerSignImg?.let {
                mivImplementTrainPerson?.setSign(it)
            }
            ticketInfo?.accessoryDescImg?.let {
                initReceiveTrainSignImage(it)
            }
            ticketInfo?.guardianSignImg?.let {
                findViewById<MyItemView>(R.id.mivGuardianPerson)
                    ?.setSign(it)
            }
            ticketInfo?.workLocation?.let {
                findViewById<TextView>(R.id.tvJobLocation)
                    ?.text = it
                findViewById<MyItemView>(R.id.mivJobPosition).setRightText(it)
            }
            ticketInfo?.operators?.let {
                if (it.size > 0) {
                    operatorlist = it as ArrayList<Operators>
                    //根据类型判断
                    if (tickTypeCode == 8 || ticketType == 6 || ticketType == 2 || ticketType == 7|| ticketType == 1) {
                        if (it.size >0)
                            initSpaceWorkerSignImage(it)
                    } else {
                        if (it.size > 0)
                            initSpecialPersonSignImage(it)
                    }
                }
            }
            ticketInfo?.otherDesc?.let {
                //其他描述
                tvInputOtherDescription?.text = it + "\n"
                if (it.isEmpty()) {
                    tvInputOtherDescription?.text = " \n"
                }
            }
            ticketInfo?.electricians?.let {
                if (it.size > 0) {
                    initSpaceWorkerSignImage(it)
                }
            }
            ticketInfo?.workingHeight?.let {
                //作业高度
                mivHighPlaceHight?.setRightText(it + "m")
            }
            ticketInfo?.applyUnit?.let {
                //申请单位
                findViewById<MyItemView>(R.id.mivApplyUnit)?.setRightText(it)
            }
            ticketInfo?.workUnit?.let {
                //实施单位
                mivWorkUnit?.setRightText(it)
            }
            ticketInfo?.jobOwnerSign?.let {
                //作业负责人签名
                findViewById<MyItemView>(R.id.mivWorkManager)?.setSign(it)
            }
            ticketInfo?.jobOwnerLicenseNumber?.let {
                findViewById<MyItemView>(R.id.mivWorkManagerCardNo).setRightText(it)
            }
            ticketInfo?.relevantUnit?.let {
                //相关单位
                mivRelevantUnit?.setRightText(it)
            }
            // Rebuilds selectedTicketList with only the ids (all checked) and shows "typeSn" lines
            // joined by ",\n", with the final two characters cut off. An empty list hides the
            // text.
            ticketInfo?.relatedTickets?.let {
                if (it.size > 0) {
                    val s: StringBuilder = StringBuilder()
                    selectedTicketList = arrayListOf()
                    for (tickets in it) {
                        s.append("${tickets.ticketType}${tickets.ticketSn},\n")
                        selectedTicketList.add(
                            AssociateTicketBeanItem(
                                id = tickets.ticketId,
                                checked = true
                            )
                        )
                    }
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).text = s.substring(0,s.length - 2)
                } else {
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
                }
            }
            // An empty value is shown as a single space, in both the break-road and the
            // break-ground text views.
            ticketInfo?.accessoryDesc?.let {
                tvInputBreakRoadDesc?.text = it
                findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.text = it
                if (it.isEmpty()) {
                    tvInputBreakRoadDesc?.text = " "
                    findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.text = " "
                }
            }
            ticketInfo?.accessoryDescSign?.let {
                findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setSign(it)
                findViewById<MyItemView>(R.id.mivAccessoryDescSign2)?.setSign(it)
            }
            ticketInfo?.accessoryDescImg?.let {
                if (it.isNotEmpty()) {
                    initBlindBoardImage(mutableListOf(it))
                }
            }
            ticketInfo?.roadBreakReason?.let {
                findViewById<TextView>(R.id.tvInputBreakRoadReason)?.text = it
                if (it.isEmpty()) {
                    findViewById<TextView>(R.id.tvInputBreakRoadReason)?.text = " "
                }
            }
            ticketInfo?.riskIdentificationResult?.let {
                tvInputRiskIdentificationResult?.text = it
                if (it.isEmpty()) {
                    tvInputRiskIdentificationResult?.text = " "
                }
            }
            ticketInfo?.originalMedium?.let {
                mivOriginMediumName?.setRightText(it)
            }
            ticketInfo?.workContent?.let {
                findViewById<MyItemView>(R.id.mivJobContent)?.setRightText(it)
            }
            ticketInfo?.workLocation?.let {
                findViewById<MyItemView>(R.id.mivJobSpecificPosition)?.setRightText(it)
            }
            ticketInfo?.fireMethod?.let {
                findViewById<MyItemView>(R.id.mivFireWay)?.setRightText(it)
            }
        }
        // The test is on requestBody but the values come from the hoistingDesc field, which was
        // set from bean above. The two agree because getApplyTicketDetail assigns requestBody
        // before calling this method. The weight gets a "t" suffix.
        if (requestBody?.hoistingDesc != null) {
            hoistingDesc?.toolName?.let {
                mivLiftingToolName?.setRightText(it)
            }
            hoistingDesc?.liftingWeight?.let {
                mivLiftingWeight?.setRightText("${it}t")
            }
            hoistingDesc?.siteDirector?.let {
                mivSpotCommander?.setSign(it)
            }
            hoistingDesc?.riggerSign?.let {
                findViewById<MyItemView>(R.id.mivRiggerSign)?.setSign(it)
            }
        }
        //盲板信息
        if (bean.blindBoardDesc != null) {
            blindBoardDes = bean.blindBoardDesc
            blindBoardDes?.let {
                it.pipelineName?.let { linename ->
                    findViewById<MyItemView>(R.id.mivLineName)?.setRightText(linename)
                }
                it.medium?.let { boardmedium ->
                    findViewById<MyItemView>(R.id.mivMediumName)?.setRightText(boardmedium)
                }
                it.temperature?.let { temp ->
                    findViewById<MyItemView>(R.id.mivTemperature)?.setRightText(temp)
                }
                it.pressure?.let { pre ->
                    findViewById<MyItemView>(R.id.mivPressure)?.setRightText(pre)
                }
                it.blMaterial?.let { material ->
                    findViewById<MyItemView>(R.id.mivBoardMedium)?.setRightText(material)
                }
                it.blSpecif?.let { spec ->
                    findViewById<MyItemView>(R.id.mivBoardSpecification)?.setRightText(spec)
                }
                it.blNumber?.let { num ->
                    findViewById<MyItemView>(R.id.mivBoardNo)?.setRightText(num)
                }
                it.blOpera?.let { opera ->
                    findViewById<MyItemView>(R.id.mivBoardAction)?.setRightText(opera)
                }
                it.blType?.let { type ->
                    findViewById<MyItemView>(R.id.mivBoardType)?.setRightText(type)
                }
            }
        }
        //提示图ID
        ticketInfo?.accessoryDesc?.let {
            findViewById<MyItemView>(R.id.mivBoardPicNo)?.setRightText(it)
        }
        // Unlike the earlier check, this call runs whenever the value is non-null, even if it is
        // empty.
        ticketInfo?.accessoryDescImg?.let {
            initBlindBoardImage(mutableListOf(it))
        }
        //用电画面
        if (ticketType == 4) {//用电票证
            ticketInfo?.powerAnalyzes?.let {
                if (it.size == 2) {
                    it[0]?.let {
                        findViewById<TextView>(R.id.tvGasSelectTime1)?.text =
                            DateUtil.removeSeconds(it.analyzeTime)
                        findViewById<TextView>(R.id.tvGasDetection1)?.text =
                            DateUtil.removeSeconds(it.detectionResult)
                    }
                    it[1]?.let {
                        findViewById<TextView>(R.id.tvGasSelectTime2)?.text =
                            DateUtil.removeSeconds(it.analyzeTime)
                        findViewById<TextView>(R.id.tvGasDetection2)?.text =
                            DateUtil.removeSeconds(it.detectionResult)
                    }
                }
            }
            requestBody?.powerDesc?.let {
                findViewById<TextView>(R.id.tvGasDetectionLocation).text = it.analyzeLocation
                if (!it.analyzerSign.isNullOrEmpty()) {
                    ImageUtil.setSign(
                        this,
                        it.analyzerSign,
                        findViewById<ImageView>(R.id.ivAnalysisSign)
                    )
                }
                findViewById<MyItemView>(R.id.mivPowerAccessPoint)
                    .setRightText(it.powerAccessPoint ?: "")
                findViewById<MyItemView>(R.id.mivWorkVoltage)
                    .setRightText(it.workingVoltage ?: "")
                findViewById<MyItemView>(R.id.mivElectricEquipment)
                    .setRightText(it.powerDevice ?: "")
            }
        }
        //复审人
        if (requestBody?.nextExeUsers != null) {
            // Only the first next executor's name is shown as the reviewer.
            if (requestBody?.nextExeUsers?.size ?: 0 > 0) {
                requestBody?.nextExeUsers?.get(0)?.let {
                    it.userName?.let {
                        findViewById<MyItemView>(R.id.mivReviewPerson)?.setRightText(it)
                    }
                }
            }
        }
        llExPandInfo?.let {
            hideAllRedPoint(it)
        }
    }


    /**
     * Called by getRiskPrevAgent after nextExeUsers and nameStrs have been updated.
     */
    abstract fun setNextExeUsers()
    abstract fun startCheckSubmitEnabled()

    /**
     * 更新选中的特殊作业单
     */
    fun updateSelectedTickts(){
        // The JSON of the same object that is sent is signed, and both go out together. A success
        // is only logged; a failure shows a toast with the message.
        val updateRelatedTickets = UpdateRelatedTickets(tickId, relatedTicketList)
        val json = JsonUtil.toJson(updateRelatedTickets)
        val signMap = SignUtil.sign(json)

        ApiClient.getService().updateRelatedTickets(updateRelatedTickets,signMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<Any>(){
                override fun onCorrectData(data: Any?) {
                    LogUtil.log("编辑关联其他特殊作业成功")
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMsg("关联其他特殊作业失败:${e.localizedMessage}")
                }

            })

    }
    /**
     * Called once per successful detail load, after setDataToView and after the stage fetches have
     * been started.
     */
    protected abstract fun hasGetTicketDetail()



    companion object {
        const val ERJECT_REASON = 150
        const val IS_LAST_PERSON = "isLastPerson"
        const val IS_SHOW_DETAIL = "isShowDetail"
        const val OTHER_CONTENT = 110
        const val PROCSTATUS = "procStatus"
        const val REVOKED = "revoked"
        const val TICK_ID = "tickId"
        const val TICK_TYPE = "tickType"
        const val TODOINT = "todoInt"
        const val WORKBENCHTYPE = "workbenchType"
        const val WORK_FLOW_ID = "workflowId"
    }
}
