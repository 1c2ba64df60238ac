/*
 * Shows one status slice of overdue tasks as a paged list with pull-to-refresh, load-more and a
 * skeleton placeholder. initView reads the status argument and wires refresh, load-more and
 * error-retry so that each sets currentPageToken and isRefresh and then calls onLazyAfterView.
 * onLazyAfterView builds a signed request and hands it to the presenter. The presenter replies
 * through the view callbacks: showOverdueTask merges the page into mDatas and copies it into
 * mTemp, which the adapter displays, while onloadFinished and onloadError end the refresh or show
 * the error layout.
 */
package com.quatevik.ui.taskcenter.rv

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseMvpFragment
import com.library.utils.ScreenUtil
import com.library.utils.ShimmerUtils
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ListTaskBean
import com.quatevik.bean.RiskItemsBean
import com.quatevik.body.FilterParamsBean
import com.quatevik.body.TaskListBody
import com.quatevik.ui.taskcenter.TaskCheckActivity
import com.quatevik.ui.taskcenter.TaskRouter
import com.quatevik.ui.taskcenter.adapter.TaskCenterRvAdapter
import com.quatevik.ui.taskcenter.presenter.TaskListSingleTypePresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_task_list.*
import taskcenter.mvp.TaskOverviewView
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class TaskListOverdueFragment : BaseMvpFragment<TaskListSingleTypePresenter>(), TaskOverviewView {
    override fun init() {
        super.init()
    }

    /**
     * Builds the request from the logged-in company and user, this tab's status and the current
     * page, then passes the body and its signature to the presenter.
     */
    override fun onLazyAfterView() {
        val companyId: String = LoginUtil.companyId
        val userId: String = LoginUtil.userId
        val filterParamsBean = FilterParamsBean()
        filterParamsBean.status = taskStatus
        filterParamsBean.isOverdue = "2"
        val taskListBody = TaskListBody()
        taskListBody.companyId = companyId
        taskListBody.userId = userId
        taskListBody.filters = filterParamsBean
        taskListBody.nextPageToken = currentPageToken.toString()
        val toJson: String = JsonUtil.toJson(taskListBody)
        // The signature is taken from the serialized body, so every field must be set before this
        // line.
        val sign: String = SignUtil.sign(toJson)
        // The veil only covers a first-page load that is not a pull-to-refresh, such as the
        // initial load or an error retry, which sets isRefresh to false.
        if (currentPageToken == 1 && !isRefresh) {
            rvList?.veil()
        }
        mPresenter?.loadOverdueTasks(taskListBody, sign)
    }

    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * The page number to request next: a refresh resets it to 1 and load-more increments it.
     */
    private var currentPageToken = 1
    /**
     * The page token the server last returned, compared with currentPageToken to detect the last
     * page.
     */
    private var nextPageToken = 1

    /**
     * 是否刷新
     */
    private var isRefresh = false
    /**
     * All items loaded so far across pages; item clicks index into this list.
     */
    private val mDatas: MutableList<Any> = ArrayList()
    /**
     * The list the adapter holds, rebuilt from mDatas after each page arrives.
     */
    private val mTemp: MutableList<Any> = ArrayList()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_task_list
    }
    private var mAdapter: TaskCenterRvAdapter<*>? = null

    /**
     * 任务状态
     */
    private var taskStatus: String? = null

    /**
     * 任务类型
     */
    private var taskType: String? = null

    private var startDate: String? = null

    private var endDate: String? = null

    private var isOverdue: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout!!, object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retries with the current page number; the veil appears only if that page is
                    // 1.
                    isRefresh = false
                    onLazyAfterView()
                }
            })

        rvList?.setLayoutManager(LinearLayoutManager(mActivity))
        mAdapter = TaskCenterRvAdapter<Any>(mTemp, mActivity)
        val bundle: Bundle? = this.arguments
        // The status must be read here, before any load, because onLazyAfterView copies it into
        // the request filter.
        taskStatus = bundle?.getString(TASK_STATUS_KEY)

        swipeRefreshLayout?.setOnRefreshListener {
            currentPageToken = 1
            isRefresh = true
            onLazyAfterView()
        }
        swipeRefreshLayout?.setOnLoadMoreListener {
            // The counter is incremented before the request, so the request asks for the following
            // page.
            currentPageToken++
            isRefresh = false
            onLazyAfterView()
        }
        //页面回调
        mAdapter?.setOnItemClickListener(object : TaskCenterRvAdapter.TaskAdapterClickListener {
            override fun onCheckItemClick() {
                TaskCheckActivity.start(mActivity)
            }

            override fun onTaskClick(position: Int) {
                // A negative position is ignored, so mDatas is never indexed with it.
                if (position >= 0) {
                    TaskRouter.openListTask(activity, mDatas[position] as ListTaskBean)
                }
            }
        })

        //骨架屏
        rvList?.shimmer = ShimmerUtils.getGrayShimmer(requireActivity())
        rvList?.setVeilLayout(R.layout.skeleton_view)
        rvList?.setAdapter(mAdapter)
        rvList?.setLayoutManager(LinearLayoutManager(activity))
        rvList?.addVeiledItems(15)

        // RecyclerView添加分割线；
        val height = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16 + 16f)).toInt()

        val itemDecoration = RvItemDecoration(height, 4, resources.getColor(R.color.hair_color))
        rvList?.getRecyclerView()?.addItemDecoration(itemDecoration)

    }

    /**
     * 逾期任务
     */
    override fun showOverdueTask(itemsBean: RiskItemsBean) {
        // On page 1 the old items are cleared before appending, so a refresh replaces the list
        // instead of extending it.
        rvList?.unVeil()
        nextPageToken = itemsBean.nextPageToken
        if (currentPageToken == 1) {
            mDatas.clear()
        }
        // If the returned token equals the requested page, load-more is disabled. For example,
        // requesting page 3 and getting 3 back stops paging, while getting 4 back allows another
        // load.
        if (nextPageToken == currentPageToken) {
            swipeRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            swipeRefreshLayout?.finishLoadMore(100)
        }
        mDatas.addAll(itemsBean.items)
        mTemp.clear()
        mTemp.addAll(mDatas)
        mAdapter?.notifyDataSetChanged()
        // The empty check runs on the copied list, after the adapter has been notified.
        if (mTemp.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            statusLayoutManager?.showSuccessLayout()
        }
    }

    /**
     * The data passed in is not used; this only removes the veil.
     */
    override fun showTask(itemsBean: RiskItemsBean) {
        rvList?.unVeil()
    }

    override fun onloadFinished() {
        rvList?.unVeil()
        // Ends the pull-to-refresh animation after a 100 ms delay.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.finishRefresh(100)
        }
    }

    override fun onloadError() {
        rvList?.unVeil()
        // The error layout's click listener from initView retries the load.
        statusLayoutManager?.showErrorLayout()
    }

    override fun createPresenter(): TaskListSingleTypePresenter {
        return TaskListSingleTypePresenter()
    }

    companion object {
        const val TASK_STATUS_KEY = "task_status_key"
    }
}
