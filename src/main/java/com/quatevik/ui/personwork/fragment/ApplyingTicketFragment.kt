/*
 * Shows one tab of ticket applications for a single ticket type. The list comes from a remote
 * request, and the status 0 tab also merges locally saved drafts into it. initView builds the
 * adapter over mTemp and shows placeholder rows. onLazyAfterView fetches the list, and
 * pull-to-refresh, the error-layout retry and UpdateTicktListEvent all lead back to it. Tapping a
 * row opens either the ticket flow or the draft editor, and a long press lets the user delete a
 * draft from LitePal. mTemp is the shared list that every method changes in place before it
 * notifies the adapter.
 */
package com.quatevik.ui.personwork.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.library.widget.CommonDialog
import com.lxj.xpopup.XPopup
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.db.DbApplyTickt
import com.quatevik.enum_.TickType
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.ApplyingTicketBean
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity
import com.quatevik.ui.taskcenter.TaskCheckActivity
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.adapter.TicketCenterRvAdapter
import com.quatevik.ui.taskcenter.presenter.TaskListPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.remote.api.ApiClient
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class ApplyingTicketFragment : BaseFragment() {

    companion object {
        const val TASK_STATUS_KEY = "task_status_key"
        const val TICK_TYPE = "tickType" //票种

        /**
         * The status int chooses the request status in onLazyAfterView and decides whether drafts
         * are merged (only for 0); the ticket type goes into the arguments under TICK_TYPE.
         */
        fun getInstance(type: Int, tickType: TickType): ApplyingTicketFragment {
            val fragment = ApplyingTicketFragment()
            val bundle = Bundle()
            bundle.putInt(TASK_STATUS_KEY, type)
            bundle.putSerializable(TICK_TYPE, tickType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isRefresh = false
    internal var mAdapter: TicketCenterRvAdapter<ApplyingTicketBean>? = null
    internal var statusLayoutManager: StatusLayoutManager? = null
    /**
     * The adapter holds this same list instance, so it is only cleared, filled or trimmed, then
     * followed by a notify call; server rows come first and drafts are appended after them.
     */
    internal val mTemp = arrayListOf<ApplyingTicketBean>()
    /**
     * Replaced in initView; its type is both the request's category argument and the draft query's
     * categoryCode filter.
     */
    private var tickType: TickType = TickType.HOISTING
    private var todoInt: Int? = 0
    /**
     * Reads the current user's DbApplyTickt rows whose categoryCode equals tickType.type as a
     * string. Each row's requestJson is parsed into a bean with isDraft true and id set to tempId,
     * and missing fields become "--". Rows are appended without clearing, so the caller must clear
     * mTemp first, as onCorrectData does.
     */
    private fun getDrafsDataFromDb() {

        // 查询数据库获取草稿 并且将数据转为求ApplyingTicketBean
        val data = LitePal.where("categoryCode = ? and userId = ?", tickType.type.toString(),LoginUtil.userId).find(DbApplyTickt::class.java)
        if (data.size > 0) {
            for (dbTicket in data) {
                val applyLifitingTicketRequest: ApplyLifitingTicketRequest =
                    JsonUtil.fromJson(dbTicket.requestJson, ApplyLifitingTicketRequest::class.java)
                mTemp.add(
                    ApplyingTicketBean(
                        applyTime = dbTicket.applyTime ?: "--",
                        categoryCode = dbTicket.categoryCode,
                        categoryName = dbTicket.categoryName,
                        id = dbTicket.tempId.toString(),
                        applyUnit = applyLifitingTicketRequest.ticketInfo?.applyUnit ?: "--",
                        applyUserName = applyLifitingTicketRequest.ticketInfo?.applyUserName
                            ?: "--",
                        workStartTime = applyLifitingTicketRequest.ticketInfo?.workStartTime
                            ?: "--",
                        workEndTime = applyLifitingTicketRequest.ticketInfo?.workEndTime
                            ?: "--",
                        isDraft = true
                    )
                )

            }
        }
        // Sorts server rows and drafts together by applyTime as strings, compared character by
        // character; '-' (45) is below any digit, so a "--" time lands after every time that
        // starts with a digit.
        if (mTemp.size > 1) {
            mTemp.sortByDescending {
                it.applyTime
            }

        }
    }

    /**
     * Bundle.getInt yields 0 when the key is absent, and the elvis gives 0 when there are no
     * arguments, so 0 is the fallback status.
     */
    private fun getTodoInt(): Int? {
        val arguments = arguments
        return arguments?.getInt(TASK_STATUS_KEY) ?: 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_base_task_center_list
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存状态
    }

    /**
     * Runs on the main thread; null events and any type other than 1 are ignored. The subscription
     * lives from initView to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: UpdateTicktListEvent?) {
        event?.let {
            if (it.type == 1) {
                refreshData()
            }
        }
    }

    /**
     * Attaches a one-entry list popup to the pressed row's tvTag view. Choosing the entry opens a
     * confirmation dialog whose left button performs the delete, using the position captured at
     * long-press time.
     */
    private fun showDeletePopWindow(view: View, position: Int) {
        val popup = XPopup.Builder(context)
            .atView(view.findViewById(R.id.tvTag))
        // The popup is shown right away from the adapter's long-click callback, using the
        // position of the row that was just pressed.
        popup.asAttachList(arrayOf("   删 除   "), intArrayOf(R.drawable.icon_popup_delete)) { index, text ->
            val dialog = CommonDialog(requireContext(), "温馨提示", "数据删除后将无法恢复，是否确认删除", true, "删除", "取消")
            dialog.show()
            // The right button is the cancel choice and only closes the dialog.
            dialog.setRightClick(object : DebouncedClickListener() {
                override fun click(v: View) {
                    dialog.dismiss()
                }

            })
            dialog.setLeftClick(object : DebouncedClickListener() {
                override fun click(v: View) {
                    dialog.dismiss()
                    // Deletes local rows whose tempId equals the row's id; deleteAll returns how
                    // many rows it removed, and the list is only changed when that count is above
                    // zero.
                    val aNum = LitePal.deleteAll(
                        DbApplyTickt::class.java,
                        "tempId = ?",
                        mTemp[position].id.toString()
                    )
                    if (aNum > 0) {
                        LogUtil.log("删除的position===$position")
                        mTemp.removeAt(position)
                        mAdapter?.notifyItemRemoved(position)
                        // Rebinds the rows that shifted up; for example, deleting position 1 from
                        // 5 rows leaves 4, so 3 rows starting at position 1 are refreshed.
                        mAdapter?.notifyItemRangeChanged(
                            position, mTemp.size - position
                        )
                        if (mTemp.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        }
                    }

                }

            })
        }.show()
    }

    protected fun createPresenter(): TaskListPresenter {
        return TaskListPresenter()
    }

    /**
     * The item listeners are attached only if mAdapter already exists here, because the safe calls
     * skip them silently otherwise.
     */
    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {

            refreshData()
        }
        // Load-more is off because a single request returns the whole list.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
            ?.setEnableLoadMore(false)
        mAdapter?.setOnItemClickListener(object : TicketCenterRvAdapter.OnItemClickListener {
            fun onCheckItemClick() {
                TaskCheckActivity.start(mActivity)
            }

            // Server rows go to TicketClickUtils.onTaskClick. Drafts reopen
            // ApplyPermitTicketActivity with the category enum (code 1 when null) and their tempId
            // as a Long. Any exception, such as a non-numeric id in toLong, is caught and printed.
            override fun onTaskClick(position: Int) {
                try {
                    val ticketTaskInfo = mTemp[position]

                    // Only a value of exactly false takes the server branch; every other row is
                    // opened as a draft.
                    if (ticketTaskInfo?.isDraft == false) {
                        TicketClickUtils.onTaskClick(
                            context,
                            ticketTaskInfo,
                            true,
                            1,
                            1,
                            false
                        )
                    } else {
                        ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                            requireContext(),
                            TicketClickUtils.getTicketEnum(ticketTaskInfo?.categoryCode ?: 1),
                            "0", ticketTaskInfo?.id?.toLong() ?: 0L
                        )
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        })
        mAdapter?.setOnItemLongClickListener(object : TicketCenterRvAdapter.OnItemLongClickListener{
            override fun onItemLongCliick(view: View, position: Int) {
                showDeletePopWindow(view,position)

            }

        })
    }

    /**
     * Registers for events and reads tickType from the hosting activity's intent extra under
     * TICK_TYPE, falling back to HOISTING. It also wraps the refresh layout in a status layout
     * whose error click re-veils the list and reloads.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tickType = activity?.intent?.getSerializableExtra(TICK_TYPE) as TickType? ?: TickType.HOISTING
        statusLayoutManager = StatusLayoutManagerUtil
            .setupStatusLayoutManager(requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
                object : StatusLayoutManagerUtil.OnErrorClickListener {
                    override fun onErrorClick() {
                        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.veil()
                        onLazyAfterView()
                    }
                })
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList).setLayoutManager(
            LinearLayoutManager(mActivity))

        mAdapter = TicketCenterRvAdapter(mTemp, mActivity)
        RecylerviewUtil.addItemDecoration(
            activity,
            requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)
        )
        //设置骨架
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.shimmer =
            ShimmerUtils.getGrayShimmer(
                requireContext()
            )
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setVeilLayout(R.layout.item_ticket_task_center_list_veil_layout)
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setAdapter(mAdapter)
        // These 15 placeholder rows stay until onCorrectData or onEnd calls unVeil.
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.addVeiledItems(15)


    }

    /**
     * Unregistering stops UpdateTicktListEvent from starting reloads once the view is gone.
     */
    override fun onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroyView()

    }

    /**
     * 不可见
     */
    override fun onInvisible() {
        LogUtil.log("TaskListFragment: onInvisible: " + getTodoInt())
    }

    /**
     * Maps the tab status to the request status: 1 sends 2, 2 sends 1, 3 sends 3, and anything
     * else sends 0. For example, the tab created with 2 asks the server for status 1.
     */
    override fun onLazyAfterView() {

        val todoStatus =
            if (getTodoInt() == 1) {
                2
            } else if (getTodoInt() == 2) {
                1
            } else if (getTodoInt() == 3) {
                3
            } else {
                0
            }


        // The request runs on the io scheduler and its callbacks run on the main thread.
        val observable = ApiClient.getService().listApplyCenterTickets(tickType.type  ,todoStatus)

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<ApplyingTicketBean>?>() {
                override fun onCorrectData(data: List<ApplyingTicketBean>?) {
                    // The response can arrive after the view is destroyed, and requireView would
                    // throw then.
                    if (view == null) return
                    requireView().findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    mTemp.clear()
                    mTemp.addAll(data as ArrayList<ApplyingTicketBean>)
                    // Only the status 0 tab gets the drafts, appended after the server rows and
                    // then sorted with them.
                    if (getTodoInt() == 0){ // 查询数据库中所有的数据
                        getDrafsDataFromDb()
                    }
                    mAdapter?.notifyDataSetChanged()
                    // An empty result, drafts included, shows the empty layout; otherwise the list
                    // is shown.
                    if (mTemp.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }

                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                        ?.finishRefresh()

                }

                // Uses view?. so that unveiling does nothing when the view no longer exists.
                override fun onEnd() {
                    view?.findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    super.onEnd()
                }

                // After the base handling, and only while the view exists, this stops the refresh
                // spinner, shows the error layout (whose click retries) and toasts the error.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                        ?.finishRefresh()
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：$e")

                }
            })


    }

    /**
     * 可见
     */
    override fun onVisible() {
        LogUtil.log("TaskListFragment: onVisible: " + getTodoInt())
    }


    /**
     * Finishes both refresh and load-more after 100 ms; requireView throws if called without a
     * view.
     */
    fun onloadFinished() {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishRefresh(100)
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                ?.finishLoadMore(100)
        }
    }

    fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }

    /**
     * Reloads by calling onLazyAfterView directly, without re-veiling the list as the error retry
     * does.
     */
    fun refreshData() {
        onLazyAfterView()
    }

}
