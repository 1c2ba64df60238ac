package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.widget.LinearLayout
import com.library.utils.LogUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.PowerDesc
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees

class ApplyPermitTicketActivity : BaseImageActivity() {
    private var selectedoperationId: String? = null
    private var selectedoperationName: String = ""

    private var selectedLevel: String? = null
    private var selectedLevelName: String? = null

    var workStartTime: String? = null
    var workEndTime: String? = null
    var workingHeight: String = ""

    private var actualTrainerSignImg: String? = null

    private var objectId: String? = null
    private var objectName: String? = null

    private var guardianId: String? = null
    private var guardianName: String? = null
    private var guardianSignImg: String? = null
    private var guardianUnitName: String? = null

    var workContent: String? = null
    var workLocation: String? = null
    private var otherDesc: String? = ""

    private var tickTypeCode = 1//票种


    private var spaceWokerSigns: List<Operators>? = null
    private var receiveTraineesSigns: List<Trainees>? = null
    private var siteDirector: String? = null


    var applyUnit: String = ""
    var workUnit: String = ""
    var relevantUnit: String = ""
    var accessoryDesc: String = ""
    private var roadBreakReason: String = ""
    private var riskIdentificationResult: String = ""
    private var accessoryDescSign: String = ""
    private var relatedTicketList: MutableList<RelatedTickets>? = ArrayList()
    private var jobOwnerSign: String = ""
    var liftingWeight: String? = null
    var toolName: String? = null
    /**
     * Must be set before setFieldValue runs.
     */
    private lateinit var expandInfo: ExpandInfo
    private lateinit var ticketInfo: TicketInfo

    /**
     * Must be set before setFieldValue runs. Filled in place rather than rebuilt.
     */
    private lateinit var requestBody: ApplyLifitingTicketRequest

    //新建或者再次发起 id传0（字符串0, 并非数字0）
    private var ticketManagementId = "0"
    private var riggerSign: String = ""

    var fireMethod: String = ""
    var originalMedium: String = ""
    /**
     * Assigned only for ticket type 7, where it is sent with the request.
     */
    lateinit var blindBoardDes: BlindBoardDesc
    var jobOwnerLicenseNumber: String = ""


    var powerAccessPoint: String = ""
    var workingVoltage: String = ""
    var powerDevice: String = ""

    //下个审核人
    private var nextExeUsers = mutableListOf<NextExeUser>()

    private lateinit var operatorlist: MutableList<Operators>

    /**
     * Copies the screen state into requestBody, ticketInfo and expandInfo before submitting. All
     * three lateinit fields must be assigned before this runs, or it throws.
     */
    private fun setFieldValue(objectKeys: Array<String>) {

        requestBody.apply {
            departmentId = LoginUtil.departmentId
            departmentName = LoginUtil.departmentName
            userId = LoginUtil.userId
            userName = LoginUtil.userName
        }



        // This runs before the serial check below, so serialNumber is cleared only when
        // ticketManagementId itself is "0" or empty, as for a new or re-issued ticket.
        if (ticketInfo.id == "0" || ticketInfo.id.isNullOrEmpty()) ticketInfo.id = ticketManagementId

        if (ticketInfo.id == "0" || ticketInfo.id.isNullOrEmpty()) ticketInfo.serialNumber = ""

        ticketInfo.processId = "0"
        ticketInfo.categoryCode = tickTypeCode
        ticketInfo.applyDepartmentId = "0"//申请办人单位ID,当前默认为0
        ticketInfo.applyDepartmentName = ""
        ticketInfo.applyUserId = LoginUtil.userId
        ticketInfo.applyUserName = LoginUtil.userName

        ticketInfo.operationId = selectedoperationId ?: "0"
        ticketInfo.operationName = selectedoperationName
        // toInt throws if selectedLevel is not a number. Null falls back to level 1.
        ticketInfo.levelCode = selectedLevel?.toInt() ?: 1
        ticketInfo.levelName = selectedLevelName


        ticketInfo.workStartTime = workStartTime
        ticketInfo.workEndTime = workEndTime
        ticketInfo.actualTrainerSignImg = actualTrainerSignImg
        ticketInfo.objectId = objectId

        ticketInfo.objectName = objectName
        ticketInfo.guardianId = guardianId
        ticketInfo.guardianName = guardianName
        ticketInfo.guardianUnitName = guardianUnitName
        ticketInfo.guardianSignImg = guardianSignImg

        ticketInfo.workContent = workContent
        ticketInfo.workLocation = workLocation
        ticketInfo.otherDesc = otherDesc
        ticketInfo.workingHeight = workingHeight

        // Drops the last entry of operatorlist in place, so every call removes one more entry. A
        // list of one entry is left as is and is not copied to operators.
        operatorlist.let {
            if (it.isNotEmpty() && it.size > 1) {
                it.removeAt(it.size - 1)
                ticketInfo.operators = it
            }
        }


        // Signatures from spaceWokerSigns go to electricians for ticket type 4. For other types
        // they replace any operators set above, unless the llSeletedManager layout is shown.
        if (!spaceWokerSigns.isNullOrEmpty()) {
            if (tickTypeCode == 4) ticketInfo.electricians = spaceWokerSigns
            else {
                val layout = findViewById<LinearLayout>(R.id.llSeletedManager)
                if (!(layout != null && layout.visibility == View.VISIBLE))
                    ticketInfo.operators = spaceWokerSigns
            }
        }
        ticketInfo.applyUnit = applyUnit
        ticketInfo.workUnit = workUnit
        ticketInfo.relevantUnit = relevantUnit
        ticketInfo.accessoryDesc = accessoryDesc


        ticketInfo.roadBreakReason = roadBreakReason
        ticketInfo.riskIdentificationResult = riskIdentificationResult
        ticketInfo.accessoryDescSign = accessoryDescSign

        ticketInfo.jobOwnerSign = jobOwnerSign


        // An empty or null list leaves whatever relatedTickets ticketInfo already holds.
        if ((relatedTicketList?.size ?: 0) > 0) ticketInfo.relatedTickets = relatedTicketList
        // An empty originalMedium also keeps the existing value.
        if (originalMedium.isNotEmpty()) ticketInfo.originalMedium = originalMedium

        ticketInfo.fireMethod = fireMethod

        ticketInfo.jobOwnerLicenseNumber = jobOwnerLicenseNumber
        // A new ticket also sends expandInfo with id "0", so no earlier id is reused.
        if (ticketManagementId == "0") expandInfo.id = "0"
        expandInfo.toolName = toolName
        expandInfo.liftingWeight = liftingWeight
        expandInfo.siteDirector = siteDirector
        expandInfo.riggerSign = riggerSign
        requestBody.ticketInfo = ticketInfo
        requestBody.hoistingDesc = expandInfo

        //下个审核人
        requestBody.nextExeUsers = nextExeUsers

        //接受培训人员
        ticketInfo.trainees = receiveTraineesSigns


        // blindBoardDes is read only for ticket type 7, so for other types it may stay
        // uninitialized.
        if (tickTypeCode == 7) requestBody.blindBoardDesc = blindBoardDes

        requestBody.ticketInfo = ticketInfo

        // A fresh PowerDesc is built on every call, replacing any earlier powerDesc on the
        // request.
        val powerDescs = PowerDesc()
        powerDescs.powerAccessPoint = powerAccessPoint
        powerDescs.workingVoltage = workingVoltage
        powerDescs.powerDevice = powerDevice
        requestBody.powerDesc = powerDescs
        LogUtil.log("requestBody", requestBody.toString())

    }
}
