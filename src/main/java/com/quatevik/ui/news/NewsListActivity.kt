/*
 * Shows one category of notification messages as a paged, pull-to-refresh list with
 * swipe-to-delete and read marking. The category code comes from the launching intent and selects
 * both the title and the adapter. init asks the presenter for the page in nextPageToken, and
 * setListMessage merges the result into newsList, which backs the adapter. Delete and read
 * requests carry a ReadBean of ids plus a SignUtil signature of its JSON. The scroll listener and
 * onPause keep lastItemPosition as the furthest fully visible row, and on pause the unread rows up
 * to it are reported as read in one batch.
 */
package com.quatevik.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseMvpActivity
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.utils.SignUtil
import com.quatevik.R
import com.quatevik.adpter.NewsListItemAdapter
import com.quatevik.bean.NewsBean
import com.quatevik.bean.NewsBeanData
import com.quatevik.bean.ReadBean
import com.quatevik.ui.news.contract.NewListContract
import com.quatevik.ui.news.presenter.NewListPresenter
import com.quatevik.ui.taskcenter.TaskRouter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.yanzhenjie.recyclerview.SwipeMenuItem

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import kotlinx.android.synthetic.main.news_list_activity.*

class NewsListActivity : BaseMvpActivity<NewListPresenter>(), NewListContract.View {
    var msgType = 20//系统提醒：20 任务通知：30 账号通知：40 企业通知：50 审批通知：60
    private lateinit var adapter: NewsListItemAdapter
    private val newsList = mutableListOf<NewsBean>()
    // Scratch id list for the next read request; remarkRead and onPause clear it before filling
    // it, and loading page 1 clears it too.
    private val readIdsList = mutableListOf<String>()
    // Raised by load-more and reset by pull-to-refresh; setListMessage treats page 1 as a
    // replacement of the list rather than an append.
    private var nextPageToken = 1 // 分页页码，从1开始
    private lateinit var mLayoutManager: LinearLayoutManager

    //最后一个完全可见条目的位置，onPause时将此前的未读消息标记为已读
    private var lastItemPosition = 0
    // Built in initView; switches between the empty, error and content views, and its error view
    // retries through init.
    private var statusLayoutManager: StatusLayoutManager? = null

    //点击标记已读的position
    private var clickPosition = -1
    override fun getLayoutId(): Int {
        return R.layout.news_list_activity
    }

    companion object {
        /**
         * Intent extra keys written by the two launch helpers below.
         */
        val MSGTYPE = "msgType"
        val MARK_READ_ID = "readId"
        fun toNewsListActivity(context: Context, msgType: Int) {
            val intent = Intent(context, NewsListActivity::class.java)
            intent.putExtra(MSGTYPE, msgType)
            context.startActivity(intent)
        }

        /**
         * Same as toNewsListActivity, but also puts a message id under MARK_READ_ID.
         */
        fun toNewsListActivityWithMarkRead(context: Context, msgType: Int, readId: String) {
            val intent = Intent(context, NewsListActivity::class.java)
            intent.putExtra(MSGTYPE, msgType)
            intent.putExtra(MARK_READ_ID, readId)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): NewListPresenter {
        return NewListPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        // A missing extra falls back to 30, so the screen opens as the task-notification list;
        // unknown codes get an empty title.
        msgType = intent.getIntExtra(MSGTYPE, 30)
        val title = when (msgType) {
            20 -> {
                "系统提醒"
            }
            30 -> {
                "任务通知"
            }
            40 -> {
                "账号通知"
            }
            50 -> {
                "企业通知"
            }
            60 -> {
                "审批通知"
            }
            else -> {
                ""
            }
        }
        tvTopTitle.text = title
        // 初始化SwipeRecyclerView并设置监听
        initSwipeMenu()
        // The adapter also receives the category code, so it has to be created after msgType is
        // read.
        adapter = NewsListItemAdapter(msgType)
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rvList?.run {
            layoutManager = mLayoutManager
        }
        rvList?.run {
            adapter = this@NewsListActivity.adapter
        }
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    init()
                }

            })
    }

    // Requests the page in nextPageToken for the current category; the answer arrives in
    // setListMessage or setListMessageFailed.
    override fun init() {
        super.init()
        mPresenter.listMessage(nextPageToken, msgType)
    }

    override fun initListener() {
        super.initListener()
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener {
            // Restarting at page 1 makes setListMessage replace the list instead of appending to
            // it.
            nextPageToken = 1
            init()
        }
        swipeRefreshLayout.setOnLoadMoreListener {
            // Asks for the following page; for example, after pages 1 and 2 the token becomes 3.
            nextPageToken++
            init()
        }
        //标记已读
        adapter.setOnItemChildClickListener { _, _, position ->
            clickPosition = position
            // Flags the read as click-driven, so remarkRead updates the row locally and opens the
            // message.
            isOnMainThread = true
            // Only categories 20, 30 and 60 react to the click; 40 and 50 do nothing.
            when (msgType) {
                20 -> {   //系统提醒：20 任务通知：30 账号通知：40 企业通知：50 审批通知：60
                    remarkRead(position)
                }
                30 -> {
                    remarkRead(position)
                }
                60 -> {
                    remarkRead(position)
                }
            }
        }

        // Each scroll state change updates lastItemPosition, the high-water mark that onPause
        // uses.
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                getLastVisiablePosition()
            }
        })
    }

    private fun initSwipeMenu() {
        // 初始化侧滑删除菜单及菜单点击监听
        rvList?.setSwipeMenuCreator { _, rightMenu, _ ->
            val item: SwipeMenuItem = SwipeMenuItem(mActivity).apply {
                // Delete button 78 dp wide on a transparent background.
                setImage(R.drawable.img_delete)
                setBackgroundColor(0)
                setWidth(ScreenUtil.dp2px(78F).toInt())
                setHeight(-1)
            }
            rightMenu.addMenuItem(item)
        }
        rvList?.setOnItemMenuClickListener { itemMenu, position ->
            itemMenu.closeMenu()
            itemMenu.closeMenu()
            itemMenu.getDirection()
            itemMenu.getPosition()
            // Builds a one-id ReadBean for the swiped row and sends it only when that row has a
            // non-null id; the position travels with the request so deleteMessageSuccess can
            // remove the same row.
            val delIdList = mutableListOf<String>()
            val deleteMsgBean = ReadBean()
            newsList[position]?.id?.run {
                delIdList.add(this)
            }
            deleteMsgBean.id = delIdList
            if (delIdList.isNotEmpty()) {
                val jsonStr = JsonUtil.toJson(deleteMsgBean)
                val sign = SignUtil.sign(jsonStr)
                mPresenter.deleteMessage(deleteMsgBean, sign, position)
            }
        }
    }

    // Removes the row and rebinds the rows after it so their positions shift; deleting position 2
    // of 5 leaves 4 rows and rebinds 2 rows starting at 2. An emptied list shows the empty view.
    override fun deleteMessageSuccess(adapterPosition: Int?) {
        adapterPosition?.run {
            newsList.removeAt(this)
            adapter.notifyItemRemoved(this)
            adapter.notifyItemRangeChanged(this, newsList.size - this)
            if (newsList.size == 0) {
                statusLayoutManager?.showEmptyLayout()
            }
        }
    }

    override fun deleteMessagError() {
        toastMsg("消息删除失败")
    }

    // Only ever raises lastItemPosition, so scrolling back up never lowers it; the -1 that
    // LinearLayoutManager returns when no row is fully visible never passes the comparison.
    fun getLastVisiablePosition() {
        val position = mLayoutManager.findLastCompletelyVisibleItemPosition()
        if (position > lastItemPosition) {
            lastItemPosition = position
        }
    }

    // A page-1 answer clears the list, the pending read ids and the high-water mark before items
    // are added; an empty page tells the refresh layout there is no more data.
    override fun setListMessage(newsBeanData: NewsBeanData?) {
        //刷新控件停止刷新
        swipeRefreshLayout?.finishRefresh()
        if (nextPageToken == 1) {
            lastItemPosition = 0
            newsList.clear()
            readIdsList.clear()
        }
        newsBeanData?.items?.run {
            newsList.addAll(this)
            if (this.size == 0) {
                swipeRefreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                swipeRefreshLayout?.finishLoadMore()
            }
        }
        // The adapter gets the list only when it is non-empty; otherwise the empty view is shown.
        if (newsList.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            adapter.setNewData(newsList)
            adapter.notifyDataSetChanged()
            statusLayoutManager?.showSuccessLayout()
        }
        rvList?.smoothScrollBy(0, 1)
    }

    // Sends a read request for the single row at position. On the click path the row at
    // clickPosition is also set to "N" and opened through TaskRouter before the request. Both
    // paths pass true to readMsg.
    fun remarkRead(position: Int) {
        readIdsList.clear()
        readIdsList.add((newsList[position].id.toString()))
        LogUtil.log("readIdsList==${readIdsList.size}")
        val readBean = ReadBean()
        readBean.id = readIdsList
        if (isOnMainThread) {
            newsList[clickPosition].unread = "N"
            adapter.notifyDataSetChanged()
            //打开当前消息
            TaskRouter.openNewsTask(mActivity, newsList[clickPosition])
        }
        readMsg(readBean, true)
    }

    override fun setListMessageFailed() {
        swipeRefreshLayout.finishRefresh()
        swipeRefreshLayout.finishLoadMore()
        statusLayoutManager?.showErrorLayout()
    }

    private var isOnMainThread = false

    // Serializes the ids to JSON and signs that string, then stores the flag and passes the bean,
    // signature and flag to the presenter.
    fun readMsg(readIds: ReadBean, isOnMainThread: Boolean) {
        val jsonStr = JsonUtil.toJson(readIds)
        val sign = SignUtil.sign(jsonStr)
        this.isOnMainThread = isOnMainThread
        mPresenter.readMessage(readIds, sign, isOnMainThread)
    }

    override fun readMessageSuccess(readIds: ReadBean) {
        LogUtil.log("readMsg", "标记已读成功")
    }

    // Takes a final reading of the visible position, then gathers every row from 0 to
    // lastItemPosition that is unread ("Y") and has empty objectContent. For example, with
    // lastItemPosition 3 and only rows 1 and 3 qualifying, their two ids go out in one non-click
    // read request. Nothing is sent when no row qualifies.
    override fun onPause() {
        super.onPause()
        getLastVisiablePosition()
        readIdsList.clear()
        if (lastItemPosition >= 0 && newsList.size > 0) {
            val lastPosition = lastItemPosition
            try {
                if (lastPosition >= 0) {
                    for (i in 0..lastPosition) {
                        // The test uses lastItemPosition rather than i, so it passes either for
                        // every index or for none.
                        if (lastItemPosition < newsList.size) {
                            if (newsList[i].unread == "Y"
                                && newsList[i].objectContent.isNullOrEmpty()
                            ) {
                                readIdsList.add(newsList[i].id.toString())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val readBean = ReadBean()
        readBean.id = readIdsList
        LogUtil.log("onPause-readIdsList==${readIdsList.iterator()}")
        LogUtil.log("onPause-readIdsList==$readIdsList")
        LogUtil.log("onPause-readIdsList==${readIdsList.size}")
        if (readIdsList.size > 0) {
            readMsg(readBean, false)
        }
    }
}
