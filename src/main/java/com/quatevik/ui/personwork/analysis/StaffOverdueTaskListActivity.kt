/*
 * Shows a paged list of per-user overdue statistics for one department, fetched from
 * listUserOverdueStatistics. The department id comes from the intent extra set by the launcher and
 * is read again on each request. initData sets up the list, its divider and the status layout,
 * then makes the first request. Pull-to-refresh resets the page number and clears the list, while
 * load-more sends the current number again. Each response appends its items to the shared list and
 * advances the page number.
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
import com.library.utils.RecylerviewUtil
import com.quatevik.adpter.StaffOverdueListAdapter
import com.quatevik.bean.UserOverdueData
import com.quatevik.bean.UserOverdueDataBean
import com.quatevik.utils.StatusLayoutManagerUtil

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_staff_overdue_task_list.*

//员工逾期统计列表页面
class StaffOverdueTaskListActivity : BaseActivity() {

    // Page number, sent as a string. 1 is the first page, and it is replaced by the server's next
    // token after each response.
    private var nextPageToken: Int = 1;
    // Holds the items from all loaded pages and is handed to the adapter after each response.
    var list: MutableList<UserOverdueData> = mutableListOf();
    companion object {
        fun toStaffOverdueTaskListActivity(
            context: Context,
            depName: String?,
            departmentId: String?
        ) {
            context.startActivity(Intent(context, StaffOverdueTaskListActivity::class.java).apply {
                putExtra("depName", depName)
                putExtra("departmentId", departmentId)
            })
        }


    }


    private lateinit var adapter: StaffOverdueListAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_staff_overdue_list;
    }


    override fun initData() {
        super.initData()
        rvStaffOverdueList.layoutManager = LinearLayoutManager(this)
        adapter = StaffOverdueListAdapter()
        rvStaffOverdueList.adapter = adapter;
        RecylerviewUtil.addItemDecorationNoMargin(this,
            rvStaffOverdueList
        );
        // Tapping the error view retries with the current page number.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(refreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                httpGetDataList()
            }

        })
        httpGetDataList()
    }

    override fun initListener() {
        super.initListener()
        tvTopTitle?.setOnClickListener {
            finish()
        };
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                finish()
            }
        })
        refreshLayout.setOnRefreshListener {
            // The page number is reset before the request so results start again from page one in
            // the cleared list.
            nextPageToken = 1;
            list.clear()
            httpGetDataList()
        }
        refreshLayout.setOnLoadMoreListener {
            httpGetDataList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle?.text = "员工逾期统计";
    }


    private fun httpGetDataList() {
        ApiClient.getService().listUserOverdueStatistics(intent.getStringExtra("departmentId") ?:"0", nextPageToken.toString())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :MineObserver<UserOverdueDataBean>(){
            override fun onCorrectData(data: UserOverdueDataBean?) {
                hideLoadingView();
                // A missing token falls back to 1.
                var next = data?.nextPageToken?.toInt() ?:1;
                data?.items?.let { list.addAll(it) };
                // This call receives both the page just requested and the next one before the
                // field is overwritten, so it must stay above the assignment.
                RecylerviewUtil.setRefreshStatus(nextPageToken, next, refreshLayout)
                nextPageToken = next;
                // This is tested on the collected list, so an empty later page keeps the earlier
                // items visible.
                if(list.size == 0){
                    statusLayoutManager?.showEmptyLayout()
                }else{
                    statusLayoutManager?.showSuccessLayout()
                }
                // This is called even when the list is empty, so the adapter also gets the list
                // after a refresh has cleared it.
                adapter.setList(list)
            }


                // Both refresh and load-more are ended so neither indicator keeps spinning, and
                // then the error view is shown, whose tap retries the request.
                override fun onError(e: Throwable) {
                super.onError(e)
                   hideLoadingView();
                   refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    toastMsg("获取员工逾期失败:${e.toString()}")
                    statusLayoutManager?.showErrorLayout()
            }
        });

    }
}
