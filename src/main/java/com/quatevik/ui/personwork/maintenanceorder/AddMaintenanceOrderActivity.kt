/*
 * Lets a user fill in and submit an equipment repair order by picking equipment, entering a risk
 * level and a fault description, choosing a person, and attaching photos. Each input arrives
 * asynchronously, either through onActivityResult from launched screens or through EventBus events
 * from the staff and image pickers. Each required input sets one slot of mFlag, after which
 * checkSubmitEnabled recomputes the submit button. On submit, images are uploaded first and their
 * object keys are paired by index with the local image list; then a signed create request is sent,
 * and the screen closes on success. EventBus registration in initView is paired with
 * unregistration in onDestroy, which also cancels pending uploads.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseActivity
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
import com.quatevik.event.StaffCheckedEvent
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
import kotlinx.android.synthetic.main.add_maintenance_order_layout.*

import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class AddMaintenanceOrderActivity : BaseActivity() {
    private var mTimePickerView: TimePickerView? = null
    /**
     * One flag per required input: index 0 is the equipment, 1 the risk level, 2 the fault
     * description and 3 the responsible person. Flags are only ever set to true, even when an
     * input result carries empty text.
     */
    private val mFlag = BooleanArray(4)
    /**
     * Holds the upload tasks returned by ImageUpload.upload so that onDestroy can cancel them. It
     * is replaced on each submit that has images.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null
    private var mImageAdapter: RvAdapter? = null
    /**
     * Shared with RvAdapter, which displays it, so every change here is followed by a notify call
     * on the adapter.
     */
    private val mImageInfos: MutableList<ImageInfo> = ArrayList()   //图片列表集合
    private var categoryList: MutableList<DictionaryItemBean.ItemsBean>? = null
    /**
     * Set from the staff picked with choose code 1001 and sent as repairId.
     */
    private var dispatcherId = ""
    private var dispatcherName = ""
    private var departmentName = ""
    private var departmentId = ""

    private var dangerLevel = "2"//风险等级

    private var selectedTroubleTypeId = ""

    private var entity: ItemNode? = null
    private var recordPosition = -1
    val REQUEST_IMAGE_CAPTURE = 1

    override fun getLayoutId(): Int {
        return R.layout.add_maintenance_order_layout
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })


        tvDespcrition?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content = tvDespcrition?.text.toString().trim()
                // The second argument equals TAG_DESC, which onActivityResult uses to route the
                // entered text back to this field. The current text is passed in so that it can be
                // edited.
                InputActivity.start2(
                    mActivity,
                    2,
                    "设备故障描述",
                    content,
                    500,
                    "请输入设备故障描述…"
                )
            }

        })

        mivSelectPerson?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // 1001 is the choose code that onStaffCheckedEvent checks. The chosen staff comes
                // back as a StaffCheckedEvent, not through onActivityResult.
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", 1001)
            }
        })

        mivEquipmentName?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                var intent =
                    Intent(this@AddMaintenanceOrderActivity, SelectEquipmentActivity::class.java)
                // 1144 is matched in onActivityResult, which reads the facilityId, facilityName
                // and facilityCode extras.
                startActivityForResult(intent, 1144)
            }
        })

        mivRiskLevel?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                var content = mivRiskLevel?.getRightText().toString().trim()
                // Text starting with the hint prefix means nothing has been entered yet, so an
                // empty string is passed instead of the hint.
                if (content.startsWith("请输入")) content = ""
                InputActivity.start2(
                    mActivity,
                    1,
                    "风险等级",
                    content,
                    20,
                    "请输入风险等级…"
                )
            }
        })

        btnSubmit?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                submitInfo()
            }
        })
    }

    private var mSelectDate = ""

    private fun checkSubmitEnabled() {
        // ANDs all four flags. For example, [true, true, false, true] gives false, so the button
        // is enabled only when every required input has been supplied. The number of images plays
        // no part in this check.
        var enable = true
        mFlag.forEach {
            enable = enable && it
            if (!it) return@forEach
        }
        btnSubmit?.isEnabled = enable
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle?.text = "设备维修工单"
        categoryList = ArrayList()
        tvTopRight?.visibility = View.INVISIBLE

        // The adapter receives the shared list and MAX_IMAGE_SIZE (6). It reports add and delete
        // clicks back through the listener below.
        mImageAdapter = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)
        rvImages?.isNestedScrollingEnabled = false
        rvImages?.adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                // When the stored is_force_use_camera setting is on, the gallery picker is
                // skipped. The photo is then handled by the result code 666 branch of
                // onActivityResult.
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@AddMaintenanceOrderActivity)
                } else {
                    go2Selector()
                }
            }

            override fun onDeleteClick(position: Int) {
                // Removes the item from the shared list before notifying, so the adapter sees the
                // new size.
                mImageInfos.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }

        })

        //一进页面先自动滚动到头部
        scrollView.smoothScrollTo(0, 0);
    }

    private fun go2Selector() {
        // Passes the current images as pre-checked. The picker's answer arrives as a PickResult
        // event tagged PICK_TAG, and that answer replaces the whole list.
        ImageLibLauncher.Builder()
            .setMaxSize(MAX_IMAGE_SIZE)
            .setPickTag(PICK_TAG)
            .setCheckedImages(mImageInfos)
            .build()
            .launch(this)
    }

    companion object {
        private const val PICK_TAG = 1
        private const val MAX_IMAGE_SIZE = 6
        private const val TAG_DESC = 2
        private const val TAG_RISK_LEVEL = 1
    }

    private var facilityId = ""//设备id
    private var facilityName = ""
    private var facilityCode = ""
    private var ownerId = ""
    private var riskLevel = ""//风险等级
    private var repairId = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 100 carries text from InputActivity, and the request code decides which
        // field receives it.
        if (resultCode == 100) {
            if (data != null) {
                val content = data.getStringExtra("input_content") ?: ""
                when (requestCode) {

                    TAG_RISK_LEVEL -> {//风险等级
                        mivRiskLevel?.setRightText(content)
                        riskLevel = content
                        mFlag[1] = true
                        checkSubmitEnabled()
                    }

                    TAG_DESC -> {//问题描述
                        tvDespcrition?.text = content
                        ViewUtil.autoSetTextHeight(tvDespcrition)
                        mFlag[2] = true
                        checkSubmitEnabled()
                    }

                }
            }
        } else if (resultCode == 666 && data != null) {// 强制调用相机拍照后返回照片路径
            // In forced camera mode, the photo is appended as a JPEG entry, and any images already
            // in the list are kept.
            val imageInfo = ImageInfo()

            mImagePath = data.getStringExtra("filePath")
            mImageName = data.getStringExtra("fileName")

            // 照相后返回本地path
            imageInfo.path = mImagePath
            imageInfo.displayName = mImageName
            imageInfo.mimeType = "image/jpeg"
            // 生成本地上传图片集合
            mImageInfos.add(imageInfo)

            mImageAdapter?.notifyDataSetChanged()

            checkSubmitEnabled()
        } else if (requestCode == 1144 && data != null) {//选择设备后返回数据
            // This branch is reached for request 1144 whenever the result code is neither 100 nor
            // 666, because it does not check resultCode itself.
            facilityId = data?.getStringExtra("facilityId") ?: ""
            facilityName = data?.getStringExtra("facilityName") ?: ""
            facilityCode = data?.getStringExtra("facilityCode") ?: ""

            mivEquipmentName.setRightText(facilityName)
            mivEquipmentNumber.setRightText(facilityCode)

            mFlag[0] = true
            checkSubmitEnabled()
        }
    }


    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels each upload task started by the last submit that had images.
        if (ossAsyncTasks != null) {
            for (task in ossAsyncTasks!!) {
                task.cancel()
            }
        }

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.tag
        val images = result.images
        // Only results tagged PICK_TAG are handled; all others are ignored.
        if (tag == PICK_TAG) {
            mImageInfos.clear()
            mImageInfos.addAll(images)
            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        }
    }

    private fun submitInfo() {
        // With images, submission waits for the upload to finish and is started from the
        // onUploaded callback. On failure the loading indicator is hidden, a toast is shown and
        // nothing is submitted.
        if (mImageInfos.size > 0) {
            ossAsyncTasks = ImageUpload.upload(mImageInfos, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onFailed() {
                    dimissSubLoaing()
                    toastMsg("上传图片失败")
                }

                override fun onEnd() {}
                // submieWithImages pairs these keys by index with mImageInfos, so they are
                // expected in the same order as the list.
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
            val code = staffCheckedEvent.chooseCode
            val staff = staffCheckedEvent.checkedStaff
            // Only events carrying choose code 1001, the code passed when the picker was opened,
            // are handled.
            if (code == 1001 && staff != null) {
                mivSelectPerson?.setRightText(staff.name.orEmpty())
                mZhengGaiFuzenRen = staff
                dispatcherName = staff.name.orEmpty()
                dispatcherId = staff.id.orEmpty()
                mFlag[3] = true
                checkSubmitEnabled()
            }
        }
    }

    //提交信息
    private fun submieWithImages(objectKeys: Array<String>?) {

        // Builds the request from state gathered earlier. The facility comes from the equipment
        // picker, riskLevel from the input screen, repairId from the chosen staff, and the company
        // and owner from the logged-in user.
        val requestEntity = FinishMaintainTaskRequest()
        requestEntity.facilityId = facilityId
        requestEntity.companyId = LoginUtil.companyId
        requestEntity.ownerId = LoginUtil.userId
        requestEntity.riskLevel = riskLevel

        requestEntity.equipmentFaultDesc = tvDespcrition.text.toString()//设备故障描述
        requestEntity.repairId = dispatcherId

        val medias: ArrayList<MediaInfo>
        if (objectKeys != null) {    //如果有图片
            medias = ArrayList()
            // Iterates over the keys rather than the images, taking image i for key i. For
            // example, three keys k0, k1 and k2 give three MediaInfo entries, and the first image
            // gets ossPath k0. medias stays unset when no images were attached.
            for (i in objectKeys.indices) {
                val imageInfo = mImageInfos[i]
                val mediaInfo = MediaInfo()
                mediaInfo.fileName = imageInfo.displayName
                mediaInfo.contentType = imageInfo.mimeType
                mediaInfo.ossPath = objectKeys[i]
                mediaInfo.fileLength = imageInfo.size.toString()
                medias.add(mediaInfo)
            }
            requestEntity.medias = medias
        }

        // The signature is computed over the JSON of the finished request, so every field must be
        // set before this line.
        val sign = SignUtil.sign(JsonUtil.toJson(requestEntity))
        showLoadingView()
        ApiClient.getService().createFacilityRepairTask(requestEntity, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any?>() {
                protected override fun onCorrectData(data: Any?) {
                    hideLoadingView()
                    toastMsg("提交成功")
                    // Posts a status change using the TASK_ID extra of the intent that opened this
                    // screen, with status -1, and then closes the screen.
                    TaskRouter.postTaskStatusChanged(intent.getStringExtra(TaskDelayActivity.Companion.TASK_ID), -1)
                    onBackPressed()
                }

                // The base handling runs first, then the loading view is hidden. The form keeps
                // its inputs, so the user can submit again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }
}
