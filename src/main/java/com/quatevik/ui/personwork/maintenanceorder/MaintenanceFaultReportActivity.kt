/*
 * Lets the user report the result of a maintenance or repair task. They pick a device state, a
 * date, responsible people, a risk level, a fault description and up to six photos. Each input
 * fills one slot of mFlag and then calls checkSubmitEnabled, which enables the submit button only
 * when all six slots are true. Photos arrive as PickResult events from the picker or through
 * onActivityResult from the camera, and staff choices arrive as StaffCheckedEvent, so EventBus
 * registration in initView must precede both. Submitting first uploads any photos, then sends one
 * signed FinishMaintainTaskRequest built from the shared fields.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.utils.ViewUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.MediaInfo
import com.quatevik.bean.Staff
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.TaskDelayActivity
import com.quatevik.ui.taskcenter.TaskRouter
import com.quatevik.ui.taskcenter.bean.FinishMaintainTaskRequest
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.CameraUtil
import com.quatevik.widget.MyItemView

import app.remote.api.ApiClient

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MaintenanceFaultReportActivity : BaseMaintainActivity() {

    /**
     * Filled in initView with two entries: id "1" named 正常 and id "3" named 故障. These ids equal
     * the deviceStatus values the state dialog sets, and the list must exist before
     * showEquipmentStateDialog runs.
     */
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>

    // 所有项都为 true 时才可提交
    internal val mFlag = BooleanArray(6)

    /**
     * Wraps the same mImageInfos list as mImageAdapter2, so every change to the list must notify
     * both adapters or one grid shows stale items.
     */
    private var mImageAdapter: RvAdapter? = null

    private var mImageAdapter2: RvAdapter? = null

    /**
     * The photo list shared by both grids. Its order matters because submieWithImages pairs upload
     * key i with the image at index i.
     */
    private val mImageInfos = mutableListOf<ImageInfo>()

    /**
     * Kept only so onDestroy can cancel uploads that are still running when the screen closes.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null

    private var mTimePickerView: TimePickerView? = null

    private var mZhengGaiFuzenRen: Staff? = null

    private var mZhengGaiFuzenRenDepartment: Department? = null

    /**
     * 整改负责人ID
     */
    private var dispatcherId = ""
    /**
     * 维修负责人ID
     */
    private var repairId = ""

    /**
     * 整改负责人
     */
    private var dispatcherName = ""

    /**
     * 整改负责人部门
     */
    private var departmentName = ""

    /**
     * 整改负责人部门ID
     */
    private var departmentId = ""

    private var entity: ItemNode? = null

    private var dangerLevel: String = "2"

    private var selectedTroubleTypeId: String = ""

    private var recordPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_maintenance_fault_report
    }

    val REQUEST_IMAGE_CAPTURE = 1

    /**
     * Empty until the date picker returns, then "yyyy-MM-dd", for example "2024-05-01" style text.
     * It is sent unchanged in the request.
     */
    internal var nextMaintainDate = ""


    /**
     * Results with any tag other than PICK_TAG are ignored. The list is replaced rather than
     * appended to, because go2Selector hands the picker the current images as already checked, so
     * the result is the whole new selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.tag
        val images = result.images
        when (tag) {
            PICK_TAG -> {

                mImageInfos.clear()
                mImageInfos.addAll(images)
                mImageAdapter?.notifyDataSetChanged()
                mImageAdapter2?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    /**
     * Recomputes the submit button. For task type 51 with status 1 the fault-only slots 3, 4 and 5
     * are forced true. With any other status slot 2 is forced true instead. For other task types
     * only slots 1 and 2 stay open. The slots of the current state are taken from what is filled
     * in, so a slot forced by one state does not stay true after the state changes.
     */
    internal fun checkSubmitEnabled() {
        // Trace for task type 51 with state 正常 (deviceStatus 1): slot 0 is set when the state is
        // chosen, slot 1 by the date, and slot 2 by the accepter, with 3 to 5 forced. With 故障 the
        // user must instead supply risk level, description and repair person.
        if (taskType == 51) {
            // 设备状态 1 为正常
            if (deviceStatus == 1) {
                mFlag[2] = dispatcherId.isNotEmpty()
                mFlag[3] = true
                mFlag[4] = true
                mFlag[5] = true
            } else {
                mFlag[2] = true
                mFlag[3] = riskLevel.isNotEmpty()
                mFlag[4] = findViewById<TextView>(R.id.tvDespcrition)?.text?.isNotEmpty() == true
                mFlag[5] = repairId.isNotEmpty()
            }
        } else {
            mFlag[0] = true
            mFlag[3] = true
            mFlag[4] = true
            mFlag[5] = true
        }

        // Slot meanings: 0 is the device state chosen, 1 the date picked, 2 the accepter
        // (dispatcherId), 3 the risk level, 4 the fault description, and 5 the repair person
        // (repairId). All six start false, and a single false slot disables submit.
        var enabled = true
        for (f in mFlag) {
            if (!f) {
                enabled = false
                break
            }
        }
        findViewById<Button>(R.id.btnSubmit)?.isEnabled = enabled
    }

    /**
     * 维保任务的简要描述
     */
    override fun getDetainBeanDone() {
        if (taskType != 51)
            return
        // Fills the content only when both detailBean and its maintainContent are non-null. The
        // height is recalculated after the text is set so that long content is not clipped.
        detailBean?.run {
            maintainContent?.run {
                findViewById<TextView>(R.id.tvMaintainContent).text = this
                ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvMaintainContent))
            }
        }

    }

    override fun initData() {
        super.initData()
        // A missing extra leaves taskId as an empty string rather than null.
        val title = intent?.getStringExtra(TaskDelayActivity.TASK_ID) ?: ""
        taskId = title

        // For any task type other than 51, the date row is relabelled as repair time and the
        // llMainteanceRect1 block is hidden.
        if (taskType != 51) {
            findViewById<TextView>(R.id.tvTaskTypeName).text = "维修详情"
            findViewById<MyItemView>(R.id.mivSelectNextDate).setLeftText("维修时间")
            findViewById<MyItemView>(R.id.mivSelectNextDate).setRightText("选择维修时间")
            findViewById<LinearLayout>(R.id.llMainteanceRect1).visibility = View.GONE
        }


    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })

        findViewById<MyItemView>(R.id.mivRiskLevel)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // While the row still shows its 请输入 placeholder, an empty string is passed so the
                // input screen opens blank. Input is capped at 20 characters, and the result
                // returns through onActivityResult under TAG_RISK_LEVEL.
                val riskLevelTex = findViewById<MyItemView>(R.id.mivRiskLevel)?.getRightText().toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TAG_RISK_LEVEL, "风险等级", if (riskLevelTex.startsWith("请输入")) "" else riskLevelTex, 20, "请输入风险等级…")
            }
        })

        findViewById<TextView>(R.id.tvDespcrition)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val descriptionText = findViewById<TextView>(R.id.tvDespcrition)?.text.toString().trim { it <= ' ' }
                // Passes the current description so editing resumes from it, capped at 500
                // characters. The result comes back under TAG_TROUBLE_DESC.
                InputActivity.start2(mActivity, TAG_TROUBLE_DESC, "设备故障描述", descriptionText,
                        500, "请输入设备故障描述…")
            }
        })

        findViewById<MyItemView>(R.id.mivAccepter)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The code 1001 comes back as chooseCode in onStaffCheckedEvent, where it fills
                // dispatcherId and slot 2. The mivSelectPerson row uses 1002 for repairId.
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", 1001)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectPerson)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", 1002)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectEquipment)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val intent = Intent(this@MaintenanceFaultReportActivity, SelectEquipmentActivity::class.java)
                startActivityForResult(intent, 11)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectEquipmentState)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                showEquipmentStateDialog()
            }
        })

        findViewById<MyItemView>(R.id.mivSelectNextDate)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // For type 51 the picker opens on tomorrow's date, and for other types on today's.
                val it = Calendar.getInstance()
                if (taskType == 51) {
                    it.add(Calendar.DATE, 1)
                }

                showTimePickerViewNewInstance(findViewById<MyItemView>(R.id.mivSelectStartTime), 3, it, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // The picker's date is formatted to a day only, and picking one sets slot
                        // 1.
                        nextMaintainDate = DateUtil.format(date!!.time, "yyyy-MM-dd")
                        findViewById<MyItemView>(R.id.mivSelectNextDate).setRightText(nextMaintainDate)
                        mFlag[1] = true
                        checkSubmitEnabled()
                    }
                })
            }
        })

        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            /**
             * 上馈
             *
             */
            override fun click(v: View) {

                submitInfo()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any picker or staff chooser is opened, or their EventBus results are
        // lost. The matching unregister is in onDestroy.
        EventBusUtils.registerIfNotRegistered(this)
        val topTitle = findViewById<TextView>(R.id.tvTopTitle)
        topTitle?.text = "设备保养"

        findViewById<MyItemView>(R.id.mivEquipmentName).visibility = View.GONE
        findViewById<MyItemView>(R.id.mivEquipmentNumber).visibility = View.GONE

        categoryList = ArrayList()
        val dynamicCheck = DictionaryItemBean.ItemsBean("1", "正常")

        val staticCheck = DictionaryItemBean.ItemsBean("3", "故障")

        categoryList.run {
            add(dynamicCheck)
            add(staticCheck)
        }

        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE

        // Both adapters receive MAX_IMAGE_SIZE and the same list object, so the two grids always
        // show the same photos.
        mImageAdapter = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)
        findViewById<RecyclerView>(R.id.rvImages)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvImages)?.adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                // When the stored flag is_force_use_camera is true, adding a photo goes straight
                // to the camera; otherwise it opens the image picker.
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@MaintenanceFaultReportActivity)
                } else {
                    go2Selector()
                }
            }

            // The grid that was tapped gets an animated single-item removal. The other grid cannot
            // know the position changed, so it is fully refreshed.
            override fun onDeleteClick(position: Int) {
                mImageInfos.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                mImageAdapter2?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        })
        mImageAdapter2 = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)
        findViewById<RecyclerView>(R.id.rvImages2)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvImages2)?.adapter = mImageAdapter2
        mImageAdapter2?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@MaintenanceFaultReportActivity)
                } else {
                    go2Selector()
                }
            }

            override fun onDeleteClick(position: Int) {
                mImageInfos.removeAt(position)
                mImageAdapter2?.notifyItemRemoved(position)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        })
        // Scrolls to the top once the views are set up.
        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)

    }

    private fun go2Selector() {
        // Results are delivered as a PickResult with PICK_TAG, which onPickResultEvent turns into
        // the new image list.
        ImageLibLauncher.Builder()
                .setMaxSize(MAX_IMAGE_SIZE)
                .setPickTag(PICK_TAG)
                .setCheckedImages(mImageInfos)
                .build()
                .launch(this)
    }

    private fun showEquipmentStateDialog() {
        val stateDialog = TroubleCategoryDialog(this, categoryList)
        stateDialog.show()
        // The callback receives an index into categoryList, so the dialog must be given the same
        // list the index is applied to.
        stateDialog.setOnSelectedClickListener {
            categoryList.run {
                val item = this[it]
                item?.run {
                    findViewById<MyItemView>(R.id.mivSelectEquipmentState).setRightText(item.name)
                    // Choosing 故障 sets status 3, hides the photo and accepter sections, and shows
                    // llMaintenanceOrderSubmit. Any other choice sets status 1 and does the
                    // reverse.
                    if ("故障" == item.name) {
                        deviceStatus = 3

                        findViewById<LinearLayout>(R.id.llUploadSixImage).visibility = View.GONE

                        findViewById<LinearLayout>(R.id.llSelectAccepter).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llMaintenanceOrderSubmit).visibility = View.VISIBLE
                    } else {
                        deviceStatus = 1
                        findViewById<LinearLayout>(R.id.llUploadSixImage).visibility = View.VISIBLE

                        findViewById<LinearLayout>(R.id.llSelectAccepter).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llMaintenanceOrderSubmit).visibility = View.GONE
                    }

                    // Switching state drops all photos, so images taken under the previous state
                    // are never sent with the new one. The recheck then swaps which slots are
                    // forced.
                    mImageInfos.clear()
                    mImageAdapter?.notifyDataSetChanged()
                    mImageAdapter2?.notifyDataSetChanged()
                    mFlag[0] = true
                    checkSubmitEnabled()
                }
            }
        }
    }

    /**
     * 提交设备运行状态
     * 带有上传图片
     */
    private fun submieWithImages(objectKeys: Array<String>?) {

        val request = FinishMaintainTaskRequest()
        request.facilityId = facilityId
        request.companyId = LoginUtil.companyId
        request.taskId = taskId
        request.ownerId = ownerId
        request.status = deviceStatus
        request.nextMaintainDate = nextMaintainDate

        // Status 1 sends only the accepter as checkId. Any other status sends the risk level, the
        // description text and repairId instead.
        if (deviceStatus == 1) {
            request.checkId = dispatcherId
        } else {
            request.riskLevel = riskLevel

            request.equipmentFaultDesc = findViewById<TextView>(R.id.tvDespcrition).text.toString()

            request.repairId = repairId
        }

        // Each key is matched to mImageInfos by index, so the upload must return keys in list
        // order and no more keys than there are images. With null keys, medias is left unset.
        objectKeys?.run {
            val medias = ArrayList<MediaInfo>()
            for (i in objectKeys.indices) {
                val imageInfo = mImageInfos[i]
                val media = MediaInfo()
                media.fileName = imageInfo.displayName
                media.contentType = imageInfo.mimeType
                media.ossPath = objectKeys[i]
                media.fileLength = "${imageInfo.size}"
                medias.add(media)
            }
            request.medias = medias
        }

        val json = JsonUtil.toJson(request)
        // The signature covers the JSON of the request as it stands here, so every field must be
        // set before this line. Changing the request afterwards would send data the signature does
        // not match.
        val sign = SignUtil.sign(json)

        showLoadingView()
        val call = ApiClient.getService().finishFacilityMaintainTask(request, sign)
        call.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<Any?>() {

                    override fun onCorrectData(baseBean: Any?) {
                        hideLoadingView()
                        toastMsg("提交成功")
                        ///设备检查 任务完成
                        TaskRouter.postTaskStatusChanged(intent.getStringExtra(TaskDelayActivity.TASK_ID), -1)
                        onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoadingView()
                    }
                })
    }

    private fun submitInfo() {

        // With photos, submission waits for all uploads and happens in onUploaded. Without photos,
        // the request is sent at once with no media.
        if (mImageInfos.size > 0) {
            ossAsyncTasks = ImageUpload.upload(mImageInfos, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onEnd() {

                }

                // A failed upload sends nothing and only informs the user, so tapping submit again
                // restarts the uploads from scratch.
                override fun onFailed() {
                    dimissSubLoaing()
                    toastMsg("上传图片失败")
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submieWithImages(objectKeys)
                }

            })
        } else {
            submieWithImages(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val chooseCode = staffCheckedEvent.chooseCode
            val checkedStaff = staffCheckedEvent.checkedStaff
            when (chooseCode) {
                // A null checkedStaff leaves all state unchanged. Missing name or id become empty
                // strings, and slot 2 is then still set true even when the id is empty.
                1001 -> if (checkedStaff != null) {
                    findViewById<MyItemView>(R.id.mivAccepter)?.setRightText(checkedStaff.name.orEmpty())
                    mZhengGaiFuzenRen = checkedStaff
                    dispatcherName = checkedStaff.name.orEmpty()
                    dispatcherId = checkedStaff.id.orEmpty()

                    mFlag[2] = true
                    checkSubmitEnabled()
                }
                1002 -> if (checkedStaff != null) {
                    findViewById<MyItemView>(R.id.mivSelectPerson)?.setRightText(checkedStaff.name.orEmpty())
                    repairId = checkedStaff.id.orEmpty()

                    mFlag[5] = true
                    checkSubmitEnabled()
                }
            }
        }
    }

    private var riskLevel = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 100 carries text under input_content, with a missing value treated as an
        // empty string. The request code tells which field it belongs to.
        if (resultCode == 100) {
            data?.run {
                val contentStr = getStringExtra("input_content") ?: ""
                when (requestCode) {
                    // An empty risk level clears slot 3 again, so erasing the text disables submit
                    // for the fault state.
                    TAG_RISK_LEVEL -> {
                        findViewById<MyItemView>(R.id.mivRiskLevel)?.setRightText(contentStr)
                        riskLevel = contentStr
                        mFlag[3] = contentStr.isNotEmpty()
                        checkSubmitEnabled()
                    }
                    TAG_DESC -> {
                        findViewById<TextView>(R.id.tvMaintainContent)?.text = contentStr
                        ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvMaintainContent))
                    }
                    // An empty description clears slot 4, just as an empty risk level clears slot
                    // 3.
                    TAG_TROUBLE_DESC -> {
                        findViewById<TextView>(R.id.tvDespcrition)?.text = contentStr
                        ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvDespcrition))

                        mFlag[4] = contentStr.isNotEmpty()
                        checkSubmitEnabled()
                    }
                }
            }
        }else if(resultCode == 666){
            // Result code 666 carries a photo's filePath and fileName. The photo is appended to
            // the shared list and both grids are refreshed.
            data?.run {
                val imageInfo = ImageInfo()
                mImagePath = getStringExtra("filePath")
                mImageName = getStringExtra("fileName")
                imageInfo.path = mImagePath
                imageInfo.displayName = mImageName
                // The type is always set to image/jpeg, and size is never filled in here, so this
                // photo's fileLength comes from ImageInfo's default.
                imageInfo.mimeType = "image/jpeg"
                mImageInfos.add(imageInfo)
                mImageAdapter?.notifyDataSetChanged()
                mImageAdapter2?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels any uploads still running, so their callbacks do not try to submit from a
        // destroyed screen.
        ossAsyncTasks?.run { for (t in this) t.cancel() }
        super.onDestroy()
    }

    companion object {

        /**
         * PICK_TAG travels as an EventBus tag, while the TAG_ constants are onActivityResult
         * request codes. So PICK_TAG and TAG_RISK_LEVEL can share the value 1 without being
         * confused.
         */
        private const val PICK_TAG = 1

        /**
         * The photo limit passed both to the two adapters and to the picker.
         */
        private const val MAX_IMAGE_SIZE = 6

        private const val TAG_DESC = 2

        private const val TAG_TROUBLE_DESC = 3

        private const val TAG_RISK_LEVEL = 1

        /**
         * initData reads the task id back under TaskDelayActivity.TASK_ID, and the type is stored
         * under the key "taskType".
         */
        fun toActivity(activity: Activity, taskId: String?, taskType: Int) {
            val intent = Intent(activity, MaintenanceFaultReportActivity::class.java)
            intent.putExtra(TaskDelayActivity.TASK_ID, taskId)
            intent.putExtra("taskType", taskType)
            activity.startActivity(intent)
        }
    }


}
