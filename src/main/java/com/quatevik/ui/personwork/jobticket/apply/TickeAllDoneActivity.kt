/*
 * Shows a permit ticket's completed-work detail screen, built on BasePermitTicketDetailActivity.
 * toActivity packs the ticket identifiers into intent extras and starts the screen. initView
 * attaches the shared ticket view and the title. initData runs the base loading, then requests the
 * acceptance record for workflowId. That response fills the result row, the time row and the live
 * image list, and hasGetTicketDetail swaps in the review section for old data.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.bean.GetAcceptanceBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Des:详情-作业完工
 */
class TickeAllDoneActivity : BasePermitTicketDetailActivity() {


    companion object {
        fun toActivity(context: Context?, tickType: Int, tickId: String, workflowId: String,
                       isShowDetail: Boolean?, procStatus: Int, workbenchType: Int, todoInt: Int) {
            val intent = Intent(context, TickeAllDoneActivity::class.java).apply {
                putExtra("tickType", tickType)
                putExtra("tickId", tickId)
                putExtra("workflowId", workflowId)
                putExtra("isShowDetail", isShowDetail)
                putExtra("procStatus", procStatus)
                putExtra("workbenchType", workbenchType)
                putExtra("todoInt", todoInt)
                // NEW_TASK allows starting from a context that is not an Activity; with a null
                // context nothing is started.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Each MediaInfo contributes only its url to the adapter; an empty list hides the whole image
     * block instead of leaving an empty list on screen.
     */
    private fun showLiveImages(list: List<MediaInfo>) {
        if (list.isNotEmpty()) {
            val liveImages = list.map { it.url }
            val reportImageAdapter = ReportImageAdapter(liveImages, this)
            findViewById<RecyclerView>(R.id.rvImagesDetail)?.adapter = reportImageAdapter
        } else {
            findViewById<LinearLayout>(R.id.llImagesDetail)?.visibility = View.GONE
        }
    }

    fun getAcceptanceMsg() {
        ApiClient.getService().getProcAccept(workflowId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<GetAcceptanceBean?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    // A null response leaves both rows and the images untouched.
                    override fun onCorrectData(t: GetAcceptanceBean?) {
                        t?.let {
                            // Only acceptStatus 1 reads as not completed, with the time labelled
                            // 收工时间; any other value, such as 2, shows 完工 and 完工时间.
                            findViewById<MyItemView>(R.id.mivAcceptResult).setRightText(if (t.acceptStatus == 1) "未完工" else "完工")
                            findViewById<MyItemView>(R.id.mivAcceptTime).setLeftText(if (t.acceptStatus == 1) "收工时间" else
                                "完工时间")
                            findViewById<MyItemView>(R.id.mivAcceptTime).setRightText("${it.acceptTime}")
                            showLiveImages(it.liveImages)
                        }
                    }
                })

    }

    /**
     * Left empty, so this screen performs no submit-button checks.
     */
    override fun startCheckSubmitEnabled() {
    }

    /**
     * Left empty, so no next executors are set up from this screen.
     */
    override fun setNextExeUsers() {
    }

    override fun hasGetTicketDetail() {
        // oldData is compared with true, so null and false both keep the default layout.
        if (oldData == true) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llDisclosureDone)?.visibility = View.GONE
        }
    }

    override fun getLayoutId() = R.layout.activity_apply_alldone_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        //常用工器具、安全防护用品的总称
        val contentView = setCommonTicketView()
        // The shared ticket view is added to llCommonTicket first and filled by
        // setCommonTicketData afterwards.
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(contentView)
        setCommonTicketData()
        findViewById<TextView>(R.id.tvTopTitle)?.text = title  //设置标题
        // INVISIBLE hides the top-right action but keeps its space in the bar.
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
    }

    override fun initData() {
        // Base loading runs before the acceptance request is sent.
        super.initData()
        getAcceptanceMsg()
    }

    override fun initListener() {
        super.initListener()
        // Expanding shows llAlldoneDone and hides this text, so only one of the expand and
        // collapse states is visible at a time.
        findViewById<TextView>(R.id.tvAlldoneExpand)?.setOnClickListener {
            findViewById<View>(R.id.llAlldoneDone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAlldoneExpand).visibility = View.GONE
        }
        // Collapsing reverses the expand click.
        findViewById<LinearLayout>(R.id.llAllDoneShrink)?.setOnClickListener {
            findViewById<View>(R.id.llAlldoneDone).visibility = View.GONE
            findViewById<TextView>(R.id.tvAlldoneExpand).visibility = View.VISIBLE

        }
    }
}
