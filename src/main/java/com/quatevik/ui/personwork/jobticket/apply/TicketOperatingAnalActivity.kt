/*
 * Drives the in-process analysis step (analType 2) of a work ticket: it loads the analysis records
 * for the workflow, lets the user add or edit records through device-specific pages, choose a
 * confirmer, and either approve or reject the step. initData fetches the records; that callback
 * then fetches the device connection settings, which add device choices and restore the device
 * type from the latest record. Edits come back as AnalEvent posts, and confirmer choices come back
 * as staff events or the setNextExeUsers hook. Each of these paths ends in checkSubmitEnabled,
 * which gates the submit button from mFlag and agreeConfirm. Submit saves the records first and
 * completes the ticket only when that save succeeds; Save only stores the records.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ItemChooseBean2
import com.quatevik.bean.Staff
import com.quatevik.event.AnalEvent
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.CompleteAnalBean
import com.quatevik.ui.personwork.bean.EmqBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.SaveTicketTestDataBean
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.detail.AddIotTestDataDetailActivity
import com.quatevik.ui.personwork.jobticket.iot.CurrentBluetoothDeviceDetailActivity
import com.quatevik.ui.personwork.jobticket.iot.CurrentIotDeviceDetailActivity
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import com.quatevik.widget.ChoosePickerDialog2
import com.quatevik.widget.MyItemView
import kotlinx.android.synthetic.main.activity_ticket_operating_anal.*
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers

class TicketOperatingAnalActivity : BasePermitTicketDetailActivity() {
    var deviceId: String? = null
    var deviceName: String? = null
    private var isAnalRecordEnable = false //是否进入到可以进行分析记录的页面
    var samplePlace: String? = null

    var mFlag = BooleanArray(3)//0:确认人已选择，1:设备类型已选择，2:有分析数据
    /**
     * The device-type picker and reSetTypeAndPlace write this value, and the add-record click
     * reads it to decide which page to open.
     */
    var deviceType = 1//1物联网设备，2手动录入，3蓝牙四合一设备
    var iotFacilityId: String? = ""
    var iotFacilityName: String? = ""
    /**
     * initData adds two fixed entries with ids "1" and "2". getDeviceTypeList inserts one entry
     * per topic at index 0 with ids "3", "4", and so on, so later topics end up first. For
     * example, two topics give the order [id 4, id 3, id 1, id 2].
     */
    private var deviceTypelist = mutableListOf<ItemChooseBean2>()
    /**
     * Holds the serial number of the picked entry and is handed to the IoT device page.
     */
    var deviceSN = ""
    /**
     * clientid, url, password and username come from the getEmqConfig response and are passed
     * unchanged to the IoT device page.
     */
    var clientid = ""
    var url = ""
    var password = ""
    var username = ""
    /**
     * Filled either from the topic whose hardware SN matches lastDeviceSN or from the desc of a
     * picked six-in-one entry.
     */
    var topic = ""
    /**
     * reSetTypeAndPlace fills this from the second space-separated token of the latest record's
     * iotFacilityName; for example, "Detector 12345" gives "12345".
     */
    private var lastDeviceSN = ""//上次检测使用的设备SN号
    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_operating_anal
    }

    /**
     * Recomputes the submit state from scratch on every call, and every path that changes
     * selections, records or approval calls it. The button is disabled first, so any early exit
     * leaves it disabled.
     */
    fun checkSubmitEnabled() {
        btnApply?.isEnabled = false
        // The "has analysis data" flag is always derived from the current list size instead of
        // being set by callers, so it stays correct after records are added or replaced.
        mFlag[2] = if (analysisingDataList?.size ?: 0 > 0) true else false
        var enableSubmit = false
        // When approving, every flag must be true. The loop stops at the first false one, so mFlag
        // = [true, false, true] leaves submit disabled.
        if (agreeConfirm) {
            for (i in mFlag.indices) {
                val itemFlag = mFlag[i]
                LogUtil.log("i===$i==flag==$itemFlag")
                if (itemFlag) {
                    enableSubmit = true
                } else {
                    enableSubmit = false
                    break
                }
            }
        } else {
            // The reject stage text must differ from the placeholder string, along with a reason
            // text, before submit is enabled.
            if (tvInputRejectReason.text?.isNotEmpty() == true && tvRejectStage.text.toString() != "请选择驳回至哪一环节") {
                enableSubmit = true
            }
        }
        btnApply?.isEnabled = enableSubmit
    }

    /**
     * When initData runs on the main thread, both requests complete later through main-thread
     * callbacks. This means the two fixed device entries are already in the list before
     * getDeviceTypeList inserts topic entries ahead of them.
     */
    override fun initData() {
        super.initData()
        getAnalysisingList()
        getCurrActions()
        deviceTypelist.add(ItemChooseBean2("1", "四合一检测仪", "", ""))
        deviceTypelist.add(ItemChooseBean2("2", "手动", "", ""))
    }

    /**
     * Loads the in-process records (analType 2) for this workflow. Only after they arrive does it
     * request the device settings, so reSetTypeAndPlace can read the latest record.
     */
    private fun getAnalysisingList() {
        ApiClient.getService().listProcAnal(workflowId, ticketType, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Anal>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: List<Anal>?) {
                    if (data != null) {
                        // Replaces the shared list that the adapter, the save request,
                        // checkSubmitEnabled and onSeAnalEvent all work on.
                        analysisingDataList = data as ArrayList<Anal>?
                        rvAnalysing.setAdapter(analysisingAdapter)
                        analysisingAdapter?.setNewData(analysisingDataList)
                        getDeviceTypeList()
                        // Tapping a record opens an edit page chosen by ticket type. Type 8 also
                        // branches on the record's facilityType, with 2 going to the manual-entry
                        // page.
                        analysisingAdapter?.setOnItemClickListener(object :
                            com.chad.library.adapter.base.listener.OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                val bean: Anal? = analysisingDataList?.get(position)
                                val intent = Intent()
                                if (ticketType == 8) {
                                    if (bean?.facilityType == 2) {//手动录入
                                        intent.setClass(
                                            this@TicketOperatingAnalActivity,
                                            TicketAddSpaceRecordDataActivity::class.java
                                        )
                                    } else {
                                        intent.setClass(
                                            this@TicketOperatingAnalActivity,
                                            AddIotTestDataDetailActivity::class.java
                                        )
                                    }
                                } else if (ticketType == 5 || ticketType == 4) {
                                    intent.setClass(
                                        this@TicketOperatingAnalActivity,
                                        TicketAddTestDataActivity::class.java
                                    )
                                }
                                intent.putExtra("ticketType", ticketType)
                                intent.putExtra("analBean", bean)
                                // The position is an index into analysisingDataList; onSeAnalEvent
                                // treats any event position other than -1 as the index to replace.
                                intent.putExtra("position", position)
                                startActivity(intent)
                            }
                        })
                        // The list is only made visible when it has entries; an empty result
                        // leaves rvAnalysing's visibility as it was.
                        if (data?.size ?: 0 > 0) {
                            rvAnalysing.visibility = View.VISIBLE
                            analysisingAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Fetches the device connection settings. It first restores the device type and sampling place
     * from the latest record, then adds one six-in-one choice for each topic.
     */
    private fun getDeviceTypeList() {
        ApiClient.getService().getEmqConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<EmqBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: EmqBean?) {
                    reSetTypeAndPlace()
                    // count is 0 when topics is null or empty, so the range 0..-1 is empty and the
                    // loop body never runs.
                    val count = if (data?.topics?.size ?: 0 > 0) data?.topics?.size else 0
                    for (i in 0..count!! - 1) {
                        if (data?.topics?.size ?: 0 > 0) {
                            // The connection fields come from the top level of the response, so
                            // every iteration writes the same values.
                            clientid = data?.clientId ?: ""
                            url = data?.host ?: ""
                            password = data?.password ?: ""
                            username = data?.username ?: ""
                        }
                        deviceTypelist.add(
                            0, ItemChooseBean2(
                                "${i + 3}",
                                "六合一检测仪",
                                data?.topics?.get(i)?.hardwareSn ?: "",
                                data?.topics?.get(i)?.topic ?: ""
                            )
                        )
                        //与上次检测使用的设备SN号一致时，沿用该设备的topic
                        if (lastDeviceSN == (data?.topics?.get(i)?.hardwareSn ?: "")) {
                            topic = data?.topics?.get(i)?.topic ?: ""
                        }
                    }
                }
            })
    }

    /**
     * Does nothing when the list is empty, so mFlag[1] then stays as it was until the user picks a
     * device type. The latest record decides the type: facilityType 3 gives Bluetooth, 2 gives
     * manual, and anything else gives IoT.
     */
    private fun reSetTypeAndPlace() {
        if (analysisingDataList?.size ?: 0 > 0) {
            val bean: Anal? = analysisingDataList?.last()
            if (bean?.facilityType == 3) {//最新添加分析记录的为四合一检测仪
                findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("四合一检测仪")
                deviceType = 3
            } else {
                if (bean?.facilityType == 2) {//最新添加分析记录的为手动录入
                    deviceType = 2
                    findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("手动")
                } else {
                    deviceType = 1//默认使用物联网设备
                    iotFacilityName = bean?.iotFacilityName
                    try {
                        // A name with no space makes get(1) throw, which is caught here and leaves
                        // lastDeviceSN unchanged. A null name gives "" without throwing.
                        lastDeviceSN = bean?.iotFacilityName?.split(" ")?.get(1) ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    iotFacilityName?.let {
                        findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText(it)
                    }
                }
            }

            samplePlace = bean?.samplingSite ?: ""
            // A previous record counts as a chosen device type, so the user does not have to pick
            // one again.
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    /**
     * Sends every record in the list as one request, signed over its JSON form. isShowToast is
     * true for the Save button, which only shows a toast. It is false for Submit, which goes on to
     * complete the ticket only after this save succeeds.
     */
    private fun saveInputData(isShowToast: Boolean) {
        val addTestDataBean = SaveTicketTestDataBean()
        addTestDataBean.workflowId = workflowId
        addTestDataBean.analType = 2
        addTestDataBean.ticketType = ticketType
        if (analysisingDataList != null && analysisingDataList!!.isNotEmpty()) {
            for (bean in analysisingDataList!!) {
                // The condition is true when the signature image is empty or null; such records
                // are stamped in place with the current login user's id, name and signature.
                if (bean.userSignImg?.isEmpty() == true || bean.userSignImg?.isEmpty() == null) {
                    bean.userId = LoginUtil.userId
                    bean.userName = LoginUtil.userName
                    bean.userSignImg = LoginUtil.handWriteSignImg
                }
            }
        }
        addTestDataBean.anals = analysisingDataList
        val json = JsonUtil.toJson(addTestDataBean)
        val sign = SignUtil.sign(json)
        ApiClient.getService().saveProcAnal(addTestDataBean, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    if (isShowToast)
                        toastMsg("保存成功")
                    // Loading is hidden on both success and error, which also covers the loading
                    // view that completeReVieTicket shows on the submit path.
                    hideLoadingView()
                    if (!isShowToast) {
                        completeReVieTicket()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }

    /**
     * Each of the three "to…Page" helpers reloads samplePlace from the latest record. If the list
     * is empty, they keep any value set earlier, for example by onActivityResult.
     */
    private fun toBlueToothDevicePage() {
        if (analysisingDataList?.size ?: 0 > 0) {
            samplePlace = analysisingDataList?.last()?.samplingSite ?: ""
        }
        startClass(CurrentBluetoothDeviceDetailActivity::class.java, "samplePlace", samplePlace)
    }

    private fun toIotDevicePage() {
        if (analysisingDataList?.size ?: 0 > 0) {
            samplePlace = analysisingDataList?.last()?.samplingSite ?: ""
        }
        // The IoT page gets the connection settings plus the topic and SN that were picked or
        // restored.
        var intent = Intent(this, CurrentIotDeviceDetailActivity::class.java)
        intent.putExtra("samplePlace", samplePlace)
        intent.putExtra("clientid", clientid)
        intent.putExtra("username", username)
        intent.putExtra("password", password)
        intent.putExtra("url", url)
        intent.putExtra("topic", topic)
        intent.putExtra("deviceSN", deviceSN)
        startActivity(intent)
    }

    private fun toManualRecordPage() {
        if (analysisingDataList?.size ?: 0 > 0) {
            samplePlace = analysisingDataList?.last()?.samplingSite ?: ""
        }
        startClass(TicketAddSpaceRecordDataActivity::class.java, "samplePlace", samplePlace)
    }

    override fun initListener() {
        super.initListener()
        if (btnApply != null) {
            btnApply.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // When approving, at least one record is required. When rejecting, the request
                    // is sent even with no records, because completion carries the reject reason.
                    if (cbArgreeExpand.isChecked) {
                        if (analysisingDataList?.size ?: 0 > 0) {
                            // The ticket is completed only after the save succeeds.
                            saveInputData(false)
                        } else {
                            longToastMsg("作业过程中分析数据不能为空")
                        }
                    } else {
                        saveInputData(false)
                    }
                }
            })
        }
        // Switches between the analysis sections and the reject-reason section, and keeps
        // agreeConfirm in step with the checkbox before re-checking submit.
        cbArgreeExpand.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                llAnalysisAndMethod.setVisibility(View.VISIBLE)
                llRejectReason.setVisibility(View.GONE)
                llAnalData.setVisibility(View.VISIBLE)
                cbArgreeTips.setText("审批通过，同意开展作业过程中分析")
                agreeConfirm = true
            } else {
                llAnalysisAndMethod.setVisibility(View.GONE)
                llRejectReason.setVisibility(View.VISIBLE)
                llAnalData.setVisibility(View.GONE)
                cbArgreeTips.setText("审批不通过，不能开展作业过程中分析")
                agreeConfirm = false
            }
            checkSubmitEnabled()
        }

        if (btnSave!= null) {
            // Uses the same record-count rule as Submit, but saves only and shows a toast.
            btnSave.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    if (cbArgreeExpand.isChecked) {
                        if (analysisingDataList?.size ?: 0 > 0) {
                            saveInputData(true)
                        } else {
                            longToastMsg("作业过程中分析数据不能为空")
                        }
                    } else {
                        saveInputData(true)
                    }
                }
            })
        }

        if (tvAddTestData != null) {
            tvAddTestData.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    if (ticketType == 8) {
                        // The device-type text still shows its placeholder until a type is picked
                        // or restored. For types other than 8 it is set to manual in initListener,
                        // so this check only applies to type 8.
                        if (findViewById<MyItemView>(R.id.mivSelectDeviceType)?.getRightText().equals("请选择设备类型")) {
                            toastMsg("请先选择设备类型")
                            return
                        }
                        //选择完设备后，跳到对应的设备界面
                        if (deviceType == 1) {//跳转到物联网设备页面
                            toIotDevicePage()
                        } else if (deviceType == 3) {//跳转到四合一设备页面(蓝牙)
                            toBlueToothDevicePage()
                        } else {//跳转到手动录入页面
                            toManualRecordPage()
                        }
                    } else if (ticketType == 5 || ticketType == 4) {
                        TicketAddTestDataActivity.toActivity(this@TicketOperatingAnalActivity, ticketType)
                    }
                }
            })
        }

        // Opens the IoT device page with the operation and topic values held by the base class,
        // not the fields set in this class.
        if (findViewById<TextView>(R.id.tvAddIotTestData) != null) {
            findViewById<TextView>(R.id.tvAddIotTestData).setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    CurrentIotDeviceDetailActivity.toActivity(
                        this@TicketOperatingAnalActivity,
                        selectedoperationId,
                        selectedoperationName,
                        samplePlace,
                        pubTopic,
                        "",
                        ""
                    )
                }
            })
        }

        // Ticket types other than 4 and 5 open the person-list selector with the current
        // nextExeUsers. Types 4 and 5 open the responsible-person chooser with request code 1001.
        if (ticketType != 5 && ticketType != 4) {
            if (findViewById<MyItemView>(R.id.mivConfirmPerson) != null) {
                findViewById<MyItemView>(R.id.mivConfirmPerson).setOnClickListener(object :
                    DebouncedClickListener() {
                    override fun click(v: View) {
                        SelectPersonListActivity.toActivity(
                            mActivity,
                            (ticketType != 5 && ticketType != 4),
                            nextExeUsers
                        )
                    }
                })
            }
        } else {
            if (findViewById<MyItemView>(R.id.mivConfirmPerson) != null) {
                findViewById<MyItemView>(R.id.mivConfirmPerson).setOnClickListener(object :
                    DebouncedClickListener() {
                    override fun click(v: View) {
                        ChooseResponsiblePersonActivity.startChooseFromTicket(mActivity, "", "", 1001)
                    }
                })
            }
        }
        // Only type 8 lets the user choose a device. Other types are fixed to manual entry and
        // marked as chosen right away, so mFlag[1] never blocks them.
        if (ticketType == 8) {
            if (findViewById<MyItemView>(R.id.mivSelectDeviceType) != null) {
                findViewById<MyItemView>(R.id.mivSelectDeviceType).setOnClickListener(object : DebouncedClickListener(){
                    override fun click(v: View) {
                        ChoosePickerDialog2(this@TicketOperatingAnalActivity, deviceTypelist, object : ChoosePickerDialog2.ViewClickCallBack{
                            override fun clickCallBack(item: ItemChooseBean2, pos: Int) {
                                // The entry's id is not used. The type comes from the name prefix:
                                // six-in-one maps to 1 (IoT), four-in-one maps to 3 (Bluetooth),
                                // and anything else maps to 2 (manual).
                                deviceSN = item.sn
                                if (item.name != null) {
                                    findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText(item.name + " " + item.sn)
                                }
                                if (item.name.startsWith("六合一")) {
                                    deviceType = 1
                                    // Only six-in-one entries change the topic; for these the
                                    // topic comes from the entry's desc.
                                    topic = item.desc
                                } else if (item.name.startsWith("四合一")) {
                                    deviceType = 3
                                } else {
                                    deviceType = 2
                                }
                                mFlag[1] = true
                                checkSubmitEnabled()
                            }
                        }).show()
                    }
                })
            }
        } else {//直接隐藏掉该功能
            findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("手动")
            findViewById<MyItemView>(R.id.mivSelectDeviceType).hideArrow()
            findViewById<MyItemView>(R.id.mivSelectDeviceType).hideRedPoint()
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration is idempotent, so re-running initView does not register the same subscriber
        // twice.
        EventBusUtils.registerIfNotRegistered(this)
        if (ivTopBack != null) {
            ivTopBack.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    onBackPressed()
                }
            })
        }
        val view = super.setCommonTicketView()
        llCommonTicket?.addView(view)
        super.setCommonTicketData()
        // The edit section is hidden in detail mode or when procStatus is in (10, 20]; for
        // example, 15 hides it and 10 does not.
        if (isShowDetail) {
            llEditPart.setVisibility(View.GONE)
            getPersonInfoDetails(llEditPart)

        } else if (procStatus!! > 10 && procStatus!! <= 20) {
            llEditPart.setVisibility(View.GONE)
            getPersonInfoDetails(llEditPart)
        }

        if (tvTopTitle != null) {
            tvTopTitle.setText(getTitle())
        }
        if (tvTopRight != null) {
            tvTopRight.setVisibility(View.INVISIBLE)
        }
        // Ticket types 4 and 5 relabel the next step and the confirmer row as acceptance.
        if (ticketType == 5 || ticketType == 4) {
            if (tvNextNodeName != null) {
                tvNextNodeName.setText("验收")
            }
            findViewById<MyItemView>(R.id.mivConfirmPerson).setLeftText("验收人")
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText("请选择验收人")
        }
        btnApply.setText("提交")
        // The Save button is only shown in edit mode, where Submit also gets the orange
        // background.
        if (isShowDetail == false) {
            btnSave.setVisibility(View.VISIBLE)
            btnApply.setBackground(resources.getDrawable(R.drawable.button_orange))
        }
    }

    override fun hasGetTicketDetail() {
        if (ticketType == 8) {
        } else if (ticketType == 5) {
        } else if (ticketType == 4) {
        }
        // Old-format tickets show the review items and hide the disclosure-done block.
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            val llDisclosureDone = findViewById<LinearLayout>(R.id.llDisclosureDone)
            llDisclosureDone?.visibility = View.GONE
        }
        // These labels depend on tickTypeCode, which is a separate field from ticketType.
        if (tickTypeCode == 4) {
            findViewById<TextView>(R.id.tvGasDetectionTime1).setText("分析时间")
            findViewById<TextView>(R.id.tvGasDetectionPlace1).setText("分析点")
            findViewById<TextView>(R.id.tvGasDetectionResult1).setText("检测结果")
        } else if (tickTypeCode == 5) {
            findViewById<TextView>(R.id.tvGasDetectionPlace1).visibility =
                View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the SAMPLE_PLACE result updates the sampling site. checkSubmitEnabled still runs
        // after every result, including 1001 and cancelled ones.
        if (requestCode == SAMPLE_PLACE) {
            val inputStr = data?.getStringExtra("input_content")
            if (inputStr != null) {
                findViewById<MyItemView>(R.id.mivSelectSampling)
                    ?.setRightText(inputStr)
                samplePlace = inputStr
            }
        }
        checkSubmitEnabled()
    }

    /**
     * Hook called by the base class; it delegates so the same gating rules apply.
     */
    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    /**
     * A position of -1 appends a new record. Any other position replaces the record at that index
     * while keeping the order; for example, position 2 removes index 2 and inserts the new bean at
     * 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeAnalEvent(event: AnalEvent?) {
        if (event != null) {
            val bean = event.bean
            if (event.position == -1) {
                analysisingDataList?.add(bean)
            } else {
                analysisingDataList?.removeAt(event.position)
                analysisingDataList?.add(event.position, bean)
            }
            analysisingAdapter?.notifyDataSetChanged()
            // Save is enabled after any record change, separately from Submit, which still goes
            // through checkSubmitEnabled.
            btnSave.setEnabled(true)
            checkSubmitEnabled()
        }
    }

    /**
     * Hook called by the base class after it has filled nameStrs; it marks the confirmer as
     * chosen.
     */
    override fun setNextExeUsers() {
        if (findViewById<MyItemView>(R.id.mivConfirmPerson) != null) {
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText(nameStrs)
        }
        mFlag[0] = true
        checkSubmitEnabled()
    }

    /**
     * EventBus picks between the two onStaffCheckedEvent overloads by event type: this one handles
     * multi-select results, and the next one handles a single staff pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        var personNames = StringBuilder()
        if (multipleSelectedEvent != null) {
            // Builds a string like "A,B," from the user names, and the trailing comma is removed
            // below.
            for (i in multipleSelectedEvent.nextExeUsers!!.indices) {
                personNames.append(multipleSelectedEvent.nextExeUsers!!.get(i).userName + ",")
            }
            // Drops the trailing comma from "a,b,"; an empty user list leaves the text empty.
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText(personNames.toString().dropLast(1))
            nextExeUsers = multipleSelectedEvent.nextExeUsers!! as ArrayList<NextExeUser>
            // An empty selection clears the confirmer flag, so submit becomes disabled again.
            mFlag[0] = nextExeUsers!!.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val staff: Staff = staffCheckedEvent.checkedStaff
            findViewById<MyItemView>(R.id.mivConfirmPerson).setRightText(staff.name ?: "")
            // A single pick replaces any earlier selection with just that person.
            nextExeUsers?.clear()
            nextExeUsers?.add(NextExeUser(staff.id, staff.name))
            mFlag[0] = true
            checkSubmitEnabled()
        }
    }

    companion object {
        /**
         * Request code checked in onActivityResult to recognise the sampling-place result.
         */
        private const val SAMPLE_PLACE = 0x464

        /**
         * NEW_TASK allows starting from a non-activity context. A null context starts nothing. The
         * extra keys must match what the base class reads.
         */
        fun toActivity(
            context: Context?, tickType: Int, tickId: String, workflowId: String,
            isShowDetail: Boolean?, procStatus: Int, workbenchType: Int, todoInt: Int
        ) {
            val intent = Intent(context, TicketOperatingAnalActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (context != null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Approving sends the action code "pass"; otherwise the base class's actionCode is sent. A
     * reject reason is attached only when agreeConfirm is false, which the checkbox listener sets.
     * On success it refreshes the ticket list and closes this screen; on error the screen stays
     * open.
     */
    fun completeReVieTicket() {
        showLoadingView()
        val operateBean = CompleteAnalBean()
        operateBean.workflowId = workflowId
        if (cbArgreeExpand.isChecked) {//允许作业过程中进行分析
            operateBean.actionCode = "pass"
        } else {
            operateBean.actionCode = actionCode
        }
        operateBean.ticketType = ticketType
        operateBean.nextExeUsers = nextExeUsers
        operateBean.userId = LoginUtil.userId
        operateBean.userName = LoginUtil.userName
        operateBean.userSignImg = LoginUtil.handWriteSignImg
        // Uses the same analType as the list and save requests, so completion applies to the
        // in-process records.
        operateBean.analType = 2 //作业过程中分析
        if (agreeConfirm.not()) {
            operateBean.rejectReason = tvInputRejectReason?.getText().toString().trim()
        }
        val json = JsonUtil.toJson(operateBean)
        val sign = SignUtil.sign(json)
        ApiClient.getService().completeAnal(operateBean, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                override fun onError(e: Throwable) {
                    hideLoadingView()
                    super.onError(e)
                }
            })
    }
}
