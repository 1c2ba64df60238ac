/*
 * Shows live readings from a connected Bluetooth gas detector together with temperature, humidity,
 * sampling site and remarks, and posts a filled Anal record over EventBus when the user saves.
 * Readings arrive through updateGasData, which marks data as received and passes them to
 * setGasMessage to grade every value and set the result text, status and save button. Weather
 * comes from a worker thread that reads or looks up an IP and passes it through the Handler to the
 * main thread, which then queries the live-weather service. Text fields are edited in
 * InputActivity and come back through onActivityResult, keyed by request code. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.library.base.MineObserver
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.IotMessage
import com.quatevik.ble.operation.BaseBleActivity
import com.quatevik.event.AnalEvent
import com.quatevik.iot.IotDataProcessUtil
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.WeatherBean
import com.quatevik.ui.personwork.jobticket.apply.TicketOperatingAnalActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.utils.DigestSigner
import com.quatevik.widget.MyItemView
import app.remote.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CurrentBluetoothDeviceDetailActivity : BaseBleActivity() {

    private var analType: Int? = 1
    private var sampleTime: String = ""
    private var sampleRegion: String = ""
    private var sampleO2: String = ""
    private var sampleCO: String = ""
    private var otherMsg: String = ""
    private var resultMsg: String = ""
    /**
     * Passed unchanged into AnalEvent on save; nothing in this class assigns it, so each posted
     * event carries -1.
     */
    private var position = -1//采样项目的位置，用来更新数据指定位置

    private var sampleEx: String = ""
    private var sampleH2S: String = ""
    // 气象相关
    private var sampleTemperature: String = "0"
    /**
     * Temperature and humidity start as "0", not empty, so checkButtonEnable only waits on
     * samplePlace until weather data or user input replaces them; setGasMessage parses both with
     * toFloat.
     */
    private var sampleHumidity: String = "0"
    private var samplePlace: String = ""

    /**
     * Set by setGasMessage: 1 when the result is offline, 2 when it passes, 3 when it fails.
     */
    private var iotStatus = 1
    /**
     * Set only in updateGasData; the save click refuses to build a record while it is false, even
     * if the button is enabled.
     */
    private var hasReceivedData = false // 是否已经接收到传感器的值

    private var analBean: Anal? = null

    private lateinit var stateArr: Array<Int>

    /**
     * The integer constants are request codes handed to InputActivity and matched again in
     * onActivityResult.
     */
    companion object {
        val TAG = "CurrentIotDeviceDetailActivity"
        const val SAMPLE_PLACE = 0x464
        val OTHER_CONTENT = 3434
        val TEMPERATURE_CONTENT = 3435
        val HR_CONTENT = 3436


        /**
         * 静态方法方便跳转
         */
        fun toActivity(
            context: Context?,
            iotFacilityId: String?,
            iotFacilityName: String?,
            sampleRegion: String?,
            topic: String?,
            mpcId: String?,
            nodeId: String?
        ) {
            val intent = Intent(context, CurrentBluetoothDeviceDetailActivity::class.java)
            // Launches from TicketOperatingAnalActivity get this flag, and initView then hides the
            // save button and the remarks item.
            if (context is TicketOperatingAnalActivity) {
                intent.putExtra("isOperating", true)
            }
            intent.putExtra("iotFacilityId", iotFacilityId)
            intent.putExtra("iotFacilityName", iotFacilityName)
            intent.putExtra("sampleRegion", sampleRegion)
            intent.putExtra("topic", topic)
            intent.putExtra("mpcId", mpcId)
            intent.putExtra("nodeId", nodeId)
            // With a null context the intent is built but never started.
            context?.startActivity(intent)
        }
    }

    /**
     * Only checks that the three strings are non-empty, so "0" counts as filled; whether sensor
     * data has arrived is checked separately in the save click.
     */
    private fun checkButtonEnable() {
        if (sampleTemperature != "" && sampleHumidity != "" && samplePlace != "") {
            findViewById<Button>(R.id.btnSave).isEnabled = true
        } else {
            findViewById<Button>(R.id.btnSave).isEnabled = false
        }
    }

    /**
     * 解析传感器数据
     */
    private fun setGasMessage(event: IotMessage) {
        // Grades six values; the temperature and humidity slots pass no view and fall back to 3
        // when their text cannot be parsed, for example humidity "" throws on toFloat and yields
        // 3.
        val stateArr = arrayOf(
            IotDataProcessUtil.process(this, findViewById(R.id.tvO2State), event.o2, 1),
            IotDataProcessUtil.process(this, findViewById(R.id.tvExState), event.lel, 2),
            IotDataProcessUtil.process(this, findViewById(R.id.tvCOState), event.co, 3),
            IotDataProcessUtil.process(this, findViewById(R.id.tvH2SState), event.h2s, 4),
            try {
                IotDataProcessUtil.process(this, null, sampleTemperature.toFloat(), 5)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()// 出现错误给默认值
                3
            },
            try {
                IotDataProcessUtil.process(this, null, sampleHumidity.toFloat(), 6)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()// 出现错误给默认值
                3
            }
        )

        findViewById<TextView>(R.id.tvO2Content)?.text = event.o2.toString() + "%VOL"
        findViewById<TextView>(R.id.tvExContent)?.text = event.lel.toString() + "%LEL"
        findViewById<TextView>(R.id.tvCOContent)?.text = event.co.toString() + " PPM"
        findViewById<TextView>(R.id.tvH2SContent)?.text = event.h2s.toString() + " PPM"
        // Restamped on every reading, so a saved record carries the time of the last reading.
        sampleTime = DateUtils.getCurrentFormatStr()
        sampleO2 = event.o2.toString()
        sampleCO = event.co.toString()

        sampleEx = event.lel.toString()
        sampleH2S = event.h2s.toString()


        // 判断是否合格
        if (stateArr.contains(2)) {
            // A 2 anywhere wins over a 3: states [1,2,1,1,3,1] give this failing branch, not
            // offline.
            resultMsg = "不合格"
            iotStatus = 3
            // Enabling first and then calling checkButtonEnable means the button ends up on only
            // when temperature, humidity and place are all non-empty.
            findViewById<Button>(R.id.btnSave).isEnabled = true
            checkButtonEnable()
        } else if (!stateArr.contains(3)) {
            resultMsg = "合格"
            iotStatus = 2
            findViewById<Button>(R.id.btnSave).isEnabled = true
            checkButtonEnable()
        } else {
            resultMsg = "离线"
            iotStatus = 1
            // This branch skips checkButtonEnable, but a later edit handled in onActivityResult
            // calls it and can turn the button back on.
            findViewById<Button>(R.id.btnSave).isEnabled = false
        }
    }

    /**
     * 设备连接数据处理
     */

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun IotNotification(event: IotMessage?) {
        // Sticky subscription, so the last posted IotMessage is delivered as soon as initView
        // registers this activity.
        event?.let {
            //设备离线
            if (it.online == 0) {
                Runnable {
                    LogUtil.log(TAG)
                }
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so it runs getWeatherMsg there with
     * the IP the worker thread sends as what 1.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                getWeatherMsg(msg.obj as String)
            }
        }
    }

    /**
     * Counts weather responses with no temperature; the retry in onCorrectData stops once it
     * reaches 3.
     */
    var ipCount = 0// 获取IP的次数，避免无限循环
    fun getWeatherMsg(ip: String) {
        ApiClient.getService()
            .getLiveWeather(ip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<WeatherBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Missing temperature or humidity is shown and stored as "0", which still counts
                // as filled for checkButtonEnable.
                override fun onCorrectData(data: WeatherBean?) {
                    data?.let {
                        sampleTemperature = it.temperature ?: "0"
                        sampleHumidity = it.humidity ?: "0"
                        findViewById<MyItemView>(R.id.mivSelectTempContent)?.setRightText(sampleTemperature)
                        findViewById<MyItemView>(R.id.mivSelectRHcontent)?.setRightText(sampleHumidity)

                        // The first empty response raises the count to 1 and the second to 2, each
                        // retrying with the fixed address; the third reaches 3 and stops, so at
                        // most two retries follow the first request.
                        if (it.temperature.isNullOrEmpty()) {
                            ipCount += 1
                            if (ipCount < 3) {
                                getWeatherMsg("203.0.113.1")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Looks up the IP on a separate thread and hands it to the Handler, because getWeatherMsg
     * touches views and must start from the main thread.
     */
    override fun initData() {
        super.initData()
        // 获取IP
        Thread(Runnable {
            //获取ip
            var ip = SpUtils.getString("NetIp", "")
            // The cached "NetIp" value is reused; a new lookup is stored only when it is non-empty
            // and contains a dot.
            if (ip.isEmpty()) {
                ip = DigestSigner.GetNetIp()
                if (ip.isNotEmpty() && ip.contains(".")) {
                    SpUtils.setString("NetIp", ip)
                }
            }
            LogUtil.log("ip===$ip")
            // 发起网络请求
            val msg = Message()
            msg.what = 1
            msg.obj = ip
            // The IP is sent even when the lookup returned empty, so a weather request is always
            // made.
            handler.sendMessage(msg)
        }).start()

    }

    // 加载页面
    override fun getLayoutId(): Int = R.layout.activity_new_iot_device_detail

    /**
     * Registration happens here, so the sticky IotMessage is delivered only once the layout
     * exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 使用eventbus需要注册
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "检测数据详情"

        intent?.let {
            if (it.getBooleanExtra("isOperating", false)) {
                findViewById<Button>(R.id.btnSave).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivOtherMsg).visibility = View.GONE
            }
        }

        intent?.let {
            // toActivity never puts this extra; the sampleRegion extra is applied separately when
            // saving.
            it.getStringExtra("samplePlace")?.let { item ->
                samplePlace = item
                findViewById<MyItemView>(R.id.mivSelectSampling).setRightText(item)
                checkButtonEnable()
            }
        }
        findViewById<TextView>(R.id.tvTopRight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTopRight).text = "重新扫描"
    }

    // 设置点击监听
    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })

        // Drops the current connection before scanning again for a device.
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                disconnect()
                scanBle()
            }
        })

        findViewById<MyItemView>(R.id.mivSelectTempContent)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content: String = findViewById<MyItemView>(R.id.mivSelectTempContent).getRightText().toString().trim()
                // A placeholder still showing is replaced by an empty string, so the input opens
                // blank instead of pre-filled with the prompt.
                InputActivity.startWithType(
                    mActivity,
                    TEMPERATURE_CONTENT,
                    "温度(℃)",
                    if (content == "请输入温度") "" else content,
                    10,
                    "请输入温度...",
                    2
                )
            }
        })

        findViewById<MyItemView>(R.id.mivSelectRHcontent)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content: String = findViewById<MyItemView>(R.id.mivSelectRHcontent).getRightText().toString().trim()
                InputActivity.startWithType(
                    mActivity,
                    HR_CONTENT,
                    "湿度(%)",
                    if (content == "请输入湿度") "" else content,
                    10,
                    "请输入湿度...",
                    2
                )
            }
        })

        // Same pattern as the temperature item, using start2 and the SAMPLE_PLACE request code.
        findViewById<MyItemView>(R.id.mivSelectSampling)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content: String = findViewById<MyItemView>(R.id.mivSelectSampling).getRightText().toString().trim()
                InputActivity.start2(
                    mActivity, SAMPLE_PLACE,
                    "取样部位",
                    if (content == "请输入取样部位") "" else content,
                    30, "请输入取样部位..."
                )
            }
        })

        findViewById<MyItemView>(R.id.mivOtherMsg)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content: String = findViewById<MyItemView>(R.id.mivOtherMsg).getRightText().toString().trim()
                InputActivity.start2(
                    mActivity,
                    OTHER_CONTENT,
                    "备注",
                    if (content == "请输入备注信息") "" else content,
                    30,
                    "请输入备注信息..."
                )
            }
        })

        // The button can be enabled before any reading arrives, so hasReceivedData is checked
        // again here.
        findViewById<Button>(R.id.btnSave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // 检查传感器是否接收到数据
                if (!hasReceivedData) {
                    toastMsg("请检测完成之后再保存数据")
                } else {
                    // Fields are copied from the current screen state; device and intent values
                    // below may overwrite some of them.
                    Anal().also {
                        it.samplingTime = sampleTime
                        it.samplingSite = samplePlace
                        it.oxygenContent = sampleO2
                        it.ppm = sampleCO
                        it.otherDesc = otherMsg
                        it.conclusion = resultMsg
                        it.userId = LoginUtil.userId
                        it.userName = LoginUtil.userName
                        it.userSignImg = LoginUtil.handWriteSignImg

                        // 设备信息
                        it.iotFacilityName = bleDevice?.getName()
                        it.facilityType = 3

                        // 气象信息
                        it.gas = sampleEx
                        it.hs = sampleH2S
                        it.temp = sampleTemperature
                        it.humid = sampleHumidity
                        // Each non-null intent extra replaces the matching field, otherwise the
                        // current value is kept; a sampleRegion extra therefore overrides the
                        // place typed by the user, and an iotFacilityName extra overrides the
                        // Bluetooth device name.
                        if (intent != null) {
                            (if (intent.getStringExtra("iotFacilityId") != null)
                                intent.getStringExtra("iotFacilityId") else it.iotFacilityId)?.let { it1 ->
                                it.iotFacilityId = it1
                            }
                            (if (intent.getStringExtra("iotFacilityName") != null)
                                intent.getStringExtra("iotFacilityName") else it.iotFacilityName)?.let { it1 ->
                                it.iotFacilityName = it1
                            }
                            (if (intent.getStringExtra("sampleRegion") != null)
                                intent.getStringExtra("sampleRegion") else it.samplingSite)?.let { it1 ->
                                it.samplingSite = it1
                            }
                            (if (intent.getStringExtra("mpcId") != null)
                                intent.getStringExtra("mpcId") else it.mpcId)?.let { it1 ->
                                it.mpcId = it1
                            }
                            (if (intent.getStringExtra("nodeId") != null)
                                intent.getStringExtra("nodeId") else it.nodeId)?.let { it1 ->
                                it.nodeId = it1
                            }
                        }
                        // The receiver gets the record and position through EventBus, then this
                        // screen closes.
                        EventBusUtils.post(AnalEvent(it, position))
                    }
                    finish()
                }
            }
        })


    }

    // 页面请求结果更新ui
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with code 100 and data are applied; a missing input_content becomes "",
        // which for temperature, humidity or place turns the save button off.
        if (resultCode == 100 && data != null) {
            // 获取输入框内容
            val contentX = data.getStringExtra("input_content") ?: ""
            when (requestCode) {
                TEMPERATURE_CONTENT -> {
                    findViewById<MyItemView>(R.id.mivSelectTempContent)?.setRightText(contentX)
                    sampleTemperature = contentX
                    checkButtonEnable()
                }
                HR_CONTENT -> {
                    findViewById<MyItemView>(R.id.mivSelectRHcontent)?.setRightText(contentX)
                    sampleHumidity = contentX
                    checkButtonEnable()
                }
                OTHER_CONTENT -> {
                    findViewById<MyItemView>(R.id.mivOtherMsg)?.setRightText(contentX)
                    // Remarks are optional, so the button state is not rechecked.
                    otherMsg = contentX
                }
                SAMPLE_PLACE -> {
                    findViewById<MyItemView>(R.id.mivSelectSampling)?.setRightText(contentX)
                    samplePlace = contentX
                    checkButtonEnable()
                }
            }
        }
    }


    // 接收蓝牙设备的传感器数据
    override fun updateGasData(gasData: IotMessage?) {
        // Null messages are ignored and leave hasReceivedData unchanged.
        gasData?.let {
            hasReceivedData = true // 传感器返回数据
            setGasMessage(it)
        }
    }

    // activity销毁的时候需要解绑
    override fun onDestroy() {
        // Unregisters from EventBus and drops any pending IP message so getWeatherMsg does not run
        // after the activity is destroyed.
        EventBusUtils.unregisterIfRegistered(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
