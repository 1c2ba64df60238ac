/*
 * Scans for BLE devices that advertise one service UUID, lists them in a dialog, connects to the
 * one the user picks, and then polls it every second with a JSON read command. Replies arrive as
 * notifications, are parsed into an IotMessage and passed to the subclass through updateGasData.
 * Control runs from initData to scanBle, then the permission request, then startScan. A list click
 * calls connect. onConnectSuccess looks up the service and its characteristics, and a successful
 * notify starts the polling timer. bleDeviceList backs mDeviceAdapter, and action decides which
 * notifications are parsed.
 */
package com.quatevik.ble.operation

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.quatevik.ble.Observer
import com.quatevik.ble.ObserverManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.widget.CommonDialog
import com.quatevik.R
import com.quatevik.adpter.BleListAdapter2
import com.quatevik.bean.GasDetectorDataBean
import com.quatevik.bean.IotMessage
import com.tbruyelle.rxpermissions2.RxPermissions

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Subclasses supply updateGasData and receive readings on the UI thread; disConnected is the
 * Observer callback for ObserverManager.
 */
abstract class BaseBleActivity : BaseActivity(), Observer {

    /**
     * The selected or connected device; every BleManager call here (isConnected, getBluetoothGatt,
     * notify, disconnect, removeConnectGattCallback) uses it.
     */
    var bleDevice: BleDevice? = null

    //通知
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null

    //写入
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    //设备服务
    private var bluetoothGattService: BluetoothGattService? = null
    private var sn = ""


    /**
     * Assigned in initData; as a lateinit property it throws if initListener or startScan reads it
     * first.
     */
    lateinit var mDeviceAdapter: BleListAdapter2

    /**
     * Built once by showScanDeviceListDialog and reused for every later scan.
     */
    private var scanDialog: AlertDialog? = null
    /**
     * The list handed to mDeviceAdapter; each scan and connect callback changes it and then calls
     * setList again.
     */
    lateinit var bleDeviceList: MutableList<BleDevice>


    /**
     * Polling timer, created when notify succeeds and cancelled and cleared on disconnect and in
     * onDestroy.
     */
    private var timer: Timer? = null

    /**
     * The "no device found" dialog, kept so onDestroy can dismiss it.
     */
    private var dialog: CommonDialog? = null

    /**
     * Taken from the scan dialog layout, so it stays null until the dialog is first built; hence
     * the safe calls in onScanFinished.
     */
    var img_loading: ImageView? = null


    /**
     * Loaded once with the dialog and restarted on every show.
     */
    private var operatingAnim: Animation? = null


    override fun initData() {
        super.initData()
        //初始化蓝牙
        initBle(null)
        //列表
        mDeviceAdapter = BleListAdapter2()
        bleDeviceList = ArrayList()
        mDeviceAdapter.setList(bleDeviceList)
        BleManager.getInstance().destroy()
        scanBle()
    }

    override fun initListener() {
        super.initListener()
        // position indexes bleDeviceList; clicking a device that is already connected does
        // nothing, and the scan is cancelled before a new connection starts.
        mDeviceAdapter.setOnItemClickListener { adapter, view, position ->
            if (bleDeviceList.size > 0) {
                bleDevice = bleDeviceList[position]
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    try {
                        BleManager.getInstance().cancelScan()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    connect(bleDevice)
                }

            }
        }
    }

    /**
     * 初始化蓝牙
     */
    fun initBle(mac: String?) {
        // Uses the application context so BleManager does not hold this activity.
        BleManager.getInstance().init(application)
        //判断手机是否支持蓝牙
        val isSupportBle: Boolean = BleManager.getInstance().isSupportBle
        // When BLE is supported, enables logging and sets one reconnect attempt with a 5000
        // interval, a 10000 connect timeout and a 5000 operation timeout.
        if (isSupportBle) {
            //低功耗
            BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000)
                    .setConnectOverTime(10000).operateTimeout = 5000
            // The same SERVICE_UUID_KEY is matched again against the connected device's services
            // in setBluetoothGasDetectorData.
            val scanRuleConfig = BleScanRuleConfig.Builder()
                    .setServiceUuids(arrayOf(UUID.fromString(SERVICE_UUID_KEY)))      // 只扫描指定的服务的设备
                    .build()
            BleManager.getInstance().initScanRule(scanRuleConfig)
        } else {
            // Only a toast; initData still goes on to scanBle afterwards.
            toastMsg("该手机不支持低功耗蓝牙功能")
        }
    }

    /**
     * 扫描
     */
    fun scanBle() {
        // With Bluetooth off, the user sees only a toast; nothing retries until scanBle is called
        // again, for example from the retry dialog.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            toastMsg("请先打开蓝牙")
        } else {
            requestLocationPermisson()
        }
    }

    /**
     * 请求定位权限
     */
    private fun requestLocationPermisson() {
        LogUtil.log(TAG, "=========1")
        // On API 31 and later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are requested with fine
        // location; older versions ask for coarse and fine location. The subscriber gets true only
        // when every requested permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //Android 12蓝牙权限改变
            RxPermissions(this).request(
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe {
                if (it) {
                    LogUtil.log(TAG, "=========2")
                    startScan()
                } else {
                    // On denial, the dialog offers the location settings screen; cancelling leaves
                    // no scan running.
                    val dialog = CommonDialog(this@BaseBleActivity, "提示", "请开启位置权限和连接附近的设备的权限，应用可以完成智能锁的蓝牙操作", true,
                            "取消", "确定")
                    dialog.show()
                    dialog.setLeftClick {
                        dialog.dismiss()
                    }
                    dialog.setRightClick {
                        dialog.dismiss()
                        // The settings screen result comes back in onActivityResult, which
                        // requests the permissions again only if GPS is then enabled.
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_OPEN_GPS)
                    }
                }
            }
        } else {
            // Pre-Android 12 path; same flow as above with location permissions only.
            RxPermissions(this).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe {
                if (it) {
                    startScan()
                } else {
                    val dialog = CommonDialog(this@BaseBleActivity, "提示", "请开启位置权限，应用才可以完成智能锁的蓝牙操作", true,
                            "取消", "确定")
                    dialog.show()
                    dialog.setLeftClick {
                        dialog.dismiss()
                    }
                    dialog.setRightClick {
                        dialog.dismiss()
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_OPEN_GPS)
                    }
                }
            }
        }
    }

    /**
     * The dialog is shown before the scan starts so the loading animation runs while results
     * arrive.
     */
    fun startScan() {
        showScanDeviceListDialog()
        //开始扫描
        val bleScanCallback: BleScanCallback = object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                LogUtil.log(TAG, "=========3")
                // Each scan starts from an empty list; the success flag is not checked.
                bleDeviceList.clear()
                LogUtil.log(TAG, "=========4")
                mDeviceAdapter.setList(bleDeviceList)
                LogUtil.log(TAG, "=========5")
                mDeviceAdapter.notifyDataSetChanged()
            }

            override fun onScanning(bleDevice: BleDevice) {
                LogUtil.log(TAG, "扫描到的mac===${bleDevice.mac}")
                // Drop any earlier entry with the same key before appending, so a device reported
                // repeatedly during one scan appears once and moves to the end of the list.
                bleDeviceList.removeIf{it.key == bleDevice.key}
                bleDeviceList.add(bleDevice)
                mDeviceAdapter.setList(bleDeviceList)
            }

            // Stops the loading animation. Only when no device was collected is the list dialog
            // replaced by the retry dialog; otherwise the list stays open for a choice.
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                LogUtil.log(TAG, "=========7")
                img_loading?.clearAnimation()
                img_loading?.visibility = View.GONE
                if (bleDeviceList.size == 0) {
                    LogUtil.log(TAG, "=========8")
                    scanDialog?.dismiss()
                    scanDialog?.cancel()
                    showScanNoResultDialog("没有扫描到可用设备,请确认检测设备蓝牙已打开\n")
                }
            }
        }
        BleManager.getInstance().scan(bleScanCallback)
    }

    /**
     * 没有扫描到可用蓝牙的对话框
     */
    private fun showScanNoResultDialog(content: String) {
        // The scan can finish after the activity is gone, and a dialog must not be shown on a
        // destroyed activity.
        if (isDestroyed) {
            return
        }
        // The right button runs scanBle again, starting from the Bluetooth-enabled check; the left
        // button only closes the dialog.
        dialog = CommonDialog(this@BaseBleActivity, "提示", content, true, "退出", "重新扫描")
        dialog?.show()
        dialog?.setRightClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                dialog?.dismiss()
                scanBle()
            }
        })
        dialog?.setLeftClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                dialog?.dismiss()
            }
        })

    }

    /**
     * 显示扫描的设备列表对话框
     */
    private fun showScanDeviceListDialog() {
        // The first call inflates the layout, binds mDeviceAdapter to the RecyclerView and wires
        // the close button; later calls only restart the animation and show the dialog.
        if (scanDialog == null) {
            val builder = AlertDialog.Builder(this@BaseBleActivity, R.style.Dialog)
            val view = LayoutInflater.from(this@BaseBleActivity).inflate(R.layout.dialog_device_list, null)
            val rv_ble_list: RecyclerView? = view.findViewById(R.id.rv_ble_list)
            img_loading = view.findViewById(R.id.img_loading)
            val img_close: ImageView = view.findViewById(R.id.img_close)
            rv_ble_list?.adapter = mDeviceAdapter
            scanDialog = builder.setView(view).create()
            scanDialog?.window?.setBackgroundDrawable(BitmapDrawable())
            // Closing cancels the scan but keeps bleDeviceList and its adapter as they are.
            img_close.setOnClickListener {
                try {
                    BleManager.getInstance().cancelScan()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                scanDialog?.dismiss()
            }
            operatingAnim = AnimationUtils.loadAnimation(this@BaseBleActivity, R.anim.loading)
        }
        img_loading?.visibility = View.VISIBLE
        img_loading?.startAnimation(operatingAnim)
        scanDialog?.show()
    }

    /**
     * 连接
     */
    private fun connect(bleDevice: BleDevice?) {
        // Callbacks for one connection attempt; BleManager invokes them as the link changes.
        val bleCallback: BleGattCallback = object : BleGattCallback() {
            // Swaps the scan list for the loading overlay while connecting.
            override fun onStartConnect() {
                showSubLoading()
                scanDialog?.dismiss()
                setLoadingText("设备连接中...")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                dimissSubLoaing()
                toastMsg("连接失败")
            }

            // After the list update, setBleDeviceData locates the characteristics; polling does
            // not start until notify succeeds.
            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                dimissSubLoaing()
                // The connected device replaces any scanned entry with the same key, keeping one
                // entry per device.
                bleDeviceList.removeIf{it.key == bleDevice.key}
                bleDeviceList.add(bleDevice)
                mDeviceAdapter.setList(bleDeviceList)
                this@BaseBleActivity.bleDevice = bleDevice
                (this@BaseBleActivity).setBleDeviceData()
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                dimissSubLoaing()
                // A disconnected device is removed from the list; only an unexpected disconnect is
                // reported to the user and to ObserverManager.
                timer?.cancel()
                timer = null
                bleDeviceList.removeIf{it.key == bleDevice.key}
                mDeviceAdapter.setList(bleDeviceList)
                if (isActiveDisConnected) {
                    LogUtil.log("蓝牙锁连接已断开")
                } else {
                    toastMsg("连接断开")
                    ObserverManager.getInstance().notifyDisconnected(bleDevice)
                }
            }

        }
        BleManager.getInstance().connect(bleDevice, bleCallback)
    }

    /**
     * 断开蓝牙连接
     */
    fun disconnect() {
        // Only disconnects an active link; onDisConnected in connect then stops the timer and
        // removes the list entry.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice)
        }
    }

    override fun disConnected(device: BleDevice) {
        this.bleDevice?.let {
            if (device.key == it.key) {
            }
        }
    }

    /**
     * 设备连接成功后去解析具体的服务和特征值
     */
    private fun setBleDeviceData() {
        // Registration here pairs with the unregister in onDestroy.
        LogUtil.log("bleDevice?.name===${bleDevice?.name}")
        // Registers this activity with ObserverManager before reading services; onDestroy unregisters
        // it.
        ObserverManager.getInstance().register(this)
        // The characteristic lookup runs only when a device is set.
        bleDevice?.apply {
            setBluetoothGasDetectorData()
        }
    }

    /**
     * 特征值设备
     */
    private fun setBluetoothGasDetectorData() {
        // UUID.toString yields lower-case text, so it is upper-cased to match the constants; for
        // example "6e400001-…" becomes "6E400001-…". If several services match, the last one wins;
        // if none match, the block below does not run while the field is still null.
        BleManager.getInstance().getBluetoothGatt(bleDevice).services.forEach {
            if (it.uuid.toString().uppercase(Locale.ROOT) == SERVICE_UUID_KEY) {
                bluetoothGattService = it
            }
        }
        // openNotify fires as soon as the notify characteristic is seen inside the loop; the write
        // characteristic is needed only later, when the timer writes.
        bluetoothGattService?.let { service ->
            service.characteristics.forEach() {
                if (it.uuid.toString().uppercase(Locale.ROOT) == UUID_KEY_NOTIFY) {
                    notifyCharacteristic = it
                    openNotify()
                } else if (it.uuid.toString().uppercase(Locale.ROOT) == UUID_KEY_DATA) {
                    writeCharacteristic = it
                }
            }
        }
    }

    /**
     * 打开通知
     */
    private fun openNotify() {
        // The !! relies on openNotify being called only right after notifyCharacteristic is
        // assigned.
        BleManager.getInstance().notify(bleDevice, notifyCharacteristic!!.service.uuid.toString(), notifyCharacteristic!!.uuid.toString(), object : BleNotifyCallback() {
            override fun onNotifySuccess() {
                LogUtil.log("notify success")
                setNotifyTimer()
            }

            // Moves to the UI thread and parses only while action is 1. Each packet must be a
            // complete GasDetectorDataBean JSON, and element 1 of ch1 to ch4 maps to lel, o2, h2s
            // and co. Parse errors, such as a partial packet or a missing index, are caught and
            // the packet is dropped.
            override fun onCharacteristicChanged(data: ByteArray) {
                runOnUiThread {
                    if (action == 1) {
                        try {
                        val bean = JsonUtil.fromJson(String(data), GasDetectorDataBean::class.java)
                        val gasData = IotMessage().apply {
                            this.lel = bean.data.ch1[1].toFloat()
                            this.o2 = bean.data.ch2[1].toFloat()
                            this.h2s = bean.data.ch3[1].toFloat()
                            this.co = bean.data.ch4[1].toFloat()
                        }
                        updateGasData(gasData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Shows the failure on the UI thread; polling never starts because onNotifySuccess was
            // not reached.
            override fun onNotifyFailure(exception: BleException) {
                runOnUiThread { Toast.makeText(this@BaseBleActivity, exception.toString(), Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * Set by getGasDetectorData and getGasDetectorWarnningData. Because the timer calls
     * getGasDetectorData every second, action returns to 1 within about a second after an
     * alarm-parameter request.
     */
    var action = 1  //1：四合一数据 2：报警参数

    /**
     * 轮询查询四合一的信息
     */
    private fun setNotifyTimer() {
        // A new Timer is created on each notify success after cancelling any previous one; the
        // current one is cancelled on disconnect and in onDestroy.
        timer?.cancel()
        timer = Timer()
        // The first run is immediate (delay 0) and later runs come every 1000 ms on the Timer's
        // own thread, so writeHex runs off the main thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                getGasDetectorData()
            }
        }, 0, 1000)
    }

    fun getGasDetectorData() {
        action = 1
        writeHex("{\"cmd\":\"read_value\",\"channel\":\"all\"}")
    }

    fun getGasDetectorWarnningData() {
        // Four writes are issued back to back, one for each of channels 1 to 4.
        action = 2
        writeHex("{\"cmd\":\"read_alarm_param\",\"channel\":\"1\"}")
        writeHex("{\"cmd\":\"read_alarm_param\",\"channel\":\"2\"}")
        writeHex("{\"cmd\":\"read_alarm_param\",\"channel\":\"3\"}")
        writeHex("{\"cmd\":\"read_alarm_param\",\"channel\":\"4\"}")
    }

    /**
     * Called on the UI thread with a reading parsed from a notification.
     */
    abstract fun updateGasData(gasData: IotMessage?)

    /**
     * Sends the command's UTF-8 bytes as they are. If no write characteristic was found, the safe
     * call skips setting the value.
     */
    private fun writeHex(command: String) {
        val bytes = command.toByteArray(Charset.forName("UTF-8"))
        writeCharacteristic?.value = bytes
        LogUtil.log("bytes==========$bytes")
        try {
            // Exceptions from the raw GATT write are caught and only printed.
            BleManager.getInstance().getBluetoothGatt(bleDevice)?.writeCharacteristic(writeCharacteristic)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the GPS request code is handled, and resultCode is ignored; permissions are requested
     * again only if the GPS provider is enabled now.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_OPEN_GPS -> if (checkGPSIsOpen()) {
                requestLocationPermisson()
            }
        }
    }

    /**
     * 检查GPS是否打开
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    /**
     * Teardown order: the timer stops first so no more writes are sent, then the scan, the GATT
     * callback and the observer registration are released, BleManager is destroyed, and finally
     * the dialogs are closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        try {
            BleManager.getInstance().cancelScan()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BleManager.getInstance().removeConnectGattCallback(bleDevice)
        //解绑监听类
        ObserverManager.getInstance().unregister(this)
        BleManager.getInstance().destroy()
        if (dialog != null) {
            dialog?.dismiss()
            dialog?.cancel()
            dialog = null
        }
        if (scanDialog != null) {
            scanDialog?.dismiss()
            dialog?.cancel()
            scanDialog = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity directly, so onDestroy handles the BLE teardown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val REQUEST_CODE_OPEN_GPS = 1
        private const val TAG = "OperationActivity"
        const val KEY_DATA = "key_data"
        /**
         * Used both as the scan filter and to pick the service after connecting; all three UUIDs
         * are upper-case so they match the upper-cased strings.
         */
        const val SERVICE_UUID_KEY = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
        /**
         * Characteristic that receives the JSON commands from writeHex.
         */
        const val UUID_KEY_DATA = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
        /**
         * Characteristic whose notifications carry the JSON replies.
         */
        const val UUID_KEY_NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
    }
}
