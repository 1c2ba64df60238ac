/*
 * Collects the details of one IoT device and saves them through ApiClient's saveIot. The MPC and
 * node numbers come from the launching intent, and the user supplies a name, dates and a
 * responsible person. The three entries of mFlag record whether the name, the responsible person
 * and the next-check date have been set, and checkSubmitEnabled enables btnSave only when all
 * three are true. On save, any picked images are uploaded first, and the upload listener then
 * calls addIotDeviceMsg with the returned media; with no images it is called directly with null. A
 * successful save posts IotListRefreshEvent and closes the screen.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.ResUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.bean.MediaInfo
import com.quatevik.event.IotListRefreshEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.bean.SaveIotBean
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import com.quatevik.ui.taskcenter.InputActivity

import kotlinx.android.synthetic.main.activity_add_iot_device.*

import app.remote.api.ApiClient

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

class AddIotDeviceActivity : BaseImageActivity() {

    /**
     * Created in initData. onStaffCheckedEvent writes the manager and department fields as soon as
     * a person is chosen, and addIotDeviceMsg fills every other field at save time.
     */
    private lateinit var requestBody: SaveIotBean
    /**
     * Index 0 is the device name, 1 the responsible person and 2 the next-check date. Entries are
     * only ever set to true, never cleared.
     */
    var mFlag = BooleanArray(3)
    override fun onImageSetted() {
        rvList.adapter = mImageAdapter
    }

    override fun getLayoutId(): Int = R.layout.activity_add_iot_device
    override fun initData() {
        super.initData()
        setUploadImages(1)
        requestBody = SaveIotBean()
    }

    /**
     * Receives the person picked in ChooseResponsiblePersonActivity on the main thread. It is
     * delivered because initView registers this screen with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        staffCheckedEvent?.let {
            val selectedMan = it.checkedStaff
            // A null staff name shows as an empty row, but the person still counts as chosen.
            mivSelectResponsible?.setRightText(selectedMan.name ?: "")
            requestBody.departmentId = selectedMan.departmentId
            requestBody.departmentName = selectedMan.departmentName
            requestBody.managerId = selectedMan.id
            requestBody.managerName = selectedMan.name
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle?.text = "扫码添加"
        // Extras are put there by toActivity. A missing extra leaves the row's layout text, which
        // addIotDeviceMsg then sends as mpcId or nodeId.
        intent?.getStringExtra(MPC_ID)?.let {
            mivMPCNo.setRightText(it)
        }
        intent?.getStringExtra(NODE_ID)?.let {
            mivNODENo.setRightText(it)
        }
    }

    companion object {
        private const val MPC_ID = "mpcId"
        private const val NODE_ID = "nodeId"
        /**
         * Request code passed to InputActivity and matched again in onActivityResult.
         */
        private const val NAME_INPUT = 1
        fun toActivity(context: Context?, mpcId: String, nodeId: String) {
            val intent = Intent(context, AddIotDeviceActivity::class.java)
            intent.putExtra(MPC_ID, mpcId)
            intent.putExtra(NODE_ID, nodeId)
            context?.startActivity(intent)
        }
    }

    override fun initListener() {
        // The base class's upload step reports back through this listener, so success continues
        // straight into the save request. A failed upload does nothing here.
        imageupLoadlistener = object : BaseImageActivity.UploadListener {
            override fun uploadfail() {

            }

            override fun uploadSuccess(imgUrl: MutableList<MediaInfo>?) {
                addIotDeviceMsg(imgUrl)
            }

        }
        super.initListener()
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        mivInputDeviceName.setOnClickListener {
            // The placeholder text is turned into an empty string so the input screen opens blank;
            // input is limited to 20 characters.
            val str = mivInputDeviceName?.getRightText().toString().trim { it <= ' ' }
            val str2 = if (str == "请输入物联设备名称") "" else str
            InputActivity.start2(mActivity, NAME_INPUT, "名称", str2, 20, "请输入物联设备名称…")
        }
        mivSelectPurchaseDate.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The picker shows only year, month and day. The purchase date is optional, so no
                // flag is set.
                TimePickerBuilder(this@AddIotDeviceActivity) { date, view ->
                    val time = date.time
                    mivSelectPurchaseDate?.setRightText(DateUtil.format(time, "yyyy-MM-dd"))
                }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.subTextColor)).build().show()
            }
        })
        mivSelectPutUseDate.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The in-use date is optional as well and leaves mFlag untouched.
                TimePickerBuilder(this@AddIotDeviceActivity) { date, view ->
                    val time = date.time
                    mivSelectPutUseDate?.setRightText(DateUtil.format(time, "yyyy-MM-dd"))
                }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.subTextColor)).build().show()
            }
        })
        mivNextCheckDate.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                TimePickerBuilder(this@AddIotDeviceActivity) { date, view ->
                    val time = date.time
                    mivNextCheckDate?.setRightText(DateUtil.format(time, "yyyy-MM-dd"))
                    // The next-check date is the third required field.
                    mFlag[2] = true
                    checkSubmitEnabled()
                }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.subTextColor)).build().show()
            }
        })
        mivSelectResponsible.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The choice comes back as a StaffCheckedEvent rather than an activity result.
                ChooseResponsiblePersonActivity.startChoose(mActivity, "", "")
            }
        })
        btnSave?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // With images, saving waits for the upload so the returned media can go into the
                // request.
                if (mImages.isNotEmpty()) {
                    submitImages(mImages)
                } else {
                    addIotDeviceMsg(null)
                }
            }
        })
    }

    /**
     * Recomputes the button state from scratch on every call. For example, with mFlag = [true,
     * false, true] the loop stops at i = 1, allChecked stays false, and the button remains
     * disabled.
     */
    private fun checkSubmitEnabled() {
        btnSave?.isEnabled = false// 先禁用按钮
        var allChecked = true
        for (i in mFlag.indices) {
            val flag = mFlag[i]
            LogUtil.log("i===" + i + "==flag==" + flag)
            if (!flag) {
                allChecked = false
                break // 任一 flag 为 false，则跳出循环
            }
        }
        // 根据结果设置按钮可用性
        btnSave?.isEnabled = allChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 from InputActivity is handled; any other result leaves the name and
        // its flag unchanged.
        if (resultCode == 100) {
            // 从data中获取数据
            if (data != null) {
                // A missing extra becomes an empty string, and the flag is still set.
                var content = data.getStringExtra("input_content")
                if (content == null) {
                    content = ""
                }

                when (requestCode) {
                    NAME_INPUT -> {
                        mivInputDeviceName?.setRightText(content)
                        mFlag[0] = true
                        checkSubmitEnabled()
                    }
                }
            }
        }
    }

    fun addIotDeviceMsg(url: MutableList<MediaInfo>?) {
        showLoadingView()
        requestBody.mpcId = mivMPCNo.getRightText()
        requestBody.nodeId = mivNODENo.getRightText()
        requestBody.name = mivInputDeviceName.getRightText()
        // A row still showing its placeholder counts as not chosen and is sent as an empty string.
        // The same applies to the in-use date below.
        requestBody.purchasingDate =
            if (mivSelectPurchaseDate.getRightText() != "请选择采购日期") mivSelectPurchaseDate.getRightText() else ""
        requestBody.useDate =
            if (mivSelectPutUseDate.getRightText() != "请选择投用日期") mivSelectPutUseDate.getRightText() else ""
        // No placeholder check is made here, since the button can only be enabled once this date
        // has been picked.
        requestBody.reviewDate = mivNextCheckDate.getRightText()
        requestBody.createBy = LoginUtil.userName
        requestBody.updateBy = LoginUtil.userName
        requestBody.medias = url
        // The signature is computed over the JSON of requestBody as it stands at this point, so
        // every field must be assigned before this line.
        val json = JsonUtil.toJson(requestBody)
        val sign = SignUtil.sign(json)
        ApiClient.getService()
            .saveIot(requestBody, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())//异步
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//回到主线程
            .subscribeWith(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    // Passes the saved name to the refresh event before closing the screen.
                    EventBusUtils.post(IotListRefreshEvent(mivInputDeviceName.getRightText()))
                    hideLoadingView()
                    finish()
                }

                // On error the screen stays open with its entries intact, so the user can press
                // save again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }

                override fun onCACorrectData(data: String?) {
                    super.onCACorrectData(data)
                    hideLoadingView()
                }
            })
    }
}
