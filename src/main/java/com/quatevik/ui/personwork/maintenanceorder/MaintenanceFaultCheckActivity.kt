/*
 * Runs the maintenance check screen. Here a user marks a task as passed or failed, gives a reason
 * when it fails, attaches up to six photos and, for task type 52, picks the next maintenance date.
 * Every input change (checkbox, reason text, date, photos, department) leads back to
 * checkSubmitEnabled, which decides whether the submit button can be used. Submitting first
 * uploads the photos and keeps the upload tasks so onDestroy can cancel them. It then builds a
 * signed FinishMaintainTaskRequest from the upload keys and posts it. Photos arrive either from
 * the picker as an EventBus PickResult or from the camera through onActivityResult, so the
 * EventBus registration in initView must come before any pick.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.MineObserver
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
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.section.ItemNode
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
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.ThreadMode

/**
 * taskType, facilityId, taskId, ownerId, mImagePath, mImageName, mActivity and the loading and
 * time-picker helpers used below are not declared here, so they are inherited from
 * BaseMaintainActivity.
 */
class MaintenanceFaultCheckActivity : BaseMaintainActivity() {

    private lateinit var categoryList: List<DictionaryItemBean.ItemsBean>
    private var entity: ItemNode? = null
    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null
    private var mImageAdapter: RvAdapter? = null
    private var mImageDetailAdapter: RvAdapter? = null
    private val mDetailImageInfos: MutableList<ImageInfo> = ArrayList()
    /**
     * Photos to upload, in display order; submieWithImages pairs the nth upload key with the nth
     * entry here, so the list must not change between starting an upload and its callback.
     */
    private val mImageInfos: MutableList<ImageInfo> = ArrayList()
    private var mTimePickerView: TimePickerView? = null
    /**
     * Handles of the running photo upload, kept only so onDestroy can cancel them.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null

    private var dispatcherId = ""
    private var dispatcherName = ""
    private var departmentName = ""
    private var departmentId = ""
    private var dangerLevel = "2"
    private var selectedTroubleTypeId = ""
    private var recordPosition = -1


    /**
     * Starts true, so unless the checkbox is unticked the request is sent with isPass 1 and no
     * rejection remark.
     */
    var checkPass = true

    /**
     * 是否可以提交
     */
    internal fun checkSubmitEnabled() {
        // Type 52 also needs a next-maintenance date: passed with a date chosen enables the
        // button, while failed with a date but an empty reason keeps it disabled.
        if (taskType == 52) {
            val submit = findViewById<Button>(R.id.btnSubmit)
            if (submit != null) {
                if (!checkPass) {
                    val hasReason = findViewById<TextView>(R.id.tvInputRejectReason).text.isNotEmpty()
                    submit.isEnabled = hasReason && mSelectDate.isNotEmpty()
                } else {
                    val hasTime = mSelectDate.isNotEmpty()
                    submit.isEnabled = hasTime
                }
            }
        } else {
            // Other task types never need a date: passing always enables submit, and failing needs
            // only a non-empty reason.
            val submit = findViewById<Button>(R.id.btnSubmit)
            if (submit != null) {
                if (!checkPass) {
                    val hasReason = findViewById<TextView>(R.id.tvInputRejectReason).text.isNotEmpty()

                    submit.isEnabled = hasReason
                } else {
                    submit.isEnabled = true
                }
            }
        }
    }



    //选择照片
    private fun go2Selector() {
        // The limit of 6 matches the capacity given to RvAdapter, and pick tag 1 is the tag
        // onPickResultEvent handles; the current images are passed as already checked.
        ImageLibLauncher.Builder().setMaxSize(6).setPickTag(1).setCheckedImages(mImageInfos).build().launch(this)
    }


    override fun initData() {
        super.initData()
        // Only type 52 shows the date row; the immediate check disables submit because mSelectDate
        // is still empty at this point.
        if (taskType == 52) {
            findViewById<MyItemView>(R.id.mivSelectCheckDate).visibility = View.VISIBLE
            checkSubmitEnabled()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        // Swaps the result label and shows the reason panel only on failure, then stores the state
        // before re-checking, because checkSubmitEnabled reads checkPass.
        findViewById<CheckBox>(R.id.cbPass).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.tvCheckResult).text = "通过"
                findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvRejectResonTip).text = "不通过原因"
                findViewById<TextView>(R.id.tvInputRejectReason).hint = "请输入不通过原因…\n\n"
                findViewById<TextView>(R.id.tvCheckResult).text = "不通过"
                findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.VISIBLE
            }
            checkPass = isChecked
            checkSubmitEnabled()
        }
        findViewById<TextView>(R.id.tvInputRejectReason)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // The current reason is handed to InputActivity as initial text; the edited text
                // comes back in onActivityResult with result code 100, handled under request code
                // 2.
                val text = findViewById<TextView>(R.id.tvInputRejectReason)?.text.toString().trim()
                InputActivity.start2(mActivity, 2, "不通过原因", text, 300, "请输入不通过原因…")
            }
        })

        findViewById<MyItemView>(R.id.mivSelectCheckDate)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // The chosen date comes back through MaintenanceFaultCheckTimeSelectListener,
                // which sets mSelectDate and re-checks the button.
                showTimePickerViewNewInstance(findViewById<MyItemView>(R.id.mivSelectStartTime), 3, Calendar.getInstance(), MaintenanceFaultCheckTimeSelectListener(this@MaintenanceFaultCheckActivity))
            }
        })

        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                submitInfo()
            }
        })


    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered first so PickResult and SelectDepartmentEvent posts reach this screen;
        // onDestroy unregisters it.
        EventBusUtils.registerIfNotRegistered(this)

        findViewById<TextView>(R.id.tvTopTitle)?.text = "设备保养"

        categoryList = ArrayList()

        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE

        // The adapter is built over mImageInfos, so every change to that list below is followed by
        // a notify call.
        mImageAdapter = RvAdapter(mImageInfos, this, 6)
        findViewById<RecyclerView>(R.id.rvImages)?.let {
            it.isNestedScrollingEnabled = false
            it.adapter = mImageAdapter
        }

        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                // When the stored flag is_force_use_camera is true, photos come only from the
                // camera, whose result arrives in onActivityResult with code 666; otherwise the
                // picker opens.
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@MaintenanceFaultCheckActivity)
                } else {
                    go2Selector()
                }
            }

            override fun onDeleteClick(position: Int) {
                mImageInfos.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }
        })

        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
        mImageDetailAdapter = RvAdapter(mDetailImageInfos, this, 6)
        findViewById<RecyclerView>(R.id.rvImagesDetail)?.adapter = mImageDetailAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code rather than the request code: 100 carries text from
        // InputActivity, and 666 carries a camera photo path and name.
        when (resultCode) {
            100 -> {
                data?.let {
                    val content = it.getStringExtra("input_content") ?: ""
                    // Only request code 2, the rejection reason, is handled; other input results
                    // are ignored.
                    when (requestCode) {
                        2 -> {
                            findViewById<TextView>(R.id.tvInputRejectReason)?.let { tv ->
                                tv.text = content
                            }
                            // Resizes the text view to fit the new reason, then re-checks, since a
                            // non-empty reason can enable submit.
                            ViewUtil.autoSetTextHeight(findViewById(R.id.tvInputRejectReason))
                            checkSubmitEnabled()
                        }
                    }
                }
            }
            666 -> {
                if (data != null) {
                    // A camera photo is appended to the current selection with a fixed JPEG mime
                    // type, unlike picker results, which replace the whole list.
                    val imageInfo = ImageInfo()
                    mImagePath = data.getStringExtra("filePath")
                    mImageName = data.getStringExtra("fileName")
                    imageInfo.path = mImagePath
                    imageInfo.displayName = mImageName
                    imageInfo.mimeType = "image/jpeg"
                    mImageInfos.add(imageInfo)
                    mImageAdapter?.notifyDataSetChanged()
                    checkSubmitEnabled()
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_fault_check
    }


    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels uploads still running so their callbacks cannot start a submission after the
        // screen is destroyed.
        ossAsyncTasks?.let {
            for (task in it) task.cancel()
        }
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(event: PickResult) {
        val tag = event.tag
        val images = event.images
        // Only tag 1, set in go2Selector, is handled; the event's images replace the list rather
        // than being added to it.
        when (tag) {
            1 -> {
                mImageInfos.clear()
                mImageInfos.addAll(images)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        // Events that are null or carry an empty name are ignored, leaving the previous department
        // unchanged.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            departmentId = event.id
            departmentName = event.name
            checkSubmitEnabled()
        }
    }


    private fun submieWithImages(objectKeys: Array<String>?) {
        val request = FinishMaintainTaskRequest().apply {
            facilityId = this@MaintenanceFaultCheckActivity.facilityId
            companyId = LoginUtil.companyId
            taskId = this@MaintenanceFaultCheckActivity.taskId
            ownerId = this@MaintenanceFaultCheckActivity.ownerId
            // status is always 1, and isPass encodes the checkbox as 1 for pass and 2 for fail.
            status = 1
            isPass = if (checkPass) 1 else 2
            // nextMaintainDate is sent only for type 52, and the rejection remark only when the
            // check failed.
            if (taskType == 52) {
                nextMaintainDate = mSelectDate
            }

            if (!checkPass) {
                isNotPassRemark = findViewById<TextView>(R.id.tvInputRejectReason).text.trim().toString()
            }
            // With null keys (no photos) medias stays unset. Each key pairs with the image at the
            // same index, so keys [k0, k1] give two MediaInfo entries built from mImageInfos[0]
            // and mImageInfos[1]; the keys must not outnumber the images.
            objectKeys?.let {
                val medias = mutableListOf<MediaInfo>()
                for (i in it.indices) {
                    val info = mImageInfos[i]
                    val mediaInfo = MediaInfo().apply {
                        fileName = info.displayName
                        contentType = info.mimeType
                        ossPath = it[i]
                        fileLength = info.size.toString()
                    }
                    medias.add(mediaInfo)
                }
                this.medias = medias
            }
        }
        // The signature is computed over the JSON form of the request and sent along with it.
        val body = JsonUtil.toJson(request)
        val sign = SignUtil.sign(body)
        showLoadingView()
        // The call runs on an IO thread, and its callbacks run on the main thread, where the views
        // and toasts are touched.
        ApiClient.getService().finishFacilityMaintainTask(request, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : MineObserver<Any?>() {
            override fun onCorrectData(data: Any?) {
                hideLoadingView()
                toastMsg("提交成功")
                // Reports the status change for the task id from the launching intent, then closes
                // the screen.
                TaskRouter.postTaskStatusChanged(intent.getStringExtra(TaskDelayActivity.TASK_ID), -1)
                onBackPressed()
            }

            // On failure only the loading view is hidden, and the screen stays open.
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoadingView()
            }
        })
    }

    val REQUEST_IMAGE_CAPTURE = 1

    /**
     * Next maintenance date as yyyy-MM-dd, empty until chosen; internal so
     * MaintenanceFaultCheckTimeSelectListener can set it.
     */
    internal var mSelectDate: String = ""

    private fun submitInfo() {
        //先上传图片
        if (mImageInfos.size > 0) {
            ossAsyncTasks = ImageUpload.upload(mImageInfos, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submieWithImages(objectKeys)
                }

                // On upload failure nothing is submitted and a message is shown.
                override fun onFailed() {
                    dimissSubLoaing()
                    toastMsg("上传图片失败")
                }

                override fun onEnd() {

                }
            })
        } else {
            submieWithImages(null)
        }
    }

    companion object {
        private const val MAX_IMAGE_SIZE = 6
        private const val PICK_TAG = 1
        private const val TAG_DESC = 2
        private const val TAG_RISK_LEVEL = 1

        /**
         * Stores the task id under TaskDelayActivity.TASK_ID, which submieWithImages reads back to
         * report the status change, and the type under the key taskType.
         */
        fun toActivity(activity: Activity, taskID: String?, taskType: Int) {
            val activityIntent = Intent(activity, MaintenanceFaultCheckActivity::class.java)
            activityIntent.putExtra(TaskDelayActivity.TASK_ID, taskID)
            activityIntent.putExtra("taskType", taskType)
            activity.startActivity(activityIntent)
        }
    }
}
