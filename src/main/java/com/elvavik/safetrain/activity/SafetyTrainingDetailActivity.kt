/*
 * Shows one training's detail screen: its header fields, its list of training documents and, when
 * a question bank is linked, an exam panel whose buttons and texts depend on the exam status.
 * getSafetyTrainingList loads the detail, stores the document list and the exam ids in fields, and
 * fills the views; initListener routes a row tap to a file list, image preview, video player or
 * document viewer, depending on how many media the row has and the file suffix. Progress events
 * from those screens are uploaded through updateDocProProgress, and each upload, successful or
 * not, is followed by a full reload. An exam result event also triggers a reload.
 */
package com.elvavik.safetrain.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hitomi.tilibrary.transfer.Transferee
import com.skydoves.androidveil.VeilLayout
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.event.SetCurrentProgressEvent
import com.library.ui.ShowDocumentActivity
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.ResUtil
import com.library.utils.ShimmerUtils
import com.library.utils.SignUtil
import com.library.utils.StatusLayoutManagerUtil
import com.quatevik.widget.MyItemView
import com.elvavik.safetrain.R
import com.elvavik.safetrain.adapter.TrainDocumentListAdapter
import com.elvavik.safetrain.bean.Media
import com.elvavik.safetrain.bean.SafeExamListBean
import com.elvavik.safetrain.bean.TrainingDocumentBean
import com.elvavik.safetrain.bean.TrainingDocumentListBean
import com.elvavik.safetrain.event.SetExamResultEvent
import com.elvavik.safetrain.util.VideoUtil
import com.elvavik.safetrain.video.VideoPlayActivity
import com.suke.widget.SwitchButton

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import com.quatevik.utils.ImagePreviewUtil

import io.reactivex.schedulers.Schedulers
import app.remote.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的培训-培训详情
 * 列表item，点击条目：多个文件时进入文件列表页面；单个文件时按格式进入图片预览、视频播放或文档查看页面
 * 视频点击开启全屏播放，退出视频详情，更新列表数据是否完成。
 * */
class SafetyTrainingDetailActivity : BaseActivity() {
    /**
     * Wraps the document RecyclerView; it is built in initView and must exist before
     * getSafetyTrainingList, the filter switch or the progress callbacks can switch between the
     * empty, error and success layouts.
     */
    private lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * Created in initView; initListener registers the row click on it, so initView has to run
     * before initListener.
     */
    private var trainAdapter: TrainDocumentListAdapter? = null

    /**
     * Only assigned when a single image is opened for preview, so onDestroy checks isInitialized
     * before destroying it.
     */
    private lateinit var transfer: Transferee

    /**
     * Full, unfiltered document list from the last non-empty load; click handling and progress
     * events index into this list, not into the adapter's current rows.
     */
    var trainList: MutableList<TrainingDocumentListBean> = ArrayList()

    private var examList: MutableList<SafeExamListBean> = ArrayList()

    private var questionBankId: Long = 0 // 根据这个值判断此次培训下面是否有考试文档

    /**
     * Placeholder grade text; it is replaced by the userLog values on each load and shown by exam
     * statuses 3 to 5.
     */
    private var examGrade = "成绩：0分"

    private var examStatus = 1

    /**
     * Placeholder duration text, overwritten from userLog start and end times before
     * initExamStatus reads it.
     */
    private var examUseTime = "用时：00分钟00秒"

    private var trainingManagerId = ""

    /**
     * Copied from the manager on each load, with null becoming 2; the value 3 disables the exam
     * button, stops progress reporting and marks videos as finished.
     */
    private var managerStatus = 2

    /**
     * Text shown under exam status 6; it is set from manager.score before initExamStatus runs, so
     * a missing score keeps this absent-from-exam text.
     */
    private var ScoreStr = "缺  考"

    /**
     * Sent to the exam screen; it stays 0 until a load provides a manager with a paper id.
     */
    private var userPaperId: Long = 0

    /**
     * Paper id opened by the check-paper button; a manager without one stores "0".
     */
    private var prevUserPaperId = ""

    private var trainingName = ""

    /**
     * Records whether the last tapped row had exactly one media, which decides whether a progress
     * event also updates the local row before the upload.
     */
    var isLastClickTrainSingle = false

    companion object {
        /**
         * Puts the training id that getSafetyTrainingList reads, plus an optional title that
         * initView shows in the top bar.
         */
        fun toActivity(context: Context?, id: String, categoryName: String?) {
            val intent = Intent(context, SafetyTrainingDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("categoryName", categoryName)
            context?.startActivity(intent)
        }
    }

    /**
     * Sets up the exam panel in two independent steps: isTest 2 shows the check-paper button and
     * uses the right-hand button background, any other value hides it; then status 1 to 6 picks
     * which texts show and whether the exam can be started. Any other status, such as the 0 used
     * for a missing value, leaves the panel texts as they were.
     */
    private fun initExamStatus(status: Int, isTest: Int) {
        if (isTest == 2) {
            findViewById<Button>(R.id.btnCheckPaper).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnStartExam).background =
                ResUtil.getDrawable(R.drawable.selector_btn_maincolor_right1)
        } else {
            findViewById<Button>(R.id.btnCheckPaper).visibility = View.GONE
            findViewById<Button>(R.id.btnStartExam).background =
                ResUtil.getDrawable(R.drawable.selector_submint_btn_bg)
        }
        // Statuses 3, 4 and 5 all show the grade row and differ only in the pass or fail label and
        // the button state: 3 shows fail with retry allowed, 4 shows fail with the button
        // disabled, 5 shows pass with the button disabled.
        when (status) {
            1 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).text = "完成培训内容后才能获取考试资格"
                findViewById<Button>(R.id.btnStartExam).isEnabled = false
            }

            2 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).text = "暂无成绩"
                findViewById<Button>(R.id.btnStartExam).isEnabled = true
            }

            3 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowExamGrade).text = examGrade
                findViewById<TextView>(R.id.tvShowExamUseTime).text = examUseTime
                findViewById<TextView>(R.id.tvExamNoPass).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvExamPass).visibility = View.GONE
                findViewById<Button>(R.id.btnStartExam).isEnabled = true // 考试未通过可以再次进行考试
            }

            4 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowExamGrade).text = examGrade
                findViewById<TextView>(R.id.tvShowExamUseTime).text = examUseTime
                findViewById<TextView>(R.id.tvExamNoPass).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvExamPass).visibility = View.GONE
                findViewById<Button>(R.id.btnStartExam).isEnabled = false
            }

            5 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowExamGrade).text = examGrade
                findViewById<TextView>(R.id.tvShowExamUseTime).text = examUseTime
                findViewById<TextView>(R.id.tvExamNoPass).visibility = View.GONE
                findViewById<TextView>(R.id.tvExamPass).visibility = View.VISIBLE
                // 考试已通过，按钮不可点击
                findViewById<Button>(R.id.btnStartExam).isEnabled = false
            }

            6 -> {
                findViewById<LinearLayout>(R.id.llShowGrade).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShowTips).text = ScoreStr
                // 显示成绩或缺考提示，按钮不可点击
                findViewById<Button>(R.id.btnStartExam).isEnabled = false
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_safe_train
    }

    /**
     * Fetches the detail for the id in the launching intent on the io scheduler and handles the
     * result on the main thread. It is called on first load, on error retry, after every progress
     * upload and on each exam result event, so every call replaces the list and the header with
     * fresh server data.
     */
    fun getSafetyTrainingList() {
        val intent = intent
        val id = intent?.getStringExtra("id")
        ApiClient.getService().getTrainingDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<TrainingDocumentBean?>() {
                // The order inside matters: userLog sets examGrade and examUseTime, and the
                // manager then sets ScoreStr before initExamStatus, so the exam panel reads values
                // from this response and not from an older one.
                override fun onCorrectData(data: TrainingDocumentBean?) {
                    findViewById<VeilLayout>(R.id.detailVeilLayoutHeader).unVeil()
                    data?.apply {
                        content?.let { contentList ->
                            val size = contentList.size
                            // An empty list shows the empty layout and keeps the previous
                            // trainList, whereas a null content leaves both the list and the
                            // layout untouched.
                            if (size == 0) {
                                statusLayoutManager.showEmptyLayout()
                            } else {
                                trainList = contentList
                                //多条展示图标：展示多个样式
                                //单条展示：使用该文件自身的类型
                                for (item in trainList) {
                                    // Gives each row an icon type: one media copies that media's
                                    // contentType, more than one uses 3, and zero or null media
                                    // keep the row's own value. For example, a row with three
                                    // media gets type 3 whatever their individual types are.
                                    if (item.mediaRates?.size == 1) {
                                        item.contentType = item.mediaRates!![0].contentType
                                    } else if ((item.mediaRates?.size ?: 0) > 1) {
                                        item.contentType = 3
                                    }
                                }
                                // The adapter receives the full list even when the filter switch
                                // is on, because the switch only filters on its own change.
                                trainAdapter?.setList(trainList)
                                statusLayoutManager.showSuccessLayout()
                            }
                        }
                        userLog?.apply {
                            //用时:390分1秒
                            examUseTime = "用时:" + DateUtil.formatDuration(startTime, endTime)
                            //成绩：94分
                            examGrade = "成绩：" + totalScore + "分"
                            findViewById<TextView>(R.id.tvShowExamGrade).text = examGrade
                            findViewById<TextView>(R.id.tvShowExamUseTime).text = examUseTime
                        }

                        manager?.apply {
                            // Stored so the check-paper button can pass the training name to the
                            // submitted paper screen.
                            this@SafetyTrainingDetailActivity.trainingName = this.trainingName ?: ""
                            //培训名称
                            trainingName?.let { trainingName ->
                                findViewById<MyItemView>(R.id.mivTrainName)?.apply {
                                    setRightText(trainingName)
                                }
                            }
                            // 培训开始时间
                            this.trainingStartTime?.let { trainingStartTime ->
                                findViewById<MyItemView>(R.id.mivTrainStartDate)?.apply {
                                    setRightText(trainingStartTime)
                                }
                            }
                            //培训结束时间
                            this.trainingEndTime?.let { trainingEndTime ->
                                findViewById<MyItemView>(R.id.mivTrainEndDate)?.apply {
                                    setRightText(trainingEndTime)
                                }
                            }
                            //培训地点
                            this.trainingLocation?.let { trainingLocation ->
                                findViewById<MyItemView>(R.id.mivTrainPlace)?.apply {
                                    setRightText(trainingLocation)
                                }
                            }
                            // 值不为0说明有关联的考试文档
                            this@SafetyTrainingDetailActivity.questionBankId = manager?.questionBankId ?: 0
                            // Inside apply, this is the manager's own managerStatus, so a null
                            // there is stored as 2.
                            this.managerStatus.apply { this@SafetyTrainingDetailActivity.managerStatus = this ?: 2 }

                            if (this@SafetyTrainingDetailActivity.questionBankId == 0L) {
                                findViewById<LinearLayout>(R.id.llExamEeter).visibility = View.GONE
                            } else {
                                manager?.apply {
                                    ScoreStr = manager?.score ?: "缺  考"
                                }
                                manager?.apply {
                                    // A missing isTest counts as 1, so the check-paper button
                                    // stays hidden; a missing status becomes 0, which matches no
                                    // case in initExamStatus.
                                    initExamStatus(status ?: 0, isTest ?: 1)
                                }
                                // Runs after initExamStatus, so a managerStatus of 3 disables the
                                // exam button even for statuses 2 and 3 that would enable it.
                                if (managerStatus == 3) {
                                    findViewById<Button>(R.id.btnStartExam).isEnabled = false
                                }
                                findViewById<LinearLayout>(R.id.llExamEeter).visibility = View.VISIBLE
                            }
                            // These ids feed the exam and check-paper buttons; until a load
                            // succeeds, those buttons send the field defaults.
                            this@SafetyTrainingDetailActivity.trainingManagerId = this.id ?: ""
                            this@SafetyTrainingDetailActivity.userPaperId = this.userPaperId ?: 0
                            this@SafetyTrainingDetailActivity.prevUserPaperId = this.prevUserPaperId ?: "0"
                        }
                    }
                }

                // The default error handling in MineObserver still runs first; afterwards the
                // header placeholder is removed and the error layout is shown, and tapping that
                // layout calls getSafetyTrainingList again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    findViewById<VeilLayout>(R.id.detailVeilLayoutHeader).unVeil()
                    statusLayoutManager.showErrorLayout()
                }

            })
    }

    override fun initData() {
        super.initData()
        getSafetyTrainingList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers for the progress and exam result events; onDestroy unregisters.
        EventBusUtils.registerIfNotRegistered(this)
        intent?.apply {
            val categoryName = getStringExtra("categoryName")
            categoryName?.let {
                findViewById<TextView>(R.id.tvTopTitle).text = categoryName
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rvTrainList)
        // Tapping the error layout reloads and veils the header again, so the shimmer placeholder
        // shows until onCorrectData or onError removes it.
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(
                recyclerView,
                object : StatusLayoutManagerUtil.OnErrorClickListener {
                    override fun onErrorClick() {
                        getSafetyTrainingList()
                        findViewById<VeilLayout>(R.id.detailVeilLayoutHeader).veil()
                    }
                })
        findViewById<VeilLayout>(R.id.detailVeilLayoutHeader).shimmer =
            ShimmerUtils.getGrayShimmer(this)
        trainAdapter = TrainDocumentListAdapter()
        findViewById<RecyclerView>(R.id.rvTrainList).adapter = trainAdapter
    }

    override fun initListener() {
        super.initListener()
        // 返回上一个页面
        findViewById<ImageView>(R.id.ivTopBack)?.apply {
            setOnClickListener {
                finish()
            }
        }
        // Dispatches a tap by media count: more than one media opens the file list, exactly one
        // opens a viewer chosen by the file suffix, and zero or null media do nothing.
        trainAdapter?.setOnItemClickListener { adapter, view, position ->
            // The list may show only the unfinished rows: the tapped row's place in trainList
            val position = trainList.indexOf(adapter.getItem(position) as TrainingDocumentListBean)
            val mediasList = trainList[position].mediaRates ?: arrayListOf()
            if (mediasList.size > 1) {
                isLastClickTrainSingle = false
                val intent = Intent().apply {
                    putParcelableArrayListExtra("medias", mediasList as ArrayList<Media>)
                    putExtra("clickPosition", position)
                    putExtra("trainingContent", trainList[position].trainingContent)
                    putExtra("id", trainList[position].id)
                    putExtra("managerStatus", managerStatus)
                    setClass(
                        this@SafetyTrainingDetailActivity,
                        ShowAllFileListActivity::class.java
                    )
                }
                startActivity(intent)
            } else if (mediasList.size == 1) {
                isLastClickTrainSingle = true
                val url = mediasList[0]?.url ?: ""
                val mediaId = mediasList[0].mediaId ?: ""
                val duration = mediasList[0].duration ?: ""
                val title = mediasList[0].fileName ?: ""
                val status = mediasList[0].status
                // The suffix is the text after the last dot, lowercased, for example
                // "a/b/Plan.PDF" gives "pdf"; a URL without a dot uses the whole URL as the
                // suffix.
                val urlSuffix = url.substring(url.lastIndexOf(".") + 1, url.length)
                val toLowerCase = urlSuffix.lowercase(Locale.getDefault())
                LogUtil.log("urlSuffix=== $toLowerCase")
                // jpg, jpeg, gif and png open the image preview starting at index 0; suffixes that
                // VideoUtil accepts open the player, and any other suffix goes to the document
                // viewer.
                if ("jpg" == toLowerCase || "jpeg" == toLowerCase || "gif" == toLowerCase || "png" == toLowerCase) {
                    val imgList = mutableListOf<String>()
                    imgList.add(url)
                    if (imgList.size > 0) {
                        transfer = ImagePreviewUtil.showImages(this, 0, imgList)
                    } else {
                        toastMsg("该图片无法预览")
                    }
                } else if (VideoUtil.isVideo(toLowerCase)) {
                    val intent = Intent(this@SafetyTrainingDetailActivity, VideoPlayActivity::class.java)
                    intent.putExtra("mediaId", mediaId)
                    intent.putExtra("id", trainList[position].id)
                    // The media's stored duration is passed as the playback start point, so the
                    // video resumes where it was left.
                    intent.putExtra("playStartPosition", duration)
                    intent.putExtra("videoUrl", url)
                    // managerStatus 为3或该文档状态为2时，视为已完成
                    intent.putExtra("isFinished", managerStatus == 3 || status == 2)
                    intent.putExtra("itemPosition", position)
                    intent.putExtra("videoTitle", title)
                    startActivity(intent)
                } else {
                    val intent = Intent().apply {
                        putExtra("mediaId", mediaId)
                        putExtra("id", trainList[position].id)
                        putExtra("fileUrl", url)
                        putExtra("fileName", title)
                        // The confirm button shows only when the training is not in manager status
                        // 3 and this media has status 1.
                        putExtra("isShowCofirmButton", managerStatus != 3 && status == 1)
                        putExtra("clickPosition", position)
                        setClass(
                            this@SafetyTrainingDetailActivity,
                            ShowDocumentActivity::class.java
                        )
                    }
                    startActivity(intent)
                }
            }
        }
        // 点击考试
        findViewById<Button>(R.id.btnStartExam)?.apply {
            setOnClickListener {
                // Opens the exam screen with the question bank, manager and paper ids taken from
                // the last successful load.
                val intent = Intent(this@SafetyTrainingDetailActivity, ExaminationDetailActivity::class.java)
                intent.putExtra("questionBankId", questionBankId)
                intent.putExtra("trainingManagerId", trainingManagerId)
                intent.putExtra("userPaperId", userPaperId)
                startActivity(intent)
            }
        }
        // 只显示状态为1的文档
        findViewById<SwitchButton>(R.id.sbFilterCompleted).apply {
            // When checked, shows only rows with status 1 and picks the empty or success layout
            // from the filtered size. When unchecked, it restores the full trainList with the
            // layout matching its size. trainList itself is never changed here.
            setOnCheckedChangeListener { view, isChecked ->
                if (isChecked) {
                    val filteredList = trainList.filter { it.status == 1 }
                    trainAdapter?.setList(filteredList)
                    if (filteredList.size == 0) {
                        statusLayoutManager.showEmptyLayout()
                    } else {
                        statusLayoutManager.showSuccessLayout()
                    }
                } else {
                    if (trainList.size == 0) {
                        statusLayoutManager.showEmptyLayout()
                    } else {
                        statusLayoutManager.showSuccessLayout()
                    }
                    trainAdapter?.setList(trainList)
                }
            }
        }
        findViewById<Button>(R.id.btnCheckPaper).apply {
            // A debounced listener, so repeated quick taps do not open the submitted paper screen
            // more than once.
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View?) {
                    SubmittedPaperDetailActivity.toSubmittedPaperDetailActivity(
                        this@SafetyTrainingDetailActivity,
                        prevUserPaperId,
                        trainingName
                    )
                }
            })
        }
    }

    /**
     * Unregistering here stops events from reaching the activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
        // 释放图片预览
        if (::transfer.isInitialized) {
            transfer.destroy()
        }
    }

    /**
     * Handles progress reported by the viewer screens. Events are dropped when managerStatus is 3
     * or when rateProgress is 0. For a single-media row, the row's duration and status are updated
     * in trainList and the list is redrawn at once, before the upload. For a multi-media row, the
     * event is only uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHaveConfirmFinishEvent(haveConfirmFinish: SetCurrentProgressEvent?) {
        // managerStatus 为3时不再上报进度
        if (managerStatus == 3) {
            return
        }
        // rateProgress 不为0，代表有观看时间记录
        haveConfirmFinish?.apply {
            if (haveConfirmFinish.rateProgress != 0) {
                if (isLastClickTrainSingle) {
                    trainList[haveConfirmFinish.position].duration = haveConfirmFinish.duration
                    trainList[haveConfirmFinish.position].status = haveConfirmFinish.status
                    trainAdapter?.notifyDataSetChanged()
                    updateDocProProgress(haveConfirmFinish)
                } else {
                    updateDocProProgress(haveConfirmFinish)
                }
            }
        }
    }

    /**
     * Any non-null exam result event reloads the detail, which also refreshes the exam panel
     * through initExamStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetExamResultEvent(event: SetExamResultEvent?) {
        event?.apply {
            getSafetyTrainingList()
        }
    }

    /**
     * Serializes the event to JSON, signs that JSON string with SignUtil, and sends the event
     * together with the signature. Success and failure both only log and then call
     * getSafetyTrainingList, so the screen always ends up showing the server's state, which
     * replaces any optimistic row update made in onHaveConfirmFinishEvent.
     */
    fun updateDocProProgress(event: SetCurrentProgressEvent) {
        val jsonStr = JsonUtil.toJson(event)
        val signValue = SignUtil.sign(jsonStr)
        ApiClient.getService().updateDocProgress(event, signValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any?>() {
                override fun onCorrectData(data: Any?) {
                    LogUtil.log("进度更新完成，进度=${event.rateProgress}%")
                    trainList.filter { it.status == 2 }
                    getSafetyTrainingList()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("进度更新失败，e=${e.localizedMessage}%")
                    trainList.filter { it.status == 2 }
                    getSafetyTrainingList()
                }
            })
    }
}
