package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.adapter.AddOperatorAdapter
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.utils.ImageUtil
import com.quatevik.widget.MyItemView

class ApplyPermitTicketActivity : BaseImageActivity() {

    var mCommonFlag: BooleanArray = BooleanArray(10)
    var applyUnit: String = ""
    var jobOwnerLicenseNumber: String = ""
    var relevantUnit: String = ""
    var accessoryDesc: String = ""
    var fireMethod: String = ""
    var powerAccessPoint: String = ""
    var workingVoltage: String = ""
    var powerDevice: String = ""
    var liftingWeight: String? = null
    var toolName: String? = null
    lateinit var blindBoardDes: BlindBoardDesc

    private var pageType = 0
    private lateinit var operatorlist: MutableList<Operators>
    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>
    private lateinit var addAdapter: AddOperatorAdapter
    private var spaceWorkerAdapter: RvAdapter? = null
    private var spaceWokerSigns: MutableList<Operators>? = null
    private var otherDesc :String? =""
    private var guardianSignImg :String? =null
    private var tempId :Long=0
    private lateinit var expandInfo: ExpandInfo
    private var selectedoperationId: String? = null
    private var selectedoperationName: String = ""
    private var selectedLevel: String? = null
    private var selectedLevelName: String? = null
    var workingHeight: String = ""
    private lateinit var ticketInfo: TicketInfo
    private var tickTypeCode: Int=1

    private lateinit var requestBody: ApplyLifitingTicketRequest
    private var objectId: String? = null
    private var objectName: String? = null
    private var siteDirector: String? = null
    var workContent: String? = null
    var workEndTime: String? = null
    var workLocation: String? = null
    var workStartTime: String? = null
    private var ticketManagementId: String = "0"
    private var tickType: TickType = TickType.HOISTING
    var workUnit: String = ""
    private var jobOwnerSign: String = ""
    private var accessoryDescSign: String = ""
    private var riggerSign: String = ""
    private var relatedTicketList: List<RelatedTickets>? = ArrayList()
    private var roadBreakReason: String = ""
    private var accessoryDescImg: String = ""
    private var riskIdentificationResult: String = ""
    var originalMedium: String = ""
    private var templateName: String = ""
    private var nextExeUsers: MutableList<NextExeUser> = ArrayList()
    private var workTimePadType = 1
    private var selectedTicketList: ArrayList<AssociateTicketBeanItem> = ArrayList()

    private fun setViewByEventData() {
        val request = requestBody
        // All three `!!` reads throw if the request lacks ticketInfo, hoistingDesc or
        // blindBoardDesc, so every caller must fill all three before this runs.
        ticketInfo = request.ticketInfo!!
        //吊装
        expandInfo = request.hoistingDesc!!
        //盲板
        blindBoardDes = request.blindBoardDesc!!

        // The ticket number row is forced visible only for page types below 2 with tempId 0.
        // Elsewhere it appears only when a non-empty serial number exists.
        if (tempId == 0L && pageType < 2)
            findViewById<MyItemView>(R.id.mivTicketNo)?.visibility = View.VISIBLE
        ticketInfo.serialNumber?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivTicketNo)?.setRightText(this)
                findViewById<MyItemView>(R.id.mivTicketNo)?.visibility = View.VISIBLE
            }
        }

        ticketInfo.levelName?.run {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.setRightText(this)
            // The level code is copied only when a level name exists, so a code without a name is
            // ignored.
            selectedLevelName = this
            selectedLevel = ticketInfo.levelCode?.toString()
        }

        // A missing category code falls back to 1.
        tickTypeCode = ticketInfo.categoryCode?:1
        ticketInfo.objectName?.run {
            findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.setRightText(this)
            objectName = this
            objectId = ticketInfo.objectId
        }
        ticketInfo.operationName?.run {
            findViewById<MyItemView>(R.id.mivSelectTask)?.setRightText(this)
            selectedoperationName = this
            selectedoperationId = ticketInfo.operationId
            objectId = ticketInfo.objectId
        }
        // For pageType 2 with workTimePadType 1, the stored times are replaced by now and end of
        // day before they are shown, so any saved times are ignored on this path.
        if (pageType == 2 && workTimePadType == 1) {
            ticketInfo.workStartTime = com.library.utils.DateUtils.getCurrentFormatStr()
            ticketInfo.workEndTime = com.library.utils.DateUtils.endOfDay()
        }
        ticketInfo.workStartTime?.run {
            findViewById<MyItemView>(R.id.mivSelectStartTime)?.setRightText(DateUtil.removeSeconds(this))
            workStartTime = this
            // mCommonFlag slots: 0 start time, 1 end time, 2 apply unit, 3 work unit, 4 job owner
            // signature, 5 guardian signature, 6 risk result, 7 location, 8 reviewers, 9 content.
            // checkSubmitEnabled reads them after this method.
            mCommonFlag[0] = true
        }
        ticketInfo.workEndTime?.run {
            findViewById<MyItemView>(R.id.mivSelectEndTime)?.setRightText(DateUtil.removeSeconds(this))
            workEndTime = this
            mCommonFlag[1] = true
        }
        ticketInfo.applyUnit?.run {
            findViewById<MyItemView>(R.id.mivApplyUnit)?.setRightText(this)
            applyUnit = this
            mCommonFlag[2] = true
        }
        ticketInfo.workUnit?.run {
            findViewById<MyItemView>(R.id.mivWorkUnit)?.setRightText(this)
            workUnit = this
            mCommonFlag[3] = true
        }
        //作业负责人签名
        ticketInfo.jobOwnerSign?.run {
            // An empty signature string is treated like a missing one and leaves the field and
            // flag unset.
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivWorkManager)?.setSign(this)
                jobOwnerSign = this
                mCommonFlag[4] = true
            }
        }

        ticketInfo.riskIdentificationResult?.run {
            findViewById<TextView>(R.id.tvInputRiskIdentificationResult).text = this
            riskIdentificationResult=this
            mCommonFlag[6] = true
        }
        //关联其它票证
        ticketInfo.relatedTickets?.let {
            relatedTicketList=it
            val sb1 = StringBuilder()
            // The selection list is rebuilt from the related tickets, with each one marked as
            // selected, so an earlier selection does not carry over.
            selectedTicketList = ArrayList()
            if ((relatedTicketList?.size ?: 0) > 0) {
                relatedTicketList?.forEach { p ->
                    sb1.append("${p.ticketType}${p.ticketSn}" + ",\n")
                    selectedTicketList.add(
                        AssociateTicketBeanItem(
                            ticketId = p.ticketId,
                            isSelected = true
                        )
                    )
                }
            }
            if (sb1.toString().isNotEmpty()) {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                // Each ticket adds ",\n", so the last two characters are dropped; "A1,\nB2,\n"
                // becomes "A1,\nB2".
                findViewById<TextView>(R.id.tvAssociateOtherTicket).text = sb1.toString().substring(0, sb1.length - 2)
            } else {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
            }
        }

        // This reads the visibility left by the block above, or the layout default when
        // relatedTickets is null.
        if (findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility == View.VISIBLE) {
            if (pageType==5)
                findViewById<MyItemView>(R.id.mivAssociateOtherTicket).setRightText(" ")
        }

        //原介质名称
        ticketInfo.originalMedium?.run {
            findViewById<MyItemView>(R.id.mivOriginMediumName)?.setRightText(this)
            originalMedium = this
        }

        ticketInfo.workLocation?.run {
            findViewById<MyItemView>(R.id.mivJobSpecificPosition)?.setRightText(this)
            findViewById<MyItemView>(R.id.mivJobPosition)?.setRightText(this)
            workLocation = this
            mCommonFlag[7] = true
        }
        ticketInfo.guardianSignImg?.run {
            if (isNotEmpty()) {
                findViewById<TextView>(R.id.tvAddGuardianPersonSignTip).visibility = View.GONE
                ImageUtil.setSign(this@ApplyPermitTicketActivity, this, findViewById<ImageView>(R.id.ivGuardianPersonSign))
                guardianSignImg = this
                mCommonFlag[5] = true
            }
        }
        //操作人员
        ticketInfo.operators?.run {
            if (this.size > 0) {
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    val op = Operators(info, p.licenseNumber, 1, p.userSignImg)
                    // Each operator is inserted before the last entry, so whatever sits at the end
                    // of operatorlist stays last. The list must already hold at least one item, or
                    // the index is -1 and the insert throws.
                    operatorlist.add(operatorlist.size - 1, op)
                }

                addAdapter.notifyDataSetChanged()
                // The signature grid is rebuilt from the operators here. If electricians are
                // present as well, the block below clears it again, so electricians replace
                // operators in the grid.
                spaceWorkerInfos.clear()
                spaceWokerSigns?.clear()
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    spaceWorkerInfos.add(info)
                    val op = Operators(null, "", 1, p.userSignImg)
                    spaceWokerSigns?.add(op)
                }
                spaceWorkerAdapter?.notifyDataSetChanged()
            }
        }
        ticketInfo.otherDesc?.run {
            findViewById<TextView>(R.id.tvInputOtherDescription)?.text = this
            otherDesc=this
        }
        //电工人员
        ticketInfo.electricians?.run {
            if (this.size > 0) {
                // This clears what the operators block added, so only electrician signatures
                // remain shown.
                spaceWorkerInfos.clear()
                spaceWokerSigns?.clear()
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    spaceWorkerInfos.add(info)
                    val op = Operators(null, "", 1, p.userSignImg)
                    spaceWokerSigns?.add(op)
                }

                spaceWorkerAdapter?.notifyDataSetChanged()
            }
        }

        ticketInfo.jobOwnerLicenseNumber?.run {
            if (isNotEmpty()) {
                jobOwnerLicenseNumber = this
                findViewById<MyItemView>(R.id.mivWorkManagerCardNo)?.setRightText(this)
            }
        }

        ticketInfo.workingHeight?.run {
            if (isNotEmpty()) {
                // Height is stored without a unit; "m" is added only for display, so "12" shows as
                // "12m".
                findViewById<MyItemView>(R.id.mivHighPlaceHight)?.setRightText("${this}m")
                workingHeight=this
            }
        }

        ticketInfo.accessoryDescSign?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setSign(this)
                findViewById<MyItemView>(R.id.mivAccessoryDescSign2)?.setSign(this)
                accessoryDescSign = this
            }
        }
        ticketInfo.workContent?.run {
            findViewById<MyItemView>(R.id.mivJobContent)?.setRightText(this)
            workContent = this
            mCommonFlag[9] = true
        }
        ticketInfo.relevantUnit?.run {
            findViewById<MyItemView>(R.id.mivRelevantUnit)?.setRightText(this)
            relevantUnit = this
        }
        //断路原因
        ticketInfo.roadBreakReason?.run {
            findViewById<TextView>(R.id.tvInputBreakRoadReason)?.text = this
            roadBreakReason = this
        }
        //断路地标/盲板抽端点描述
        ticketInfo.accessoryDesc?.run {
            findViewById<TextView>(R.id.tvInputBreakRoadDesc)?.text = this
            findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.text = this
            accessoryDesc = this
            findViewById<MyItemView>(R.id.mivBoardPicNo)?.setRightText(this)
        }
        //灭火方式
        ticketInfo.fireMethod?.run {
            findViewById<MyItemView>(R.id.mivFireWay)?.setRightText(this)
            fireMethod = this
        }
        //临电
        if (tickType == TickType.TEMPELECTR) {
            request.powerDesc?.run {
                powerAccessPoint?.run {
                    findViewById<MyItemView>(R.id.mivPowerAccessPoint)?.setRightText(this)
                    this@ApplyPermitTicketActivity.powerAccessPoint = this
                }
            }
            request.powerDesc?.run {
                workingVoltage?.run {
                    findViewById<MyItemView>(R.id.mivWorkVoltage)?.setRightText(this)
                    this@ApplyPermitTicketActivity.workingVoltage = this
                }
            }
            request.powerDesc?.run {
                powerDevice?.run {
                    findViewById<MyItemView>(R.id.mivElectricEquipment)?.setRightText(this)
                    this@ApplyPermitTicketActivity.powerDevice = this
                }
            }
        }
        ticketInfo.accessoryDescImg?.run {
            if (isNotEmpty()) {
                val info = ImageInfo()
                // The stored value goes through transformUrl2 for display, while the raw value is
                // kept in accessoryDescImg for the request.
                info.path = ImageUtil.transformUrl2(this)
                info.displayName = System.currentTimeMillis().toString()
                mImages?.add(info)
                mImageAdapter?.notifyDataSetChanged()
                accessoryDescImg = this
            }
        }

        //吊装
        if (request.hoistingDesc != null) {
            expandInfo.toolName?.run {
                findViewById<MyItemView>(R.id.mivLiftingToolName)?.setRightText(this)
                toolName = this
            }

            expandInfo.liftingWeight?.run {
                if (isNotEmpty()) {
                    // Weight is stored bare and shown with a "t" suffix, so "5" shows as "5t".
                    findViewById<MyItemView>(R.id.mivLiftingWeight)?.setRightText("${this}t")
                    liftingWeight=this
                }
            }

            expandInfo.siteDirector?.run {
                if (isNotEmpty()) {
                    findViewById<MyItemView>(R.id.mivSpotCommander).setSign(this)
                    siteDirector=this
                }
            }

            expandInfo.toolName?.run {
                findViewById<MyItemView>(R.id.mivLiftingToolName)?.setRightText(this)
                toolName=this
            }

            expandInfo.riggerSign?.run {
                if (isNotEmpty()) {
                    findViewById<MyItemView>(R.id.mivRiggerSign)?.setSign(this)
                    riggerSign=this
                }
            }
        }
        //业务扩展属性-拆板
        request.blindBoardDesc?.run {
            // blindBoardDes is set again here from the same request field assigned at the top.
            blindBoardDes= this
            blindBoardDes.pipelineName?.run {
                findViewById<MyItemView>(R.id.mivLineName)?.setRightText(this)
            }
            blindBoardDes.medium?.run {
                findViewById<MyItemView>(R.id.mivMediumName)?.setRightText(this)
            }
            blindBoardDes.temperature?.run {
                findViewById<MyItemView>(R.id.mivTemperature)?.setRightText(this)
            }
            blindBoardDes.pressure?.run {
                findViewById<MyItemView>(R.id.mivPressure)?.setRightText(this)
            }
            blindBoardDes.blMaterial?.run {
                findViewById<MyItemView>(R.id.mivBoardMedium)?.setRightText(this)
            }
            blindBoardDes.blSpecif?.run {
                findViewById<MyItemView>(R.id.mivBoardSpecification)?.setRightText(this)
            }
            blindBoardDes.blNumber?.run {
                findViewById<MyItemView>(R.id.mivBoardNo)?.setRightText(this)
            }
            blindBoardDes.blOpera?.run {
                findViewById<MyItemView>(R.id.mivBoardAction)?.setRightText(this)
            }

        }

        //评审人
        if (request.nextExeUsers != null && request.nextExeUsers.isNullOrEmpty().not()) {
            // A non-empty reviewer list marks every entry as checked, so the picker opens with
            // them already selected.
            this.nextExeUsers = request.nextExeUsers as MutableList<NextExeUser>
            if (this.nextExeUsers.size>0) {
                val sb = StringBuilder()
                for (p in nextExeUsers) {
                    sb.append(p.userName + ",")
                    p.isChecked = true
                }
                // This drops the trailing comma; "Li,Wang," becomes "Li,Wang".
                findViewById<MyItemView>(R.id.mivReviewPerson).setRightText(sb.toString().substring(0, sb.toString().length - 1))
                if (nextExeUsers.isNotEmpty()) {
                    mCommonFlag[8] = true
                    // Flag 8 records that reviewers are chosen, and checkSubmitEnabled is called
                    // again at the end with the full flag state.
                    checkSubmitEnabled()
                }
            }
        }
        // When tempId matches ticketManagementId, every section counts as filled except reviewers,
        // which must be picked again. toLong throws if the id is not numeric.
        if (ticketManagementId!="0"&&tempId == ticketManagementId.toLong()) {
            for (i in mCommonFlag.indices){
                mCommonFlag[i] = true
            }
            mCommonFlag[8] = false
            findViewById<MyItemView>(R.id.mivReviewPerson)?.setRightText("请选择确认人")
            // Category codes 8, 5 and 4 use the analyst prompt instead of the confirmer prompt.
            if (tickTypeCode==8|| tickTypeCode==5|| tickTypeCode==4)
                findViewById<MyItemView>(R.id.mivReviewPerson).setRightText("请选择分析人")
            }

            // Template names are shown only for page types 3, 4 and 5.
            if (pageType == 3 || pageType == 4||pageType == 5) {
                findViewById<MyItemView>(R.id.mivTemplateName).setRightText(templateName)
        }

        // This runs after the reviewer text above, so for process version "v.1.0" these labels and
        // the reviewer prompt override any text set earlier.
        if (this.ticketInfo.procVersion=="v.1.0"){
            findViewById<TextView>(R.id.tvNextNodeName)?.text = "评审事项"
            findViewById<TextView>(R.id.tvNextNodeTip)?.visibility = View.GONE
            findViewById<MyItemView>(R.id.mivReviewPerson).setLeftText("评审人")
            findViewById<MyItemView>(R.id.mivReviewPerson).setRightText("请选择评审人")
        }
        // Both checks run last so they see the final flags and field values set in this method.
        checkPageType()
        checkSubmitEnabled()
    }
}
