/*
 * Shows a paged list of risk notification templates for the ticket type passed in, and lets the
 * user pick one. initView builds the veiled list and adapter, and initData reads the ticket type
 * and loads the first page. initListener wires pull-to-refresh, load-more and row taps. Every
 * request goes through getRiskNotification, which appends the page to mList and stores the
 * server's next page token. Picking a row's child view posts the chosen item as a
 * SetRiskNotificationEvent and closes the screen; tapping the row itself opens its detail screen.
 */
package com.quatevik.ui.personwork.jobticket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.event.SetRiskNotificationEvent
import com.quatevik.ui.personwork.adapter.RiskNotificationListAdapter
import com.quatevik.ui.personwork.bean.RiskNotificationItem
import com.quatevik.ui.personwork.bean.RiskNotificationListBean
import com.quatevik.ui.personwork.jobticket.detail.RiskNotificationDetailActivity
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import com.chad.library.adapter.base.listener.OnItemChildClickListener

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

class SelectRiskNotificationListActivity : BaseActivity() {
    companion object {

        /**
         * Starts the screen with the ticket type that is sent with every page request; the choice
         * comes back as a posted SetRiskNotificationEvent, not as an activity result.
         */
        fun toSelectRiskNotificationListActivity(context: Context, ticketType: Int) {
            val intent = Intent(context, SelectRiskNotificationListActivity::class.java)
            intent.putExtra("ticketType", ticketType)
            context.startActivity(intent)
        }
    }

    private var statusLayoutManager: StatusLayoutManager? = null

    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list, so
     * adapter positions index it directly in both click listeners.
     */
    private val mList: MutableList<RiskNotificationItem> = mutableListOf<RiskNotificationItem>()
    /**
     * Assigned in initView; because it is lateinit, initListener and the response callbacks fail
     * if they run before initView.
     */
    private lateinit var mAdapter: RiskNotificationListAdapter
    /**
     * Page to request next; starts at 1, is replaced by the server's token after each successful
     * page and is reset to 1 on pull-to-refresh.
     */
    private var nextPageToken = 1
    private var ticketType = 1

    override fun initData() {
        super.initData()
        // Falls back to type 1 when the extra is missing.
        ticketType = intent.getIntExtra("ticketType", 1)
        getRiskNotification()
    }

    fun getRiskNotification() {
        ApiClient.getService().listRiskInformTemplates(
            nextPageToken,
            ticketType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<RiskNotificationListBean>() {

                // Removes the shimmer placeholders here as well as in onCorrectData, so they are
                // cleared on any path that reaches onEnd.
                override fun onEnd() {
                    findViewById<VeilRecyclerFrameView?>(R.id.rvList)?.unVeil()
                    super.onEnd()
                }

                override fun onCorrectData(data: RiskNotificationListBean) {
                    findViewById<VeilRecyclerFrameView?>(R.id.rvList)?.unVeil()
                    // The page just requested is kept before the token is overwritten, so
                    // setRefreshStatus can compare the old and new values, for example requested 2
                    // and returned 3.
                    val fromPage = nextPageToken
                    // A missing token falls back to 1, so the next load-more would request the
                    // first page again.
                    nextPageToken = data.nextPageToken?.toInt() ?: 1
                    val list = data.items
                    // A null or empty page adds nothing, but the layout choice below still looks
                    // at the whole accumulated list.
                    if (!list.isNullOrEmpty()) {
                        mList.addAll(list)
                    }
                    RecylerviewUtil.setRefreshStatus(
                        fromPage, nextPageToken,
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                    )
                    // The empty layout shows only when no page since the last refresh returned any
                    // item.
                    if (mList.isNullOrEmpty()) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter.setList(mList)
                }

                // The list keeps its earlier items and the token is left unchanged, so a retry
                // requests the same page again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)?.finishRefresh()
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：$e"
                    )
                }
            })
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            // Resetting the token and clearing the list before the request makes the first page
            // replace the rows instead of being appended to them.
            nextPageToken = 1
            mList.clear()
            getRiskNotification()
        }
        // Load-more reuses the token stored by the last successful response.
        findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            getRiskNotification()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            RiskNotificationDetailActivity.toRiskNotificationDetailActivity(this, mList[position])
        }
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping a child view of a row picks that template: it is sent to listeners
                // through the event bus and the screen closes.
                val event = SetRiskNotificationEvent(mList[position])
                EventBusUtils.post(event)
                finish()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).setText("选择安全交底与风险告知内容")
        findViewById<FrameLayout>(R.id.btnGroup).visibility = View.GONE
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
            object :
                StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Re-shows the placeholder rows before retrying; the response callbacks remove
                    // them again.
                    findViewById<VeilRecyclerFrameView?>(R.id.rvList)?.veil()
                    getRiskNotification()
                }
            })

        findViewById<VeilRecyclerFrameView>(R.id.rvList).apply {
            setLayoutManager(LinearLayoutManager(mActivity))
            mAdapter = RiskNotificationListAdapter()
            RecylerviewUtil.addItemDecoration(
                this@SelectRiskNotificationListActivity,
                this
            )
            shimmer = ShimmerUtils.getGrayShimmer(this@SelectRiskNotificationListActivity)
            setVeilLayout(R.layout.adapter_no_pic_item_one)
            setAdapter(mAdapter)
            // Fifteen placeholder rows stay visible until a response calls unVeil.
            findViewById<VeilRecyclerFrameView?>(R.id.rvList)?.addVeiledItems(15)
        }
        mAdapter.setList(mList)
    }

    override fun getLayoutId(): Int {
        return R.layout.select_ticket_for_signature_activity
    }
}
