/*
 * Shows the work-permit ticket hub: a row of category tiles, each opening ApplyJobTicketActivity
 * for one TickType, above a paged list that mixes locally saved drafts with tickets fetched from
 * the server. getAllTickets drives the list. On page 1 it clears mTemp, refills it with drafts
 * from LitePal, then appends the server items, and nextPageToken holds the page to ask for next.
 * Pull-to-refresh and an UpdateTicktListEvent of type 1 reset nextPageToken to 1 before fetching,
 * while load-more and the error retry fetch with the stored token. mTemp is the adapter's backing
 * list, so each change to it is followed by an adapter notify call, and a long press offers
 * deletion of the matching local draft.
 */
package com.quatevik.ui.personwork.jobticket

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.ScreenUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.db.DbApplyTickt
import com.quatevik.enum_.TickType
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.bean.AllApplyingTicketBean
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.ApplyingTicketBean
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity
import com.quatevik.ui.taskcenter.TaskCheckActivity
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.adapter.TicketCenterRvAdapter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.remote.api.ApiClient
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class AddJobTicketCenterActivity : BaseActivity() {
    /**
     * Switches the area around the refresh layout between the empty, success and error states; it
     * stays null until initTicketList builds it.
     */
    var statusLayoutManager: StatusLayoutManager? = null
    private var isRefresh = false
    private var tickType = TickType.HOISTING
    var mAdapter: TicketCenterRvAdapter<ApplyingTicketBean>? = null
    /**
     * The same list object is handed to the adapter in initTicketList, so rows are changed by
     * mutating this list and then notifying the adapter. After a page-1 load it holds the drafts
     * first, then the server items.
     */
    val mTemp: MutableList<ApplyingTicketBean> = mutableListOf()
    override fun getLayoutId(): Int = R.layout.activity_add_job_ticket_center
    var nowState = -1
    /**
     * Page number sent to listApplyingTicketsPage. When it is 1, the next successful response
     * rebuilds the list from scratch; any other value appends to it.
     */
    private var nextPageToken:Int = 1 //分页

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener { finish() }
        // Starts another instance of this same screen with the isCreateTemplate extra set to true.
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                val intent = Intent(mActivity, AddJobTicketCenterActivity::class.java)
                intent.putExtra("isCreateTemplate", true)
                startActivity(intent)
            }
        })
        // Each category tile reads the text of its child label when clicked and passes it with the
        // tile's TickType, so the next screen's title follows whatever the layout shows.
        findViewById<LinearLayout>(R.id.tvTicketLifting)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketLifting1).text.toString(), TickType.HOISTING)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketGroundBreaking)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketGroundBreaking1).text.toString(), TickType.GROUNDBREAKING)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketInspAndRepair)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketInspAndRepair1).text.toString(), TickType.INSPANDREPAIR)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketTempElectr)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketTempElectr1).text.toString(), TickType.TEMPELECTR)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketFireBreaking)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketFireBreaking1).text.toString(), TickType.FIREBREAKING)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketHighPlace)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketHighPlace1).text.toString(), TickType.HIGHPLACE)
            }
        })
        findViewById<LinearLayout>(R.id.tvTicketBlindBoard)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketBlindBoard1).text.toString(), TickType.BLINDBOARD)

            }
        })
        findViewById<LinearLayout>(R.id.tvTicketLimitSpace)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvTicketLimitSpace1).text.toString(), TickType.LIMITSPACE)
            }
        })
        findViewById<LinearLayout>(R.id.tvBreakingRoad)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                gotoTicketList(findViewById<TextView>(R.id.tvBreakingRoad1).text.toString(), TickType.BREAKINGRODE)
            }
        })

    }

    /**
     * Hands the tile label and ticket type to ApplyJobTicketActivity as the "title" and "tickType"
     * extras.
     */
    private fun gotoTicketList(title: String, tickType: TickType) {
        val intent = Intent(mActivity, ApplyJobTicketActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("tickType", tickType)
        startActivity(intent)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered before the first load so that an UpdateTicktListEvent can refresh the list;
        // onDestroy undoes this.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle).text = "作业票"
        initBottomSheet()
        initTicketList()
    }

    private fun initBottomSheet() {
        // Waits for a layout pass so that llTicketItems reports a real height rather than 0.
        findViewById<LinearLayout>(R.id.llTicketItems).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the measurement and log run only once,
                    // not on every later layout pass.
                    findViewById<LinearLayout>(R.id.llTicketItems).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = findViewById<LinearLayout>(R.id.llTicketItems).height
                    ScreenUtil.getScreenRealHeight(this@AddJobTicketCenterActivity)
                    ScreenUtil.getStatusBarHeight()
                    ScreenUtil.getNavigationBarHeight()
                    SizeUtils.dp2px(48f)
                    LogUtil.log(" ScreenUtil.getScreenHeight()==" + ScreenUtil.getScreenHeight() + "==ScreenUtils.getScreenRealHeight==" + ScreenUtil.getScreenRealHeight(this@AddJobTicketCenterActivity) + "==== ScreenUtil.getStatusBarHeight()==" + ScreenUtil.getStatusBarHeight() + "==== ScreenUtil.getNavigationBarHeight()===" + ScreenUtil.getNavigationBarHeight() + "=====SizeUtils.dp2px(48f)===" + SizeUtils.dp2px(48f) + "======height==" + height)
                }
            })
    }

    private fun initTicketList() {
        // The error layout's retry veils the list and refetches without touching nextPageToken, so
        // it asks again for the page that failed.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusTopLayoutManager(
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    findViewById<VeilRecyclerFrameView>(R.id.rvList)?.veil()
                    getAllTickets()
                }
            })
        findViewById<VeilRecyclerFrameView>(R.id.rvList).setLayoutManager(LinearLayoutManager(mActivity))

        mAdapter = TicketCenterRvAdapter(mTemp, mActivity)
        RecylerviewUtil.addItemDecoration(this, findViewById<VeilRecyclerFrameView>(R.id.rvList))
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.shimmer = ShimmerUtils.getGrayShimmer(this)
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setVeilLayout(R.layout.item_ticket_center_task)
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setAdapter(mAdapter)
        // Fifteen shimmering placeholder rows are shown until a response unveils the list.
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.addVeiledItems(15)
        getAllTickets()

        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { // 下拉刷新
            // Resets to page 1 and empties the list. The adapter is notified at once, so it never
            // binds positions that no longer exist while the request is in flight.
            nextPageToken = 1
            mTemp.clear()
            mAdapter?.notifyDataSetChanged()
            getAllTickets()
        }
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            // Load-more requests whatever page the last response stored in nextPageToken.
            getAllTickets()
        }

        mAdapter?.setOnItemClickListener(object : TicketCenterRvAdapter.OnItemClickListener {
            override fun onTaskClick(position: Int) {
                try {
                    val bean = mTemp.get(position)
                    // isDraft != false is true for both true and null, so rows without the flag
                    // also take the draft path. That path reopens the apply form with the category
                    // code (1 when missing), "0" and the local tempId as a Long.
                    if (bean?.isDraft != false) {
                        ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                            this@AddJobTicketCenterActivity,
                            TicketClickUtils.getTicketEnum(bean?.categoryCode ?: 1),
                            "0",
                            bean?.id?.toLong() ?: 0L
                        )
                    } else {
                        // Rows from the server are handed to TicketClickUtils with fixed flags.
                        TicketClickUtils.onTaskClick(
                            this@AddJobTicketCenterActivity, bean,
                            true, 1, 1, false
                        )
                    }
                } catch (e: Exception) {
                    // Catches a stale position outside mTemp and an id that does not parse as a
                    // Long; the click then does nothing beyond printing the trace.
                    e.printStackTrace()
                }
            }

            fun onCheckItemClick() {
                TaskCheckActivity.start(mActivity)
            }

        })

        mAdapter?.setOnItemLongClickListener(object : TicketCenterRvAdapter.OnItemLongClickListener {

            override fun onItemLongCliick(view: View, position: Int) {
                // A long press opens a one-item popup anchored at the row's ivTaskNumber view.
                showDeletePopWindow(view, position)
            }

        })
    }

    private fun showDeletePopWindow(itemView: View, position: Int) {
        val popWindow = XPopup.Builder(this).atView(itemView.findViewById<View>(R.id.ivTaskNumber))
        // The delete menu opens immediately for the long-pressed row.
        popWindow.asAttachList(arrayOf("   删 除   "), intArrayOf(R.drawable.icon_popup_lookup),
            object : OnSelectListener {
                override fun onSelect(index: Int, text: String) {
                    val dialog = CommonDialog(
                        this@AddJobTicketCenterActivity, "温馨提示",
                        "数据删除后将无法恢复，是否确认删除",
                        true, "删除", "取消"
                    )
                    dialog.show()
                    // The right button only closes the confirmation dialog.
                    dialog?.setRightClick(object : DebouncedClickListener() {
                        override fun click(v: View) {
                            dialog.dismiss()
                        }
                    })
                    dialog?.setLeftClick(object : DebouncedClickListener() {
                        override fun click(v: View) {
                            dialog.dismiss()
                            // Deletes the DbApplyTickt rows whose tempId equals this row's id. For
                            // a server ticket no local row matches, num is 0, and the list is left
                            // as it was.
                            val num = LitePal.deleteAll(
                                DbApplyTickt::class.java,
                                "tempId = ?", mTemp[position].id.toString()
                            )
                            if (num > 0) {
                                LogUtil.log("删除的position===" + position)
                                mTemp.removeAt(position)
                                mAdapter?.notifyItemRemoved(position)
                                // Rebinds the rows after the removed one so their click positions
                                // match their new index. For example, removing position 2 from 5
                                // rows leaves 4, so the range (2, 2) rebinds rows 2 and 3.
                                mAdapter?.notifyItemRangeChanged(position, mTemp.size - position)
                                if (mTemp.size == 0) {
                                    // Deleting the last row switches to the empty layout.
                                    statusLayoutManager?.showEmptyLayout()
                                }
                            }
                        }
                    })
                }
            }).show()
    }

    fun getAllTickets() {
        // The request runs on the IO scheduler and the callbacks run on the main thread, so they
        // can touch views.
        ApiClient.getService().listApplyingTicketsPage(nextPageToken).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<AllApplyingTicketBean>() {
                override fun onCorrectData(data: AllApplyingTicketBean) {
                    findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    // A page-1 response rebuilds the list, with drafts loaded first so they sit
                    // ahead of the server items. The initial load and the event path rely on this
                    // clear.
                    if (nextPageToken==1){//刷新
                        mTemp.clear()
                        getDrafsDataFromDb()
                    }
                    // The response's nextPageToken becomes the next page to request, or 1 when it
                    // is absent. For example, asking for page 1 and receiving "2" makes the next
                    // load-more ask for page 2.
                    var totalPage = data.nextPageToken?.toInt() ?: 1
                    data.items?.let {
                        mTemp.addAll(it)
                    }
                    (RecylerviewUtil.setRefreshStatus(nextPageToken, totalPage,findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)))
                    nextPageToken = totalPage
                    // Checked after drafts and server items are merged, so drafts alone are enough
                    // to show the success layout.
                    if (mTemp.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Stops both the refresh and the load-more indicator, marking load-more as
                    // failed. nextPageToken is left unchanged, so a retry fetches the same page.
                    findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore(false)
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：$e")
                }

                override fun onEnd() {
                    // Unveils here as well as in onCorrectData, so the placeholders are cleared on
                    // this path too.
                    findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    super.onEnd()
                }

            })
    }

    private fun getDrafsDataFromDb() {
        // Only drafts saved under the current LoginUtil.userId are loaded.
        val draftsFromDb = LitePal.where("userId = ?", LoginUtil.userId)
            .find(DbApplyTickt::class.java)
        if (draftsFromDb.size > 0) {
            for (dbDraft in draftsFromDb) {
                // Each draft's stored requestJson is parsed back into a request. Nested fields
                // that are missing are shown as "--".
                val ticketInfo =
                    JsonUtil.fromJson(dbDraft.requestJson, ApplyLifitingTicketRequest::class.java)
                mTemp.add(
                    ApplyingTicketBean(
                        applyTime = dbDraft.applyTime ?: "--",
                        categoryCode = dbDraft.categoryCode,
                        categoryName = dbDraft.categoryName,
                        id=dbDraft.tempId.toString(),
                        applyUnit = ticketInfo.ticketInfo?.applyUnit ?: "--",
                        applyUserName = ticketInfo.ticketInfo?.applyUserName ?: "--",
                        workStartTime = ticketInfo.ticketInfo?.workStartTime ?: "--",
                        workEndTime = ticketInfo.ticketInfo?.workEndTime ?: "--",
                        isDraft = true
                    )
                )
            }
        }
        // Sorts the drafts by applyTime as strings, newest first. Because '-' sorts below the
        // digits, drafts whose time is "--" end up last. Server items are added after this sort,
        // so they are not reordered with the drafts.
        if (mTemp.size > 1) {
            mTemp.sortByDescending {
                it.applyTime
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**
     * 收到类型为1的更新事件时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(bean: UpdateTicktListEvent?) {
        // Only type 1 triggers a reload from page 1; events of any other type, or a null event,
        // are ignored.
        if (bean?.type == 1) {
            nextPageToken = 1
            mTemp.clear()
            getAllTickets()
        }
    }
}
