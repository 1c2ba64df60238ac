/*
 * Lets the user create or edit one safety precaution, made of a hazard factor, a set of possible
 * accidents and a list of confirmable measures. The result goes back to the caller through an
 * event bus post, not an activity result. init reads an optional SafetyPrecautionsBean and list
 * position from the intent and, when a bean is present, rebuilds the screen from it. It also asks
 * the presenter for the "risk.accident" dictionary, whose arrival builds the accident bottom
 * sheet. Hazard and measure text comes back from InputActivity through onActivityResult, the
 * three-slot mFlag array gates the submit button, and submitInfo packs the screen state into the
 * bean.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.AddSafetyPrecautionEvent
import com.quatevik.ui.personwork.adapter.CheckBoxAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean.ItemsBean
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.bean.Step
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.contract.TempHiddenReportContract
import com.quatevik.ui.taskcenter.presenter.TempHiddenReportPresenter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_add_risk_measures.*

class AddRiskMeasuresActivity : BaseMvpActivity<TempHiddenReportPresenter>(), TempHiddenReportContract.View {

    companion object {
        /**
         * Request codes passed to InputActivity.start2 and matched again in onActivityResult.
         */
        private const val TROUBLE_NAME_INPUT = 1
        private const val TROUBLE_DETAIL_INPUT = 2
        private const val EXCEUTE_BACK_INPUT = 3
        private const val CODE_CHOOSE_ZHENGGAI_REN = 1
        private const val CODE_CHOOSE_FACHA_REN = 2

        /**
         * Starts the screen with no extras, so init sees no bean and a position of -1, and the
         * screen opens empty as a new entry.
         */
        fun toActivity(context: Context) {
            val intent = Intent(context, AddRiskMeasuresActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Completion flags for submit: index 0 is the hazard factor, 1 the accident tags, 2 the
    // measures. They are only ever set to true, so once all are met, submit stays enabled.
    private val mFlag = BooleanArray(3)
    private var dangerLevel = "2"
    private lateinit var taglist: MutableList<String>
    private var selectedTroubleTypeId = ""
    private lateinit var categoryList: MutableList<ItemsBean>
    private lateinit var selectedCategoryList: MutableList<ItemsBean>
    private var bottomSheetDialog: BottomSheetDialog? = null
    // Index passed in by the caller and handed back unchanged in the event; -1 means a new entry.
    private var position = -1
    private var precautionsbean: SafetyPrecautionsBean? = null

    var checkBoxList: List<CheckBox> = ArrayList()

    // Backing model for the measure rows; linearCheckPoint is rebuilt from it, and each row's
    // checkbox writes its state back into its Step object.
    var steps: MutableList<Step>? = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_add_risk_measures

    override fun createPresenter(): TempHiddenReportPresenter? = TempHiddenReportPresenter()

    override fun init() {
        super.init()
        taglist = ArrayList()
        categoryList = ArrayList()
        selectedCategoryList = ArrayList()
        // The reply arrives in onGetRectifyTypeListSuccess; until it does, bottomSheetDialog is
        // null and tapping mivSelectDanger does nothing.
        mPresenter?.getRectifyTypeList("risk.accident", LoginUtil.companyId)
        precautionsbean = intent?.getParcelableExtra<SafetyPrecautionsBean>("SafetyPrecautionsBean")
        position = intent?.getIntExtra("position", -1) ?: -1
        precautionsbean?.let {
            tvDangerFactor.text = it.riskFactor
            // Stored accidents are split on '#' as well as on the ';' that submitInfo joins them
            // with.
            it.possibleAccident?.split("#", ";")?.let { list ->
                for (content in list) {
                    // Skips empty pieces, such as the one after the trailing ';' that submitInfo
                    // leaves, e.g. "Fire;Fall;" splits into "Fire", "Fall" and "".
                    if (content.isNotEmpty()) {
                        // Restored accidents carry id "0" and are replaced wholesale once the user
                        // confirms a choice in the sheet.
                        selectedCategoryList.add(ItemsBean("0", content))
                    }
                }
            }
            setSelectedCategoryList()
            it.steps?.let { steps ->
                for (step in steps) {
                    // Only stepContent is carried over from each stored step; the rebuilt Step is
                    // marked confirmed with LoginUtil.handWriteSignImg, and readOnly true means no
                    // new sureTime is stamped.
                    step.stepContent?.let { content -> addItemToCheckPoint(content, true) }
                }
            }
            // A loaded bean is treated as complete, so all three flags are set and submit is
            // enabled at once.
            for (i in mFlag.indices) {
                mFlag[i] = true
            }
            checkSubmitEnabled()
        }

    }

    // Appends a new confirmed Step for content, then clears linearCheckPoint and inflates one row
    // per step, so every add re-creates all rows and their listeners.
    private fun addItemToCheckPoint(content: String, readOnly: Boolean) {
        val step = Step().also {
            it.stepContent = content
            it.beSure = 1
            it.checked = true
            it.sureUserSignImg = LoginUtil.handWriteSignImg
        }
        steps?.add(step)
        steps?.let { theSteps ->
            linearCheckPoint?.removeAllViews()
            val inflater = LayoutInflater.from(this)
            for (s in theSteps) {
                val itemView = inflater.inflate(R.layout.item_workcard_check_point, linearCheckPoint, false)
                val tv = itemView.findViewById<TextView>(R.id.item_workcard_check_point_tv)
                val cb = itemView.findViewById<CheckBox>(R.id.item_workcard_check_point_cb)
                // Only the measure added by this call is stamped with beSure 1 and a fresh
                // sureTime.
                if (!readOnly && s === step) {
                    s.beSure = 1
                    s.sureTime = TimeUtils.getNowString()
                }
                // The checked state is set before the listener is attached, so restoring it does
                // not fire the listener and overwrite sureTime.
                cb.isChecked = s.beSure == 1
                cb.setOnCheckedChangeListener { _, isChecked ->
                    run {
                        // Unchecking clears sureTime; checking again stamps the current time.
                        s.beSure = if (isChecked) 1 else 0
                        s.checked = isChecked
                        s.sureTime = if (isChecked) TimeUtils.getNowString() else ""
                    }
                }
                tv?.text = s.stepContent ?: ""
                linearCheckPoint?.addView(itemView)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener { finish() }

        tvDangerFactor?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The current hazard text is passed as the starting value, so the user edits it
                // instead of retyping.
                InputActivity.start2(mActivity, TROUBLE_NAME_INPUT, "危险有害因素", tvDangerFactor?.text.toString().trim(), 30, "请输入危险有害因素…")
            }
        })

        tvAddSafeMeasure?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Each measure starts from an empty field; every accepted result adds one more
                // row.
                InputActivity.start2(mActivity, TROUBLE_DETAIL_INPUT, "安全措施", "", 80, "请输入安全措施…")
            }
        })

        mivSelectDanger?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                bottomSheetDialog?.show()
            }
        })

        btnSubmit?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                submitInfo()
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        tvTopTitle?.text = "危险有害因素预防措施"
        tvTopRight?.visibility = View.INVISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 100 with a non-empty input_content is used; any other code or empty text
        // leaves the screen unchanged.
        if (resultCode == 100) {
            if (data != null) {
                val content: String = data.getStringExtra("input_content") ?: ""
                if (content.isNotEmpty()) {
                    when (requestCode) {
                        TROUBLE_NAME_INPUT -> {
                            tvDangerFactor?.text = content
                            mFlag[0] = true
                            checkSubmitEnabled()
                        }
                        TROUBLE_DETAIL_INPUT -> {
                            // Passing false stamps a fresh sureTime on this new measure.
                            addItemToCheckPoint(content, false)
                            mFlag[2] = true
                            checkSubmitEnabled()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setDangerSheetDialog() {
        // llRoot only supplies layout params: the sheet must have no parent for setContentView.
        val sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_chose_list_layout, llRoot, false)
        val rv = sheetView.findViewById<RecyclerView>(R.id.blrv)
        val tvConfirm = sheetView.findViewById<TextView>(R.id.tvConfirm)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = CheckBoxAdapter(this, categoryList)

        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(sheetView)
        // The behavior sits on the container that setContentView placed sheetView into, so it is
        // looked up from sheetView's parent.
        val mDialogBehavior = BottomSheetBehavior.from(sheetView.parent as View)
        // Opens at half the screen height, e.g. 960 px on a display 1920 px tall.
        mDialogBehavior.peekHeight = getWindowHeight() / 2
        tvConfirm?.setOnClickListener {
            // The selection is rebuilt from the isChecked state of categoryList, the same list
            // given to CheckBoxAdapter, so confirming with nothing checked empties the accidents
            // while mFlag[1] still becomes true.
            selectedCategoryList.clear()
            if (categoryList.size > 0) {
                for (b in categoryList) {
                    if (b.isChecked) {
                        selectedCategoryList.add(b)
                    }
                }
            }
            // setSelectedCategoryList appends to taglist, so it is cleared first to keep old tags
            // from repeating.
            taglist.clear()
            setSelectedCategoryList()
            bottomSheetDialog?.dismiss()
        }
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog?.dismiss()
                    // Resets the behavior to collapsed after a swipe-down hide, so a later show()
                    // opens at the peek height.
                    mDialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun getWindowHeight(): Int {
        val dm = resources.displayMetrics
        return dm.heightPixels
    }

    // Appends each selected name to taglist and hands a fresh TagAdapter to flowLayout; callers
    // replacing the selection must clear taglist first.
    private fun setSelectedCategoryList() {
        for (b in selectedCategoryList) {
            taglist.add(b.name)
        }
        val ss = taglist.toTypedArray()
        flowLayout.adapter = object : TagAdapter<String>(ss) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = layoutInflater.inflate(R.layout.tag_tv, parent, false) as TextView
                tv.text = t
                return tv
            }
        }
        mFlag[1] = true
        checkSubmitEnabled()
    }

    private fun checkSubmitEnabled() {
        // True only when no flag is false, that is, when all three sections are filled.
        val can = !mFlag.any { !it }
        btnSubmit?.isEnabled = can
    }

    private fun submitInfo() {
        // Editing reuses the bean that came in, so fields this screen does not set keep their
        // values.
        if (precautionsbean == null) {
            precautionsbean = SafetyPrecautionsBean()
        }
        precautionsbean!!.steps = steps
        precautionsbean!!.riskFactor = tvDangerFactor?.text.toString()
        val sb = StringBuilder()
        for (b in selectedCategoryList) {
            // Each name is followed by ';', e.g. "Fire" and "Fall" give "Fire;Fall;", the form
            // init splits again.
            sb.append(b.name).append(";")
        }
        precautionsbean!!.possibleAccident = sb.toString()
        if (position == -1) {//代表新增的
            precautionsbean!!.addendum = 2
        }
        // Counts measures currently checked; e.g. three measures with one checked gives 1, so the
        // precaution is confirmed and carries the signature image, while zero checked sets
        // isConfirmed to 0 and the image to "".
        val l = steps?.filter {
            it.beSure == 1
        }?.size ?: 0

        if (l > 0) {
            precautionsbean!!.isConfirmed = 1
            precautionsbean!!.sureUserSignImg = LoginUtil.handWriteSignImg
        } else {
            precautionsbean!!.isConfirmed = 0
            precautionsbean!!.sureUserSignImg = ""
        }
        //发送回调事件
        EventBusUtils.post(AddSafetyPrecautionEvent(precautionsbean, position))
        finish()
    }

    override fun onReportSucess() {

    }

    override fun onReportFailed(e: Throwable?) {

    }

    // Each successful reply appends to categoryList and builds a new sheet; a null items list
    // leaves the sheet unbuilt.
    override fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?) {
        bean?.items?.let {
            this.categoryList.addAll(it)
            setDangerSheetDialog()
        }
    }

}
