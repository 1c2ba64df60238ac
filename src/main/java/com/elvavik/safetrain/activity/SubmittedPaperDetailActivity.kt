/*
 * Loads one submitted exam paper by the id passed as "paperId" and shows its summary and question
 * list. toSubmittedPaperDetailActivity builds the launching Intent. initView creates the list,
 * adapter and status layout, and initData reads the extras and starts getPaperDetail. The response
 * fills the header TextViews and switches the status layout to empty, success or error.
 */
package com.elvavik.safetrain.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.RecylerviewUtil
import com.library.utils.StatusLayoutManagerUtil
import com.library.utils.ToastUtils
import com.elvavik.safetrain.R
import com.elvavik.safetrain.adapter.ExaminationListItemAdapter
import com.elvavik.safetrain.bean.SubmittedPaper
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

/**
<根据userPaperId获取已交试卷>
 */
class SubmittedPaperDetailActivity : BaseActivity() {
    /**
     * Sent to fetchPaperDetail. It becomes "0" when the extra is missing.
     */
    private var prevUserPaperId: String = "0"
    private var paperName: String = ""

    private lateinit var mAdapter: ExaminationListItemAdapter
    private lateinit var mList: MutableList<SubmittedPaper.Question>

    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        /**
         * The extra keys must match those read in initData.
         */
        fun toSubmittedPaperDetailActivity(
            context: android.content.Context,
            paperId: String,
            paperName: String
        ) {
            val intent = android.content.Intent(
                context,
                SubmittedPaperDetailActivity::class.java
            )
            intent.putExtra("paperId", paperId)
            intent.putExtra("paperName", paperName)
            context.startActivity(intent)
        }
    }

    private var nextPageToken = 1
    private var ticketType = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_detail_papaer_submit
    }

    /**
     * 获取已交试卷
     */
    fun getPaperDetail() {
        // Requests run on the io scheduler, and results are delivered on the main thread so the
        // callbacks can update views.
        ApiClient.getService()
            .fetchPaperDetail(prevUserPaperId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<SubmittedPaper>() {
                override fun onEnd() {
                    super.onEnd()
                }

                // Shows the error layout, whose retry calls getPaperDetail again, and toasts the
                // error text.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：" + e)
                }

                // Needs initView to have run first, because mList and mAdapter are lateinit and
                // would throw if unset.
                override fun onCorrectData(data: SubmittedPaper) {
                    findViewById<TextView>(R.id.tvExamTime).text =
                        "考试时间：" + data.paperDuration + "分钟"
                    findViewById<TextView>(R.id.tvExamCount).text =
                        "题目数量：" + (data.questions?.size ?: 0) + "道题"
                    findViewById<TextView>(R.id.tvExamTotalScore).text =
                        "总分数：" + data.paperFullScore + "分"
                    findViewById<TextView>(R.id.tvExamQualifiedScore).text =
                        "合格分数：" + data.paperPassScore + "分"
                    findViewById<TextView>(R.id.tvExamUseTime).text =
                        "考试用时:" + DateUtil.formatDuration(data.examStartTime, data.examEndTime)
                    findViewById<TextView>(R.id.tvExamScore).text =
                        "考试成绩：" + data.totalScore + "分"
                    if (data.questions != null) {
                        // Questions are appended to mList rather than replacing it, so the size
                        // check counts everything mList holds.
                        mList.addAll(data.questions)
                    }
                    // The empty layout is chosen when no questions are held; otherwise the success
                    // layout is shown.
                    if (mList.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter.setList(mList)
                }

        })
    }

    override fun initData() {
        super.initData()
        prevUserPaperId = intent.getStringExtra("paperId") ?: "0"
        // A missing name shows "0" as the title.
        paperName = intent.getStringExtra("paperName") ?: "0"

        findViewById<TextView>(R.id.tvTopTitle).text = paperName

        getPaperDetail()
    }

    override fun initListener() {
        super.initListener()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The list is created before the adapter is given it, so later additions reach the adapter
        // through the same list.
        mList = ArrayList<SubmittedPaper.Question>()

        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        // The error retry repeats only the request and does not re-read the extras.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById(R.id.rvQuestionsList),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    getPaperDetail()
                }
            })
        findViewById<RecyclerView>(R.id.rvQuestionsList).layoutManager =
            LinearLayoutManager(mActivity)
        mAdapter = ExaminationListItemAdapter()
        RecylerviewUtil.addItemDecoration(
            this@SubmittedPaperDetailActivity,
            findViewById<RecyclerView>(R.id.rvQuestionsList)
        )
        findViewById<RecyclerView>(R.id.rvQuestionsList).adapter = mAdapter
        mAdapter.setList(mList)
    }
}
