/*
 * Shows a paged list of violation records with pull-to-refresh, load-more, shimmer placeholders
 * and empty or error status layouts. nextPageToken holds the page to request next. loadData sends
 * it, appends the returned items to mList, then stores the server's token for the next call.
 * Pull-to-refresh and a RefreshViolationListEvent from EventBus both reset the token to 1 and
 * clear mList before reloading. The EventBus registration in initView is paired with
 * unregistration in onDestroy. Tapping a row opens ViolationDetailActivity with that row's id.
 */
package com.quatevik.ui.personwork.violate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.remote.api.ApiClient
import com.library.VeilSwipeRecyclerFrameView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.library.widget.FollowFingerView
import com.quatevik.R
import com.quatevik.bean.ViolationListBean
import com.quatevik.event.RefreshViolationListEvent
import com.quatevik.ui.personwork.adapter.ViolationItemAdapter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 违章人员列表
 */
class ViolationListActivity : BaseActivity() {


    private var mAdapter: ViolationItemAdapter? = null

    /**
     * This single list accumulates every loaded page. It is cleared and appended in place and
     * handed to the adapter again after each load.
     */
    private val mList: MutableList<ViolationListBean.ViolationItem>? = mutableListOf()

    /**
     * This page number is sent to listPeccancies as a string. It starts at 1 and is replaced after
     * each successful response.
     */
    private var nextPageToken = 1

    private var statusLayoutManager: StatusLayoutManager? = null

    private var mRvItemDecoration: RecyclerView.ItemDecoration? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_violation_list

    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "违规违章"
        val mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        // Retrying from the error layout reloads with the current token without clearing mList. It
        // switches back to the success layout and re-veils the list, so placeholders show until
        // the response arrives.
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(mRefreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    loadData()
                    statusLayoutManager?.showSuccessLayout()
                    findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.veil()
                }
            })
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                this@ViolationListActivity.onBackPressed()
            }
        })
        val mLayout =  findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        // 下拉刷新
        mLayout?.setOnRefreshListener {

                // The reset and the clear must come before loadData, so page 1 replaces the old
                // rows instead of being appended to them.
                nextPageToken = 1
                mList?.clear()
                loadData()
           }
        // 上拉加载更多
        mLayout?.setOnLoadMoreListener { loadData() }

        //配置Adapter
        // 列表
        mAdapter = ViolationItemAdapter()
        val recyclerView = findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.setShimmer(ShimmerUtils.getGrayShimmer(this))
        findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.setVeilLayout(R.layout.item_violate_shim)
        findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.adapter = mAdapter
        findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.layoutManager = LinearLayoutManager(this)
        // Fifteen placeholder rows stay visible until unVeil runs in one of the loadData
        // callbacks.
        findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.addVeiledItems(15)

        RecylerviewUtil.addItemDecoration(this,findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList))
        // The adapter is bound to mList while it is still empty; rows appear after the first load.
        mAdapter?.setList(mList)
    }

    private fun loadData() {
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the views are touched.
        ApiClient.getService().listPeccancies(nextPageToken.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(object : MineObserver<ViolationListBean>() {
                override fun onCorrectData(data: ViolationListBean) {
                    hideLoadingView()
                    findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.unVeil()

                    // A null token from the server falls back to 1. For example, if the current
                    // token is 1 and the response carries "2", the next load-more requests page 2.
                    val parseInt = data.nextPageToken?.toInt() ?: 1
                    data.items?.let {
                        mList?.addAll(it)
                    }
                    // Both the token just used and the new one are passed in before the field is
                    // overwritten.
                    RecylerviewUtil.setRefreshStatus(
                        nextPageToken,
                        parseInt,
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                    )
                    nextPageToken = parseInt
                    // Emptiness is judged on the accumulated list, so an empty later page still
                    // shows the success layout.
                    if (mList?.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter?.setList(mList)
                }

                override fun onError(e: Throwable) {
                    // On error, the placeholders are removed and the error layout is shown; mList
                    // and the token are left unchanged.
                    findViewById<VeilSwipeRecyclerFrameView>(R.id.rvList)?.unVeil()
                    statusLayoutManager?.showErrorLayout()
                    super.onError(e)
                }
            })
    }

    override fun initData() {
        super.initData()
        // Each initData call restarts paging from page 1.
        nextPageToken = 1
        loadData()
    }

    /**
     * Runs on the main thread, so it can safely mutate mList and trigger a reload. A null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViolationListChangedEvent(changedEvent: RefreshViolationListEvent?) {
        if (changedEvent != null) {
            nextPageToken = 1
            mList?.clear()
            loadData()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<FollowFingerView>(R.id.btnOnkeyDone)?.setOnClickListener {
            startClass(AddViolationHomeActivity::class.java)
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val id = mList?.get(position)?.id ?: ""
            ViolationDetailActivity.toActivity(this, id)
        }
    }

    override fun onDestroy() {
        // Unregistering here matches the registration in initView, so no events are delivered
        // after the activity is destroyed.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }
}
