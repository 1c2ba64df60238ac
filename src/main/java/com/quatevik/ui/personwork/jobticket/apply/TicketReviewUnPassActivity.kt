/*
 * Shows why a work ticket was not passed. Callers launch it through toActivity, which packs the
 * ticket identifiers into the intent. initView reads procStatus and adds the inherited common
 * ticket view. initData then runs the base loading and fetches the supervision log, whose remark
 * fills tvUnPassReason. The base hooks for submit checks, next executors and ticket-detail
 * callbacks are left empty.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.bean.ReviewUpassBean
import kotlinx.android.synthetic.main.activity_ticket_unpass.*
import io.reactivex.android.schedulers.AndroidSchedulers

class TicketReviewUnPassActivity : BasePermitTicketDetailActivity() {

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
            val intent = Intent(context, TicketReviewUnPassActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            // Starting an activity from a context that is not an Activity needs this flag. If
            // context is null, no screen is started and no error is raised.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_unpass
    }

    var checkBoxList: MutableList<CheckBox> = mutableListOf()

    /**
     * Each of these three hooks is overridden to do nothing on this screen.
     */
    override fun startCheckSubmitEnabled() {

    }

    override fun setNextExeUsers() {
    }

    override fun hasGetTicketDetail() {
    }

    /**
     * 获取未通过原因
     */
    private fun getUnPassReason() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can write to views directly.
        ApiClient.getService().getSupervisionLog(tickId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<ReviewUpassBean>() {
                @SuppressLint("SetTextI18n")
                override fun onCorrectData(data: ReviewUpassBean?) {
                    // A null response or null remark shows an empty string.
                    tvUnPassReason.text = data?.remark ?:""
                    // When the reason wraps past three lines, say to four, the view gets full
                    // width and a content-wrapping height. The LinearLayout params type assumes
                    // its parent is a LinearLayout.
                    if(tvUnPassReason.lineCount>3){
                        var params  = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        tvUnPassReason.layoutParams = params
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })

    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        // The reason fetch starts only after the base data loading has been started.
        getUnPassReason()

    }


    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }

        })
        // The value falls back to 1 when the extra or the intent is missing.
        procStatus = intent?.getIntExtra("procStatus", 1) ?: 1
        val commonTicketView = setCommonTicketView()
        // setCommonTicketData runs after the view is created and attached.
        llCommonTicket?.addView(commonTicketView)
        setCommonTicketData()
    }
}
