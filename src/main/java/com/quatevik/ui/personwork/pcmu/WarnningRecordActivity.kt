/*
 * Shows an edge machine's alarm records grouped by date in expandable sections. initView sets up
 * the list, the adapter, the status layout and the credentials from LoginUtil. initData then
 * fetches the available dates when appId is non-blank, creates one empty, collapsed RootNode per
 * date and loads the first date. getRecordList fetches one date's records and swaps the matching
 * section for an expanded node that holds them, then gives recordList to the adapter. EventBus
 * events ask for another date's records or mark one record as handled. The registration in
 * initView is paired with the unregister in onDestroy.
 */
package com.quatevik.ui.personwork.pcmu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.GetWarnRecordListEvent
import com.quatevik.event.RefreshWarnRecordListEvent
import com.quatevik.ui.personwork.adapter.WarningRecordAdapter
import com.quatevik.ui.personwork.bean.section.RootNode
import com.quatevik.ui.personwork.bean.section.WarningRecordData
import com.quatevik.utils.StatusLayoutManagerUtil
import kotlinx.android.synthetic.main.activity_warnning_record.*
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * 告警记录
 */
class WarnningRecordActivity: BaseActivity() {

    private var cardId = 1L
    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        fun toActivity(context: Context, title: String?, id: Long?){
            val intent = Intent(context, WarnningRecordActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warnning_record
    }

    private lateinit var adapter: WarningRecordAdapter
    private lateinit var dateList: ArrayList<String>
    /**
     * Holds one section per date, with the date string as its title. getRecordList matches on that
     * title.
     */
    val recordList: MutableList<RootNode> = arrayListOf()
    var appId = ""
    var appSecret = ""

    override fun initData() {
        super.initData()
        // A blank or whitespace-only appId is treated as not bound, so the screen shows a toast
        // instead of making a request.
        if(appId.trim().isNotEmpty()){
            ApiClient.getService().listMarginDates(appId, appSecret)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : MineObserver<List<String>>(){

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            statusLayoutManager?.showErrorLayout()
                        }

                        override fun onCorrectData(dList: List<String>) {
                            // Clearing both lists keeps dateList and recordList aligned by index.
                            // A retry from the error view then rebuilds the sections instead of
                            // adding duplicates.
                            dateList.clear()
                            recordList.clear()
                            // The sections are not handed to the adapter here. They reach it only
                            // when getRecordList succeeds with non-empty items.
                            if(dList.size > 0) {
                                statusLayoutManager?.showSuccessLayout()
                                for (s in dList) {
                                    val rootNode = RootNode(mutableListOf(), s)
                                    rootNode.isExpanded = false
                                    recordList.add(rootNode)
                                    dateList.add(s ?: "")
                                }
                                // Only the first date is loaded up front. Other dates are
                                // requested through GetWarnRecordListEvent.
                                getRecordList(dateList[0])
                            } else {
                                statusLayoutManager?.showEmptyLayout()
                            }
                        }
                    })
        } else {
            ////您的账户没有绑定边缘机系统
            toastMsg("您的账户没有绑定边缘机系统")
        }
    }

    override fun initListener() {
        super.initListener()
        btnBackToTop?.setOnClickListener {
            rvRecordList.smoothScrollToPosition(0)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        ivTopBack.setOnClickListener {this.finish() }
        tvTopTitle.text = "告警记录"

        dateList = arrayListOf()
        rvRecordList.layoutManager = LinearLayoutManager(this)
        adapter = WarningRecordAdapter()
        rvRecordList.adapter = adapter

        appId = LoginUtil.EDAppId
        appSecret = LoginUtil.EDAppSecret

        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(rvRecordList, object : StatusLayoutManagerUtil.OnErrorClickListener {
                    override fun onErrorClick() {
                        initData()
                    }
                })
    }

    fun getRecordList(date: String?){
        showSubLoading()
        ApiClient.getService().listMarginAlarmRecords(appId, appSecret, "1", date)
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : MineObserver<WarningRecordData>(){
                    // Any failure switches the whole list to the error layout, even if other
                    // sections had already loaded.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoadingView()
                        statusLayoutManager?.showErrorLayout()
                    }
                    override fun onCorrectData(data: WarningRecordData) {
                        val items = data.items
                        hideLoadingView()
                        items?.let {
                            if (it.isNotEmpty()) {
                                // Only the first child of the date is flagged.
                                it[0].isFirstChild = true
                                val rootNode = RootNode(it, date)
                                rootNode.isExpanded = true

                                // Finds the section by title and replaces it at the same index so
                                // the order is kept. For example, with titles [d1, d2, d3] and
                                // date d2, index 1 is replaced. Empty or null items leave the
                                // section unchanged.
                                for (i in 0 until recordList.size) {
                                    if(recordList[i].title == date) {
                                        recordList.removeAt(i)
                                        recordList.add(i, rootNode)
                                        adapter.notifyDataSetChanged()

                                        // 动画
                                        if(i == 0) {
                                            // The layout animation runs only when the first
                                            // section is replaced, which is the load started from
                                            // initData.
                                            rvRecordList.scheduleLayoutAnimation()
                                        }
                                        // 添加二级联动
                                        val list = recordList as MutableList<BaseNode>
                                        adapter.setList(list)
                                    }
                                }
                            }
                        }
                        // The layout reflects whether any section exists, including sections that
                        // are still empty. So a date whose records came back empty still shows the
                        // success layout.
                        if(recordList.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        } else {
                            statusLayoutManager?.showSuccessLayout()
                        }
                    }
                })
    }


    /**
     * Events with a null date are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWarnningRecordList(event: GetWarnRecordListEvent) {
        event.date?.let {
            getRecordList(it)
        }
    }

    /**
     * This overload is chosen by event type. It sets status 1 on the event's entity and puts it
     * back at event.position in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWarnningRecordList(event: RefreshWarnRecordListEvent) {
        adapter.notifyDataSetChanged()

        val entity = event.entity
        entity.status = 1
        adapter.removeAt(event.position)
        adapter.addData(event.position, entity)
        adapter.notifyItemChanged(event.position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerIfNotRegistered in initView, so the destroyed activity no longer
        // receives events.
        EventBusUtils.unregisterIfRegistered(this)
    }
}
