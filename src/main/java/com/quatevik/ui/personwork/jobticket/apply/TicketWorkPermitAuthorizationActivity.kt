/*
 * Runs the screen where an approver passes or rejects a work-permit ticket and submits that
 * decision. initView builds the shared ticket view and picks a person-selection flow by
 * ticketType. initData then loads the approval history, the node status (which reloads the history
 * and the current layer) and the current actions. Person picks return as EventBus events that fill
 * nextExeUsers, set mFlag and re-run checkSubmitEnabled; toggling the agree checkbox flips
 * agreeConfirm and does the same. The submit button sends a signed WorkPermitAuthDoneBean built
 * from that shared state and closes the screen once the server accepts it.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.bean.AuthNodeBean
import com.quatevik.ui.personwork.bean.CurrentAuthLayer
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.WorkPermitAuthDoneBean
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import com.quatevik.widget.MyItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TicketWorkPermitAuthorizationActivity : BasePermitTicketDetailActivity() {
    /**
     * Set from the node status response and defaults to false. When true, the check-and-accept
     * section is shown, and the checkbox listener shows it again each time approval is re-checked.
     */
    private var willFinish = false //最后一步
    /**
     * Holds one entry per required selection, and checkSubmitEnabled needs every entry true before
     * it allows a pass. With size 1, only the next-executor pick is tracked in index 0.
     */
    var mFlag = BooleanArray(1)
    /**
     * Stored from the node status response and falls back to 1 when the server omits it.
     */
    private var currLevel = 1

    /**
     * Sets the submit button for the current mode and runs after every selection or checkbox
     * change. To pass, every mFlag entry must be true. To reject, the reason must be non-empty and
     * the stage label must have moved off its placeholder prompt. For example, a rejection with
     * reason "x" but the stage still on the prompt leaves the button disabled.
     */
    private fun checkSubmitEnabled() {
        var isSubmit = true
        // The button is disabled first, so it stays off if the checks below stop early.
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        if (agreeConfirm) { //审核通过
            for (i in mFlag.indices) {
                val flag = mFlag[i]
                LogUtil.log("i===$i==flag==$flag")
                if (!flag) {
                    isSubmit = false
                    break
                }
            }
        } else { //审核驳回
            val text = findViewById<TextView>(R.id.tvInputRejectReason).text
            // A null or empty reason blocks submission. Whitespace alone still counts as text
            // here, although the submitted reason is trimmed later.
            if (text == null || text.isEmpty()) {
                isSubmit = false
            }
            if (findViewById<TextView>(R.id.tvRejectStage).text.toString() == "请选择驳回至哪一环节") {
                isSubmit = false
            }
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = isSubmit
    }

    /**
     * Called with a selection held in nameStrs. It shows those names and marks the single required
     * pick as done before re-checking the button.
     */
    override fun setNextExeUsers() {
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setRightText(nameStrs)
        mFlag[0] = true
        checkSubmitEnabled()
    }

    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    /**
     * 完成审核票单
     */
    fun completeReVieTicket() {
        val doneBean = WorkPermitAuthDoneBean()
        doneBean.departmentId = LoginUtil.departmentId
        doneBean.departmentName = LoginUtil.departmentName
        val isAgree: Boolean = findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked
        // The checkbox reads "pass" directly. A rejection sends whatever actionCode currently
        // holds.
        if (isAgree) {
            doneBean.actionCode = "pass"
        } else {
            doneBean.actionCode = actionCode
        }
        doneBean.ticketType = ticketType
        nextExeUsers.let {
            doneBean.nextExeUsers = it
        }
        doneBean.userId = LoginUtil.userId
        doneBean.userName = LoginUtil.userName
        doneBean.userSignImg = LoginUtil.handWriteSignImg
        doneBean.nextExeUsers = nextExeUsers
        doneBean.workflowId = workflowId

        // The reason goes into the bean only for a rejection. The checkbox listener keeps
        // agreeConfirm in step with the isAgree value read above.
        if (!agreeConfirm) { //审批签发,输入驳回原因
            doneBean.rejectReason =
                findViewById<TextView>(R.id.tvInputRejectReason)?.text.toString().trim()
        }
        // The signature is computed over the fully populated bean, so every field must be set
        // before this line or it will be missing from the signed JSON.
        val sign = SignUtil.sign(JsonUtil.toJson(doneBean))
        showLoadingView()
        ApiClient.getService().completeAuth(doneBean, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MineObserver<Any?>() {
                override fun onCorrectData(data: Any?) {
                    hideLoadingView()
                    // The ticket list is refreshed before finish, so the screen underneath shows
                    // the new state.
                    refreshTicketList()
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the loading view is hidden and the screen stays open, so the user
                    // can submit again.
                    hideLoadingView()
                }
            })
    }

    /**
     * 获取节点状态，判断是否最后一步
     */
    fun getAuthNodeStatus() {
        ApiClient.getService()
            .getAuthNodeStatus(workflowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MineObserver<AuthNodeBean?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: AuthNodeBean?) {
                    if (data != null) {
                        willFinish = data.willFinish ?: false
                        currLevel = data.currLevel ?: 1
                        if (willFinish) {
                            findViewById<LinearLayout>(R.id.llCheckAndAccept).visibility =
                                View.VISIBLE
                            // On the last step the approver picker is hidden and the
                            // check-and-accept section replaces it.
                            findViewById<MyItemView>(R.id.mivApprovePerson).visibility = View.GONE
                        }
                        getstratAuthList()
                        getCurrentAuthLayer()
                    }
                }
            })
    }

    /**
     * 获取当前审核层级的信息
     */
    fun getCurrentAuthLayer() {
        ApiClient.getService()
            .getNextAuthLayer(tickId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MineObserver<CurrentAuthLayer?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: CurrentAuthLayer?) {
                    if (data != null) {
                        findViewById<MyItemView>(R.id.mivApprovePerson).setLeftText(data.name ?: "")
                        findViewById<MyItemView>(R.id.mivApprovePerson).setRightText(
                            data.tipText ?: ""
                        )
                    }
                }
            })
    }

    /**
     * 显示历史审核人员
     */
    fun getstratAuthList() {
        ApiClient.getService()
            .getProcAuth(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MineObserver<List<WorkPermitAuthDoneBean>?>() {
                override fun onCorrectData(data: List<WorkPermitAuthDoneBean>?) {
                    if (data != null) {
                        if (data.size > 0) {
                            // Both initData and getAuthNodeStatus call this method. Clearing first
                            // keeps the second response from adding a duplicate set of rows.
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.removeAllViews()
                            val inflater = LayoutInflater.from(this@TicketWorkPermitAuthorizationActivity)
                            for (i in data.indices) {
                                val userBean = data[i]
                                val userView =
                                    inflater.inflate(
                                        R.layout.item_auth_userview,
                                        findViewById(R.id.linearAuthorList),
                                        false
                                    )
                                val txtUserName =
                                    userView.findViewById<TextView>(R.id.tvPersonName)
                                val imgUserSign = userView.findViewById<ImageView>(R.id.ivPersonSign)
                                txtUserName?.textSize = 16f
                                txtUserName?.text = userBean.bizDepartmentName
                                // Rows without a signature URL keep whatever image the layout
                                // gives them, and no placeholder is loaded.
                                userBean.authUserSignImg?.let {
                                    ImageLoader.loadImage(
                                        this@TicketWorkPermitAuthorizationActivity,
                                        it,
                                        R.mipmap.photo_default,
                                        imgUserSign
                                    )
                                }
                                findViewById<LinearLayout>(R.id.linearAuthorList)?.addView(userView)
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_workpermitauthorization
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        val ticketReview = setCommonTicketView()
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(ticketReview)
        setCommonTicketData()
        if (isShowDetail) {
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
            getPersonInfoDetails(findViewById(R.id.llEditPart))
        } else {
            // Throws if procStatus is null. Statuses 11 through 20 get the same read-only layout
            // as detail mode.
            if (procStatus!! in 11..20) { //以下环节属于无法审核状态
                findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
                getPersonInfoDetails(findViewById(R.id.llEditPart))
            }
        }
        findViewById<TextView>(R.id.tvTopTitle)?.setText(title)
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnApply).setText("提交")
        // Types 8, 5 and 4 relabel the accept item as an analysis-person pick that uses the
        // multi-select list. The MultipleSelectedEvent handler writes to this item only when
        // fromFlag is 2.
        if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
            findViewById<TextView>(R.id.tvAuthSelectTips).text = "作业过程中分析"
            findViewById<MyItemView>(R.id.mivAcceptPerson).setLeftText("分析人")
            findViewById<MyItemView>(R.id.mivAcceptPerson).setRightText("请选择分析人")
            findViewById<MyItemView>(R.id.mivAcceptPerson)
                ?.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(view: View) {
                        SelectPersonListActivity.toActivity(mActivity,
                            ticketType == 8 || ticketType == 5 || ticketType == 4,
                            2,
                            nextExeUsers
                        )
                    }
                })
        } else {
            // All other types open the responsible-person chooser. The StaffCheckedEvent handler
            // fills this item.
            findViewById<MyItemView>(R.id.mivAcceptPerson)
                ?.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(view: View) {
                        ChooseResponsiblePersonActivity.startChooseFromTicket(
                            mActivity,
                            "",
                            "",
                            1001
                        )
                    }
                })
        }
    }

    /**
     * The base class loads first, then the history, node status and actions are requested. These
     * are independent async calls, so they may finish in any order.
     */
    override fun initData() {
        super.initData()
        getstratAuthList()
        getAuthNodeStatus()
        getCurrActions()
    }


    override fun hasGetTicketDetail() {
        // When oldData is set, the review items are shown and the disclosure-done section is
        // hidden.
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.llDisclosureDone)?.visibility = View.GONE
        }
    }


    override fun initListener() {
        super.initListener()
        // Opens the multi-select person list with the current nextExeUsers. Its result arrives as
        // a MultipleSelectedEvent without a fromFlag of 2, so it fills this item.
        findViewById<MyItemView>(R.id.mivApprovePerson)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                SelectPersonListActivity.toActivity(
                    mActivity,
                    true,
                    nextExeUsers
                )
            }
        })

        // Switches between the approval section and the rejection section and records the choice
        // in agreeConfirm. checkSubmitEnabled and completeReVieTicket both read that value.
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.llAuthorization).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).setText("审批通过")
                if (willFinish) {
                    findViewById<LinearLayout>(R.id.llCheckAndAccept).visibility = View.VISIBLE
                }
                agreeConfirm = true
            } else {
                findViewById<LinearLayout>(R.id.llAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).setText("审批不通过")
                // Rejecting always hides check-and-accept. Re-approving shows it again only when
                // willFinish is true.
                findViewById<LinearLayout>(R.id.llCheckAndAccept).visibility = View.GONE
                agreeConfirm = false
            }
            checkSubmitEnabled()
        }
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                completeReVieTicket()
            }
        })
    }

    companion object {
        /**
         * Passes all ticket identifiers as extras for the base class to read.
         * FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context, and a null context
         * starts nothing.
         */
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
            val intent = Intent(context, TicketWorkPermitAuthorizationActivity::class.java)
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


    /**
     * Handles the multi-select result. It joins the names for display, routes them by fromFlag and
     * replaces nextExeUsers with the picked list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val nameStr = StringBuilder()
        if (multipleSelectedEvent != null) {
            // nextExeUsers must be non-null. If it is empty, nameStr stays empty. Otherwise the
            // last trailing comma is dropped, for example "A,B," becomes
            // "A,B".
            for (nextExeUserBean in multipleSelectedEvent.nextExeUsers!!) {
                nameStr.append(nextExeUserBean.userName + ",")
            }
            val substring = nameStr.toString().dropLast(1)
            if (multipleSelectedEvent.fromFlag != null && multipleSelectedEvent.fromFlag == 2) {
                findViewById<MyItemView>(R.id.mivAcceptPerson).setRightText(substring)
            } else {
                findViewById<MyItemView>(R.id.mivApprovePerson).setRightText(substring)
            }
            nextExeUsers = multipleSelectedEvent.nextExeUsers as ArrayList<NextExeUser>

            // An empty pick clears the flag, so an approval with no executor cannot be submitted.
            mFlag[0] = nextExeUsers!!.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val staff = staffCheckedEvent.checkedStaff
            findViewById<MyItemView>(R.id.mivAcceptPerson).setRightText(staff.name ?: "")
            nextExeUsers?.clear()
            nextExeUsers?.add(NextExeUser(staff.id, staff.name))
            mFlag[0] = true
            checkSubmitEnabled()
        }
    }
}
