/*
 * Screen where an approver reviews a work ticket's risk-control precautions and then either
 * approves and names the next handler, or rejects with a stage and a reason. initData loads the
 * precaution list and the current actions. The checkbox, the pickers and the EventBus subscribers
 * change the shared precaution list, nextExeUsers and mFlag, and each of them ends by calling
 * checkSubmitEnabled to decide whether the submit button is on. completeReVieTicket then signs and
 * posts the request and closes the screen on success. The activity registers with EventBus in
 * initView so that edits made on other screens reach it.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Staff
import com.quatevik.event.AddSafetyPrecautionEvent
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.SetSafetyPrecautionsEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.adapter.SafetyPrecautionsAdapter
import com.quatevik.ui.personwork.bean.DangerMeasureRequestBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.detail.SafetyPrecautionsDetailActivity
import kotlinx.android.synthetic.main.activity_detail_ticket_danger_and_measure.*
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import app.remote.api.ApiClient
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

/**
 * workflowId, ticketType, safetyPrecautionsList, nextExeUsers, agreeConfirm, oldData and
 * procStatus are not declared here; this class reads and writes them as state inherited from the
 * parent activity.
 */
class TicketDangeAndMeasureActivity : BasePermitTicketDetailActivity() {

    /**
     * 提交条件：[0] 安全措施确认情况，[1] 是否已选择下一处理人
     */
    var mFlag = BooleanArray(2)

    /**
     * Starts true and is then read from the intent, where a missing extra also means true. When
     * true, checkSubmitEnabled requires every precaution to be confirmed.
     */
    var isLastPerson = true

    override fun initData() {
        super.initData()
        val intent = intent
        // A null intent and a missing extra both give true.
        isLastPerson = intent?.getBooleanExtra("isLastPerson", true) ?: true
        // isLastPerson is already set by the time the precaution request's callback calls
        // checkSubmitEnabled.
        getSafetyPrecautions()
        getCurrActions()
    }

    /**
     * 检查是否允许提交
     */
    private fun checkSubmitEnabled() {
        // The button is disabled first, so it stays off if anything below throws before the final
        // assignment.
        btnApply?.isEnabled = false
        // Example for the approve branch with isLastPerson false: isConfirmed values [1, 0]
        // contain one confirmed entry, so mFlag[0] is true, but the button stays off until
        // mFlag[1] is also true.
        var flag = false
        if (agreeConfirm) {
            // Only the value 0 counts as unconfirmed here: [1, 0] makes mFlag[0] false, while [1,
            // 1] passes.
            if (isLastPerson) {
                // Last approver: every listed precaution must have isConfirmed != 0. A null list
                // counts as zero unconfirmed, so this passes. Kotlin parses this as `(... ?: 0) <=
                // 0`.
                mFlag[0] = safetyPrecautionsList?.filter { it.isConfirmed == 0 }?.size ?: 0 <= 0
            } else {
                // Not the last approver: at least one precaution with isConfirmed == 1 is enough.
                // A null or empty list gives 0 and fails.
                mFlag[0] = safetyPrecautionsList?.filter { it.isConfirmed == 1 }?.size ?: 0 > 0
            }
            // Starts as true; the loop below logs each slot and clears it at the first false one,
            // so the result is mFlag[0] && mFlag[1].
            flag = true
            // Submission needs both flags true. mFlag[1] is only set by the staff-selection
            // callbacks, so it stays false until a next handler is picked.
            for (i in mFlag.indices) {
                val boolean = mFlag[i]
                LogUtil.log("i===$i==flag==$boolean")
                if (!boolean) {
                    flag = false
                    break
                }
            }
        } else {
            // The reject branch ignores mFlag entirely. This local shadows the view of the same
            // name and holds only its current text.
            val tvInputRejectReason = tvInputRejectReason.text
            // The reject stage text must differ from the placeholder string, along with a
            // non-empty reject reason, before submit is enabled.
            flag = if (!tvInputRejectReason.isNullOrEmpty() && findViewById<TextView>(R.id.tvRejectStage).text.toString() != "请选择驳回至哪一环节") {
                true
            } else {
                false
            }
        }
        btnApply?.isEnabled = flag
    }

    /**
     * 进入review-获取风险管控措施列表
     */
    private fun getSafetyPrecautions() {
        // The request runs on the IO scheduler and the observer runs on the main thread, so the
        // callback can touch the adapter and views directly.
        ApiClient.getService().getProcRiskPrev(workflowId, ticketType)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<MutableList<SafetyPrecautionsBean>>() {
                override fun onCorrectData(data: MutableList<SafetyPrecautionsBean>?) {
                    // A null result leaves the list, the adapter and the button untouched, and
                    // checkSubmitEnabled is not called.
                    if (data != null) {
                        // This cast assumes the observer delivers an ArrayList; any other
                        // MutableList implementation throws ClassCastException here.
                        safetyPrecautionsList = data as ArrayList<SafetyPrecautionsBean>
                        // A new adapter is created and attached on every successful load.
                        safetyPrecautionsAdapter = SafetyPrecautionsAdapter()
                        rvSafetyPrecautions.isNestedScrollingEnabled = false
                        rvSafetyPrecautions.adapter = safetyPrecautionsAdapter
                        safetyPrecautionsAdapter?.setNewData(safetyPrecautionsList)
                        // Child-view clicks and whole-row clicks both open the detail screen,
                        // passing the bean and its index.
                        safetyPrecautionsAdapter?.setOnItemChildClickListener { adapter, view, position ->
                            val bean = safetyPrecautionsList?.get(position)
                            val i = Intent(
                                this@TicketDangeAndMeasureActivity,
                                SafetyPrecautionsDetailActivity::class.java
                            )
                            i.putExtra("SafetyPrecautionsBean", bean)
                            i.putExtra("position", position)
                            startActivity(i)
                        }
                        safetyPrecautionsAdapter?.setOnItemClickListener { adapter, view, position ->
                            if (position >= (safetyPrecautionsList?.size ?: 0))return@setOnItemClickListener
                            val bean = safetyPrecautionsList?.get(position)
                            val i = Intent(
                                this@TicketDangeAndMeasureActivity,
                                SafetyPrecautionsDetailActivity::class.java
                            )
                            i.putExtra("SafetyPrecautionsBean", bean)
                            i.putExtra("position", position)
                            startActivity(i)
                        }
                        // An empty list leaves the RecyclerView with its layout visibility, but
                        // checkSubmitEnabled still runs so the button reflects the empty state.
                        if (data.size > 0) {
                            safetyPrecautionsAdapter?.notifyDataSetChanged()
                            rvSafetyPrecautions.visibility = View.VISIBLE
                        }
                        checkSubmitEnabled()
                    }
                }

                // Only MineObserver's own error handling runs; the list and the button keep their
                // previous state.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * 完成review动作
     */
    fun completeReVieTicket() {
        // The loading view stays up until the request ends; both the success and the error
        // callbacks hide it.
        showLoadingView()
        val requestBean = DangerMeasureRequestBean()
        requestBean.workflowId = workflowId
        // A checked agree box overrides actionCode with "pass". Otherwise the inherited actionCode
        // is sent unchanged.
        if (cbArgreeExpand.isChecked) {
            requestBean.actionCode = "pass"
        } else {
            requestBean.actionCode = actionCode
        }
        requestBean.ticketType = ticketType
        // nextExeUsers holds whoever the most recent selection callback chose, and riskPrevs
        // carries the precaution list as edited on this screen.
        requestBean.nextExeUsers = nextExeUsers
        requestBean.userId = LoginUtil.userId
        requestBean.userName = LoginUtil.userName
        requestBean.userSignImg = LoginUtil.handWriteSignImg
        requestBean.riskPrevs = safetyPrecautionsList
        // A reject reason is assigned only when not approving; on approval the field is left
        // alone.
        if (!agreeConfirm) {
            requestBean.rejectReason = tvInputRejectReason?.text.toString().trim()
        }
        // The signature is computed over the JSON of the fully populated bean, so every field must
        // be set before this line. Changing the bean afterwards would make the signature mismatch.
        val signKey = SignUtil.sign(JsonUtil.toJson(requestBean))
        // The signature goes as a separate argument next to the bean it was computed from.
        ApiClient.getService().completeRiskPrev(requestBean, signKey)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    // The ticket list is refreshed before finish() so the caller's screen shows
                    // the new state.
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                // On failure the screen stays open, so the user can press submit again.
                override fun onError(e: Throwable) {
                    hideLoadingView()
                    super.onError(e)
                }
            })
    }

    /**
     * Overrides a parent-class hook; only oldData tickets change the layout here.
     */
    override fun hasGetTicketDetail() {
        // For oldData tickets, the screen is relabelled to pick a first-level approver. Selection
        // then goes through SelectPersonListActivity instead of ChooseResponsiblePersonActivity.
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            llDisclosureDone?.visibility = View.GONE
            tvNextNodeName?.text = "工作许可授权"
            tvConfirmPersonTips.visibility = View.VISIBLE
            // let only scopes the two text setters on the same view.
            mivConfirmPerson.let {
                it.setLeftText("第一级审批人")
                it.setRightText("请选择第一级审批人")
            }
        }
    }


    override fun initListener() {
        super.initListener()
        // Picking a person changes no state here; only the subscribers and setNextExeUsers below
        // set mFlag[1].
        mivConfirmPerson?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                if (oldData) {
                    SelectPersonListActivity.toActivity(mActivity, true, nextExeUsers)
                } else {
                    ChooseResponsiblePersonActivity.startChooseFromTicket(
                        mActivity,
                        "", "", 1001
                    )
                }
            }
        })
        // The checkbox drives agreeConfirm, which switches checkSubmitEnabled between the
        // precaution and handler rules and the reject-reason rule. This listener re-runs that
        // check after each change.
        cbArgreeExpand.setOnCheckedChangeListener { _, b ->
            if (b) {
                llAnalysisAndMethod.visibility = View.VISIBLE
                llSelectNextUser.visibility = View.VISIBLE
                llRejectReason.visibility = View.GONE
                cbArgreeTips.text = "审批通过，同意确认安全措施信息"
                // agreeConfirm must be set before the checkSubmitEnabled call below, because that
                // check branches on it.
                agreeConfirm = true
            } else {
                llAnalysisAndMethod.visibility = View.GONE
                llSelectNextUser.visibility = View.GONE
                llRejectReason.visibility = View.VISIBLE
                cbArgreeTips.text = "审批不通过，不能展开安全措施信息"
                agreeConfirm = false
            }
            checkSubmitEnabled()
        }
        // completeReVieTicket does not check the flags again, so the button's enabled state is the
        // only gate on submission.
        btnApply?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                completeReVieTicket()
            }
        })
        tvAddDangerMeasure?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                AddRiskMeasuresActivity.toActivity(this@TicketDangeAndMeasureActivity)
            }
        })
    }

    companion object {
        /**
         * @param tickType        票种类型
         * @param tickId          票种ID
         * @param workflowId      流程ID
         * @param isShowDetail    是否显示详情
         * @param procStatus      票种审批状态
         * @param workbenchType   跳转工作台类型
         * @param todoInt         带办工作流事件类型
         */
        fun toActivity(
            context: Context?, tickType: Int, tickId: String, workflowId: String, isShowDetail: Boolean?,
            procStatus: Int, workbenchType: Int, todoInt: Int, isLastPerson: Boolean
        ) {
            // Of these extras, only isLastPerson is read in this class, in initData.
            val intent = Intent(context, TicketDangeAndMeasureActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            intent.putExtra("isLastPerson", isLastPerson)
            // NEW_TASK is required when context is not an Activity, such as an application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // A null context makes the whole call do nothing.
            context?.startActivity(intent)
        }
    }

    /**
     * Replaces the edited precaution in place. event.position must be a valid index into
     * safetyPrecautionsList, otherwise removeAt throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetSafetyPrecautionsEvent(event: SetSafetyPrecautionsEvent?) {
        // A null bean skips the replacement, but checkSubmitEnabled still runs.
        if (event != null) {
            val bean = event.safetyPrecautionsBean
            if (bean != null) {
                // removeAt followed by add at the same index works as set(), keeping the list
                // order and size.
                safetyPrecautionsList?.removeAt(event.position)
                safetyPrecautionsList?.add(event.position, bean)
                safetyPrecautionsAdapter?.notifyDataSetChanged()
            }
            checkSubmitEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val checkedStaff: Staff = staffCheckedEvent.getCheckedStaff()
            // A null name shows as empty text but is still stored in the NextExeUser.
            mivConfirmPerson.setRightText(checkedStaff.name ?: "")
            // Single selection: any previously chosen next handlers are replaced by this one staff
            // member.
            nextExeUsers?.clear()
            nextExeUsers?.add(
                NextExeUser(
                    checkedStaff.id,
                    checkedStaff.name
                )
            )
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    /**
     * Shows nameStrs and marks the handler step done unconditionally, without looking at how many
     * users were chosen.
     */
    override fun setNextExeUsers() {
        mivConfirmPerson?.setRightText(nameStrs)
        mFlag[1] = true
        checkSubmitEnabled()
    }

    /**
     * Lets code outside this class trigger the same submit check.
     */
    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    /**
     * The layout is referenced by its raw resource id. That value is only valid for this exact
     * build of R.
     */
    override fun getLayoutId(): Int = R.layout.activity_detail_ticket_danger_and_measure

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets the @Subscribe methods below receive events; the check avoids
        // registering twice.
        EventBusUtils.registerIfNotRegistered(this)
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        // The shared ticket view is created and attached, then filled by setCommonTicketData.
        val commonTicketView = setCommonTicketView()
        llCommonTicket?.addView(commonTicketView)
        setCommonTicketData()
        // Detail mode hides the editing part and hands it to getPersonInfoDetails.
        if (isShowDetail) {
            llEditPart.visibility = View.GONE
            getPersonInfoDetails(llEditPart)
        } else {
            // Status values in the range 11..20 hide the editing section, the same as detail mode.
            // procStatus must be non-null here or `!!` throws.
            if (procStatus!! > 10 && procStatus!! <= 20) {
                llEditPart.visibility = View.GONE
                getPersonInfoDetails(llEditPart)
            }
        }
        tvTopTitle?.text = title
        tvTopRight?.visibility = View.INVISIBLE
        btnApply.text = "提交"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetSafetyPrecautionsEvent(event: AddSafetyPrecautionEvent?) {
        if (event != null) {
            val bean = event.bean
            if (bean != null) {
                // A position of -1 means a new precaution and is appended. Any other value
                // replaces the item at that index.
                if (event.position == -1){
                    safetyPrecautionsList?.add(bean)
                }else {
                    // Replacement needs a valid index or removeAt throws; for example, position 2
                    // in a three-item list replaces the third item.
                    safetyPrecautionsList?.removeAt(event.position)
                    safetyPrecautionsList?.add(event.position, bean)
                }
                safetyPrecautionsAdapter?.notifyDataSetChanged()
            }
            checkSubmitEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val sb = StringBuilder()
        if (multipleSelectedEvent != null) {
            // `!!` throws if the event carries no user list.
            val nextExeUsers: List<NextExeUser> = multipleSelectedEvent.nextExeUsers!!
            // For users A and B this builds "A;B;", which the line below trims to "A;B".
            for (user in nextExeUsers) {
                sb.append(user.userName + ";")
            }
            // Drops the trailing ';'. An empty user list leaves the text empty.
            mivConfirmPerson.setRightText(sb.toString().dropLast(1))
            // This cast requires the event's list to be an ArrayList.
            this.nextExeUsers = multipleSelectedEvent.nextExeUsers as ArrayList<NextExeUser>
            // Unlike the single-select path, an empty selection clears mFlag[1] and so disables
            // submit.
            mFlag[1] = nextExeUsers.isNotEmpty()
            checkSubmitEnabled()
        }
    }

}
