/*
 * Shows a paged, pull-to-refresh list of ticket templates for one TickType and opens the apply
 * screen from it. initView creates the adapter and status layout, initData reads the type and
 * sends the first request, and initListener wires refresh, load-more, item taps and the new
 * button. Loaded pages pile up in recordItems, which is handed to the adapter after every
 * response. A refresh, either from the pull gesture or from a RefreshTemplateListEvent, resets the
 * page token and clears the list before requesting again.
 */
package com.quatevik.ui.personwork.jobticket

import android.os.Bundle
import android.view.View

import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.ActivityCollector
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.StatusLayoutManagerUtil
import com.quatevik.R
import com.quatevik.body.TaskListBody
import com.quatevik.enum_.TickType
import com.quatevik.event.RefreshTemplateListEvent
import com.quatevik.ui.personwork.adapter.TicketTemplateAdapter
import com.quatevik.ui.personwork.bean.TicketTemplateBean
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity
import kotlinx.android.synthetic.main.activity_ticket_layout.*

import io.reactivex.schedulers.Schedulers
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 作业票申请模版列表
 */
class TicketTemplateListActivity : BaseActivity() {


    /**
     * Set in initData from the "tickType" extra, or HOISTING when the intent has none.
     */
    private lateinit var tickType: TickType

    //请求body
    private var body: TaskListBody? = null
    private lateinit var adapter: TicketTemplateAdapter

    //页码
    private var nextPageToken = 1

    //数据集合
    private val recordItems = mutableListOf<TicketTemplateItem>()
    private lateinit var statusLayoutManager: StatusLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_layout
    }

    /**
     * 请求模版列表
     */
    private fun getTemplateList() {
        // Sends the current nextPageToken as the page string plus tickType.type, with the request
        // on the io scheduler and the result handled on the main thread.
        ApiClient.getService().listTicketTemplates(nextPageToken.toString(),
            tickType.type)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                object : MineObserver<TicketTemplateBean>() {
                    override fun onCorrectData(data: TicketTemplateBean) {
                        dimissSubLoaing()
                        // A null token becomes 1. If the server returns the token that was just
                        // sent, for example page 3 is requested and "3" comes back, there is no
                        // later page and load-more is switched off.
                        var nextPageTokenNew = data.nextPageToken?.toInt() ?: 1
                        if (nextPageTokenNew == nextPageToken) {
                            recordSmartRefreshLayout?.setNoMoreData(true)
                        }
                        // Page 1 means an initial load or a refresh, so the refresh spinner is
                        // closed; any other page closes the load-more spinner. This reads the old
                        // token, so it must run before the assignment below.
                        if (nextPageToken == 1) {
                            recordSmartRefreshLayout?.finishRefresh()
                        } else {
                            recordSmartRefreshLayout?.finishLoadMore()
                        }
                        nextPageToken = nextPageTokenNew
                        // Items are appended, not replaced; refreshData clears the list first so a
                        // refresh does not duplicate rows.
                        data.items?.let { recordItems.addAll(it) }
                        adapter.setList(recordItems)
                        // The empty layout depends on the whole accumulated list, not only on this
                        // page.
                        if (recordItems.size > 0) {
                            statusLayoutManager.showSuccessLayout()
                        }else{
                            statusLayoutManager.showEmptyLayout()
                        }
                    }

                    // The error layout covers the list even if earlier pages loaded; its retry
                    // calls getTemplateList with the unchanged token.
                    override fun onError(e: Throwable) {
                        dimissSubLoaing()
                        statusLayoutManager.showErrorLayout()
                        super.onError(e)
                    }
                })
    }


    /**
     * Resets the token and clears the list before the request, and re-enables load-more that a
     * final page may have turned off.
     */
    private fun refreshData() {
        nextPageToken = 1
        recordItems.clear()
        recordSmartRefreshLayout?.setNoMoreData(false)
        getTemplateList()
    }

    override fun initData() {
        super.initData()
        showLoadingView()
        intent?.getSerializableExtra("tickType")?.let {
            tickType = it as TickType
        } ?: run {
            tickType = TickType.HOISTING
        }
        getTemplateList()
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener() {
            finish()
        }
        recordSmartRefreshLayout?.setEnableRefresh(true)
        recordSmartRefreshLayout?.setEnableLoadMore(true)
        recordSmartRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
        recordSmartRefreshLayout?.setOnLoadMoreListener {
            getTemplateList()
        }
        // A child-view tap closes any open ApplyPermitTicketActivity, opens a new one with 2 and
        // the chosen template, then finishes this list.
        adapter.setOnItemChildClickListener { _, view, position ->
            ActivityCollector.getInstance().finishActivity(ApplyPermitTicketActivity::class.java)
            ApplyPermitTicketActivity.toApplyPermitTicketActivity(
                this@TicketTemplateListActivity,
                tickType,
                2,
                adapter.data[position]
            )
            finish()
        }
        // A plain item tap opens the apply screen with 5 and keeps this list open.
        adapter.setOnItemClickListener { _, view, position ->
            ApplyPermitTicketActivity.toApplyPermitTicketActivity(
                this@TicketTemplateListActivity,
                tickType,
                5,
                adapter.data[position]
            )
        }
        // The debounced new button opens the apply screen with 3 and no template.
        btnNew?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                    this@TicketTemplateListActivity,
                    tickType,
                    3
                    )
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy so events stop once the screen is gone.
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle.text = "作业票申请模版"

        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(recordSmartRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    getTemplateList()
                }

            })
        adapter = TicketTemplateAdapter()
        rvCheckRocordList.adapter = adapter
        // The adapter starts with the empty shared list; onCorrectData calls setList again after
        // each change.
        adapter.setList(recordItems)
        RecylerviewUtil.addItemDecoration(this@TicketTemplateListActivity, rvCheckRocordList)
        btnNew.visibility = View.VISIBLE
    }

    /**
     * Any non-null RefreshTemplateListEvent reloads from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllWaitClickEvent(event: RefreshTemplateListEvent?) {
        event?.also {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

}
