package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.library.base.BaseActivity
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.utils.ImageUtil
import com.quatevik.widget.MyItemView

/**
 * Base screen that fills a permit ticket's detail views from an ApplyLifitingTicketRequest. Each
 * field is written only when its value is non-null, so views without data keep their layout
 * defaults.
 */
abstract class BasePermitTicketDetailActivity : BaseActivity() {
    private var ticketInfo: TicketInfo? = null
    private var hoistingDesc: ExpandInfo? = null

    private var actualTrainerSignImg: String? = null
    private var guardianSignImg: String? = null
    private var toolName: String? = null
    private var siteDirector: String? = null
    private var liftingWeight: String? = null
    private var mivLiftingToolName: MyItemView? = null
    private var mivLiftingWeight: MyItemView? = null
    private var mivSpotCommander: MyItemView? = null
    private var workLocation: String? = null
    private var workContent: String? = null
    private var workStartTime: String? = null
    private var workEndTime: String? = null
    private var otherDesc: String? = null
    private var tvInputOtherDescription: TextView? = null
    private var tvInputBreakRoadDesc: TextView? = null
    private var tvInputRiskIdentificationResult: TextView? = null
    private var mivSelectTask: MyItemView? = null
    private var mivSerialNumber: MyItemView? = null
    private var mivSelectStartTime: MyItemView? = null
    private var mivSelectEndTime: MyItemView? = null
    private var mivApplyDepartment: MyItemView? = null
    private var mivApplyPerson: MyItemView? = null
    private var mivImplementTrainPerson: MyItemView? = null
    private var mivHighPlaceHight: MyItemView? = null
    private var mivWorkUnit: MyItemView? = null
    private var mivRelevantUnit: MyItemView? = null
    private var llExPandInfo: LinearLayout? = null

    private var mivOriginMediumName: MyItemView? = null
    private var blindBoardDes: BlindBoardDesc? = null

    private var nextExeUsers: List<NextExeUser>? = null

    //关联票证
    private var selectedTicketList: ArrayList<AssociateTicketBeanItem> =
        arrayListOf()

    private var tvLevel1: TextView? = null
    private var tvLevel2: TextView? = null
    private var tvLevel3: TextView? = null
    private var tvLevel4: TextView? = null

    private var tickTypeCode = 1
    // 票证类型
    private var ticketType: Int = 0
    private var procStatus:Int? =null

    /**
     * Copies the ticket, hoisting, blind-board, power and reviewer data into whichever views this
     * layout contains. Lookups by id are null-safe where optional. ticketType must be set before
     * this runs, because several branches read it.
     */
    fun setDataToView(bean: ApplyLifitingTicketRequest) {
        ticketInfo = bean.ticketInfo
        hoistingDesc = bean.hoistingDesc
        if (ticketInfo != null) {
            // The type code defaults to 1 when the ticket has no category code, so it takes the
            // special-person branch below unless ticketType matches.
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
                // Start and end times are shown with their seconds removed.
                mivSelectStartTime?.setRightText(DateUtil.removeSeconds(it))
            }
            ticketInfo?.workEndTime?.let {
                mivSelectEndTime?.setRightText(DateUtil.removeSeconds(it))
            }
            ticketInfo?.levelCode?.let {
                // A level code of 2, 3 or 4 shows the matching label. Any other value, including
                // 1, falls back to the level 1 label.
                when(it.toInt()){
                    2 ->tvLevel2?.visibility = View.VISIBLE
                    3 ->tvLevel3?.visibility = View.VISIBLE
                    4 ->tvLevel4?.visibility = View.VISIBLE
                    else -> tvLevel1?.visibility = View.VISIBLE
                }
            }
            // The level labels are swapped for Roman numerals only for ticket type 6. Setting the
            // text after visibility is fine, since only the text changes.
            if(ticketType == 6){//该类型的等级以罗马数字显示
                tvLevel1?.text = "Ⅰ级"
                tvLevel2?.text = "Ⅱ级"
                tvLevel3?.text = "Ⅲ级"
                tvLevel4?.text = "Ⅳ级"
            }
            ticketInfo?.applyDepartmentName?.let {
                //将applyPDepName 显示在applyDepartmentName前面
                var applyDepartmentName = ""
                // The parent department is prefixed with a slash only when it is non-empty. For
                // example, "Plant" and "Workshop" give "Plant/Workshop", while an empty parent
                // gives just "Workshop".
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
                    setOperatorlist(it as ArrayList<Operators>)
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
            ticketInfo?.relatedTickets?.let {
                if (it.size > 0) {
                    val s: StringBuilder = StringBuilder()
                    // The list is rebuilt on every call, so filling the view twice does not pile
                    // up duplicate associated tickets.
                    selectedTicketList = arrayListOf()
                    for (tickets in it) {
                        // Each related ticket shows as its type followed by its serial number, one
                        // per line.
                        s.append("${tickets.ticketType}${tickets.ticketSn},\n")
                        selectedTicketList.add(
                            AssociateTicketBeanItem(
                                ticketId = tickets.ticketId,
                                isSelected = true
                            )
                        )
                    }
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                    // Drops the trailing ",\n" left by the loop. For example, two tickets give
                    // "A1,\nB2,\n", which is shown as "A1,\nB2". The list is never empty here
                    // because of the size check above.
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).text = s.substring(0,s.length - 2)
                } else {
                    findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
                }
            }
            ticketInfo?.accessoryDesc?.let {
                tvInputBreakRoadDesc?.text = it
                findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.text = it
                // Empty text is replaced with a single space, so both description views keep their
                // height.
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
        // This block is entered based on requestBody, but the values come from the hoistingDesc
        // taken from bean at the top.
        if (requestBody?.hoistingDesc != null) {
            hoistingDesc?.toolName?.let {
                mivLiftingToolName?.setRightText(it)
            }
            hoistingDesc?.liftingWeight?.let {
                // The lifting weight is shown with a "t" suffix, for example "5" becomes "5t".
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
        ticketInfo?.accessoryDescImg?.let {
            // Runs outside the ticketInfo check as well, and does nothing when ticketInfo is null.
            initBlindBoardImage(mutableListOf(it))
        }
        //用电画面
        if (ticketType == 4) {//用电票证
            ticketInfo?.powerAnalyzes?.let {
                // Analysis rows are filled only when there are exactly two entries. Any other
                // count leaves both rows untouched.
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
                // The analyser signature image is loaded only when a non-empty value is present.
                if (it.analyzerSign != null && it.analyzerSign.isNotEmpty()) {
                    ImageUtil.setSign(
                        this,
                        it.analyzerSign,
                        findViewById<ImageView>(R.id.ivAnalysisSign)
                    )
                }
                // Null power fields are shown as empty text rather than being skipped, so these
                // rows are always overwritten.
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
        // Red markers under the expand layout are hidden after all fields are filled.
        llExPandInfo?.let {
            hideAllRedPoint(it)
        }
    }
}
