/*
 * Lets the user choose which work permit tickets to associate, starting from a selection passed in
 * under associateTickets. initData collects the ids of that selection, and getScanRecordListById
 * sends them with the current page token in a signed TopTicketIds request. Each returned page is
 * appended to recordItems, and setCheckedStatus then pre-checks rows that match the earlier
 * selection. Refresh and load-more both go through the same request, with refresh resetting the
 * page, the rows and the used flags first. The confirm button returns the checked rows to the
 * caller as an activity result and finishes.
 */
package com.quatevik.ui.personwork.jobticket

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.SignUtil
import com.library.utils.StatusLayoutManagerUtil
import com.quatevik.R
import com.quatevik.bean.TopTicketIds
import com.quatevik.ui.personwork.adapter.TicketAssociateAdapter
import com.quatevik.ui.personwork.bean.AssociateTicketBean
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

class TicketAssociateListActivity : BaseActivity() {

    /**
     * Tickets chosen earlier; null when the extra is absent, in which case no ids are sent and
     * nothing is pre-checked.
     */
    private var selectedTicketList: ArrayList<AssociateTicketBeanItem>? = null
    private lateinit var adapter: TicketAssociateAdapter
    private var nextPageToken = 1
    /**
     * Every row loaded since the last refresh; the adapter is given this same list.
     */
    private val recordItems = mutableListOf<AssociateTicketBeanItem>()
    /**
     * Ids of the earlier selection, sent with every page request.
     */
    private lateinit var selectedTicketIds: MutableList<String>
    private lateinit var statusLayoutManager: StatusLayoutManager


    override fun initData() {
        super.initData()
        val bundle = intent.extras
        selectedTicketList = bundle?.getParcelableArrayList("associateTickets")
        selectedTicketIds = mutableListOf()
        selectedTicketList?.forEach {
            // Entries without an id are not sent.
            it.id?.let { it1 ->
                selectedTicketIds.add(it1)
            }
        }
        // The loading view shown here is hidden again by dimissSubLoaing in both response
        // callbacks.
        showLoadingView()
        getScanRecordListById()
    }

    /**
     * Marks loaded rows that match the earlier selection, and each selected entry can check only
     * one row through its used flag. For example, if the selection holds id A once and both page 1
     * and page 2 contain A, only the page-1 row is checked. It runs over all loaded rows after
     * every page.
     */
    private fun setCheckedStatus() {
        recordItems.forEach { recordItem ->
            selectedTicketList?.forEach {
                if (it.id == recordItem.id && it.used.not()) {
                    recordItem.checked = true
                    // This changes the objects received in the intent, so a ticket consumed by one
                    // match stays used across paging until a refresh.
                    it.used = true
                }
            }
        }
    }

    private fun getScanRecordListById() {
        var topTicketIds =
            TopTicketIds(selectedTicketIds, nextPageToken.toString())
        // The signature is computed from the JSON form of the same object that is sent with it.
        var sign = SignUtil.sign(JsonUtil.toJson(topTicketIds))
        ApiClient.getService().selectTicketList(topTicketIds, sign)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<AssociateTicketBean>() {
                override fun onCorrectData(data: AssociateTicketBean) {
                    dimissSubLoaing()
                    // A missing token becomes 1.
                    val newPageToken = data.nextPageToken?.toInt() ?: 1
                    // Getting back the page just requested means there is no further page, for
                    // example requesting 3 and receiving 3. A missing token on the first request
                    // also turns off load-more, since it becomes 1.
                    if (newPageToken == nextPageToken) {
                        findViewById<SmartRefreshLayout>(
                            R.id.recordSmartRefreshLayout
                        ).setNoMoreData(true)
                    }
                    val items = data.items
                    recordItems.addAll(items)

                    adapter.setList(recordItems)
                    if (recordItems.size > 0) {
                        statusLayoutManager.showSuccessLayout()
                    } else {
                        statusLayoutManager.showEmptyLayout()
                    }
                    // Uses the page that was requested, not the new token, to decide which
                    // indicator to finish, so this must stay before nextPageToken is updated.
                    if (nextPageToken == 1) {
                        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout).finishLoadMore()
                    }
                    nextPageToken = newPageToken
                    // Runs after the new rows are added so they can be matched too.
                    setCheckedStatus()
                }

                // The token is not advanced, so a retry from the error layout requests the same
                // page.
                override fun onError(e: Throwable) {
                    dimissSubLoaing()
                    statusLayoutManager.showErrorLayout()
                    super.onError(e)
                }
            })
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout).setOnRefreshListener {
            nextPageToken = 1
            recordItems.clear()
            // Clearing the used flags lets the reloaded pages be matched against the earlier
            // selection from scratch.
            selectedTicketList?.forEach { it.used = false }
            // Re-enables load-more, which an earlier last page may have turned off.
            findViewById<SmartRefreshLayout>(R.id.recordSmartRefreshLayout).setNoMoreData(false)
            getScanRecordListById()
        }

        findViewById<SmartRefreshLayout>(
            R.id.recordSmartRefreshLayout
        ).setOnLoadMoreListener {
            getScanRecordListById()
        }
        findViewById<TextView>(R.id.tvTopRight).setOnClickListener {
            // Only loaded rows are considered, so an earlier selected ticket that is on no loaded
            // page is left out of the result.
            val checkedTicketList = recordItems.filter { it.checked }.toList()
            val intent = Intent()
            val bundle = Bundle()
            // For exactly one element, toList does not give an ArrayList, so the item is copied
            // into mutableListOf, which is one, before the cast.
            if (checkedTicketList.size == 1) {
                var singleTicketList = mutableListOf<AssociateTicketBeanItem>()
                singleTicketList.add(checkedTicketList[0])
                bundle.putParcelableArrayList("associateTickets", singleTicketList as java.util.ArrayList<out Parcelable?>)
            } else if (checkedTicketList.size == 0) {
                // An empty selection is returned as a null list, not an empty one.
                bundle.putParcelableArrayList("associateTickets", null)
            } else {
                bundle.putParcelableArrayList("associateTickets", checkedTicketList as java.util.ArrayList<out Parcelable?>)
            }

            intent.putExtras(bundle)
            // The caller receives the selection under associateTickets with result code 1114.
            setResult(1114, intent)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).setText("关联作业许可票")
        findViewById<TextView>(R.id.tvTopRight).setText("确认")
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(
                findViewById<SmartRefreshLayout>(
                    R.id.recordSmartRefreshLayout
                ), object : StatusLayoutManagerUtil.OnErrorClickListener {
                    override fun onErrorClick() {
                        getScanRecordListById()
                    }
                }
            )
        adapter = TicketAssociateAdapter()
        findViewById<RecyclerView>(R.id.rvCheckRocordList).apply {
            setAdapter(this@TicketAssociateListActivity.adapter)
        }
        // Binds the adapter to recordItems, so later setList calls pass it this same list.
        adapter.setList(recordItems)
        RecylerviewUtil.addItemDecoration(this, findViewById<RecyclerView>(R.id.rvCheckRocordList))
    }

    override fun getLayoutId(): Int {
        return R.layout.ticket_associate_list_activity
    }
}
