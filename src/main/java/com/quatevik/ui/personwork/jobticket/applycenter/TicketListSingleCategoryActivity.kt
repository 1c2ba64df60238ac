package com.quatevik.ui.personwork.jobticket.applycenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.ScreenUtil
import com.library.utils.ToastUtils
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.bean.ApplyingTicketBean
import com.quatevik.ui.taskcenter.TaskCheckActivity
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.adapter.TicketCenterRvAdapter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class TicketListSingleCategoryActivity : BaseActivity() {
    /**
     * Page counter: load-more increments it and pull-to-refresh resets it to 1.
     */
    private var currentPageToken = 1
    private var nextPageToken = 1
    private var isRefresh = false
    private val mDatas: MutableList<ApplyingTicketBean> = ArrayList()
    private val mTemp: MutableList<ApplyingTicketBean> = ArrayList()
    private var mAdapter: TicketCenterRvAdapter<ApplyingTicketBean>? = null
    private var arguments: Bundle? = null
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Category code kept as a string and parsed back to Int for each request; it is set in
     * setTitleByType.
     */
    private var tickType: String = "1"
    private var todoInt = 1
    private var workbenchType = 1

    /**
     * Reads "task_type_key" from the stored extras, giving "1" when absent.
     */
    private val ticketType: String
        get() {
            val type: String = arguments?.getString("task_type_key") ?: "1"
            return type
        }

    override fun getLayoutId(): Int = R.layout.activity_ticket_list_single_category


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivFilter).visibility = View.GONE
        setTitleByType()
        EventBusUtils.registerIfNotRegistered(this)
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById(R.id.swipeRefreshLayout), object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                isRefresh = false
                onLazyAfterView()
            }
        })
        // The response is posted to the main thread, so it is handled only after initView returns,
        // by which time mAdapter exists.
        onLazyAfterView()
        findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = TicketCenterRvAdapter<ApplyingTicketBean>(mTemp, mActivity)
        // Keeps the extras for ticketType to read later.
        arguments = intent.extras

        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            currentPageToken = 1
            isRefresh = true
            onLazyAfterView()
        }

        // Both refresh and load-more reuse onLazyAfterView; only the page counter and isRefresh
        // differ.
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            currentPageToken += 1
            isRefresh = false
            onLazyAfterView()
        }
        mAdapter?.setOnItemClickListener(object : TicketCenterRvAdapter.OnItemClickListener {
            override fun onTaskClick(position: Int) {
                val bean: ApplyingTicketBean = mTemp[position]
                // The bean comes from mTemp at the tapped position, the same list the adapter
                // shows.
                TicketClickUtils.onTaskClick(this@TicketListSingleCategoryActivity, bean, isShowDetail, workbenchType, todoInt, false)
            }

            fun onCheckItemClick() {
                TaskCheckActivity.start(mActivity)
            }
        })
        findViewById<RecyclerView>(R.id.rvList)?.adapter = mAdapter

        //item间距
        val rightWidth: Int = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(10f * 2 + 6f * 2)).toInt()
        findViewById<RecyclerView>(R.id.rvList)?.addItemDecoration(RvItemDecoration(rightWidth, 4, resources.getColor(R.color.color_transparent)))

    }

    private var isShowDetail: Boolean? = true

    private fun setTitleByType() {
        tickType = intent?.extras?.getInt("categoryCode").toString()
        // The ?: 1 default applies only when there are no extras at all; if extras exist but lack
        // the key, getInt returns 0.
        todoInt = intent?.extras?.getInt("todoInt") ?: 1
        workbenchType = intent?.extras?.getInt("workbenchType") ?: 1
        intent?.extras?.getString("categoryName")?.let {
            // The title is changed only when a "categoryName" extra is present.
            findViewById<TextView>(R.id.tvTItle)?.text = it
        }

        if (todoInt == 1) {
            if(workbenchType == 2) {
                isShowDetail = false
            }
        }
    }


    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(updateTicktListEvent: UpdateTicktListEvent?) {
        if (updateTicktListEvent != null) {
            onLazyAfterView()
        }
    }

    fun onLazyAfterView() {
        // A missing "categoryCode" extra makes tickType "0", and that value is what gets sent.
        ApiClient.getService().listTicketCenter(LoginUtil.userId, tickType.toInt(), todoInt, workbenchType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<List<ApplyingTicketBean>>() {
                    // Ends both spinners, since either refresh or load-more may have started this
                    // call, then shows the error layout and a toast.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
                        statusLayoutManager?.showErrorLayout()
                        ToastUtils.show2("onError：" + throwable)
                    }

                    override fun onCorrectData(data: List<ApplyingTicketBean>?) {
                        // The response always replaces the list, whichever trigger started the
                        // call.
                        mTemp.clear()
                        mTemp.addAll(data as ArrayList<ApplyingTicketBean>)
                        mAdapter?.notifyDataSetChanged()
                        // An empty result shows the empty layout rather than a blank list.
                        if (mTemp.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        } else {
                            statusLayoutManager?.showSuccessLayout()
                        }
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
                    }
                })
    }

}
