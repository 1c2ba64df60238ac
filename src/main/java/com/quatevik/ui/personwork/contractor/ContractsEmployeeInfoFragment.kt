/*
 * Shows a paged list of the employees of one contractor, whose id comes from the fragment
 * arguments. onLazyAfterView asks listContractorEmployees for the page named by nextPageToken,
 * appends the returned items to mList and hands mList back to the adapter. Pull-to-refresh empties
 * mList and restarts at token 1 before loading again, while load-more just requests the stored
 * next token. Each request's subscription is kept in requestDisposables, which onDestroyView
 * clears. callPhone asks for the CALL_PHONE permission and then opens the dialer.
 */
package com.quatevik.ui.personwork.contractor

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.remote.api.ApiClient
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.EmployeeListAdapter
import com.quatevik.ui.personwork.bean.EmpolyeeListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.fragment_contract_employee_info.*
import java.util.ArrayList

class ContractsEmployeeInfoFragment : BaseFragment() {

    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Token sent with each request: it starts at 1, is reset to 1 on refresh and is replaced by
     * the server's nextPageToken after every response.
     */
    private var nextPageToken: Int = 1
    private lateinit var adapter: EmployeeListAdapter
    /**
     * Holds the rows of every page loaded so far, and is the list passed to the adapter.
     */
    private val mList: MutableList<EmpolyeeListBean.EmpolyeeItem> = ArrayList()
    /**
     * Tracks in-flight request subscriptions so they can be cancelled when the view goes away.
     */
    private val requestDisposables = io.reactivex.disposables.CompositeDisposable()

    // 获取传递的 contractorId
    private val getContractorId : String
        get() {
            // With no arguments the id is "0"; with arguments but no "contractorId" key it is "".
            return arguments?.run { getString("contractorId") ?: "" } ?: "0"
        }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_contract_employee_info
    }

    /**
     * Creates and returns a new fragment instead of changing this one, storing the id under the
     * key that getContractorId reads.
     */
    fun getInstance(contractorId: String): ContractsEmployeeInfoFragment {
        val fragment = ContractsEmployeeInfoFragment()
        val bundle = Bundle()
        bundle.putString("contractorId", contractorId)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(activity)
        adapter = EmployeeListAdapter()
        rvList.adapter = adapter
        adapter.setList(mList)
        RecylerviewUtil.addItemDecoration(activity,rvList)
        // 状态布局，点击错误页时重新加载
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            swipeRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retry keeps the current nextPageToken, so it asks for the same page that
                    // failed.
                    onLazyAfterView()
                }
            })
    }

    override fun initListener() {
        super.initListener()

        swipeRefreshLayout.setOnRefreshListener {
            // These steps must run before onLazyAfterView; otherwise the refresh would append a
            // later page onto the old rows.
            mList.clear()
            nextPageToken = 1
            swipeRefreshLayout.resetNoMoreData()
            onLazyAfterView()
        }
        swipeRefreshLayout.setOnLoadMoreListener {
            onLazyAfterView()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            activity?.apply {
                // The position indexes mList, which is the list the adapter shows.
                val id = mList[position]?.id ?: ""
                EmployeeDetailActivity.toActivity(this, id)
            }
        }
    }

    override fun onLazyAfterView() {
        // Null-checked chain: if any step yields null, no request is subscribed.
        ApiClient.getService().listContractorEmployees(getContractorId, nextPageToken.toString())?.apply {
            subscribeOn(io.reactivex.schedulers.Schedulers.io())?.apply {
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.apply {
                    doOnSubscribe { requestDisposables.add(it) }.subscribeWith(object : MineObserver<EmpolyeeListBean>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The error layout replaces the list, but mList keeps the rows it
                            // already had.
                            statusLayoutManager?.showErrorLayout()
                        }

                        override fun onCorrectData(data: EmpolyeeListBean) {
                            // Example: requesting page "1" and getting nextPageToken "2" gives
                            // pageToken 2, and a missing token gives 1.
                            val pageToken = data.nextPageToken?.toInt() ?: 1
                            data.items?.apply {
                                mList.addAll(this)
                            }
                            // 调用公共方法来设置刷新状态
                            RecylerviewUtil.setRefreshStatus(
                                nextPageToken,
                                pageToken,
                                swipeRefreshLayout
                            )
                            nextPageToken = pageToken
                            LogUtil.log("mList?.size====${mList.size}")
                            // The check uses the accumulated list, so an empty later page still
                            // shows the success layout.
                            if (mList.isNullOrEmpty()) {
                                statusLayoutManager?.showEmptyLayout()
                            } else {
                                statusLayoutManager?.showSuccessLayout()
                            }
                            adapter.setList(mList)
                        }
                    })
                }
            }

        }
    }

    // 拨打电话
    fun callPhone(phoneNum: String) {
        // If the fragment has no activity, nothing happens.
        activity?.apply {
            // 申请拨号权限
            RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phoneNum")
                        intent.data = data
                        this@ContractsEmployeeInfoFragment.startActivity(intent)
                    } else {
                        ToastUtils.show2("请允许拨号权限后再试")
                    }
                }
        }
    }

    override fun onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this)
        // clear disposes the tracked requests but leaves the container usable, so loads after the
        // view is recreated are still tracked.
        requestDisposables.clear()
        super.onDestroyView()
    }

    // 不保存状态
    override fun onSaveInstanceState(outState: Bundle) {
    }

}
