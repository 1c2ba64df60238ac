/*
 * Shows the task categories for one task status in a pull-to-refresh list that displays shimmering
 * placeholder rows until data arrives. initView sets up the status layout, adapter, placeholders
 * and row divider. Becoming visible, pulling to refresh and tapping the error view each call
 * onLazyAfterView, which asks the presenter for categories using the logged-in company and user
 * ids. The view callbacks showTaskCategory and onloadError then unveil the list and switch between
 * the success, empty and error layouts. Tapping a row opens the single-category activity for that
 * status and type.
 */
package com.quatevik.ui.taskcenter

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseMvpFragment
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.utils.ShimmerUtils
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.TaskStateChangedEvent
import com.quatevik.ui.taskcenter.adapter.TaskCenterCategoryRvAdapter
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean
import com.quatevik.ui.taskcenter.presenter.TaskCategoryPresenter
import com.quatevik.ui.taskcenter.rv.TaskListSingleCategoryActivity
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.ThreadMode
import taskcenter.mvp.TaskCategoryView
import org.greenrobot.eventbus.Subscribe

class TaskCategoryListFragment : BaseMvpFragment<TaskCategoryPresenter?>(), TaskCategoryView {
    private var mAdapter: TaskCenterCategoryRvAdapter<Any>? = null
    var mCurrentMill: Long = 0
    private val mDatas = mutableListOf<Any>()
    /**
     * Backing list handed to the adapter, so it is refilled in place rather than replaced.
     */
    private val mTemp = mutableListOf<Any>()
    /**
     * Returns the "task_status_key" argument, or "" if that key is absent, when arguments exist,
     * and "0" when there are none; the same value goes to the adapter, the presenter and the
     * row-click bundle.
     */
    private val taskStatus: String
        get() {
            if (arguments != null) {
                return requireArguments().getString("task_status_key", "")
            } else {
                return "0"
            }
        }
    private var statusLayoutManager: StatusLayoutManager? = null
    protected override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        // On error click the list is veiled again and the success layout restored before
        // reloading, so placeholders show while the request runs.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            requireView().findViewById(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener{
                override fun onErrorClick() {
                    requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.veil()
                    statusLayoutManager!!.showSuccessLayout()
                    onLazyAfterView()
                }
            })
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setLayoutManager(
            LinearLayoutManager(
                mActivity
            )
        )
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.let {
            it.getRecyclerView()?.setHasFixedSize(true)
        }
        // Because the adapter holds mTemp itself, notifyDataSetChanged after refilling mTemp is
        // enough to redraw the rows.
        mAdapter = TaskCenterCategoryRvAdapter(mTemp, mActivity, taskStatus)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { refreshLayout ->
            onLazyAfterView()
        }
        mAdapter?.setOnItemClickListener(object : TaskCenterCategoryRvAdapter.OnTaskClickListener {
            fun onCheckItemClick() {
            }

            override fun onTaskClick(position: Int) {
                // position indexes the filtered mTemp, so it matches the row on screen.
                val taskCategoryBean = mTemp[position] as TaskCategoryBean?
                val bundle = Bundle()
                bundle.putString("task_status_key", taskStatus)
                bundle.putString(
                    "task_type_key",
                    taskCategoryBean?.typeId.toString() + ""
                )
                startClass(TaskListSingleCategoryActivity::class.java, bundle)
            }
        })
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)
            ?.shimmer = ShimmerUtils.getGrayShimmer(requireContext())
        // Reads the raw argument, so missing arguments take the else branch even though taskStatus
        // reports "0" in that case.
        if (arguments?.getString("task_status_key") == "0") {
            requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setVeilLayout(R.layout.item_task_content_ing_placeholder_rv)
        } else {
            requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)
                ?.setVeilLayout(R.layout.item_task_content_placeholder_rv)
        }
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setAdapter(mAdapter)
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)
            ?.setLayoutManager(LinearLayoutManager(context))
        // These 15 placeholder rows stay until unVeil runs in showTaskCategory or onloadError.
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.addVeiledItems(15)
        val right = ScreenUtil.dp2px(32.0f)
        // Divider width is screen width less dp2px(32f); if that conversion gives 96 on a
        // 1080-pixel screen, the width is 984.
        val width = (ScreenUtil.getScreenWidth() - right).toInt()
        val itemDecoration =
            RvItemDecoration(width, 4, resources.getColor(R.color.separate_line_color))
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.getRecyclerView()?.addItemDecoration(
            itemDecoration
        )
    }


    override fun onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in initView.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: $taskStatus")
    }

    override fun onLazyAfterView() {
        // Loads only when more than 500 ms separate now from mCurrentMill; with mCurrentMill at 0
        // the check passes.
        if (System.currentTimeMillis() - mCurrentMill > 500) {
            val companyId = LoginUtil.companyId
            val userId = LoginUtil.userId
            mPresenter?.loadTaskCategories(companyId, userId, taskStatus)
        }
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: $taskStatus")
        onLazyAfterView()
    }

    override fun onloadError() {
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
        statusLayoutManager?.showErrorLayout()
    }

    /**
     * Ends the pull-to-refresh animation after a 100 ms delay.
     */
    fun onloadFinished() {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishRefresh(100)
        }
    }

    override fun showTaskCategory(list: List<TaskCategoryBean>) {
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
        mDatas.clear()
        mTemp.clear()
        // categories of type 20 are not listed
        mTemp.addAll(list.filter { taskCategoryBean ->
            !(taskCategoryBean.typeId == 20)
        })
        mAdapter?.notifyDataSetChanged()
        // Empty after filtering shows the empty layout, e.g. a reply holding only type-20
        // categories.
        if (mTemp.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            statusLayoutManager?.showSuccessLayout()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh(100)
    }

    override fun createPresenter(): TaskCategoryPresenter {
        return TaskCategoryPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_task_list
    }

    /**
     * Writes nothing to outState and does not call the superclass implementation.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * Main-thread EventBus subscriber for this registered fragment; the body does nothing with the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskStateChangedEvent(changedEvent: TaskStateChangedEvent?) {
    }
}
