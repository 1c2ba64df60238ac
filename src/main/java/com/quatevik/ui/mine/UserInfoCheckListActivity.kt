/*
 * Shows a paged list of user info check records, fetched one page at a time and accumulated in
 * recordItems, which the adapter displays. nextPageToken is the shared paging cursor: refreshData
 * resets it to 1 and clears the list, load-more reuses it, and each successful response replaces
 * it with the token the server returns. The status layout switches between loading, error, empty
 * and content based on each request's outcome.
 */
package com.quatevik.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.RecylerviewUtil
import com.library.utils.StatusLayoutManagerUtil
import com.library.widget.FollowFingerView
import com.quatevik.R
import com.quatevik.body.TaskListBody
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.adapter.UserCheckRecordAdapter
import com.quatevik.ui.personwork.bean.UserInfoCheckRecordBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInfoCheckListActivity : BaseActivity() {
    private lateinit var body: TaskListBody
    /**
     * The page to request next, starting at 1; a value of 1 also tells the response handler to
     * finish a refresh rather than a load-more.
     */
    private var nextPageToken = 1
    /**
     * Accumulates rows across pages and is the list handed to the adapter; only refreshData clears
     * it.
     */
    private var recordItems: MutableList<UserInfoCheckRecordBean.Item>? = ArrayList()

    private lateinit var adapter:UserCheckRecordAdapter

    private lateinit var statusLayoutManager: StatusLayoutManager
    private lateinit var tickType: TickType

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_check_list
    }

    companion object{
        /**
         * Starts the screen with no extras, so initData falls back to TickType.HOISTING.
         */
        fun toActivity(context: Context){
            context.run {
                startActivity(Intent(this, UserInfoCheckListActivity::class.java)
                )
            }
        }
    }

    private fun getTemplateList() {
        val params=nextPageToken
        ApiClient.getService().listUserInfoCheckRecords(params.toString())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<UserInfoCheckRecordBean>() {
                override fun onError(e: Throwable) {
                    dimissSubLoaing()
                    statusLayoutManager.showErrorLayout()
                    super.onError(e)
                }

                override fun onCorrectData(data: UserInfoCheckRecordBean?) {
                    dimissSubLoaing()
                    // A missing response or token gives 1. This local shadows the field, so the
                    // check below compares the new token with the one just requested.
                    val nextPageToken = data?.nextPageToken?.toInt() ?: 1
                    // An unchanged token means there is no further page. For example, requesting
                    // page 2 and getting "2" back turns off load-more, while getting "3" leaves it
                    // on and stores 3.
                    if (nextPageToken == this@UserInfoCheckListActivity.nextPageToken) {
                        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setNoMoreData(true)
                    }
                    // Checked before the field is overwritten, so it reflects the page that was
                    // requested.
                    if (this@UserInfoCheckListActivity.nextPageToken == 1) {
                        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.finishLoadMore()
                    }
                    this@UserInfoCheckListActivity.nextPageToken = nextPageToken

                    // Rows are appended, never replaced. A null items list adds nothing, but the
                    // adapter and status layout are still updated.
                    data?.items?.let {
                        recordItems?.addAll(it)
                    }
                    adapter.setList(recordItems)
                    val size = recordItems?.size!!
                    // The empty layout depends on the total accumulated rows, not on this page
                    // alone.
                    if (size > 0) {
                        statusLayoutManager.showSuccessLayout()
                    } else {
                        statusLayoutManager.showEmptyLayout()
                    }
                }
            })
    }

    private fun refreshData() {
        // The reset and clear come before the request so the response is treated as page 1 and
        // replaces the old rows; load-more is re-enabled in case an earlier response turned it
        // off.
        nextPageToken = 1
        recordItems?.clear()
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setNoMoreData(false)
        getTemplateList()
    }

    override fun initData() {
        super.initData()
        // The first request needs adapter and statusLayoutManager, which initView assigns.
        showLoadingView()
        tickType = intent?.getSerializableExtra("tickType") as TickType? ?: TickType.HOISTING
        getTemplateList()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setOnRefreshListener {
            refreshData()
        }
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout)?.setOnLoadMoreListener {
            getTemplateList()
        }

        // Position indexes the adapter's own copy of the rows, which a refresh does not clear
        // before the response. Missing id or status is passed as an empty string.
        adapter.setOnItemClickListener {_,_,position->
            val id = adapter.data[position].id ?: ""
            val procStatus = adapter.data[position].procStatus ?: ""
            PersonaMoreInfoActivity.toActivity(this, null, id, procStatus)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "审核记录"
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // The retry keeps the current token and rows, so it repeats the request that
                    // failed.
                    getTemplateList()
                }
            })
        adapter = UserCheckRecordAdapter()
        findViewById<RecyclerView>(R.id.rvCheckRocordList).setAdapter(adapter)
        adapter.setList(recordItems)
        RecylerviewUtil.addItemDecoration(this, findViewById<RecyclerView>(R.id.rvCheckRocordList))
        findViewById<FollowFingerView>(R.id.btnNew).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
