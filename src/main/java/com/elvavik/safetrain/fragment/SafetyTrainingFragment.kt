/*
 * Shows a pull-to-refresh list of safety trainings fetched from the API and opens a detail screen
 * when an item is tapped. initView registers for events, pads the root below the status bar, and
 * sets up a status layout and a veiled list. onLazyAfterView starts the first fetch. A refresh, an
 * error retry and any SetExamResultEvent each fetch again. Every fetch that returns a non-empty
 * list copies its items into list, which item clicks index, and every successful response posts a
 * SetUnPassCountEvent counting the items with managerStatus 2.
 */
package com.elvavik.safetrain.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.remote.api.ApiClient
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ScreenUtil
import com.library.utils.ShimmerUtils
import com.library.utils.StatusLayoutManagerUtil
import com.elvavik.safetrain.R
import com.elvavik.safetrain.activity.SafetyTrainingDetailActivity
import com.elvavik.safetrain.adapter.SafeTrainListAdapter
import com.elvavik.safetrain.bean.SafeTrainListBean
import com.elvavik.safetrain.event.SetExamResultEvent
import com.elvavik.safetrain.event.SetUnPassCountEvent
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.recyclerview_safety_training.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SafetyTrainingFragment : BaseFragment() {

    private lateinit var statusLayoutManager: StatusLayoutManager
    private var adapter: SafeTrainListAdapter? = null
    /**
     * Copy of the adapter's items, read by the click listener; it is replaced only when a fetch
     * returns a non-empty list.
     */
    private var list: MutableList<SafeTrainListBean> = mutableListOf()

    override fun getLayoutResId(): Int = R.layout.recyclerview_safety_training

    override fun initListener() {
        super.initListener()
        swipeRefreshLayout?.setOnRefreshListener { getSafetyTrainingList() }
        swipeRefreshLayout?.setEnableLoadMore(false)
        // The null-safe call attaches nothing if adapter is still null, so this relies on initView
        // having created it first; a null id is passed on as an empty string.
        adapter?.setOnItemClickListener { adapter, view, position ->
            SafetyTrainingDetailActivity.toActivity(
                activity,
                list[position].id ?: "",
                list[position].categoryName
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)//绑定eventbus
        val statusBarHeight = ScreenUtil.getStatusBarHeight()
        // Adds the status bar height to the existing top padding so content starts below the
        // status bar; running this twice would add the height twice.
        mView.setPadding(
            mView.paddingLeft,
            mView.paddingTop + statusBarHeight,
            mView.paddingRight,
            mView.paddingBottom
        )
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                // Retrying from the error layout veils the list again before refetching.
                override fun onErrorClick() {
                    rvList?.veil()
                    onLazyAfterView()
                }
            })
        adapter = SafeTrainListAdapter()
        rvList?.shimmer = getContext()?.let { ShimmerUtils.getGrayShimmer(it) }
        rvList?.setVeilLayout(R.layout.item_safe_train_list)
        rvList?.setAdapter(adapter)
        rvList?.setLayoutManager(LinearLayoutManager(activity))
        // Shows 15 placeholder rows until a response or error unveils them.
        rvList?.addVeiledItems(15)
        //添加分割线
        RecylerviewUtil.addItemDecoration(getContext(), rvList.getRecyclerView())
    }

    override fun onDestroy() {
        // Pairs with the registration in initView so this fragment stops receiving exam result
        // events.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    fun getSafetyTrainingList() {
        ApiClient.getService().getSafeTrainList()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<List<SafeTrainListBean>?>() {
                override fun onCorrectData(data: List<SafeTrainListBean>?) {
                    rvList?.unVeil()
                    data?.let {
                        // An empty list only switches to the empty layout; list and the adapter
                        // keep their earlier items.
                        if (it.size == 0)
                            statusLayoutManager.showEmptyLayout()
                        else {
                            list.clear()
                            list.addAll(it)
                            adapter?.setList(it as MutableList<SafeTrainListBean>)
                            statusLayoutManager.showSuccessLayout()
                        }
                    }
                    // The refresh indicator is stopped on both the success and the error path.
                    swipeRefreshLayout?.finishRefresh()
                    //保存未完成数量
                    val tempList = mutableListOf<SafeTrainListBean>()
                    // For example, items with managerStatus 2, 1 and 2 post a count of 2; when
                    // data is null, list is unchanged and its earlier items are counted again.
                    list.forEach {
                        if (it.managerStatus == 2)
                            tempList.add(it)
                    }
                    EventBusUtils.post(SetUnPassCountEvent(tempList.size))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure from unVeil is printed and ignored so the error layout and refresh
                    // end still run.
                    try {
                        rvList?.unVeil()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    statusLayoutManager.showErrorLayout()
                    swipeRefreshLayout?.finishRefresh()
                }
            })
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        getSafetyTrainingList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetExamResultEvent(event: SetExamResultEvent?) {
        // Any non-null exam result triggers a reload; its score, status and time are not read.
        event?.let {
            getSafetyTrainingList()
        }
    }


}
