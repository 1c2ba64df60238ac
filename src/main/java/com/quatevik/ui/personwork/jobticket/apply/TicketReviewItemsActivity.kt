package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.ReviewPointBean
import com.quatevik.ui.personwork.bean.ReviewQuestBean
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import kotlinx.android.synthetic.main.acitivity_ticket_review_summary.*
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class TicketReviewItemsActivity : BasePermitTicketDetailActivity() {
    lateinit var view: View
    var reviewPointList: MutableList<ReviewPointBean>? = null

    override fun initListener() {
        super.initListener()
        // Opens the person picker with the people already chosen. The chosen list comes back
        // through a MultipleSelectedEvent, which onStaffCheckedEvent handles.
        mivConfirmPerson?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                //选择人员
                SelectPersonListActivity.toActivity(
                    mActivity,
                    true,
                    nextExeUsers
                )
            }
        })

        // Approval swaps which sections are shown and stores the choice in agreeConfirm. Both
        // checkSubmitEnabled and completeReVieTicket read that flag, so the button state is
        // recomputed right away.
        cbArgreeExpand.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                llReviewItems.visibility = View.VISIBLE
                llAnalysisAndMethod.visibility = View.VISIBLE
                llRejectReason.visibility = View.GONE
                cbArgreeTips.text = "审批通过，同意开展评审事项"
                agreeConfirm = true
            } else {
                llReviewItems.visibility = View.GONE
                llAnalysisAndMethod.visibility = View.GONE
                llRejectReason.visibility = View.VISIBLE
                cbArgreeTips.text = "审批不通过，不能展开评审事项"
                agreeConfirm = false
            }
            checkSubmitEnabled()
        }

        btnApply?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {

                completeReVieTicket()
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration is needed for onStaffCheckedEvent to receive the picker's selection.
        EventBusUtils.registerIfNotRegistered(this)
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        // A missing extra or a null intent falls back to 1.
        procStatus = intent?.getIntExtra("procStatus", 1) ?: 1
        view = setCommonTicketView()
        llCommonTicket?.addView(view)

        setCommonTicketData()
        // When revoked is 1 the method returns here, after the shared ticket view is filled. The
        // visibility rules, button text and analyst labels below are then skipped.
        revoked = intent.getIntExtra("revoked", 0)

        if (revoked == 1) {
            return
        }

        if (procStatus == 12) {
            if (workbenchType == 2 && todoInt == 2) {
                view.visibility = View.VISIBLE
                llEditPart.visibility = View.GONE
                llBtnsReview.visibility = View.GONE
                return
            }
            view.visibility = View.GONE
        }

        if (isShowDetail) {
            llEditPart.visibility = View.GONE
            getPersonInfoDetails(llEditPart)
        } else {
            // The range excludes 10 and includes 20. For example, 15 hides the edit part and 10
            // leaves it shown.
            if (procStatus!! > 10 && procStatus!! <= 20) {
                llEditPart.visibility = View.GONE
                getPersonInfoDetails(llEditPart)
            }
        }

        btnApply.text = "提交"

        // Ticket types 8, 5 and 4 relabel the person selector to pick analysts for the pre-work
        // analysis step.
        if (ticketType == 8 || ticketType == 5 ||
            ticketType == 4
        ) {
            tvNextNodeName?.text = "作业前分析"
            tvNextNodeTip?.text = "下列选定分析人只要有一人完成提交，作业票即可流转至下一审批环节中"
            mivConfirmPerson.setLeftText("分析人")
            mivConfirmPerson.setRightText("请选择分析人")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.acitivity_ticket_review_summary
    }

    /**
     * Two conditions must both hold before an approval can be submitted. Slot 0 means at least one
     * review point is ticked, and slot 1 means the next people have been chosen.
     */
    var mFlag: BooleanArray = BooleanArray(2)
    var checkBoxList = mutableListOf<CheckBox>()
    private fun getApplyTicketCheckPoint() {
        ApiClient.getService().getProcReview(
            workflowId,
            ticketType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<ReviewPointBean>>() {
                override fun onCorrectData(data: List<ReviewPointBean>?) {
                    // The fetched list is kept so each checkbox listener can write beSure back by
                    // index, and it is sent as reviews on submit.
                    reviewPointList = data as ArrayList<ReviewPointBean>
                    if (data.size > 0) {
                        linearCheckPoint?.removeAllViews()
                        checkBoxList.clear()
                        val inflater: LayoutInflater = LayoutInflater.from(this@TicketReviewItemsActivity)
                        for (i in data.indices) {
                            val bean = data[i]
                            val view = inflater.inflate(
                                R.layout.item_item_ticket_check_point,
                                linearCheckPoint, false
                            )
                            val cb = view.findViewById<CheckBox>(R.id.cbSure)
                            val tvNo = view.findViewById<TextView>(R.id.tvNo)
                            val tvContent = view.findViewById<TextView>(R.id.tvContent)
                            tvNo.visibility = View.GONE
                            tvContent.text = bean.reviewContent
                            checkBoxList.add(cb)
                            cb.isChecked = bean.beSure == 1

                            // Index i refers to the same position in data, reviewPointList and
                            // checkBoxList, since all three are filled in the same loop order.
                            cb.setOnCheckedChangeListener { btnView, isChecked ->
                                if (isChecked) {
                                    reviewPointList?.get(i)?.beSure = 1
                                } else {
                                    reviewPointList?.get(i)?.beSure = 0
                                    mFlag[0] = false
                                }
                                checkBoxList[i].isChecked = isChecked
                                checkSubmitEnabled()
                            }
                            // For procStatus 3 this listener replaces the one above. It writes to
                            // the bean directly and also updates its checked field.
                            if (procStatus == 3) {
                                cb.setOnCheckedChangeListener { btnView, isChecked ->
                                    bean.checked = isChecked
                                    bean.beSure = if (isChecked) 1 else 0
                                    checkBoxList[i].isChecked = isChecked
                                    checkSubmitEnabled()
                                }
                            }
                            linearCheckPoint?.addView(view)
                        }
                    } else {
                        LogUtil.log("getApplyTicketCheckPoint===评审事项为空")
                    }
                    // This runs even when the list is empty, so the button reflects the current
                    // state after loading.
                    checkSubmitEnabled()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    private fun checkSubmitEnabled() {
        // mFlag[0] is rebuilt from the checkboxes on every call, so any earlier value does not
        // matter.
        btnApply?.isEnabled = false
        mFlag[0] = false

        if (agreeConfirm) {
            for (checkBox in checkBoxList) {
                if (checkBox.isChecked) {
                    mFlag[0] = true
                }
            }

            // Example: one box ticked but no people chosen gives mFlag = [true, false], so the
            // button stays disabled.
            var isSubmitEnabled = true
            // 遍历检查每个tick的状态
            for (index in mFlag.indices) {
                val aBoolean = mFlag[index]
                LogUtil.log("i===$index==flag==$aBoolean")
                if (!aBoolean) {
                    isSubmitEnabled = false
                    break // 提早退出循环
                }
            }

            btnApply?.isEnabled = isSubmitEnabled
        } else {
            // When rejecting, the review points and people are ignored. Only a non-empty reject
            // reason enables the button.
            val rejectReason = tvInputRejectReason.text
            if(rejectReason.isNullOrEmpty()){
                btnApply?.isEnabled = false
            }else{
                btnApply?.isEnabled = true
            }

        }

        // procStatus 12 always enables the button, whatever the checks above decided.
        if (procStatus == 12) {
            btnApply?.isEnabled = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        // Names are joined with a trailing comma, which dropLast removes. Users A and B become
        // "A,B". An empty list shows nothing and sets mFlag[1] to false.
        val strBuilder = StringBuilder()
        multipleSelectedEvent?.let {
            for (users in it.nextExeUsers!!) {
                strBuilder.append(users.userName + ",")
            }
            mivConfirmPerson.setRightText(strBuilder.toString().dropLast(1))
            nextExeUsers = it.nextExeUsers as ArrayList<NextExeUser>
            mFlag[1] = nextExeUsers!!.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    /**
     * Called when names are already known, so the person requirement counts as met.
     */
    override fun setNextExeUsers() {
        mivConfirmPerson?.setRightText(nameStrs)
        mFlag[1] = true
        checkSubmitEnabled()
    }

    /**
     * Runs once the ticket details are loaded. It redoes the procStatus 12 visibility with
     * ticketInfo.revoked, which initView could not check.
     */
    override fun hasGetTicketDetail() {
        if (procStatus == 12) {
            if (!(workbenchType == 2 && todoInt == 2 || (ticketInfo != null && ticketInfo!!.revoked == 1))) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                llEditPart.visibility = View.GONE
                llBtnsReview.visibility = View.GONE
            }
        }
    }

    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    /**
     * The lists are reset before the review points and the current actions are fetched.
     */
    override fun initData() {
        super.initData()
        categoryList = ArrayList()
        reviewPointList = ArrayList()

        getApplyTicketCheckPoint()

        getCurrActions()
    }

    private var revoked = 0
    /**
     * Builds and sends the review result from the current screen state, and is called only from
     * the submit button.
     */
    fun completeReVieTicket() {
        showLoadingView()
        val reviewQuestBean = ReviewQuestBean()
        reviewQuestBean.apply {
            workflowId = this@TicketReviewItemsActivity.workflowId
            if (cbArgreeExpand.isChecked) {
                actionCode = "pass"
            } else {
                // A rejection never sends "pass": an inherited "pass" becomes "reApply", and any
                // other action code is passed through unchanged.
                actionCode =
                    if (this@TicketReviewItemsActivity.actionCode == "pass") "reApply" else this@TicketReviewItemsActivity.actionCode
            }
            ticketType = this@TicketReviewItemsActivity.ticketType
            reviews = reviewPointList
            nextExeUsers = this@TicketReviewItemsActivity.nextExeUsers
        }

        reviewQuestBean.userSignImg = LoginUtil.handWriteSignImg
        reviewQuestBean.userId = LoginUtil.userId
        reviewQuestBean.userName = LoginUtil.userName

        // The reject reason is attached only when approval is off.
        if(!agreeConfirm){
            reviewQuestBean.rejectReason = tvInputRejectReason?.text.toString().trim()
        }
        // The signature is computed over the JSON of the same bean object that is passed to the
        // request.
        val param = JsonUtil.toJson(reviewQuestBean)
        val sign = SignUtil.sign(param)
        ApiClient.getService().completeReview(reviewQuestBean, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                // On success the ticket list is refreshed and the screen closes. On error only the
                // loading view is hidden, so the user can retry.
                override fun onCorrectData(data: Any?) {
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }


    companion object {
        /**
         * Packs the arguments under the extra keys this activity reads. NEW_TASK lets a context
         * that is not an activity start this screen.
         */
        fun toActivity(
            context: Context?,
            tickType: Int,
            tickId: String,
            workflowId: String,
            isShowDetail: Boolean?,
            procStatus: Int,
            workbenchType: Int,
            todoInt: Int,
            revoked: Int
        ) {
            val intent = Intent(context, TicketReviewItemsActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            intent.putExtra("revoked", revoked)

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

}
