/*
 * Shows a list of facilities for the logged-in company and returns the tapped one to the hosting
 * activity as an activity result. The TASK_STATUS_KEY argument picks the facility type sent to
 * listFacilities. onLazyAfterView does the load, and refreshData, pull-to-refresh, the status
 * layout's error click and a type-1 UpdateTicktListEvent all lead back to it. Click positions
 * index into mDatas, while the adapter gets each response directly. The status layout switches
 * between its empty, success and error views depending on how the load ends.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ToastUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.FacilityListAdapter
import com.quatevik.ui.personwork.bean.FacilityListBean
import com.quatevik.ui.taskcenter.presenter.TaskListPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EquipmentListFragment : BaseFragment() {

    /**
     * Items gathered from loads. The item click listener reads this list by adapter position, so
     * it has to hold the same items in the same order as the adapter.
     */
    private val mDatas = ArrayList<FacilityListBean.FacilityItem>()

    /**
     * Only refreshData writes this, resetting it to 1. The request in onLazyAfterView sends no
     * page.
     */
    private var nextPageToken: Int = 1;
    private var isRefresh: Boolean = false;

    private var mAdapter: FacilityListAdapter? = null
    private var statusLayoutManager: StatusLayoutManager? = null

    /**
     * Falls back to "0" only when no arguments bundle exists. If the bundle lacks the key,
     * getString yields null. Either value makes onLazyAfterView use facility type 1.
     */
    private val taskStatus: String?
        get() {
            val arguments = arguments
            return if (arguments != null) arguments.getString(TASK_STATUS_KEY) else "0"
        }

    override fun getLayoutResId(): Int {
        return R.layout.app_fragment_equipment_list
    }

    fun createPresenter(): TaskListPresenter {
        return TaskListPresenter()
    }

    /**
     * This is an instance method that builds a separate fragment carrying the status in its
     * arguments. The receiver is left untouched. The argument bundle is what the fragment restores
     * when the system re-creates it.
     */
    fun getInstance(
        taskStatus: String
    ): EquipmentListFragment {
        val fragment = EquipmentListFragment()
        val bundle = Bundle()
        bundle.putString(TASK_STATUS_KEY, taskStatus)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * A pull gesture goes through refreshData, so old items are cleared before the reload.
     */
    override fun initListener() {
        super.initListener()
        val swipeRefreshLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener {
                refreshData()
            }
        }
    }

    /**
     * EventBus registration here is paired with unregistration in onDestroyView, so events are
     * handled only while the view exists. The error view's click retries the load without clearing
     * mDatas.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(requireView().findViewById(R.id.swipeRefreshLayout), object :
            StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                onLazyAfterView()
            }
        })

        val swipeRefreshLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            // Each request returns the whole list, so only pull-to-refresh is offered.
            swipeRefreshLayout.setEnableLoadMore(false)
        }

        // 初始化RecyclerView和Adapter
        val recyclerView = requireView().findViewById<RecyclerView?>(R.id.rvList)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
        }
        mAdapter = FacilityListAdapter()
        val recyclerView1 = requireView().findViewById<RecyclerView?>(R.id.rvList)
        if (recyclerView1 != null) {
            recyclerView1.adapter = mAdapter
        }

        RecylerviewUtil.addItemDecoration(mActivity, requireView().findViewById<RecyclerView>(R.id.rvList))

        if (mAdapter != null) {
            // Returns the picked facility's code, name and id under those extra keys with result
            // code 1144, then closes the activity. The caller must match both the keys and the
            // code.
            mAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val item = mDatas[position]
                val intent = Intent()
                intent.putExtra("facilityCode", item.facilityCode)
                intent.putExtra("facilityName", item.name)
                intent.putExtra("facilityId", item.id)
                mActivity.setResult(1144, intent)
                mActivity.finish()
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering before super stops events from reaching refreshData once the view is being
        // torn down.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: UpdateTicktListEvent?) {
        // Only type 1 triggers a reload. Null events and other types are ignored.
        if (event != null && event.type == 1) {
            refreshData()
        }
    }

    /**
     * Clearing first keeps the new response from being appended behind the old items in mDatas.
     */
    fun refreshData() {
        // 刷新逻辑
        mDatas.clear()
        nextPageToken = 1
        onLazyAfterView()
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: " + taskStatus)
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: " + taskStatus)
    }

    /**
     * Nothing is written to outState here.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * The facility type is 2 only for "safety_equipment", otherwise 1. For example, a missing
     * arguments bundle gives "0" and so type 1. The request runs on the IO scheduler and the
     * callbacks run on the main thread, where views can be touched.
     */
    override fun onLazyAfterView() {
        var facilityType = 1;
        if (taskStatus == "safety_equipment") {
            facilityType = 2;
        }
        ApiClient.getService().listFacilities(facilityType, LoginUtil.companyId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : MineObserver<FacilityListBean>() {
            // On failure, a toast is shown, the error layout is switched in (its click retries),
            // and the refresh spinner is stopped. view may already be null here, hence the safe
            // call.
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show2("获取申请中作业票列表失败：$e")
                onloadError()
                this@EquipmentListFragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
            }
            override fun onCorrectData(data: FacilityListBean) {
                val datas = data.items
                // mDatas accumulates the items, while the adapter's list is replaced with just
                // this response.
                mDatas.addAll(datas)
                if (mAdapter != null) {
                    // The type is handed to the adapter before setList, so it is already set when
                    // the new rows arrive.
                    mAdapter!!.setDeviceType(facilityType)
                }
                if (mAdapter != null) {
                    mAdapter!!.setList(datas)
                }

                // The empty and success views are chosen from mDatas, not the response. For
                // example, 0 items after a refresh shows the empty layout.
                if (mDatas.size == 0) {
                    if (statusLayoutManager != null) {
                        statusLayoutManager!!.showEmptyLayout()
                    }
                } else {
                    if (statusLayoutManager != null) {
                        statusLayoutManager!!.showSuccessLayout()
                    }
                }

                // The view is null if the response arrives after the view is destroyed.
                val swipeRefreshLayout = this@EquipmentListFragment.view?.findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh()
                }
                // Load-more is disabled, so this only ends any load-more state the layout might
                // hold.
                val swipeRefreshLayout1 = this@EquipmentListFragment.view?.findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
                if (swipeRefreshLayout1 != null) {
                    swipeRefreshLayout1.finishLoadMore()
                }

            }

        })
    }

    /**
     * Ends both refresh and load-more after a 100 ms delay. requireView throws if called when the
     * fragment has no view.
     */
    fun onloadFinished() {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            val swipeRefreshLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
            swipeRefreshLayout?.finishRefresh(100)
            val swipeRefreshLayout1 = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
            swipeRefreshLayout1?.finishLoadMore(100)
        }
    }

    fun onloadError() {
        // This shows the error view whose click was wired in initView to call onLazyAfterView.
        statusLayoutManager?.showErrorLayout()
    }

    companion object {

        const val TASK_STATUS_KEY: String = "task_status_key"
        const val TASK_TYPE_KEY: String = "task_type_key"
    }
}
