/*
 * Shows one monitoring device's details and its live sensor readings. On start it reads the device
 * id and starting health status from the launching intent, fetches the device record to fill the
 * info rows and the check-record list, and lets a tab switch to an alarm-record list that is
 * fetched only on first view. Sticky IotMessage events pass six readings through
 * IotDataProcessUtil, whose results are folded into iotStatus, and setViewByIotData then swaps
 * between the photo-only layout and the live-data layout with a normal or warning badge. A
 * 20-second timer started with the view marks all six sensor state views offline when it finishes,
 * and onDestroy unregisters, drops pending posts and cancels it.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.bean.IotMessage
import com.quatevik.iot.IotDataProcessUtil
import com.quatevik.ui.personwork.adapter.IotCheckRecordAdapter
import com.quatevik.ui.personwork.adapter.IotWarnningRecordAdapter
import com.quatevik.ui.personwork.bean.IotWarningRecordBean
import com.quatevik.ui.personwork.bean.SaveIotBean
import com.quatevik.widget.MyItemView

import app.remote.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IotEquipmentDetailActivity : BaseActivity() {
    private var mHandler: Handler? = null
    /**
     * Value 1 selects the photo-only offline layout, 2 live data with the normal badge, 3 live
     * data with the warning badge; set from the healthStatus extra, then recomputed on every
     * online sensor message.
     */
    private var iotStatus = 1//当前设备的情况
    /**
     * Stays null until an alarm response with data arrives; displayInputByIndex treats null as not
     * yet fetched, so a loaded list is never requested again.
     */
    var iotWarnRecordList: MutableList<IotWarningRecordBean>? = null
    /**
     * Assigned in initView and cancelled in onDestroy, so initView must have run before the
     * activity is destroyed.
     */
    private lateinit var timer: CountDownTimer
    /**
     * This and the next three fields keep their empty-string default unless the intent carries a
     * non-null extra of the same name.
     */
    var mpcId: String? = ""
    var nodeId: String? = ""
    var deviceId: String? = ""
    private var pubTopic: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_iot_equipment_detail
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView?>(R.id.ivTopBack)?.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView?>(R.id.tvTopTitle)?.setText("物联设备详情")
        initIndicatorView()
        // Total 20000 ms with 10000 ms ticks: onTick does nothing, so only onFinish, 20 seconds
        // after start, has any effect.
        timer = object : CountDownTimer(20000, 10000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvO2State))
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvExState))
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvCOState))
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvH2SState))
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvTempertate))
                IotDataProcessUtil.setOffLineStatus(this@IotEquipmentDetailActivity,findViewById(R.id.tvRHState))
            }
        }
        timer.start()
    }

    /**
     * Sticky delivery hands over the last IotMessage posted before registration as soon as
     * initView registers, so the screen can show the latest readings without waiting for a new
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun IotNotification(message: IotMessage?) {
        // Only messages whose online field equals 0 are shown; a null message has a null online
        // value and is ignored.
        if(message?.online ==0){
            if (mHandler == null) {
                // Created lazily on the main thread, since MAIN mode delivers events there;
                // initData does the same, so whichever runs first creates it.
                mHandler = Handler()
            }
            // The update runs 200 ms later; runOnUiThread called from the main thread runs its
            // block at once.
            mHandler?.postDelayed(
                Runnable {
                    runOnUiThread {
                        // A missing reading prints as the text null followed by the unit, because
                        // toString is called on the nullable value.
                        findViewById<TextView>(R.id.tvO2Content)?.setText(message?.o2.toString() + "%VOL")
                        findViewById<TextView>(R.id.tvExContent)?.setText(message?.lel.toString() + "%LEL")
                        findViewById<TextView>(R.id.tvCOContent)?.setText(message?.co.toString() + " PPM")
                        findViewById<TextView>(R.id.tvH2SContent)?.setText(message?.h2s.toString() + " PPM")
                        findViewById<TextView>(R.id.tvTemperContent)?.setText(message?.temperature.toString() + "℃")
                        findViewById<TextView>(R.id.tvRHContent)?.setText(message?.humidity.toString() + "%")
                        // Every slot is overwritten below; the fill with iotStatus only sizes the
                        // array at six.
                        val stateArr = arrayOf(iotStatus, iotStatus, iotStatus,
                                iotStatus, iotStatus, iotStatus)
                        // Each call gets the sensor's state view, its value with null replaced by
                        // 0.0f, and a sensor code from 1 to 6 in the same order as the state
                        // views; the returned int is collected for the status fold.
                        stateArr[0] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvO2State), message?.o2?:0.0f, 1)
                        stateArr[1] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvExState), message?.lel?:0.0f, 2)
                        stateArr[2] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvCOState), message?.co?:0.0f, 3)
                        stateArr[3] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvH2SState), message?.h2s?:0.0f, 4)
                        stateArr[4] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvTempertate), message?.temperature?:0.0f, 5)
                        stateArr[5] = IotDataProcessUtil.process(this@IotEquipmentDetailActivity, findViewById(R.id.tvRHState), message?.humidity?:0.0f, 6)
                        LogUtil.log("stateArr===" + stateArr.iterator())
                        //若有一个为报警浓度，则整个设备为告警状态
                        iotStatus = if (stateArr.contains(2)) {
                            3
                        } else if (stateArr.contains(3)) {
                            1
                        } else {
                            2
                        }
                        setViewByIotData()
                    }
                }, 200
            )
        }
    }

    override fun initData() {
        super.initData()
        // The device request, the deviceId field and the check-record panel all depend on a
        // deviceId extra; without it none of them happen.
        intent?.let {
            val id = it.getStringExtra("deviceId")
            if (id != null) {
                getIotDeviceMsg(id)
                deviceId = id
                // Index 0 shows the check-record panel.
                displayInputByIndex(0)
            }
        }
        intent?.let {
            // Missing extra falls back to 1, the photo-only layout.
            iotStatus = it.getIntExtra("healthStatus", 1)
        }
        intent?.let {
            intent.getStringExtra("mpcId")?.let {
                mpcId = it
            }
        }
        intent?.let {
            intent.getStringExtra("nodeId")?.let {
                nodeId = it
            }
        }
        intent?.let {
            intent.getStringExtra("pubTopic")?.let {
                pubTopic = it
            }
        }
        // Draws the layout for the status taken from the intent.
        setViewByIotData()
        if (mHandler == null) {
            mHandler = Handler()
        }
    }

    /**
     * Any index other than 0 is treated as the alarm tab.
     */
    private fun displayInputByIndex(index: Int) { //0是点检记录，1是告警记录
        when (index) {
            0 -> {
                findViewById<LinearLayout>(R.id.llIotWarningRecord).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.llIotCheckRecord).setVisibility(View.VISIBLE)
            }
            else -> {
                findViewById<LinearLayout>(R.id.llIotWarningRecord).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.llIotCheckRecord).setVisibility(View.GONE)
                // The request runs again on later visits only while the list is still null, such
                // as after an error.
                if(iotWarnRecordList==null) getIotWarningList()
            }
        }
    }

    /**
     * Both callbacks hide the loading view opened here.
     */
    private fun getIotWarningList() {
        showSubLoading()
        ApiClient.getService().listIotAlarms(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<List<IotWarningRecordBean>>() {
                    override fun onError(e: Throwable) {
                        hideLoadingView()
                        super.onError(e)
                    }
                    override fun onCorrectData(data: List<IotWarningRecordBean>?) {
                        hideLoadingView()
                        // A null or empty result shows the empty-state view and hides the list.
                        if(data.isNullOrEmpty()){//显示空的页面
                            findViewById<View>(R.id.warningRocordNoData).setVisibility(View.VISIBLE)
                            findViewById<RecyclerView>(R.id.rvIotWarnnigRecord).setVisibility(View.GONE)
                        }
                        // An empty but non-null list still gets an adapter and is stored, so it is
                        // not fetched again.
                        data?.let {
                            iotWarnRecordList=data as MutableList<IotWarningRecordBean>
                            val adapter = IotWarnningRecordAdapter()
                            findViewById<RecyclerView>(R.id.rvIotWarnnigRecord).setAdapter(adapter)
                            adapter.setList(iotWarnRecordList)
                        }

                    }
                })
    }

    /**
     * Any status outside 1 to 3 leaves all five views as they were.
     */
    private fun setViewByIotData() {
        when (iotStatus) {
            1 -> {//大部分设备，不可获取物联数据，默认为离线
                findViewById<LinearLayout>(R.id.llIotData).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.ivDeviceImage).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvAINormal).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAIWarn).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAIOffLine).setVisibility(View.VISIBLE)
            }
            2 -> {//物联设备，正常情况下
                findViewById<LinearLayout>(R.id.llIotData).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.ivDeviceImage).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAINormal).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvAIWarn).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAIOffLine).setVisibility(View.GONE)
            }
            3 -> {//物联设备，告警情况
                findViewById<LinearLayout>(R.id.llIotData).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.ivDeviceImage).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAINormal).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvAIWarn).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvAIOffLine).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Fills the info rows from the device record, with null text fields shown as empty strings;
     * errors go only to the base observer.
     */
    fun getIotDeviceMsg(id: String) {
        ApiClient.getService().getIotDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<SaveIotBean>() {
                    override fun onError(e: Throwable) {
                       super.onError(e)
                    }
                    override fun onCorrectData(data: SaveIotBean?) {
                        data?.let { deviceData ->
                            findViewById<TextView>(R.id.tvDeviceName).setText( deviceData.name+"-"+deviceData.code)
                            findViewById<MyItemView>(R.id.mivResponsibleDep).setRightText(deviceData.departmentName?:"")
                            findViewById<MyItemView>(R.id.mivResponsiblePerson).setRightText(deviceData.managerName?:"")
                            findViewById<MyItemView>(R.id.mivPurchaseDate).setRightText(deviceData.purchasingDate?:"")
                            findViewById<MyItemView>(R.id.mivServiceDate).setRightText(deviceData.useDate?:"")
                            findViewById<MyItemView>(R.id.mivNextCheckDate).setRightText(deviceData.reviewDate?:"")
                            // bindStatus 1 picks the first label; every other value, including
                            // null, picks the second.
                            findViewById<MyItemView>(R.id.mivUsageMode).setRightText(
                                    if (deviceData.bindStatus == 1) "便携式" else "固定式")
                            findViewById<MyItemView>(R.id.mivUseLimitedSpace).setRightText(deviceData.limitedSpaceTitle?:"")

                            // Uses iotStatus at the moment the response arrives: if a sensor
                            // message has already switched to the live layout, no photo is loaded;
                            // otherwise the first image's url is shown with a loading placeholder.
                            if(iotStatus==1 &&deviceData.images?.size?:0>0){
                                //大部分设备显示的图片
                                ImageLoader.loadImage(this@IotEquipmentDetailActivity,deviceData.images?.get(0)?.url,R.drawable.image_placeholder_loading,findViewById(R.id.ivDeviceImage))
                            }

                            // Null or empty check results show the empty-state view; a non-null
                            // empty list still gets an adapter below.
                            if(deviceData.facilityTaskResults.isNullOrEmpty()){//显示空的页面
                                findViewById<View>(R.id.checkRocordNoData).setVisibility(View.VISIBLE)
                                findViewById<RecyclerView>(R.id.rvIotCheckRecord).setVisibility(View.GONE)
                            }
                            deviceData.facilityTaskResults?.let {
                                val adapter = IotCheckRecordAdapter()
                                findViewById<RecyclerView>(R.id.rvIotCheckRecord).setAdapter(adapter)
                                adapter.setList(it)
                                //每一项item点击事件
                                adapter.setOnItemClickListener { adapter, view, position ->
                                    IotCheckDetailActivity.toActivity(this@IotEquipmentDetailActivity,it[position])
                                }
                            }




                        }
                    }
                })
    }


    private fun initIndicatorView() {   //切换点检记录和告警记录
        // Only a change of tab switches panels; a null tab counts as position 0 and reselecting
        // does nothing.
        findViewById<TabLayout>(R.id.recordTabs)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                displayInputByIndex(tab?.position?:0)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
    override fun onDestroy() {
        // Unregistering first stops new events, then removing every callback and message drops any
        // pending 200 ms update before the views are torn down.
        EventBusUtils.unregisterIfRegistered(this)
        mHandler?.removeCallbacksAndMessages(null)
        timer.cancel()
        super.onDestroy()
    }
    companion object {
        /**
         * Packs the five values under the keys initData reads; null optional strings leave that
         * screen's defaults, and a null context starts nothing.
         */
        fun toActivity(context: Context?, deviceId: String, healthStatus:Int, pubTopic:String?, mpcId:String?, nodeId:String?) {
            val intent = Intent(context, IotEquipmentDetailActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("healthStatus", healthStatus)
            intent.putExtra("pubTopic", pubTopic)
            intent.putExtra("mpcId", mpcId)
            intent.putExtra("nodeId", nodeId)
            context?.startActivity(intent)
        }
    }
}
