/*
 * Shows a paged list of scan check records from a signed request and opens a record's detail when
 * it is tapped. initData builds the request body once from the company, an optional user, status
 * filter "3" and the intent's riskId. Every load path calls getScanRecordListById: the first load,
 * pull-to-refresh, load-more and the error layout's retry. That method stamps the current page
 * counter into the body. Its response handler moves the counter to the server's token, replaces or
 * extends the shared recordItems list, and switches the status layout.
 */
package com.quatevik.ui.personwork.scanqr

import android.os.Bundle
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.SignUtil
import com.library.utils.StatusLayoutManagerUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.body.FilterParamsBean
import com.quatevik.body.TaskListBody
import com.quatevik.ui.personwork.adapter.ScanCheckRecordAdapter
import com.quatevik.ui.personwork.bean.ScanRecordBean
import com.quatevik.ui.taskcenter.CheckTaskDoneActivity
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.activity_scan_check_record.*

class ScanCheckRecordActivity : BaseActivity() {
    private lateinit var body: TaskListBody
    private lateinit var statusLayoutManager: StatusLayoutManager
    // The adapter is handed this same list, and item clicks index into it, so it must stay in step
    // with what the list shows.
    private val recordItems = mutableListOf<ScanRecordBean.Item>()
    // The page number sent as nextPageToken. It starts at 1 and is replaced by whatever token each
    // successful response returns.
    private var nextPageToken = 1

    private lateinit var recordAdapter: ScanCheckRecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_check_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "排查记录"

        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(recordSmartRefreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                getScanRecordListById()
            }
        })

        recordAdapter = ScanCheckRecordAdapter()

        rvCheckRocordList.adapter = recordAdapter
        recordAdapter.setList(recordItems)
        RecylerviewUtil.addItemDecoration(this, rvCheckRocordList)
    }

    override fun initData() {
        super.initData()

        body = TaskListBody()

        showLoadingView()
        val riskId = intent.getStringExtra("riskId")
        val companyId = LoginUtil.companyId
        val userId = LoginUtil.userId
        val filterParamsBean = FilterParamsBean()
        filterParamsBean.status = "3"
        filterParamsBean.riskId = riskId


        body.companyId = companyId
        // Only an explicit isMine of true narrows the query to the current user; otherwise userId
        // is left unset.
        if (intent.getBooleanExtra("isMine", false)) {
            body.userId = userId
        }
        body.filters = filterParamsBean

        getScanRecordListById()
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener {
            finish()
        }
        recordSmartRefreshLayout?.setOnRefreshListener {
            // Resetting the counter makes the request ask for page 1, whose results replace the
            // list instead of merging with earlier pages.
            nextPageToken = 1
            recordSmartRefreshLayout?.setNoMoreData(false)
            getScanRecordListById()
        }
        recordSmartRefreshLayout?.setOnLoadMoreListener {
            getScanRecordListById()
        }

        // Position maps straight onto recordItems because setList is always given that list.
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            CheckTaskDoneActivity.startCheckTaskDoneActivity(
                this@ScanCheckRecordActivity,
                recordItems[position].id,
                true
            )
        }
    }

    private fun getScanRecordListById() {
        body.nextPageToken = nextPageToken.toString()
        // Captured before the call, because nextPageToken is overwritten in the response before
        // the clear-or-append check.
        val requestedPage = nextPageToken
        ApiClient.getService()
            .listRiskTasks(body, SignUtil.sign(JsonUtil.toJson(body)))
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<ScanRecordBean>() {
                override fun onError(e: Throwable) {
                    dimissSubLoaing()
                    // The error layout's click handler retries with the unchanged counter, so the
                    // failed page is requested again.
                    statusLayoutManager.showErrorLayout()
                    super.onError(e)
                }

                override fun onCorrectData(data: ScanRecordBean) {
                    dimissSubLoaing()
                    // A missing token counts as page 1. For example, if page 2 is requested and
                    // "3" comes back, the counter becomes 3. If "2" comes back, it equals the
                    // counter, so no more data is flagged.
                    val layoutNextPageToken = if (data.nextPageToken == null) 1 else data.nextPageToken?.toInt()
                    // an unchanged page token means there is nothing more to load
                    if (layoutNextPageToken == nextPageToken) {
                        recordSmartRefreshLayout?.setNoMoreData(true)
                    }
                    // A request for page 1 ends the refresh state, any other page ends the
                    // load-more state.
                    if (requestedPage == 1) {
                        recordSmartRefreshLayout?.finishRefresh()
                    } else {
                        recordSmartRefreshLayout?.finishLoadMore()
                    }
                    nextPageToken = layoutNextPageToken!!
                    val items = data.items
                    if (requestedPage == 1) {
                        // Page 1 replaces the accumulated records; any later page is appended
                        // after them.
                        recordItems.clear()
                    }
                    recordItems.addAll(items)
                    recordAdapter.setList(recordItems)

                    // Emptiness is judged on the whole accumulated list, not just this page's
                    // items.
                    if (recordItems.size > 0) {
                        statusLayoutManager.showSuccessLayout()
                    } else {
                        statusLayoutManager.showEmptyLayout()
                    }
                }
            })
    }

}
