package com.quatevik.ui.personwork.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.utils.ToastUtils
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.TaskStateChangedEvent
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.TicketCenterCategoryRvAdapter
import com.quatevik.ui.personwork.bean.CompletedTicketCategory
import com.quatevik.ui.personwork.jobticket.applycenter.TicketListSingleCategoryActivity
import com.quatevik.ui.taskcenter.presenter.TaskCategoryPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class ApplyedTicketCategoryListFragment: BaseFragment() {
    private var statusLayoutManager: StatusLayoutManager? = null
    private var mAdapter: TicketCenterCategoryRvAdapter<*>? = null

    /**
     * Instance method that returns a new fragment with the type string stored under "type".
     */
    fun getInstance(type: String): ApplyedTicketCategoryListFragment {
        val taskListFragment = ApplyedTicketCategoryListFragment()
        val bundle = Bundle()
        bundle.putString("type", type)
        taskListFragment.arguments = bundle
        return taskListFragment
    }

    /**
     * No arguments gives "0" and arguments without "type" give ""; both fall into the
     * non-"applyed" branch of onLazyAfterView.
     */
    private val taskStatus: String
        get() {
            val isMustDo = arguments?.let { it.getString("type") ?: "" } ?: "0"
            return isMustDo
        }

    override fun getLayoutResId(): Int {
        return R.layout.recyclerview_only
    }


    /**
     * mTemp is the adapter's backing list and must be changed in place, not reassigned, because
     * the adapter keeps the reference it got in initView.
     */
    private lateinit var mDatas:MutableList<CompletedTicketCategory>
    private lateinit var mTemp:  MutableList<CompletedTicketCategory>
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        mDatas = ArrayList<CompletedTicketCategory>()
        mTemp = ArrayList<CompletedTicketCategory>()
        EventBusUtils.registerIfNotRegistered(this);
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            requireView().findViewById(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    onLazyAfterView()
                }
            })
        // 创建listview的linearlayoutManager
        val linearlayoutManager =
            requireView().findViewById<RecyclerView>(R.id.rvList)?.let { LinearLayoutManager(mActivity) }
        linearlayoutManager?.let {
            requireView().findViewById<RecyclerView>(R.id.rvList)?.setLayoutManager(linearlayoutManager)
        }
        // The adapter receives the same mTemp instance that both loaders later clear and refill.
        mAdapter = TicketCenterCategoryRvAdapter(mTemp,mActivity,taskStatus)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.let {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener{
                onLazyAfterView()
            }
        }
        mAdapter?.setOnItemClickListener(object: TicketCenterCategoryRvAdapter.OnTicketClickListener{
            fun onCheckItemClick() {
            }

            override fun onTaskClick(position: Int) {
                val categoryItem= mTemp?.get(position)
                val bundle= Bundle()
                bundle.putInt("categoryCode", categoryItem?.categoryCode ?: 1)
                bundle.putString("categoryName", categoryItem?.categoryName)
                bundle.putInt("todoInt",todoInt)
                bundle.putInt("workbenchType",workbenchType)
                startClass(TicketListSingleCategoryActivity::class.java,bundle)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvList)?.setAdapter(mAdapter)
        // 创建listview的分割线
        var paddingLeft =
            ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)
        val color = resources.getColor(R.color.approve_category_border)
        val rvItemDecoration = RvItemDecoration(
            paddingLeft.toInt(),
            4,
            color
        )
        requireView().findViewById<RecyclerView>(R.id.rvList)?.addItemDecoration(rvItemDecoration)
    }

    /**
     * Description: 取消注册
     */
    override fun onDestroyView() {
        // Unregistering together with the view stops bus events from calling onLazyAfterView after
        // the view is gone.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: $taskStatus")
        // Reloads every time the fragment becomes visible, not only the first time.
        onLazyAfterView()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: $taskStatus")
    }
    /**
     * Both start at 1 and are overwritten by each onLazyAfterView before its request starts.
     */
    private var workbenchType = 1
    private var todoInt = 1
    override fun onLazyAfterView() {
        if(taskStatus.equals("applyed")){
            workbenchType= 1
            todoInt= 3
            //待审批
            ApiClient.getService().getCompletedTickets(LoginUtil.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<List<CompletedTicketCategory>>(){
                    protected override fun onCorrectData(data: List<CompletedTicketCategory>?) {
                        // mTemp is cleared and refilled instead of replaced, so the adapter's
                        // reference stays valid.
                        mDatas?.clear()
                        mTemp?.clear()
                        mTemp?.addAll(data as ArrayList<CompletedTicketCategory>)
                        mAdapter?.notifyDataSetChanged()
                        // An empty response shows the empty layout; otherwise the list layout is
                        // shown.
                        if (mTemp?.size == 0){
                            statusLayoutManager?.showEmptyLayout()
                        }else{
                            statusLayoutManager?.showSuccessLayout()
                        }
                        // Qualified with the fragment so the lookup targets the fragment's view,
                        // which is null once that view is destroyed; the call is then skipped.
                        this@ApplyedTicketCategoryListFragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            ?.finishRefresh(100)
                    }

                    // On failure a toast is shown, the error layout is displayed and the refresh
                    // spinner is stopped.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show2("获取待审批作业票列表失败：$e")
                        statusLayoutManager?.showErrorLayout()
                        this@ApplyedTicketCategoryListFragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            ?.finishRefresh(100)
                    }
                })
        }else {
            workbenchType= 2
            if (taskStatus.equals("approved")) {
                todoInt= 2
            }
            ApiClient.getService().getTodoTicketCount(LoginUtil.userId, todoInt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<List<CompletedTicketCategory>>() {
                    protected override fun onCorrectData(data: List<CompletedTicketCategory>?) {
                        mDatas?.clear()
                        mTemp?.clear()
                        mTemp?.addAll(data as ArrayList<CompletedTicketCategory>)
                        mAdapter?.notifyDataSetChanged()
                        if (mTemp?.size == 0){
                            statusLayoutManager?.showEmptyLayout()
                        }else{
                            statusLayoutManager?.showSuccessLayout()
                        }
                        this@ApplyedTicketCategoryListFragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            ?.finishRefresh(100)
                    }

                    // Failure handling matches the "applyed" branch: toast, error layout, then the
                    // spinner stops after 100 ms.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show2("获取已审批作业票列表失败：$e")
                        statusLayoutManager?.showErrorLayout()
                        this@ApplyedTicketCategoryListFragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            ?.finishRefresh(100)
                    }
                })
        }
    }

    protected fun createPresenter(): TaskCategoryPresenter {
        return TaskCategoryPresenter()
    }

    fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }

    fun onloadFinished() {
        // Stops only the refresh animation, after 100 ms, because load more is disabled for this
        // list.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishRefresh(100)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskStateChangedEvent(changedEvent: TaskStateChangedEvent?) {
        changedEvent?.run { }
    }

    /**
     * Delivered on the main thread; any non-null event reloads the category list through
     * onLazyAfterView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: UpdateTicktListEvent? ) {
        event?.run {
            onLazyAfterView()
        }
    }
}
