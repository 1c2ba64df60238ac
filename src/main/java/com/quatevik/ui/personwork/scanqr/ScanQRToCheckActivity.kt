/*
 * Shows a paged list of tasks filtered to task type "300" and lets the user start a QR scan from
 * the scan button. initView creates the adapter, status layout, empty list and request body. init
 * then fills company, user and filter into that body and calls getData, which stamps the page
 * number, signs the JSON and asks the presenter to load. Results arrive in showTask, where
 * currentPageToken decides whether they replace or extend the list; pull-to-refresh, load-more and
 * RefreshScanQRCheckListEvent reset or advance that counter before fetching again.
 */
package com.quatevik.ui.personwork.scanqr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.SignUtil
import com.library.widget.FollowFingerView
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ListTaskBean
import com.quatevik.bean.RiskItemsBean
import com.quatevik.body.FilterParamsBean
import com.quatevik.body.TaskListBody
import com.quatevik.event.RefreshScanQRCheckListEvent
import com.quatevik.ui.personwork.adapter.ScanCheckAdapter
import com.quatevik.ui.taskcenter.CheckTaskDoneActivity
import com.quatevik.ui.taskcenter.presenter.TaskListSingleTypePresenter
import com.quatevik.utils.ScanUtils
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.ThreadMode
import taskcenter.mvp.TaskOverviewView
import org.greenrobot.eventbus.Subscribe

/**
 * 扫码检查
 */
class ScanQRToCheckActivity : BaseMvpActivity<TaskListSingleTypePresenter>(), TaskOverviewView {

    private var statusLayoutManager: StatusLayoutManager? = null
    private var adapter: ScanCheckAdapter? = null
    /**
     * Page number sent as nextPageToken; 1 means a fresh load that replaces the list, anything
     * higher appends.
     */
    private var currentPageToken: Int = 1
    /**
     * Holds every loaded page in order, so item click positions index straight into it.
     */
    private lateinit var list: MutableList<ListTaskBean>
    private lateinit var body: TaskListBody

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qrtocheck
    }

    /**
     * Needs body already assigned by initView, because reading an unassigned lateinit property
     * throws. Refresh and load-more both call back into this method, so companyId, userId and
     * filters are rewritten before each request.
     */
    override fun init() {
        super.init()
        val companyId = LoginUtil.companyId
        val userId = LoginUtil.userId
        val filtersBean = FilterParamsBean()
        filtersBean.taskType = "300"
        body.companyId = companyId;
        body.userId = userId
        body.filters = filtersBean
        getData()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            // Resetting to 1 makes showTask clear the old rows and stop the refresh spinner, not
            // the load-more one.
            currentPageToken = 1
            init()
        }
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            // Incremented before init so getData asks for the next page, e.g. 2 after the first
            // load.
            currentPageToken++
            init()
        }
        findViewById<FollowFingerView>(R.id.btnScan).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                PermissionUtils
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            // REQUEST_CODE_SCAN is the same code onActivityResult matches, so the
                            // scan result is routed back here.
                            ScanUtil.startScan(
                                mActivity,
                                REQUEST_CODE_SCAN,
                                HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
                                    0
                                ).create()
                            )
                        }

                        override fun onDenied() {
                            toastMsg("相机或内存读取权限被拒绝，请到应用设置中设置为允许")
                        }
                    })
                    .request()

            }
        })
        // Opens the task at the tapped row, taking its id from list rather than from the adapter.
        adapter?.setOnItemClickListener { _, _, position ->
            CheckTaskDoneActivity.startCheckTaskDoneActivity(
                this,
                list[position].id,
                true
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "扫码排查"
        adapter = ScanCheckAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<SmartRefreshLayout>(
                R.id.swipeRefreshLayout
            ), object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    initData()
                }
            }
        )
        RecylerviewUtil.addItemDecoration(this, findViewById<RecyclerView>(R.id.rvList))
        // Assigned here so showTask and the event handler can clear or append to it.
        list = mutableListOf()
        body = TaskListBody()
    }

    override fun createPresenter(): TaskListSingleTypePresenter {
        return TaskListSingleTypePresenter()
    }


    fun getData() {
        // Set before signing, because the signature is computed over the JSON of the whole body,
        // page number included.
        body.nextPageToken = currentPageToken.toString()
        val sign = SignUtil.sign(JsonUtil.toJson(body))
        // The full-screen loading layout is shown only for the first page, so load-more keeps the
        // current rows visible.
        if (currentPageToken == 1) {
            statusLayoutManager?.showLoadingLayout()
        }
        mPresenter.loadTasksByCategory(body, sign)
    }

    /**
     * On page 1 the list is cleared after the refresh spinner stops; later pages only stop the
     * load-more spinner and append.
     */
    override fun showTask(itemsBean: RiskItemsBean?) {
        if (currentPageToken == 1) {
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.run {
                finishRefresh()
            }
            list.clear()
        } else {
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.run {
                finishLoadMore()
            }
        }
        if (itemsBean != null) {
            // A returned token equal to the page just requested means no further pages. For
            // example, asking for page 3 and getting nextPageToken 3 disables load-more.
            if (currentPageToken == itemsBean.nextPageToken) {
                findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.run {
                    finishLoadMoreWithNoMoreData()
                }
            }
        }
        // A null response or null items adds nothing, so a failed page keeps the rows already
        // loaded.
        itemsBean?.items?.let { list.addAll(it) }
        adapter?.setList(list)
        // Chosen from the whole accumulated list, so the empty layout shows only when no page has
        // produced any rows.
        if (list.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            statusLayoutManager?.showSuccessLayout()
        }
    }

    override fun showOverdueTask(itemsBean: RiskItemsBean?) {

    }

    override fun onloadError() {
        statusLayoutManager?.showErrorLayout()
    }

    override fun onloadFinished() {
        hideLoadingView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setRefreshScanQRCheckListEvent(event: RefreshScanQRCheckListEvent) {
        list.clear()
        currentPageToken = 1
        getData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or missing data is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SCAN -> {
                ScanUtils.process(data, this)
            }
        }
    }

    override fun onDestroy() {
        // Paired with registerIfNotRegistered in initView so the destroyed activity stops
        // receiving refresh events.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    companion object {
        /**
         * 扫码请求码
         */
        const val REQUEST_CODE_SCAN = 0X01
        /**
         * 自定义扫码请求码
         */
        private const val DEFINED_CODE = 222
    }
}
