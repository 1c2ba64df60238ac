/*
 * Shows one inspection task, loaded by risk point id, as a list of checkboxes, and lets the user
 * either submit a pass or report a hazard with a description, level, type, responsible person and
 * up to MAX_SIZE photos. The presenter answers through the View callbacks: showCheckXQ, the
 * dictionary success callbacks, onSubSucess and onSubFailed. EventBus delivers picked photos and
 * the chosen staff member, and onActivityResult delivers typed text and camera shots. These all
 * write into shared state: mImages, checkBoxList, mXqBean and the selection fields. After each
 * selection, input or image change, checkSubmitEnabled recomputes the button states. Submitting
 * uploads the images first, then builds a signed PaiChaTaskHandleBody whose content depends on
 * whether every checkbox is ticked.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.base.BaseMvpActivity
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.bean.Staff
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.dialog.TroubleLevelDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.scanqr.RiskPointListActivity
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.contract.CheckXiangQingContract
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.CheckXiangQingPresenter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.CameraUtil
import com.quatevik.utils.MqttUtil
import com.quatevik.widget.MyItemView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanCheckXingQingActivity : BaseMvpActivity<CheckXiangQingPresenter>(), CheckXiangQingContract.View {
    /**
     * Request code passed to InputActivity for the hazard description. onActivityResult matches it
     * to route the returned text into tvTroubleDetail.
     */
    private val TROUBLE_DETAIL_INPUT = 2

    /**
     * One checkbox per check item, in the same order as mXqBean.checkItemDtoList.
     * submitInfoWithImage pairs the two lists by index, so setCheckXQ clears and rebuilds this
     * list every time it rebuilds the item views.
     */
    var checkBoxList = mutableListOf<CheckBox>()//检查内容
    /**
     * Both lists are lateinit and assigned in initDefualtInfo from initView. The success callbacks
     * append to them, so they rely on initView having run first. Until a callback arrives, the
     * selection dialogs show empty lists.
     */
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean?>
    private lateinit var peroidList: MutableList<DictionaryItemBean.ItemsBean?>
    private lateinit var scanQRcodeSubmitBean: CheckXQBean

    /**
     * Latest task detail from the presenter. While it is null, submission sends a null id and an
     * empty item result.
     */
    private var mXqBean: CheckXQBean? = null


    /**
     * 选择的图片
     */
    private val mImages: ArrayList<ImageInfo?> = ArrayList()
    /**
     * Photo grid for the hazard section (rvImages). mPassImageAdapter drives the grid in the pass
     * section (rvCheckPassImages).
     */
    private var mImageAdapter: RvAdapter? = null
    private var mPassImageAdapter: RvAdapter? = null
    /**
     * Handles returned by ImageUpload.upload, kept so onDestroy can cancel any upload still
     * running.
     */
    private var mOSSAsyncTask: List<OSSAsyncTask<*>?>? = null

    /**
     * Responsible person sent only on the hazard path. getCheckTask seeds it from SpUtils, and a
     * StaffCheckedEvent with code 1001 replaces it.
     */
    private var dispatcherId: String = ""
    private var dispatcherName: String = ""

    /**
     * Changed only by showTroubleLevelDialog and read only on the hazard path. The all-checked
     * path always sends "2" whatever this holds.
     */
    private var dangerLevel = "2" // 风险等级（2：一般风险；4：重大风险）

    /**
     * Dictionary id picked in the category dialog and sent as body.type when reporting a hazard.
     * It stays an empty string until the user picks one.
     */
    private var selectedTroubleTypeId = ""//选中的类型id

    private var selectedPeroidId = ""

    private var selectedPeroidName = ""

    /**
     * Read from the "pointId" extra, with "" when absent. It is used for the detail lookup and
     * again for the MQTT message after a successful submit.
     */
    private var pointId:String = ""//风险点id

    /**
     * Read from the "riskType" extra with a default of 2. None of the companion launchers put this
     * extra, so starts through them use 2.
     */
    private var riskType = 2

    override fun createPresenter(): CheckXiangQingPresenter = CheckXiangQingPresenter()

    override fun getLayoutId(): Int = R.layout.activity_check_xing_qing

    /**
     * Starts both network loads. The results come back asynchronously through showCheckXQ and
     * onGetRectifyTypeListSuccess.
     */
    override fun init() {
        super.init()
        getCheckDetailHttp()
    }

    /**
     * 检查所有项是否都已经选中
     */
    private fun allChecked(): Boolean {
        // An empty list returns true, so a task whose checkboxes were never built counts as a pass
        // in checkSubmitEnabled, submitInfoWithImage and onSubSucess.
        checkBoxList.forEach {
            if (!it.isChecked) return false
        }
        return true
    }

    /**
     * Recomputes the two submit buttons from the checkboxes, the images, the forced-photo
     * preference and the hazard form fields. It is called after every change that could affect
     * them.
     */
    private fun checkSubmitEnabled() {
        val allGood = allChecked()
        val hasImages = mImages.isNotEmpty()
        val forceImage = SpUtils.getBoolean("is_check_force_use_image")
        // Example: with forceImage true, all boxes ticked and no photos, canPickMode is false and
        // the else branch runs. With forceImage false, the ticked boxes alone are enough.
        val canPickMode = if (forceImage) (hasImages && allGood) else allGood
        if (canPickMode) {
            findViewById<Button>(R.id.btnSubmit)?.setBackgroundResource(R.drawable.shape_btn)
            findViewById<Button>(R.id.btnSubmit)?.isEnabled = true
            findViewById<Button>(R.id.btnHalfSubmit)?.setBackgroundResource(R.drawable.shape_paicha_btn)
            findViewById<Button>(R.id.btnHalfSubmit)?.isEnabled = true
        } else {
            // In this branch btnSubmit is enabled only once the hazard form is complete. That
            // means a description and at least one photo, a category label that no longer contains
            // the "please select" placeholder, and a responsible person. btnHalfSubmit keeps
            // whatever state it last had.
            findViewById<Button>(R.id.btnSubmit)?.setBackgroundResource(R.drawable.btn_no_gradient_normal_shape)
            findViewById<Button>(R.id.btnSubmit).isEnabled =
                findViewById<TextView>(R.id.tvTroubleDetail).text.isNotEmpty() && mImages.isNotEmpty() && findViewById<MyItemView>(R.id.mivSelectTrobleCategory).getRightText()?.contains(
                    "请选择") == false && findViewById<TextView>(R.id.tvCheckResposiblePerson).text.isNotEmpty()
        }
    }

    /**
     * Requests the task detail first, then the rectify-type dictionary that fills categoryList.
     */
    private fun getCheckDetailHttp() {
        getCheckTask()
        mPresenter?.getRectifyTypeList("rectify.type", LoginUtil.companyId)
    }

    /**
     * 图片选择器
     */
    private fun go2Selector(isPass:Boolean) {
        // Opens the picker preloaded with the current mImages and capped at MAX_SIZE. The result
        // comes back tagged PICK_TAG through onPickResultEvent, which replaces mImages as a whole.
        ImageLibLauncher.Builder()
            .setMaxSize(MAX_SIZE)
            .setPickTag(PICK_TAG)
            .setCheckedImages(mImages)
            .build()
            .launch(this)
    }

    private fun initDefualtInfo(){
        categoryList = ArrayList()
        peroidList = ArrayList()

    }

    private fun initTitle() {
        // The back arrow goes through onBackPressed; the right-hand title action is hidden rather
        // than removed, so the layout keeps its space.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTopRight)?.setVisibility(View.INVISIBLE)

        findViewById<TextView>(R.id.tvTopTitle)?.setText("排查任务详情")
    }

    private fun setCheckXqBean(xqBean: CheckXQBean?) {
        mXqBean = xqBean
    }

    private fun showDialogTips() {
        // Message dialog whose only button closes the whole activity, not just the dialog.
        var dialog: CommonDialog = CommonDialog(
            this@ScanCheckXingQingActivity,
            "提示",
            "该任务风险点已经被删除，无法进行排查", false, "", "确定"
        );
        dialog.show()
        dialog.setRightClick(View.OnClickListener {
            finish()
        })
    }

    private fun showMustReport2Gov() {
        // Warning shown when the level changes from general to major; its button only dismisses
        // the dialog.
        val dialog: CommonDialog = CommonDialog(
            this,
            "隐患级别",
            "重大隐患必须及时上报当地安全生产监管部门",
            false,
            "",
            "知道了"
        )
        dialog.show()
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(v: View?) {
                dialog.dismiss()
            }
        })
    }

    private fun showPeroidListDialog() {
        val dialog: TroubleCategoryDialog = TroubleCategoryDialog(this, peroidList)
        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                // A null entry leaves the label and ids unchanged, but the buttons are still
                // recomputed.
                val troubleCategory: DictionaryItemBean.ItemsBean? = peroidList[position]
                if (troubleCategory != null) {
                    findViewById<MyItemView>(R.id.mivScanSelectPeroid).setRightText(troubleCategory.name)
                    selectedPeroidId = troubleCategory.id
                    selectedPeroidName = troubleCategory.name
                }
                checkSubmitEnabled()
            }
        })
    }

    private fun showTroubleCategoryDialog() {
        val dialog: TroubleCategoryDialog = TroubleCategoryDialog(this, categoryList)
        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                // The label set here is what checkSubmitEnabled inspects for the placeholder text,
                // so choosing a category can enable btnSubmit on the hazard path.
                val troubleCategory: DictionaryItemBean.ItemsBean? = categoryList[position]
                if (troubleCategory != null) {
                    findViewById<MyItemView>(R.id.mivSelectTrobleCategory).setRightText(troubleCategory.name)
                    selectedTroubleTypeId = troubleCategory.id
                }
                checkSubmitEnabled()
            }
        })
    }


    private fun showTroubleLevelDialog() {
        val dialog = TroubleLevelDialog(this)
        dialog.setOnSelectedClickListener(TroubleLevelDialog.OnSelectedClickListener { generalKidden ->
            if (findViewById<MyItemView>(R.id.mivSelectTrobleLevel).findViewById<TextView>(R.id.tvRight) != null) {
                // Reads the previous label before it is overwritten below. Example: if the label
                // shows general and the user now picks major, the report-to-government warning
                // appears, then the label becomes major and dangerLevel becomes "4". If the label
                // is still the placeholder, no warning is shown.
                val trimStr: String = findViewById<MyItemView>(R.id.mivSelectTrobleLevel).findViewById<TextView>(
                    R.id.tvRight
                ).text.toString().trim()
                if (TextUtils.equals(
                        trimStr,
                        "一般隐患"
                    ) && !generalKidden
                ) {
                    showMustReport2Gov()
                }
                checkSubmitEnabled()
                if (generalKidden) {
                    findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setRightText("一般隐患")
                    dangerLevel = "2"
                } else {
                    findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setRightText("重大隐患")
                    dangerLevel = "4"
                }
            }
        })
        dialog.show()
    }

    /**
     * 提交
     */
    private fun submitInfo() {
        // Photos must upload before the body can reference their object keys. On failure only a
        // toast is shown and onEnd hides the loading view; nothing is submitted.
        if (mImages.isNotEmpty()) {
            mOSSAsyncTask = ImageUpload.upload(mImages, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submitInfoWithImage(objectKeys)
                }

                override fun onFailed() {
                    toastMsg("图片上传失败")
                }

                override fun onEnd() {
                    dimissSubLoaing()
                }
            })
        } else {
            submitInfoWithImage(null)
        }
    }

    /**
     * 提交排查结果（附带已上传的图片）
     *
     * @param uploadedKeys
     */
    private fun submitInfoWithImage(uploadedKeys: Array<String>?) {
        showSubLoading()
        val medias = java.util.ArrayList<MediaInfo>()
        // Keys are paired with mImages by position, so the uploader's key array must follow
        // mImages order and be no longer than it.
        if (uploadedKeys != null) for (i in uploadedKeys.indices) {
            val key = uploadedKeys[i]
            val imageInfo = mImages[i]
            val mediaInfo = MediaInfo()
            mediaInfo.fileLength = imageInfo!!.size.toString() + ""
            mediaInfo.ossPath = key
            mediaInfo.contentType = imageInfo.mimeType
            mediaInfo.fileName = imageInfo.displayName
            medias.add(mediaInfo)
        }
        val itemBeanResult: PaiChaTaskHandleBody.ItemBeanResult = PaiChaTaskHandleBody.ItemBeanResult()
        if (mXqBean != null) {
            val items: MutableList<PaiChaTaskHandleBody.ItemBean> = mutableListOf()
            val checkItemDtoList = mXqBean?.checkItemDtoList
            // Pairs each check item with the checkbox at the same index. Both the normal and
            // result fields are "1" when ticked and "2" otherwise.
            if (checkItemDtoList != null) for (i in checkItemDtoList.indices) {
                val checkbox = checkBoxList[i]
                val checkItemDto: CheckXQBean.CheckItemDtoListBean = checkItemDtoList[i]
                val result = checkItemDto.expectedResult
                val id = checkItemDto.id
                val item = PaiChaTaskHandleBody.ItemBean()
                item.setExpectedResult(result)
                item.content = checkItemDto.content
                item.normal = if (checkbox.isChecked) "1" else "2"
                item.result = if (checkbox.isChecked) "1" else "2"
                items.add(item)
            }
            itemBeanResult.items = items
        }

        val body = PaiChaTaskHandleBody()
        body.id = if (mXqBean != null) mXqBean?.id else null
        body.medias = (medias)
        // Any unticked box makes this a hazard report carrying the person, description, level and
        // type from the form. When all are ticked, fixed pass values are sent instead.
        if (!allChecked()) {
            body.userId = (dispatcherId)
            body.userName = (dispatcherName)

            //隐患信息
            body.remark = (findViewById<TextView>(R.id.tvTroubleDetail).text.toString().trim()) //隐患描述
            body.dangerLevel = (dangerLevel) //风险等级（2：一般风险；4：重大风险）
            body.type = (selectedTroubleTypeId) //隐患类型
            body.normal = ("2") //是否正常（1：正常；2：异常）
        } else {
            body.normal = ("1") //是否正常（1：正常；2：异常）
            body.dangerLevel = ("2") //风险等级（2：一般风险；4：重大风险）
            body.type = ("6") //隐患类型
        }
        body.result = (itemBeanResult)
        // The signature covers the JSON of this exact body, so the body must not be changed
        // between signing and sending.
        val param: String = JsonUtil.toJson(body)
        val sign: String = SignUtil.sign(param)
        mPresenter?.finishTask(body, sign)
    }

    /**
     * 点击查看和展开检查项（展开下面控件）
     */
    private fun toggleExpand() {
        // If the expand container is missing, visibility is null and nothing happens. Otherwise
        // the arrow rotates 0→180 when expanding and 180→360 when collapsing, so it returns to its
        // start orientation.
        val visibility: Int? = findViewById<LinearLayout>(R.id.linearExpand)?.visibility
        if (visibility != null && visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.linearExpand)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvCheck)?.setText("收起")
            val ivExpand: ImageView = findViewById<ImageView>(R.id.ivExpand)
            AnimationUtil.rotate0to180(ivExpand)
        } else if (visibility != null && visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.linearExpand)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvCheck)?.setText("展开")
            val ivExpand = findViewById<ImageView>(R.id.ivExpand)
            AnimationUtil.rotate180to360(ivExpand)
        }
    }

    /*
    * 根据风险点id获取排查任务详情
    */
    fun getCheckTask(){
        // Besides loading the detail by point id, user and today's date, this resets the
        // responsible person to the stored default.
        dispatcherId = SpUtils.getString("dispatcherId")
        dispatcherName = SpUtils.getString("dispatcherName")
        val userId = LoginUtil.userId
        pointId = intent?.getStringExtra("pointId")?:""
        riskType = intent?.getIntExtra("riskType", 2)?:2
        mPresenter?.getCheckTaskDatailByQRCode(pointId, userId, DateUtils.getToday())
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.linearCheck)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                toggleExpand()
            }
        })

        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Blocks submission only while the period row is visible and still shows its
                // placeholder; btnHalfSubmit skips this check.
                if(findViewById<MyItemView>(R.id.mivScanSelectPeroid).visibility == View.VISIBLE&&findViewById<MyItemView>(R.id.mivScanSelectPeroid).getRightText().equals("请选择排查周期")){
                    toastMsg("请选择排查周期")
                } else {
                    submitInfo()
                }
            }
        })

        findViewById<Button>(R.id.btnHalfSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                submitInfo()
            }
        })
        findViewById<TextView>(R.id.tvTroubleDetail).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                val trimStr: String = findViewById<TextView>(R.id.tvTroubleDetail).text.toString().trim()
                // Opens the editor prefilled with the current text. The edited text returns
                // through onActivityResult under TROUBLE_DETAIL_INPUT.
                InputActivity.start2(
                    mActivity,
                    TROUBLE_DETAIL_INPUT,
                    "隐患描述",
                    trimStr,
                    140,
                    "请输入隐患内容…"
                )
            }
        })

        findViewById<LinearLayout>(R.id.linearCheckResposiblePerson)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View?) {
                    // The 1001 code is not matched in onActivityResult. The choice arrives as a
                    // StaffCheckedEvent carrying the same chooseCode.
                    ChooseResponsiblePersonActivity.startChooseByPerson(
                        mActivity,
                        "",
                        "",
                        1001
                    )
                }
            })


        findViewById<MyItemView>(R.id.mivSelectTrobleLevel).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                showTroubleLevelDialog()
            }
        })


        findViewById<MyItemView>(R.id.mivSelectTrobleCategory)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                showTroubleCategoryDialog()
            }
        })

        findViewById<Button>(R.id.btnTurnToOther)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Forwards this screen's TASK_ID extra, or "" when absent.
                TaskDistributeActivity.toActivity(this@ScanCheckXingQingActivity, intent.getStringExtra(TASK_ID) ?: "")
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers before any picker or staff screen can be opened so their events reach this
        // activity; onDestroy unregisters.
        EventBusUtils.registerIfNotRegistered(this)
        initTitle()
        initDefualtInfo()
        val checkXQBean = CheckXQBean()
        scanQRcodeSubmitBean = checkXQBean


        mImageAdapter = RvAdapter(mImages, this, MAX_SIZE)
        findViewById<RecyclerView>(R.id.rvImages)?.setAdapter(mImageAdapter)
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                //是否强制使用拍照上传
                val isForceUseCamera = SpUtils.getBoolean("is_force_use_camera")
                if (isForceUseCamera) {
                    CameraUtil.takePhoto(this@ScanCheckXingQingActivity)
                } else {
                    go2Selector(false)
                }
            }

            override fun onDeleteClick(position: Int) {
                try {
                    // An out-of-range position throws here and is only logged; the buttons are
                    // still recomputed.
                    mImages.removeAt(position)
                    mImageAdapter?.notifyItemRemoved(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                checkSubmitEnabled()
            }
        })

        // Both adapters share mImages, so every change must notify both. The first adapter's
        // delete notifies only that adapter.
        mPassImageAdapter = RvAdapter(mImages, this, MAX_SIZE)
        findViewById<RecyclerView>(R.id.rvCheckPassImages)?.setAdapter(mPassImageAdapter)
        mPassImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                //是否强制使用拍照上传
                val isForceUseCamera = SpUtils.getBoolean("is_force_use_camera")
                if (isForceUseCamera) {
                    CameraUtil.takePhoto(this@ScanCheckXingQingActivity)
                } else {
                    go2Selector(true)
                }
            }

            override fun onDeleteClick(position: Int) {
                // Unlike the other adapter's delete, this one is not wrapped in a try block.
                mImages.removeAt(position)
                mPassImageAdapter?.notifyItemRemoved(position)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        })

        // Example: with photos forced, no images and no checkboxes yet, allChecked is true but
        // hasImages is false, so both buttons start greyed.
        val forceImage = SpUtils.getBoolean("is_check_force_use_image")
        if (forceImage) {
            findViewById<View>(R.id.iceRedPoint).visibility = View.VISIBLE
            checkSubmitEnabled()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Two result codes are handled. 100 carries "input_content" for the text editor, further
        // matched by requestCode. 666 carries a camera file path and name.
        if (resultCode == 100) {
            if (data != null) {
                val input: String? = data.getStringExtra("input_content")
                if (requestCode == TROUBLE_DETAIL_INPUT) {
                    findViewById<TextView>(R.id.tvTroubleDetail).setText(input)
                    // A description longer than three lines switches the view to match-parent
                    // width and wrap-content height so it can grow.
                    if (findViewById<TextView>(R.id.tvTroubleDetail).lineCount > 3) {
                        val params =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        findViewById<TextView>(R.id.tvTroubleDetail).layoutParams = params
                    }
                    checkSubmitEnabled()
                }
            }
        }else if(resultCode == 666){
            if (data != null) {
                //保存显示图片
                val imageInfo = ImageInfo()
                mImagePath = data.getStringExtra("filePath")
                mImageName = data.getStringExtra("fileName")
                imageInfo.path = mImagePath
                imageInfo.displayName = mImageName
                imageInfo.mimeType = "image/jpeg"
                // The camera shot is appended to the shared list, so both grids are refreshed.
                mImages.add(imageInfo)
                mImageAdapter?.notifyDataSetChanged()
                mPassImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancelling stops uploads whose callbacks would otherwise run submission after the screen
        // is gone.
        if (mOSSAsyncTask != null && mOSSAsyncTask?.isNotEmpty() != null) {
            for (task in mOSSAsyncTask!!) {
                task?.cancel()
            }
        }
        super.onDestroy()
    }


    /**
     * 获取检查周期下拉列表
     */
    override fun onGetCheckPeriodSuccess(frequency: DictionaryItemBean?) {
        // Appends rather than replaces, so a repeated callback would add duplicate entries to the
        // period dialog.
        if (frequency?.items != null&&frequency != null) {
            peroidList.addAll(frequency.items)
        }
    }

    /**
     * 获取类型通用下拉列表数据(整改类型)
     */
    override fun onGetRectifyTypeListSuccess(rectifyType: DictionaryItemBean?) {
        // Also appends, so categories from repeated loads accumulate.
        if (rectifyType?.items != null && rectifyType != null) categoryList.addAll(rectifyType.items)
    }

    /**
     * 选取照片返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(pickResult: PickResult) {
        val tag: Int = pickResult.tag
        val images: MutableList<ImageInfo> = pickResult.images
        // Results with any other tag are ignored. Because the picker was seeded with mImages, its
        // result is the complete new selection, so the list is cleared first.
        if (tag == PICK_TAG) {
            mImages.clear()
            mImages.addAll(images)
            mImageAdapter?.notifyDataSetChanged()
            mPassImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        }
    }

    /**
     * 责任人返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val chooseCode: Int = staffCheckedEvent.chooseCode
            val checkedStaff: Staff = staffCheckedEvent.checkedStaff
            val name = checkedStaff.name
            // Only events with code 1001, the one sent by the responsible-person row, update the
            // form. Null id or name fall back to "".
            if (chooseCode == 1001) {
                findViewById<TextView>(R.id.tvCheckResposiblePerson)?.setText(name)
                findViewById<TextView>(R.id.tvCheckResposiblePerson).setText(name)
                dispatcherId = checkedStaff.id ?: ""
                dispatcherName = checkedStaff.name ?: ""
                checkSubmitEnabled()
            }
        }
    }

    override fun onSubFailed(err: Throwable?) {
        // The message may be absent, in which case the toast shows the text "null" after the
        // prefix.
        hideLoadingView()
        toastMsg("提交失败: "+err?.message)
    }

    override fun onSubSucess() {
        hideLoadingView()
        // allChecked is read again here, so the toast reflects the boxes at the time of success.
        // The task-changed notice and the MQTT message go out before the activity closes.
        val taskID = intent.getStringExtra(TASK_ID).orEmpty()
        TaskRouter.postTaskChanged(taskID)
        toastMsg(if (allChecked()) "提交成功" else "上报成功")
        MqttUtil.sendMqttMsg(pointId, false, riskType)
        finish()
    }


    override fun showCheckXQ(xqBean: CheckXQBean?) {
        setCheckXQ(xqBean)
    }


    fun setCheckXQ(xqBean: CheckXQBean?) {
        // A null detail is ignored, leaving the screen as it was.
        if (xqBean != null) {
            setCheckXqBean(xqBean)
            /**
             * 排查项目
             */
            findViewById<MyItemView>(R.id.mivCheckProject).setRightText(xqBean.title)
            if (xqBean.derelictionUserName != null) findViewById<MyItemView>(R.id.mivCheckResponsiblePerson)?.setRightText(
                xqBean.derelictionUserName
            )
            // Check items are built only when the task has an owner.
            if (xqBean.owner != null) {
                /**
                 * 排查周期
                 */
                findViewById<TextView>(R.id.mivCheckPeriod)?.text = xqBean.frequencyName
                if (xqBean.startTime != null) findViewById<MyItemView>(R.id.mivCheckStartTime)?.setRightText(xqBean.startTime)
                if (xqBean.endTime != null) findViewById<MyItemView>(R.id.mivCheckEndTime)?.setRightText(xqBean.endTime)
                findViewById<MyItemView>(R.id.mivCheckLevel)?.setRightText(xqBean.controlLevelName)
                //==========判断检查项是否存在===========//
                if (xqBean.checkItemDtoList == null || xqBean.checkItemDtoList?.isEmpty() == true) {
                    findViewById<FrameLayout>(R.id.flSubmit).visibility = View.GONE
                } else {
                    /**
                     * 检查项(动态添加)
                     */
                    findViewById<LinearLayout>(R.id.linearCheckPoint)?.removeAllViews()
                    checkBoxList.clear()

                    val inflater: LayoutInflater = LayoutInflater.from(this)
                    for (i in 0 until (xqBean.checkItemDtoList?.size ?: 0)) {
                        val itemBean: CheckXQBean.CheckItemDtoListBean? = xqBean.checkItemDtoList?.get(i)
                        val item: View = inflater.inflate(
                            R.layout.item_scan_check_point,
                            findViewById<LinearLayout>(R.id.linearCheckPoint),
                            false
                        )
                        var checkbox: CheckBox = item.findViewById<View>(R.id.checkbox) as CheckBox
                        val tvPoint = item.findViewById<View>(R.id.tvPoint) as TextView
                        val tvContent = item.findViewById<View>(R.id.tvContent) as TextView
                        tvPoint.setText((i + 1).toString() + "")
                        tvContent.text = itemBean?.content
                        checkBoxList.add(checkbox)
                        // Each toggle switches between the pass section (photo grid only) and the
                        // hazard section (full form). When all boxes are ticked on a task with
                        // overdueStatus 1, btnSubmit is hidden.
                        checkbox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isCheck ->
                            itemBean?.isChecked = isCheck
                            if (allChecked()) {
                                if (xqBean.overdueStatus == 1) {
                                    findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
                                }
                                findViewById<Button>(R.id.btnSubmit)?.setText("提交")
                                findViewById<LinearLayout>(R.id.linearCheckDetail).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.llCheckPassImg).visibility = View.VISIBLE
                            } else {
                                findViewById<Button>(R.id.btnSubmit).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnSubmit)?.setText("隐患上报")
                                findViewById<LinearLayout>(R.id.linearCheckDetail).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.llCheckPassImg).visibility = View.GONE
                            }
                            // Every toggle discards the chosen photos, because the two sections
                            // share one image list. Photos picked before the last checkbox change
                            // are lost.
                            mImages.clear()
                            mImageAdapter?.notifyDataSetChanged()
                            mPassImageAdapter?.notifyDataSetChanged()
                            checkSubmitEnabled()
                        })
                        findViewById<LinearLayout>(R.id.linearCheckPoint)?.addView(item)
                    }
                }
            } else {
                // Without an owner no check items are built, so there is nothing to submit.
                findViewById<FrameLayout>(R.id.flSubmit).visibility = View.GONE
            }
            // An overdueStatus of 2 shows btnSubmit; any other value reveals the llBtnsCheck
            // button row instead.
            if (xqBean.overdueStatus == 2) {
                findViewById<Button>(R.id.btnSubmit).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llBtnsCheck).visibility = View.VISIBLE
            }
            checkSubmitEnabled()
        }
    }

    companion object {
        /**
         * MAX_SIZE caps both the picker and the adapters; PICK_TAG filters PickResult events;
         * TASK_ID is the extra key read by onSubSucess and the forward button.
         */
        private const val MAX_SIZE = 6 //最大可选图片数量
        private const val PICK_TAG = 1 //图片选择结果标记
        private const val INPUT_CODE = 2//文本输入
        private const val TASK_ID="task_id"

        /**
         * 入口
         *
         * @param fragment
         */
        fun startCheckXingQingActivity(fragment:Fragment, taskID:String?){
            // Returns silently when the fragment has no activity. The first two launchers put no
            // "pointId", so getCheckTask sends an empty point id.
            val context = fragment.activity?:return
            val intent = Intent(context, ScanCheckXingQingActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            fragment.startActivity(intent)
        }

        @JvmStatic
        fun startCheckXingQingActivity(activity: Activity, taskID: String?) {
            val intent = Intent(activity, ScanCheckXingQingActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            activity.startActivity(intent)
        }

        /**
         * 入口
         *
         * @param activity
         * @param taskTypeId
         */
        @JvmStatic
        fun startCheckXingQingActivity(activity: Activity, taskID: String?, taskTypeId:Int, pointId:String?){
            // The only launcher that supplies "pointId". It also stores taskTypeId under
            // RiskPointListActivity's TASKTYPE_ID key.
            val intent = Intent(activity, ScanCheckXingQingActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            intent.putExtra(RiskPointListActivity.TASKTYPE_ID, taskTypeId)
            intent.putExtra("pointId", pointId)
            activity.startActivity(intent)
        }
    }
}
