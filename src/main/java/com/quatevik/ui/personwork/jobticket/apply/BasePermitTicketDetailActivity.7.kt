package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.AddOperatorDetailAdapter
import com.quatevik.ui.personwork.adapter.AnalAdapter
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.CurrActionsBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.Step
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

abstract class BasePermitTicketDetailActivity : BaseActivity() {
    lateinit var workflowId: String
    private lateinit var tickId: String
    private var ticketType: Int = 0
    private var procStatus: Int? = null
    private var workbenchType: Int? = null
    private var todoInt: Int? = null

    lateinit var actionCode: String
    lateinit var actionName: String

    private var ticketInfo: TicketInfo? = null
    private var hoistingDesc: ExpandInfo? = null
    private var mivLiftingToolName: MyItemView? = null
    private var mivLiftingWeight: MyItemView? = null
    private var mivSpotCommander: MyItemView? = null
    private var mivSelectTask: MyItemView? = null
    private var mivSerialNumber: MyItemView? = null
    private var mivSelectStartTime: MyItemView? = null
    private var mivSelectEndTime: MyItemView? = null
    private var mivApplyDepartment: MyItemView? = null
    private var mivApplyPerson: MyItemView? = null
    private var mivImplementTrainPerson: MyItemView? = null

    private var mivHighPlaceHight: MyItemView? = null

    /**
     * 展开 收缩
     */
    private var tvExpand: TextView? = null
    private var llShrink: LinearLayout? = null
    private var llExPandInfo: LinearLayout? = null
    private var mivSelectLevel: LinearLayout? = null
    private var tvLevel1: TextView? = null
    private var tvLevel2: TextView? = null
    private var tvLevel3: TextView? = null
    private var tvLevel4: TextView? = null
    private var tvTrainningContent: TextView? = null
    private var tvInputOtherDescription: TextView? = null
    private var mivWorkUnit: MyItemView? = null
    private var mivRelevantUnit: MyItemView? = null

    //动土特有
    private var mivOriginMediumName: MyItemView? = null
    private var tvInputBreakRoadDesc: TextView? = null
    private var tvInputRiskIdentificationResult: TextView? = null

    //重点、动火作业特有
    private var tvAssociateOther: TextView? = null

    lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>
    var analDataList: MutableList<Anal>? = null
    var analysisingDataList: MutableList<Anal>? = null
    private var operatorSignlist: MutableList<String>? = null
    private var relatedTicketList: MutableList<RelatedTickets>? = null
    private var receiveTraineesSigns: MutableList<Trainees>? = null
    var actionList: MutableList<CurrActionsBean>? = null
    var allDoneSteps: MutableList<Step>? = null
    var nextExeUsers: MutableList<NextExeUser>? = null
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null

    lateinit var selectedTicketList: ArrayList<AssociateTicketBeanItem>

    var analAdapter: AnalAdapter? = null
    var analysisingAdapter: AnalAdapter? = null

    var agreeConfirm = false //同意是否确认

    var isReject = false
        private set
    var isShowDetail = false
        private set

    var isClickAddOperator = false

    var acceptStatus: Int = 0


    var actualTrainerSignImg: String? = null


    fun initBlindBoardImage(urlList: List<String>) {
        //盲板图片
        val reportImageAdapter = ReportImageAdapter(urlList, this, ImageView.ScaleType.CENTER_CROP)
        // The same adapter instance backs both lists, so both always show the same images.
        findViewById<RecyclerView?>(R.id.rvBlindBoardImages)!!.adapter = reportImageAdapter

        //动土作业中涉及破路面、挖沟等作业类型
        findViewById<RecyclerView?>(R.id.rvBreakGroundImages)!!.adapter = reportImageAdapter
    }


    /**
     * The signature path is shown as a one-item image list.
     */
    fun initReceiveTrainSignImage(userSignImg: String) {
        val list: MutableList<String> = ArrayList<String>()
        list.add(userSignImg)
        val reportImageAdapter =
            ReportImageAdapter(list, this, ImageView.ScaleType.CENTER_INSIDE)
        findViewById<RecyclerView?>(R.id.rvSignInImages)!!.adapter = reportImageAdapter
    }

    fun initSpaceWorkerSignImage(list: List<Operators>) {
        val operateImages = ArrayList<String>()
        for (operators in list) {
            // Operators without a signature image are skipped, so the image list can be shorter
            // than the operator list.
            operators.userSignImg?.let { operateImages.add(it) }
        }
        val halfOpenConfirmationImageAdapter = ReportImageAdapter(
            operateImages, this,
            ImageView.ScaleType.CENTER_INSIDE
        )
        findViewById<RecyclerView>(R.id.rvSpaceSignInImagesDone).adapter =
            halfOpenConfirmationImageAdapter
    }

    fun initSpecialPersonSignImage(list: List<Operators>) {
        //已办中特别监护人
        val addOperatorDetailAdapter = AddOperatorDetailAdapter()
        findViewById<RecyclerView?>(R.id.operatorList)?.adapter = addOperatorDetailAdapter
        // The cast requires the caller to pass a mutable list; a read-only list fails here.
        addOperatorDetailAdapter.setNewData(list as MutableList<Operators>)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                // A missing "input_content" extra becomes an empty string, which counts as no
                // reject reason in the check below.
                val result = data.getStringExtra("input_content") ?: ""
                if (requestCode == 150) {
                    findViewById<TextView?>(R.id.tvInputRejectReason)?.text = result
                    //检查驳回原因和step是否都选择了
                    var hasRejectReason =
                        findViewById<TextView?>(R.id.tvInputRejectReason)!!.text.isNotEmpty()
                    // The apply button is enabled only when a reject reason is present and the
                    // stage text no longer shows its prompt "请选择驳回至哪一环节", meaning a stage has been
                    // picked. This branch never disables the button, so clearing the reason
                    // afterwards leaves it enabled.
                    if (hasRejectReason && findViewById<TextView?>(R.id.tvRejectStage)!!.text != "请选择驳回至哪一环节") {
                        findViewById<Button?>(R.id.btnApply)?.isEnabled = true
                    }

                }
            }
        } else if (requestCode == 1114) {
            val bundle = data?.extras ?: return
            // A missing "associateTickets" list becomes an empty list, which clears the related
            // tickets and hides the associate-ticket text.
            selectedTicketList =
                bundle.getParcelableArrayList<AssociateTicketBeanItem>("associateTickets")
                    ?: ArrayList()
            // The related list is rebuilt from scratch on every return so it mirrors the latest
            // selection exactly. If relatedTicketList was never assigned, the safe calls skip it
            // and only the displayed text changes.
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
            if (!ticketTitle.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                // drop the trailing ",\n"
                findViewById<TextView>(R.id.tvAssociateOtherTicket).setText(
                    ticketTitle.toString().substring(0, ticketTitle.length - 2)
                )
            } else {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
            }
            // Runs after both the related list and the displayed text are updated, so it sees the
            // new selection.
            updateSelectedTickts()
        }
    }


    override fun onDestroy() {
        LogUtil.log("life ===onDestroy")
        // Unregistering first keeps events from arriving while the rest of the teardown runs.
        EventBusUtils.unregisterIfRegistered(this)

        // Pending OSS upload or download tasks are cancelled before the activity is torn down, so
        // their callbacks are not left holding this activity.
        if (ossAsyncTasks != null) {
            for (ossAsyncTask in ossAsyncTasks!!) {
                ossAsyncTask.cancel()
            }
        }
        super.onDestroy()
    }


    /**
     * The back key is consumed here and routed through onBackPressed, so any back handling in
     * subclasses also applies to the hardware key.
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
        EventBusUtils.register(
            UpdateTicktListEvent(1)
        )
    }

    /**
     * Must run before any view setup that reads the lists, adapters or ticket type, since those
     * are created here. Missing extras fall back to tickId "0", an empty workflowId, type 1,
     * isShowDetail true, and 1 for the status fields.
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
        setManagerList(ArrayList())
        setOperatorlist(ArrayList())
        operatorSignlist = ArrayList()
        actionList = ArrayList()
        setRequestBody(ApplyLifitingTicketRequest())
        ticketInfo = TicketInfo()
        hoistingDesc = ExpandInfo()
        nextExeUsers = ArrayList()
        setSignInfos(ArrayList())
        receiveTraineesSigns = ArrayList()
        analAdapter = AnalAdapter()
        // The ticket type is passed to each adapter before data is set, so rows bind with the
        // right type from the first layout pass.
        analAdapter!!.setTicketType(ticketType)
        // Each adapter gets the same list instance held in the field, so later adds to
        // analDataList or analysisingDataList go into that adapter's data.
        analAdapter?.setNewData(analDataList)
        analysisingAdapter = AnalAdapter()
        analysisingAdapter!!.setTicketType(ticketType)
        analysisingAdapter?.setNewData(analysisingDataList)

        // Runs after the lists and adapters exist and before the detail request, so per-type views
        // are ready when data arrives.
        setViewByTicketType()

        findViewById<TextView?>(R.id.tvTopTitle)?.text = title
        findViewById<TextView?>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        // Both requests start only after the empty containers above exist, so their results have
        // somewhere to be written.
        getRiskPrevAgent()
        getApplyTicketDetail()
    }

    fun setCommonTicketView(): View {
        // Inflated without a parent, so the caller must attach the returned view; the fields below
        // point into this view, not the activity's content.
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

        // Listeners are wired only after every field above has been looked up from the inflated
        // view.
        initCommonLisenter()
        return view
    }

    /**
     * Requires allDoneSteps to be set; a null list throws at the size read. An empty list adds no
     * rows.
     */
    fun setDangerMeathodsDoneList() {
        findViewById<LinearLayout?>(R.id.linearCheckPoint)?.removeAllViews()
        val inflater: LayoutInflater = LayoutInflater.from(this)
        var i = 0
        val length: Int = allDoneSteps!!.size
        while (i < length) {
            val step: Step? = allDoneSteps?.get(i)
            // Inflating with the container but attachToRoot false keeps its layout params while
            // leaving the row unattached until addView.
            val view: View = inflater.inflate(
                R.layout.common_item_check,
                findViewById<LinearLayout?>(R.id.linearCheckPoint),
                false
            )
            val checkBox = view.findViewById<CheckBox>(R.id.check_item_status)
            val stepTv = view.findViewById<TextView>(R.id.check_item)
            val expendList = view.findViewById<TextView>(R.id.tvList)
            val signimg = view.findViewById<ImageView>(R.id.signInfo)
            // The extra list text is shown only for steps whose addendum equals 2.
            expendList.visibility = if (step?.addendum == 2) View.VISIBLE else View.GONE
            stepTv.text = step?.stepContent
            // The checkbox only displays state: it is disabled and unclickable, and is checked
            // only when beSure equals 1.
            checkBox.isEnabled = false
            checkBox.isFocusable = false
            checkBox.isClickable = false
            checkBox.isChecked = step?.beSure == 1

            //确认签字图片
            val signImg = step?.sureUserSignImg
            // A null or missing signature image falls back to the sign_picture placeholder.
            ImageLoader.loadImage(this, signImg, R.mipmap.sign_picture, signimg)
            signimg?.setOnClickListener { setDangerMeathodsDoneListLambda(this, signImg, it) }
            findViewById<LinearLayout?>(R.id.linearCheckPointDone)?.addView(view)
            ++i
        }
    }





}
