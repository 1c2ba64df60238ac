/*
 * Shows a list of operation items and returns the tapped item's title, id and plan id to the
 * caller as a result with code 1122. The list is only fetched when the tickType extra is
 * LIMITSPACE; with no extra it falls back to HOISTING and makes no request. The companion launcher
 * adds no tickType, so a page started through it stays empty. The list field is shared with
 * SelectOperationAdapter and refilled in place. StatusLayoutManager switches the RecyclerView
 * between the empty, error and loaded views, and retrying from the error view runs initData again.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.adapter.SelectOperationAdapter
import com.quatevik.ui.personwork.bean.CheckApplySpaceTicket
import com.quatevik.ui.personwork.bean.OperationItem
import com.quatevik.utils.StatusLayoutManagerUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectOperationListActivity : BaseActivity() {
    private lateinit var adapter: SelectOperationAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Set on the adapter in initView, then cleared and refilled by each response, so positions in
     * the click listener index this same list.
     */
    private val list = mutableListOf<CheckApplySpaceTicket>()

    companion object {
        fun toSelectOperationListActivity(context: Context) {
            context.startActivity(Intent(context, SelectOperationListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_selectoperationlist

    override fun initData() {
        super.initData()
        // A missing or null extra falls back to HOISTING.
        val tickType = intent?.getSerializableExtra("tickType") as TickType? ?: TickType.HOISTING
        if (tickType == TickType.LIMITSPACE) {
            // Replaces the general title set in initView, and is set again on each retry.
            findViewById<TextView>(R.id.tvTopTitle).text = "选择作业受限空间"
            ApiClient.getService()
                .listSpacePlanWarrants()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : MineObserver<MutableList<CheckApplySpaceTicket>?>() {
                    // The error view's click handler in initView calls initData again, which
                    // resends the request.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        statusLayoutManager?.showErrorLayout()
                    }

                    override fun onCorrectData(data: MutableList<CheckApplySpaceTicket>?) {
                        list.clear()
                        data?.let { list.addAll(it) }
                        // A null or empty response shows the empty view instead of the list.
                        if (list.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        } else {
                            // Hands the same list instance back to the adapter before refreshing
                            // it.
                            adapter.setList(list as MutableList<OperationItem>)
                            adapter.notifyDataSetChanged()
                            statusLayoutManager?.showSuccessLayout()
                        }
                    }
                })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTopTitle).text = "选择作业活动"
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        adapter = SelectOperationAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setList(list as MutableList<CheckApplySpaceTicket>)
        // The status layouts wrap rvList, so adapter and list must already be set up before the
        // status views switch.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById<RecyclerView>(R.id.rvList), object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                initData()
            }
        })
    }

    override fun initListener() {
        super.initListener()

        // adapter has to exist before this listener is attached, because it is a lateinit set in
        // initView.
        adapter.setOnItemClickListener { adapter, view, position ->

            val intent = Intent()
            intent.putExtra("categoryName", list[position]?.lsTitle)
            intent.putExtra("categoryId", list[position]?.lsId)
            intent.putExtra("lsPlanId", list[position]?.lsPlanId)
            // Result code 1122 carries categoryName, categoryId and lsPlanId from the tapped
            // entry, and the page closes right after.
            setResult(1122, intent)
            finish()
        }
    }
}
