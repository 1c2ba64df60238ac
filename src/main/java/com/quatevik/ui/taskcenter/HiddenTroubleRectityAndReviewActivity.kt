/*
 * Displays one hidden-trouble task loaded through the presenter and lets the user either record a
 * rectification (measures, cost, photos) or review one (pass, or fail with a reason), with
 * isRectity choosing the mode. init asks the presenter for the task. showTroubleDetail then fills
 * the views, picks the mode from the task status, rebuilds the layout through initviews and
 * restores any local draft from LitePal. Text comes back from InputActivity, photos from the
 * camera or from an EventBus PickResult, and each change reruns checkSubmitEneabled. Submitting
 * uploads the photos first, then signs the JSON body and sends it through the presenter; on
 * success a task-changed event is posted and the screen closes.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.base.BaseMvpActivity
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.IntentExtras
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.TroubleHistoryAdapter
import com.quatevik.bean.HistoryGroupBean
import com.quatevik.bean.MediaBean
import com.quatevik.bean.MediaInfo
import com.quatevik.db.DbTempRectify
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.RectifyTaskPresenter
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.CameraUtil
import com.quatevik.widget.MyItemView

import java.util.Collections

import taskcenter.mvp.RectifyTaskView

import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

import org.greenrobot.eventbus.Subscribe

// 注意 isRectity 和 isStateReView 的定义,isRectity = true 代表 整改, false 代表 复核
 class HiddenTroubleRectityAndReviewActivity : BaseMvpActivity<RectifyTaskPresenter>(),RectifyTaskView{
    /**
     * Rectification photos picked by the user. initImage replaces this list with a new one every
     * time initviews runs, so it only exists after initView. submitInfos pairs it by index with
     * the uploaded object keys.
     */
    private lateinit var mImageInfos: MutableList<ImageInfo>
    private var mReportImageAdapter: ReportImageAdapter? = null
    private var mRectityImageAdapter: ReportImageAdapter? = null


    private var mReportBean: HiddenToubleReportBean? = null
    /**
     * Starts true, so the first initviews call from initView lays out rectify mode.
     * showTroubleDetail switches it when the task status is 22.
     */
    private var isRectity = true
    private var isStateReView = false
    private var taskName: String = ""
    private var inputReason: String? = null
    private var mImageAdapter: RvAdapter? = null
    /**
     * Tag sent to the image selector and checked in onPickResultEvent, so only PickResult events
     * carrying this tag change the photo list.
     */
    private val PICK_TAG = 1
    private var taskRectifyDto: HiddenToubleReportBean.TaskRectifyDtoBean? = null
    private var ossAsyncTasks: List<OSSAsyncTask<*>>?=null
    private var ossAsyncTaskList: List<OSSAsyncTask<*>>? = null
    /**
     * The three request codes are passed to InputActivity.start2 and matched again in
     * onActivityResult to decide which TextView receives the returned text.
     */
    private val TROUBLE_MONEY_INPUT = 1
    private val TROUBLE_MEASURE_INPUT = 2
    private val TROUBLE_REASON_INPUT = 3
    /**
     * Intent key for the task id. It must equal the "task_id" literal used by
     * startTroubleRectityAndReviewActivity.
     */
    private val TASK_ID = "task_id"
    private lateinit var dialog: CommonDialog
    private val mFlag = BooleanArray(1)

    /**
     * Copied unchanged into every submit body. No code in this class assigns it again.
     */
    private var isSave: String = "2"
    private var taskId: String = ""
    private var isFromMineActivity = false//是否是从mineactivity过来的,此时只能查看不能操作
    private var overdueStatus = 1


    companion object {
        const val ISFROMTAG = "isFromMine"

        @JvmStatic
        fun startTroubleRectityAndReviewActivity(activity: Activity, taskID: String) {
            val intent = Intent(activity, HiddenTroubleRectityAndReviewActivity::class.java)
            intent.putExtra("task_id", taskID)
            if (activity is MineCreateActivity) {
                intent.putExtra(ISFROMTAG, true)
            } else {
                intent.putExtra(ISFROMTAG, false)
            }
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_hidden_trouble_rectify_and_review

    /**
     * Disables all three buttons first, so the buttons of the inactive mode stay off. In rectify
     * mode, Save needs any one of measure, photo or money, while btnReview needs all three. For
     * example, a filled measure with no photo enables Save but not btnReview. In review mode,
     * Submit is enabled when pass is checked; otherwise it needs a non-empty fail reason.
     */
    private fun checkSubmitEneabled(){//检查提交按钮状态
        findViewById<Button>(R.id.btnSave).isEnabled = false
        findViewById<Button>(R.id.btnReview).isEnabled = false
        findViewById<Button>(R.id.btnSubmit).isEnabled = false
        if (isRectity) {//整改
            findViewById<Button>(R.id.btnSave).isEnabled =
                 findViewById<TextView>(R.id.tvTaskMeasure).text.isNotEmpty() || mImageInfos.size > 0 || findViewById<TextView>(R.id.tvModifyMoney).text.isNotEmpty()
            findViewById<Button>(R.id.btnReview).isEnabled =
                 findViewById<TextView>(R.id.tvTaskMeasure).text.isNotEmpty() && mImageInfos.size > 0&& findViewById<TextView>(R.id.tvModifyMoney).text.isNotEmpty()
        } else {//复核
            if (findViewById<CheckBox>(R.id.cbPass).isChecked) {//通过
                findViewById<Button>(R.id.btnSubmit).isEnabled = true
            } else {//未通过
                findViewById<Button>(R.id.btnSubmit).isEnabled = findViewById<TextView>(R.id.tvNotPassReason).text.isNotEmpty()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        this.findViewById<ImageView>(R.id.ivTopBack).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    onBackPressed()
                }
            })
        //复核通过不通过
         this.findViewById<CheckBox>(R.id.cbPass).setOnCheckedChangeListener { buttonView, isChecked ->
             if (isChecked) {//checkbox是通过的意思
                 // Unchecking pass shows the reason row, because a failed review carries a reason.
                 findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.GONE
            } else {
                 findViewById<LinearLayout>(R.id.llNotPassReason).visibility = View.VISIBLE
            }
            // Rechecks the buttons here because switching to fail can make Submit depend on the
            // reason text.
            checkSubmitEneabled()
        }
        findViewById<LinearLayout>(R.id.linearExpand).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    toggleExpand()
                }
            })
        this.findViewById<TextView>(R.id.tvTaskMeasure).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    // The current text, trimmed, is handed to InputActivity so editing starts from
                    // it. The result returns to onActivityResult under TROUBLE_MEASURE_INPUT.
                    val trim = findViewById<TextView>(R.id.tvTaskMeasure).text.toString().trim { it <= ' ' }
                    InputActivity.
                        start2(mActivity, TROUBLE_MEASURE_INPUT, "整改治理措施", trim, 50, "请输入整改治理措施…")
                }
            })
        this.findViewById<LinearLayout>(R.id.linearModifyMoney).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    // Same round trip as the measure input, returning under TROUBLE_MONEY_INPUT.
                    val trim = findViewById<TextView>(R.id.tvModifyMoney).text.toString().trim { it <= ' ' }
                    InputActivity.start2(mActivity, TROUBLE_MONEY_INPUT, "整改投入合计", trim, 20, "请输入金额…")
                }
            })
        this.findViewById<TextView>(R.id.tvNotPassReason).setOnClickListener(object :DebouncedClickListener(){
                override fun click(view: View) {
                    // Same round trip again, returning under TROUBLE_REASON_INPUT.
                    val trim = findViewById<TextView>(R.id.tvNotPassReason).text.toString().trim { it <= ' ' }
                    InputActivity.start2(mActivity, TROUBLE_REASON_INPUT, "复查不通过原因", trim, 50, "请输入复查不通过原因…")
                }
            })

        findViewById<Button>(R.id.btnSave).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Writes the draft with a toast and closes the screen once the save succeeds.
                saveToLocal(true)
            }
        })
        //提交
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Review-mode submit. It goes straight to upload and submit without saving a
                // draft.
                submitImage()
            }

        })
        this.findViewById<Button>(R.id.btnReview).setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    // Saves the draft silently before submitting, so the entered data stays in
                    // LitePal if the upload or the request fails.
                    saveToLocal(false)
                    submitImage()

                }
            })
         // The safe call skips wiring when the layout has no such button. Both transfer buttons
         // open TaskDistributeActivity with the id taken from the loaded report.
         this.findViewById<Button?>(R.id.btnTurnToOther)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View?) {//整改转为其他人
                    TaskDistributeActivity.toActivity(this@HiddenTroubleRectityAndReviewActivity, taskId)
                }
            })
         this.findViewById<Button?>(R.id.btnTurnToOtherReview)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View?) {
                    TaskDistributeActivity.toActivity(this@HiddenTroubleRectityAndReviewActivity, taskId)
                }
            })
         this.findViewById<TextView?>(R.id.tvSignFor)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View?) {
                    // Accepts the task. On success, receiveRecrtifyTaskSucess hides the
                    // notification panel.
                    mPresenter?.receiveRectifyTask2(getTaskID())
                }
            })
    }

    /**
     * Uses the label of tvCheck as the expand state: "收起" means the section is open, so a click
     * collapses it and flips the label and the arrow rotation.
     */
    private fun toggleExpand() {
        if (findViewById<TextView>(R.id.tvCheck).text == "收起") {
            setViemItemsVisiable(View.GONE)
            findViewById<TextView>(R.id.tvCheck).text = "展开"
            AnimationUtil.rotate180to360(findViewById<ImageView>(R.id.ivExpand))
        } else {
            setViemItemsVisiable(View.VISIBLE)
            findViewById<TextView>(R.id.tvCheck).text = "收起"
            AnimationUtil.rotate0to180(findViewById<ImageView>(R.id.ivExpand))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers before the views are built so selector results reach onPickResultEvent.
        // onDestroy unregisters.
        EventBusUtils.registerIfNotRegistered(this)
        initviews()
        // Reads the same key as ISFROMTAG. In view-only mode the input area is hidden and the
        // inputs are disabled, and onAddClick also ignores taps.
        if (intent.getBooleanExtra("isFromMine",false)){
            isFromMineActivity =true
            findViewById<FrameLayout>(R.id.frameContent).visibility =View.GONE
            findViewById<CheckBox>(R.id.cbPass).isEnabled =false
            findViewById<TextView>(R.id.tvTaskMeasure).isEnabled =false
            findViewById<LinearLayout>(R.id.linearModifyMoney).isEnabled =false
            findViewById<RecyclerView>(R.id.rvImages).isEnabled =false
        }
    }

    override fun init() {
        super.init()
        // Requests the task detail. The result arrives in showTroubleDetail, or in onRequestFailed
        // on error.
        mPresenter?.getRectifyTask(LoginUtil.companyId,getTaskID())
    }

    override fun createPresenter(): RectifyTaskPresenter =RectifyTaskPresenter()


    /**
     * Runs twice: once from initView in the default rectify mode, and again from showTroubleDetail
     * after the status has set the mode. Each run calls initImage, which drops the current photos,
     * so draft restore has to come after it.
     */
    private fun initviews() {
        var title ="隐患整改详情"
        if (!isRectity){
            title ="隐患复查详情"
        }
        findViewById<TextView>(R.id.tvTopTitle).setText(title)
        if (isRectity) {
            // Rectify mode shows the input block and its buttons and hides the review block and
            // the prior-measure group. Review mode does the opposite.
            findViewById<RelativeLayout>(R.id.rlRectityReview).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llRectity).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBtnsReview).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.llBtnsReview2).visibility=View.GONE
            findViewById<LinearLayout>(R.id.llMeasureGroup).visibility =View.GONE//整改治理措施
            findViewById<MyItemView>(R.id.mivReviewPerson).visibility =View.VISIBLE
            findViewById<MyItemView>(R.id.mivRectityPerson).visibility =View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlRectityReview).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.llRectity).visibility =View.GONE
            findViewById<LinearLayout>(R.id.llBtnsReview).visibility =View.GONE
            findViewById<LinearLayout>(R.id.llBtnsReview2).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.llMeasureGroup).visibility =View.VISIBLE//整改治理措施
            findViewById<MyItemView>(R.id.mivReviewPerson).visibility =View.GONE
            findViewById<MyItemView>(R.id.mivRectityPerson).visibility =View.VISIBLE
            findViewById<MyItemView>(R.id.mivTroubleCategory).visibility =View.GONE
        }
        initImage()
        checkSubmitEneabled()
        // Starts with the collapsible rows hidden. toggleExpand later shows or hides them.
        setViemItemsVisiable(View.GONE)//折叠部分先隐藏
    }

    /**
     * 将图片信息、整改治理措施和整改金额保存到本地数据库
     */
     private fun saveToLocal(needToast: Boolean) {//保存所有需要填入的信息
        // Keeps one draft row per report id by deleting any existing row before inserting a new
        // one.
        if (LitePal.where("detailId = ?", mReportBean?.id).find(
                DbTempRectify::class.java
            ).size > 0
        ) {
            LitePal.deleteAll(DbTempRectify::class.java, "detailId = ?", mReportBean?.id)
        }
        // Photos are stored as a JSON list of ImageInfo. getAlreadyInputDataFromDb reads them back
        // with json2List.
        val imageStr = JsonUtil.toJson(mImageInfos)
        val inputRectifyMeasures = findViewById<TextView>(R.id.tvTaskMeasure).text.toString().trim { it <= ' ' }
        val inputRectifyMoney = findViewById<TextView>(R.id.tvModifyMoney).text.toString().trim { it <= ' ' }
        val tempRectify = DbTempRectify()
        tempRectify.detailId = mReportBean?.id
        tempRectify.imageListStr = imageStr
        tempRectify.inputTreatmentMeasures = inputRectifyMeasures
        tempRectify.inputFee = inputRectifyMoney
        val save = tempRectify.save()
        // The silent call from btnReview stops here so the screen stays open for the submit that
        // follows.
        if (!needToast) {
            return
        }
        if (save) {
            toastMsg("保存成功")
            this.finish()
        } else {
            toastMsg("保存失败")
        }
    }

    /**
     * 展示整改后的照片
     */
    private fun showRectityImages(reportMedia: List<MediaBean>) {
        // Maps each media entry to its URL for a display-only adapter. It is called only for
        // status 22, to show the photos from the earlier rectification.
        val mImages = ArrayList<String>()
        for (mediaBean: MediaBean in reportMedia) {
            mImages.add(mediaBean.url)
        }

        mRectityImageAdapter = ReportImageAdapter(mImages, this)
        findViewById<RecyclerView>(R.id.rvMeasureImage).apply {
            adapter = mRectityImageAdapter
            visibility = View.VISIBLE
        }
    }
     /**
      * Same mapping as showRectityImages, but for the photos attached when the trouble was
      * reported.
      */
     private fun showReportImages(reportMedia: List<MediaBean>) {//展示点举报时的照片
        val mImages = ArrayList<String>()
        for (mediaBean: MediaBean in reportMedia) {
            mImages.add(mediaBean.url)
        }

        mReportImageAdapter = ReportImageAdapter(mImages,  this)
        findViewById<RecyclerView>(R.id.rvDescribeImage).apply {
            adapter = mReportImageAdapter
            visibility = View.VISIBLE
        }
    }

    /**
     * 提交图片
     */
     private fun submitImage() {
        // With photos present, the upload runs first and submitInfos is called from onUploaded
        // with the returned keys. onFailed only toasts, so nothing is submitted in that case. With
        // no photos, submitInfos runs at once with null and the body gets no medias.
        if (mImageInfos.isNotEmpty() ) {
            ossAsyncTasks =ImageUpload.upload(mImageInfos,object :ImageUpload.ImageUploadListener{
                override fun onStart() {
                    showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submitInfos(objectKeys)
                }

                override fun onFailed() {
                    toastMsg("上传图片失败")
                }

                override fun onEnd() {
                    dimissSubLoaing()
                }
            })
        } else {
            submitInfos(null)
        }
    }

    /**
     * 提交所有信息
     * @param objectKeys 图片上传到oss后返回的地址
     */
     private fun submitInfos(objectKeys: Array<String>?) {
        // Does nothing until showTroubleDetail has stored the report.
        if (mReportBean == null) return
        val body = ZhengGaiBody()
        body.taskId = getTaskID()
        body.companyId =LoginUtil.companyId
        if (isRectity) {//整改
            // Rectify submissions send status "21", and review submissions further down send "22".
            body.status="21"
            val inputRectifyMeasures = findViewById<TextView>(R.id.tvTaskMeasure).text.toString().trim { it <= ' ' }
            body.treatmentMeasures = inputRectifyMeasures
            val inputRectifyMoney = findViewById<TextView>(R.id.tvModifyMoney).text.toString().trim { it <= ' ' }
            // An empty money field leaves rectifyInto unset instead of sending an empty string.
            if (inputRectifyMoney.isNotEmpty()) {
                body.rectifyInto = inputRectifyMoney
            }
            if (objectKeys != null) {//如果图片地址不为空
                val mediaInfos = ArrayList<MediaInfo>()
                // Pairs key i with photo i, which relies on the upload returning keys in the same
                // order as mImageInfos. For example, objectKeys[0] becomes the ossPath of the
                // first picked photo.
                for (i: Int in objectKeys.indices) {
                    val imageInfo = mImageInfos[i]
                    val info = MediaInfo().apply {
                        fileName = imageInfo.displayName
                        fileLength = imageInfo.size.toString()
                        ossPath = objectKeys[i]
                        contentType = imageInfo.mimeType
                    }
                    mediaInfos.add(info)
                }
                body.medias = mediaInfos
            }
        } else {//复查
            // The reason is always read, but it is sent only for a failed review and only when it
            // is non-empty.
            inputReason = this.findViewById<TextView>(R.id.tvNotPassReason).text.toString().trim { it <= ' ' }
            body.status ="22"
            if (this.findViewById<CheckBox>(R.id.cbPass).isChecked) {//通过
                // A checked box sends reviewResult "2"; an unchecked box sends "1".
                body.reviewResult="2"
            } else {//未通过
                body.reviewResult="1"
                if (!TextUtils.isEmpty(inputReason)) {
                    body.reasonRejection=inputReason
                }
            }
        }

        body.isSave=isSave
        body.userId=LoginUtil.userId
        val createUser = mReportBean?.createUser
        if (createUser != null) {
            // The owner id comes from the report's creator and is left unset when there is no
            // creator.
            body.inspectionOwnerId = createUser.id
        }
        val content = JsonUtil.toJson(body)
        // The signature is computed over this exact JSON, so the body must not change between
        // signing and sending.
        val sign = SignUtil.sign(content)
        mPresenter?.finishRectifyTask(body,sign)
        // The loading view is hidden again in onFinishRecrtifyTaskSucess or
        // onFinishRecrtifyTaskFailed.
        showLoadingView()
    }


     private fun go2Selector() {
        // Opens the selector with the current photos pre-checked. The choice comes back as a
        // PickResult tagged PICK_TAG, which replaces the whole list.
        val builder = ImageLibLauncher.Builder().setMaxSize(Constant.MAX_IMAGE_SIZE).setPickTag(PICK_TAG)
        builder.setCheckedImages(mImageInfos)
            .build()
            .launch(this)
    }

    // 根据需求显示或隐藏折叠部分的布局
     private fun setViemItemsVisiable(visiable: Int) {
        // The collapsible rows shared by both modes.
        findViewById<MyItemView>(R.id.mivTroubleCategory).visibility = visiable
        findViewById<LinearLayout>(R.id.llRiskLevel).visibility =visiable
        findViewById<MyItemView>(R.id.mivAssignPerson).visibility=visiable
        findViewById<MyItemView>(R.id.mivStartTime).visibility=visiable
        // The pre-rectification measure row is toggled only when it has content, so an empty one
        // stays hidden even when expanded.
        if (!taskRectifyDto?.beforeRectifySafetyPrecautions.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.llBeforeRecitfyMeasure).visibility=visiable
        }
        // Rectify mode folds the reviewer row. Review mode folds the cost, the prior measures and
        // the rectifier row.
        if (isRectity) {//整改是否隐藏详情中的内容
            findViewById<MyItemView>(R.id.mivReviewPerson).visibility =visiable
        } else {
            findViewById<LinearLayout>(R.id.llRectifyMoney).visibility =visiable//整改费用
            findViewById<LinearLayout>(R.id.llMeasureGroup).visibility =visiable//整改治理措施
            findViewById<MyItemView>(R.id.mivRectityPerson).visibility =visiable

        }
    }

     /**
      * Fills every view from the loaded report, switches the mode from status and rebuilds the
      * layout. It then restores the draft and finally applies the overdue and delay rows. A null
      * report leaves the screen as it is.
      */
     override fun showTroubleDetail(reportBean: HiddenToubleReportBean?) {
        if (reportBean==null){
            return
        }
        mReportBean=reportBean
        taskId = reportBean.id
        taskRectifyDto = reportBean.taskRectifyDto
        if (taskRectifyDto!=null){
            // dangerLevel "2" shows tvRiskLevel2. Any other value, including null, shows
            // tvRiskLevel4.
            when (taskRectifyDto?.dangerLevel) {//风险等级

                "2" -> {
                    findViewById<TextView>(R.id.tvRiskLevel2).visibility =View.VISIBLE
                }
                else -> {
                    findViewById<TextView>(R.id.tvRiskLevel4).visibility =View.VISIBLE
                }
            }
            taskRectifyDto!!.typeName?.let { findViewById<MyItemView>(R.id.mivTroubleCategory).setRightText(it) }

            val beforeRectifySafetyPrecautions = taskRectifyDto!!.beforeRectifySafetyPrecautions
            if (beforeRectifySafetyPrecautions!=null&&beforeRectifySafetyPrecautions.isNotEmpty()){
                findViewById<TextView>(R.id.tvBeforeRecitfyMeasure).text=beforeRectifySafetyPrecautions
                findViewById<LinearLayout>(R.id.llBeforeRecitfyMeasure).visibility=View.VISIBLE
            }
            // Puts the saved server values into the input fields. A local draft restored later
            // overrides them in status 21.
            findViewById<TextView>(R.id.tvModifyMoney).text=taskRectifyDto!!.rectifyInto
            findViewById<TextView>(R.id.tvTaskMeasure).text =taskRectifyDto!!.treatmentMeasures
            val taskRectifyLogDto = taskRectifyDto!!.taskRectifyLogDto
            // Sorts the log newest first, so entries keep that order inside each day group.
            if (taskRectifyLogDto != null && taskRectifyLogDto.size > 1) {
                taskRectifyLogDto.sortByDescending { it.time }
            }
            if (taskRectifyLogDto != null) {
                // Groups log entries by the text before the first space of their time. For
                // example, a time "A B" goes under key "A". Entries with an empty time are
                // skipped.
                val timeMap = HashMap<String, MutableList<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>>()
                for (listBean: HiddenToubleReportBean.TaskRectifyDtoBean.LogBean in taskRectifyLogDto){
                    val time = listBean.time
                    if (!TextUtils.isEmpty(time)) {
                        val times = time.split(" ").toTypedArray()
                        if (times.isNotEmpty()) {
                            val date = times[0]
                            var mLogs = timeMap[date]
                            if (mLogs == null) {
                                mLogs = ArrayList()
                            }
                            mLogs.add(listBean)
                            timeMap[date] = mLogs
                        }
                    }
                }
                //3.排序
                val dates = ArrayList(timeMap.keys)
                // HashMap keys have no order, so the day keys are sorted separately, newest first,
                // by parsing them with the "yyyy-MM-dd" pattern.
                Collections.sort(dates){ date1, date2 ->
                    DateUtil.toMillis(date2, "yyyy-MM-dd")
                        .compareTo(DateUtil.toMillis(date1, "yyyy-MM-dd"))
                }
                //4，最终列表集合
                val troubles = ArrayList<Any>()
                //5,遍历日期，转换成分组bean
                val historyGroupBeans = ArrayList<HistoryGroupBean>()
                // Builds one group per day, in the sorted day order.
                for (date: String in dates){
                    val groupBean = HistoryGroupBean()
                    groupBean.childBeans = timeMap[date]
                    groupBean.name = date
                    historyGroupBeans.add(groupBean)
                }
                //6,遍历历史分组列表集合
                for (bean: HistoryGroupBean in historyGroupBeans) {
                    // Flattens the groups into a list where each day header is followed by its
                    // entries. The adapter receives HistoryGroupBean and LogBean objects mixed in
                    // this one list.
                    troubles.add(bean)
                    troubles.addAll(bean.childBeans)
                }

                val adapter = TroubleHistoryAdapter(this, troubles)
                findViewById<RecyclerView>(R.id.rvHistory).adapter = adapter
                val decoration = TroubleHistoryItemDecoration(this)
                findViewById<RecyclerView>(R.id.rvHistory).addItemDecoration(decoration)
            }
        }
        val title = reportBean.title
        if (title != null) {
            findViewById<MyItemView>(R.id.mivTroubleName).setRightText(title)
        }
        findViewById<TextView>(R.id.tvTroubleDescribe).setText( reportBean.description)
        // When the description wraps past three lines, it gets full-width, wrap-height layout
        // params.
        if (findViewById<TextView>(R.id.tvTroubleDescribe).lineCount > 3) {
            val params1 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            findViewById<TextView>(R.id.tvTroubleDescribe).layoutParams = params1
        }
        // Start and end times are shown only when removeSeconds returns a value.
        val startTime = DateUtil.removeSeconds(reportBean.startTime)
        if (startTime != null) {
            findViewById<MyItemView>(R.id.mivStartTime).setRightText(startTime)
        }
        val endTime = DateUtil.removeSeconds(reportBean.endTime)
        if (endTime != null) {
            findViewById<MyItemView>(R.id.mivEndTime).setRightText(endTime)
        }


        val dispatchUser = reportBean.dispatchUser
        if (dispatchUser != null) {
            val dispatchUserName = dispatchUser.name
            if (dispatchUserName != null) {
                findViewById<MyItemView>(R.id.mivAssignPerson).setRightText(dispatchUserName)
            }
        }
        val revieweUser = reportBean.revieweUser
        if (revieweUser != null) {
            val reveiweUser = revieweUser.name
            if (reveiweUser != null) {
                findViewById<MyItemView>(R.id.mivReviewPerson).setRightText(reveiweUser)
            }
        }
        val rectifyUser = reportBean.rectifyUser
        if (rectifyUser != null) {
            val rectifyUserName = rectifyUser.name
            if (rectifyUserName != null) {
                findViewById<MyItemView>(R.id.mivRectityPerson).setRightText(rectifyUserName)
            }
        }

        taskName = reportBean.title ?: ""
        // A task whose receiveStatus is 1 shows the sign-for panel, except in view-only mode.
        if (reportBean.receiveStatus == 1&&!isFromMineActivity) {
            showDialogTips()
        }
        val taskRectifyDto = reportBean.taskRectifyDto
        if (!TextUtils.isEmpty(taskRectifyDto?.treatmentMeasures)) {
            mFlag[0] = true
            checkSubmitEneabled()
        }
        val status = reportBean.status
        // Status 21 selects rectify mode and 22 selects review mode, which also fills the prior
        // measures, cost and rectification photos. Any other status keeps the current mode.
        if (status == 21) {
            isRectity = true
        } else if (status == 22) {
            isRectity = false
            findViewById<TextView>(R.id.tvTroubleMeasure)?.apply {
                text=reportBean.taskRectifyDto?.treatmentMeasures
            }
            findViewById<TextView>(R.id.tvRectifyMoney).setText(reportBean.taskRectifyDto?.rectifyInto)

            val mRectifyImages = reportBean.rectifyMedia
            if (mRectifyImages != null && mRectifyImages.size > 0) {
                showRectityImages(mRectifyImages)
            }

        }
        // Rebuilds the layout for the chosen mode. Because this resets the photo list, it has to
        // run before getAlreadyInputDataFromDb.
        initviews()

        //图片信息列表
        val mReportImages = reportBean.reportMedia

        if (mReportImages != null && mReportImages.size > 0) {
            showReportImages(mReportImages)
        }


        val abnormalContent = reportBean.taskRectifyDto?.abnormalContent

        // Shows the checklist of failed items only when the text is non-empty.
        if (abnormalContent != null && abnormalContent.length > 0) {
            showNotPassCheckList(abnormalContent)
        }
        // Runs after initviews, so the restored photos land in the fresh list and adapter.
        getAlreadyInputDataFromDb()

        val overdueStatus = reportBean.overdueStatus
        // With overdueStatus 2, both transfer buttons are hidden and Submit gets a different
        // background. Any other value shows the transfer buttons.
        if (overdueStatus == 2) {
            findViewById<Button>(R.id.btnTurnToOther).visibility =View.GONE
            findViewById<Button>(R.id.btnTurnToOtherReview).visibility =View.GONE
            findViewById<Button>(R.id.btnSubmit).background =resources.getDrawable(R.drawable.btn_blue_selector_s2)
        } else {
            findViewById<Button>(R.id.btnTurnToOther).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnTurnToOtherReview).visibility = View.VISIBLE
        }
        // Delay time and delay reason are shown only when non-empty. The time is passed through
        // removeSeconds and asserted non-null.
        if (mReportBean!!.delayTime!=null&&mReportBean!!.delayTime.isNotEmpty()){
            findViewById<MyItemView>(R.id.mivDelayTime).setRightText(DateUtil.removeSeconds(mReportBean!!.delayTime)!!)
            findViewById<MyItemView>(R.id.mivDelayTime).visibility =View.VISIBLE
        }
        if (mReportBean!!.delayReason!=null&&mReportBean!!.delayReason.isNotEmpty()){
            findViewById<MyItemView>(R.id.mivDelayReason).setRightText(mReportBean!!.delayReason)
            findViewById<MyItemView>(R.id.mivDelayReason).visibility =View.VISIBLE
        }
    }

    private fun getAlreadyInputDataFromDb() {
        // Looks up the draft by the intent task id.
        val tempRectify =
            LitePal.where("detailId = ?", getTaskID()).findFirst(DbTempRectify::class.java)
        if (tempRectify != null) {
            // A draft is applied only in status 21. It replaces the photo list and both text
            // fields.
            if (mReportBean?.status == 21) {//如果是整改状态
                mImageInfos.clear()
                val img = tempRectify.imageListStr
                val infos = JsonUtil.json2List(img, ImageInfo::class.java)
                mImageInfos.addAll(infos)
                mImageAdapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tvTaskMeasure).text=tempRectify.inputTreatmentMeasures
                findViewById<TextView>(R.id.tvModifyMoney).text=tempRectify.inputFee
            }
        }
        mFlag[0] = true
        // Re-evaluates the buttons after a possible restore, whether or not a draft was found.
        checkSubmitEneabled()
    }

    private fun getTaskID(): String {
        // Reads the id from the intent on every call instead of caching it.
        return IntentExtras.getStringExtra(intent, TASK_ID)
    }

    private fun showDialogTips() {//提示对话框
        findViewById<View>(R.id.includeNotificationRectify).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvProjectName).text=taskName
        var delayTime: String? = null
        val delayReason = mReportBean?.delayReason
        // The deadline shown is delayTime when a delay reason exists, otherwise endTime.
        if (delayReason!=null&&delayReason.isNotEmpty()) {
            delayTime = mReportBean?.delayTime
        } else {
            delayTime = mReportBean?.endTime
        }
        val `object` = DateUtil.removeSeconds(delayTime)
        if (`object` != null) {
            findViewById<TextView>(R.id.tvProjectDeadLine).text=`object`
        }

        findViewById<TextView>(R.id.tvProjectDesc).setText(mReportBean?.description)
    }

    /**
     * 显示复核不通过的项目
     * @param abnormalContent
     */
     private fun showNotPassCheckList(abnormalContent: String) {
        //是否需要显示此模块
        val content = abnormalContent.split("\\|".toRegex()).toMutableList()
        // Splits on "|" and drops one trailing empty part. For example, "a|b|" splits to
        // ["a","b",""] and becomes ["a","b"], while "" becomes an empty list and the method
        // returns.
        if (content.last().isNullOrEmpty()) {
            content.removeAt(content.size-1)
        }
        if (content.size > 0) {//表示有问题项
            findViewById<LinearLayout>(R.id.llCheckNoPassContent).visibility =View.VISIBLE
        } else {
            return
        }

        val layoutInflater =LayoutInflater.from(this)
        for (i: Int in 0 until content.size) {

            // Inflates each item against the container for its layout params without attaching it,
            // then adds it explicitly.
            val itemView =layoutInflater.inflate(R.layout.item_trouble_no_pass, findViewById<LinearLayout?>(R.id.llNoPassContent), false)
            val tvContent = itemView.findViewById<TextView>(R.id.sunburstView)
            tvContent.text = content[i]
            val views = findViewById<LinearLayout?>(R.id.llNoPassContent)
            views?.addView(itemView)
        }

    }


    /**
     * 初始化图片列表，集合中原有的图片会被清空
     */
    private fun initImage() {
        // Creates a new list and binds a new adapter to it, so any reference to the old list stops
        // being shown.
        mImageInfos = java.util.ArrayList()
        mImageAdapter = RvAdapter(
            mImageInfos,
        this,
        Constant.MAX_IMAGE_SIZE
        )
        findViewById<RecyclerView>(R.id.rvImages).adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
                override fun onAddClick() {
                    // In view-only mode a tap on add does nothing. Otherwise the saved
                    // "is_force_use_camera" flag chooses between the camera and the selector.
                    if (!this@HiddenTroubleRectityAndReviewActivity.isFromMineActivity){
                        if (SpUtils.getBoolean("is_force_use_camera")) {
                            CameraUtil.takePhoto(this@HiddenTroubleRectityAndReviewActivity)
                        } else { //选择图片
                            this@HiddenTroubleRectityAndReviewActivity.go2Selector()
                        }
                    }

                }

                override fun onDeleteClick(position: Int) {
                    // Removes the item from the shared list before notifying the adapter, then
                    // rechecks the buttons, since the photo count affects both rectify buttons.
                    mImageInfos.removeAt(position)
                    mImageAdapter?.notifyItemRemoved(position)
                    checkSubmitEneabled()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 100 carries text from InputActivity. A missing "input_content" becomes "",
        // and the request code picks the field to fill.
        if (resultCode == 100) {
            if (data != null) {
                var pickText = data.getStringExtra("input_content")
                pickText = if (pickText == null) "" else pickText
                if (requestCode == TROUBLE_MONEY_INPUT) { //金额
                    findViewById<TextView>(R.id.tvModifyMoney)?.text=pickText
                } else if (requestCode == TROUBLE_REASON_INPUT) {//不通过原因
                    findViewById<TextView>(R.id.tvNotPassReason)?.text=pickText
                } else if (requestCode == TROUBLE_MEASURE_INPUT) {//整改治理措施
                    findViewById<TextView>(R.id.tvTaskMeasure)?.text=pickText
                }
                checkSubmitEneabled()

            }
        } else if (resultCode == 666) {
            // Result code 666 carries a captured photo's path and name. It is appended as a JPEG,
            // and the existing photos are kept.
            if (null == data) {
                return
            }

            val imageInfo = ImageInfo()
            mImagePath = data.getStringExtra("filePath")
            mImageName = data.getStringExtra("fileName")
            imageInfo.path = mImagePath
            imageInfo.displayName = mImageName
            imageInfo.mimeType = "image/jpeg"
            mImageInfos.add(imageInfo)
            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEneabled()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscription added in initView.
        EventBusUtils.unregisterIfRegistered(this)
    }


    /**
     * Runs on the main thread. A matching tag replaces the whole photo list with the selection,
     * which already includes the photos passed in as checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
     fun onPickResultEvent(result: PickResult) {//获得图片选择类的回调
        val pickTag = result.tag
        val mImages = result.images
        if (pickTag == PICK_TAG) {
            mImageInfos.clear()
            mImageInfos.addAll(mImages)
            mImageAdapter?.notifyDataSetChanged()
            checkSubmitEneabled()
        }
    }

    override fun onFinishRecrtifyTaskSucess() {
        //post 一个事件通知列表刷新,更新当前这条状态
        val taskId = this.intent.getStringExtra(TASK_ID)
        TaskRouter.postTaskChanged(taskId?:"")
        hideLoadingView()
        toastMsg("提交成功")
        onBackPressed()
    }

    override fun onFinishRecrtifyTaskFailed(throwable: Throwable?) {
        // Hides the loading view shown by submitInfos and shows the error message. The inputs stay
        // as they are so the user can submit again.
        hideLoadingView()
        toastMsg("提交失败: ${throwable?.message}")
    }

    override fun onRequestFailed(throwable: Throwable?) {
        // The detail request failed, so the screen keeps only what initView laid out.
        toastMsg("获取任务详情失败: ${throwable?.message}")
    }

    override fun receiveRecrtifyTaskFailed(throwable: Throwable?) {
        toastMsg("接收隐患任务失败: ${throwable?.message}")
    }

    override fun receiveRecrtifyTaskSucess() {
        // Hides the sign-for panel that showDialogTips opened.
        findViewById<View>(R.id.includeNotificationRectify).visibility =View.GONE
    }
}
