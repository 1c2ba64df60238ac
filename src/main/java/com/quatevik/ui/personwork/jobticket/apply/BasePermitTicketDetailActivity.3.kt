package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.jobticket.TicketAssociateListActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.TicketClickUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BasePermitTicketDetailActivity : BaseActivity() {
    private var isShowDetail: Boolean = false

    private lateinit var selectedTicketList: ArrayList<AssociateTicketBeanItem>
    private var tvExpand: TextView? = null
    private var llExPandInfo: LinearLayout? = null
    private var llShrink: LinearLayout? = null
    private lateinit var tickId: String

    private var ticketType: Int = 0
    private var procStatus: Int? = null
    private var ticketInfo: TicketInfo? = null
    private var workbenchType: Int? = null

    private var tvAssociateOther: TextView? = null

    /**
     * 通用 展开/收起 监听
     */
    private fun initCommonLisenter() {
        // Expand and shrink swap visibility between the detail block and the expand label, so
        // exactly one of them is shown at a time.
        tvExpand?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                llExPandInfo?.visibility = View.VISIBLE
                tvExpand?.visibility = View.GONE
            }
        })
        llShrink?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                llExPandInfo?.visibility = View.GONE
                tvExpand?.visibility = View.VISIBLE
            }
        })

        // The safe call covers layouts that lack this view; inside the click the views are looked
        // up again without a null check, so the layout must also contain the block and label.
        findViewById<TextView>(R.id.tvReivewExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llReviewDone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReivewExpand).visibility = View.GONE
            }
        })

        findViewById<LinearLayout>(R.id.llReviewShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llReviewDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvReivewExpand).visibility = View.VISIBLE
            }
        })
        // For ticket type code 4 the column headers are renamed when expanded; for type code 5 the
        // place column is hidden instead; other codes keep the layout defaults.
        findViewById<TextView>(R.id.tvBeforeAnalExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llBeforeAnalDone).visibility = View.VISIBLE
                if (tickTypeCode == 4) {
                    findViewById<TextView>(R.id.tvGasDetectionTime).text = "分析时间"
                    findViewById<TextView>(R.id.tvGasDetectionPlace).text = "分析点"
                    findViewById<TextView>(R.id.tvGasDetectionResult).text = "检测结果"
                } else if (tickTypeCode == 5) {
                    // Hidden on each expand and never shown again here, so for type code 5 the
                    // column stays gone for the life of the screen.
                    findViewById<TextView>(R.id.tvGasDetectionPlace).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvBeforeAnalExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llAnalShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llBeforeAnalDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvBeforeAnalExpand).visibility = View.VISIBLE
            }
        })
        findViewById<TextView>(R.id.tvDangerMeaSureExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDangerMeaSureDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDangerMeaSureExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llDangerMeaSureShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDangerMeaSureDone)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvDangerMeaSureExpand).visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tvAuthExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAuthDone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAuthExpand).visibility = View.GONE
            }
        })


        findViewById<LinearLayout>(R.id.llAuthDoneShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAuthDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvAuthExpand).visibility = View.VISIBLE
            }
        })

        // Same header rules as the pre-analysis block, applied to the second set of columns; the
        // shrink row is made visible here because it may start hidden.
        findViewById<TextView>(R.id.tvAnalysisingExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAnalysisingDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAnalysisingShrink).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAnalysisingExpand).visibility = View.GONE
                if (tickTypeCode == 4) {
                    findViewById<TextView>(R.id.tvGasDetectionTime2).text = "分析时间"
                    findViewById<TextView>(R.id.tvGasDetectionPlace2).text = "分析点"
                    findViewById<TextView>(R.id.tvGasDetectionResult2).text = "检测结果"
                } else if (tickTypeCode == 5) {
                    findViewById<TextView>(R.id.tvGasDetectionPlace2).visibility = View.GONE
                }
            }
        })

        findViewById<LinearLayout>(R.id.llAnalysisingShrink)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llAnalysisingDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvAnalysisingExpand).visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tvDisclosureExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDisclosureSignDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llDisclosureShrinkDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDisclosureExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llDisclosureShrinkDone)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llDisclosureSignDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvDisclosureExpand).visibility = View.VISIBLE
            }
        })
        findViewById<TextView>(R.id.tvSignExpand)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llSignDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignShrinkDone)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSignExpand).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.llSignShrinkDone)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                findViewById<View>(R.id.llSignDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvSignExpand).visibility = View.VISIBLE
            }
        })

        // Opens the stage chooser with the current actionList at click time, not at the time the
        // listener was set.
        findViewById<TextView>(R.id.tvRejectStage)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showRejectStageDialog(actionList)
            }
        })

        findViewById<TextView>(R.id.tvInputRejectReason)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The current text, with leading and trailing whitespace and control characters
                // trimmed, is passed as the prefill; 150 is the request code and 300 the length
                // limit passed to the input screen.
                InputActivity.start2(
                    mActivity, 150, "审批不通过驳回原因",
                    findViewById<TextView>(R.id.tvInputRejectReason).text.toString().trim { it <= ' ' },
                    300, "请输入审批不通过驳回原因..."
                )
            }
        })
    }

    private fun revokeTicket() {
        // tickId is lateinit; calling this before it is set throws instead of sending the request.
        ApiClient.getService().revokeTicket(tickId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                // On success the list screens are told to refresh with event code 1 before this
                // screen closes; the order keeps the list in step even though this activity is
                // finishing.
                override fun onCorrectData(data: Any?) {
                    EventBusUtils.register(UpdateTicktListEvent(1))
                    finish()
                }

                // The base handler runs first, then the error text is shown; the screen stays open
                // so the user can retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMsg("作业票撤销失败：$e")
                }
            })
    }

    private fun setAssociateOther() {
        // The entry is shown before the listener is attached, and each call replaces the previous
        // listener.
        tvAssociateOther?.visibility = View.VISIBLE
        tvAssociateOther?.setOnClickListener {
            val intent = Intent(mActivity, TicketAssociateListActivity::class.java)
            val bundle = Bundle()
            // selectedTicketList is lateinit and is read only on click, so it must be set before
            // the user taps, not before this method runs.
            bundle.putParcelableArrayList("associateTickets", selectedTicketList)
            intent.putExtras(bundle)
            intent.putExtra("tickType", TicketClickUtils.getTicketEnum(ticketType))
            // Request code 1114 identifies this result in onActivityResult; changing it breaks the
            // matching there.
            startActivityForResult(intent, 1114)
        }

    }

    /**
     * Shows the workbench review buttons to the applicant of an unrevoked ticket whose status is below 100.
     */
    private fun setCancleTicket() {
        // Only the applicant, with the detail view shown, gets these buttons; a null ticketInfo
        // compares null to the user id and fails the check.
        if (isShowDetail && ticketInfo?.applyUserId.equals(LoginUtil.userId)) {
            // A null procStatus counts as 5, so an unknown status still passes the below-100
            // check; revoked must be exactly 0, so a missing flag blocks the buttons.
            if ((procStatus ?: 5) < 100
                && ticketInfo?.revoked == 0
            ) {
                // Nothing happens while workbenchType is null; only type 1 shows the review
                // buttons and hides save.
                workbenchType?.let {
                    if (it == 1) {
                        findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnSave).visibility = View.GONE
                        // The cancel button gets the alternate background whenever the unlock row
                        // is visible, and otherwise only when procStatus is 12.
                        if (findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility != View.VISIBLE) {
                            if (procStatus == 12) {
                                findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(2131231306)
                            }
                        } else {
                            findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(2131231306)
                        }
                        // Runs after the cancel styling, and only inside the applicant, unrevoked,
                        // type-1 branch, so re-apply never appears for other users or revoked
                        // tickets.
                        setReApplyBottomBtn()
                    }
                }
            }
        }
    }

    private fun setReApplyBottomBtn() {
        // Status 12 is the only state that turns the apply button into an enabled re-apply button
        // and hides the llReApply row; other statuses leave the buttons as they were.
        if (procStatus == 12) {
            findViewById<Button>(R.id.btnApply).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnApply).text = "再次申请"
            findViewById<Button>(R.id.btnApply).background = resources.getDrawable(2131231305)
            findViewById<Button>(R.id.btnApply).isEnabled = true
            findViewById<LinearLayout>(R.id.llReApply).visibility = View.GONE
            // Replaces any earlier click listener on btnApply, so in status 12 the button only
            // triggers backToReApply.
            findViewById<Button>(R.id.btnApply).setOnClickListener {
                backToReApply()
            }
        }

    }
}
