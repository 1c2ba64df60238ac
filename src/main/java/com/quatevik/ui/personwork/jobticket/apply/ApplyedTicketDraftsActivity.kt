/*
 * Lists the current user's ticket application drafts stored locally with LitePal, newest applyTime
 * first, in a swipe list. Tapping a row opens the application screen for that draft, and a
 * right-side swipe item deletes it after a confirmation dialog. The list is shared with mAdapter
 * and is changed in place, followed by a notify call. Pull-to-refresh, an EventRefresDrafts event
 * and the error-retry action all reload from the database. initData relies on initView having
 * already set rvList and statusLayoutManager.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper

import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ScreenUtil
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.db.DbApplyTickt
import com.quatevik.event.EventRefresDrafts
import com.quatevik.ui.taskcenter.TicketClickUtils
import com.quatevik.ui.taskcenter.adapter.TicketDraftsAdapter
import com.quatevik.ui.taskcenter.rv.ItemDragCallback
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class ApplyedTicketDraftsActivity : BaseActivity() {


    private lateinit var rvList: SwipeRecyclerView
    var statusLayoutManager: StatusLayoutManager? = null
    var mAdapter: TicketDraftsAdapter<*>? = null
    /**
     * Same instance the adapter holds, so loads and deletes mutate it with clear, addAll and
     * removeAt rather than replacing it.
     */
    lateinit var list: MutableList<DbApplyTickt>
    private var nextPageToken: Int = 1
    private var isRefresh = false

    override fun getLayoutId(): Int {
        return R.layout.swipe_recyclerview_with_bar
    }

    override fun initData() {
        super.initData()
        list = ArrayList()
        mAdapter = TicketDraftsAdapter(list, mActivity)
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { }
        // All drafts come from one query, so there is no further page to load.
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        mAdapter?.setOnItemClickListener(object : TicketDraftsAdapter.OnDraftClickListener {
            fun onCheckItemClick() {
            }

            override fun onTaskClick(position: Int) {
                try {
                    // The position indexes list directly; an out-of-range index or a failed launch
                    // is caught and printed, and the tap then does nothing.
                    val tickt = list[position]
                    ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                        this@ApplyedTicketDraftsActivity,
                        TicketClickUtils.getTicketEnum(tickt?.categoryCode ?: 1),
                        "0",
                        tickt?.tempId ?: 0L
                    )
                } catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
        // The swipe menu is set up before the adapter is attached, because SwipeRecyclerView
        // refuses menu setup after setAdapter.
        initSwip()
        rvList.adapter = mAdapter
        val itemCallback = ItemDragCallback(mAdapter,)
        val itemTouchHelper = ItemTouchHelper(itemCallback)
        itemTouchHelper.attachToRecyclerView(rvList)
        RecylerviewUtil.addItemDecoration(this, rvList)
        getDraftsFromDb()
    }

    /**
     * 侧滑菜单
     */
    private fun initSwip() {
        // Every row gets one right-side item: transparent background (color 0), the delete icon,
        // full row height and 78dp wide.
        rvList.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            val deleteItemWidth = 78
            // 各种文字和图标属性设置。
            val deleteItem = SwipeMenuItem(mActivity)
                .setBackgroundColor(0)
                .setImage(R.drawable.ic_swipe_delete)

                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(ScreenUtil.dp2px(deleteItemWidth.toFloat()).toInt())
            rightMenu.addMenuItem(deleteItem) // 右侧添加菜单。
        }
        rvList.setOnItemMenuClickListener { menuBridge: SwipeMenuBridge, position: Int ->
            menuBridge.getDirection()
            menuBridge.getPosition()
            // The menu position is used as an index into list when the deletion is confirmed.
            showDeleteDraftsDialog(position, menuBridge)
        }
    }

    /**
     * The left button ("删除") performs the deletion, while the right button ("取消") only closes the
     * dialog. Both buttons also close the swipe menu.
     */
    private fun showDeleteDraftsDialog(position: Int, menuBridge: SwipeMenuBridge) {
        val dialog =
            CommonDialog(
                this, "温馨提示", "数据删除后将无法恢复，是否确认删除",
                true, "删除", "取消"
            )
        dialog.show()
        dialog.setRightClick(object : DebouncedClickListener(){
            override fun click(v: View) {
                menuBridge.closeMenu()
                dialog.dismiss()
            }
        })
        dialog.setLeftClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                menuBridge.closeMenu()
                dialog.dismiss()
                val count =
                    LitePal.deleteAll(DbApplyTickt::class.java, "tempId = ?", list[position].tempId.toString())
                // If no row was deleted, the list and adapter stay as they were.
                if (count > 0) {
                    list.removeAt(position)
                    mAdapter?.notifyItemRemoved(position)
                    if (list.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    }
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            getDraftsFromDb()

        }
    }

    /**
     * Reads the current user's drafts and sorts them by applyTime, highest first; for example,
     * times 100, 300, 200 become 300, 200, 100. It then replaces the shared list's contents and
     * ends any refresh spinner.
     */
    fun getDraftsFromDb() {
        val list =
            LitePal.where("userId = ?", LoginUtil.userId).find(DbApplyTickt::class.java)
        if (list.size > 1) {
            list.sortByDescending { it.applyTime }
        }
        this.list.clear()
        this.list.addAll(list)
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
        // When nothing is found, the empty layout covers the list and the adapter is not notified.
        if (this.list.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            statusLayoutManager?.showSuccessLayout()
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Subscribes to EventRefresDrafts so that edits made elsewhere reload this list; onDestroy
        // unsubscribes.
        EventBusUtils.registerIfNotRegistered(this)
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retrying reruns initData, which builds a new list and adapter and queries
                    // again.
                    initData()
                }
            })
        findViewById<TextView>(R.id.tvTopTitle)?.text = "草稿箱"
        rvList = findViewById(R.id.rvList)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDraftsList(event: EventRefresDrafts) {
        getDraftsFromDb()
    }
}
