package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import com.quatevik.base.BaseImageActivity
import com.quatevik.bean.Departments
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ImageInfo
import kotlinx.android.synthetic.main.activity_apply_ticket_permit.*

class ApplyPermitTicketActivity : BaseImageActivity() {

    private var pageType: Int = 0

    private var tempId: Long = 0L

    // Ten per-type switches. Each ticket type below sets the indices it needs, and anything not
    // set stays false.
    var mCommonFlag =
        booleanArrayOf(false, false, false, false, false, false, false, false, false, false)
    private lateinit var mImageInfos: MutableList<ImageInfo>
    private lateinit var traineeInfos: MutableList<ImageInfo>
    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>
    private var receiveTraineesSigns: MutableList<Trainees>? = null
    private var spaceWokerSigns: MutableList<Operators>? = null
    lateinit var blindBoardDes: BlindBoardDesc
    private lateinit var managerList: MutableList<Departments>  //负责人列表
    private lateinit var operatorlist: MutableList<Operators>  //作业人员列表
    private var operatorSignlist: MutableList<String>? = null  //作业人员签名列表
    private lateinit var expandInfo: ExpandInfo  //扩展信息
    private lateinit var ticketInfo: TicketInfo  //票信息

    private lateinit var requestBody: ApplyLifitingTicketRequest

    private var tickTypeCode = 1

    private var ticketManagementId:String="0"//0：新增作业票

    private var tickType:TickType=TickType.HOISTING

    override fun initData() {
        super.initData()
        // Every lateinit collection and bean is created here, before the type branch or any loader
        // runs, so later steps never touch an uninitialised property.
        managerList = ArrayList()
        operatorlist = ArrayList()
        operatorSignlist = ArrayList()
        receiveTraineesSigns = ArrayList()
        spaceWokerSigns = ArrayList()
        requestBody = ApplyLifitingTicketRequest()
        ticketInfo = TicketInfo()
        expandInfo = ExpandInfo()
        blindBoardDes = BlindBoardDesc()
        mImageInfos = ArrayList()
        traineeInfos = ArrayList()
        spaceWorkerInfos = ArrayList()
        // A missing extra falls back to "0", which marks a new ticket. Any other value makes the
        // code below load that existing ticket instead of template or local data.
        ticketManagementId=intent?.getStringExtra("tickId")?:"0"
        // A positive tempId selects the "保存" label. Zero or a missing extra selects the draft
        // label.
        tempId=intent?.getLongExtra("tempId",0L)?:0L
        if (tempId>0){
            btnSave.text="保存"
        }else {
            btnSave.text="存草稿"
        }
        // A null extra defaults to HOISTING. The cast expects a TickType, so an extra of any other
        // serialized type throws instead of falling back.
        tickType= intent?.getSerializableExtra("tickType") as TickType? ?: TickType.HOISTING
        tickTypeCode = tickType?.type?:1
        // HOISTING never reassigns the title, so this initial value is its title. Every other
        // listed type overwrites it.
        var title = "吊装作业许可票"
        when(tickType){
            TickType.FIREBREAKING->{
                mivSelectLevel?.visibility = View.VISIBLE
                llSeletedSpaceOperator?.visibility = View.GONE
                // Each ViewStub here can be inflated only once, and inflating it again throws.
                // Views such as llSeletedManager, mivJobContent and mivWorkManager exist only
                // after their stub is inflated, so each inflate() must come before the visibility
                // calls that follow it.
                VsSeletedManager.inflate() //作业负责人
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName.text = "动火人"
                tvRiskContent.text = "证书编号"
                VsJobContent3.inflate()
                mivJobContent?.visibility = View.VISIBLE
                llFireRegion.visibility = View.VISIBLE
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="动火作业许可票"
            }
            TickType.BREAKINGRODE->{
                mivRelevantUnit?.visibility = View.VISIBLE
                llBreakRoadPic?.visibility = View.VISIBLE
                llBreadRoadReason?.visibility = View.VISIBLE
                mivAccessoryDescSign?.visibility = View.VISIBLE
                llSeletedSpaceOperator?.visibility = View.GONE
                setUploadImages(1)
                initBlindBoardImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mCommonFlag[7] = true
                mCommonFlag[9] = true
                title="断路作业许可票"
            }
            TickType.TEMPELECTR->{
                mivJobPosition?.visibility = View.VISIBLE
                tvUploadSpaceName?.text = "用电人"
                initSpaceWokerSignImage()
                mivWorkUnit?.visibility = View.GONE
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                llTempEletric?.visibility = View.VISIBLE
                VsSeletedManager2.inflate()
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName?.text = "作业人"
                tvRiskContent?.text = "电工证号"
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mivWorkManagerCardNo.visibility = View.VISIBLE
                vsGasAnalysis.inflate()
                mCommonFlag[3] = true
                title="临时用电作业许可票"
            }
            TickType.HIGHPLACE->{
                mivSelectLevel?.visibility = View.VISIBLE
                mivHighPlaceHight.visibility = View.VISIBLE
                mivJobSpecificPosition?.visibility = View.GONE
                tvUploadSpaceName?.text = "作业人员"
                initSpaceWokerSignImage()
                VsJobContent2.inflate()
                mivJobContent.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="高处作业许可票"
            }
            TickType.HOISTING->{
                mivLiftingToolName?.visibility = View.VISIBLE
                mivLiftingWeight?.visibility = View.VISIBLE
                mivSelectLevel?.visibility = View.VISIBLE
                mivSpotCommander?.visibility = View.VISIBLE
                mivRiggerSign?.visibility = View.VISIBLE
                tvUploadSpaceName.text = "吊装作业人"
                initSpaceWokerSignImage()
                mivJobPosition?.visibility = View.VISIBLE
                mivJobPosition.setLeftText("吊装地点")
                mivJobPosition.setRightText("请输入吊装地点")
                VsJobContent2.inflate()
                mivJobContent?.visibility = View.VISIBLE
                mivJobContent.setLeftText("吊物内容")
                mivJobContent.setRightText("请输入吊物内容")
                mivAssociateOtherTicket.visibility = View.GONE
                mCommonFlag[4] = true
            }
            TickType.LIMITSPACE->{
                // Swaps in a fresh all-false array rather than reusing the existing one. Only
                // index 7 is then set for this type.
                mCommonFlag = BooleanArray(10)
                mivSelectTask?.visibility = View.VISIBLE
                mivSelectActivitySchema?.visibility = View.VISIBLE
                mivSelectTask?.setLeftText("作业受限空间")
                mivSelectTask?.setRightText("请选择作业受限空间")
                llTrainContent?.visibility = View.VISIBLE
                mivOriginMediumName?.visibility = View.VISIBLE
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                initSpaceWokerSignImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mCommonFlag[7] = true
                title="受限空间作业许可票"
            }
            TickType.BLINDBOARD->{
                lineUploadImage?.visibility = View.GONE
                llContentLocation?.visibility = View.GONE
                llBlindContent?.visibility = View.VISIBLE
                setUploadImages(1)
                initBlindBoardImage()
                initSpaceWokerSignImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mCommonFlag[7] = true
                mCommonFlag[9] = true
                title="抽堵盲板作业许可票"
            }
            TickType.GROUNDBREAKING->{
                llSeletedSpaceOperator?.visibility = View.GONE
                VsJobContent2.inflate()
                mivJobContent.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                mivAccessoryDescSign.visibility = View.VISIBLE
                llBreakGroundContent.visibility = View.VISIBLE
                setUploadImages(1)
                initBlindBoardImage()
                initSpaceWokerSignImage()
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="动土作业许可票"
            }
            TickType.INSPANDREPAIR->{
                llSeletedSpaceOperator?.visibility = View.GONE
                VsSeletedManager2.inflate()
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName.text = "作业人"
                tvRiskContent.text = "特种作业证号"
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                mCommonFlag[4] = true
                title="检维修作业许可票"
            }
            else -> {
            }
        }
        // This runs after the branch and hides the associate-ticket views for every ticket type.
        // It overrides anything a branch showed.
        tvAssociateOtherTicket.visibility=View.GONE
        llAssociateTips.visibility=View.GONE

        // These four types use the "作业申请单位" wording. The remaining types keep the default labels.
        if (tickType == TickType.FIREBREAKING || tickType == TickType.HIGHPLACE ||
            tickType == TickType.HOISTING ||
            tickType == TickType.LIMITSPACE
        ) {
            mivApplyUnit.setLeftText("作业申请单位")
            mivApplyUnit.setRightText("请输入作业申请单位")
        }
        tvTopTitle?.text = title
        // For these type codes, the next approval node becomes pre-job analysis. The reviewer
        // picker is relabelled as the analyst, and any one selected analyst's submission moves the
        // ticket on.
        if (tickTypeCode == 8 || tickTypeCode == 5 || tickTypeCode == 4) {
            tvNextNodeName?.text = "作业前分析"
            tvNextNodeTip?.text="下列选定分析人只要有一人完成提交，作业票即可流转至下一审批环节中"

            mivReviewPerson.setLeftText("分析人")
            mivReviewPerson.setRightText("请选择分析人")
        }
        // pageType and the operator list are prepared before any data is loaded, so the loaders
        // below run against a configured page.
        checkPageType()
        setOperatorList()
        if (!ticketManagementId.equals("0")){
            getApplyTicketDetail(ticketManagementId)
        }else{
            // For a new ticket, intent template data takes priority. Only when none is present are
            // previously entered values restored from the local database.
            if (getIntentTemplateData()) {
                 setViewByEventData()
            }
             else {
                 getAlreadyInputDataFromDb()

            }
        }

        // This is checked after the load above, and it runs for both new and existing tickets
        // whenever pageType is still 0.
        if (pageType == 0) {
            //获取模板默认信息
            getDefaultTicketTemplateDetail()
        }
    }


}
