/*
 * Shows live gas-detector readings (O2, LEL, CO, H2S, temperature, humidity) received over MQTT
 * and lets the user save one reading as an Anal record. initData reads the connection extras and
 * calls startIotService, which starts MyMqttService after 100 ms and arms a 20 s timer. Each
 * IotMessage with online == 0 reaches IotNotification on the main thread, which re-arms a 13 s
 * timer, updates the six state and value views and caches the readings as strings. When a timer
 * finishes without fresh data the views switch to offline. Saving builds an Anal from the cached
 * values and intent extras, posts it as AnalEvent and finishes; onDestroy stops the service and
 * cancels pending work.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.library.ReasonApplication
import com.library.base.BaseActivity
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.KeyboardUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.IotMessage
import com.quatevik.event.AnalEvent
import com.quatevik.iot.IotDataProcessUtil
import com.quatevik.iot.MyMqttService
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.jobticket.apply.TicketOperatingAnalActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.widget.MyItemView
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class CurrentIotDeviceDetailActivity : BaseActivity() {

    /**
     * Kept so onDestroy can remove the delayed service start if it has not run yet.
     */
    var iotRunnable: Runnable? = null
    private var mHandler: Handler? = null
    private var serviceIntent: Intent? = null
    private var stateArr : Array<Int>? = null
    /**
     * Assigned first in startIotService and replaced on every online message, so onDestroy checks
     * isInitialized before cancelling.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Set true by the first online message and never reset; it blocks the first timer's offline
     * switch and gates the save button.
     */
    private var hasReceivedData = false
    private var analBean : Anal? = null
    private var analType : Int? = 1
    /**
     * The sample fields hold the latest reading as text and are overwritten by every online
     * message; a null reading becomes the text "null".
     */
    private var sampleTime : String  = ""
    private var sampleRegion : String  = ""
    private var sampleO2 : String  = ""
    private var sampleCO : String  = ""
    private var otherMsg : String  = ""
    private var resultMsg : String  = ""
    /**
     * Not reassigned in this class, so every AnalEvent posted here carries -1.
     */
    private var position : Int  = -1
    private var sampleEx : String  = ""
    private var sampleH2S : String  = ""
    private var sampleTemperature : String  = ""
    private var sampleHumidity : String  = ""
    private var samplePlace : String  = ""
    /**
     * Set together with resultMsg: 3 when any sensor state is 2, 1 when any state is 3 (and none
     * is 2), otherwise 2.
     */
    private var iotStatus: Int = 1

    /**
     * Filled from extras in initView only when the extra is non-null, otherwise it stays "".
     */
    var mpcId : String? = ""
    var nodeId : String? = ""

    companion object {
        val TAG = "CurrentIotDeviceDetailActivity"
        /**
         * Request codes for InputActivity; onActivityResult routes the returned text by them.
         */
        val OTHER_CONTENT = 3434
        public const val SAMPLE_PLACE = 1124

        fun toActivity(
            context: Context?,
            iotFacilityId: String?,
            iotFacilityName: String?,
            sampleRegion: String?,
            topic: String?,
            mpcId: String?,
            nodeId: String?,
        ) {
            val intent = Intent(context, CurrentIotDeviceDetailActivity::class.java)
            // Only callers of this exact type get "isOperating", which makes initView hide the
            // save button and the remark row.
            if (context is TicketOperatingAnalActivity) {
                intent.putExtra("isOperating", true)
            }
            intent.putExtra("iotFacilityId", iotFacilityId)
            intent.putExtra("iotFacilityName", iotFacilityName)
            intent.putExtra("sampleRegion", sampleRegion)
            intent.putExtra("topic", topic)
            intent.putExtra("mpcId", mpcId)
            intent.putExtra("nodeId", nodeId)
            // With a null context nothing is started.
            context?.startActivity(intent)
        }
    }

    /**
     * Every state view is switched to offline, then an IotMessage with online = 1 for this topic
     * is posted sticky; IotNotification acts only on online == 0, so this post does not re-enter
     * the update path here.
     */
    private fun setGasDectorOfflineState() {
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvO2State))
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvExState))
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvCOState))
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvH2SState))
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvTempertate))
        IotDataProcessUtil.setOffLineStatus(this,findViewById<TextView>(R.id.tvRHState))
        val iotMessage = IotMessage().apply {
            this.online = 1
            this.topic = this@CurrentIotDeviceDetailActivity.topic
        }
        EventBusUtils.postSticky(iotMessage)
    }

    /**
     * The service is started after a 100 ms delay so it can be cancelled through iotRunnable. The
     * 20 s timer goes offline only if no reading arrived in that window. The 10 s interval only
     * drives the empty onTick.
     */
    private fun startIotService() {
        val runnable = object : Runnable {
            override fun run() {
                // serviceIntent stays null until this runs, so onDestroy stops the service only
                // once it was actually started.
                serviceIntent = Intent(KeyboardUtils.getContext(), MyMqttService::class.java)
                serviceIntent?.putExtra("topic", topic)
                serviceIntent?.putExtra("clientid", clientid)
                serviceIntent?.putExtra("url", url)
                serviceIntent?.putExtra("password", password)
                serviceIntent?.putExtra("username", username)
                startService(serviceIntent)
            }
        }
        iotRunnable = runnable
        iotHandler.postDelayed(runnable, 100)
        timer = object : CountDownTimer(20000, 10000) {
            override fun onFinish() {
                // 计时结束
                if (!hasReceivedData) {
                    Log.e(TAG, "====hasReceivedData=====$hasReceivedData====setGasDectorOfflineState")
                    setGasDectorOfflineState()
                }
                timer.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        timer.start()
    }

    /**
     * Only messages with online == 0 are handled; null events and any other online value are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false)
    fun IotNotification(event: IotMessage?) {
        Log.e(TAG, "IotNotification====event?.online===" + event?.online)
        if (event?.online == 0) {
            // Each message cancels and restarts a 13 s timer, so offline is shown 13 s after the
            // last message; messages at 0 s and 5 s give offline at 18 s.
            timer.cancel()
            timer = object : CountDownTimer(13000, 10000) {
                override fun onFinish() {
                    setGasDectorOfflineState()
                    timer.cancel()
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
            timer.start()

            hasReceivedData = true
            // Each process call gets a sensor index 1 to 6 and returns a state code, and the
            // result text below is chosen from those codes. A null reading is graded as 0.0.
            val stateArr: Array<Int> = arrayOf(
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvO2State),
                    event.o2 ?: 0.0f,
                    1
                ),
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvExState),
                    event.lel ?: 0.0f,
                    2
                ),
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvCOState),
                    event.co ?: 0.0f,
                    3
                ),
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvH2SState),
                    event.h2s ?: 0.0f,
                    4
                ),
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvTempertate),
                    event.temperature ?: 0.0f,
                    5
                ),
                IotDataProcessUtil.process(
                    this,
                    findViewById<TextView>(R.id.tvRHState),
                    event.humidity ?: 0.0f,
                    6
                ),
            )
            // The labels print the raw value, so a null o2 shows "null%VOL" while its state was
            // graded from 0.0.
            findViewById<TextView>(R.id.tvO2Content)?.text = "${event.o2}%VOL"
            findViewById<TextView>(R.id.tvExContent)?.text = "${event.lel}%LEL"
            findViewById<TextView>(R.id.tvCOContent)?.text = "${event.co} PPM"
            findViewById<TextView>(R.id.tvH2SContent)?.text = "${event.h2s} PPM"
            findViewById<TextView>(R.id.tvTemperContent)?.text = "${event.temperature}℃"
            findViewById<TextView>(R.id.tvRHContent)?.text = "${event.humidity}%"

            // The cached strings and the time are only copied into Anal when save is pressed.
            sampleTime = DateUtils.getCurrentFormatStr()
            sampleO2 = event?.o2.toString()
            sampleCO = event?.co.toString()
            sampleEx = event?.lel.toString()
            sampleH2S = event?.h2s.toString()
            sampleTemperature = event?.temperature.toString()
            sampleHumidity = event?.humidity.toString()

            // 2,异常，3:未知
            if (stateArr.contains(2)) {
                // A 2 anywhere wins over a 3: states [1, 3, 2, 1, 1, 1] give the fail text and
                // iotStatus 3.
                resultMsg = "不合格"
                iotStatus = 3
                var warnMsg=event.warnMsg
                // The warning screen opens with the application context, and only when the message
                // carries non-empty warning text.
                if (warnMsg.isNotEmpty()) {
                    ShowWarnningDialogActivity.toActivity(ReasonApplication.getApplication(),warnMsg);
                }
            } else if (stateArr.contains(3)) {
                // Reached only when no state is 2 but at least one is 3.
                resultMsg = "离线"
                iotStatus = 1

            } else {
                resultMsg = "合格"
                iotStatus = 2
            }


        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that creates the activity.
     */
    var iotHandler: Handler = Handler()
    /**
     * Connection settings are set in initData and handed to MyMqttService as extras.
     */
    var clientid: String = ""
    var url: String = ""
    var password: String = ""
    var username: String = ""
    var topic: String = ""
    private var deviceSN: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_current_detector_detail
    }

    /**
     * The fields must be read before startIotService, because its runnable copies them into the
     * service intent.
     */
    override fun initData() {
        super.initData()
        // toString on a missing extra gives the text "null", not an empty string, so these fields
        // are never empty even when not passed; toActivity passes only "topic" of these. (The
        // String? cast makes a missing extra read as "null" instead of throwing.)
        clientid =  (getIntent().getStringExtra("clientid") as String?).toString()
        url =  (getIntent().getStringExtra("url") as String?).toString()
        password =  (getIntent().getStringExtra("password") as String?).toString()
        username = (getIntent().getStringExtra("username") as String?).toString()
        topic = (getIntent().getStringExtra("topic") as String?).toString()
        deviceSN = (getIntent().getStringExtra("deviceSN") as String?).toString()
        startIotService()
    }

    override fun initListener() {
        super.initListener()
        // Back goes through onBackPressed, so any back handling in the base class still applies.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                onBackPressed()
            }
        })

        findViewById<MyItemView>(R.id.mivSelectSampling)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                // The trim predicate drops spaces and control characters at both ends. The hint
                // text is treated as empty so the input screen opens blank.
                var content = findViewById<MyItemView>(R.id.mivSelectSampling).getRightText().toString().trim { it <= ' ' }
                if(content.equals("请输入取样部位")) {
                    content = ""
                }
                InputActivity.start2(mActivity,
                    SAMPLE_PLACE,
                    "取样部位",
                    content, 30,
                    "请输入取样部位...")
            }
        })

        findViewById<MyItemView>(R.id.mivOtherMsg)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                // Same hint-to-empty handling as the sampling item; the result comes back under
                // OTHER_CONTENT.
                var content = findViewById<MyItemView>(R.id.mivOtherMsg).getRightText().toString().trim { it <= ' ' }
                if(content.equals("请输入备注信息")) {
                    content = ""
                }
                InputActivity.start2(mActivity,
                    OTHER_CONTENT,
                    "备注",
                    content, 30,
                    "请输入备注信息...")
            }
        })
        findViewById<Button>(R.id.btnSave)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                // Saving is refused until at least one online message has filled the sample
                // fields.
                if(!hasReceivedData) {
                    toastMsg("请检测完成之后再保存数据")
                    return
                }
                val analBean = Anal().apply {
                    // 安全分析
                    this.samplingTime =  sampleTime
                    this.oxygenContent = sampleO2
                    this.ppm = sampleCO
                    this.otherDesc = otherMsg
                    this.conclusion = resultMsg
                    this.userId = LoginUtil.userId
                    this.userName = LoginUtil.userName
                    this.userSignImg = LoginUtil.handWriteSignImg

                    // 保存iot设备信息
                    this.facilityType = 1 // 1表示iot设备
                    // deviceSN is "null" when its extra was not passed, and this name is replaced
                    // below when an "iotFacilityName" extra is present.
                    this.iotFacilityName = "六合一检测仪 $deviceSN" // ：六合一检测仪
                    // The typed sampling site is replaced whenever a non-null "sampleRegion" extra
                    // exists, as toActivity supplies one whenever its caller passes one.
                    this.samplingSite = samplePlace //：取样部位

                    this.gas = sampleEx
                    this.hs = sampleH2S
                    this.temp = sampleTemperature
                    this.humid = sampleHumidity
                }
                // Each extra overrides the value set above only when it is non-null.
                intent?.apply {
                    this.getStringExtra("iotFacilityId")?.let {
                        analBean.iotFacilityId = it
                    }
                    this.getStringExtra("iotFacilityName")?.let {
                        analBean.iotFacilityName = it
                    }
                    this.getStringExtra("sampleRegion")?.let {
                        analBean.samplingSite = it
                    }
                    this.getStringExtra("mpcId")?.let {
                        analBean.mpcId = it
                    }
                    this.getStringExtra("nodeId")?.let {
                        analBean.nodeId = it
                    }
                }
                // The event goes to subscribers before finish, so they get the record while this
                // screen is still open.
                EventBusUtils.post(AnalEvent(analBean,position))
                finish()
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here, before initData starts the service, so readings are not missed.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "检测数据详情"

        findViewById<LinearLayout>(R.id.llRh).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llTemperature).visibility = View.VISIBLE

        intent?.getStringExtra("mpcId")?.let {
            mpcId = it
        }
        intent?.getStringExtra("nodeId")?.let {
            nodeId = it
        }

        // In operating mode the screen is view-only, with no save and no remarks.
        if (intent?.getBooleanExtra("isOperating", false) == true) {
            findViewById<Button>(R.id.btnSave).visibility = View.GONE
            findViewById<MyItemView>(R.id.mivOtherMsg).visibility = View.GONE
        }
        // When this extra is present, save is enabled only for a non-empty site; without it the
        // button keeps its layout state.
        val extras = intent?.getStringExtra("samplePlace")
        if (extras != null) {
            samplePlace = extras
            findViewById<MyItemView>(R.id.mivSelectSampling).setRightText(samplePlace)
            findViewById<Button>(R.id.btnSave).isEnabled = samplePlace.isNotEmpty()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results with code 100 and a data intent are used; a missing "input_content" becomes
        // an empty string.
        if (resultCode == 100 && data != null) {
            var text = data.getStringExtra("input_content") ?: ""
            if (requestCode == OTHER_CONTENT) {
                findViewById<MyItemView>(R.id.mivOtherMsg)?.setRightText(text)
                otherMsg = text
            } else if (requestCode == SAMPLE_PLACE){
                findViewById<MyItemView>(R.id.mivSelectSampling)?.setRightText(text)
                samplePlace = text
                // Clearing the site disables save again.
                findViewById<Button>(R.id.btnSave).isEnabled = samplePlace.isNotEmpty()
            }
        }

    }

    /**
     * The order is: stop the service if it started, unregister so no more readings reach dead
     * views, drop pending handler work, cancel the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceIntent?.let {
            stopService(it)
        }
        EventBusUtils.unregisterIfRegistered(this)
        iotRunnable?.let {
            iotHandler?.removeCallbacks(it)
        }
        // removeCallbacksAndMessages(null) clears everything still queued on the handler, not only
        // the saved runnable.
        iotHandler?.removeCallbacksAndMessages(null)
        if (this::timer.isInitialized) timer.cancel()

    }
}
