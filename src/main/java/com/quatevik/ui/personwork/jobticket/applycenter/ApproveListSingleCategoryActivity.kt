/*
 * Shows one paged approval list, either training plans or emergency drill plans, filtered by a
 * status derived from the "taskStatus" extra. setTitleByType reads type, status and taskStatus
 * from the intent. initData builds the status layout, adapter and skeleton rows and sends the
 * first request. onLazyAfterView fetches page currentPageToken, and its observer merges the
 * results into mDatas. Pull-to-refresh, load-more, the error page's retry and RefreshApproveEvent
 * all reuse onLazyAfterView and differ only in how they set currentPageToken and isRefresh first.
 */
package com.quatevik.ui.personwork.jobticket.applycenter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.ScreenUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.library.widget.RvItemDecoration
import com.quatevik.R
import com.quatevik.event.RefreshApproveEvent
import com.quatevik.ui.personwork.adapter.ApproveListAdapter
import com.quatevik.ui.personwork.approve.EducationalTrainingApproveActivity
import com.quatevik.ui.personwork.approve.EmergencyExerciseApproveActivity
import com.quatevik.ui.personwork.bean.SafeTrainApproveListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.android.synthetic.main.activity_approve_list_single_ategory.*

class ApproveListSingleCategoryActivity : BaseActivity() {

    private var statusLayoutManager: StatusLayoutManager? = null
    private var mAdapter: ApproveListAdapter? = null
    private val mDatas = mutableListOf<SafeTrainApproveListBean.ApproveItem>()
    // Page number sent with the next request. It is set to 1 to restart from the top and replaced
    // after each success by the server's nextPageToken.
    private var currentPageToken = 1 // 用于分页加载下一页数据的状态变量
    private var isShowDetail: Boolean? = true
    private var type = 1
    // Status filter sent to both list endpoints: 3 when opened with taskStatus APPROVED, otherwise
    // 2.
    var status = 2
    var taskStatus = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_approve_list_single_ategory
    }

    private fun setTitleByType(){
        // The 1 fallback applies only when the intent has no extras; a bundle without "type" makes
        // getInt return 0.
        type = intent?.extras?.getInt("type") ?: 1
        taskStatus = intent?.extras?.getString("taskStatus") ?: ""
        if (taskStatus == APPROVED){
            status = 3
        }
        tvTItle.text = if (type == 1) "安全培训计划审批" else "应急演练计划审批"

    }


    override fun initData() {
        super.initData()
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            swipeRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                // Retry keeps currentPageToken, so it requests the same page that failed.
                // isRefresh is cleared so that a first-page retry shows the skeleton.
                override fun onErrorClick() {
                    rvList?.veil()
                    isRefresh = false
                    onLazyAfterView()
                }
            })
        // The first request goes out before the adapter exists, but its callback is posted to the
        // main thread and so runs after this method has attached the adapter.
        onLazyAfterView()
        rvList?.layoutManager  = LinearLayoutManager(mActivity)
        mAdapter = ApproveListAdapter().apply {
            // Reads type and status, so setTitleByType must already have run, which happens
            // because initView calls it. Inside apply a bare `type` would be the adapter's own.
            setApproveType(this@ApproveListSingleCategoryActivity.type, status)
        }
        mAdapter?.setList(mDatas)
        rvList?.setShimmer(ShimmerUtils.getGrayShimmer(this))
        rvList?.setVeilLayout(R.layout.shimmer_layout)
        rvList?.adapter = mAdapter
        rvList?.addVeiledItems(15) // 设置显示的骨架屏项数量
        // With a 1080 px screen and 32 dp equal to 96 px at density 3, this is 984 px.
        val marginPx = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)).toInt()
        val resources = resources
        val dividerColor = resources.getColor(R.color.color_eef3f7)
        val decoration = RvItemDecoration(marginPx, 4, dividerColor)
        rvList?.addItemDecoration(decoration)
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener {
            finish()
        }
        swipeRefreshLayout?.setOnRefreshListener {
            currentPageToken = 1
            // Marks a pull-to-refresh so that onLazyAfterView skips the skeleton and leaves the
            // current rows visible until new data arrives.
            isRefresh = true
            onLazyAfterView()
        }
        // Load-more leaves currentPageToken alone, because it already holds the next page stored
        // by the last success.
        swipeRefreshLayout?.setOnLoadMoreListener {
            isRefresh = false
            onLazyAfterView()
        }

        // The listener is set only if mAdapter already exists, since the safe call skips it
        // otherwise, so initData must run before initListener for clicks to work.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (type == 1) {
                EducationalTrainingApproveActivity.toActivity(
                    this,
                    mDatas[position].id?:"",
                    "安全培训计划",
                    taskStatus
                )
            } else {
                EmergencyExerciseApproveActivity.toActivity(
                    this,
                    mDatas[position].id ?: "",
                    "应急演练计划",
                    taskStatus
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivFilter.visibility = View.GONE
        setTitleByType()
        // Paired with the unregister in onDestroy, so RefreshApproveEvent is delivered only while
        // the screen lives.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }



    // Stays true after a pull-to-refresh until the next load-more or retry, because a success does
    // not reset it.
    private var isRefresh = false

    fun onLazyAfterView() {
        var observable = ApiClient.getService().listTrainingPlanVerify(status, currentPageToken)
        if (type == 2){
            observable = ApiClient.getService().listEmergencyDrillPlanVerify(status, currentPageToken)
        }
        // 如果当前加载的是第一页且不是刷新操作，则显示骨架屏加载效果
        if (currentPageToken == 1 && !isRefresh) {
            rvList?.veil()
        }

        // 在 IO 线程请求，在主线程回调
        observable
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<SafeTrainApproveListBean>() {
                override fun onComplete() {
                    // 移除骨架屏加载效果
                    rvList?.unVeil()
                    super.onComplete()
                }

                // Any failure, on the first or a later page, swaps the list for the error page,
                // whose retry resends the same page.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // 移除骨架屏加载效果
                    rvList?.unVeil()
                    // 标记刷新完成
                    swipeRefreshLayout?.finishRefresh()
                    // 显示错误页
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：$e")
                }

                override fun onCorrectData(data: SafeTrainApproveListBean?) {
                    // 移除骨架屏加载效果
                    rvList?.unVeil()

                    // 获取下一页的页码
                    val pageToken = data?.nextPageToken?.toInt() ?: 1
                    // 获取当前页的数据列表
                    val items = data?.items
                    // 下一页页码大于1时，结束加载更多
                    if (pageToken > 1) {
                        swipeRefreshLayout?.finishLoadMore()
                    }
                    // 如果当前请求的是第一页，完成下拉刷新动作
                    if (currentPageToken == 1) {
                        swipeRefreshLayout?.finishRefresh()
                    }
                    // 下一页页码与当前页码相同，标记没有更多数据
                    if (currentPageToken == pageToken) {
                        swipeRefreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                    // 如果当前请求的是第一页，清空现有数据列表，准备重新加载数据
                    if (currentPageToken == 1) {
                        mDatas.clear()
                    }
                    // 将新数据添加到列表中，并更新适配器以显示最新数据
                    items?.let { mDatas.addAll(it) }
                    mAdapter?.setList(mDatas)
                    mAdapter?.notifyDataSetChanged()

                    currentPageToken = pageToken
                    // Tested after merging, so an empty later page keeps the earlier rows on
                    // screen; only an empty total shows the empty page.
                    if (mDatas.size == 0) {
                        // 显示空页
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        // 显示内容
                        statusLayoutManager?.showSuccessLayout()
                    }
                }
            })


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshApproveEvent(event: RefreshApproveEvent?){
        // isRefresh is left as it is, so the skeleton appears only if the last action was not a
        // pull-to-refresh.
        if (event != null){
            // Resets the page token so the list is reloaded from the first page.
            currentPageToken = 1
            onLazyAfterView()
        }
    }

}
