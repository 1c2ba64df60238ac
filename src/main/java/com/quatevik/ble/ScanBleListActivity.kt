/*
 * Scans for BLE devices that advertise one service UUID, lists them, and connects to them through
 * the fastble BleManager singleton. At start it fetches the hardware bound to the operationId
 * extra. Its machineCode becomes mac and its sn is passed on, and then the scan is set up and
 * started. The text of btn_scan works as the scan state: scanBle starts a scan only while it reads
 * 开始扫描 and cancels one otherwise, and the callbacks change it. The scan callbacks, connection
 * callbacks and item clicks all share bleDeviceList, which is pushed to mDeviceAdapter after each
 * change.
 */
package com.quatevik.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.widget.CommonDialog
import com.library.widget.RvItemDecoration
import com.quatevik.R
import com.quatevik.adpter.BleListAdapter
import com.quatevik.ui.personwork.bean.HardwareBean
import com.quatevik.ui.personwork.jobticket.iot.CurrentIotDeviceDetailActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.UUID

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scan.BleScanRuleConfig

import app.remote.api.ApiClient

import kotlinx.android.synthetic.main.activity_scan_list.*

/**
 * @des 蓝牙扫描
 */
class ScanBleListActivity : BaseActivity() {

    companion object {

        /**
         * Starts BluetoothLockActivity, not this screen, with operationId as the only extra;
         * getHardWare reads the same key from this activity's own intent.
         */
        fun toActivity(context: Context, operationId: String) {

            val intent = Intent(context, BluetoothLockActivity::class.java)
            intent.putExtra("operationId", operationId)
            context.startActivity(intent)
        }

        /**
         * Request code for the location settings screen; onActivityResult matches it to decide
         * whether to ask for permissions again.
         */
        private const val REQUEST_CODE_OPEN_GPS = 1

        //服务UUID
        private const val SERVICE_UUID_KEY = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    }



    // Device last tapped in the list; item clicks set it, and onDestroy disconnects it.
    var bleDevice: BleDevice? = null
    // Loaded in initView and started on img_loading when a scan begins; onScanFinished and
    // onConnectFail clear it.
    private var operatingAnim: Animation? = null
    // machineCode from the server, empty until getHardWare receives data; onScanning compares each
    // device's mac against it to pick the device to connect automatically.
    private var mac: String = ""
    // Serial number from the same response, forwarded as the sn extra to the detail screen; it
    // stays empty if the server sends none.
    private var sn: String = ""
    // Holds only the no-result dialog so onDestroy can dismiss it; the permission dialogs are
    // local and not kept.
    private var dialog: CommonDialog? = null

    // Checks only the GPS provider, not network location; it is used after returning from location
    // settings.
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // Connects using the reconnect count and timeouts set in initBle; every outcome comes back
    // through the callback below, which updates the list and the loading overlay.
    private fun connect(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {

            override fun onStartConnect() {
                showSubLoading()
                setLoadingText("设备连接中...")
            }

            // Resets the scan UI because the connection may have come from an auto-connect that
            // interrupted a scan; with the text back to 开始扫描, the next tap on btn_scan starts a
            // new scan.
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                img_loading.clearAnimation()
                img_loading.visibility = View.INVISIBLE
                btn_scan.text = "开始扫描"
                dimissSubLoaing()
                toastMsg("连接失败")
            }

            override fun onConnectSuccess(device: BleDevice, gatt: BluetoothGatt, status: Int) {
                dimissSubLoaing()
                // Removing any entry with the same key before adding keeps one entry per device
                // and moves the latest copy to the end of the list.
                bleDeviceList.removeIf { bleDevice -> bleDevice.key == device.key }
                bleDeviceList.add(device)
                mDeviceAdapter.setList(bleDeviceList)
                // The detail screen opens only if isConnected holds for the connected device. In that case
                // sn is passed along with it.
                if (BleManager.getInstance().isConnected(device)) {
                    val intent = Intent(this@ScanBleListActivity, CurrentIotDeviceDetailActivity::class.java)
                    intent.putExtra("key_data", device)
                    intent.putExtra("sn", sn)
                    startActivity(intent)

                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                dimissSubLoaing()
                // The device leaves the list on any disconnect and reappears only when a later
                // scan reports it again.
                bleDeviceList.removeIf { bleDevice -> bleDevice.key == device.key }
                mDeviceAdapter.setList(bleDeviceList)

                // An active disconnect is only logged. Any other disconnect shows a toast and also
                // hands the device to ObserverManager.notifyDisconnected.
                if (isActiveDisConnected) {
                    LogUtil.log("蓝牙锁连接已断开")
                } else {
                    toastMsg("连接断开")
                    ObserverManager.getInstance().notifyDisconnected(device)
                }
            }
        })
    }

    // getStringExtra gives null when the extra is missing, and that null is passed to the API as
    // is.
    private fun getHardWare() {
        val operationId = intent.getStringExtra("operationId")

        ApiClient.getService().listBoundHardware("smart_lock", operationId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<HardwareBean?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Runs on the main thread. Setup and scanning start only for a non-empty
                // machineCode, so an empty response leaves the screen idle with no message.
                override fun onCorrectData(data: HardwareBean?) {
                    data?.let {
                        if (!it.machineCode.isNullOrEmpty()) {
                            mac = it.machineCode ?: ""
                            sn = it.sn ?: ""
                            // Calling initBle again replaces bleDeviceList with a new empty list
                            // before the scan starts.
                            initBle(mac)
                            // Starts a scan only if btn_scan still reads 开始扫描, which holds unless
                            // a scan is already running.
                            scanBle()
                        }
                    }

                }
            })
    }


    lateinit var mDeviceAdapter: BleListAdapter
    // Created anew by each initBle call; item clicks index it by adapter position, so it must be
    // the list the adapter shows.
    lateinit var bleDeviceList:MutableList<BleDevice>

    // Sets up BleManager with the application context. If BLE is supported, it allows one
    // reconnect attempt after 5000 ms, a 10000 ms connect timeout and a 5000 ms operation timeout,
    // and it filters scans to a single service UUID. Without BLE support it only shows a toast,
    // but the list is still created.
    private fun initBle(mac: String?) {
        bleDeviceList= mutableListOf()
        // 初始化蓝牙SDK
        BleManager.getInstance().init(application)
        if (BleManager.getInstance().isSupportBle) {
            BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000)

            val serviceUuids = arrayOf(UUID.fromString(SERVICE_UUID_KEY))
            val scanRuleConfig: BleScanRuleConfig = BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)
                .build()
            BleManager.getInstance().initScanRule(scanRuleConfig)
        } else {
            toastMsg("该手机不支持低功耗蓝牙功能")
        }
    }

    /**
     * 获取定位权限
     */
    private fun requestLocationPermisson() {
        // From Android 12 (S), scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT,
        // and fine location is asked for too. RxPermissions emits true only if all of them are
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RxPermissions(this).request(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe { aBoolean ->
                if (aBoolean) {
                    startScan()
                } else {
                    val dialog = CommonDialog(
                        this@ScanBleListActivity,
                        "提示",
                        "请开启位置权限和连接附近的设备的权限，应用可以完成智能锁的蓝牙操作",
                        true,
                        "取消",
                        "确定"
                    )
                    dialog.show()
                    dialog.setLeftClick { v -> dialog.dismiss() }
                    dialog.setRightClick { v ->
                        dialog.dismiss()
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // The result returns to onActivityResult with REQUEST_CODE_OPEN_GPS. The
                        // permissions are then requested again only if the GPS provider is enabled.
                        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                    }
                }
            }
        } else {
            // Below Android 12 only fine location is requested, which BLE scan results need on
            // those versions.
            RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        startScan()
                    } else {
                        val dialog =
                            CommonDialog(this@ScanBleListActivity, "提示", "请开启位置权限，应用才可以完成智能锁的蓝牙操作", true, "取消", "确定")
                        dialog.show()
                        dialog.setLeftClick { v -> dialog.dismiss() }
                        dialog.setRightClick { v ->
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                        }
                    }
                }
        }
    }

    // btn_scan reads 开始扫描 while idle and 停止扫描 while scanning; only the scan callbacks and
    // onConnectFail change it.
    private fun scanBle() {
        //扫描、停止扫描
        if (btn_scan.text == "开始扫描") {
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // With Bluetooth off it stops at a toast and asks for no permissions.
            if (!defaultAdapter.isEnabled) {
                toastMsg("请先打开蓝牙")
                return
            }
            requestLocationPermisson()
        } else {
            try {
                // Any exception from cancelScan is only printed; the button text is not changed
                // here.
                BleManager.getInstance().cancelScan()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Needs bleDeviceList to exist already, so initBle must have run before this.
    override fun initData() {
        super.initData()
        mDeviceAdapter = BleListAdapter();
        mDeviceAdapter.setList(bleDeviceList)
        rvBleList.setAdapter(mDeviceAdapter)
        // The divider is the screen width minus 32 dp, 1 px high. For example, a 1080 px screen at
        // density 3 gives 1080 − 96 = 984 px.
        val layoutParams = RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f), 1,resources.getColor(R.color.color_E5E6EB))
        rvBleList.addItemDecoration(layoutParams)
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener { finish() }
        btn_scan.setOnClickListener { scanBle() }
        mDeviceAdapter.setOnItemChildClickListener{adapter, view, position ->
            bleDevice = bleDeviceList[position]
            when(view.id){
                R.id.tvConnect->
                {/* 连接 */
                    // Connect only when isConnected is false for this device. cancelScan runs first
                    // and its failure is ignored.
                    if (!BleManager.getInstance().isConnected(bleDevice)) {
                        try {
                            BleManager.getInstance().cancelScan()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The !! holds because bleDevice was just taken from the list.
                        connect(this@ScanBleListActivity.bleDevice!!)
                    }
                }
                R.id.tvDisConnect->
                {/* 断开  */
                    // Disconnect is sent only when isConnected is true for this device.
                    if (BleManager.getInstance().isConnected(bleDevice)) {
                        BleManager.getInstance().disconnect(bleDevice)
                    }
                }
                R.id.tvSelect->
                {/* 控制 */
                    // Opens the detail screen without checking the connection, unlike
                    // onConnectSuccess.
                    val intent = Intent(this@ScanBleListActivity, CurrentIotDeviceDetailActivity::class.java)
                    intent.putExtra("key_data", bleDevice)
                    intent.putExtra("sn", sn)
                    startActivity(intent)
                }
            }

        }


    }

    // initBle runs before getHardWare so that BleManager and the list exist before the network
    // reply arrives.
    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "智能设备扫描"
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_ble_loading);

        val spannableString = SpannableString(" 请保证手机蓝牙 已打开，开启设备后进行配对连接正常使用，十米内即可自动实现蓝牙配对");
        var drawable:Drawable=  ContextCompat.getDrawable(this,R.drawable.w_warning)!!
        // The icon is placed 5 px down and made 10 px wider and 15 px taller than its minimum
        // size. A 24×24 icon gets the box (0,5)–(34,39).
        drawable.setBounds(0, 5, drawable.minimumWidth+10, drawable.minimumHeight+15);
        // Index 8 is the space before 已, so the icon replaces that space, and the leading space at
        // index 0 stays as text.
        spannableString.setSpan(ImageSpan(drawable),8,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLocktips1.text = spannableString
        initBle(null)
        getHardWare()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_scan_list;
    }

    // Results are limited by the service UUID rule from initBle.
    private fun startScan() {
        // 开始扫描
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                // 扫描开始
                bleDeviceList.clear()
                mDeviceAdapter.notifyDataSetChanged()
                img_loading.startAnimation(operatingAnim);
                img_loading.visibility = View.VISIBLE;
                btn_scan.text = "停止扫描"

            }

            override fun onScanning(bleDevice: BleDevice) {
                // 上报扫描到的设备对象
                bleDevice.let {
                    // Deduplicates by key as onConnectSuccess does, so a device reported twice
                    // moves to the end of the list.
                    bleDeviceList.removeIf { device -> device.key == bleDevice.key }
                    bleDeviceList.add(bleDevice)
                    mDeviceAdapter.setList(bleDeviceList)
                    // A device whose mac equals the mac from the server is connected
                    // automatically. A failure in cancelScan is only printed, so connect still
                    // runs.
                    if (it.mac==mac){
                        try {
                            BleManager.getInstance().cancelScan()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // After a successful auto-connect, onConnectSuccess opens the detail
                        // screen.
                        connect(it)
                    }

                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                // 扫描结束
                img_loading.clearAnimation()
                img_loading.visibility = View.GONE
                btn_scan.text = "开始扫描"
                // The dialog appears only if nothing was reported since onScanStarted cleared the
                // list; scanResultList itself is not checked.
                if (bleDeviceList.size==0){
                    showScanNoResultDialog()
                }

            }
        })
    }

    // Retry calls scanBle, which starts a new scan because onScanFinished has already set the
    // button back to 开始扫描.
    private fun showScanNoResultDialog() {
        dialog = CommonDialog(
            this@ScanBleListActivity,
            "提示",
            "没有扫描到物联设备,请确认物联设备蓝牙已打开\n",
            true,
            "退出",
            "重试"
        )

        dialog?.show()
        dialog?.setRightClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                dialog?.dismiss()
                scanBle()
            }
        })

        // Exit only dismisses the dialog; the activity stays open.
        dialog?.setLeftClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                dialog?.dismiss()

            }
        })

    }

    // The result code from the settings screen is ignored; only whether GPS is now on decides
    // whether to ask again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_OPEN_GPS -> if (checkGPSIsOpen()) {
                requestLocationPermisson()
            }
        }
    }

    override fun onDestroy() {
        // The last device tapped in the list is disconnected here, then every other connection
        // is closed, including one connected automatically during a scan.
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice)
        }
        BleManager.getInstance().destroy()
        // Dismissing the dialog here, before super.onDestroy, keeps it from outliving the activity
        // window.
        if (dialog != null) {
            if (dialog != null) {
                dialog!!.dismiss()
            }

        }
        super.onDestroy()
    }

}
