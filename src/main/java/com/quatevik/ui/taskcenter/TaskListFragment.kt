/*
 * Shows a paginated list of tasks filtered by the status passed in the fragment arguments. The
 * presenter loads each page and calls back into showTask, onloadFinished or onloadError. showTask
 * appends results to mTemp, the list the adapter renders, with a RiskItemsBean header kept at
 * index 0. The nextPageToken counter drives paging: load-more increments it, and pull-to-refresh,
 * error retry and TaskStateChangedEvent events all reload through refreshData or onLazyAfterView.
 */
package com.quatevik.ui.taskcenter

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.base.BaseMvpFragment
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.JsonUtil
import com.library.utils.ScreenUtil
import com.library.utils.SignUtil
import com.library.utils.ShimmerUtils
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ListTaskBean
import com.quatevik.bean.RiskItemsBean
import com.quatevik.bean.TaskCenterBean
import com.quatevik.body.FilterParamsBean
import com.quatevik.body.TaskListBody
import com.quatevik.event.TaskStateChangedEvent
import com.quatevik.ui.taskcenter.adapter.TaskCenterRvAdapter
import com.quatevik.ui.taskcenter.presenter.TaskListPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import taskcenter.mvp.TaskCenterListView
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.fragment_task_list.*
import org.greenrobot.eventbus.ThreadMode

class TaskListFragment : BaseMvpFragment<TaskListPresenter>(), TaskCenterListView {

    companion object {
        /**
         * Argument key read by getTaskStatus to pick which task status this list shows.
         */
        const val TASK_STATUS_KEY = "task_status_key"
        const val TASK_TYPE_KEY = "task_type_key"
    }

    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Page number sent as a string in each request; starts at 1, is incremented by load-more,
     * reset by refreshData, and compared with the server's token in showTask.
     */
    private var nextPageToken = 1
    private var isRefresh = false
    /**
     * Holds only the header RiskItemsBean; while it is empty, the next showTask treats the
     * response as a first page.
     */
    private val mDatas: MutableList<Any> = mutableListOf()
    private var mAdapter: TaskCenterRvAdapter<*>? = null
    /**
     * Backing list for the adapter: the header at index 0 followed by task items in load order.
     */
    private val mTemp: MutableList<Any> = mutableListOf()

    /**
     * Returns "0" when the fragment has no arguments; otherwise returns the string stored under
     * TASK_STATUS_KEY, which can be null if the key was never set.
     */
    private fun getTaskStatus(): String? {
        return if (arguments == null) "0" else arguments!!.getString(
            TASK_STATUS_KEY
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_task_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout, object :
                StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retry after an error shows the skeleton again and re-requests the current
                    // page.
                    rvList?.veil()
                    onLazyAfterView()
                }
            })
        rvList?.setLayoutManager(LinearLayoutManager(mActivity))
        mAdapter = TaskCenterRvAdapter(mTemp, mActivity)
        swipeRefreshLayout
                ?.setOnRefreshListener {
                    //下拉刷新
                    refreshData()
                }
        swipeRefreshLayout?.setOnLoadMoreListener {
            // Incremented before the request so the body asks for the following page, e.g. after
            // page 1 it sends "2".
            nextPageToken++
            onLazyAfterView()
        }
        mAdapter?.setOnItemClickListener(object : TaskCenterRvAdapter.TaskAdapterClickListener {
            override fun onTaskClick(position: Int) {
                try {
                    // The position indexes mTemp; if it holds the RiskItemsBean header, the cast
                    // throws and is caught, so nothing opens.
                    val taskBean: ListTaskBean = mTemp[position] as ListTaskBean
                    TaskRouter.openListTaskFromFragment(this@TaskListFragment, taskBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onCheckItemClick() {
                TaskCheckActivity.start(mActivity)
            }
        })
        rvList?.shimmer = ShimmerUtils.getGrayShimmer(requireContext())
        rvList?.setVeilLayout(R.layout.item_list_task_skeleton)
        rvList?.setAdapter(mAdapter)
        rvList?.setLayoutManager(LinearLayoutManager(getContext()))
        // These 15 skeleton rows stay until unVeil is called by showTask, onloadFinished or
        // onloadError.
        rvList?.addVeiledItems(15)
        // Divider width is the screen width minus 32dp, e.g. 1080px minus 96px at 3px per dp gives
        // 984.
        val width =
            (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32.0f)).toInt()
        val itemDecoration = RvItemDecoration(
            width,
            4,
            resources.getColor(R.color.line_DDDDDD)
        )
        rvList?.getRecyclerView()?.addItemDecoration(itemDecoration)
    }

    override fun onDestroyView() {
        // Pairs with the registration in initView so the event bus drops its reference to this
        // fragment once the view is destroyed.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun createPresenter(): TaskListPresenter {
        return TaskListPresenter()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: " + getTaskStatus())
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: " + getTaskStatus())
    }

    /**
     * The signature is computed over the JSON form of the same body, so any field set after
     * serialization would not be covered; setNoMoreData(false) re-enables load-more for each
     * request.
     */
    override fun onLazyAfterView() {
        val companyId: String = LoginUtil.companyId
        val userId: String = LoginUtil.userId
        val filterParamsBean = FilterParamsBean()
        filterParamsBean.status = getTaskStatus()
        filterParamsBean.taskType = "0"
        val body = TaskListBody()
        body.companyId = companyId
        body.userId = userId
        body.filters = filterParamsBean
        body.nextPageToken = "" + nextPageToken
        val json = JsonUtil.toJson(body)
        val sign = SignUtil.sign(json)
        mPresenter?.loadTaskList(body, sign)
        swipeRefreshLayout?.setNoMoreData(false)
    }


    /**
     * Finishes the refresh and load-more animations after a 100ms delay.
     */
    override fun onloadFinished() {
        rvList?.unVeil()
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.finishRefresh(100)
            swipeRefreshLayout?.finishLoadMore(100)
        }
    }

    override fun onloadError() {
        rvList?.unVeil()
        statusLayoutManager?.showErrorLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {}
    override fun showTask(taskCenterBean: TaskCenterBean) {
        rvList?.unVeil()
        var riskItemsBean: RiskItemsBean
        val taskListBean = taskCenterBean.items
        // The header is added only when mDatas is empty, which happens on the first response after
        // creation or after refreshData, and it carries the server's totalNumber.
        if (mDatas.size==0) {
            riskItemsBean = RiskItemsBean()
            riskItemsBean.total = taskCenterBean.totalNumber
            mDatas.add(0, riskItemsBean)
            mTemp.addAll(mDatas)
        }
        if (taskListBean != null) {
            val listData = taskListBean.items
            // Tasks with taskType 20 are dropped, and every element is cast to ListTaskBean.
            mTemp.addAll(listData.filter { (it as ListTaskBean).taskType != 20 })
        }
        mAdapter!!.notifyDataSetChanged()
        if (mTemp.size == 0) {
            statusLayoutManager!!.showEmptyLayout()
        } else {
            statusLayoutManager!!.showSuccessLayout()
        }
        // An empty token counts as page 1. If it equals the page just requested, this is the last
        // page: e.g. request 1 with empty token gives 1, so no more data; request 2 with token "3"
        // keeps load-more open.
        val next: Int = if (TextUtils.isEmpty(taskCenterBean.items.nextPageToken)) {
            1
        } else {
            taskCenterBean.items.nextPageToken.toInt()
        }
        if (nextPageToken == next) {
            //已经是最后一页
            swipeRefreshLayout?.finishLoadMoreWithNoMoreData()
            if (next == 1) {
                swipeRefreshLayout?.finishRefreshWithNoMoreData()
            } else {
                swipeRefreshLayout?.finishRefresh()
            }
        } else {
            swipeRefreshLayout?.finishRefresh()
            swipeRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * 刷新列表
     */
    fun refreshData() {
        // Clearing both lists makes the next showTask re-add the header, and resetting the page
        // restarts paging from 1.
        mTemp.clear()
        mDatas.clear()
        mAdapter?.notifyDataSetChanged()
        nextPageToken = 1
        onLazyAfterView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskStateChangedEvent(changedEvent: TaskStateChangedEvent?) {
        // Null events are ignored; any other event reloads the list from page 1.
        if (changedEvent == null) {
            return
        }
        refreshData()
    }
}
