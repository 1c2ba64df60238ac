package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.widget.CommonInputDialog
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.enum_.TickType
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.RejectToApplyTicketEvent
import com.quatevik.event.SetSpacePlanEvent
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.SpacePlanItem
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.widget.MyItemView
import java.util.ArrayList
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class ApplyPermitTicketActivity : BaseImageActivity() {
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>

    var defaultStatus: Int = 0

    private var objectId: String? = null

    private var objectName: String? = null

    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null

    private var pageType: Int = 0

    private var selectedoperationId: String? = null

    var spacePlanItem: SpacePlanItem? = null

    private var tempId: Long = 0L

    private lateinit var ticketInfo: TicketInfo

    var ticketTemplateItem: TicketTemplateItem? = null

    private val mCommonFlag = BooleanArray(10)

    private var selectedoperationName: String = ""

    private var otherDesc: String? = ""

    private var ticketManagementId: String = "0"

    private var tickType: TickType = TickType.HOISTING

    var relatedTicketList: MutableList<RelatedTickets>? = ArrayList()

    private var accessoryDesc: String = ""

    private var roadBreakReason: String = ""

    private var riskIdentificationResult: String = ""

    var nextExeUsers: List<NextExeUser> = ArrayList()

    var selectedTicketList: ArrayList<AssociateTicketBeanItem> = ArrayList()

    override fun getLayoutId(): Int = 2131492931

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView?>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        categoryList = mutableListOf() // 初始化作业任务列表
        initDefualtInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val inputContent: String = data?.getStringExtra("input_content") ?: ""
        // resultCode 100 means text came back from an input page and requestCode picks which field
        // it fills; 1122 carries a chosen task; any other result code is matched on requestCode
        // only, where only 1114 is handled.
        when (resultCode) {
            100 -> {
                // The fields below are written only when data exists, so a cancelled input page
                // never blanks an already filled field.
                if (data != null) {
                    when (requestCode) {
                        110 -> {
                            findViewById<TextView?>(R.id.tvInputOtherDescription)?.text =
                                inputContent
                            otherDesc = inputContent
                            checkSubmitEnabled()
                        }
                        210 -> {
                            findViewById<TextView?>(R.id.tvInputRiskIdentificationResult)?.text =
                                inputContent
                            riskIdentificationResult = inputContent
                            // Index 6 marks the risk identification result; an empty result clears
                            // the flag, unlike the other text fields, which only store their text.
                            mCommonFlag[7 - 1] = inputContent.length > 0
                            checkSubmitEnabled()
                        }
                        310 -> {
                            findViewById<TextView?>(R.id.tvInputBreakRoadDesc)?.text = inputContent
                            accessoryDesc = inputContent
                            checkSubmitEnabled()
                        }
                        410 -> {
                            findViewById<TextView?>(R.id.tvInputBreakRoadReason)?.text = inputContent
                            roadBreakReason = inputContent
                            checkSubmitEnabled()
                        }
                        510 -> {
                            findViewById<TextView?>(R.id.tvInputBreakGroundDescription)?.text =
                                inputContent
                            // Both 310 and 510 write accessoryDesc, so whichever input page
                            // returned last wins.
                            accessoryDesc = inputContent
                            checkSubmitEnabled()
                        }
                        else -> {}
                    }
                }
            }
            1122 -> {
                selectedoperationName = data?.getStringExtra("categoryName") ?: ""
                selectedoperationId = data?.getStringExtra("categoryId")
                objectId = data?.getStringExtra("lsPlanId")
                findViewById<MyItemView?>(R.id.mivSelectTask)?.setRightText(selectedoperationName)
                // Index 9 marks that a task is chosen; it is set the same way from
                // onSetSpacePlanEvent.
                mCommonFlag[9] = true
                checkSubmitEnabled()
            }
            else -> {
                when (requestCode) {
                    1114 -> {
                        val associateTickets = data?.extras
                        if (associateTickets != null) {
                            selectedTicketList =
                                associateTickets.getParcelableArrayList<AssociateTicketBeanItem>(
                                    "associateTickets"
                                ) ?: arrayListOf()
                            // The related list is rebuilt from scratch each time, so it always
                            // mirrors the latest selection instead of adding to it.
                            relatedTicketList?.clear()
                            val selectedStringBuilder = StringBuilder()
                            if (selectedTicketList.size > 0) {
                                selectedTicketList.forEach {
                                    relatedTicketList?.add(
                                        RelatedTickets(
                                            it.id,
                                            it.serialNumber,
                                            it.categoryName
                                        )
                                    )
                                    selectedStringBuilder.append("${it.categoryName}${it.serialNumber},\n")
                                }
                            }
                            if (selectedStringBuilder.toString().isNotEmpty()) {
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility =
                                    View.VISIBLE
                                // The builder ends every entry with ",\n", so dropping the last
                                // two characters removes only the trailing separator; this branch
                                // runs only when at least one entry was appended, so the length is
                                // at least two.
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).text =
                                    selectedStringBuilder.toString()
                                    .substring(0, selectedStringBuilder.length - 2)
                            } else {
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility =
                                    View.GONE
                            }
                            checkSubmitEnabled()
                        }
                    }
                }
            }
        }
    }

    // 指定页面类型下返回时提示保存到本地
    override fun onBackPressed() {
        // Only page types 0 and 2 offer to save a draft before leaving; every other type closes
        // directly.
        if (pageType == 0 || pageType == 2) {
            showSaveToLocalDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Pending uploads are cancelled so their callbacks do not reach a destroyed activity.
        ossAsyncTasks?.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun onImageSetted() {
        // All three image lists share one adapter, so every section shows the same image set.
        findViewById<RecyclerView>(R.id.rvBlindBoardImages).adapter = mImageAdapter
        findViewById<RecyclerView>(R.id.rvBreakRoadImages).adapter = mImageAdapter
        findViewById<RecyclerView>(R.id.rvBreakGroundImages).adapter = mImageAdapter
    }

    // 重新获取intent中的页面类型
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra falls back to page type 0, which also triggers the save prompt on back.
        pageType = intent?.getIntExtra("pageType", 0) ?: 0
        // Template data is reloaded only while no ticket id has arrived from a reject event; a
        // rejected ticket keeps its own data.
        if (ticketManagementId == "0") {
            if (getIntentTemplateData()) {
                setViewByEventData()
            }
        }
        checkPageType()
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRejectToApplyTicketEvent(event: RejectToApplyTicketEvent?) {
        // A missing ticket id resets to "0", the value onNewIntent treats as a new ticket.
        event?.requestBody?.let { requestBody ->
            ticketManagementId = requestBody.ticketInfo?.id ?: "0"
        }
    }

    // 接受任务数据,设置任务名称到信息填写页
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSetSpacePlanEvent(event: SetSpacePlanEvent?) {
        event?.let {
            spacePlanItem = it.planBean
            // Missing plan fields become empty strings, so the view texts are never set to null.
            spacePlanItem?.let { planBean ->
                selectedoperationName = planBean.limitSpaceTitle ?: ""
                selectedoperationId = planBean.limitSpaceId ?: ""
                objectId = planBean.id ?: ""
                objectName = planBean.planName ?: ""
                findViewById<MyItemView>(R.id.mivSelectActivitySchema).setRightText(
                    objectName ?: ""
                )
                findViewById<MyItemView?>(R.id.mivSelectTask)?.setRightText(selectedoperationName)
                mCommonFlag[9] = true
                checkSubmitEnabled()
            }
        }
    }

    // 接受审批人数据更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val selectedStringBuilder = StringBuilder()
        multipleSelectedEvent?.let {
            it.nextExeUsers!!.forEach { staff ->
                selectedStringBuilder.append(staff.userName + ",")
            }
            findViewById<MyItemView>(R.id.mivReviewPerson).setRightText(
                selectedStringBuilder.toString().substring(0, selectedStringBuilder.toString().length - 1)
            )
            // The cast requires the event's list to be an ArrayList; any other List implementation
            // throws ClassCastException here.
            nextExeUsers = it.nextExeUsers as ArrayList<NextExeUser>
            // The approver flag is only ever set here, never cleared, so an empty selection after
            // a non-empty one leaves mCommonFlag[8] true.
            if (nextExeUsers.size > 0) {
                mCommonFlag[8] = true
                checkSubmitEnabled()
            }
        }
    }

    // 显示dislog
    fun showInputDialog(
        inputTip: String?,
        content: String?,
        itemView: View?,
        inputType: Int,
        maxLength: Int?,
    ) {
        val editLeftText = "请输入您的$inputTip"
        // A TextView target shows its current content; any other view shows the prompt built
        // above.
        val editRightText =
            if (itemView is TextView) {
                content ?: ""
            } else {
                editLeftText
            }
        val mDialog =
            CommonInputDialog(
                this,
                editRightText,
                if (content?.startsWith("请输入") ?: true) {
                    ""
                } else {
                    content
                },
                true,
                "取消",
                "确定",
                inputType,
                maxLength
            )
        mDialog.show()
        // 取消
        mDialog.setLeftClick { mDialog.dismiss() }
        mDialog.setRightClick(object : CommonInputDialog.IClickListener {
            override fun clickSure(iclickContext: String?) {
                if (itemView is TextView) {
                    itemView.text = iclickContext
                } else if (itemView is MyItemView) {
                    itemView.setRightText(iclickContext ?: "")
                }
                mDialog.dismiss()
                // Every confirmed input re-evaluates whether submit is allowed.
                checkSubmitEnabled()
            }
        })
    }

    // 带右textview 短dialog
    private fun showInputQuickDialog(itemView: MyItemView?, maxLength: Int?) {
        // Whitespace and control characters (code ≤ ' ') are trimmed from both ends before the
        // label becomes the prompt.
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        showInputDialog(leftStr, rightStr, itemView, 1, maxLength)
    }

    // 带右textview 短，格式dialog
    private fun showInputQuickDialog(itemView: MyItemView?, inputType: Int) {
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        // This overload fixes the maximum length at 30 characters.
        showInputDialog(leftStr, rightStr, itemView, inputType, 30)
    }

    // 带右textview，指定格式和长度的dialog
    private fun showInputQuickDialog(
        itemView: MyItemView?,
        inputType: Int,
        maxLength: Int,
    ) {
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        showInputDialog(leftStr, rightStr, itemView, inputType, maxLength)
    }

    companion object {
        /**
         * This entry passes no template, no ticket id and no tempId, so onNewIntent's template
         * path finds nothing.
         */
        fun toApplyLiftingPermitTicketActivity(context: Context, tickType: TickType, pageType: Int) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("pageType", pageType)
            context.startActivity(intent)
        }

        fun toApplyPermitTicketActivity(context: Context, tickType: TickType, pageType: Int, templateBean: TicketTemplateItem) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            // "fromTemplate" signals that a parcelable templateBean is packed into the extras.
            intent.putExtra("fromTemplate", true)
            intent.putExtra("pageType", pageType)
            val bundle = Bundle()
            bundle.putParcelable("templateBean", templateBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun toApplyLiftingPermitTicketActivity(
            context: Context,
            tickType: TickType,
            tickId: String,
            tempId: Long,
        ) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            // Opening an existing ticket passes tickId and tempId but no pageType, so the page
            // type falls back to 0.
            intent.putExtra("tickId", tickId)
            intent.putExtra("tempId", tempId)
            context.startActivity(intent)
        }
    }
}
