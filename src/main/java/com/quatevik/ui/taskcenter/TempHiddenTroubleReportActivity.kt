/*
 * Collects a temporary hazard report and submits it through the presenter. The report holds a
 * name, a description, photos, a department, a category, a responsible person and a level. Values
 * arrive from input activities through onActivityResult, from EventBus events for photo, staff and
 * department choices, and from dialogs. Each arrival sets one slot of mFlag and rechecks whether
 * submitting is allowed. On submit, photos are uploaded first and their object keys go into a
 * signed JSON body. An ItemNode passed in the intent decides which presenter call receives the
 * body and whether the list screen is refreshed afterwards.
 */
package com.quatevik.ui.taskcenter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.MediaInfo
import com.quatevik.bean.Staff
import com.quatevik.event.DepartmentCheckedEvent
import com.quatevik.event.RefreshWarnRecordListEvent
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.dialog.TroubleLevelDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import com.quatevik.ui.taskcenter.contract.TempHiddenReportContract
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.TempHiddenReportPresenter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.CameraUtil
import com.quatevik.widget.MyItemView

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

class TempHiddenTroubleReportActivity : BaseMvpActivity<TempHiddenReportPresenter>(),
    TempHiddenReportContract.View {

    /**
     * Upload tasks from the latest photo upload, kept only so onDestroy can cancel any that are
     * still running.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var mTimePickerView: TimePickerView? = null
    /**
     * Completeness slots for the submit button: 0 name, 1 description, 2 at least one photo, 3
     * department, 4 category, 5 responsible person. The hazard level has no slot, because
     * dangerLevel already starts at "2".
     */
    private val mFlag = BooleanArray(6)
    /**
     * Shared by the image adapter, the picker, the camera result and the upload. Its order must
     * match the order of the returned object keys, because submieWithImages pairs them by index.
     */
    private val mImageInfos = mutableListOf<ImageInfo>()
    private var mImageAdapter: RvAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_temp_hidden_trouble
    }
    /**
     * Starts empty in initView and is filled by onGetRectifyTypeListSuccess. The category dialog
     * shows whatever it holds at that moment.
     */
    private lateinit var categoryList : MutableList<DictionaryItemBean.ItemsBean>

    private var dispatcherId = ""
    private var dispatcherName = ""
    private var departmentName = ""
    private var departmentId = ""
    /**
     * "2" is sent for a general hazard and "4" for a major hazard; showTroubleLevelDialog switches
     * between them.
     */
    private var dangerLevel = "2"
    private var selectedTroubleTypeId = "" // 类型id
    /**
     * Position of the originating record in the caller's list, read from the intent and echoed
     * back in RefreshWarnRecordListEvent. It stays -1 when the caller gives none.
     */
    private var recordPosition = -1 // 记录位置
    val REQUEST_IMAGE_CAPTURE = 1

    companion object{
        /**
         * TROUBLE_NAME_INPUT and TROUBLE_DETAIL_INPUT are used as InputActivity request codes and
         * are matched again in onActivityResult.
         */
        private const val TROUBLE_NAME_INPUT = 1
        private const val TROUBLE_DETAIL_INPUT = 2
        private const val EXCEUTE_BACK_INPUT = 3
        /**
         * Caps both the picker selection and the adapter at six photos.
         */
        private const val MAX_IMAGE_SIZE = 6
        private const val PICK_TAG = 1
        private const val CODE_CHOOSE_ZHENGGAI_REN = 1
        private const val CODE_CHOOSE_FACHA_REN = 2
    }


    /**
     *  是否可以提交
     */
    private fun checkSubmitEnabled(){
        val b :Boolean
        // Slot 2 is worked out from the list rather than set by events, so adding and deleting
        // photos both keep it correct.
        if(mImageInfos.size > 0){
            mFlag[2] = true
        }else{
            mFlag[2] = false
        }//end if

        // True only when none of the six slots is false. For example, name, description, photo,
        // department and category filled but no responsible person leaves slot 5 false, so the
        // button stays disabled.
        b = !mFlag.any {
            !it
        }

        val enabled = b

        findViewById<Button>(R.id.btnSubmit)?.isEnabled = enabled
    }

    /**
     *  选择照片
     */
    private fun go2Selector(){
        ImageLibLauncher.Builder()
            .setMaxSize(MAX_IMAGE_SIZE)
            .setPickTag(PICK_TAG)
            .setCheckedImages(mImageInfos)
            .build()
            .launch(this@TempHiddenTroubleReportActivity)
    }//end go2Selector


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.tag
        val list = result.images
        // Results from pickers launched with another tag are ignored. A matching result replaces
        // the list instead of appending to it, so photos unchecked in the picker are dropped.
        if (PICK_TAG == tag) {
            mImageInfos.clear()
            mImageInfos.addAll(list)

            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        }
    }

    private fun showMustReport2Gov() {
        val commonDialog =
            CommonDialog(this, "隐患级别", "重大隐患必须及时上报当地安全生产监管部门", false, "", "知道了")
        commonDialog.show()
        commonDialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                commonDialog.dismiss()
            }

        })

    }

    private fun showTroubleCategoryDialog() {
        val troubleCategoryDialog = TroubleCategoryDialog(this,categoryList)
        troubleCategoryDialog.show()
        troubleCategoryDialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                 // The position indexes categoryList directly, so it relies on the dialog having
                 // been built from this same list. The chosen id is what gets sent as the report
                 // type.
                 val itemBean = categoryList[position]
                itemBean?.let {
                    findViewById<MyItemView>(R.id.mivSelectTrobleCategory).setRightText(itemBean.name)
                    selectedTroubleTypeId = itemBean.id

                }
                mFlag[4] = true
                checkSubmitEnabled()//enbale check
            }
        })

    }

    private fun showTroubleLevelDialog() {
        val troubleLevelDialog = TroubleLevelDialog(this)
        troubleLevelDialog.setOnSelectedClickListener { general ->
            if (null != findViewById<MyItemView>(R.id.mivSelectTrobleLevel).findViewById<TextView>(R.id.tvRight)) {
                val levelName = findViewById<MyItemView>(R.id.mivSelectTrobleLevel).findViewById<TextView>(R.id.tvRight).text.toString().trim()
                if (TextUtils.equals(levelName, "一般隐患") && !general) {
                    showMustReport2Gov()
                }
                checkSubmitEnabled()//enbale check
                // General maps to "2" and major to "4"; the label text itself is what the check
                // above compares.
                if (general) { //一般隐患
                    findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setRightText("一般隐患")
                    dangerLevel = "2"
                } else {
                    findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setRightText("重大隐患") //重大隐患
                    dangerLevel = "4"
                }
            }
        }
        troubleLevelDialog.show()
    }

    /**
     * Receives null when there are no photos, and the keys in upload order otherwise.
     */
    private fun submieWithImages(objectKeys: Array<String>?){
        var entity = TempHiddenToubelBody()
        entity.dispatcherId = dispatcherId
        entity.dispatcherName = dispatcherName
        entity.departmentId = departmentId
        entity.departmentName = departmentName
        entity.dangerLevel = dangerLevel
        entity.type = selectedTroubleTypeId

        entity.title = findViewById<TextView>(R.id.tvTroubleName)?.text.toString().trim()

        entity.description = findViewById<TextView>(R.id.tvTroubleDetail)?.text.toString().trim()

        if(objectKeys != null){
            var medias = mutableListOf<MediaInfo>()
            // Loops over the keys and takes the local file at the same index, so keys[0] pairs
            // with mImageInfos[0]. File name, MIME type and size come from the local image, and
            // only the storage path comes from the upload.
            for(i in objectKeys.indices){
                val local = mImageInfos[i]
                val remote =  MediaInfo()
                remote.fileName = local.displayName
                remote.contentType = local.mimeType
                remote.ossPath = objectKeys[i]
                remote.fileLength = local.size.toString()
                medias.add(remote)
            }//end for
            entity.medias = medias
        }//end if
        // A report opened from a record (an ItemNode with an id) carries that id and goes to
        // createEDFreeRectifyTask. Any other report goes to createFreeRectifyTask.
        if (this.entity?.id != null ) {
            entity.id = this.entity?.id
            val stringBody = JsonUtil.toJson(entity)
            // The signature is computed over the same JSON string the body serialises to, so the
            // body is not changed between signing and sending.
            var sign = SignUtil.sign(stringBody)
            mPresenter?.createEDFreeRectifyTask(entity, sign)
        } else {
            val stringBody = JsonUtil.toJson(entity)
            var sign = SignUtil.sign(stringBody)
            //创建临时隐患上报
            mPresenter?.createFreeRectifyTask(entity, sign)
        }
    }

    override fun createPresenter(): TempHiddenReportPresenter {
        return TempHiddenReportPresenter()
    }

    private fun submitInfo(){
        // Images are uploaded first and the report is submitted only once every object key is
        // back; a failed upload hides the loading indicator, shows a toast and submits nothing.
        if (mImageInfos.size  > 0) {
            ossAsyncTasks = ImageUpload.upload(mImageInfos,
                object : ImageUpload.ImageUploadListener {
                    override fun onStart() {
                        showSubLoading()
                    }

                    // Submitting happens here, inside the upload callback, rather than after
                    // upload returns. The loading indicator shown in onStart is hidden later by
                    // onReportSucess or onReportFailed.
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
        }else {
            // With no photos nothing is uploaded, and the body is sent straight away without a
            // medias list.
            submieWithImages(null)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration here pairs with unregistration in onDestroy. Every @Subscribe handler below
        // depends on it.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :
            com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })

        findViewById<TextView>(R.id.tvTopTitle)?.text = "临时隐患上报"

        val intent = getIntent()

        if (intent != null) {
            // An optional "title" extra replaces the default toolbar title.
            val title = intent.getStringExtra("title")
            if(title!=null){
                findViewById<TextView>(R.id.tvTopTitle)?.setText(title)
            }
        }


        categoryList = mutableListOf<DictionaryItemBean.ItemsBean>()
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        initDefualtInfo()


        // 检查项照片
        mImageAdapter = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)

        //noinspection SimplifiableCodeFindViewById
        findViewById<RecyclerView>(R.id.rvImages)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvImages)?.adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {

                // When the stored preference forces the camera, the gallery picker is never
                // offered. The captured photo comes back through onActivityResult with result code
                // 666.
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@TempHiddenTroubleReportActivity)
                } else {
                    go2Selector()
                }


            }

            override fun onDeleteClick(position: Int) {
                // Removing by position keeps the adapter in step without a full rebind, and the
                // check afterwards may clear slot 2 when the last photo goes.
                mImageInfos.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }

        })
        // Scrolls back to the top after the views are set up.
        findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0,0)
    }

    private fun initDefualtInfo() {
    }

    override fun init() {
        super.init()
        // Requests the "rectify.type" dictionary for the user's company, and its items become the
        // category choices.
        mPresenter?.getRectifyTypeList("rectify.type",LoginUtil.companyId)
        val intent = getIntent()

        if (intent != null) {
            // With an ItemNode in the intent, the department defaults to the logged-in user's
            // department and the name to the alarm area. Slots 0 and 3 are therefore marked done
            // without user input.
            val entity: ItemNode? = intent.getParcelableExtra("entity")
            if(entity != null){
                this.entity = entity
                departmentId = LoginUtil.departmentId
                departmentName = LoginUtil.departmentName
                findViewById<TextView>(R.id.tvTroubleDepartMentName).text = departmentName
                findViewById<TextView>(R.id.tvTroubleName).text = this.entity?.alarmAreaName
                mFlag[0] = true
                mFlag[3] = true

            }
        }


        val recordIntent = getIntent()
        if (recordIntent != null) {
            recordPosition = recordIntent.getIntExtra("recordPosition", -1)
            LogUtil.log("recordPosition==" + recordPosition)
        }

    }

    /**
     * Set only from the intent in init. Its presence decides the presenter call in
     * submieWithImages and whether onReportSucess posts the refresh event.
     */
    private var entity : ItemNode? = null

    override fun initLisenter() {
        super.initLisenter()
        findViewById<LinearLayout>(R.id.linearTroubleName)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                val text =
                    findViewById<TextView>(R.id.tvTroubleName)?.text.toString().trim()
                // The 30 and 200 arguments passed to InputActivity differ between the name and
                // description inputs. Its result returns with result code 100 and is read in
                // onActivityResult.
                InputActivity.start2(mActivity,
                    TROUBLE_NAME_INPUT,
                    "隐患项目",
                    text,
                    30,
                    "请输入隐患名称…")
            }

        })//end setOnClickListener
        findViewById<TextView>(R.id.tvTroubleDetail)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                val text =  findViewById<TextView>(R.id.tvTroubleDetail)?.text.toString().trim()
                // The literal 2 equals TROUBLE_DETAIL_INPUT, which is how onActivityResult routes
                // this result to the description field.
                InputActivity.start2(mActivity,
                        2,
                        "隐患描述",
                        text,
                        200,
                    "请输入隐患内容…")

            }
        })//end setOnClickListener

        findViewById<LinearLayout>(R.id.linearCheckResposiblePerson)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                // Code 1001 is echoed back in StaffCheckedEvent; onStaffCheckedEvent ignores any
                // other code.
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", 1001
                )
            }
        })
        findViewById<LinearLayout>(R.id.linearTroubleDepartMent)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                // The chosen department comes back as an event, handled by onSelectDepartmentEvent
                // or the DepartmentCheckedEvent handler.
                SelectDepartmentActivity.toSelectDepartmentActivity(mActivity, false)
            }
        })
        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
               submitInfo()
            }
        })
        findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                showTroubleLevelDialog()
            }
        })
        findViewById<MyItemView>(R.id.mivSelectTrobleCategory)?.setOnClickListener(object : com.library.utils.DebouncedClickListener() {
            override fun click(view: View) {
                showTroubleCategoryDialog()
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 100 carries text under "input_content", and a missing extra becomes an empty
        // string. The request code decides whether it fills the name or the description.
        if(resultCode == 100){
            if(data != null){
                val text = data.getStringExtra("input_content") ?: ""
                if(requestCode == TROUBLE_NAME_INPUT){
                    findViewById<TextView>(R.id.tvTroubleName)?.text = text
                    mFlag[0] = true
                    checkSubmitEnabled()
                }// end code input name
                else if(requestCode == TROUBLE_DETAIL_INPUT){
                    findViewById<TextView>(R.id.tvTroubleDetail)?.text = text
                    // lineCount reflects the text only after the TextView has been laid out. When
                    // more than three lines are reported, the field is reset to full width and
                    // wrap-content height.
                    if(findViewById<TextView>(R.id.tvTroubleDetail).lineCount >3){
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        findViewById<TextView>(R.id.tvTroubleDetail).setLayoutParams(layoutParams)
                    }
                    mFlag[1] = true
                    checkSubmitEnabled()
                }//end code detail
            }//end data is not null
        }//end result ok
        else if(resultCode == 666){
            if(data!=null){
                var image = ImageInfo()
                mImagePath = data.getStringExtra("filePath")
                mImageName = data.getStringExtra("fileName")
                image.path = mImagePath
                image.displayName = mImageName
                image.mimeType = "image/jpeg"
                mImageInfos.add(image)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()

            }//end if
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels any upload still running so its callbacks do not submit after the activity is
        // gone.
        if (ossAsyncTasks != null) {
            for (task in ossAsyncTasks!!) {
                task.cancel()
            }
        }
        super.onDestroy()

    }


    override fun onReportSucess() {
        dimissSubLoaing()
        toastMsg("发布成功")
        // The refresh event goes out only for reports opened from a record, carrying
        // recordPosition and that record. Standalone reports just close.
        if (entity != null) {
            EventBusUtils.post(
                RefreshWarnRecordListEvent(
                    recordPosition,
                    entity!!
                )
            )
        }
        onBackPressed()
    }

    override fun onReportFailed(throwable: Throwable?) {
        dimissSubLoaing()
        toastMsg("发布失败：${throwable?.message}")
    }

    override fun onGetRectifyTypeListSuccess(responseBody: DictionaryItemBean?) {
        // A null body or null items leaves the list unchanged. Repeated successes append again and
        // do not replace the list.
        responseBody?.items?.let { categoryList.addAll(it) }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val chooseCode = staffCheckedEvent.chooseCode
            val checkedStaff = staffCheckedEvent.checkedStaff
            if (chooseCode == 1001 && checkedStaff != null) {
                findViewById<TextView>(R.id.tvCheckResposiblePerson)?.text = checkedStaff.name
                mZhengGaiFuzenRen = checkedStaff
                // The staff id and name become the dispatcher fields of the report; null values
                // are stored as empty strings.
                dispatcherName = checkedStaff!!.name ?: ""
                dispatcherId = checkedStaff!!.id ?: ""
                mFlag[5] = true
                checkSubmitEnabled()
            }
        }
    }

    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(departmentCheckedEvent: DepartmentCheckedEvent?) {
        if (departmentCheckedEvent != null) {
           departmentId =  departmentCheckedEvent!!.id
           departmentName =  departmentCheckedEvent!!.name
            findViewById<TextView>(R.id.tvTroubleDepartMentName)?.text = departmentName
            mFlag[3] = true
            checkSubmitEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        event?.let {
            // An event with an empty name is ignored, so the previous department and slot 3 stay
            // as they were.
            if (!TextUtils.isEmpty(it.name)) {
                departmentId = it.id
                departmentName = it.name
                findViewById<TextView>(R.id.tvTroubleDepartMentName)?.text = departmentName
                mFlag[3] = true
                checkSubmitEnabled()
            }
        }
    }
}
