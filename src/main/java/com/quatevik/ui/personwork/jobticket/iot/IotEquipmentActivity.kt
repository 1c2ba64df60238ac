/*
 * Shows a refreshable list of IoT devices loaded from the API and keeps each row's health status
 * in step with IotMessage events arriving over EventBus. getIotList fills both the local list and
 * the adapter from one response. IotNotification matches each message to a row by pubTopic and
 * changes that row's status after a 200 ms delay on mHandler. A scan button asks for camera and
 * storage permission, starts the scanner, and hands its result to ScanUtils. onDestroy unregisters
 * from EventBus and drops pending status updates.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.PermissionUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.bean.IotMessage
import com.quatevik.event.IotListRefreshEvent
import com.quatevik.ui.personwork.adapter.IotDeviceAdapter
import com.quatevik.ui.personwork.bean.IotListBean
import com.quatevik.utils.ScanUtils
import com.quatevik.utils.StatusLayoutManagerUtil
import kotlinx.android.synthetic.main.activity_iot_equipment.*

import app.remote.api.ApiClient
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class IotEquipmentActivity : BaseActivity() {

    private var adapter: IotDeviceAdapter? = null
    private var mHandler: Handler? = null
    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        private const val DEFINED_CODE = 222
        /**
         * Sent with the scan request and checked in onActivityResult, so only scanner results
         * reach ScanUtils.process.
         */
        internal const val REQUEST_CODE_SCAN = 0X01
    }

    /**
     * Holds the same IotListBean objects in the same order as the adapter, so an index here is
     * also the adapter position used in notifyItemChanged.
     */
    private var list: MutableList<IotListBean> = ArrayList()
    override fun getLayoutId(): Int = R.layout.activity_iot_equipment

    /**
     * Being sticky, the last IotMessage posted before registration is delivered as soon as
     * initView registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun IotNotification(event: IotMessage?) {
        // The runnable reads list only when it runs, so a message that lands while a reload has
        // emptied list matches no row and is dropped.
        val run = Runnable {
            list.forEachIndexed(action = { index, dataBean ->
                val subTopic = dataBean.mpcId
                val msg = dataBean.nodeId
                // Only the device whose pubTopic the message came on is updated.
                if (event?.topic != dataBean.pubTopic) return@forEachIndexed
                runOnUiThread {
                    // An event with online == 1 (the offline marker) marks its device offline
                    // (status 1); subTopic and msg are read but unused.
                    if (event!=null && event!!.online==1){
                        list[index].healthStatus = 1
                        adapter?.notifyItemChanged(index)
                    }else{
                        // On a live reading (online 0) the device moves to normal (2) only if it
                        // is currently offline (1), so other statuses are left as they are.
                        val healthStatus = list[index].healthStatus
                        if (healthStatus != null && healthStatus == 1){
                            list[index].healthStatus = 2
                            adapter?.notifyItemChanged(index)
                        }
                    }
                }
            })
        }
        // Created here as well as in initData because an event can arrive before initData has run,
        // such as the sticky one delivered during registration.
        if (mHandler == null) {
            mHandler = Handler()
        }
        // Each message queues its own runnable, so several messages handled within 200 ms are
        // applied in the order they were posted.
        mHandler?.postDelayed(run, 200)
    }

    override fun initData() {
        super.initData()
        getIotList()
        if (mHandler == null) {
            mHandler = Handler()
        }
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener {
            finish()
        }
        swipeRefreshLayout?.setOnRefreshListener {
            getIotList()
        }
        swipeRefreshLayout?.setEnableLoadMore(false)
        // Both permissions must be granted before the scanner starts; if either is refused, only a
        // toast is shown.
        btnScan.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                PermissionUtils.permission(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onDenied() {
                            toastMsg("相机或内存读取权限被拒绝，请到应用设置中设置为允许")
                        }

                        override fun onGranted() {
                            ScanUtil.startScan(
                                mActivity, REQUEST_CODE_SCAN, HmsScanAnalyzerOptions.Creator()
                                    .setHmsScanTypes(0).create()
                            )
                        }
                    }).request()
            }
        })
        // Uses adapter?., so no click listener is attached if the adapter has not been created
        // when this runs.
        adapter?.setOnItemClickListener { adapter, view, position ->
            // The row is read from the adapter: list is emptied while a reload runs.
            val item = adapter.data[position] as IotListBean
            // A missing id is passed as an empty string and a missing status as 1, the offline
            // value.
            IotEquipmentDetailActivity.toActivity(
                this@IotEquipmentActivity,
                item.id ?: "", item.healthStatus ?: 1,
                item.pubTopic,item.mpcId,item.nodeId
            )
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle?.text = "物联设备"
        adapter = IotDeviceAdapter()
        rvList.adapter = adapter
        // Tapping the error layout calls initData, which reloads the list.
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout,
                object : StatusLayoutManagerUtil.OnErrorClickListener {
                    override fun onErrorClick() {
                        initData()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                ScanUtils.process(data, this@IotEquipmentActivity)
            }
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Drops queued status runnables so none of them updates the adapter after the activity is
        // gone.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * This event is not sticky, so only refresh requests posted while the activity is registered
     * reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshIotListEvent(event: IotListRefreshEvent?) {
        getIotList()
    }

    private fun getIotList() {
        // The list is cleared before the request, so status messages touch no stale items; taps
        // read their row from the adapter.
        list.clear()
        // The request runs on the IO scheduler, and its callbacks run on the main thread where
        // list and the adapter are changed.
        ApiClient.getService().listIots().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : MineObserver<List<IotListBean>>() {
            override fun onCorrectData(data: List<IotListBean>?) {
                // Null data changes neither the list nor the layout, but the refresh indicator is
                // still stopped.
                if (data!=null) {
                    if (data.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        //获取设备数据
                        list.addAll(data)
                        // Both list and the adapter are filled from the same data, which keeps
                        // their indexes aligned for status updates.
                        adapter?.setList(data as MutableList<IotListBean>)
                        statusLayoutManager?.showSuccessLayout()
                    }
                }
                swipeRefreshLayout?.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Shows the error layout, whose tap retries the load through initData.
                statusLayoutManager?.showErrorLayout()
                swipeRefreshLayout?.finishRefresh()
            }
        })
    }
}
