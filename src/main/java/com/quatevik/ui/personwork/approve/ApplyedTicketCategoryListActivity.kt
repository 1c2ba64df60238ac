package com.quatevik.ui.personwork.approve

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.quatevik.event.TaskStateChangedEvent
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.TicketCenterCategoryRvAdapter
import com.quatevik.ui.personwork.bean.CompletedTicketCategory
import com.quatevik.ui.personwork.jobticket.applycenter.TicketListSingleCategoryActivity
import com.quatevik.ui.taskcenter.presenter.TaskCategoryPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyedTicketCategoryListActivity : BaseActivity() {

    private lateinit var mDatas: MutableList<CompletedTicketCategory>
    private var mAdapter: TicketCenterCategoryRvAdapter<CompletedTicketCategory>? = null
    /**
     * This is the list the adapter was built with. Each response replaces its contents in place,
     * so the adapter always reads this same list object.
     */
    private lateinit var mTemp: MutableList<CompletedTicketCategory>

    /**
     * 1-待审批 2-已审批
     */
    private var todoInt: Int = 1
    /**
     *   1申请人中心，2审批人中心
     */
    private var workbenchType: Int = 1
    private var statusLayoutManager: StatusLayoutManager? = null

    override fun getLayoutId(): Int = R.layout.work_completed_list_layout

    fun createPresenter(): TaskCategoryPresenter {
        return TaskCategoryPresenter()
    }

    private var taskStatus: String = ""

    override fun initData() {
        if (taskStatus == "applyed") {
            workbenchType = 1
            todoInt = 3
            ApiClient.getService().getCompletedTickets(LoginUtil.userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<List<CompletedTicketCategory>>() {
                    override fun onCorrectData(data: List<CompletedTicketCategory>?) {
                        mDatas.clear()
                        mTemp.clear()
                        // The new rows are copied into mTemp before notifyDataSetChanged, so the
                        // adapter redraws from the fresh data. An empty result shows the empty
                        // layout instead of the list.
                        mTemp.addAll(data as ArrayList<CompletedTicketCategory>)
                        mAdapter?.notifyDataSetChanged()
                        if (mTemp.size == 0)
                            statusLayoutManager?.showEmptyLayout()
                        else statusLayoutManager?.showSuccessLayout()
                        // Ends the pull-to-refresh animation after a 100 ms delay. The request may
                        // have been started by the error layout or an event rather than a pull.
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh(100)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show2("获取待审批作业票列表失败：$e")
                        // Shows the error layout, whose click runs initData again, then stops any
                        // running refresh animation.
                        onloadError()
                        onloadFinished()
                    }
                });
        } else {
            workbenchType = 2;
            if (taskStatus=="approved") todoInt = 2
            ApiClient.getService()
                .getTodoTicketCount(LoginUtil.userId, todoInt)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<List<CompletedTicketCategory>>() {
                    override fun onCorrectData(data: List<CompletedTicketCategory>?) {
                        mDatas.clear()
                        mTemp.clear()
                        // Same in-place replacement as the completed branch, so both branches feed
                        // the same adapter list.
                        mTemp.addAll(data as ArrayList<CompletedTicketCategory>)
                        mAdapter?.notifyDataSetChanged()
                        if (mTemp.size == 0) statusLayoutManager?.showEmptyLayout()
                        else statusLayoutManager?.showSuccessLayout()
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh(100)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show2("获取已审批作业票列表失败：$e")
                        onloadError()
                        onloadFinished()
                    }
                });
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle).text = "作业票审批"
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        mDatas = ArrayList()
        mTemp = ArrayList()
        EventBusUtils.registerIfNotRegistered(this)
        // taskStatus must be set before the adapter is created on a later line, because the
        // adapter receives it.
        intent.getStringExtra("type")?.let { taskStatus = it }
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    initData()
                }
            })
        findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = TicketCenterCategoryRvAdapter(mTemp, mActivity, taskStatus)
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            initData()
        }
        mAdapter?.setOnItemClickListener(object : TicketCenterCategoryRvAdapter.OnTicketClickListener {
            override fun onTaskClick(position: Int) {

                // position indexes mTemp, the adapter's own list. If the row is null, categoryCode
                // falls back to 1.
                val info = mTemp[position]
                val bundle = Bundle()
                bundle.putInt("categoryCode", info?.categoryCode ?: 1)
                bundle.putString("categoryName", info?.categoryName)
                // These are the values from the most recent initData call. They tell the next
                // screen which request mode and workbench were used.
                bundle.putInt("todoInt", todoInt)
                bundle.putInt("workbenchType", workbenchType)
                //进入单类型工单列表
                startClass(TicketListSingleCategoryActivity::class.java, bundle)
            }

            fun onCheckItemClick() {

            }
        })
        findViewById<RecyclerView>(R.id.rvList)?.adapter = mAdapter

        // The divider width is the screen width minus 32 dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 96 = 984 px.
        val size = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)).toInt()
        val spaceItemDecoration =
            RvItemDecoration(size, 4, resources.getColor(R.color.color_E4EAEF))
        findViewById<RecyclerView>(R.id.rvList)?.addItemDecoration(spaceItemDecoration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskStateChangedEvent(changedEvent: TaskStateChangedEvent?) {

    }

    /**
     * Any non-null UpdateTicktListEvent reloads the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: UpdateTicktListEvent?) {
        if (event != null) {
            initData()
        }
    }

    fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }


    /**
     * Finishes the refresh with the same 100 ms delay that the success path uses.
     */
    fun onloadFinished() {
        if (findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null)
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh(100)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initView, so this
        // activity stops receiving events once it is destroyed.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }


    companion object {
        /**
         * The type string given here becomes taskStatus in initView and selects which request
         * initData makes.
         */
        fun toActivity(context: Context, type: String) {
            val intent = Intent(context, ApplyedTicketCategoryListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
