/*
 * Lists emergency contacts page by page in a RecyclerView inside a SmartRefreshLayout, for either
 * the inner or the outer list chosen by the taskStatus argument. BaseFragment drives it: initView
 * attaches the adapter to the shared mList and shows a loading layout. onLazyAfterView then
 * requests page nextPageToken with pageSize items. Pull-to-refresh clears mList and restarts from
 * page 1, and load-more moves to the next page. Each successful response appends to mList and
 * switches the status layout to content or empty.
 */
package com.quatevik.ui.personwork.emergency

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.ContactCardListAdapter
import com.quatevik.ui.personwork.bean.ContactCardListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Description: <内部通讯录> <br>
 */
class InnerContactsFragment : BaseFragment() {
    private lateinit var adapter: ContactCardListAdapter
    /**
     * Collects every loaded page; the adapter is handed this same list after each load.
     */
    private val mList: MutableList<ContactCardListBean.ContactCardBean> = mutableListOf()
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Page number sent with the next request, starting at 1; it is set back to 1 on refresh and
     * raised by one on load-more.
     */
    private var nextPageToken: Int = 1
    private var pageSize: Int = 15

    private fun getTaskStatus(): String {
        // Without arguments this yields "0", and with arguments but no taskStatus it yields "";
        // onLazyAfterView treats both as the inner list.
        return arguments?.let { it.getString("taskStatus") ?: "" } ?: "0"
    }
    /**
     * @param taskStatus [INNER] or [OUTER]
     */
    fun getInstance(taskStatus: String): InnerContactsFragment {
        // Builds a separate instance that carries the argument; the instance this is called on is
        // not used.
        val taskFragment = InnerContactsFragment()
        val bundle = Bundle()
        bundle.putString("taskStatus", taskStatus)
        taskFragment.arguments = bundle
        return taskFragment
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_recycler_task
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            // Clearing before the request makes the page-1 response replace the old rows instead
            // of adding to them.
            mList.clear()
            nextPageToken = 1
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.resetNoMoreData()
            onLazyAfterView()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            // The page is raised before the request, so the first load-more fetches page 2.
            nextPageToken += 1
            onLazyAfterView()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(activity)
        adapter = ContactCardListAdapter()
        view!!.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The adapter receives the raw taskStatus string, INNER or OUTER.
        adapter.setType(getTaskStatus())
        adapter.setList(mList)

        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retries with the current nextPageToken and appends to mList on success.
                    onLazyAfterView()
                }
            }
        )

        statusLayoutManager?.showLoadingLayout()
    }

    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: ${getTaskStatus()}")
    }

    override fun onLazyAfterView() {
        // OUTER maps to request type 1; every other value, including "" and "0", maps to 0.
        val type = when(getTaskStatus()) {
            OUTER -> {
                1
            }
            else -> {
                0
            }
        }

        ApiClient.createService("https://app.company.example/api2/").listEmergencyCommunications(nextPageToken, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<ContactCardListBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        statusLayoutManager?.showErrorLayout()
                        // type selects which list the failure toast names; the error layout is
                        // shown in both cases.
                        if (type == 0) {
                            ToastUtils.show2("获取内部通讯录失败：${e}")
                        } else {
                            ToastUtils.show2("获取外部可用资源失败：${e}")
                        }

                    }
                    override fun onCorrectData(data: ContactCardListBean) {
                        mList.addAll(data.data)
                        adapter.setList(mList)
                        // The empty check runs on the collected list, so an empty later page after
                        // earlier data still shows content.
                        if (mList.size == 0) statusLayoutManager?.showEmptyLayout() else statusLayoutManager?.showSuccessLayout()
                        // Passes the page just loaded and the server's page count, with 1 used
                        // when totalPage is null, so RecylerviewUtil can update the refresh
                        // layout's state.
                        RecylerviewUtil.setRefreshStatus(
                                nextPageToken,
                                data.totalPage?: 1,
                                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                        )
                    }
                })
    }

    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: ${getTaskStatus()}")
    }

    override fun onDestroyView() {
        // Unregisters from EventBus only if registered, before the view is torn down.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()
    }
}
