/*
 * Shows approval categories with their pending or approved counts in a list, and opens a detail
 * screen when one is tapped. initView sets up the status layout, the recycler view, an adapter
 * over mTemp and pull-to-refresh. onLazyAfterView requests the counts, rebuilds mTemp and tells
 * the adapter to redraw. Loads run when the fragment becomes visible, on pull-to-refresh, on an
 * error-layout click and on two EventBus events. taskStatus comes from the arguments and goes to
 * the server request, the adapter and every screen this fragment opens.
 */
package com.quatevik.ui.personwork.approve

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.utils.ToastUtils
import com.library.widget.RvItemDecoration
import com.quatevik.R
import com.quatevik.event.RefreshApproveEvent
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.ApproveCenterCategoryRvAdapter
import com.quatevik.ui.personwork.bean.ApproveCenterCount
import com.quatevik.ui.personwork.bean.CompletedTicketCategory
import com.quatevik.ui.personwork.jobticket.applycenter.ApproveListSingleCategoryActivity
import com.quatevik.ui.taskcenter.presenter.TaskCategoryPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.remote.api.ApiClient
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveCategoryListFragment : BaseFragment() {
    private var mAdapter: ApproveCenterCategoryRvAdapter<CompletedTicketCategory>? = null

    private var statusLayoutManager: StatusLayoutManager? = null
    lateinit var mDatas: MutableList<CompletedTicketCategory>
    /**
     * The adapter is built on this list. onCorrectData clears and refills it in place, then calls
     * notifyDataSetChanged.
     */
    lateinit var mTemp: MutableList<CompletedTicketCategory>

    // "0" without arguments, "" when the argument is missing
    private val taskStatus: String
        get() = arguments?.run { getString("taskStatus") ?: "" } ?: "0"

    override fun getLayoutResId(): Int {
        return R.layout.recyclerview_only
    }

    /**
     * Overrides without calling super, so nothing is written to outState here.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    fun createPresenter(): TaskCategoryPresenter {
        return TaskCategoryPresenter()
    }

    /**
     * An instance method that builds a new fragment and stores taskStatus in its arguments, where
     * the taskStatus getter reads it back.
     */
    fun getInstance(taskStatus: String): ApproveCategoryListFragment {
        val fragment = ApproveCategoryListFragment()
        val bundle = Bundle()
        bundle.putString("taskStatus", taskStatus)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets the two @Subscribe handlers receive events; onDestroyView unregisters
        // the fragment.
        EventBusUtils.registerIfNotRegistered(this)
        mDatas = arrayListOf()
        mTemp = arrayListOf()
        EventBusUtils.registerIfNotRegistered(this)
        // Clicking the error layout retries the same load.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            requireView().findViewById<View>(R.id.swipeRefreshLayout) as SmartRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    onLazyAfterView()
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = ApproveCenterCategoryRvAdapter<CompletedTicketCategory>(mTemp, mActivity, taskStatus)
        (requireView().findViewById<View>(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(false)
        (requireView().findViewById<View>(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.setOnRefreshListener {
            onLazyAfterView()
        }
        mAdapter?.setOnItemClickListener(object : ApproveCenterCategoryRvAdapter.OnTaskClickListener {
            override fun onTaskClick(position: Int) {
                // Positions follow the order in which onCorrectData adds items: 0 is the ticket
                // category, and 1 and 2 are the training and drill categories. Any other position
                // does nothing.
                when (position) {
                    0->{
                        ApplyedTicketCategoryListActivity.toActivity(requireContext(), taskStatus)
                    }
                    1 , 2 -> {
                        val intent = Intent(
                            activity,
                            ApproveListSingleCategoryActivity::class.java
                        )
                        // The detail activity receives the adapter position as "type", so it gets
                        // 1 or 2 rather than the categoryCode values 2 or 3.
                        intent.putExtra("type", position)
                        intent.putExtra("taskStatus", taskStatus)
                        startActivity(intent)
                    }
                }
            }

            fun onCheckItemClick() {
            }
        })
        val recyclerView = requireView().findViewById<View>(R.id.rvList) as RecyclerView?
        recyclerView?.adapter = mAdapter

        // For example, a 1080px-wide screen where 32dp is 96px gives 984.
        val spacingInPixels = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)
        val spanCount = 4
        val borderColor = resources.getColor(R.color.approve_category_border)
        val itemDecoration = RvItemDecoration(
            spacingInPixels.toInt(),
            spanCount,
            borderColor
        )
        recyclerView?.addItemDecoration(itemDecoration)
    }

    override fun onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: " + taskStatus)
    }

    override fun onLazyAfterView() {
        // "approved" maps to 2. Anything else, including the "0" and "" defaults, maps to 1.
        val status = if (taskStatus == "approved") {
            2
        } else {
            1
        }
        // The request runs on the io scheduler. Its callbacks run on the main thread because they
        // update views and the adapter.
        ApiClient.getService().getApprovalCenterCount(status).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<ApproveCenterCount>() {
                // Status 1 shows the pending-list failure toast, and status 2 shows the
                // approved-list failure toast.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                    if (status == 1) {
                        ToastUtils.show2("获取待审批列表失败：$e")
                    } else {
                        ToastUtils.show2("获取已审批列表失败：$e")
                    }
                }

                override fun onCorrectData(data: ApproveCenterCount) {
                    mDatas.clear()
                    mTemp.clear()
                    // Each of the three categories gets a fixed code (1 to 3) and takes its total
                    // from the matching response field.
                    val audit = CompletedTicketCategory()
                    val safe = CompletedTicketCategory()
                    val yingji = CompletedTicketCategory()
                    audit.categoryCode = 1
                    audit.categoryName = "作业票审批"
                    audit.total = data.ticketTotal
                    safe.categoryCode = 2
                    safe.categoryName = "安全培训计划审批"
                    safe.total = data.trainingTotal
                    yingji.categoryCode = 3
                    yingji.categoryName = "应急演练计划审批"
                    yingji.total = data.emergencyTotal
                    mTemp.add(audit)
                    mTemp.add(safe)
                    mTemp.add(yingji)
                    mAdapter?.notifyDataSetChanged()
                    if (mTemp.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    (view?.findViewById<View>(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.finishRefresh(100)
                }
            })
    }

    /**
     * Reloads the counts when a RefreshApproveEvent is posted; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: RefreshApproveEvent?) {
        if (event == null) return
        onLazyAfterView()
    }

    /**
     * Reloads on every visible transition, so switching back to this page refreshes the counts.
     */
    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: " + taskStatus)
        onLazyAfterView()
    }

    fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }

    /**
     * Uses requireView, which throws if no view exists, unlike the view? lookup in onCorrectData.
     */
    fun onloadFinished() {
        (requireView().findViewById<View>(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.finishRefresh(100)
    }

    /**
     * This overload differs only by parameter type; EventBus routes UpdateTicktListEvent here, and
     * it triggers the same reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: UpdateTicktListEvent?) {
        if (event == null) return
        onLazyAfterView()
    }
}
