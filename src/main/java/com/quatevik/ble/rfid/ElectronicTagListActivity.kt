/*
 * An Android screen that looks for nearby Bluetooth LE devices and lists each one with a distinct
 * address, opening a detail screen when a row is tapped. initData creates the empty device list
 * and hands it to the adapter, builds the BLE controller and then asks for runtime permissions.
 * Once the permissions are granted, a scan starts and every deviceFound callback adds new
 * addresses to the shared list and refreshes the adapter. If the permissions are refused, a dialog
 * offers the system location settings, and onActivityResult restarts the scan from there.
 * initListener reads the lateinit adapter, so initData has to run before it.
 */
package com.quatevik.ble.rfid

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseActivity
import com.library.widget.CommonDialog
import com.prileren.BluetoothleController.BluetoothController
import com.prileren.BluetoothleController.BluetoothLEDevice
import com.quatevik.R
import com.quatevik.adpter.ElectronicTagListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

/**电子标签列表*/
class ElectronicTagListActivity : BaseActivity() {
    /**
     * A rotation that initView starts on the top-right scan icon and onDestroy clears.
     */
    private var operatingAnim: Animation? = null
    private lateinit var adapter: ElectronicTagListAdapter
    val TAG="ElectronicTagList"
    private lateinit var mBluetoothLEManager: BluetoothController
    /**
     * Holds the devices in the order they were found, one per address. The adapter is given this
     * same list, and click positions index straight into it.
     */
    private lateinit var bleList:MutableList<BluetoothLEDevice>
    /**
     * This is only assigned on an item click, so reading it any earlier throws because it is
     * lateinit.
     */
    private lateinit var selectDevice: BluetoothLEDevice
    private var macAddress = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_electronic_tag_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle)?.text="电子标签列表"
        // Pull-to-refresh is turned off, so only the scan callbacks fill the list.
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout).setEnableRefresh(false)
        findViewById<ImageView>(R.id.ivTopRight).setVisibility(View.VISIBLE)
        val bitmap: Bitmap =
            BitmapFactory.decodeResource(this.resources, R.drawable.icon_top_scan);
        findViewById<ImageView>(R.id.ivTopRight).setImageBitmap(bitmap)
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_scan);
        findViewById<ImageView>(R.id.ivTopRight).startAnimation(operatingAnim)
    }

    override fun initData() {
        super.initData()
        // This list has to exist before initBluetoothLEManager runs, because deviceFound appends
        // to it.
        bleList= mutableListOf()
        findViewById<RecyclerView>(R.id.rvList).setLayoutManager(LinearLayoutManager(this))
        adapter=ElectronicTagListAdapter()
        findViewById<RecyclerView>(R.id.rvList).setAdapter(adapter)

        adapter.setList(bleList)

        // The controller is created before scanElecTags because the permission callbacks call
        // startScan on it.
        initBluetoothLEManager()
        scanElecTags()
    }
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }

        // The position indexes bleList directly, which relies on the adapter showing bleList in
        // the same order.
        adapter.setOnItemClickListener { adapter, view, position ->
            selectDevice=bleList.get(position)
            ElectronicTagDetailActivity.toActivity(this,selectDevice.name,selectDevice.address,selectDevice.deviceType)
        }
    }

    /**
     * 判断GPS是否开启
     * @return true 表示开启
     */
    private fun checkGPSIsOpen(): Boolean {
        // Only the GPS provider is checked, so network-based location alone counts as off.
        var isOpen = false
        val locationManager = this
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        isOpen = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        return isOpen
    }

    /**安卓12及以上申请 BLUETOOTH_SCAN、BLUETOOTH_CONNECT 和 ACCESS_FINE_LOCATION 权限，
     * 安卓12以下只申请定位权限；授权后开始扫描，拒绝时提示并可跳转到定位设置界面
     */
    private fun requestLocationPermisson() {
        // From API 31 (S) scanning needs the new Bluetooth runtime permissions together with fine
        // location. Earlier versions only need location.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            RxPermissions(this).request(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        mBluetoothLEManager.startScan()
                    } else {
                        var dialog=CommonDialog(this,"提示","请开启位置权限和连接附近的设备的权限，应用可以完成智能锁的蓝牙操作",true,"取消","确定")
                        dialog.show()
                        dialog.setLeftClick {
                            dialog.dismiss()
                        }
                        dialog.setRightClick {
                            dialog.dismiss()
                            //隐式调用系统定位设置界面
                            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                            // The result is handled in onActivityResult under
                            // REQUEST_CODE_OPEN_GPS, which starts the scan only if the GPS
                            // provider is enabled and the permissions are granted on return.
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                        }
                    }
                }
        } else {
            // Before S, fine location is the only runtime permission this screen requests before
            // scanning.
            RxPermissions(this).request(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        mBluetoothLEManager.startScan()
                    } else {
                        var dialog=CommonDialog(this,"提示","请开启位置权限，应用才可以完成智能锁的蓝牙操作",true,"取消","确定")
                        dialog.show()
                        dialog.setLeftClick {
                            dialog.dismiss()
                        }
                        dialog.setRightClick {
                            dialog.dismiss()
                            //隐式调用系统定位设置界面
                            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                        }
                    }
                }
        }
    }

    /**扫描电子标签*/
    private fun scanElecTags() {
        requestLocationPermisson()
    }

    /**初始化蓝牙BLE操作管理器*/
    private fun initBluetoothLEManager() {
        mBluetoothLEManager = BluetoothController(this)
        mBluetoothLEManager.attach(this)
        mBluetoothLEManager.setDeviceListener(object : BluetoothController.DeviceListener {
            override fun deviceFound(device: BluetoothLEDevice?) {
                device?.sR?.getScanRecord()?.getManufacturerSpecificData();

                //列表中没有相同地址的设备时才加入
                device?.run {
                    // Collects any listed devices whose address matches the new one. For example,
                    // with [A, B] listed, a callback for B matches one device and is skipped,
                    // while a callback for C matches none, so C is appended and the adapter
                    // refreshed.
                    var selectDevice=
                        this@ElectronicTagListActivity.bleList.filter {
                            it.address==this.address
                        }
                    if (selectDevice?.size==0){
                        this@ElectronicTagListActivity.bleList.add(device)
                        adapter.setList(this@ElectronicTagListActivity.bleList)
                    }
                }
            }

            // The batch callback is ignored, so the list is filled only by the single-device
            // callback above.
            override fun deviceFound(deviceList: MutableList<BluetoothLEDevice>?) {
            }


        })
    }


    /**
     * Checks the same permission sets that requestLocationPermisson asks for, without prompting
     * the user.
     */
    private fun hasScanPermissions(): Boolean {
        val rxPermissions = RxPermissions(this)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return rxPermissions.isGranted(android.Manifest.permission.BLUETOOTH_SCAN) &&
                rxPermissions.isGranted(android.Manifest.permission.BLUETOOTH_CONNECT) &&
                rxPermissions.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //从定位设置界面返回、GPS已开启且权限已授予时开始扫描
        if (requestCode == REQUEST_CODE_OPEN_GPS && checkGPSIsOpen() && hasScanPermissions()) {

            mBluetoothLEManager.startScan()


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the rotation started in initView.
        findViewById<ImageView>(R.id.ivTopRight).clearAnimation();
    }
    companion object {
        /**
         * Request code shared by both settings launches and matched in onActivityResult.
         */
        private const val REQUEST_CODE_OPEN_GPS = 1
    }
}
