/*
 * Runs one page of a violation report form inside AddViolationHomeActivity, with the page's
 * "index" argument choosing between picking the violator from a contractor's staff (index 0) and
 * typing the violator's details (other indexes). Field values arrive from child screens through
 * onActivityResult and from EventBus events for signatures and picked images, and each required
 * field sets a slot in mFlag that checkSubmitEnabled turns into the submit button's enabled state.
 * Submitting first uploads any site photos through ImageUpload, then sends a signed
 * SavePeccancyBean, and on success posts a list refresh event and closes the page. initView must
 * run before initData, because initSignImage uses the signature lists created in initView.
 */
package com.quatevik.ui.personwork.violate

import android.content.Intent
import android.king.signature.PaintActivity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseActivity
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.utils.ViewUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.MediaInfo
import com.quatevik.event.HandWriteEvent
import com.quatevik.event.RefreshViolationListEvent
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.SavePeccancyBean
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.CameraUtil
import com.quatevik.widget.MyItemView
import org.greenrobot.eventbus.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

class AddViolationFragment: BaseFragment() {
    /**
     * Signature images shown in the signature grid; kept index-aligned with signList so a delete
     * at one position removes the matching upload record.
     */
    lateinit var signInfos: MutableList<ImageInfo>
    /**
     * Upload records for the signatures, sent as signImgList; each entry is added together with
     * its signInfos entry.
     */
    lateinit var signList: MutableList<MediaInfo>
    /**
     * Required-field slots: 0 contractor, 1 violator, 2 date, 3 description, 4 signature, 5 phone,
     * 6 ID number, 7 position; all eight must be true for submit to be enabled.
     */
    private val mFlag = BooleanArray(8) // 标记每个表单是否填写完成
    private var mTimePickerView: TimePickerView? = null

    private var entity: ItemNode? = null
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>
    private var mImageAdapter: RvAdapter? = null
    private val mImageInfos: MutableList<ImageInfo> = ArrayList()
    var signAdapter: RvAdapter? = null
    /**
     * Id of the violator; stays empty when the name is typed in, and is only filled when an
     * employee is picked from the contractor list.
     */
    private  var dispatcherId: String = ""
    private var dispatcherName: String = ""
    private var departmentName: String = ""
    /**
     * Set from the contractor picker's "lsPlanId" extra and passed to the employee picker; an
     * empty value blocks picking a violator.
     */
    private var contractorId: String = ""
    private var dangerLevel: String = "2"
    private var selectedTroubleTypeId: String = ""
    private var mZhengGaiFuzenRenDepartment: Department? = null
    private var recordPosition = -1

    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Kept so onDestroy can cancel uploads still running when the page goes away.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    /**
     * Chosen date as yyyy-MM-dd text, sent as peccancyDate.
     */
    private var mSelectDate: String = ""


    /**
     * 检查所有表单是否填写完成
     */
    private fun checkSubmitEnabled() {
        // On page 0 the phone, ID and position inputs are hidden, so their slots are forced true;
        // page 0 then needs only contractor, violator, date, description and signature, while
        // other pages also need slots 5 to 7 set by onActivityResult.
        val index: Int = getIndex()
        var index1 = index
        if (index1==0) {
            mFlag[5] = true
            mFlag[6] = true
            mFlag[7] = true
        }

        // Any false slot disables submit, e.g. a form with everything but a signature leaves slot
        // 4 false and the button off.
        var isEnableSubmit = true
        for (i in mFlag) {
            if (!i) {
                isEnableSubmit = false
                break
            }
        }
        val btnSubmit = requireView()?.findViewById<Button>(R.id.btnSubmit)
        btnSubmit?.isEnabled = isEnableSubmit
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_violation_report
    }


    /**
     * Opens the image library with the current photos pre-checked, capped at MAX_IMAGE_SIZE; the
     * selection comes back as a PickResult event tagged PICK_TAG.
     */
    private fun go2Selector() {
        val builder = ImageLibLauncher.Builder()
        val launcher = builder
            .setMaxSize(MAX_IMAGE_SIZE) // 设置图片的最大选择数量
            .setPickTag(PICK_TAG)
            .setCheckedImages(mImageInfos)
            .build()
        launcher.launchFromFragment(this)
    }

    private fun initSignImage() {
        // The signature adapter takes a max of 1, so the grid holds one signature at a time.
        signAdapter = RvAdapter(signInfos,context,1, ImageView.ScaleType.CENTER_INSIDE)
        requireView().findViewById<RecyclerView>(R.id.rvRegisterSignInImages).run {
            adapter = signAdapter
        }
        signAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() { //跳转绘制手写板

                // The drawn signature is picked up by SetTicketHandWriteEvent, which accepts only
                // events whose type equals the 2 passed here.
                val intent = Intent(
                    context,
                    PaintActivity::class.java
                )
                intent.putExtra("userId", LoginUtil.userId)
                intent.putExtra("online", true)
                intent.putExtra("userIdIsName", false)
                intent.putExtra("type", 2)
                intent.putExtra("CCZT", false)
                startActivity(intent)

            }

            override fun onDeleteClick(position: Int) {
                // Both lists are trimmed at the same position to keep each shown signature paired
                // with its upload record.
                signInfos.removeAt(position)
                signList.removeAt(position)
                signAdapter?.notifyItemRemoved(position)
                // Slot 4 stays true while at least one signature remains.
                mFlag[4] = signInfos.size > 0
                checkSubmitEnabled()
            }
        })
    }

    /**
     * Builds the request from the fields gathered so far and the uploaded image keys (null when
     * there are no photos, leaving liveImgList unset).
     */
    private fun submieWithImages(objectKeys: Array<String>?) {
        val params = SavePeccancyBean()
        params.contractorId = contractorId
        params.peccancyEmployeeName = dispatcherName
        params.peccancyEmployeeId = dispatcherId
        params.peccancyDate = mSelectDate
        val tvHiddenDes = requireView().findViewById<TextView>(R.id.tvDespcrition)
        // The trim predicate drops spaces and all control characters at both ends.
        val despcrition = tvHiddenDes?.getText().toString().trim { it <= ' ' }

        val tvHiddenResult = requireView().findViewById<TextView>(R.id.tvResult)
        val mResult = tvHiddenResult?.getText().toString().trim { it <= ' ' }
        params.peccancyDescribe = despcrition
        params.handleResult = mResult
        // User type sent to the server is the page index plus one, so page 0 sends 1 and page 1
        // sends 2.
        params.peccancyUserType = getIndex() + 1
        params.peccancyMobile =requireView().findViewById<MyItemView>(R.id.mivInputNumber).getRightText()
        params.peccancyIdNumber = requireView().findViewById<MyItemView>(R.id.mivInputIDCardNumber).getRightText()
        params.peccancyPostName = requireView().findViewById<MyItemView>(R.id.mivInputContractorPosition).getRightText()

        if (objectKeys != null) {
            val imageList: MutableList<MediaInfo> = ArrayList()
            // Each key is paired with the image at the same position in mImageInfos, so the keys
            // must come back in the order the images were handed to the upload.
            for ((index, objectKey) in objectKeys.withIndex()) {
                val imageInfo: ImageInfo = mImageInfos[index]
                val mediaInfo = MediaInfo()
                mediaInfo.fileName = imageInfo.displayName
                mediaInfo.contentType = imageInfo.mimeType
                mediaInfo.ossPath = objectKey
                mediaInfo.fileLength = imageInfo.size.toString()+""
                imageList.add(mediaInfo)
            }
            params.liveImgList = imageList
        }
        // Signatures are sent as the records built in SetTicketHandWriteEvent; they are not
        // uploaded here.
        params.signImgList = signList

        // The signature covers the JSON of params as it stands now, so every field has to be set
        // before this line.
        val sign = SignUtil.sign(JsonUtil.toJson(params))
         showLoadingView()
        ApiClient.getService().savePeccancy(params, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :MineObserver<Any>() {
                // On success the loading view is hidden, a "published successfully" toast shows,
                // the list page is told to refresh and this screen closes.
                override fun onCorrectData(data: Any?) {
                    // 刷新列表
                    hideLoadingView()
                    toastMsg("发布成功")
                    EventBusUtils.post(RefreshViolationListEvent(0))
                    mActivity.onBackPressed()
                }

                // Failure keeps the page open with the form intact so the user can submit again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }


    /**
     * Photos must be uploaded first because the request carries their storage keys; with no photos
     * the request goes out straight away.
     */
    private fun submitInfo() {
        if (mImageInfos.size > 0) {
            // onUploaded hands the returned keys to submieWithImages, and onFailed drops the
            // loading view and stops without sending anything.
            ossAsyncTasks = ImageUpload.upload(mImageInfos, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                   showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                        submieWithImages(objectKeys)
                }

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

    /**
     * Every page fragment is registered, so the check against the host's pagePosition makes only
     * the page on screen take the signature; the host must be an AddViolationHomeActivity or the
     * cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SetTicketHandWriteEvent(event: HandWriteEvent) {
        val instance = activity as AddViolationHomeActivity
        LogUtil.log("instance.getPagePosition() ===" + instance.pagePosition + "= index====" + getIndex())
        if(event.isSuccess()){
            if(instance.pagePosition == getIndex()){
                // 此页面

                // 签字显示
                val handSign: ImageInfo = ImageInfo()
                handSign.path = event.getPath()
                handSign.displayName = event.getDisplayName()
                // Type 2 matches the "type" extra set when the signature pad is opened from this
                // page.
                if (event.type == 2) {
                    signInfos.add(handSign)
                    signAdapter?.notifyDataSetChanged()
                    // The upload record points at event.sign as its storage path, with a fixed PNG
                    // type and a length of "0".
                    var mediaInfo = MediaInfo()
                    mediaInfo.ossPath = event.sign?.let { it }
                    // 手写板上报数据
                    mediaInfo.contentType = "image/png"
                    mediaInfo.fileName = event.getDisplayName()
                    mediaInfo.fileLength = "0"+""
                    signList.add(mediaInfo)
                    // A new signature fills slot 4 and re-checks the submit button.
                    mFlag[4] = true
                    checkSubmitEnabled()
                }
            }

        }

    }

    override fun initData() {
        super.initData()
        // Needs signInfos, which initView creates.
        initSignImage()

    }

    override fun initListener() {
        super.initListener()
        // Each text field opens InputActivity with its current text, a title, a length cap and a
        // hint; the result returns to onActivityResult under the request code passed here.
        requireView().findViewById<TextView>(R.id.tvDespcrition)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                var tvDesView = requireView().findViewById<TextView>(R.id.tvDespcrition)
                val value = tvDesView?.getText().toString().trim { it <= ' ' }
                // Description is capped at 300 characters and fills slot 3 when returned.
                InputActivity.startFromFragment(this@AddViolationFragment, TAG_DESC, "违章描述", value, 300, "请输入违章描述…")
            }

        })

        requireView().findViewById<TextView>(R.id.tvResult)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                var tvDesView = requireView().findViewById<TextView>(R.id.tvResult)
                val value = tvDesView?.getText().toString().trim { it <= ' ' }
               InputActivity.startFromFragment(this@AddViolationFragment, TAG_RESULT, "处理结果", value, 300, "请输入处理结果…")
            }

        })

        requireView().findViewById<MyItemView>(R.id.mivInputViolator)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                val value = requireView().findViewById<MyItemView>(R.id.mivInputViolator).getRightText().toString().trim { it <= ' ' }
                // The right text still shows its "请输入" placeholder when nothing has been entered,
                // so a placeholder is treated as empty and the editor opens blank.
                val mResult = if (value.startsWith("请输入")) "" else value
                InputActivity.startFromFragment(this@AddViolationFragment, TAG_INPUT_NAME, "违章人", mResult, 20, "请输入违章人…")
            }
        })

        requireView().findViewById<MyItemView>(R.id.mivInputNumber)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                val value = requireView().findViewById<MyItemView>(R.id.mivInputNumber).getRightText().toString().trim { it <= ' ' }
                val mResult = if (value.startsWith("请输入")) "" else value
                // Phone input is capped at 11 characters; the trailing 1 is the input type passed
                // to InputActivity.
                InputActivity.startFromFragmentWithType(this@AddViolationFragment, TAG_INPUT_PHONE_NUMBER, "手机号", mResult, 11, "请输入违章人手机号…", 1)
            }
        })

        requireView().findViewById<MyItemView>(R.id.mivInputIDCardNumber)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                val value = requireView().findViewById<MyItemView>(R.id.mivInputIDCardNumber).getRightText().toString().trim { it <= ' ' }
                val mResult = if (value.startsWith("请输入")) "" else value
                // ID input is capped at 18 characters with input type 3.
                InputActivity.startFromFragmentWithType(this@AddViolationFragment, TAG_INPUT_ID_NUMBER, "身份证号", mResult, 18, "请输入违章人身份证号…", 3)
            }

        })

        requireView().findViewById<MyItemView>(R.id.mivInputContractorPosition)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                val value = requireView().findViewById<MyItemView>(R.id.mivInputContractorPosition).getRightText().toString().trim { it <= ' ' }
                val mResult = if (value.startsWith("请输入")) "" else value
                InputActivity.startFromFragment(this@AddViolationFragment, TAG_INPUT_POSITION, "承包商岗位", mResult, 20, "请输入违章人承包商岗位…")
            }
        })

        requireView().findViewById<MyItemView>(R.id.mivSelectViolator)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                //选中一个承包商才能选择人员
                if (contractorId.length == 0) {
                    toastMsg("请先选择承包商单位")
                    return
                }
                SelectEmployeeListActivity.toActivity(this@AddViolationFragment,contractorId)

            }
        })

        requireView().findViewById<MyItemView>(R.id.mivSelectDepartment)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                // 跳转选择承包商单位
                SelectContractorListActivity.toSelectContractorListActivity(this@AddViolationFragment)
            }
        })

        requireView().findViewById<MyItemView>(R.id.mivSelectDate)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                val calendar: Calendar = Calendar.getInstance()
                // The picker range runs from the same day five years back up to today.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 5)
                (mActivity as BaseActivity).showTimePickerViewNewInstance(requireView().findViewById<MyItemView>(R.id.mivSelectDate), 3, calendar, Calendar.getInstance(), object :
                    OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            // The picked date is formatted as yyyy-MM-dd, shown on the row, stored
                            // for submit and fills slot 2.
                            val selectTime = DateUtil.format(date!!.time, "yyyy-MM-dd")
                            requireView().findViewById<MyItemView>(R.id.mivSelectDate)?.setRightText(selectTime)
                            mSelectDate = selectTime
                            mFlag[2] = true
                            checkSubmitEnabled()
                        }
                    })
            }
        })

        // The button is only enabled by checkSubmitEnabled, so a click here means all required
        // slots are set.
        requireView().findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(view: View) {
                submitInfo()
            }

        })

    }

    /**
     * Returns 0 when there are no arguments; getInstance always sets "index", so this fallback
     * covers only fragments built without it.
     */
    private fun getIndex(): Int {
        var  index = arguments?.getInt("index")
        index = index ?: 0
        return index
    }




    override fun initView(savedInstanceState: Bundle?) {
        // Registers for HandWriteEvent and PickResult; both handlers filter by page because every
        // page fragment registers.
        EventBusUtils.registerIfNotRegistered(this);
        requireView().findViewById<TextView>(R.id.tvSignTitle).setText("违章人员签字")

        categoryList = ArrayList()
        signInfos = java.util.ArrayList()
        signList = ArrayList()
        // The photo grid allows up to MAX_IMAGE_SIZE images.
        mImageAdapter = RvAdapter(mImageInfos,mActivity,MAX_IMAGE_SIZE)
        requireView().findViewById<RecyclerView>(R.id.rvImages)?.run{
            isNestedScrollingEnabled = false
            adapter = mImageAdapter
        }
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                // When the "is_force_use_camera" preference is set, photos can only be taken with
                // the camera; its file returns through the result-code 666 branch of
                // onActivityResult. Otherwise the library picker opens.
                if ( SpUtils.getBoolean("is_force_use_camera"))
                    CameraUtil.takePhoto(this@AddViolationFragment)
                else
                    go2Selector()

            }

            // Photos have no slot in mFlag, so removing one does not change whether submit is
            // allowed; the re-check only refreshes the button.
            override fun onDeleteClick(position: Int) {
                mImageInfos?.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }
        })

        requireView().findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0,0)


        // Page 0 picks the violator from a list and hides the typed name and the extra inputs;
        // other pages do the reverse.
        if (getIndex()==0) {
           requireView().findViewById<MyItemView>(R.id.mivInputViolator).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llViolationOuter).visibility = View.GONE
            requireView().findViewById<MyItemView>(R.id.mivSelectViolator).visibility = View.VISIBLE
        }   else {
            requireView().findViewById<MyItemView>(R.id.mivInputViolator).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llViolationOuter).visibility = View.VISIBLE
            requireView().findViewById<MyItemView>(R.id.mivSelectViolator).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 100 comes from InputActivity with the text in "input_content"; because codes
        // 100 and 666 are tested first, the contractor and employee branches below are reached
        // only for other result codes.
        if (resultCode == 100) {
            if (data != null) {
                val mResult = data.getStringExtra("input_content")?:""
                when (requestCode) {

                    TAG_DESC -> {
                        // 违章描述
                        val tvDesView = requireView().findViewById<TextView>(R.id.tvDespcrition)
                        tvDesView?.setText(mResult)
                        // 自适应高度
                        ViewUtil.autoSetTextHeight(tvDesView)
                        mFlag[3] = true
                        checkSubmitEnabled()
                    }
                    TAG_RESULT -> {
                        // 处理结果
                        val tvDesView = requireView().findViewById<TextView>(R.id.tvResult)
                        // The handling result has no slot in mFlag, so it is optional for
                        // submitting.
                        tvDesView?.setText(mResult)
                        // 自适应高度
                        ViewUtil.autoSetTextHeight(tvDesView)
                    }
                    // 手机号
                    TAG_INPUT_PHONE_NUMBER ->{
                        // Phone, ID and position slots follow whether the returned text is empty,
                        // so clearing one turns submit off again.
                        requireView().findViewById<MyItemView>(R.id.mivInputNumber).setRightText(mResult)
                        mFlag[5] = (mResult.isNotEmpty())
                        checkSubmitEnabled()
                    }
                    // 人员身份证号
                    TAG_INPUT_ID_NUMBER->{
                        requireView().findViewById<MyItemView>(R.id.mivInputIDCardNumber).setRightText(mResult)
                        mFlag[6] = mResult.isNotEmpty()
                        checkSubmitEnabled()
                    }
                    // 承包商岗位
                    TAG_INPUT_POSITION->{
                        requireView().findViewById<MyItemView>(R.id.mivInputContractorPosition).setRightText(mResult)
                        mFlag[7] = (mResult.isNotEmpty())
                        checkSubmitEnabled()
                    }
                    // 违章人姓名
                    TAG_INPUT_NAME->{
                        requireView().findViewById<MyItemView>(R.id.mivInputViolator).setRightText(mResult)
                        dispatcherName = mResult
                        // A typed name has no employee id, so any earlier picked id is dropped; an
                        // empty name leaves slot 1 as it was.
                        dispatcherId = ""
                        if (mResult.isNotEmpty()) {
                            mFlag[1] = true
                            checkSubmitEnabled()
                        }
                    }
                }
            }
        } else if (resultCode == 666 && data != null){
            // A camera photo is appended as a JPEG using the returned file path and name.
            val signInfo = ImageInfo()
            mImagePath = data.getStringExtra("filePath")
            mImageName = data.getStringExtra("fileName")
            signInfo.path = mImagePath
            signInfo.displayName = mImageName
            signInfo.mimeType = "image/jpeg"
            mImageInfos?.add(signInfo)
            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        } else if (requestCode == 1122) { // 选择承包商
            // An empty contractor name, e.g. when the picker closes with no data, leaves the form
            // unchanged.
            val mResult = data?.getStringExtra("categoryName") ?: ""
            data?.getStringExtra("categoryId")
            if(mResult.length==0) {
                return
            }

            contractorId = data?.getStringExtra("lsPlanId").toString()


            requireView().findViewById<MyItemView>(R.id.mivSelectDepartment)?.setRightText(mResult)
            if (mResult.isNotEmpty()) {
               mFlag[0] = true
                // A new contractor clears the violator, since the earlier pick belonged to the old
                // contractor's staff, and slot 1 must be filled again.
                mFlag[1] = false
                dispatcherId = ""
                dispatcherName = ""
                requireView().findViewById<MyItemView>(R.id.mivSelectViolator)?.setRightText("请选择违章人")
                checkSubmitEnabled()
            }
        }// 违章人员回调
        else if (requestCode == 1123) {
            val mResultName = data?.getStringExtra("employeeName") ?: ""
            val mResultId = data?.getStringExtra("employeeId").orEmpty()
            // An empty employee name leaves the current violator unchanged.
            if(mResultName.length==0) {
                return
            }
            requireView().findViewById<MyItemView>(R.id.mivSelectViolator)?.setRightText(mResultName)
            dispatcherName = mResultName
            dispatcherId = mResultId
            if (mResultName.isNotEmpty()) {
                mFlag[1] = true
                checkSubmitEnabled()
            }
        }


    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels any upload still in flight so its listener does not submit after the page is
        // gone.
        for (ossAsyncTask in ossAsyncTasks?:ArrayList()){
            ossAsyncTask.cancel()
        }
        super.onDestroy()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val pickTag: Int = result.tag
        val images: List<ImageInfo> = result.images
        // PICK_TAG limits this to results from go2Selector, and the page check limits it to the
        // page on screen.
        if (pickTag == PICK_TAG){
            val activity = activity as AddViolationHomeActivity
            if (activity.pagePosition ==getIndex()) {
                // The picker was given the current images as checked, so its result is the whole
                // selection and replaces the list.
                mImageInfos?.clear()
                mImageInfos.addAll(images)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    companion object {
        private const val MAX_IMAGE_SIZE = 6
        /**
         * Event tag for image picks; it shares the value 1 with TAG_DESC, but the two are matched
         * in separate places, so they do not collide.
         */
        private const val PICK_TAG = 1
        /**
         * TAG_ values are the request codes passed to InputActivity and matched in
         * onActivityResult.
         */
        private const val TAG_DESC = 1
        private const val TAG_RESULT = 2
        private const val TAG_INPUT_PHONE_NUMBER = 3
        private const val TAG_INPUT_ID_NUMBER = 4
        private const val TAG_INPUT_POSITION = 5
        private const val TAG_INPUT_NAME = 6

        /**
         * Stores the page index under "index", read back by getIndex.
         */
        fun getInstance(index: Int): AddViolationFragment {
            val fragment = AddViolationFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }

    }
}
