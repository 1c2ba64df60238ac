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

/**
 * Shared detail screen for permit tickets; subclasses supply the layout, and lookups use nullable
 * findViewById so a layout lacking a view is skipped silently.
 */
abstract class BasePermitTicketDetailActivity : BaseActivity() {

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

    /**
     * Numeric ticket type that selects the analysis request and the detail page for an analysis
     * entry; 4, 5 and 8 have dedicated routing.
     */
    var ticketType = 1
    /**
     * These lateinit lists must be assigned before first read or access throws.
     */
    lateinit var operatorlist: List<Operators>
    private var ticketInfo: TicketInfo? = null
    private var safetyPrecautionsList: List<SafetyPrecautionsBean>? = null
    lateinit var managerList: List<Departments>
    lateinit var mImageInfos: List<ImageInfo>
    lateinit var signInfos: List<ImageInfo>
    private var nextExeUsers: List<NextExeUser>? = null
    lateinit var categoryList: List<DictionaryItemBean.ItemsBean>
    private var operatorSignlist: List<String>? = null
    private var receiveTraineesSigns: List<Trainees>? = null
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks1: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks2: List<OSSAsyncTask<*>>? = null
    lateinit var requestBody: ApplyLifitingTicketRequest

    //安全措施
    private var safetyPrecautionsAdapter: SafetyPrecautionsAdapter? = null

    private var analDataList: List<Anal>? = null

    private var analAdapter: AnalAdapter? = null

    var analysisingAdapter: AnalAdapter? = null
    var analysisingDataList: List<Anal>? = null

    private var actionList: List<CurrActionsBean>? = null

    private var mTimePickerView: TimePickerView? = null
    private var blindBoardDes: BlindBoardDesc? = null
    private var hoistingDesc: ExpandInfo? = null
    private var llShrink: LinearLayout? = null
    private var llExPandInfo: LinearLayout? = null
    private var tvExpand: TextView? = null
    /**
     * Index of the entry being edited; starts at the first item.
     */
    private var editPosition = 0

    private var actualTrainerSignImg: String? = null
    private var guardianSignImg: String? = null
    private var guardianUnitName: String? = null
    private var hasShowTipDialog = false
    private var hoistingHeight: String? = null
    private var isReject = false
    private var liftingWeight: String? = null
    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null
    private var mivApplyDepartment: MyItemView? = null
    private var mivApplyPerson: MyItemView? = null
    private var mivHighPlaceHight: MyItemView? = null
    private var mivImplementTrainPerson: MyItemView? = null
    private var mivLiftingToolName: MyItemView? = null
    private var mivLiftingWeight: MyItemView? = null
    private var mivOriginMediumName: MyItemView? = null
    private var mivRelevantUnit: MyItemView? = null
    private var mivSelectEndTime: MyItemView? = null
    private var mivSelectLevel: LinearLayout? = null
    private var mivSelectStartTime: MyItemView? = null
    private var mivSelectTask: MyItemView? = null
    private var mivSerialNumber: MyItemView? = null
    private var mivSpotCommander: MyItemView? = null
    private var mivWorkUnit: MyItemView? = null
    private var selectedLevel: String? = null
    private var selectedLevelName: String? = null
    private var selectedoperationId: String? = null
    private var selectedoperationName: String? = null
    private var signAdapter: RvAdapter? = null
    private var siteDirector: String? = null
    private var spotCommanderSignImage: ImageInfo? = null
    private var toolName: String? = null
    private var tvAssociateOther: TextView? = null
    private var tvInputBreakRoadDesc: TextView? = null
    private var tvInputOtherDescription: TextView? = null
    private var tvInputRiskIdentificationResult: TextView? = null
    private var tvLevel1: TextView? = null
    private var tvLevel2: TextView? = null
    private var tvLevel3: TextView? = null
    private var tvLevel4: TextView? = null
    private var tvTrainningContent: TextView? = null
    private var workContent: String? = null
    private var workEndTime: String? = null
    private var workLocation: String? = null
    private var workStartTime: String? = null

    private var oldData = false
    private var dispatcherId: String = ""
    private var dispatcherName: String = ""
    private var departmentName: String = ""
    private var departmentId: String = ""
    private var selectedTroubleTypeId: String = ""
    private var isClickAddOperator: Boolean = true

    private var otherDesc: String? = ""
    private var tickTypeStr: String = "1"
    private var tickTypeCode: Int = 1
    private var imgUrl = "https://static.files.example/"
    private var workflowId: String = ""
    /**
     * String ticket id; "0" until one is loaded, and passed unchanged when re-applying.
     */
    private var tickId: String = "0"
    private var procStatus: Int? = 0
    private var workbenchType: Int? = 1
    private var todoInt: Int? = 1
    /**
     * Defaults describe an approval action until a different action is chosen.
     */
    private var actionCode: String = "pass"
    private var actionName: String = "申请"
    private var agreeConfirm: Boolean = true
    private var isShowDetail: Boolean = true
    private var acceptStatus: Int = 2
    private var nameStrs: String = ""
    private var pubTopic: String? = ""

    /**
     * Starts empty, so reads need no null check.
     */
    private var selectedTicketList: ArrayList<AssociateTicketBeanItem> = ArrayList()
    private var relatedTicketList: List<RelatedTickets>? = ArrayList()
    private var allDoneSteps: List<Step>? = ArrayList()

    /**
     * Hides the detail sections, opens the apply page for the same ticket id, then closes this
     * screen so the user returns to a fresh application.
     */
    private fun backToReApply() {
        findViewById<LinearLayout?>(R.id.llCommonTickeMsg)?.visibility =
            View.GONE
        findViewById<LinearLayout?>(R.id.llCommonTickeExpandMsg)?.visibility =
            View.GONE
        llExPandInfo?.visibility = View.GONE


        // The ticket enum is derived from ticketType, so ticketType must already match this ticket
        // before this call; 0L is passed as the last argument.
        ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
            this,
            TicketClickUtils.getTicketEnum(ticketType),
            tickId,
            0L
        )
        // Passes the current requestBody, so requestBody must have been initialised first or this
        // throws UninitializedPropertyAccessException.
        EventBusUtils.unregister(RejectToApplyTicketEvent(requestBody))
        // Finishing after launching keeps this detail page out of the back stack.
        finish()
    }

    private fun getAnalysisingDoneList() {
        // The container is shown before the request completes, so it stays visible even when the
        // call fails or returns nothing.
        findViewById<LinearLayout?>(R.id.llAfterAnal)?.visibility = View.VISIBLE
        // The last argument 2 is passed as-is to getAnalysisList with the workflow id and ticket
        // type; the network call runs on the IO scheduler and results are handled on the main
        // thread so views can be touched.
        ApiClient.getService().listProcAnal(workflowId, ticketType, 2).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Anal>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(anals: List<Anal>?) {
                    // A null or empty result leaves the list hidden and the old adapter data
                    // untouched, though llAfterAnal is already visible.
                    if (anals == null || anals.size == 0) {
                        return
                    }
                    // The cast assumes the API returns an ArrayList; any other List implementation
                    // throws ClassCastException here, before the adapter is bound.
                    analysisingDataList = anals as ArrayList<Anal>
                    // Nested scrolling is turned off so the list scrolls with its parent rather
                    // than on its own.
                    findViewById<RecyclerView>(R.id.rvAnalysising)?.setNestedScrollingEnabled(false)
                    findViewById<RecyclerView?>(R.id.rvAnalysising)?.setAdapter(analysisingAdapter)
                    analysisingAdapter?.setNewData(analysisingDataList)
                    if (anals.size > 0) {
                        findViewById<RecyclerView?>(R.id.rvAnalysising)?.visibility =
                            View.VISIBLE
                        analysisingAdapter?.notifyDataSetChanged()
                        // The listener is registered again on every successful load; it reads
                        // analysisingDataList at click time, so a later reload changes which item
                        // a position maps to.
                        analysisingAdapter?.setOnItemClickListener { _, _, position ->
                            val data: Anal? =
                                if (analysisingDataList == null) null else analysisingDataList!![position]
                            // If no branch below calls setClass, the Intent has no component and
                            // startActivity gets an intent with only extras.
                            val intent = Intent()
                            // Ticket type 8 picks the detail page by facility type
                            if (ticketType == 8) {
                                // Facility types 1 and 3 share the IoT detail page; any other
                                // value besides 2 sets no target class.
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
                            // The detail page receives the ticket type, the clicked Anal and its
                            // list position so it can tell which entry was opened.
                            intent.putExtra("ticketType", ticketType)
                            intent.putExtra("analBean", data)
                            intent.putExtra("position", position)
                            startActivity(intent)
                        }
                    }
                }
            })
    }
}
