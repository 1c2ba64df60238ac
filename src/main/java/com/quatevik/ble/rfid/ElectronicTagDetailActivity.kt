/*
 * Shows one electronic tag's name, MAC and code, lets the user edit the name, code and refresh
 * period, and sends a rendered label image to the tag over Bluetooth LE. initData loads the fields
 * from intent extras. TextWatchers keep deviceName, qrcode and periodic in step with the inputs,
 * and checkButtonEnable enables the update button only when all three are set. A click draws a
 * 296x128 bitmap from the current fields and queues it with the transfer client, whose listener
 * drives the progress bar, the status label and a success dialog. initView must run before
 * initData, since the transfer client is built from the controller it creates.
 */
package com.quatevik.ble.rfid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.widget.CommonDialog
import com.prileren.BluetoothleController.BluetoothController
import com.prileren.BluetoothleController.BluetoothLEDevice
import com.prileren.BluetoothleTransfer.BluetoothTransferClient
import com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions
import com.prileren.BluetoothleTransfer.TransferListener2
import com.quatevik.R
import com.quatevik.adpter.ElectronicTagListAdapter
import com.quatevik.utils.QrCodeUtils
import kotlinx.android.synthetic.main.activity_electronic_tag_detail.*

/**
 * 电子标签详情
 */
class ElectronicTagDetailActivity : BaseActivity() {
    val TAG = "ElectronicTagDetail"
    // Created in initView; initBluetoothTransferClient reads it, so it must exist before initData
    // runs.
    private lateinit var mBluetoothLEManager: BluetoothController
    private var bleList: List<BluetoothLEDevice>? = null
    private var adapter: ElectronicTagListAdapter? = null
    private var deviceName: String = ""
    private var macAddress: String = ""
    private var mac: String = ""
    private var deviceType = 0

    // Code shown as the on-screen QR image and drawn on the tag image; an empty value disables the
    // update button.
    private var qrcode = "123"
    // Refresh period passed into RemoteDeviceSettings; it keeps 1800 until the period field is
    // edited, and 0 disables updating.
    private var periodic = 1800
    // Reset on each update click, so the value sent is the time of the click, not the time the
    // activity started.
    private var startTime: Long = System.currentTimeMillis()

    override fun getLayoutId(): Int {
        return R.layout.activity_electronic_tag_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle?.text = "电子标签"
        mBluetoothLEManager = BluetoothController(this)
    }

    override fun initData() {
        super.initData()
        // A missing extra gives null, mapped to an empty name, which keeps the update button
        // disabled until a name is typed.
        val lockmac = intent.getStringExtra(DEVICE_NAME)
        deviceName = if (lockmac == null) "" else lockmac
        val lockmac1 = intent.getStringExtra(DEVICE_MAC)
        mac = if (lockmac1 == null) "" else lockmac1
        deviceType = intent.getIntExtra(DEVICE_TYPE, 0)
        tvDeviceName1.text = deviceName
        tvMacAddress.text = mac
        etDeviceName.setText(deviceName)
        etDeviceCode.setText(qrcode)
        tvMacCode.text = qrcode
        setQRcodeImage()
        // Runs after the fields are loaded so the button state reflects the intent values and the
        // default code.
        checkButtonEnable()

        // Builds the transfer client here so it exists before the first update click can call
        // queueBitmap.
        initBluetoothTransferClient()
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener {
            Log.d(TAG, "qrcode:decode " + QrCodeDecoder.decode(qrcode))
            finish()
        }
        flUpdate.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                //记录当前时间作为启动时间
                startTime = System.currentTimeMillis()

                //按下按钮就更新
                displayDeviceScreen(mac, deviceType, "", qrcode, periodic, startTime)
            }
        })
        etDeviceName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                deviceName = s.toString()
                checkButtonEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        etRefreshPeroid.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text that is not an Int becomes 0, for example an empty field, "12a", or a
                // number past Int range; a negative value such as "-5" passes through and enables
                // the button.
                periodic = (s.toString()).toIntOrNull() ?: 0
                checkButtonEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        etDeviceCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Updates the label and regenerates the QR image on each edit so the preview
                // matches the code that will be drawn and sent.
                qrcode = s.toString()
                tvMacCode.text = qrcode
                checkButtonEnable()
                setQRcodeImage()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * 按钮状态检查
     */
    private fun checkButtonEnable() {
        // For example, name "A", code "123" and period 1800 enable the button; clearing any one of
        // them disables it.
        if (periodic != 0 && deviceName != "" && qrcode != "") {
            flUpdate.isEnabled = true
        } else {
            flUpdate.isEnabled = false
        }
    }

    /**
     * 二维码
     */
    private fun setQRcodeImage() {
        // 生成Bitmap
        val qrCodeBitmap = QrCodeUtils.createQrCodeBitmap(qrcode, 150, 150, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)
        // The image is a 150x150 black-on-white bitmap built from the current qrcode field.
        ivQRcode.setImageBitmap(qrCodeBitmap)
    }

    companion object {
        const val DEVICE_NAME = "device_name"
        const val DEVICE_MAC = "device_mac"
        const val DEVICE_TYPE = "device_type"
        private const val REQUEST_CODE_OPEN_GPS = 1

        /**
         * Puts the name, MAC and type under the same keys that initData reads back.
         */
        fun toActivity(activity: Activity, deviceName: String, mac: String, deviceType: Int) {
            val intent = Intent(activity, ElectronicTagDetailActivity::class.java)
            intent.putExtra(ElectronicTagDetailActivity.DEVICE_NAME, deviceName)
            intent.putExtra(ElectronicTagDetailActivity.DEVICE_MAC, mac)
            intent.putExtra(ElectronicTagDetailActivity.DEVICE_TYPE, deviceType)
            activity.startActivity(intent)
        }
    }

    /**
     * 设置设备屏幕显示
     * @param mac 设备mac地址
     * @param type 设备类型
     * @param url 未使用
     * @param qrcode 设备编码
     * @param periodic 设定的刷新周期时间
     * @param startTime 启动刷新的时间
     */
    private fun displayDeviceScreen(mac: String, type: Int, url: String, qrcode: String, periodic: Int, startTime: Long): String {
        Log.d(TAG, "mac==" + mac + "type==" + type + "qrcode==" + qrcode + "periodic==" + periodic + "startTime==" + startTime)
        // Any exception while building the settings or queueing is only logged; the caller still
        // gets mac back and the UI shows no error.
        try {
            // Period, code and click time go along with the image as the tag's settings.
            val setting = RemoteDeviceSettings.of(periodic, qrcode, startTime)
            val options = BitmapFactory.Options()
            options.inScaled = false
            // The image content comes from the deviceName and qrcode fields, not from this
            // method's parameters.
            var bitmap = drawBitmap()
            mBluetoothTransferClient.queueBitmap(mac, bitmap, type, setting)
        } catch (e: Exception) {
            Log.d(TAG, "displayDeviceScreen: " + e.localizedMessage)
        }
        return mac
    }

    private fun drawBitmap(): Bitmap {
        // Fixed 296x128 canvas, filled white first so that pixels with no text or lines are not
        // left transparent.
        val bitmap = Bitmap.createBitmap(296, 128, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bitmapPaint = Paint()
        bitmapPaint.color = Color.parseColor("#ffffff")
        canvas.drawRect(
                0f, 0f, bitmap.width.toFloat(),
                bitmap.height.toFloat(), bitmapPaint
        )
        bitmapPaint.color = Color.BLACK
        bitmapPaint.textSize = 18f
        val xStart = 12f
        val yStart = 12f
        val textHeight = 25f
        val lineWidth = 165.6f
        // Labels sit on baselines 37 and 87 (12 + 25 and 12 + 3*25). The values below them use
        // smaller text at x 18 on baselines 62 and 112.
        canvas.drawText("设备名称：", xStart, yStart + textHeight, bitmapPaint)
        canvas.drawText("设备编码：", xStart, yStart + 3 * textHeight, bitmapPaint)
        bitmapPaint.textSize = 16f
        canvas.drawText(deviceName, xStart + 6, 2 * textHeight + yStart, bitmapPaint)
        //绘制设备编码
        canvas.drawText(qrcode, xStart + 6, 4 * textHeight + yStart, bitmapPaint)
        Log.d(TAG, "bitmap.width==" + bitmap.width + "bitmap.height==" + bitmap.height)
        bitmapPaint.strokeWidth = 2f
        bitmapPaint.isAntiAlias = true
        //绘制直线
        canvas.drawLine(xStart, 2 * textHeight + 16, lineWidth, 2 * textHeight + 16, bitmapPaint)
        canvas.drawLine(xStart, 4 * textHeight + 16, lineWidth, 4 * textHeight + 16, bitmapPaint)

        return bitmap
    }

    private lateinit var mBluetoothTransferClient: BluetoothTransferClient

    private fun initBluetoothTransferClient() {
        val listener: TransferListener2 = object : TransferListener2 {
            override fun progressUpdate(address: String?, percent: Float, currentBlock: Int) {
                Log.d(TAG, "progressUpdate:percent " + percent)
                // The fraction is dropped, so 42.9 percent shows as 42.
                progressbg.progress = percent.toInt()
            }

            override
            fun statusUpdate(address: String?, status: BluetoothTransferDefinitions.StatusEnumeration?) {
                Log.d(TAG, "progressUpdate:status " + status)
                // Statuses other than these two are only logged.
                if (status === BluetoothTransferDefinitions.StatusEnumeration.ClientInitializing) {
                    tvStatusName.text = "更新中..."
                } else if (status === BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteFeedbackOK) {
                    val dialog = CommonDialog(this@ElectronicTagDetailActivity, "提示", "设备更新成功！", false, "", "确认")
                    dialog.show()
                    // The status label and progress bar reset only when the user confirms the
                    // dialog.
                    dialog.setRightClick {
                        tvStatusName.text = "更新"
                        progressbg.progress = 0
                        dialog.dismiss()
                    }
                }
            }
        }
        // The listener given here receives the progress and status callbacks that update the UI.
        mBluetoothTransferClient = BluetoothTransferClient(this, mBluetoothLEManager, listener)
    }

}
