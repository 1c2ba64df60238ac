/*
 * Runs a timed exam screen: it requests a paper by the intent's userPaperId, turns each returned
 * question into a ViewPager page with up to five lettered options, and posts the selected answers
 * back through the presenter. Data arrives in setExamnationList, which builds the pages, prepares
 * but does not start the countdown, shows the pre-exam tips dialog and builds the answer-sheet
 * bottom sheet. The timer starts and hasStartExam becomes true only when the user presses the tips
 * dialog's start button. Selections live on each question's optionsList and are copied into the
 * parallel answerItems list by fillAnswerData, which must run before any submit or save.
 * Submission ends in submitPagerSuccess or submitPagerFail, and onPause persists the current
 * selections to SpUtils.
 */
package com.elvavik.safetrain.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.library.base.BaseMvpActivity
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.elvavik.safetrain.R
import com.elvavik.safetrain.adapter.AnswerSheetAdapter
import com.elvavik.safetrain.adapter.ExamViewPagerAdapter
import com.elvavik.safetrain.bean.AnswerItem
import com.elvavik.safetrain.bean.MySection
import com.elvavik.safetrain.bean.OptionsListBean
import com.elvavik.safetrain.bean.QuestionBank
import com.elvavik.safetrain.bean.QuestionsListBean
import com.elvavik.safetrain.bean.SubmitPagerBean
import com.elvavik.safetrain.contract.ExaminationContract
import com.elvavik.safetrain.event.SetExamResultEvent
import com.elvavik.safetrain.presenter.ExaminationPresenter
import com.elvavik.safetrain.widget.MyViewPager
import com.elvavik.safetrain.widget.ViewPagerScroller

import kotlinx.android.synthetic.main.activity_detail_examination.*

class ExaminationDetailActivity : BaseMvpActivity<ExaminationPresenter>(), ExaminationContract.View {
    // Answer-sheet sections grouped by questionType "1", "2" and "3". Each list object is handed
    // to its adapter once, then cleared and refilled in place by setAnswerData and never
    // reassigned.
    private lateinit var singleAnswerList: MutableList<MySection>
    private lateinit var mutipleAnswerList: MutableList<MySection>
    private lateinit var judgeAnswerList: MutableList<MySection>


    // Every answer item in paper order, including types outside 1–3; rebuilt by setAnswerData.
    private lateinit var answerList: MutableList<MySection>
    // Null until initAnswerSheetDialog creates them, so setAnswerData's notify calls are skipped
    // on the first fill.
    private var mSingleAnswerSheetAdapter: AnswerSheetAdapter? = null
    private var mMultipleAnswerSheetAdapter: AnswerSheetAdapter? = null
    private var mJudgeAnswerSheetAdapter: AnswerSheetAdapter? = null
    // Zero-based page index shared by the arrow buttons, the answer sheet and onPageSelected. The
    // arrow handlers keep it between 0 and questionBanks.size - 1.
    private var currentIndex = 0
    // One inflated page view per question, in the same order as questionBanks.
    private lateinit var viewItems: ArrayList<View>
    // Server answer records, indexed in parallel with questionBanks. fillAnswerData writes
    // question i's selection into answerItems[i], so this list must be at least as long as
    // questionBanks.
    private lateinit var answerItems: List<AnswerItem>
    private lateinit var optionsList: ArrayList<OptionsListBean>
    private lateinit var examViewPagerAdapter: ExamViewPagerAdapter
    // Empty until setExamnationList replaces it, so fillAnswerData loops over nothing when onPause
    // runs before data arrives.
    private lateinit var questionBanks: List<QuestionBank>
    private var answerSheetDialog: BottomSheetDialog? = null
    // Kept so onBackPressed can tell whether the tips dialog is still open.
    private var showTipsBeforeExamDialog: AlertDialog? = null
    // Loaded once in initView and reused by refreshNarrowState to swap the arrow icons; the Enable
    // variants mark an arrow that can still move.
    var drawableLeftTopEnable: Drawable? = null
    var drawableLeftTopUnEnable: Drawable? = null
    var drawableRightTopEnable: Drawable? = null
    var drawableRightTopUnEnable: Drawable? = null

    // Both come from the loaded paper and are sent back on submit; examId is also passed to
    // beginExam.
    private var paperId: String = ""
    private var examId: String = ""

    // 90 × 60 × 1000 = 5,400,000 ms. It is replaced by paperDuration minutes × 60,000 when the
    // paper supplies one, e.g. 60 gives 3,600,000.
    private var mDuration = 90 * 60 * 1000L//默认

    // Created by showCountDownTimer but started only from the tips dialog's start button; stays
    // null when the paper has no duration.
    private var countDownTimer: CountDownTimer? = null
    private var isTimeOver = false

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_examination
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        // Swaps the pager's scroller by reflection before the arrow drawables load, and keeps the
        // default scroller if that fails.
        initViewPagerScroll()
        drawableLeftTopEnable = resources.getDrawable(R.drawable.ic_baseline_arrow_back_ios_24_eanble)
        drawableLeftTopUnEnable = resources.getDrawable(R.drawable.ic_baseline_arrow_back_ios_24)
        drawableRightTopEnable = resources.getDrawable(R.drawable.ic_baseline_arrow_forward_ios_24_enable)
        drawableRightTopUnEnable = resources.getDrawable(R.drawable.ic_baseline_arrow_forward_ios_24)
    }


    override fun initListener() {
        super.initListener()
        // Shows the prepared sheet, then rebuilds its lists so the grouping reflects the current
        // answer items. Before the paper loads, answerSheetDialog is still null, so nothing shows.
        btnAnswerSheet?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                answerSheetDialog?.show()
                setAnswerData()
            }
        })

        btnLastQuestion?.setOnClickListener {
            // Updates currentIndex before calling refreshNarrowState, because that method reads
            // both its argument and the field.
            if (currentIndex > 0) {
                currentIndex -= 1
                examViewPager.setCurrentItem(currentIndex, true)
                refreshNarrowState(currentIndex)
            } else {
                toastMsg("已经是第一题了")
            }
        }

        btnNextQuestion?.setOnClickListener {
            // The upper bound is the last page. With an empty paper, size - 1 is -1, so the toast
            // shows instead.
            if (currentIndex < questionBanks.size - 1) {
                currentIndex += 1
                examViewPager.setCurrentItem(currentIndex, true)
                refreshNarrowState(currentIndex)
            } else {
                toastMsg("已经是最后一题了")
            }
        }

        btnSubmit?.setOnClickListener(object : DebouncedClickListener() {
            // fillAnswerData must run first, because checkExamStatus judges completeness from
            // userAnswer values that only fillAnswerData writes.
            override fun click(view: View) {
                fillAnswerData()
                checkExamStatus()
            }
        })


        examViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping keeps the counter label and currentIndex in step. The arrow colours are
            // refreshed only by the arrow buttons and the answer sheet.
            override fun onPageSelected(position: Int) {
                tvCurrentPosition.text = "${position + 1}/${questionBanks.size}"
                currentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 提交前填充答案
     */
    private fun fillAnswerData() {
        // Relies on setExamnationList having set optionsList on every question, and on answerItems
        // being at least as long as questionBanks.
        for (i in questionBanks.indices) {
            val optionsListBean = questionBanks[i]
            val optionsList = optionsListBean.optionsList

            // Concatenates the letters of selected options in A–E order. A question with B and D
            // ticked gets "BD"; an untouched one gets an empty string.
            val rightAnswers = StringBuilder()
            for (j in optionsList!!.indices) {
                val optionsItem = optionsList[j]
                if (optionsItem.isSelect) {
                    rightAnswers.append(optionsItem.optionType)
                }
            }
            // Overwrites on every call, so the latest selections always win; clearing every option
            // resets the answer to empty.
            answerItems[i].userAnswer = rightAnswers.toString()

        }
    }

    /**
     * 检查所有考试状态
     * 如果已经全部答完提示全部答完，否则提示没有答完
     */
    private fun checkExamStatus() {
        val notCompleteItems: MutableList<AnswerItem> = mutableListOf()
        // A question counts as unanswered when its userAnswer is empty. userAnswer must be
        // non-null, which fillAnswerData ensures for every index below questionBanks.size.
        for (i in answerItems.indices) {
            val answerItem = answerItems[i]
            if (answerItem.userAnswer!!.isEmpty()) {//该题未完成
                notCompleteItems.add(answerItem)
            }
        }

        // Either dialog lets the user submit; only the wording differs. The incomplete dialog
        // submits without refilling because the submit click already did.
        if (notCompleteItems.size > 0) {
            showNotCompleteAllDialog()
        } else {
            showCompleteAllDialog()
        }
    }

    private fun commitExamination() {
        // The loading view stays until submitPagerSuccess or submitPagerFail hides it.
        showLoadingView()
        val submitBean = SubmitPagerBean()
        submitBean.items = answerItems
        submitBean.paperId = paperId
        // trainingManagerId is optional; when the extra is absent, the bean keeps its own value.
        intent?.let {
            it.getStringExtra("trainingManagerId")?.let {
                submitBean.trainingManagerId = it
            }
        }
        submitBean.id = examId
        // The signature is computed over the JSON of the same bean passed to submitPaper, so every
        // field must be set before this line.
        val json = JsonUtil.toJson(submitBean)
        val sign = SignUtil.sign(json)
        mPresenter?.submitPaper(submitBean, sign)
    }

    /**
     * 刷新两边小的箭头的状态
     */
    @SuppressLint("SetTextI18n")
    fun refreshNarrowState(currentIndex: Int) {
        //刷新左边
        if (currentIndex > 0) {
            // The argument decides which block runs, while the nested checks read the field, which
            // callers set to the same index first. With 5 questions, index 4 runs only this block:
            // back turns active and, since the field is 4, forward turns grey. Index 0 runs only
            // the second block, which greys back. With one question, neither block runs and both
            // arrows keep their current look.
            btnLastQuestion.setTextColor(resources.getColor(R.color.mainColor))
            btnLastQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableLeftTopEnable, null, null)
            //更新右边
            if (this.currentIndex == questionBanks.size - 1) {
                btnNextQuestion.setTextColor(resources.getColor(R.color.color999999))
                btnNextQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableRightTopUnEnable, null, null)
            } else {
                btnNextQuestion.setTextColor(resources.getColor(R.color.mainColor))
                btnNextQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableRightTopEnable, null, null)
            }
        }
        //刷新右边
        if (currentIndex < questionBanks.size - 1) {
            // For a middle index both blocks run, and both arrows end up active.
            btnNextQuestion.setTextColor(resources.getColor(R.color.mainColor))
            btnNextQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableRightTopEnable, null, null)
            //更新左边
            if (this.currentIndex == 0) {
                btnLastQuestion.setTextColor(resources.getColor(R.color.color999999))
                btnLastQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableLeftTopUnEnable, null, null)
            } else {
                btnLastQuestion.setTextColor(resources.getColor(R.color.mainColor))
                btnLastQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableLeftTopEnable, null, null)
            }
        }
    }

    override fun init() {
        super.init()
        // Gives every lateinit list an empty value before the request, so handlers that read them
        // before data arrives see empty lists instead of throwing.
        viewItems = ArrayList<View>()
        answerList = mutableListOf()
        singleAnswerList = mutableListOf()
        mutipleAnswerList = mutableListOf()
        judgeAnswerList = mutableListOf()
        questionBanks = mutableListOf()
        answerItems = emptyList()
        optionsList = ArrayList<OptionsListBean>()
        // Must follow the list setup, because the response handler appends to viewItems.
        getExamPager()
    }

    /**
     * 获取考试题库
     */
    private fun getExamPager() {
        intent?.let {
            // A missing extra falls back to 0, which is still sent as "0". Nothing is requested
            // when intent is null.
            val id: Long = it.getLongExtra("userPaperId", 0)
            showLoadingView()
            mPresenter?.getExamnationList(id.toString())
        }
    }

    override fun setExamnationList(data: QuestionsListBean) {
        hideLoadingView()
        // Replaces the empty placeholders; from here on, answerItems and questionBanks are read as
        // parallel lists.
        questionBanks = data.questionBanks
        answerItems = data.items
        paperId = data.paperId
        examId = data.id
        for (i in questionBanks.indices) {
            // Inflated without a parent; the pager adapter receives these views together with the
            // questions.
            val inflate = layoutInflater.inflate(R.layout.item_exam_vp_list, null)
            viewItems.add(inflate)

            // Each non-empty option text A–E becomes an entry whose id "1"–"5" and letter match
            // its column. Null or empty texts are skipped, so a question with only a and b filled
            // gets two options.
            val optionsList = ArrayList<OptionsListBean>()
            val questionBankBean = questionBanks[i]
            val a = questionBankBean.a
            if (a != null && a.isNotEmpty()) {
                val answerBean = OptionsListBean("1", a, "A")
                optionsList.add(answerBean)
            }
            val b = questionBankBean.b
            if (b != null && b.isNotEmpty()) {
                val answerBean = OptionsListBean("2", b, "B")
                optionsList.add(answerBean)
            }
            val c = questionBankBean.c
            if (c != null && c.isNotEmpty()) {
                val answerBean = OptionsListBean("3", c, "C")
                optionsList.add(answerBean)
            }
            val d = questionBankBean.d
            if (d != null && d.isNotEmpty()) {
                val answerBean = OptionsListBean("4", d, "D")
                optionsList.add(answerBean)
            }
            val e = questionBankBean.e
            if (e != null && e.isNotEmpty()) {
                val answerBean = OptionsListBean("5", e, "E")
                optionsList.add(answerBean)
            }

            questionBankBean.optionsList = optionsList
        }

        // Built after the loop, so every question already carries its optionsList.
        examViewPagerAdapter =
            ExamViewPagerAdapter(
                viewItems,
                questionBanks,
                answerItems,
                this
            )
        examViewPager.adapter = examViewPagerAdapter

        tvCurrentPosition.text = "1/${questionBanks.size}"

        // Without paperDuration no timer is created. The start button's countDownTimer?.start()
        // then does nothing, and mDuration keeps its default.
        data.paperDuration?.let {
            mDuration = it.toLong() * 60 * 1000
            showCountDownTimer()
        }

        // The tips dialog goes up before the answer sheet is built; the exam is not started until
        // its button is pressed.
        showTipsBeforeExam(data)
        initAnswerSheetDialog()
    }

    override fun setExamnationListFail() {
        // The activity stays open with empty lists; nothing retries the request automatically.
        hideLoadingView()
        toastMsg("考试题库获取失败，请稍后重试")
    }

    // Becomes true only from the tips dialog's start button. It decides whether back leads to the
    // exit dialog or closes the screen.
    private var hasStartExam = false
    private fun showTipsBeforeExam(bean: QuestionsListBean) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_tips_before_exam, null)
        val checkBox = view.findViewById<CheckBox>(R.id.cbArgreemnet)
        val tvTime = view.findViewById<TextView>(R.id.tvExamTime)
        val tvCount = view.findViewById<TextView>(R.id.tvExamCount)
        val tvTotalScore = view.findViewById<TextView>(R.id.tvExamTotalScore)
        val tvQualifiedScore = view.findViewById<TextView>(R.id.tvExamQualifiedScore)
        val btnStart = view.findViewById<Button>(R.id.btnStartExam)
        tvTime.text = "${bean.paperDuration}分钟"
        tvCount.text = "${bean.questionBanks.size}道题"
        tvTotalScore.text = "${bean.paperFullScore}分"
        tvQualifiedScore.text = "${bean.paperPassScore}分"
        // The start button's enabled state follows the checkbox; its initial state comes from the
        // layout.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            btnStart.isEnabled = isChecked
        }
        btnStart.setOnClickListener {
            countDownTimer?.start()
            // Set before dismiss so the dismiss listener below sees the exam as started and does
            // not finish the activity.
            hasStartExam = true
            mPresenter?.beginExam(examId)
            showTipsBeforeExamDialog?.dismiss()
        }
        showTipsBeforeExamDialog = AlertDialog.Builder(this, R.style.custom_dialog2)
            .setView(view).create()
        // Touching outside cannot close it, and any other dismissal before starting finishes the
        // activity.
        showTipsBeforeExamDialog?.setCanceledOnTouchOutside(false)
        showTipsBeforeExamDialog?.show()
        showTipsBeforeExamDialog?.setOnDismissListener {
            if (!hasStartExam) finish()
        }
    }

    override fun beginSuccess() {
    }

    fun showCountDownTimer() {
        // Ticks once per second over mDuration. The label is set to the full duration now and
        // counts down only after start.
        countDownTimer = object : CountDownTimer(mDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The label turns red once under 2 minutes are left, and stays red.
                if (millisUntilFinished / (60 * 1000) < 2) {
                    tvTime.setTextColor(Color.RED)
                }
                tvTime.text = DateUtil.formatDuration(millisUntilFinished)
            }

            // Resets the label, shows the submit prompt, then marks the time as over.
            override fun onFinish() {
                tvTime.text = "00:00:00"
                showTimeOutDialog()
                isTimeOver = true
            }
        }
        tvTime.text = DateUtil.formatDuration(mDuration)
    }

    /**
     * 时间到退出提示
     */
    private fun showTimeOutDialog() {
        // Offers only the right-hand submit button, with an empty left label; touching outside
        // does not close it.
        val dialog =
            CommonDialog(this, "提醒", "考试时间到，请立即提交试卷！\n", false, "", "交卷")
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Refills answers first, since the user may have changed selections after the last
                // fill.
                fillAnswerData()
                commitExamination()
                dialog.dismiss()
            }
        })
    }

    /**
     * 显示全部答完提示
     */
    private fun showCompleteAllDialog() {
        val dialog =
            CommonDialog(this, "提醒", "题目全部完成，确认要交卷吗？\n", true, "取消", "交卷")
        dialog.show()
        dialog.setLeftClick(View.OnClickListener { dialog.dismiss() })
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                fillAnswerData()
                commitExamination()
                dialog.dismiss()
            }
        })
    }

    /**
     * 显示未全部答完提示
     */
    private fun showNotCompleteAllDialog() {
        val dialog =
            CommonDialog(this, "提醒", "题目未全部完成，确认要交卷吗？\n", true, "取消", "交卷")
        dialog.show()
        dialog.setLeftClick(View.OnClickListener { dialog.dismiss() })
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                commitExamination()
                dialog.dismiss()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun setAnswerData() {
        // Clears rather than reassigns, so the adapters, built on these same list objects, see the
        // new contents.
        answerList.clear()
        singleAnswerList.clear()
        mutipleAnswerList.clear()
        judgeAnswerList.clear()
        for (i in answerItems.indices) {
            val answerItem = answerItems[i]
            // Stores a 1-based position on each item; answer-sheet clicks subtract 1 to get the
            // pager index, e.g. item 7 opens page 6.
            answerItem.position = i + 1
            val mySection = MySection(false, answerItem)
            answerList.add(mySection)
            // Types "1", "2" and "3" go to the single, multiple and judge sections; any other type
            // appears only in answerList.
            if (answerItem.questionType == "1") {
                singleAnswerList.add(mySection)
            } else if (answerItem.questionType == "2") {
                mutipleAnswerList.add(mySection)
            } else if (answerItem.questionType == "3") {
                judgeAnswerList.add(mySection)
            }
            mSingleAnswerSheetAdapter?.notifyDataSetChanged()
            mMultipleAnswerSheetAdapter?.notifyDataSetChanged()
            mJudgeAnswerSheetAdapter?.notifyDataSetChanged()
        }
    }


    private fun initViewPagerScroll() {
        try {
            // Swaps ViewPager's private mScroller field for a ViewPagerScroller. Any of the caught
            // exceptions leaves the default scroller in place.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val myViewPager = findViewById<MyViewPager>(R.id.examViewPager)
            val scroller = ViewPagerScroller(myViewPager.context)
            mScroller[myViewPager] = scroller
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
    }

    @SuppressLint("CutPasteId", "ClickableViewAccessibility")
    private fun initAnswerSheetDialog() {

        val dialog = BottomSheetDialog(this)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_answer_bottomsheet, null);
        // The content is sized to the full screen, and the sheet's frame is made transparent so
        // the layout's own background shows.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels));
        dialog.getDelegate()?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(resources.getColor(R.color.transparent));

        var behavior = BottomSheetBehavior.from(contentView.parent as View)
        // The collapsed height is three quarters of the screen, e.g. a 2400 px tall screen gives
        // 1800 px.
        behavior.peekHeight = resources.displayMetrics.heightPixels * 3 / 4//默认高度
        // Fills the section lists before the adapters are created over them; the adapters are
        // still null here, so no notify happens.
        setAnswerData()
        mSingleAnswerSheetAdapter =
            AnswerSheetAdapter(R.layout.item_answer_content, R.layout.item_answer_header, singleAnswerList)
        dialog.findViewById<RecyclerView>(R.id.rcvSingleAnswer)!!.adapter = mSingleAnswerSheetAdapter
        mSingleAnswerSheetAdapter?.setOnItemClickListener { adapter, view, position ->
            dialog.dismiss()
            // Maps the clicked row back to its page through the stored 1-based position.
            val bean = (singleAnswerList[position].getObject() as AnswerItem)
            val i = bean.position
            SetcurrentItem(i - 1)
            refreshNarrowState(bean.position - 1)
        }
        mMultipleAnswerSheetAdapter =
            AnswerSheetAdapter(R.layout.item_answer_content, R.layout.item_answer_header, mutipleAnswerList)
        dialog.findViewById<RecyclerView>(R.id.rcvMultipleAnswer)!!.adapter = mMultipleAnswerSheetAdapter
        mMultipleAnswerSheetAdapter?.setOnItemClickListener { adapter, view, position ->

            dialog.dismiss()
            val bean = (mutipleAnswerList[position].getObject() as AnswerItem)
            val i = bean.position - 1
            SetcurrentItem(i)
            refreshNarrowState(i)
        }
        mJudgeAnswerSheetAdapter =
            AnswerSheetAdapter(R.layout.item_answer_content, R.layout.item_answer_header, judgeAnswerList)
        dialog.findViewById<RecyclerView>(R.id.rcvJudgeAnswer)!!.adapter = mJudgeAnswerSheetAdapter
        mJudgeAnswerSheetAdapter?.setOnItemClickListener { adapter, view, position ->

            dialog.dismiss()
            val bean = (judgeAnswerList[position].getObject() as AnswerItem)
            val i = bean.position - 1
            SetcurrentItem(i)
            refreshNarrowState(i)
        }

        dialog.setOnDismissListener {

        }

        // Empty sections are hidden once, at build time; later setAnswerData calls do not change
        // this.
        if (singleAnswerList.size == 0) {
            dialog.findViewById<TextView>(R.id.tvSingle)!!.visibility = View.GONE
            dialog.findViewById<RecyclerView>(R.id.rcvSingleAnswer)!!.visibility = View.GONE
        }
        if (mutipleAnswerList.size == 0) {
            dialog.findViewById<TextView>(R.id.tvMultiple)!!.visibility = View.GONE
            dialog.findViewById<RecyclerView>(R.id.rcvMultipleAnswer)!!.visibility = View.GONE
        }
        if (judgeAnswerList.size == 0) {
            dialog.findViewById<TextView>(R.id.tvJudge)!!.visibility = View.GONE
            dialog.findViewById<RecyclerView>(R.id.rcvJudgeAnswer)!!.visibility = View.GONE
        }
        // Assigned last, so the answer-sheet button shows nothing until this setup has finished.
        answerSheetDialog = dialog
    }

    fun SetcurrentItem(i: Int) {
        // Sets the field first, so a refreshNarrowState call after this reads the new index;
        // onPageSelected then writes the same value.
        currentIndex = i
        examViewPager?.setCurrentItem(currentIndex, true);
    }

    @SuppressLint("NewApi")
    override fun onBackPressed() {

        // After start, back only offers the exit dialog. Before start, closing the tips dialog
        // finishes the activity.
        if (hasStartExam) {
            showExitTipsDialog()
        } else {
            if (showTipsBeforeExamDialog?.isShowing == true) {
                // Dismissing also triggers the dialog's own finish(), since hasStartExam is false
                // here.
                showTipsBeforeExamDialog?.dismiss()
                finish()
            } else
                super.onBackPressed()
        }
    }

    private fun showExitTipsDialog() {
        val dialog =
            CommonDialog(this, "提醒", "考试已经开始，您确定要退出考试？\n", true, "交卷并退出", "继续考试")
        dialog.show()
        // Submits and relies on submitPagerSuccess to close the screen; on failure the activity
        // stays open.
        dialog.setLeftClick(View.OnClickListener {
            fillAnswerData()
            commitExamination()
            dialog.dismiss()
        })
        dialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                dialog.dismiss()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the ticks so they stop updating views of a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun createPresenter(): ExaminationPresenter {
        return ExaminationPresenter()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is routed to onBackPressed and consumed, so the default key handling never runs for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        //保存试题数据
        if (::questionBanks.isInitialized) {
            // Saves the latest selections with the questions. mDuration is the full paper
            // duration, not the time remaining.
            fillAnswerData()
            SpUtils.setString("questionBanks", JsonUtil.toJson(questionBanks))
            SpUtils.setLong("mDuration", mDuration)
            SpUtils.setString("paperId", paperId)
        }
    }

    override fun submitPagerSuccess(data: QuestionsListBean) {
        hideLoadingView()
        val logs = data.logs
        // The result event is posted only when logs is non-empty. The first log's start and end
        // give the time used, and a null status becomes -1.
        if ((logs?.size ?: 0) > 0) {
            val get = logs?.get(0)
            val setExamResultEvent = SetExamResultEvent()
            val status = data.status
            setExamResultEvent.status = status ?: -1
            setExamResultEvent.score = data.totalScore
            get?.let {
                setExamResultEvent.examUseTime = DateUtil.formatDuration(it.startTime, it.endTime)
            }
            EventBusUtils.post(setExamResultEvent)
        }
        // Closes the screen whether or not an event was posted.
        toastMsg("交卷成功")

        finish()
    }

    override fun submitPagerFail() {
        hideLoadingView()
        // Keeps the exam open so the user can submit again.
        toastMsg("交卷失败，请稍后重试")
    }
}
