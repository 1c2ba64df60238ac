/*
 * Writes a text payload to NFC tags while this screen is in front. initData checks NFC
 * availability and builds a PendingIntent back to this activity plus intent filters and a tech
 * list. onResume passes these to enableForegroundDispatch, so scanned tags arrive through
 * onNewIntent. Each arrival shows the tag's UID and builds an NDEF message from the EditText
 * content, prefixed with "camera@" when the switch is on. writeNFCTag then writes it to an NDEF
 * tag or formats a formattable one with it.
 */
package com.quatevik.nfc

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.library.base.BaseActivity
import com.library.utils.HexUtils
import com.quatevik.R

@Suppress("DEPRECATION")
class NFCWriteActivity:BaseActivity() {

    /**
     * This stays null on devices without NFC. The safe calls then skip foreground dispatch.
     */
    private var mNfcAdapter: NfcAdapter? = null
    private var mPendingIntent: PendingIntent? = null
    private val NFC_type = "Ndef"
    /**
     * This counts delivered intents. It is pre-incremented before display, so the first tag shows
     * 1.
     */
    private var mCount = 0
    /**
     * This holds the last dialog built, so the button handlers can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * These are built in initData and read in onResume, so they must be set before dispatch is
     * enabled.
     */
    private var mFilters: Array<IntentFilter>? = null
    private var mTechLists: Array<Array<String>>? = null

    @SuppressLint("UnsafeIntentLaunch")
    private fun checkNFCFunction() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (mNfcAdapter == null) {
            findViewById<TextView>(R.id.tvNFcResult).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNFcResult).setTextColor(resources.getColor(R.color.app_text_red))
            findViewById<TextView>(R.id.tvNFcResult)?.text ="NFC apdater is not available,本手机不支持NFC"
            val builder =
                AlertDialog.Builder(this)
            builder.setTitle("提示")
                .setMessage("没发现NFC设备，请确认您的设备支持NFC功能!")
                .setPositiveButton("确定") { _: DialogInterface?, _: Int -> alertDialog?.dismiss() }

            alertDialog = builder.create()
            alertDialog?.show()
            return
        }
        if (!mNfcAdapter!!.isEnabled) {
            val builder =
                AlertDialog.Builder(this)
            builder.setTitle("提示").setMessage("请确认NFC功能是否开启!")
                .setPositiveButton("现在去开启") { _: DialogInterface?, _: Int ->
                        alertDialog?.dismiss()
                    val intent = Intent(
                        Settings.ACTION_NFC_SETTINGS
                    )
                    startActivity(intent)
                }
                .setNegativeButton("取消") { _: DialogInterface?, _: Int -> alertDialog?.dismiss() }

            alertDialog = builder.create()
            alertDialog?.show()
        }
    }

    override fun initData() {
        super.initData()
        checkNFCFunction()
        // Before Android 12 no mutability flag is given, so 0 is passed.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE// 可变，系统才能填入标签数据
        } else {
            0
        }
        mPendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, NFCWriteActivity::class.java),
            flag
        )

        //Ndef
        val ndef = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        val techDIS = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        val tagDIS = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)

        // addDataType can throw on a malformed MIME type. The empty catch then leaves that filter
        // without a data type.
        try {
            ndef.addCategory(Intent.CATEGORY_DEFAULT)
            techDIS.addDataType("*/*")
        } catch (e: Exception) {
            //MIME类型格式异常时忽略
        }

        mFilters = arrayOf(ndef, techDIS, tagDIS)

        // Only NfcA is listed, so tech-discovered dispatch matches tags that expose NfcA.
        mTechLists =
            arrayOf(
                arrayOf(
                    NfcA::class.java.name
                )
            )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nfc_write
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "NFC写卡"
        // The switch state is read only when the next tag arrives, to choose the payload prefix.
        findViewById<Switch>(R.id.cbIsActive).setOnCheckedChangeListener { _, b -> isCameraEnable = b}
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // trimIndent drops the blank first and last lines and the common indent, which leaves
        // "发现新的 Tag:  1" followed by a newline.
        findViewById<TextView>(R.id.tv1)?.text =
            ("\n            发现新的 Tag:  " + ++mCount +"\n            \n            ").trimIndent()
        val action = intent.action
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == action || NfcAdapter.ACTION_TECH_DISCOVERED == action
            || NfcAdapter.ACTION_TAG_DISCOVERED == action) {
            // 解析NFC数据
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            //byte数组 转换成16进制
            val info = HexUtils.toHexString(tag?.id)

            // info is never cleared, so the UID view lists every UID seen since the screen opened.
            this.info += ("\n                " + info + "\n                \n                ").trimIndent()

            findViewById<TextView>(R.id.tvTagUid)?.apply {
                visibility = View.VISIBLE
                text ="标签UID:  \n" + this@NFCWriteActivity.info
            }
        }

        val and_str = findViewById<EditText>(R.id.et_content)?.text.toString()
        // The empty check runs after the UID is shown, so a scan with no content still displays
        // the UID but writes nothing.
        if (and_str.isEmpty()){
            toastMsg("岗位id不能为空")
            return
        }
        // For example, content A12 with the switch on gives "camera@A12", and with it off gives
        // "A12".
        val pay_load = if (isCameraEnable) "camera@${and_str}" else "$and_str"
        // The external record's type combines the domain and type as company.example:nfc. The
        // Android application record names the package that Android should open when the tag is
        // read.
        val msg =
            NdefMessage(
                NdefRecord.createExternal(
                    "company.example",
                    "nfc",
                    pay_load.toByteArray()
                ),
                NdefRecord.createApplicationRecord("com.quatevik")
            )
        writeNFCTag(tag, msg);
    }

    override fun onResume() {
        super.onResume()
        // This delivers tags matching mFilters or mTechLists to this activity through
        // mPendingIntent while it is in the foreground.
        mNfcAdapter?.enableForegroundDispatch(
            this, mPendingIntent,
            mFilters, mTechLists
        )
    }

    private var tag: Tag? = null
     var info=""
     private var isCameraEnable=false

    /**
     * 写NFC数据
     *
     * @param tag：NDEF设备
     * @param data：数据
     */
    fun writeNFCTag(tag: Tag?, data: NdefMessage) {
        // An NDEF tag is checked for writability and capacity before writing, and a non-NDEF tag
        // is formatted with the message if it supports that. Any exception during connect, write
        // or format ends the method silently, with no toast.
        if (tag == null) {
            toastMsg("不能识别的标签类型")
            return
        }
        var fileSize = 0
        val bytes = data.toByteArray()
        // The size is that of the whole encoded message, including record headers. A 120-byte
        // message on a tag with maxSize 48 stops at the capacity check with nothing written.
        fileSize = bytes.size
        try {  //获取所扫描的类型。
            val ndef = Ndef.get(tag);
            if(ndef!=null) {
                //由于读写比较耗时，打开连接。
                ndef.connect();
                if (!ndef.isWritable) { //不能写入
                    toastMsg("该标签不能写入数据")
                    return;
                }
                if (ndef.maxSize < fileSize) { //容量不够
                    toastMsg("该标签容量不够")
                    return;
                }
                //写入数据
                ndef.writeNdefMessage(data);
                toastMsg("写入数据成功")
                findViewById<TextView>(R.id.tvNFcResult).visibility = View.VISIBLE
                return;
            }else{ //标签尚未格式化为NDEF
                // format writes the message while formatting, and no capacity check is made on
                // this path.
                val format = NdefFormatable.get(tag);
                if (format != null) {
                    format.connect();
                    format.format(data);
                    toastMsg("写入数据成功")
                    findViewById<TextView>(R.id.tvNFcResult).visibility = View.VISIBLE
                    return;
                } else { //不支持格式化
                    toastMsg("写入数据失败")
                    findViewById<TextView>(R.id.tvNFcResult).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNFcResult).text = "写入数据失败！"
                    findViewById<TextView>(R.id.tvNFcResult).setTextColor(resources.getColor(R.color.app_text_red))
                }
            }
        }catch (e:Exception){
            return
        }
    }

    companion object{
        private const val TAG = "NFCWriteActivity"
    }
}
