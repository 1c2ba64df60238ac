/*
 * Runs the disclosure step of a permit ticket. It shows the shared ticket view, collects trainee
 * signatures, next executors and a risk notification, and submits an approval or a rejection.
 * Results from other screens come back as EventBus events handled on the main thread. Signature,
 * executor and checkbox changes update the base-class state and mFlag, then end in
 * checkSubmitEnabled, which decides whether the submit button is enabled. Submitting builds a
 * DisclosuresSignBean, signs its JSON and posts it; on success the ticket list is refreshed and
 * the screen closes.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.king.signature.PaintActivity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatevik.event.HandWriteEvent

import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.SetRiskNotificationEvent
import com.quatevik.ui.personwork.bean.DisclosuresSignBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.RiskNotificationItem
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.SelectRiskNotificationListActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 票证交底
 */
class TicketPresentationActivity : BasePermitTicketDetailActivity() {
    companion object {
        fun toActivity(
            context: Context?,
            tickType: Int,
            tickId: String,
            workflowId: String,
            isShowDetail: Boolean?,
            procStatus: Int,
            workbenchType: Int,
            todoInt: Int
        ) {
            val intent = Intent(context, TicketPresentationActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            // NEW_TASK lets a non-Activity context start this screen; a null context makes the
            // whole call do nothing.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    /**
     * Submit gating flags, both of which must be true: index 0 is set once next executors are
     * chosen, index 1 once at least one trainee signature exists. Index 1 is cleared when the
     * last signature is deleted.
     */
    var mFlag = BooleanArray(2)

    override fun getLayoutId(): Int = R.layout.activity_detail_presentation

    /**
     * With agreement on, the button is enabled only when every mFlag entry is true. For example,
     * with executors chosen but no signatures, mFlag is [true, false], the loop breaks at index 1
     * and the button stays disabled. With agreement off, it needs a typed reject reason and a
     * reject stage other than the placeholder prompt.
     */
    private fun checkSubmitEnabled() {
        // This step can only set the signature flag from the list size; onDeleteClick is what
        // clears it.
        if ((receiveTraineesSigns?.size ?: 0) > 0) {
            mFlag[1] = true
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        findViewById<Button>(R.id.btnApply)?.isEnabled = if (agreeConfirm) {
            var allChecked = true
            for (i in mFlag.indices) {
                LogUtil.log("i===" + i + "==flag==" + mFlag[i])
                if (!mFlag[i]) {
                    allChecked = false
                    break
                }
            }
            allChecked
        } else {
            // Reject mode ignores mFlag entirely, so signatures and executors are not required to
            // reject.
            findViewById<TextView>(R.id.tvInputRejectReason).text.isNullOrEmpty().not() &&
                findViewById<TextView>(R.id.tvRejectStage).text.toString() != "请选择驳回至哪一环节"
        }
    }

    /**
     * 手写签名回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SetTicketHandWriteEvent(event: HandWriteEvent) {
        if (event.isSuccess()) {
            val imageInfo = ImageInfo()
            imageInfo.path = event!!.getPath()
            imageInfo.displayName = event.getDisplayName()
            // Only type 2 results are taken as trainee signatures; onAddClick requests that type,
            // and other types are ignored here.
            if (event.type == 2) {
                // signInfos and receiveTraineesSigns are appended together so their positions
                // match, which onDeleteClick relies on when it removes by index.
                signInfos.add(imageInfo)
                signAdapter?.notifyDataSetChanged()
                receiveTraineesSigns?.add(Trainees("0", event!!.sign))
                mFlag[1] = true
                checkSubmitEnabled()
            }
        }
    }

    /**
     * 完成交底-提交
     */
    fun completeDisclosureTicket() {
        // The loading view is hidden on both the success and the error path.
        showLoadingView()
        val bean = DisclosuresSignBean().apply {
            workflowId = this@TicketPresentationActivity.workflowId
            // The checkbox state decides the action code at submit time. Unchecked falls back to
            // the stored code, which the listener sets back to the reject stage's when the box is
            // cleared.
            actionCode = if (findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked) {
                "pass"
            } else {
                this@TicketPresentationActivity.actionCode
            }
            ticketType = this@TicketPresentationActivity.ticketType
            nextExeUsers = this@TicketPresentationActivity.nextExeUsers
            userId = LoginUtil.userId
            userName = LoginUtil.userName
            sureUserSignImg = LoginUtil.handWriteSignImg
            informId = notificationId
            informTitle = notificationTitle
        }
        // Disclosures are attached only when at least one signature exists; otherwise the bean
        // keeps its default.
        if ((receiveTraineesSigns?.size ?: 0) > 0) {
            bean.disclosures = receiveTraineesSigns
        }
        // A reject reason is sent only when agreement is off, matching the field that reject mode
        // shows.
        if (agreeConfirm.not()) {
            bean.rejectReason = findViewById<TextView>(R.id.tvInputRejectReason)?.text.toString().trim()
        }
        // The signature covers the JSON of the finished bean, so every field must be set before
        // this line.
        val sign = SignUtil.sign(JsonUtil.toJson(bean))
        ApiClient.getService().completeDisclosure(bean, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    // The list is refreshed before finish so the caller sees the new state.
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                // On error the screen stays open with its inputs, so the user can submit again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }

    /**
     * Overrides the base hook only to relabel the signature section's title.
     */
    override fun hasGetTicketDetail() {
        findViewById<TextView>(R.id.tvSignTitle)?.text = "接受交底人"
    }

    override fun initData() {
        super.initData()
        // The signature adapter is built after base initialization and before the current actions
        // are requested.
        initReceiveTrainSignImage()
        getCurrActions()
    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // The click submits directly; whether it can fire is decided by the enabled state
                // that checkSubmitEnabled sets.
                completeDisclosureTicket()
            }
        })

        //同意扩大交底选择框
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Agreeing shows the executor picker and the extended record area, and hides the
                // reject reason.
                findViewById<LinearLayout>(R.id.llSelectNextUser).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRecordDataExpand).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批通过，同意进行交底"
                actionCode = "pass"
                agreeConfirm = true
            } else {
                // Disagreeing reverses the visibility so that only the reject inputs remain.
                findViewById<LinearLayout>(R.id.llSelectNextUser).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRecordDataExpand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批不通过，不同意进行交底"
                agreeConfirm = false
                // Checking set actionCode to "pass"; the shown reject stage's code is taken back.
                actionList?.find { it.actionName == actionName }?.actionCode?.let { actionCode = it }
            }
            // Toggling switches which rule checkSubmitEnabled applies, so the button state is
            // recomputed.
            checkSubmitEnabled()
        }

        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // The current selection is passed along; the result comes back through
                // onStaffCheckedEvent.
                SelectPersonListActivity.toActivity(mActivity, true, nextExeUsers)
            }
        })
        // 交底通告
        findViewById<com.quatevik.widget.MyItemView>(R.id.mivSelectNotification).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // The chosen notification comes back as a SetRiskNotificationEvent.
                SelectRiskNotificationListActivity.toSelectRiskNotificationListActivity(
                    this@TicketPresentationActivity,
                    ticketType
                )
            }
        })
    }

    private fun initReceiveTrainSignImage() {
        // The adapter is capped at Constant.MAX_SIGN_SIZE signature images.
        signAdapter = RvAdapter(signInfos, this, Constant.MAX_SIGN_SIZE, ImageView.ScaleType.CENTER_INSIDE)
        findViewById<RecyclerView>(R.id.rvRegisterSignInImages).adapter = signAdapter
        signAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                // Type 2 marks the drawn signature as a trainee signature; it returns through
                // SetTicketHandWriteEvent.
                this@TicketPresentationActivity.startActivity(Intent(this@TicketPresentationActivity, PaintActivity::class.java).apply {
                    putExtra("userId", LoginUtil.userId)
                    putExtra("online", true)
                    putExtra("userIdIsName", false)
                    putExtra("type", 2)
                    putExtra("CCZT", false)
                })
            }

            override fun onDeleteClick(position: Int) {
                // Both lists are trimmed at the same position, which keeps them aligned.
                signInfos.removeAt(position)
                receiveTraineesSigns?.removeAt(position)
                signAdapter?.notifyItemRemoved(position)
                // The flag is cleared only when the last signature is removed.
                mFlag[1] = (receiveTraineesSigns?.size ?: 0) > 0
                checkSubmitEnabled()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration happens before any launched screen can post a result back.
        EventBusUtils.registerIfNotRegistered(this)

        //返回键
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })

        val commonTicketView: View = setCommonTicketView()
        // The base class supplies the shared ticket view; it is attached before its data is filled
        // in.
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(commonTicketView)
        setCommonTicketData()


        // 查看详情或状态处于 (10, 20] 时隐藏编辑区，只展示人员信息
        if (isShowDetail) {
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
            getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))

        } else {
            // procStatus must be non-null here or the !! throws. For example, 15 and 20 hide the
            // edit part, while 10 and 21 keep it.
            if (procStatus!! > 10 && procStatus!! <= 20) {
                findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
                getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))
            }
        }

        findViewById<TextView>(R.id.tvTopTitle)?.text = getTitle()
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnApply).text = "提交"
        // Ticket type 1 relabels the executor picker for the work commander.
        if (ticketType == 1) {
            findViewById<MyItemView>(R.id.mivConfirmPerson).setLeftText("作业指挥")
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText("请选择作业指挥负责人")
        }
    }

    /**
     * 选择下一步骤执行人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val stringBuffer = StringBuilder()
        if (multipleSelectedEvent != null) {
            // A null user list in the event throws here.
            for (approveMan in multipleSelectedEvent.nextExeUsers!!) {
                stringBuffer.append(approveMan.userName + ",")
            }
            // This drops the trailing comma. An empty selection leaves the text empty.
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText(stringBuffer.toString().dropLast(1))
            nextExeUsers = multipleSelectedEvent.nextExeUsers as ArrayList<NextExeUser>
            // Executors count as chosen only when the selection is not empty.
            mFlag[0] = nextExeUsers!!.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    /**
     * The base class calls this when it fills in executors itself; nameStrs is shown and the
     * executor flag is set without checking the list.
     */
    override fun setNextExeUsers() {
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setRightText(nameStrs)
        mFlag[0] = true
        checkSubmitEnabled()
    }

    /**
     * 带回交底通告
     */
    private var notificationId: String = ""
    /**
     * Both notification fields stay empty until a notification is chosen, and they are sent as
     * informId and informTitle.
     */
    private var notificationTitle: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setRiskNotificationEvent(event: SetRiskNotificationEvent) {
        val planBean: RiskNotificationItem = event.planBean
        // Missing id or title values are stored as empty strings.
        notificationId = planBean.id ?: ""
        notificationTitle = planBean.title ?: ""
        findViewById<com.quatevik.widget.MyItemView>(R.id.mivSelectNotification).setRightText(notificationTitle)
    }

    /**
     * Lets the base class trigger the same submit-button check.
     */
    override fun startCheckSubmitEnabled() = checkSubmitEnabled()
}
