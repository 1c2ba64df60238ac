/*
 * Drives the screen where a reported hidden-trouble task is reviewed and then either dispatched
 * for rectification or closed as not a trouble. init asks the presenter for the task detail and
 * the category dictionary. showTroubleDetail and onGetRectifyTypeListSuccess fill the form from
 * those responses, while pickers, InputActivity results and EventBus events (PickResult,
 * StaffCheckedEvent) fill the remaining fields. Each filled field sets a slot in mFlag and calls
 * checkSubmitEnabled, which gates the submit button. On submit, remote images are stripped from
 * mImageInfos and the local ones are uploaded through ImageUpload. submitInfo then builds a
 * TroubleCheckBody from the form, the report media and the uploaded object keys, signs it and
 * hands it to the presenter.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseMvpActivity
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.IntentExtras
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaBean
import com.quatevik.bean.MediaInfo
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.dialog.TroubleLevelDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import com.quatevik.ui.taskcenter.contract.TroubleCheckContract
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.TroubleCheckPresenter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.CameraUtil
import com.quatevik.utils.TimerPickerViewUtil
import com.quatevik.widget.MyItemView

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_hidden_trouble_check.*

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

/**
 * Implements the view side of TroubleCheckContract; the presenter built in createPresenter calls
 * back into the show/on methods below.
 */
class HiddenTroubleCheckActivity : BaseMvpActivity<TroubleCheckPresenter>(), TroubleCheckContract.View {

    /**
     * Upper bound on photos, passed to both RvAdapter and the image picker launcher.
     */
    private val MAX_IMAGE_SIZE = 6
    /**
     * Tag sent to the image picker; onPickResultEvent ignores PickResult events carrying any other
     * tag.
     */
    private val PICK_TAG = 1
    /**
     * Choose codes are echoed back in StaffCheckedEvent and decide whether the picked person
     * becomes the rectification owner or the reviewer.
     */
    private val CHOOSE_CODE_FUZE_ZHENGGAIREN = 2
    private val CHOOSE_CODE_FUCHAREN = 3
    /**
     * Request codes for InputActivity. onActivityResult matches them only for resultCode 100,
     * while the choose codes above are matched only in onStaffCheckedEvent, so the shared numeric
     * values are read on different paths.
     */
    private val TROUBLE_DETAIL_INPUT = 2
    private val TROUBLE_REASON_INPUT = 3
    private val TROUBLE_MEASURE_INPUT = 4
    /**
     * Read from the intent in init; sent as the body id and passed to TaskDistributeActivity.
     */
    private var taskid = ""

    /**
     * Set in initView when the screen is opened from MineCreateActivity; while true, the image add
     * and delete clicks do nothing.
     */
    private var isFromMineActivity = false
    /**
     * Sent in the body only when rectification is chosen; showTroubleDetail overwrites it with the
     * loaded task's level.
     */
    private var dangerLevel = "2" //隐患等级，4=重大, 2=一般
    private var rectifyOwnerId = ""//隐患整改人ID
    private var rectifyOwnerName = ""
    /**
     * Nullable because it defaults to the report creator's id, which may be absent; a picked
     * reviewer replaces it.
     */
    private var reviewerId: String? = ""//隐患复查人ID
    private var reviewerName: String? = ""
    /**
     * Date string from TimerPickerViewUtil, set together with mFlag[1].
     */
    internal var endTime = ""//预计完成时间
    private var mTimePickerView: TimePickerView? = null
    /**
     * Dictionary id of the chosen category; preloaded from the task in showTroubleDetail and
     * replaced by a pick in the category dialog.
     */
    private var selectedTroubleTypeId = ""
    /**
     * Created empty in initView and filled by onGetRectifyTypeListSuccess; the category dialog
     * lists this list and indexes into it, so the dialog has nothing to show before that response.
     */
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>
    /**
     * Copied from the loaded report; value 2 reveals only btnSubmit, any other value reveals the
     * llBtnsCheck group.
     */
    private var overdueStatus = 1
    /**
     * Media already attached to the report; these sit at the front of mImageInfos as remote paths,
     * and a grid delete at position also drops the entry at that index here when it is in range.
     */
    private lateinit var mMediaBeanList: MutableList<MediaBean>


    /**
     * Required-field flags for the rectification path, indexed as in the trailing note; all five
     * must be true to enable submit. Index 4 is recomputed from the image count on every check,
     * and the shown code only ever sets the other slots to true.
     */
    var mFlag = BooleanArray(5) //0责任人 1预计时间 2复查人 3隐患内容 4照片

    private var mReportBean: HiddenToubleReportBean? = null
    /**
     * Holds the tasks returned by ImageUpload.upload for the current upload.
     */
    private var ossAsyncTaskList: List<OSSAsyncTask<*>>? = null
    /**
     * Images shown in the grid. Remote report photos (http paths), picked images and camera shots
     * share this list, and the adapter is built on this same instance, so changes here must be
     * followed by a notify call.
     */
    private lateinit var mImageInfos: MutableList<ImageInfo>
    private var mImageAdapter: RvAdapter? = null

    /**
     * Appends one ImageInfo per report media, using its URL as the path, so remote photos show in
     * the grid; it appends rather than replaces, so callers run it only after the remote entries
     * are absent from the list.
     */
    private fun addNetImageToList() {
        for (mMediaBean in mMediaBeanList) {
            val imageInfo = ImageInfo()
            imageInfo.setPath(mMediaBean.getUrl())
            mImageInfos.add(imageInfo)
        }
        mImageAdapter?.let { it.notifyDataSetChanged() }
    }

    /**
     * Recomputes the button from scratch. It disables first, then on the rectification path
     * enables only if every mFlag slot is true, with slot 4 meaning at least one image. On the
     * not-a-trouble path mFlag is ignored and a non-empty reason enables it. Example: owner, time,
     * reviewer and description set but no images gives mFlag[4]=false, the loop stops at index 4
     * and the button stays disabled.
     */
    internal fun checkSubmitEnabled() {//检查是否可以提交
        btnSubmit.setEnabled(false)
        if (cbShowAppoint.isChecked()) {
            if (mImageInfos.size > 0) {//需要整改的要有必填照片
                mFlag[4] = true
            } else {
                mFlag[4] = false
            }
            var isPass = true
            // Stops at the first unset slot, so the log shows each slot only up to that point.
            for (i in mFlag.indices) {
                val b = mFlag[i]
                LogUtil.log("i===" + i + "==flag==" + b)
                if (!b) {
                    isPass = false
                    break
                }
            }
            btnSubmit.setEnabled(isPass)
        } else {
            if (tvNotTroubleReason.getText().length > 0) {
                btnSubmit.setEnabled(true)
            }
        }
    }

    /**
     * Creates both lists and binds the adapter; init calls it before requesting the task detail,
     * whose response writes into these lists.
     */
    private fun initImage() {
        mImageInfos = ArrayList<ImageInfo>()
        mMediaBeanList = ArrayList<MediaBean>()
        mImageAdapter = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)
        rvImages.adapter = mImageAdapter
        mImageAdapter?.let {
            it.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
                override fun onAddClick() {
                    if (!isFromMineActivity) {
                        //相机相册选择图片
                        if (SpUtils.getBoolean("is_force_use_camera")) {
                            CameraUtil.takePhoto(this@HiddenTroubleCheckActivity)
                        } else {
                            go2Selector()
                        }
                    }
                }

                override fun onDeleteClick(position: Int) {
                    if (!isFromMineActivity) {
                        // Removes the tile at the adapter position; because report media occupy
                        // the front of the grid, the same index is dropped from mMediaBeanList
                        // when it is within range.
                        mImageInfos.removeAt(position)
                        mImageAdapter?.let { it1 -> it1.notifyItemRemoved(position) }
                        //如果有加载过图片 需要删除对应的OSS图片信息
                        if (mMediaBeanList.size > 0) {
                            //判断当前位置有无
                            if (position < mMediaBeanList.size) {
                                mMediaBeanList.removeAt(position)
                            }
                        }
                        // Re-evaluated because removing the last image turns mFlag[4] false.
                        checkSubmitEnabled()
                    }
                }
            })
        }
    }

    /**
     * Opens the picker with the current list pre-checked; the selection returns as a PickResult
     * with PICK_TAG that replaces the whole list.
     */
    private fun go2Selector() {
        val builder = ImageLibLauncher.Builder().setMaxSize(MAX_IMAGE_SIZE).setPickTag(PICK_TAG)
        builder.setCheckedImages(mImageInfos).build().launch(this)
    }

    /**
     * Notice shown when the level moves from general to major; its only button closes it.
     */
    private fun showMustReport2Gov() {
        val dialog2 = CommonDialog(this, "隐患级别", "重大隐患必须及时上报当地安全生产监管部门", false, "", "知道了")
        dialog2.show()
        dialog2.setRightClick(object : DebouncedClickListener() {
            override fun click(v: View) {
                dialog2.dismiss()
            }
        })
    }

    //显示未通过的检查项
    private fun showNotPassCheckList(abnormalContent: String) {
        // Splits on '|'; split always yields at least one element, so reading the last one is in
        // range. A trailing separator leaves an empty last element, which is dropped. Example:
        // "A|B|" gives [A, B, ""], then [A, B], and two rows are inflated.
        val checks = ArrayList(abnormalContent.split("|"))
        val lastInfo = checks[checks.size - 1]
        if (lastInfo.isNullOrEmpty()) {//避免最后一个空字符串
            checks.removeAt(checks.size - 1)
        }
        // Rows are only appended; existing children of llNoPassContent are kept.
        if (checks.size > 0) {
            llCheckNoPassContent.setVisibility(View.VISIBLE)
            val inflater = LayoutInflater.from(this)
            val count = checks.size
            for (i in 0..count - 1) {
                val checkPassItemView = inflater.inflate(R.layout.item_check_nopass, llNoPassContent, false)
                checkPassItemView.findViewById<TextView>(R.id.tvNoPassItemContent)
                        .setText(checks[i])
                llNoPassContent?.let {
                    it.addView(checkPassItemView)
                }
            }
        }
    }

    /**
     * The position chosen in the dialog is looked up in the same categoryList, showing its name
     * and storing its id as the body's type.
     */
    private fun showTroubleCategoryDialog() {
        val categoryDialog = TroubleCategoryDialog(this, categoryList)
        categoryDialog.show()
        categoryDialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                val item = categoryList.get(position)
                if (item != null) {
                    mivSelectTrobleCategory.setRightText(item.getName())
                    selectedTroubleTypeId = item.getId()
                }
            }
        })
    }

    /**
     * The callback flag is true for general and false for major. The label shown before the change
     * decides the warning: only a move from the general label to major shows the notice. Example:
     * label general, pick major (false) shows the dialog, then the label becomes major and
     * dangerLevel "4".
     */
    private fun showTroubleLevelDialog() {
        val troubleLevelSelectDialog = TroubleLevelDialog(this)
        troubleLevelSelectDialog.setOnSelectedClickListener { iPrePage ->
            run {
                if (mivSelectTrobleLevel.findViewById<TextView>(R.id.tvRight) != null) {
                    val riskLeval = mivSelectTrobleLevel.findViewById<TextView>(R.id.tvRight).getText().toString()
                    if (TextUtils.equals(riskLeval.trim { it <= ' ' }, "一般隐患")) {//之前是一般，变为重大
                        if (!iPrePage) showMustReport2Gov()
                    }
                    // Runs before the new level is stored; the level is not one of the mFlag
                    // slots, so the order does not change the result.
                    checkSubmitEnabled()
                    if (iPrePage) {//选中一般隐患
                        mivSelectTrobleLevel.findViewById<TextView>(R.id.tvRight).setText("一般隐患")
                        dangerLevel = "2"
                    } else {//选中重大隐患
                        mivSelectTrobleLevel.findViewById<TextView>(R.id.tvRight).setText("重大隐患")
                        dangerLevel = "4"
                    }
                }
            }
        }
        troubleLevelSelectDialog.show()
    }

    /**
     * Shows loading, then either uploads the given local images and continues in submitInfo with
     * their object keys, or submits straight away with null keys when there are none.
     */
    private fun submitImages(mImageInfosLocal: List<ImageInfo>) {
        showSubLoading()
        if (mImageInfosLocal.size > 0) {//有照片需要上传
            ossAsyncTaskList = ImageUpload.upload(mImageInfosLocal, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submitInfo(objectKeys)
                }

                override fun onFailed() {
                    // The loading indicator is dismissed and the report photos are put back at the
                    // front of the list.
                    dimissSubLoaing()
                    // The remote photos were removed from mImageInfos before upload, so they are
                    // rebuilt from mMediaBeanList and put back in front, restoring the grid's
                    // earlier order.
                    mImageInfos.addAll(0, mMediaBeanList.map { ImageInfo().apply { setPath(it.getUrl()) } })
                    mImageAdapter?.notifyDataSetChanged()
                    checkSubmitEnabled()
                    toastMsg("上传图片失败")
                }

                override fun onEnd() {

                }
            })
        } else {//无需上传照片 直接提交
            submitInfo(null)
        }
    }

    /**
     * Builds the request body: the remark always, then either the not-a-trouble reason or the
     * owner, reviewer, level, end time, type and optional precautions. Media combine the report's
     * entries with one MediaInfo per uploaded key; the body's JSON is then signed and sent
     * together with the signature.
     */
    private fun submitInfo(objectKeys: Array<String>?) {
        val troubleCheckBody = TroubleCheckBody()
        troubleCheckBody.setId(taskid)
        troubleCheckBody.setRemark(tvTroubleDetail?.text.toString().trim { it <= ' ' })
        if (!cbShowAppoint.isChecked()) {//不需要预约人
            troubleCheckBody.setIsRectify(false)
            troubleCheckBody.setNotRectfyDesc(tvNotTroubleReason?.text.toString().trim { it <= ' ' })
        } else {
            troubleCheckBody.setIsRectify(true)
            troubleCheckBody.setDangerLevel(dangerLevel)
            troubleCheckBody.setRectifyOwnerId(rectifyOwnerId)
            troubleCheckBody.setRectifyOwnerName(rectifyOwnerName)
            troubleCheckBody.setReviewerId(reviewerId)
            troubleCheckBody.setReviewerName(reviewerName)
            troubleCheckBody.setEndTime(endTime)
            troubleCheckBody.setType(selectedTroubleTypeId)//隐患类型
            if (tvBeforeRecitfyMeasure.text.length > 0) {//防范措施
                troubleCheckBody.setBeforeRectifySafetyPrecautions(tvBeforeRecitfyMeasure.text.toString())
            }
        }
        val troubleMediaInfos = mutableListOf<Any>()
        // Appends the report photos after the local ones in mImageInfos, which also puts them back
        // in the grid.
        addNetImageToList()//加载之前的图片
        if (mMediaBeanList.size > 0) {//有历史照片
            troubleMediaInfos.addAll(mMediaBeanList)
        }
        if (objectKeys != null) {
            for (i in objectKeys.indices) {//加入照片
                // Key i is paired with mImageInfos[i]. The remote entries were removed before
                // upload and addNetImageToList only appends, so the local images still occupy the
                // first indices. Example: two local photos and one report photo give keys [k0, k1]
                // paired with indices 0 and 1, while the report photo sits at index 2.
                val imageInfo = mImageInfos[i]
                val media = MediaInfo()
                media.setFileName(imageInfo.getDisplayName())
                media.setContentType(imageInfo.getMimeType())
                media.setOssPath(objectKeys[i])
                media.setFileLength(imageInfo.getSize().toString())
                troubleMediaInfos.add(media)
            }
        }
        // Medias stays unset when there is neither a report photo nor an uploaded key.
        if (troubleMediaInfos.size > 0) {//提交图片集合
            troubleCheckBody.setMedias(troubleMediaInfos)
        }
        // The signature covers the JSON of the finished body, so every field must be set before
        // this line.
        val sign = SignUtil.sign(JsonUtil.toJson(troubleCheckBody))
        if (mPresenter != null) mPresenter.RectifyTaskDispatch(troubleCheckBody, sign)
    }

    override fun createPresenter(): TroubleCheckPresenter {
        return TroubleCheckPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hidden_trouble_check
    }

    /**
     * Reads the task id, then requests the task detail and the category dictionary for the
     * logged-in company.
     */
    override fun init() {
        super.init()
        initImage()
        taskid = IntentExtras.getStringExtra(intent, "task_id")
        //获取隐患详情
        val id = LoginUtil.companyId
        mPresenter.getRectifyTask(id, taskid)
        //获取隐患类型筛选列表
        mPresenter.getRectifyTypeList("rectify.type", id)
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        // Each text field opens InputActivity with its own request code, current text, length
        // limit and hint; the edited text comes back in onActivityResult.
        tvTroubleDetail.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content = tvTroubleDetail.getText().toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TROUBLE_DETAIL_INPUT, "隐患描述", content, 30, "请输入隐患名称…")
            }
        })
        tvNotTroubleReason.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val content = tvNotTroubleReason.getText().toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TROUBLE_REASON_INPUT, "非隐患原因", content, 200, "请输入上报隐患审定为非隐患的原因…")
            }
        })
        tvBeforeRecitfyMeasure.setOnClickListener(object : DebouncedClickListener(){
            override fun click(v: View) {
                val content = tvBeforeRecitfyMeasure.getText().toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TROUBLE_MEASURE_INPUT, "整改前安全防范措施", content, 200, "请输入整改前安全防范措施…")
            }
        })
        cbShowAppoint.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                // Checked means the trouble is dispatched for rectification, showing the
                // appointment fields and hiding the reason field; unchecked does the reverse.
                // Submit is re-evaluated because the two states follow different rules.
                if (b) {
                    llAppointMsg.setVisibility(View.VISIBLE)
                    llNotHiddenTroubleReason.setVisibility(View.GONE)
                    btnSubmit.setBackgroundResource(R.mipmap.btn_bg_two)
                } else {
                    llAppointMsg.setVisibility(View.GONE)
                    llNotHiddenTroubleReason.setVisibility(View.VISIBLE)
                    btnSubmit.setBackgroundResource(R.mipmap.btn_bg_onegray)
                }
                checkSubmitEnabled()
            }
        })

        mivSelectTrobleLevel.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showTroubleLevelDialog()
            }
        })
        mivSelectEndTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val tp = TimerPickerViewUtil(this@HiddenTroubleCheckActivity)
                tp.setOnShowDateListener(object : TimerPickerViewUtil.ShowDateListener {
                    override fun showDate(date: String) {
                        mivSelectEndTime?.let {
                            it.setRightText(date)
                        }
                        // The picked date updates the label, endTime and mFlag[1] together.
                        endTime = date
                        mFlag[1] = true
                        checkSubmitEnabled()
                    }
                })
                tp.showTimePickerView(mivSelectEndTime.findViewById<TextView>(R.id.tvRight))
            }
        })
        mivSelectModifyPerson.setOnClickListener(object : DebouncedClickListener() {//整改人
            override fun click(v: View) {
                // The chosen person comes back as a StaffCheckedEvent carrying this choose code
                // and is handled in onStaffCheckedEvent.
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", CHOOSE_CODE_FUZE_ZHENGGAIREN)
            }
        })
        mivSelectCheckPerson.setOnClickListener(object : DebouncedClickListener() {//复查人
            override fun click(v: View) {
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", CHOOSE_CODE_FUCHAREN)
            }
        })

        mivSelectTrobleCategory.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showTroubleCategoryDialog()
            }
        })
        btnSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {//提交检查结果
                mImageInfos?.let {
                    // Drops the remote (http) entries so only local files reach the upload; this
                    // changes mImageInfos itself, which the grid also shows, until submitInfo or
                    // onFailed adds the report photos back.
                    it.removeAll { it.getPath().startsWith("http") }//并出新加的图片
                    LogUtil.log("mImageInfos.size===" + mImageInfos.size)
                    LogUtil.log("mImageInfosLocal.size===" + it.size)
                    submitImages(it)//上传图片
                }
            }
        })
        btnHalfSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Same strip-and-upload flow as btnSubmit.
                mImageInfos?.let {
                    it.removeAll { it.getPath().startsWith("http") }//并出新加的图片
                    submitImages(it)//上传图片
                }
            }
        })
        btnTurnToOther?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Hands the task over to TaskDistributeActivity instead of submitting here.
                TaskDistributeActivity.toActivity(this@HiddenTroubleCheckActivity, taskid)
            }
        })

    }

    /**
     * Registers for EventBus so picker and staff events reach this screen, creates categoryList,
     * and in the MineCreateActivity case hides submit and disables the editable controls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle.setText("隐患审派详情")
        categoryList = ArrayList<DictionaryItemBean.ItemsBean>()
        val isFromMine = intent.getBooleanExtra(ISFROMTAG, false)
        if (isFromMine) {
            isFromMineActivity = true
            btnSubmit.setVisibility(View.GONE)
            flSubmit.setVisibility(View.GONE)
            tvTroubleDetail.setEnabled(false)
            cbShowAppoint.setEnabled(false)
            mivSelectModifyPerson.setEnabled(false)
            mivSelectCheckPerson.setEnabled(false)
            mivSelectEndTime.setEnabled(false)
            mivSelectTrobleLevel.setEnabled(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with code 100 carry edited text, matched by request code; a missing
        // input_content becomes an empty string. The other branch reads a photo path and name from
        // the extras.
        if (resultCode == 100) {
            if (data != null) {
                var content = ""
                if (data.getStringExtra("input_content") != null) {
                    content = data.getStringExtra("input_content")!!
                }
                if (requestCode == TROUBLE_DETAIL_INPUT) {//隐患描述
                    tvTroubleDetail.setText(content)
                    mFlag[3] = true
                    checkSubmitEnabled()
                } else if (requestCode == TROUBLE_REASON_INPUT) {//非隐患原因
                    tvNotTroubleReason.setText(content)
                    // Enabled directly, then checkSubmitEnabled recomputes it from the reason text
                    // and the checkbox state.
                    btnSubmit.setEnabled(true)
                    checkSubmitEnabled()
                } else if (requestCode == TROUBLE_MEASURE_INPUT) {//防范措施
                    tvBeforeRecitfyMeasure.setText(content)
                }
            }
        } else if (resultCode == 666) {//拍照返回
            if (data != null) {
                // A camera shot is appended to the current list with a fixed JPEG MIME type and
                // then counts toward mFlag[4].
                val imageInfo = ImageInfo()
                mImagePath = data.getStringExtra("filePath")
                mImageName = data.getStringExtra("fileName")
                imageInfo.setPath(mImagePath)
                imageInfo.setDisplayName(mImageName)
                imageInfo.setMimeType("image/jpeg")
                mImageInfos.add(imageInfo)
                mImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    /**
     * Appends the dictionary items to the list the category dialog reads; a null bean or null item
     * list leaves it unchanged.
     */
    override fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?) {
        //获取隐患筛选列表
        if (bean != null && bean.getItems() != null) {
            val items = bean.getItems()
            categoryList!!.addAll(items)
        }
    }

    /**
     * Delivered on the main thread. For PICK_TAG it replaces the whole image list with the
     * picker's selection, which was seeded from the current list, then refreshes the grid and
     * submit state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.getTag()
        val images = result.getImages()
        if (tag == PICK_TAG) {
            mImageInfos.clear()
            mImageInfos.addAll(images)
            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        }
    }

    override fun onRectifyTaskDispatchFailed(e: Throwable?) {
        // Clears only the loading state; the form fields are left as they are.
        dimissSubLoaing()
    }

    /**
     * Announces the change using the intent's task id, or an empty string if missing, then closes
     * the screen.
     */
    override fun onRectifyTaskDispatchSuccess() {
        dimissSubLoaing()
        val id = intent.getStringExtra("task_id")
        TaskRouter.postTaskChanged(id ?: "")
        toastMsg("提交成功")
        onBackPressed()
    }

    override fun onRequestFailed(e: Throwable?) {
        toastMsg("获取任务详情失败: ${e!!.message}")
    }

    /**
     * Receives the chosen person on the main thread. Choose code 2 fills the owner and mFlag[0],
     * code 3 fills the reviewer and mFlag[2], and any other code is ignored. A missing name
     * becomes an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {

        if (staffCheckedEvent != null) {
            val chooseCode = staffCheckedEvent.chooseCode //获取返回码
            val checkedStaff = staffCheckedEvent.checkedStaff//选择的人
            val checkedDepartment = staffCheckedEvent.checkedDeparment//当前选择的部門（不一定选择人）
            val name = checkedStaff.name ?: ""
            if (chooseCode == CHOOSE_CODE_FUZE_ZHENGGAIREN) {//选择整改责任人
                rectifyOwnerId = checkedStaff.id ?: ""
                rectifyOwnerName = name
                mivSelectModifyPerson.setRightText(name)
                mFlag[0] = true
                checkSubmitEnabled()
            } else if (chooseCode == CHOOSE_CODE_FUCHAREN) {//选择复查人
                // Unlike the owner id, a null reviewer id is kept as null.
                reviewerId = checkedStaff.id
                reviewerName = name
                mivSelectCheckPerson.setRightText(name)
                mFlag[2] = true
                checkSubmitEnabled()
            }

        }
    }

    /**
     * Fills the form from the loaded report: level, category, department, title, description,
     * reporter and time, report photos and failed check items. The reviewer defaults to the report
     * creator, and mFlag[3] starts true when the description is non-empty. Submit state is then
     * recomputed and the button group chosen from overdueStatus.
     */
    override fun showTroubleDetail(reportBean: HiddenToubleReportBean?) {
        if (reportBean != null) {
            mReportBean = reportBean
            val rectifyBean = reportBean.getTaskRectifyDto()
            if (rectifyBean != null) {
                dangerLevel = rectifyBean.getDangerLevel()
                val dangerText = TaskRouter.getHazardLevelText(dangerLevel)//隐患等级
                mivSelectTrobleLevel.setRightText(dangerText)//隐患等级
                val checkType = TaskRouter.getCheckTypeText(rectifyBean.getDangerSource())//检查类型
                val rectifyType = rectifyBean.getRectifyType()
                selectedTroubleTypeId = rectifyBean.getType() //隐患类型ID
                val typeName = rectifyBean.getTypeName() //隐患类型名称
                if (typeName != null) {
                    val ivTrobleCategory = findViewById<MyItemView>(R.id.mivSelectTrobleCategory)
                    if (ivTrobleCategory != null) {
                        ivTrobleCategory.setRightText(typeName)
                    }
                }
                // Task type 4 takes the department from the rectify record; any other type takes
                // it from the report creator.
                if (reportBean.getTaskType() == 4) {
                    val departmentName = rectifyBean.getDepartmentName()//上报部门
                    if (departmentName != null) {
                        val ivTrobleCategory = findViewById<MyItemView>(R.id.mivTrobleDepartment)
                        if (ivTrobleCategory != null) {
                            ivTrobleCategory.setRightText(departmentName)
                        }
                    }
                } else {
                    val createUser = reportBean.getCreateUser()
                    if (createUser != null) {
                        val deparName = createUser?.departmentName
                        if (deparName != null) {
                            val ivTrobleCategory = findViewById<MyItemView>(R.id.mivTrobleDepartment)
                            if (ivTrobleCategory != null) {
                                ivTrobleCategory.setRightText(deparName)
                            }
                        }
                    }
                }

                val intoMode = rectifyBean.getRectifyInto() //整改方式
                val log = rectifyBean.getTaskRectifyLogDto()//隐患进度

                if (log != null) {
                    // Groups log entries by the text before the first space of their time; entries
                    // with an empty time are skipped.
                    val rectifyLogMap = hashMapOf<String, MutableList<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>>()
                    for (i in log.indices) {
                        val logBean = log!![i]
                        val startTime = logBean.getTime()

                        //获取日期
                        if (TextUtils.isEmpty(startTime)) continue
                        val logDays = startTime.split(" ".toRegex()).toTypedArray()
                        if (logDays.size > 0) {
                            val day = logDays[0]
                            var rectifyLogBeans = rectifyLogMap?.get(day)
                            if (rectifyLogBeans == null) {
                                rectifyLogBeans = mutableListOf<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>()
                            }
                            rectifyLogBeans?.add(logBean)
                            rectifyLogMap[day] = rectifyLogBeans
                        }
                    }
                    //日期
                    val days = rectifyLogMap?.keys
                    val dayList = ArrayList(days!!)
                    // The day keys are ordered newest first by comparing their yyyy-MM-dd millis.
                    Collections.sort(dayList) { o1, o2 -> -((DateUtil.toMillis(o1, "yyyy-MM-dd") - DateUtil.toMillis(o2, "yyyy-MM-dd")).toInt()) }
                }
            }
            tvTroubleName.setText(reportBean.getTitle())
            tvTroubleDetail.setText(reportBean.getDescription())
            // A description longer than three lines gets a match-parent width and wrap-content
            // height.
            if (tvTroubleDetail.getLineCount() > 3) {
                val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                tvTroubleDetail.setLayoutParams(lp)
            }
            tvTroubleReportDepartMent.text = reportBean.getCreateUser()?.getDepartmentName()
            reportBean.getCreateUser()?.getName()?.let {
                mivReportPerson.setRightText(it)
            }
            tvTroubleReportTime.text = DateUtil.formatTime(reportBean.getStartTime())
            //上报图片
            val reportMedia = reportBean.getReportMedia()
            // Report media go into mMediaBeanList and are mirrored into the grid, ahead of any
            // later picks.
            if (reportMedia != null) {
                mMediaBeanList.addAll(reportMedia)
            }
            if (mMediaBeanList.size > 0) {
                addNetImageToList()
            }
            //检查人
            val createUser = reportBean.getCreateUser()
            if (createUser != null) {
                createUser.getName()?.let {
                    mivSelectCheckPerson.setRightText(it)
                }
            }
            // The report creator stays the reviewer until a StaffCheckedEvent with code 3 replaces
            // it.
            reviewerId = reportBean.getCreateUser()?.getId()//默认是检查人
            reviewerName = reportBean.getCreateUser()?.getName()
            var lenth = tvTroubleDetail.getText().length
            if (lenth > 0) {
                mFlag[3] = true
            }

            lenth = reviewerName.toString().length
            if (lenth > 0) {
                mFlag[2] = true
            }

            //显示未通过的检查项
            val taskRectifyDto = reportBean.getTaskRectifyDto()
            if (taskRectifyDto != null) {
                val abnormalContent = taskRectifyDto.getAbnormalContent()
                if (abnormalContent != null && abnormalContent.length > 0) {
                    showNotPassCheckList(abnormalContent)
                }
            }

            // Runs after the flags derived from the report are in place.
            checkSubmitEnabled()

            overdueStatus = reportBean.getOverdueStatus()//逾期
            // Value 2 reveals the single btnSubmit; other values reveal llBtnsCheck instead.
            if (overdueStatus == 2) {
                btnSubmit.setVisibility(View.VISIBLE)
            } else {
                llBtnsCheck.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Launching from MineCreateActivity sets ISFROMTAG to true, which initView turns into the
     * read-only mode; every other caller sets it to false.
     */
    companion object {
        const val ISFROMTAG = "isFromMine"
        @JvmStatic
        fun startHiddenTroubleCheckActivity(activity: Activity, taskID: String) {
            val intent = Intent(activity, HiddenTroubleCheckActivity::class.java)
            intent.putExtra("task_id", taskID)
            if (activity is MineCreateActivity) {
                intent.putExtra(ISFROMTAG, true)
            } else {
                intent.putExtra(ISFROMTAG, false)
            }
            activity.startActivity(intent)
        }
    }
}
