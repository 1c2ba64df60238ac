package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.ui.personwork.jobguide.SelectOperationSchemeListActivity
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.TicketAssociateListActivity
import com.quatevik.ui.personwork.jobticket.TicketTemplateListActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.widget.MyItemView
import java.util.Calendar

class ApplyPermitTicketActivity : BaseImageActivity() {

    private var templateName: String = ""
    private var templateId: String = ""
    var ticketTemplateItem: TicketTemplateItem? = null
    private var isCommit = true
    private var workTimePadType = 1 //模板时间0-固定日期，1--动态日期

    private lateinit var requestBody: ApplyLifitingTicketRequest
    private lateinit var operatorlist: List<Operators>
    private var ticketManagementId = "0"
    private var tickType: TickType = TickType.HOISTING //票种
    private var tickTypeCode: Int = 1
    private var pageType = 0
    private lateinit var ticketInfo: TicketInfo
    @JvmField
    var workStartInMillisTime: Long? = null
    @JvmField
    var workStartTime: String? = null

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btnUseTemplate)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Using the default template replaces requestBody with the template JSON parsed
                // into ApplyLifitingTicketRequest. It records the id and title and sets pageType
                // to 2. It copies the template's date mode, then redraws all views from
                // requestBody through setViewByEventData().
                ticketTemplateItem?.run {
                    requestBody = JsonUtil.fromJson(template, ApplyLifitingTicketRequest::class.java)
                    templateId = "${id}"
                    templateName = "$title"
                    pageType = 2
                    // The label is needed because inside run the bare name refers to the
                    // TicketTemplateItem property, not the activity field.
                    this@ApplyPermitTicketActivity.workTimePadType = workTimePadType
                    setViewByEventData()
                }
                // The tip bar is hidden and the success toast shown even when ticketTemplateItem
                // is null and nothing was applied.
                findViewById<LinearLayout>(R.id.llUseDefaultTemplate).visibility = View.GONE
                toastMsg("使用默认模版成功")
            }
        })
        findViewById<ImageView>(R.id.ivCloseTips)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                findViewById<LinearLayout>(R.id.llUseDefaultTemplate).visibility = View.GONE
            }
        })
        findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val intent = Intent()
                intent.putExtra("tickType", tickType)
                intent.setClass(
                    this@ApplyPermitTicketActivity,
                    SelectOperationSchemeListActivity::class.java
                )
                startActivity(intent)
            }
        })
        // A ticketManagementId of "0" means a new ticket, so the level can be picked. For an
        // existing ticket the level is fixed, and only the arrow is hidden.
        if (ticketManagementId == "0") {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.setOnClickListener(object :
                DebouncedClickListener() {
                override fun click(view: View) {
                    showTroubleLevelDialog()
                }
            })
        } else {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.hideArrow()
        }
        findViewById<MyItemView>(R.id.mivSelectStartTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The value 5 passed to the picker is the same for start and end time. The start
                // picker opens at the current time.
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.mivSelectStartTime),
                    5, Calendar.getInstance(),
                    PickStartTimeCallback(this@ApplyPermitTicketActivity)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivSelectEndTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The end-time picker needs a chosen start time. It opens at the start instant and
                // falls back to now only if the millis value is missing while the string is set.
                if (workStartTime.isNullOrEmpty()) {
                    toastMsg("请先选择作业开始时间")
                    return
                }
                val tempCal = Calendar.getInstance()
                // workStartInMillisTime may be null while workStartTime is set, for example after
                // a template fills the text. The current time is used in that case.
                tempCal.timeInMillis = workStartInMillisTime ?: Calendar.getInstance().timeInMillis
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.mivSelectEndTime),
                    5, tempCal,
                    PickEndTimeCallback(this@ApplyPermitTicketActivity)
                )
            }
        })
        findViewById<LinearLayout>(R.id.mivImplementTrainPerson)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The numbers passed to StartToPaint select which signature slot the drawing
                // fills. Slot 11 is shared by both accessory-description rows, so either row
                // writes the same slot.
                StartToPaint(5)
            }
        })
        findViewById<ImageView>(R.id.ivGuardianPersonSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(4)
            }
        })
        findViewById<MyItemView>(R.id.mivLiftingToolName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The maxLength values here set the input limits per field: 20 for names and card
                // numbers, 45 for units, and 100 for access points and equipment.
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivLiftingToolName), maxLength = 20)
            }
        })
        findViewById<MyItemView>(R.id.mivLiftingWeight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Weight, height and pressure accept digits only, up to 10 characters. Temperature
                // also allows a decimal point and a minus sign.
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivLiftingWeight),
                    InputType.TYPE_CLASS_NUMBER, 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivJobContent)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobContent))
            }
        })
        findViewById<MyItemView>(R.id.mivJobSpecificPosition)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobSpecificPosition))
            }
        })
        findViewById<MyItemView>(R.id.mivJobPosition)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobPosition))
            }
        })
        findViewById<MyItemView>(R.id.mivHighPlaceHight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivHighPlaceHight),
                    InputType.TYPE_CLASS_NUMBER, 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivSpotCommander)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // 现场指挥人
                StartToPaint(13)
            }
        })
        findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(11)
            }
        })
        findViewById<MyItemView>(R.id.mivRiggerSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // 司索指挥
                StartToPaint(12)
            }
        })
        findViewById<MyItemView>(R.id.mivAccessoryDescSign2)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(11)
            }
        })
        findViewById<TextView>(R.id.tvInputOtherDescription)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputOtherDescription).text.toString()
                    .trim { it <= ' ' }
                // Request codes 110, 210, 310, 410 and 510 tell the result handler which text view
                // receives the input. Each entry is capped at 300 characters. The current text is
                // trimmed of control characters and spaces before it is passed as the initial
                // value.
                InputActivity.start2(
                    mActivity,
                    110,
                    "其他",
                    tempStr,
                    300,
                    "请输入其他作业描述..."
                )
            }
        })
        findViewById<MyItemView>(R.id.mivApplyUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivApplyUnit),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivWorkUnit),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkManager)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(3)
            }
        })
        findViewById<MyItemView>(R.id.mivRelevantUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivRelevantUnit), maxLength = 45)
            }
        })
        findViewById<MyItemView>(R.id.mivFireWay)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivFireWay),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivPowerAccessPoint)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivPowerAccessPoint),
                    maxLength = 100
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkVoltage)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivWorkVoltage), maxLength = 50)
            }
        })
        findViewById<MyItemView>(R.id.mivElectricEquipment)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivElectricEquipment),
                    maxLength = 100
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkManagerCardNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivWorkManagerCardNo),
                    maxLength = 20
                )
            }
        })
        findViewById<MyItemView>(R.id.mivTemplateName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivTemplateName),
                    maxLength = 20
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakRoadDesc)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakRoadDesc).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    310,
                    "断路地段相关说明",
                    tempStr,
                    300,
                    "请输入断路地段相关说明..."
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakRoadReason)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakRoadReason).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    410,
                    "断路原因",
                    tempStr,
                    300,
                    "请输入断路原因..."
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakGroundDescription).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    510,
                    "作业范围、内容、方式（包括深度、面积）",
                    tempStr,
                    300,
                    "请输入作业范围、内容、方式（包括深度、面积）..."
                )
            }
        })

        findViewById<TextView>(R.id.tvInputRiskIdentificationResult)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputRiskIdentificationResult).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    210,
                    "风险辨识结果",
                    tempStr,
                    300,
                    "请输入风险辨识结果..."
                )
            }
        })



        findViewById<MyItemView>(R.id.mivReviewPerson)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Process version "v.1.0" allows only one reviewer. In that case the current
                // selection is cleared before the picker opens, so a previous pick is not kept
                // alongside the new one. Any other version opens the picker in multi-select mode
                // with the current list.
                val isMulti = if (ticketInfo.procVersion == "v.1.0") false else true
                if (!isMulti) {
                    nextExeUsers.clear()
                }
                SelectPersonListActivity.toActivity(
                    mActivity,
                    isMulti, nextExeUsers
                )
            }
        })

        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                isCommit = true
                if (tickType == TickType.TEMPELECTR && tickType == TickType.FIREBREAKING) {
                    // A copy of operatorlist is taken so that dropping the last entry does not
                    // change the stored list. Each remaining operator needs both a signature image
                    // and a license number before submit.
                    val operatorlist = mutableListOf<Operators>()
                    operatorlist.addAll(this@ApplyPermitTicketActivity.operatorlist)
                    // 去掉最后一个值
                    operatorlist.removeAt(operatorlist.size - 1)
                    for (item in operatorlist) {
                        if (item.userSignImg.isNullOrEmpty() || item.licenseNumber.isNullOrEmpty()) {
                            toastMsg("请完善作业证号手写签名")
                            return;
                        }
                    }
                }
                // Only ticket type codes 2, 7 and 9 carry an attachment image. The first image is
                // uploaded only when its path does not start with "app/", "wsc" or "http", which
                // marks it as a local file. Otherwise the form is submitted with no new image.
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    // Only mImages[0] is checked. If the first image is already remote but later
                    // ones are local, the later ones are not uploaded by this branch.
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        submitImages(mImages)
                    } else {
                        submieWithImages(null)
                    }
                } else {
                    submieWithImages(null)
                }
            }
        })
        findViewById<Button>(R.id.btnSave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // isCommit false marks this as a local draft, not a submit. Without a new image,
                // setFieldValue(null) must copy the view values into the request before
                // saveToLocal() stores it.
                isCommit = false
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        // When a local image needs uploading, the save continues inside
                        // submitImages. That path later reads isCommit to choose between saving
                        // and submitting, so isCommit must be set first.
                        submitImages(mImages)
                    } else {
                        setFieldValue(null)
                        saveToLocal()
                    }
                } else {
                    setFieldValue(null)
                    saveToLocal()
                }

            }
        })
        findViewById<Button>(R.id.btnSaveTemplate)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // pageType 5 makes the first press of this button a mode switch, not a save. It
                // lifts the content shade, shows the default-template checkbox and date-type
                // controls, and sets pageType to 4. The early return means nothing is submitted
                // until the button is pressed again.
                if (pageType == 5) {
                    findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.GONE
                    toastMsg("进入模版编辑模式")
                    findViewById<Button>(R.id.btnSaveTemplate).text = "保存模版"
                    findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility = View.VISIBLE
                    findViewById<CheckBox>(R.id.cbArgreeDefaultTemplate).isChecked = defaultStatus == 1
                    findViewById<RelativeLayout>(R.id.llOperationTime).visibility = View.VISIBLE
                    // workTimePadType 1 means dynamic dates and 0 means fixed dates, as noted on
                    // the field. The radio button and the visibility of the two time rows follow
                    // that value.
                    if (workTimePadType == 1) {
                        findViewById<RadioButton>(R.id.rbDynamicDate).isChecked = true
                        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.GONE
                        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示申请时的实时时间"
                    } else {
                        findViewById<RadioButton>(R.id.rbFixedDate).isChecked = true
                        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
                        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示模版中的日期"
                    }
                    pageType = 4
                    // In template edit mode, required-field red points are cleared except on the
                    // template name. The association row is reset to its prompt text.
                    hideAllRedPoint(findViewById<LinearLayout>(R.id.rlApplyRoot))
                    findViewById<MyItemView>(R.id.mivTemplateName).showRedPoint()
                    findViewById<MyItemView>(R.id.mivAssociateOtherTicket)
                        .setRightText("请选择关联的其他特殊作业")
                    return
                }
                // The right text still equal to the placeholder "请输入模版名称" counts as an empty
                // template name, so saving stops here. This relies on the placeholder string
                // matching the one set on the view exactly.
                if (findViewById<MyItemView>(R.id.mivTemplateName).rightText.equals("请输入模版名称")) {
                    toastMsg("请输入模版名称")
                    return
                }
                // Saving a template sets isCommit to true, the same as applying. It then goes
                // through the same image-upload or direct submit path.
                isCommit = true
                if (tickType == TickType.TEMPELECTR && tickType == TickType.FIREBREAKING) {
                    val operatorlist = mutableListOf<Operators>()
                    operatorlist.addAll(this@ApplyPermitTicketActivity.operatorlist)
                    // 去掉最后一个值
                    operatorlist.removeAt(operatorlist.size - 1)
                    for (item in operatorlist) {
                        if (item.userSignImg.isNullOrEmpty() || item.licenseNumber.isNullOrEmpty()) {
                            toastMsg("请完善作业证号手写签名")
                            return;
                        }
                    }
                }
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        submitImages(mImages)
                    } else {
                        submieWithImages(null)
                    }
                } else {
                    submieWithImages(null)
                }

            }
        })
        findViewById<MyItemView>(R.id.mivLineName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivLineName)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivMediumName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivMediumName)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivTemperature)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivTemperature),
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED,
                    10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivPressure)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivPressure),
                    InputType.TYPE_CLASS_NUMBER,
                    10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardMedium)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardMedium)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardSpecification)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardSpecification),
                    maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardNo),
                    maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardAction)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showSelectBlindBoardDialog()
            }
        })
        findViewById<MyItemView>(R.id.mivBoardType)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardType), maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivOriginMediumName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivOriginMediumName), maxLength = 30
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardPicNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardPicNo),
                    maxLength = 30
                )
            }
        })
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                var intent = Intent(
                    mActivity,
                    TicketTemplateListActivity::class.java
                )
                intent.putExtra("tickType", tickType)
                startActivity(intent)
            }
        })
        findViewById<MyItemView>(R.id.mivAssociateOtherTicket)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                var intent = Intent(
                    mActivity,
                    TicketAssociateListActivity::class.java
                )
                val bundle = Bundle().apply {
                    // The current associated tickets are passed in so the list opens with them
                    // pre-selected. The result comes back under request code 1114.
                    putParcelableArrayList("associateTickets", selectedTicketList)
                }
                intent.run {
                    putExtras(bundle)
                    putExtra("tickType", tickType)
                }
                startActivityForResult(intent, 1114)
            }
        })
        // Any switch between fixed and dynamic date redraws the start and end rows and the hint,
        // then recomputes the dates through setStartDateAndEndDate(). Fixed dates show both
        // pickers, and dynamic dates hide them because the apply-time clock is used instead.
        findViewById<RadioGroup>(R.id.rgSelectDateType).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioButton>(R.id.rbFixedDate).isChecked) {
                findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
                findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示模版中的日期"
            } else {
                findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.GONE
                findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示申请时的实时时间"
            }
            setStartDateAndEndDate()
        }
    }

}
