/*
 * Shows the ticket categories for one status, which is passed in the "type" argument, and opens a
 * category's ticket list when one is tapped. A load starts when the fragment becomes visible, on
 * pull-to-refresh, or on the error layout's retry, and is throttled to at most one request per 500
 * ms. The presenter fetches categories for the logged-in company and user, then calls back
 * showTaskCategory or onloadError. Those callbacks refill mTemp, the list shared with the adapter,
 * and switch the status layout between content, empty and error. init must run first, because it
 * creates the adapter and statusLayoutManager that the callbacks null-check.
 */
package com.quatevik.ui.personwork.jobticket.applycenter

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseMvpFragment
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.taskcenter.adapter.TaskCenterCategoryRvAdapter
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean
import com.quatevik.ui.taskcenter.presenter.TaskCategoryPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import taskcenter.mvp.TaskCategoryView

class TicketCategoryListFragment : BaseMvpFragment<TaskCategoryPresenter>(), TaskCategoryView {
    /**
     * Time in ms of the last accepted load; starting at 0 lets the first call always pass the 500
     * ms check.
     */
    var mCurrentMill: Long = 0
    private val mDatas: MutableList<Any> = ArrayList()
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val mTemp: MutableList<Any> = ArrayList()
    private var mAdapter: TaskCenterCategoryRvAdapter<*>? = null
    private var statusLayoutManager: StatusLayoutManager? = null
    private val taskStatus: String?
        get() {
            // Falls back to "0" only when the fragment has no arguments at all; arguments without
            // the key give null.
            return if (arguments != null) requireArguments().getString("type") else "0"
        }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_task_category_list
    }

    /**
     * Stores the type under "type", the key taskStatus reads back.
     */
    fun getInstance(type: String): TicketCategoryListFragment {
        val fragment = TicketCategoryListFragment()
        val bundle = Bundle()
        bundle.putString("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {}
    override fun init() {
        super.init()
        // Retry from the error layout goes through the same throttled load as refresh.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(requireView().findViewById(R.id.swipeRefreshLayout), object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                onLazyAfterView()
            }
        })
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList).setLayoutManager(LinearLayoutManager(mActivity))
        mAdapter = TaskCenterCategoryRvAdapter<Any>(mTemp, mActivity, taskStatus)
        // Only pull-to-refresh is used here: categories come as one full list.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onLazyAfterView() }
        if (mAdapter != null) {
            mAdapter!!.setOnItemClickListener(object : TaskCenterCategoryRvAdapter.OnTaskClickListener {
                fun onCheckItemClick() {}
                override fun onTaskClick(position: Int) {
                    // position indexes mTemp, the list the adapter renders; a null bean makes the
                    // type key the string "null".
                    val bean = mTemp[position] as TaskCategoryBean?
                    val arguments = Bundle()
                    arguments.putString("task_status_key", taskStatus)
                    arguments.putString("task_type_key", bean?.typeId.toString())
                    startClass(TicketListSingleCategoryActivity::class.java, arguments)
                }
            })
        }
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setAdapter(mAdapter)
    }

    override fun createPresenter(): TaskCategoryPresenter {
        return TaskCategoryPresenter()
    }

    override fun onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: " + taskStatus)
    }

    override fun onLazyAfterView() {
        // Example: accepted calls at 1000 ms and then 1300 ms, the second is dropped because 300
        // is not greater than 500; a call at 1600 ms would pass.
        if (System.currentTimeMillis() - mCurrentMill > 500) {
            mCurrentMill = System.currentTimeMillis()
            val companyId: String = LoginUtil.companyId
            val staffId: String = LoginUtil.userId
            // The result comes back asynchronously through showTaskCategory or onloadError.
            if (mPresenter != null) mPresenter.loadTaskCategories(companyId, staffId, taskStatus)
        }
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: " + taskStatus)
        // Every time the fragment becomes visible it asks for fresh data, subject to the throttle.
        onLazyAfterView()
    }

    override fun onloadError() {
        if (statusLayoutManager != null) statusLayoutManager!!.showErrorLayout()
    }

    fun onloadFinished() {
        if (requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout) != null) {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout).finishRefresh(100)
            }
        }
    }

    /**
     * The whole list is replaced; an empty result shows the empty layout instead of a blank list,
     * and finishRefresh(100) ends the spinner after a 100 ms delay.
     */
    override fun showTaskCategory(list: List<TaskCategoryBean>) {
        mDatas.clear()
        mTemp.clear()
        mTemp.addAll(list)
        if (mAdapter != null) {
            mAdapter?.notifyDataSetChanged()
        }
        if (mTemp.size == 0) {
            if (statusLayoutManager != null) statusLayoutManager?.showEmptyLayout()
        } else {
            if (statusLayoutManager != null) statusLayoutManager?.showSuccessLayout()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh(100)
    }
}
