/*
 * Loads one list of facility change records for the current company and user, sending request type
 * 2 when the fragment's status argument is "safety_equipment" and 1 otherwise. initView builds the
 * status layout, the RecyclerView and the refresh header. onLazyAfterView is the single loader,
 * reached from the error-layout retry, from pull-to-refresh through refreshData, and from the
 * RefreshFacilityChangeListEvent bus event. Each successful response replaces mList and the
 * adapter contents together, so a tapped position indexes the same list the adapter shows. Bus
 * registration starts in initView and ends in onDestroyView.
 */
package com.quatevik.ui.personwork.equipmentchange

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ToastUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.RefreshFacilityChangeListEvent
import com.quatevik.ui.personwork.adapter.ViolationItemAdapter
import com.quatevik.ui.personwork.bean.ChangeFacilityListBean
import com.quatevik.ui.taskcenter.presenter.TaskListPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class EquipmentChangeListFragment: BaseFragment() {
    private var statusLayoutManager: StatusLayoutManager? = null
    private var nextPageToken = 1
    /**
     * Mirrors the rows the adapter shows; it is replaced on each successful load and read by
     * position in the item click listener.
     */
    private var mList: List<ChangeFacilityListBean.ChangeFacilityItem>? = emptyList()
    private var mAdapter: ViolationItemAdapter? = null
    private var isRefresh = false

    /**
     * Instance method that returns a new fragment, not this one, with taskStatus stored under
     * TASK_STATUS_KEY.
     */
    fun getInstance(taskStatus: String): EquipmentChangeListFragment {
        val taskListFragment = EquipmentChangeListFragment()
        val bundle = Bundle()
        bundle.putString(TASK_STATUS_KEY, taskStatus)
        taskListFragment.arguments = bundle
        return taskListFragment
    }

    companion object {
        const val TASK_TYPE_KEY = "task_type_key"
        const val TASK_STATUS_KEY = "task_status_key"
    }

    /**
     * Gives "0" when no arguments are set, and null when the arguments lack the key.
     */
    private val taskStatus: String?
        get() = arguments.let { if (it != null) it.getString(TASK_STATUS_KEY) else "0" }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recyclerview_notitle_with_refresh
    }

    override fun initListener() {
        super.initListener()

        // Looks up the tapped row in mList by adapter position and opens the detail screen only
        // when the item, its id and the context are all non-null.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val model= mList?.get(position)
            model?.let{
                model.id?.let { id ->
                    context?.let {
                        EquipmentChangeDetailActivity.toActivity(it, id)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        // Retry on the error layout reruns the same load.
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
        mAdapter = ViolationItemAdapter()
        // Pull-to-refresh goes through refreshData, so the page counter is reset before the
        // reload.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener{
            refreshData()
        }

        // Only pull-to-refresh is enabled on this list; there is no load-more trigger.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        RecylerviewUtil.addItemDecoration(context, requireView().findViewById<RecyclerView>(R.id.rvList))
        requireView().findViewById<RecyclerView>(R.id.rvList)?.setAdapter(mAdapter)
    }

    /**
     * Description: 取消注册
     */
    override fun onDestroyView() {
        // Unregistering here stops bus events from calling refreshData once the view is gone.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: $taskStatus")
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: $taskStatus")
    }

    override fun onLazyAfterView() {
        // safety_equipment 对应类型 2，其余为 1
        var type= 1
        // Kotlin's nullable equals returns false for a null taskStatus, so "0", a missing key or
        // any other value all give type 1.
        if(taskStatus.equals("safety_equipment")){
            type= 2
        }
        ApiClient.createService("https://service.example/api/").listFacilityChangeInfo(LoginUtil.companyId, type,LoginUtil.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<ChangeFacilityListBean?>(){
                protected override fun onCorrectData(data: ChangeFacilityListBean?) {
                    if (data != null) {
                        // The list reference is replaced before it is handed to the adapter, which
                        // keeps mList and the adapter rows aligned for the click listener.
                        mList= data.items
                        mAdapter?.setList(mList)
                        // A null items field makes size null, which is not 0, so the success
                        // layout is shown in that case.
                        if (mList?.size == 0){
                            statusLayoutManager?.showEmptyLayout()
                        }else{
                            statusLayoutManager?.showSuccessLayout()
                        }
                        // view is null if the response arrives after the view is destroyed; the
                        // safe call then skips stopping the spinner.
                        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                    }else{
                        // A null body is only logged; the layout state and the refresh spinner
                        // stay as they were.
                        LogUtil.log("showTask: $data")
                    }
                }

                // The error path shows the error layout and stops the pull-to-refresh animation.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                    view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                    ToastUtils.show2("获取申请中作业票列表失败：$e")
                }
            })
    }

    /**
     * Delivered on the main thread, so refreshData can touch views directly; any non-null event
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFacilityChangeListEvent(changedEvent: RefreshFacilityChangeListEvent?) {
        changedEvent?.let {
            refreshData()
        }
    }

    protected fun createPresenter(): TaskListPresenter {
        return TaskListPresenter()
    }

    fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }

    fun onloadFinished() {
        // Stops both the refresh and load-more animations after 100 ms; requireView throws when
        // there is no view, so this must only be called while the view exists.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishRefresh(100)
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishLoadMore(100)
        }
    }

    /**
     * Resets paging to the first page, then reloads through onLazyAfterView.
     */
    fun refreshData() {
        nextPageToken = 1
        onLazyAfterView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }
}
