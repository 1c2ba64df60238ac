/*
 * Hosts the signing step of a job ticket, where the user approves or rejects it and collects
 * handwritten registration signatures before submitting. Results from other screens come back
 * through EventBus: a chosen executor as StaffCheckedEvent, and a drawn signature as
 * HandWriteEvent. Each result, and each approve/reject toggle, updates mFlag and then calls
 * checkSubmitEnabled, so the submit button reflects the current inputs. On submit,
 * completeReVieTicket builds a RegisterSIgnBean, signs its JSON and sends it through completeSign
 * on the io scheduler. The result is handled on the main thread, and the screen closes only on
 * success.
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

import io.reactivex.schedulers.Schedulers

import app.remote.api.ApiClient

import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.RegisterSIgnBean
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class TicketRegisterSignActivity : BasePermitTicketDetailActivity() {
    /**
     * Index 0 records that an executor has been chosen, and index 1 that at least one signature
     * exists. Both must be true to submit an approval.
     */
    var mFlag = BooleanArray(2)

    companion object {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. A null context
        // makes the call do nothing.
        fun toActivity(
            context: Context?, tickType: Int, tickId: String, workflowId: String,
            isShowDetail: Boolean?, procStatus: Int, workbenchType: Int, todoInt: Int
        ) {
            val intent = Intent(context, TicketRegisterSignActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_register_sign
    }

    override fun initData() {
        super.initData()
        // The signature adapter is created here, before getCurrActions, so signatures added later
        // already have a list and adapter to go into.
        initReceiveTrainSignImage()
        getCurrActions()
    }

    override fun hasGetTicketDetail() {
        // Only when oldData is set are the review items shown and the disclosure-done block
        // hidden; otherwise the layout defaults stay.
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llDisclosureDone)?.setVisibility(View.GONE)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                completeReVieTicket()
            }
        })
        // Checked means approve: the analysis and record sections show and actionCode becomes
        // "pass". Unchecked means reject: the reject-reason section shows instead. Either way the
        // submit state is re-evaluated.
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.llAnalysisAndMethod).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRecordDataExpand).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批通过，请登记作业完成签名"
                actionCode = "pass"
                agreeConfirm = true
            } else {
                findViewById<LinearLayout>(R.id.llAnalysisAndMethod).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRecordDataExpand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批不通过，不能登记作业完成签名"
                agreeConfirm = false
                // Checking set actionCode to "pass"; the shown reject stage's code is taken back.
                actionList?.find { it.actionName == actionName }?.actionCode?.let { actionCode = it }
            }
            checkSubmitEnabled()
        }

        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                //选择执行人
                ChooseResponsiblePersonActivity.startChooseFromTicket(mActivity, "", "", 1001)
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Registration happens before any screen that posts StaffCheckedEvent or HandWriteEvent can
        // be opened, so those results are not missed.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        var itemView = setCommonTicketView()
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(itemView)
        setCommonTicketData()
        if (isShowDetail) {
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE;//工作票主体
            getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))//工作票人员
        } else {
            // Integer range 11 to 20 inclusive. For example, procStatus 15 hides the edit part and
            // loads person details, while 10 or 21 leaves it visible. A null procStatus would
            // throw here.
            if (procStatus!! > 10 && procStatus!! <= 20) {
                findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE;//工作票主体
                getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))//工作票人员
            }
        }
        findViewById<TextView>(R.id.tvTopTitle)?.setText(title)
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnApply).text = "提交"
        findViewById<TextView>(R.id.tvSignTitle).text = "登记签名"
    }

    private fun checkSubmitEnabled() {
        //控制按扭状态
        if ((receiveTraineesSigns?.size ?: 0) > 0) {
            mFlag[1] = true
        } else {
            mFlag[1] = false
        }
        // The button is disabled first and only re-enabled once the checks below pass.
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        //满足条件打开
        var flag = true
        if (agreeConfirm) {
            // For an approval, any false flag blocks submit. For example, with an executor chosen
            // but no signatures, mFlag is [true, false] and the button stays disabled.
            for ((i, f) in mFlag.withIndex()) {
                LogUtil.log("i===$i==flag==$f")
                if (!f) {
                    flag = false
                    break
                }
            }
        } else {
            //驳回时，执行人不必选择
            val reason = findViewById<TextView>(R.id.tvInputRejectReason).text
            // A rejection needs a non-empty reason and a stage other than the placeholder prompt
            // text. The executor and signature flags are ignored for a rejection.
            if (reason.isNullOrEmpty() || findViewById<TextView>(R.id.tvRejectStage).text?.toString() == "请选择驳回至哪一环节") {
                flag = false
            }
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = flag
    }

    //选择执行人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        // A null event is ignored. Otherwise the executor list is replaced with exactly this one
        // person, not appended to.
        staffCheckedEvent?.let {
            val person = staffCheckedEvent.getCheckedStaff()
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText(person.name ?: "")
            nextExeUsers?.clear()
            nextExeUsers?.add(NextExeUser(person.id, person.name))
            mFlag[0] = true
            checkSubmitEnabled()
        }
    }

    /**
     * This is the override called for executors supplied without the picker; their names come from
     * nameStrs. It marks the executor flag the same way the picker result does.
     */
    override fun setNextExeUsers() {
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setRightText(nameStrs)
        mFlag[0] = true
        checkSubmitEnabled()
    }

    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun SetTicketHandWriteEvent(event: HandWriteEvent) {
        if (event.isSuccess()) {
            val info = ImageInfo()
            info.setPath(event.getPath())

            val displayName: String = event.getDisplayName()
            info.setDisplayName(displayName)
            // Type 2 matches the "type" extra sent when opening PaintActivity from onAddClick.
            // Signatures of any other type are not added here.
            if (event.type == 2) {
                // The image list and receiveTraineesSigns are appended together, so a given
                // position refers to the same signature in both lists.
                signInfos.add(info)
                signAdapter?.notifyDataSetChanged()
                val trainees = Trainees("0", event.sign)
                receiveTraineesSigns?.add(trainees)
                mFlag[1] = true
                checkSubmitEnabled()
            }
        }
    }

    private fun initReceiveTrainSignImage() {
        val adapter =
            RvAdapter(signInfos, this, Constant.MAX_SIGN_SIZE, ImageView.ScaleType.CENTER_INSIDE)
        signAdapter = adapter
        findViewById<RecyclerView>(R.id.rvRegisterSignInImages).setAdapter(signAdapter)
        signAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                //添加签名页面
                var intent = Intent(this@TicketRegisterSignActivity, PaintActivity::class.java)
                intent.putExtra("userId", LoginUtil.userId)
                intent.putExtra("online", true)
                intent.putExtra("userIdIsName", false)
                // This type value is what SetTicketHandWriteEvent later filters on.
                intent.putExtra("type", 2)
                intent.putExtra("CCZT", false)
                this@TicketRegisterSignActivity.startActivity(intent)
            }

            override fun onDeleteClick(position: Int) {
                // The same position is removed from both parallel lists, keeping them aligned,
                // before the adapter is told about the removal.
                signInfos.removeAt(position)
                receiveTraineesSigns?.removeAt(position)
                signAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }
        })
    }

    //提交登记签名
    fun completeReVieTicket() {
        showLoadingView()
        val detail = RegisterSIgnBean()
        detail.workflowId = workflowId
        // The checkbox state is read again at submit time. Approval always sends "pass", while
        // rejection sends the stage code kept in actionCode.
        if (findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked) {
            detail.actionCode = "pass"
        } else {
            detail.actionCode = actionCode
        }
        detail.ticketType = ticketType
        detail.nextExeUsers = nextExeUsers
        detail.userId = LoginUtil.userId
        detail.userName = LoginUtil.userName
        detail.sureUserSignImg = LoginUtil.handWriteSignImg
        // An empty signature list is not assigned, so signs keeps whatever default the bean has.
        if ((receiveTraineesSigns?.size ?: 0) > 0) {
            detail.signs = receiveTraineesSigns
        }
        detail.signs
        // A reject reason is included only for rejections, trimmed of surrounding whitespace.
        if (!agreeConfirm) {
            val rejectReason = findViewById<TextView>(R.id.tvInputRejectReason)
            detail.rejectReason = rejectReason?.text.toString().trim()
        }
        // The signature covers the JSON of detail as built at this point, so every field must be
        // set before this line.
        val sign = SignUtil.sign(JsonUtil.toJson(detail))
        ApiClient.getService().completeSign(detail, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                // On success the ticket list is refreshed, the loader is hidden and the screen
                // closes.
                override fun onCorrectData(data: Any?) {
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                // On failure only the loader is hidden; the screen stays open with its inputs so
                // the user can retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }
}
