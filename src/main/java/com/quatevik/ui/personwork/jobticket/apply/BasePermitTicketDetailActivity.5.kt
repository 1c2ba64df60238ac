package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.library.widget.CommonDialog
import com.quatevik.R
import com.quatevik.ble.BluetoothLockActivity
import com.quatevik.ui.personwork.adapter.AnalAdapter
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.CurrActionsBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.DisclosureDoneBean
import com.quatevik.ui.personwork.bean.Step
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.personwork.bean.WorkPermitAuthDoneBean
import com.quatevik.ui.personwork.jobticket.detail.AddIotTestDataDetailActivity
import com.quatevik.ui.personwork.jobticket.detail.AddSpaceRecordDataDetailActivity
import com.quatevik.ui.personwork.jobticket.detail.AddTestDataDetailActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.widget.MyInputBox
import com.quatevik.widget.MyItemView
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BasePermitTicketDetailActivity : BaseActivity() {

    var dispatcherId: String = ""

    var dispatcherName: String = ""

    var departmentName: String = ""

    var departmentId: String = ""

    @JvmField
    var departmentPks:String="";

    var ticketInfo: TicketInfo? = null
    private var workflowId: String = ""
    /**
     * ticketType selects both the API query and the branches in this class: 8 enables the smart
     * lock and IoT detail screens, and 4 and 5 use the test data screen.
     */
    var ticketType: Int = 1
    var procStatus: Int? = null
    private var workbenchType: Int? = null

    var actionCode: String = ""
    var actionName: String = ""
    var editPosition: Int = 0
    var receiveTraineesSigns: MutableList<Trainees>? = null
    var signAdapter: RvAdapter? = null
    private var isReject: Boolean = false

    /**
     * 是否同意确认
     */
    var agreeConfirm: Boolean = false
        private set


    /**
     * Outside this class these values can be read but not assigned.
     */
    var acceptStatus: Int = 0
        private set

    /**
     * 作业签章照片
     */
    var signInfos: MutableList<ImageInfo> = ArrayList()

    /**
     * 接收人员签名
     */
    var actualTrainerSignImg: String? = null
        private set

    /**
     * 监护人签名
     */
    var guardianSignImg: String? = null
        private set

    /**
     * 退回阶段
     */
    private var rejectStage: String? = null

    /**
     * 作业前检测数据
     */
    var analDataList: List<Anal>? = null

    /**
     * 运行中检测监护
     */
    var analysisingDataList: List<Anal>? = null
        private set

    /**
     * 类别字典项
     */
    lateinit var  categoryList: List<DictionaryItemBean.ItemsBean>
    var actionList: MutableList<CurrActionsBean>? = null
        private set


    var clearActionCode: String? = null

    var clearBizDepartmentName: String? = null
    var clearSignImg: String? = null
    var allDoneSteps: List<Step>? = null
        private set
    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    var analAdapter: AnalAdapter? = null

    var analysisingAdapter: AnalAdapter? = null

    private fun showRevokeConfirmDialog() {
        val dialog = CommonDialog(this, "提示", "您确认要撤销这个作业票吗？\n", true, "取消", "撤销")
        dialog.show()
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                // The revoke request is sent before the dialog is dismissed. The debounced
                // listener keeps a double tap from revoking twice.
                revokeTicket()
                dialog.dismiss()
            }
        })
        dialog.setLeftClick(object : DebouncedClickListener() {
            override fun click(view: View?) {
                dialog.dismiss()
            }
        })
    }

    private fun showUnLockBtn(data: ApplyLifitingTicketRequest) {
        // The unlock button appears only for ticketType 8 with a bound smart lock, when not
        // rejecting and when workbenchType is 1. Otherwise its visibility is left as the layout
        // sets it.
        if (ticketType == 8 &&
            data.boundSmartLock && !isReject && null != workbenchType && workbenchType == 1
        ) {
            findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btnTicketUnLock).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View?) {
                    // A missing operationId is passed on as an empty string rather than null.
                    BluetoothLockActivity.toActivity(this@BasePermitTicketDetailActivity, data.ticketInfo?.operationId ?: "")
                }
            })
        }
    }


    /**
     * 获取作业票需要概览人员
     */
    fun getAuthList() {
        // Every request runs on IoScheduler and delivers its result on MainThreadScheduler, so the
        // callbacks can touch views directly.
        ApiClient.getService().getProcAuth(workflowId,ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<WorkPermitAuthDoneBean>>() {
                override fun onCorrectData(bean: List<WorkPermitAuthDoneBean>?) {
                    // A null result changes nothing. An empty list hides the approver section, and
                    // a non-empty list replaces its rows.
                    if (bean != null) {
                        if (bean.isNotEmpty()) {
                            // The old rows are removed first, so repeated calls do not pile up
                            // duplicate approver entries.
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.removeAllViews()
                            val inflater = LayoutInflater.from(this@BasePermitTicketDetailActivity)
                            for (i in 0 until bean.size) {
                                val detail = bean[i]
                                val view = inflater.inflate(
                                    R.layout.layout_work_approver_item,
                                    findViewById<LinearLayout>(R.id.linearAuthorList), false
                                )
                                val approverTv = view.findViewById<TextView>(R.id.approver_name)
                                val mivConfirmReceiptTimeSign =
                                    view.findViewById<ImageView>(R.id.mivConfirmReceiptTimeSign)

                                approverTv?.textSize = 16f
                                approverTv?.text = detail.bizDepartmentName

                                com.blankj.utilcode.util.j_2.a()
                                // The preview click is attached only when a signature URL exists;
                                // approvers without one get an image view with no click handler.
                                if (detail?.authUserSignImg != null) {
                                    ImageLoader.loadImage(
                                        this@BasePermitTicketDetailActivity,
                                        detail.authUserSignImg,
                                        R.mipmap.ic_logo, mivConfirmReceiptTimeSign
                                    )
                                    mivConfirmReceiptTimeSign.setOnClickListener {
                                        ImagePreviewUtil.preview(
                                            this@BasePermitTicketDetailActivity,
                                            detail.authUserSignImg
                                        )
                                    }
                                }
                                findViewById<LinearLayout>(R.id.linearAuthorList)?.addView(view)
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.linearAuthorList)?.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * 获取作业前检测
     */
    fun getBeforeAnalysisDoneList() {
        findViewById<LinearLayout>(R.id.llBeforeAnalRoot)?.visibility = View.VISIBLE
        ApiClient.getService().listProcAnal(workflowId, ticketType, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Anal>>() {
                override fun onCorrectData(analBeans: List<Anal>?) {
                    // A null or empty result returns early. llBeforeAnalRoot was already made
                    // visible above, so the section shows with no rows.
                    if (analBeans == null || analBeans.isEmpty()) {
                        return
                    }
                    // This cast assumes the deserialized list is an ArrayList; any other List
                    // implementation throws ClassCastException here.
                    analDataList = analBeans as ArrayList<Anal>?

                    findViewById<RecyclerView>(R.id.rvAnal)?.isNestedScrollingEnabled = false
                    findViewById<RecyclerView>(R.id.rvAnal).adapter = analAdapter
                    analAdapter?.setNewData(analDataList)

                    // This check is always true at this point, because null and empty lists
                    // returned above.
                    if (analBeans != null && analBeans.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.rvAnal).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llAnalShrink).visibility = View.VISIBLE
                        analAdapter?.notifyDataSetChanged()
                        analAdapter?.setOnItemClickListener(object :
                            BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                // position indexes analDataList, which is the same list passed to
                                // the adapter, so taps match rows as long as nothing replaces the
                                // list in between.
                                val analBean = analDataList?.get(position)
                                val intent = Intent()
                                // For ticketType 8 the target screen depends on facilityType: 1
                                // and 3 open the IoT detail screen, 2 opens the space record
                                // screen. Any other facilityType, or any ticketType other than 4,
                                // 5 or 8, leaves the Intent without a class.
                                if (ticketType == 8) {
                                    if (analBean?.facilityType == 1) {
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddIotTestDataDetailActivity::class.java
                                        )
                                    } else if (analBean?.facilityType == 3) {
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddIotTestDataDetailActivity::class.java
                                        )
                                    } else if (analBean?.facilityType != null && analBean.facilityType == 2) {//空间记录
                                        intent.setClass(
                                            this@BasePermitTicketDetailActivity,
                                            AddSpaceRecordDataDetailActivity::class.java
                                        )
                                    }

                                } else if (ticketType == 5 ||
                                    ticketType == 4
                                ) {
                                    intent.setClass(
                                        this@BasePermitTicketDetailActivity,
                                        AddTestDataDetailActivity::class.java
                                    )
                                }
                                // position and isShowDetail are passed so the detail screen opens
                                // read-only on the tapped entry.
                                intent.putExtra("ticketType", ticketType)
                                intent.putExtra("analBean", analBean)
                                intent.putExtra("position", position)
                                intent.putExtra("isShowDetail", true)
                                startActivity(intent)
                            }

                        })
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }


    fun getCurrActions() {
        ApiClient.getService().listCurrentActions(workflowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<CurrActionsBean>>() {
                override fun onCorrectData(currentActionsBean: List<CurrActionsBean>?) {
                    if (currentActionsBean != null ) {
                        // Only a list with two or more actions is handled; a list of zero or one
                        // action leaves actionList, actionCode and actionName unchanged.
                        if (currentActionsBean.size> 1) {
                            // 填充 集合
                            actionList?.clear()
                            actionList?.addAll(currentActionsBean)

                            // 获取第一个 Action
                            var firstAction = actionList?.get(0)
                            if (firstAction?.actionCode.equals("pass") ) {
                                firstAction = actionList?.removeAt(0)
                            }

                            // 跟进 Action 个数 展示数据
                            var isShow = actionList?.size == 1
                            if (isShow && null != actionList) {
                                actionList?.get(0)?.let { stages ->
                                    stages.actionCode?.let { actionCode = it }
                                    stages.actionName?.let {
                                        actionName = it
                                        findViewById<TextView>(R.id.tvRejectStage).text = it
                                    }
                                }
                            }

                        }
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })

    }

    /**
     * 获取所有的交底人员签名
     */
    fun getDisclosureList(isRejct: Boolean) {
        ApiClient.getService().getProcDisclosure(workflowId, ticketType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<DisclosureDoneBean>() {
                override fun onCorrectData(bean: DisclosureDoneBean?) {
                    val disclosuresBeans = bean?.disclosures
                    if (disclosuresBeans != null && disclosuresBeans.isNotEmpty()) {
                        // In the reject path each disclosure signature is appended to signInfos
                        // and to receiveTraineesSigns. Calling this twice adds the same signatures
                        // again, because neither list is cleared first.
                        if (isRejct) {
                            for (ii in 0 until disclosuresBeans.size) {
                                val imageInfo = ImageInfo()
                                val signBean = disclosuresBeans[ii]
                                imageInfo.path = signBean?.userSignImg
                                imageInfo.displayName = "作业完成签名"
                                signInfos.add(imageInfo)
                                // Each Trainees gets the current time in milliseconds as its first
                                // value, so entries made in the same loop can share that value.
                                val traineessig = Trainees(
                                    System.currentTimeMillis().toString(),
                                    signBean?.userSignImg
                                )
                                receiveTraineesSigns?.add(traineessig)
                            }
                            if (null != signAdapter) {
                                signAdapter?.notifyDataSetChanged()
                            }

                        } else {
                            val rejctImgList = ArrayList<String>()
                            // The confirming person's signature comes only from the first
                            // disclosure; sureUserSignImg on later entries is not used.
                            findViewById<MyItemView>(R.id.mivConfirmDisclosurePerson)?.setSign(disclosuresBeans[0]?.sureUserSignImg)
                            for (ii in 0 until disclosuresBeans.size) {
                                val signBean = disclosuresBeans[ii]
                                // Disclosures with a null userSignImg are skipped, so the image
                                // list can be shorter than the disclosure list.
                                signBean?.userSignImg?.let { rejctImgList.add(it) }
                            }
                            // The expand state lives in this closure. It starts collapsed each
                            // time the disclosure list is loaded, whatever the view currently
                            // shows.
                            var isExpand = false
                            val reportImageAdapter1 = ReportImageAdapter(
                                rejctImgList,
                                this@BasePermitTicketDetailActivity,
                                ImageView.ScaleType.CENTER_INSIDE
                            )
                            findViewById<RecyclerView>(R.id.rvRegisterDisclosureImagesDone)?.adapter = reportImageAdapter1
                            findViewById<LinearLayout>(R.id.linearDisclosureExpand)?.setOnClickListener {
                                isExpand = !isExpand
                                LogUtil.log("linearDisclosureExpand===isExpand===$isExpand")
                                if (isExpand) {
                                    AnimationUtil.rotate0to180(findViewById<ImageView>(R.id.ivDisclosureExpand))
                                    findViewById<LinearLayout>(R.id.llRiskNotification).visibility = View.VISIBLE
                                } else {
                                    AnimationUtil.rotate180to360(findViewById<ImageView>(R.id.ivDisclosureExpand))
                                    findViewById<LinearLayout>(R.id.llRiskNotification).visibility = View.GONE
                                }
                            }
                        }

                    }

                    val inform = bean?.inform
                    LogUtil.log("inform===$inform")
                    if (inform == null) {
                        findViewById<LinearLayout>(R.id.llSelectNotification)?.visibility = View.GONE
                    }
                    inform?.let {
                        // When procStatus is 20 the notification fields are left untouched.
                        // llSelectNotification is hidden only when inform is null, not in this
                        // case.
                        var goneNotify = if (procStatus == 20) {
                            true
                        } else {
                            false
                        }
                        // This return leaves onCorrectData, but it comes after the disclosure
                        // block, so the signatures are still shown.
                        if (goneNotify){ return }

                        findViewById<TextView>(R.id.tvSelectNotification).text = it.title
                        findViewById<MyInputBox>(R.id.mibTrainingSituation).setText(it.trainingStatus)
                        findViewById<MyInputBox>(R.id.mibOperationScheme).setText(it.jobPlan)
                        findViewById<MyInputBox>(R.id.mibOperationArea).setText(it.jobEnv)
                        findViewById<MyInputBox>(R.id.mibOperationRisk).setText(it.jobRisk)
                        findViewById<MyInputBox>(R.id.mibPreventionMeasures).setText(it.preventive)
                        findViewById<MyInputBox>(R.id.mibEmergencyMeasures).setText(it.emergency)
                        findViewById<MyInputBox>(R.id.mibOthers).setText(it.otherNote)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    companion object


}
