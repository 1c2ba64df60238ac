/*
 * Runs the pre-work analysis step of a work ticket. It loads the analysis records for the workflow
 * and routes the user to device-specific entry pages to add or edit records. The user picks the
 * next executors and then approves or rejects. Edited records come back as AnalEvent and chosen
 * executors as MultipleSelectedEvent over EventBus. Each handler updates analDataList or
 * nextExeUsers and then re-runs checkSubmitEnabled, which gates the submit button on the three
 * mFlag conditions or on a filled rejection. Submitting first saves the record list, and only
 * after that save succeeds does it call the complete endpoint and finish.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ItemChooseBean2
import com.quatevik.ble.BluetoothLockActivity
import com.quatevik.event.AnalEvent
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.CompleteAnalBean
import com.quatevik.ui.personwork.bean.EmqBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.SaveTicketTestDataBean
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.detail.AddIotTestDataDetailActivity
import com.quatevik.ui.personwork.jobticket.iot.CurrentBluetoothDeviceDetailActivity
import com.quatevik.ui.personwork.jobticket.iot.CurrentIotDeviceDetailActivity
import com.quatevik.widget.ChoosePickerDialog2
import com.quatevik.widget.MyItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers

/**
 * Fills the parent's hooks (hasGetTicketDetail, setNextExeUsers, startCheckSubmitEnabled) with UI
 * updates that end in the same submit-gate recompute.
 */
class TicketBeforeAnalysisActivity : BasePermitTicketDetailActivity() {
    /**
     * Written only in onActivityResult from the lock screen's result extra; it stays false when
     * that result carries no data.
     */
    var isLockOpen = false
    /**
     * Taken from the latest record's samplingSite in reSetTypeAndPlace and again before each entry
     * page opens, then passed to that page as the "samplePlace" extra.
     */
    var samplePlace: String? = null
    /**
     * Index 0 is set when executors are chosen, index 1 when a device type is known, and index 2
     * is recomputed in checkSubmitEnabled from whether any analysis record exists.
     */
    var mFlag = BooleanArray(3) // 三个条件都符合时，才允许进行提交
    /**
     * Entries for the device-type picker: two fixed entries from initData, with IoT entries from
     * the EMQ config inserted in front of them.
     */
    private val deviceTypelist: MutableList<ItemChooseBean2> = ArrayList()
    /**
     * Picks the entry page in the add-data click: 3 opens the Bluetooth page, 1 the IoT page and
     * anything else the manual page; it stays 1 until the picker or reSetTypeAndPlace changes it.
     */
    private var deviceType = 1

//    1:物联网；2：手动；3：蓝牙
    var iotFacilityId: String? = ""
    var iotFacilityName: String? = ""
    private var deviceSN: String = "" //当前选择的设备号
    /**
     * clientid, url, password and username are filled together from the EMQ config when it lists
     * at least one topic, and are forwarded unchanged to the IoT device page.
     */
    var clientid: String = "" //服务器传递的clientid
    var url: String = "" //服务器传递的url
    var password: String = ""
    var username: String = ""
    /**
     * Set from the picked entry's desc for a 六合一 entry, or restored in getDeviceTypeList when a
     * config topic's hardware SN equals lastDeviceSN.
     */
    var topic: String = ""  //接收检测数据的topic
    /**
     * Filled by reSetTypeAndPlace from the second space-separated token of the last record's
     * iotFacilityName; getDeviceTypeList reads it to restore topic.
     */
    private var lastDeviceSN: String = ""  //最新的一次分析的设备号

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets onSeAnalEvent and onStaffCheckedEvent receive the events posted by the
        // entry and person-selection pages.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack)
                ?.setOnClickListener(object : DebouncedClickListener() {
                    override fun click(view: View) {
                        onBackPressed()
                    }
                })
        val commonView = setCommonTicketView() //基础属性view
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(commonView)
        setCommonTicketData()
        // Read-only detail mode hides the editable section and shows the person info inside it
        // instead.
        if (isShowDetail) {
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
            getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))
        } else {
            // A status above 10 and at most 20 also hides editing, so 15 or 20 hides it while 10
            // keeps it. The !! throws if procStatus is null.
            if (procStatus!! > 10 && procStatus!! <= 20) {
                findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
                getPersonInfoDetails(findViewById<LinearLayout>(R.id.llEditPart))
            }
        }
        findViewById<Button>(R.id.btnApply).text = "提交"
        // In edit mode the save button is shown and the apply button starts with the gray
        // background; the checkbox listener later switches these.
        if (!isShowDetail) {
            findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnApply).background = resources.getDrawable(R.drawable.sp_corner20_gray)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_detail_ticket_before_analysis

    override fun initData() {
        super.initData()
        // Reading this property runs its getter, which starts the request for the record list; the
        // value itself is Unit and is discarded.
        beforeAnalysisList
        getCurrActions()
        // The request's callback is delivered on the main thread, so it cannot run before initData
        // returns. These two fixed entries are therefore present before getDeviceTypeList inserts
        // IoT entries ahead of them.
        deviceTypelist.add(ItemChooseBean2("1", "四合一检测仪", "", ""))
        deviceTypelist.add(ItemChooseBean2("2", "手动", "", ""))
    }

    override fun initListener() {
        super.initListener()
        // The picker opens with the current nextExeUsers, and its selection comes back through
        // onStaffCheckedEvent rather than a result.
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                SelectPersonListActivity.toActivity(mActivity, true, nextExeUsers)
            }
        })
        //同意开展作业前分析的checkbox
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Approving shows the analysis and data panels and hides the reject panel. It sets
                // agreeConfirm, which switches checkSubmitEnabled to the three-flag rule.
                findViewById<LinearLayout>(R.id.llAnalysisAndMethod).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAnalData).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批通过，同意开展作业前分析"
                agreeConfirm = true
                findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnApply).background = resources.getDrawable(R.drawable.sp_corner20_gray)

                // The unlock panel is shown only when the ticket has a bound smart lock; the !!
                // throws if requestBody is null.
                if (requestBody!!.boundSmartLock) {
                    findViewById<LinearLayout>(R.id.llTicketUnLock).visibility = View.VISIBLE
                }

            } else {
                // Rejecting hides the data panels and the save button and shows the reject-reason
                // panel, so checkSubmitEnabled then needs a reason and a stage instead of the
                // flags.
                findViewById<LinearLayout>(R.id.llAnalysisAndMethod).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAnalData).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批不通过，不能开展作业前分析"
                agreeConfirm = false
                findViewById<Button>(R.id.btnSave).visibility = View.GONE
                findViewById<Button>(R.id.btnApply).background = resources.getDrawable(R.drawable.bg_btn_submit)

                findViewById<LinearLayout>(R.id.llTicketUnLock).visibility = View.GONE
            }
            // Must run after agreeConfirm changes, because the gate rule depends on it.
            checkSubmitEnabled()
        }
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Both branches save with showToast false so the completion follows the save. Only
                // approval checks the records: the list must be non-empty and its last record must
                // not carry the failed conclusion.
                if (findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked) {
                    if (analDataList == null || analDataList!!.isEmpty()) {
                        longToastMsg("作业前分析数据不能为空")
                        return
                    }
                    //同意开展，需验证数据是否合格
                    if (analDataList!!.last().conclusion == "不合格") {
                        longToastMsg("作业前分析最新数据不合格，不能进行作业任务")
                        return
                    }
                    // The data is saved before completing so the server holds the latest analysis
                    // list. The complete request is started only after the save succeeds.
                    saveInputData(false)
                } else {
                    // A rejection still saves the current records before completing with the
                    // parent's actionCode and the reject reason.
                    saveInputData(false)
                }
            }
        })
        findViewById<Button>(R.id.btnSave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Saving while approved needs at least one record; saving while rejected sends the
                // list as it is.
                if (findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked) {
                    if (analDataList == null || analDataList!!.isEmpty()) {
                        longToastMsg("作业前分析数据不能为空")
                        return
                    }
                }
                // Passing true shows a toast on success and skips the completion call.
                saveInputData(true)
            }
        })
        findViewById<TextView>(R.id.tvAddTestData)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                //按所选设备类型跳转到对应的数据录入页面
                if (ticketType == 8) {
                    // The placeholder text means no device type has been picked or restored yet.
                    if (findViewById<MyItemView>(R.id.mivSelectDeviceType)?.getRightText()
                                    .equals("请选择设备类型")) {
                        toastMsg("请先选择设备类型")
                        return
                    }
                    // Mapping used here: 3 is Bluetooth, 1 is IoT and 2 is manual entry.
                    if (deviceType == 3) {
                        toBlueToothDevicePage()
                    } else if (deviceType == 1) {
                        toIotDevicePage()
                    } else {
                        toManualRecordPage()
                    }
                    return
                } else if (ticketType == 5 || ticketType == 4) {
                    TicketAddTestDataActivity.toActivity(this@TicketBeforeAnalysisActivity, ticketType)
                    return
                }
            }
        })
        if (ticketType == 8) {
            // Only type 8 tickets choose a device. The dialog lists deviceTypelist, including any
            // IoT entries added from the EMQ config.
            findViewById<MyItemView>(R.id.mivSelectDeviceType)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    ChoosePickerDialog2(this@TicketBeforeAnalysisActivity, deviceTypelist, object : ChoosePickerDialog2.ViewClickCallBack {
                        override fun clickCallBack(item: ItemChooseBean2, pos: Int) {
                            // The shown text is the name plus a space plus the sn, the same format
                            // reSetTypeAndPlace later splits to recover lastDeviceSN.
                            deviceSN = item.sn
                            item.name?.let { findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText(it + " " + item.sn) }
                            // The type comes from the name prefix, not the entry id. 六合一 entries
                            // give IoT and carry their topic in desc, 四合一 gives Bluetooth, and any
                            // other name gives manual entry.
                            if (item.name?.startsWith("六合一") == true) {
                                deviceType = 1
                                topic = item.desc
                            } else if (item.name?.startsWith("四合一") == true) {
                                deviceType = 3
                            } else {
                                deviceType = 2
                            }
                            // Any pick satisfies the device condition.
                            mFlag[1] = true
                            checkSubmitEnabled()
                        }
                    })
                            .show()
                }
            })
        } else {
            // Non-type-8 tickets are fixed to manual entry, so the device condition is met at
            // once.
            findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("手动")
            findViewById<MyItemView>(R.id.mivSelectDeviceType).hideArrow()
            findViewById<MyItemView>(R.id.mivSelectDeviceType).hideRedPoint()
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    /**
     * Lets the parent trigger the same gate recompute.
     */
    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    fun checkSubmitEnabled() {
        var canSubmit = false
        // The button is disabled first and enabled at the end only if a rule passes.
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        // 已有分析数据
        mFlag[2] = analDataList?.size?:0 > 0
        // When approving, all three flags must be true. For example [true, true, false] (no
        // records yet) leaves the button disabled, and the loop logs each flag until the first
        // false.
        if (agreeConfirm) {
            canSubmit = true
            for (i in mFlag.indices) {
                val flag = mFlag[i]
                LogUtil.log("i===" + i + "==flag==" + flag)
                if (!flag) {
                    canSubmit = false
                    break
                }
            }
        } else {
            // 驳回原因不为空，驳回环节选中
            val text = findViewById<TextView>(R.id.tvInputRejectReason)
                    .text
            // When rejecting, the reason must be non-empty and the stage text must differ from its
            // placeholder.
            canSubmit = (!text.isNullOrEmpty()
                    && findViewById<TextView>(R.id.tvRejectStage).text.toString() != "请选择驳回至哪一环节")
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = canSubmit
    }

    /**
     * Sends a delete of the analysis alarm flag for workflowId and only logs on success; errors go
     * to the base observer.
     */
    private fun deleteInprevanalAlarmFlag() {
        ApiClient.getService()
                .deleteInprevAnalAlarmFlag(workflowId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<List<Any>?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onCorrectData(data: List<Any>?) {
                        LogUtil.log("saveInprevanalAlarmFlag===success")
                    }
                })
    }

    /**
     * Reached from saveInputData after the save succeeds. It shows loading, posts the signed
     * completion and finishes the screen on success.
     */
    fun completeReVieTicket() {
        showLoadingView()
        val bean = CompleteAnalBean()
        bean.workflowId = workflowId
        if ((findViewById<CheckBox>(R.id.cbArgreeExpand)).isChecked) {
            // A checked checkbox always sends "pass"; otherwise the parent's actionCode is sent
            // along with the reason.
            bean.actionCode = "pass"
        } else {
            bean.actionCode = actionCode
        }
        bean.ticketType = ticketType
        bean.nextExeUsers = nextExeUsers
        bean.userId = LoginUtil.userId
        bean.userName = LoginUtil.userName
        bean.userSignImg = LoginUtil.handWriteSignImg
        bean.analType = 1
        // The reason is attached only when rejecting and is trimmed.
        if (!agreeConfirm) {
            val etReason = findViewById<TextView>(R.id.tvInputRejectReason)
            bean.rejectReason = etReason?.text.toString().trim()
        }
        // The signature is computed over the JSON of the same bean that is sent, so the bean must
        // not change after this point.
        val jsonStr = JsonUtil.toJson(bean)
        val sign = SignUtil.sign(jsonStr)
        ApiClient.getService().completeAnal(bean, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<Any?>() {
                    // On success the ticket list is refreshed before the screen closes; on error
                    // loading is hidden and the screen stays open.
                    override fun onCorrectData(data: Any?) {
                        refreshTicketList()
                        hideLoadingView()
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoadingView()
                    }
                })
    }

    /**
     * 绑定了智能锁时显示开锁入口
     */
    private fun showUnLockBtn2() {
        // Without a bound smart lock no unlock entry is shown or wired.
        if (!requestBody!!.boundSmartLock) {
            return
        }
        findViewById<LinearLayout>(R.id.llTicketUnLock).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.btnTicketUnLock1).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                val intent = Intent(this@TicketBeforeAnalysisActivity, BluetoothLockActivity::class.java)
                intent.putExtra("operationId", ticketInfo?.operationId?:"")
                // The lock screen receives the ticket's operationId, or an empty string when none
                // is set. Its result is read in onActivityResult under OPEN_LOCK.
                startActivityForResult(intent, OPEN_LOCK)
            }
        })
    }

    /**
     * Called after the ticket detail has loaded, so these UI changes can depend on ticket fields.
     */
    override fun hasGetTicketDetail() {
        if (ticketType == 8) {
            showUnLockBtn2()
        }
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llDisclosureDone)?.visibility = View.GONE
        }
        // Type code 4 relabels the gas-detection columns for analysis, while code 5 hides the
        // place column.
        if (tickTypeCode == 4) {
            findViewById<TextView>(R.id.tvGasDetectionTime).text = "分析时间"
            findViewById<TextView>(R.id.tvGasDetectionPlace).text = "分析点"
            findViewById<TextView>(R.id.tvGasDetectionResult).text = "检测结果"
        } else if (tickTypeCode == 5) {
            findViewById<TextView>(R.id.tvGasDetectionPlace).visibility = View.GONE
        }
    }

    /**
     * Parent hook for executors already set; it displays nameStrs and treats the executor
     * condition as met.
     */
    override fun setNextExeUsers() {
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setRightText(nameStrs)
        mFlag[0] = true
        checkSubmitEnabled()
    }

    /**
     * Sends the whole current record list as one signed request. With showToast false, success
     * leads straight into completeReVieTicket.
     */
    private fun saveInputData(showToast: Boolean) {
        val bean = SaveTicketTestDataBean()
        bean.workflowId = workflowId
        bean!!.analType = 1
        bean.ticketType = ticketType
        bean.anals = analDataList
        val json = JsonUtil.toJson(bean)
        val sign = SignUtil.sign(json)
        ApiClient.getService().saveProcAnal(bean, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<Any?>() {
                    override fun onCorrectData(o: Any?) {
                        if (showToast) {
                            toastMsg("保存成功")
                        }
                        // Loading is hidden before completeReVieTicket shows it again.
                        hideLoadingView()
                        if (!showToast) {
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
     * 获取作业前分析数据列表
     */
    private val beforeAnalysisList: Unit
        /**
         * A property getter with a side effect: each read issues a new list request, and initData
         * reads it once.
         */
        private get() {
            ApiClient.getService().listProcAnal(workflowId, ticketType, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : MineObserver<List<Anal>?>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onCorrectData(data: List<Anal>?) {
                            if (data != null) {
                                // The returned list is cast to ArrayList so later events can add
                                // and replace items in place.
                                analDataList = data as ArrayList<Anal>?
                                findViewById<RecyclerView>(R.id.rvAnal).adapter = analAdapter
                                analAdapter?.setNewData(analDataList!!)
                                // The device list is fetched only after the records arrive,
                                // because its callback calls reSetTypeAndPlace, which reads the
                                // last record.
                                getDeviceTypeList()

                                // Tapping a record opens its edit page with the record and its
                                // index. Type 8 picks the manual or IoT page by the record's
                                // facilityType; types 4 and 5 use the generic page.
                                analAdapter?.setOnItemClickListener { adapter, view, i ->
                                    val analBean = analDataList?.get(i)
                                    val intent = Intent()
                                    if (ticketType == 8) {
                                        if (analBean?.facilityType != null && analBean.facilityType == 2) {
                                            intent.setClass(this@TicketBeforeAnalysisActivity, TicketAddSpaceRecordDataActivity::class.java)
                                        } else {
                                            intent.setClass(this@TicketBeforeAnalysisActivity, AddIotTestDataDetailActivity::class.java)
                                        }
                                    } else if (ticketType == 5 || ticketType == 4) {
                                        intent.setClass(this@TicketBeforeAnalysisActivity, TicketAddTestDataActivity::class.java)
                                    }
                                    intent.putExtra("ticketType", ticketType)
                                    intent.putExtra("analBean", analBean)
                                    // The page returns the edited record as an AnalEvent with this
                                    // index, and onSeAnalEvent replaces the item at that index.
                                    intent.putExtra("position", i)
                                    startActivity(intent)
                                }

                                // The list view becomes visible only when at least one record came
                                // back.
                                if (data!!.size > 0) {
                                    findViewById<RecyclerView>(R.id.rvAnal)
                                            .visibility = View.VISIBLE
                                    analAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    })
        }

    /**
     * Fetches the EMQ broker config, restores the device state from the last record, and adds one
     * picker entry for each configured topic.
     */
    private fun getDeviceTypeList() {
        ApiClient.getService().getEmqConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<EmqBean?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onCorrectData(data: EmqBean?) {
                        // Runs before the loop so lastDeviceSN is already set when topics are
                        // compared against it.
                        reSetTypeAndPlace()
                        if (data?.topics?.size ?: 0 > 0) {
                            clientid = data?.clientId ?: ""
                            url = data?.host ?: ""
                            password = data?.password ?: ""
                            username = data?.username ?: ""
                            // Each entry is inserted at index 0, so the order is reversed. Topics
                            // [A, B] give [B (id 4), A (id 3), then the two fixed entries].
                            for (i in 0..(data?.topics?.size ?: 1) - 1) {
                                deviceTypelist.add(0, //添加到手动上面
                                        ItemChooseBean2((i + 3).toString(), "六合一检测仪", data?.topics?.get(i)?.hardwareSn
                                                ?: "", data?.topics?.get(i)?.topic ?: "")
                                )
                                // Restores the topic for the device used in the latest record, so
                                // the IoT page can subscribe without a new pick.
                                if (lastDeviceSN == data?.topics?.get(i)?.hardwareSn) {
                                    topic = data?.topics?.get(i)?.topic ?: ""
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 根据最近一次分析数据恢复设备类型和采样地点
     */
    private fun reSetTypeAndPlace() {
        // Does nothing when there are no records. Otherwise it takes the device type and sampling
        // site from the last record and marks the device condition met.
        var samplingSite = ""
        if (analDataList?.size ?: 0 > 0) { //有作业前分析数据
            // facilityType 3 maps to Bluetooth, 2 to manual entry, and any other value, including
            // null, to IoT.
            if (analDataList?.last()?.facilityType == 3) { //四合一设备
                findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("四合一检测仪")
                deviceType = 3
            } else if (analDataList?.last()?.facilityType == 2) { //手动录入
                findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText("手动")
                deviceType = 2
            } else { //六合一设备
                deviceType = 1
                iotFacilityName = analDataList?.last()?.iotFacilityName
                // A name of the form "name sn" splits into two tokens, and the second becomes
                // lastDeviceSN. A name without a space leaves lastDeviceSN unchanged.
                var sn = analDataList?.last()?.iotFacilityName?.split(" ")
                if (sn?.size?:1 > 1) {
                    lastDeviceSN = sn?.get(1) ?: ""
                }
                iotFacilityName?.let {
                    findViewById<MyItemView>(R.id.mivSelectDeviceType).setRightText(it)
                }
            }
            samplingSite = analDataList?.last()?.samplingSite ?: ""
            samplePlace = samplingSite
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    /**
     * Each entry page refreshes samplePlace from the latest record first, so a new record starts
     * with the last sampling site.
     */
    private fun toBlueToothDevicePage() {
        if (analDataList?.size ?: 0 > 0) {
            samplePlace = analDataList?.last()?.samplingSite ?: ""
        }
        startClass(CurrentBluetoothDeviceDetailActivity::class.java, "samplePlace", samplePlace)
    }

    private fun toIotDevicePage() {
        if (analDataList?.size ?: 0 > 0) {
            samplePlace = analDataList?.last()?.samplingSite ?: ""
        }
        // The IoT page gets the broker settings, the topic and the picked device SN. Without a
        // pick or a restore, topic and deviceSN may be empty.
        var intent = Intent(this, CurrentIotDeviceDetailActivity::class.java)
        intent!!.putExtra("samplePlace", samplePlace)
        intent!!.putExtra("clientid", clientid)
        intent!!.putExtra("username", username)
        intent!!.putExtra("password", password)
        intent!!.putExtra("url", url)
        intent!!.putExtra("topic", topic)
        intent!!.putExtra("deviceSN", deviceSN)
        startActivity(intent)
    }

    private fun toManualRecordPage() {
        if (analDataList?.size ?: 0 > 0) {
            samplePlace = analDataList?.last()?.samplingSite ?: ""
        }
        startClass(TicketAddSpaceRecordDataActivity::class.java, "samplePlace", samplePlace)
    }

    /**
     * The lock result only updates isLockOpen; the gate is recomputed after every returned result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_LOCK) {
            isLockOpen = data?.getBooleanExtra("isLockOpen", false) ?: false
        }
        checkSubmitEnabled()
    }

    /**
     * A position of -1 appends a new record; any other position replaces the record at that index.
     * Afterward the record-data checkbox is disabled while the last record has the failed
     * conclusion, and saving is re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeAnalEvent(event: AnalEvent?) {
        if (event == null) return
        val eventBean = event.bean
        if (eventBean != null) {
            if (event.position == -1) {
                analDataList?.add(eventBean)
            } else {
                analDataList?.removeAt(event.position)
                analDataList?.add(event.position, eventBean)
            }
            analAdapter?.notifyDataSetChanged()
        }
        if (analDataList?.last()?.conclusion == "不合格") {
            findViewById<CheckBox>(R.id.cbRecordDataExpand).isEnabled = false
        } else {
            findViewById<CheckBox>(R.id.cbRecordDataExpand).isEnabled = true
        }
        // The button is re-enabled here because a record change gives something new to save.
        findViewById<Button>(R.id.btnSave).isEnabled = true
        checkSubmitEnabled()
    }

    /**
     * Shows the chosen names and stores the selection as nextExeUsers. The executor condition is
     * true only when the list is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val personNames = StringBuilder()
        if (multipleSelectedEvent != null) {
            // A null nextExeUsers throws here. An empty list leaves the text empty. The
            // dropLast removes the trailing comma.
            for (iteratorItem in multipleSelectedEvent.nextExeUsers!!) {
                personNames.append(iteratorItem.userName.toString() + ",")
            }
            findViewById<MyItemView>(R.id.mivConfirmPerson)
                    .setRightText(personNames.toString().dropLast(1))
            // The cast requires the event to carry an ArrayList.
            nextExeUsers = multipleSelectedEvent.nextExeUsers as ArrayList<NextExeUser>
            mFlag[0] = nextExeUsers!!.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    companion object {
        private const val SAMPLE_PLACE = 1124
        private const val OPEN_LOCK = 1125
        /**
         * Builds the launch intent with the ticket's identifiers and view flags under the extra
         * keys the screen reads.
         */
        fun toActivity(context: Context?, tickType: Int, tickId: String, workflowId: String, isShowDetail: Boolean?, procStatus: Int, workbenchType: Int, todoInt: Int) {
            val intent = Intent(context, TicketBeforeAnalysisActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context; a null context
            // starts nothing.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }
}
