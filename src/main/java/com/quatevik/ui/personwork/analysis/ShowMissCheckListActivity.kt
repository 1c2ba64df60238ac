/*
 * Shows a paged list of records for one department, fetched from listMajorHazardOverdueTasks. The
 * launcher stores the title, department id and type as intent extras, and each request reads the
 * id and type again. initData sets up the adapter and status layout and makes the first request.
 * Pull-to-refresh resets the page token and the list, while load-more sends the current token
 * again. Each response updates the shared token and the shared list, and that list becomes the
 * adapter's data.
 */
package com.quatevik.ui.personwork.analysis

import com.quatevik.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.ui.personwork.adapter.ShowMissCheckAdapter
import com.quatevik.ui.personwork.bean.MissCheckListBean
import com.quatevik.ui.personwork.bean.MissCheckListItem
import com.quatevik.utils.StatusLayoutManagerUtil

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_show_miss_check_list.*

/**
 * 人次统计详情列表
 * */
class ShowMissCheckListActivity : BaseActivity() {

    // Page token sent with each request. "1" means the first page, and each response replaces it
    // with the server's next token.
    private var nextPageToken = "1"
    // Collects items across pages. This same list instance is given to the adapter.
    var list: MutableList<MissCheckListItem> = mutableListOf()
    private lateinit var adapter: ShowMissCheckAdapter
    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        /**
         * @param depName 部门标题
         * @param departmentId 部门id
         * @param type 统计类型，为空时按week查询
         */
        fun toShowMissCheckListActivity(context: Context, depName: String?, departmentId: String?, type: String?) {
            // Extras may be null, and httpGetDataList then falls back to "0" for the department
            // and "week" for the type.
            context.startActivity(Intent(context, ShowMissCheckListActivity::class.java).apply {
                putExtra("depName", depName)
                putExtra("departmentId", departmentId)
                putExtra("type", type)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_miss_check_list
    }

    override fun initData() {
        super.initData()
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = ShowMissCheckAdapter()
        rvList.adapter = adapter
        // Tapping the error view retries with the current token, so a failed load-more asks for
        // the same page again.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(refreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                httpGetDataList()
            }

        })
        httpGetDataList()
    }

    override fun initListener() {
        super.initListener()
        tvTopTitle?.setOnClickListener { finish() }
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                finish()
            }
        })
        refreshLayout.setOnRefreshListener {
            // The token is reset before the request so the next response starts a fresh list.
            nextPageToken = "1"
            list.clear()
            httpGetDataList()
        }
        refreshLayout.setOnLoadMoreListener {
            httpGetDataList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle?.text = intent?.getStringExtra("depName")
    }


    private fun httpGetDataList() {
        ApiClient.getService().listMajorHazardOverdueTasks(intent.getStringExtra("departmentId") ?: "0", intent.getStringExtra("type") ?: "week", nextPageToken)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MineObserver<MissCheckListBean>() {
                override fun onCorrectData(data: MissCheckListBean?) {
                    // If the server echoes the token just sent, there is no further page. For
                    // example, sending "2" and getting "2" back ends load-more.
                    if (nextPageToken == data?.nextPageToken) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    refreshLayout.finishRefresh()
                    // A null response or token falls back to "1", and a "1" clears the list, so
                    // such a response replaces what is shown instead of adding to it.
                    nextPageToken = data?.nextPageToken ?: "1"
                    if (nextPageToken == "1") {
                        list.clear()
                    }
                    statusLayoutManager?.showSuccessLayout()
                    list.addAll(data?.items ?: mutableListOf())
                    // This is checked after appending, so the empty view appears only when the
                    // whole collected list is empty, not just this page.
                    if (list.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        adapter.setNewData(list)
                        adapter.notifyDataSetChanged()
                    }
                }

                // Both indicators are stopped so the refresh layout does not stay stuck loading,
                // and then the error view is shown.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    toastMsg("人次统计详情失败:$e")
                    statusLayoutManager?.showErrorLayout()
                }
            })

    }
}
