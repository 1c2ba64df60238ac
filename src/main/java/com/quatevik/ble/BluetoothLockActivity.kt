/*
 * initData asks the server for the smart lock bound to the operation and keeps its MAC, then
 * starts scanLock at once; tvUnlock repeats scanLock later. scanLock asks for the Bluetooth
 * permissions, scans, and hands the first device whose MAC matches to connect. lockDevice is the
 * shared guard: it is set while a connection is pending or held, which blocks new scans, and it is
 * cleared on failure or disconnect. onDestroy stops the scan and drops any live connection.
 */
package com.quatevik.ble

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.remote.api.ApiClient
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.ui.personwork.bean.HardwareBean
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 智能锁开锁: looks up the smart lock bound to the operation ("operationId"), finds it over BLE by
 * its MAC address and connects to it, which opens it. The result extra "isLockOpen" tells the
 * caller whether the lock was opened.
 */
class BluetoothLockActivity : BaseActivity() {
    /**
     * MAC from the server. When it is empty, scanLock does nothing.
     */
    private var mac = ""
    /**
     * Non-null while a connection is pending or open. This blocks a second scan or connect. It is
     * reset on failure or disconnect, so the button can retry.
     */
    private var lockDevice: BleDevice? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bluetooth_unlock
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "智能锁开锁"
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvUnlock).setOnClickListener { scanLock() }
        BleManager.getInstance().init(application)
    }

    override fun initData() {
        super.initData()
        // The type string selects smart locks among the operation's hardware. A missing
        // operationId extra is passed on as null.
        ApiClient.getService().listBoundHardware("smart_lock", intent.getStringExtra("operationId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<HardwareBean?>() {
                override fun onCorrectData(data: HardwareBean?) {
                    // A null body and a null machineCode both leave mac empty, which shows the
                    // no-lock message instead of scanning.
                    mac = data?.machineCode ?: ""
                    if (mac.isEmpty()) showStatus("该作业没有绑定智能锁") else scanLock()
                }
            })
    }

    private fun scanLock() {
        // Returns at once when no MAC is known or a device is held, so repeated taps never start
        // overlapping scans.
        if (mac.isEmpty() || lockDevice != null) return
        // Android 12 (S) added the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions. Older
        // versions need only fine location to scan for BLE devices.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // RxPermissions emits a single boolean, which is true only if every requested permission
        // was granted.
        RxPermissions(this).request(*permissions).subscribe { granted ->
            if (!granted) {
                showStatus("请开启位置权限和连接附近的设备的权限，应用才可以完成智能锁的蓝牙操作")
                return@subscribe
            }
            BleManager.getInstance().scan(object : BleScanCallback() {
                override fun onScanStarted(success: Boolean) {
                    showStatus(if (success) "正在查找智能锁..." else "请先打开蓝牙")
                }

                override fun onScanning(bleDevice: BleDevice) {
                    // The MAC is compared ignoring case, so lowercase hex from the server matches
                    // uppercase from the scan. The null check stops a repeated report of the same
                    // device from connecting twice.
                    if (bleDevice.mac.equals(mac, ignoreCase = true) && lockDevice == null) {
                        // The scan is stopped once the lock is found. connect then sets
                        // lockDevice, so onScanFinished shows no not-found message.
                        BleManager.getInstance().cancelScan()
                        connect(bleDevice)
                    }
                }

                override fun onScanFinished(scanResultList: List<BleDevice>) {
                    if (lockDevice == null) showStatus("没有找到智能锁，请靠近智能锁后重试")
                }
            })
        }
    }

    private fun connect(device: BleDevice) {
        // Set before the connection starts, so scanLock and onScanning ignore further attempts
        // while this one is pending.
        lockDevice = device
        BleManager.getInstance().connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
                showStatus("正在连接智能锁...")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                // Clearing the device lets the next tap on tvUnlock scan again.
                lockDevice = null
                showStatus("连接智能锁失败，请重试")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                // A successful connection by itself counts as opened; nothing is written over
                // GATT. The result is set, but the screen stays open until the user leaves it.
                showStatus("已开锁")
                setResult(RESULT_OK, Intent().putExtra("isLockOpen", true))
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                // Any disconnect, including the one onDestroy makes, frees the guard for a new
                // scan.
                lockDevice = null
            }
        })
    }

    private fun showStatus(text: String) {
        findViewById<TextView>(R.id.tvLockStatus).text = text
    }

    override fun onDestroy() {
        BleManager.getInstance().cancelScan()
        // Only a device that is still connected is disconnected.
        lockDevice?.let { if (BleManager.getInstance().isConnected(it)) BleManager.getInstance().disconnect(it) }
        super.onDestroy()
    }

    companion object {
        /**
         * The only extra the screen reads is operationId.
         */
        fun toActivity(context: Context, operationId: String) {
            context.startActivity(Intent(context, BluetoothLockActivity::class.java).putExtra("operationId", operationId))
        }
    }
}
