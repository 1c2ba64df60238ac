/*
 * Shows a person's supplementary profile (education, origin, health, politics, employee type,
 * dates, three photo groups and three long text answers) and sends edits for review. The screen
 * runs in one of three modes kept in pageType: read-only view, edit, or review record. In
 * review-record mode the data is fetched by record id rather than passed in. Every picker, dialog
 * and text screen writes straight into the shared bean. submit() splits the photos into
 * already-remote and local ones, uploads the local ones, rebuilds one ordered media list and posts
 * it with bean through the presenter. Dictionary lists for the pickers arrive asynchronously from
 * getAllCategoryByKeys() and fill the lateinit lists, which must be created in initView before
 * that request is made.
 */
package com.quatevik.ui.mine

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.library.base.BaseMvpActivity
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.TimePickerViewUtils
import com.library.utils.showTimePickerViewNewInstance
import com.library.widget.CommonInputDialog
import com.quatevik.R
import com.quatevik.bean.Categorys
import com.quatevik.bean.CompleteResultBean
import com.quatevik.bean.GetAdminUsersBean
import com.quatevik.bean.MediaInfo
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.bean.PersonalMoreInfoBean
import com.quatevik.event.SetUserApplyDoneEvent
import com.quatevik.ui.dialog.IsPerioidTaskDialog
import com.quatevik.ui.mine.contract.PersonalMoreInfoContract
import com.quatevik.ui.mine.presenter.PersonalMoreInfoPresenter
import com.quatevik.ui.personwork.adapter.BottomSheetCommonAdapter
import com.quatevik.ui.personwork.adapter.EmployeeCheckBoxAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.ViewUtil
import com.quatevik.widget.MyInputBox
import com.quatevik.widget.MyItemView
import com.quatevik.widget.UploadImageView
import java.util.Calendar
import java.util.Date

class PersonaMoreInfoActivity : BaseMvpActivity<PersonalMoreInfoPresenter>(), PersonalMoreInfoContract.View {
    /**
     * Holds the task list returned by the last ImageUpload.upload call; it is replaced on each
     * submission that has local images.
     */
    private var mOSSAsyncTask: List<OSSAsyncTask<*>>? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * These lateinit lists are assigned in initView before any dictionary request is sent, because
     * onGetEmployeeTypeListSuccess and the click handlers read them. alLEmployeeTypeList backs the
     * multi-select employee-type sheet, and its isChecked flags hold the user's choices.
     */
    private lateinit var employeeTypeList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var alLEmployeeTypeList: MutableList<DictionaryItemBean.ItemsBean>
    /**
     * Refilled from the checked items of alLEmployeeTypeList each time the employee-type sheet is
     * confirmed.
     */
    private lateinit var selectedEmployeeTypeList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var nationList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var healthList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var politicsList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var degreeList: MutableList<DictionaryItemBean.ItemsBean>
    /**
     * The record being edited. Every picker, input dialog and date callback writes into it, and
     * submieWithImages sends it as body.content, so it must be non-null for any edit to reach the
     * request.
     */
    @JvmField
    var bean: PersonalInfoBean? = null
    private var bottomSheetAdapter: EmployeeCheckBoxAdapter? = null
    private var bottomSheetCommonAdapter: BottomSheetCommonAdapter? = null

    /**
     * Comma-joined names and ids of the chosen employee types. The confirm handler leaves a
     * trailing comma on both, and handleEmployeeTypeList splits the ids on commas to restore
     * checks.
     */
    private var userEmptype = ""
    private var userEmptypeIds = ""
    /**
     * All photos of the three image views in view order, rebuilt on each submit; the index of a
     * photo here decides where its media entry lands in the request.
     */
    private var imgList = mutableListOf<ImageInfo>()
    private var selectedAcademicTypeId: String = ""
    private var selectedAcademicTypeName: String = ""

    /**
     * Request body reused across submissions; its content and three image lists are overwritten on
     * every submit.
     */
    private var body = PersonalMoreInfoBean()

    /**
     * Dictionary categories requested in one call. onGetEmployeeTypeListSuccess routes results by
     * position (0 employee type, 2 education, 3 nation, 4 health, 5 politics, 6 degree), so
     * reordering this list changes which picker gets which items. Items under index 1 are not
     * stored anywhere.
     */
    var keys = mutableListOf(
        "user.category",
        "user.role",
        "user.education",
        "user.nationality",
        "user.health.status",
        "user.politics.status",
        "user.educational.level"
    )

    /**
     * Screen mode: 1 is read-only view, 2 is edit (entered from the submit button), 3 is review
     * record (opened with a record id and no bean).
     */
    private var pageType = 1

    /**
     * Photos already stored remotely, keyed by their index in imgList so they can be slotted back
     * into the same position after local uploads finish.
     */
    private var netImages = LinkedHashMap<Int, ImageInfo>()
    private var localImages = mutableListOf<ImageInfo>()
    /**
     * The signature is computed over the same JSON produced from categorys, so the object must not
     * change between serializing and sending.
     */
    private fun getAllCategoryByKeys() {
        val categorys = Categorys()
        categorys.categories = keys
        val data = JsonUtil.toJson(categorys)
        val sign = SignUtil.sign(data)
        mPresenter?.getDictionNaryList(categorys, sign)
    }

    companion object {
        const val RECORD_ID = "recordId"
        const val RECORD_STATUS = "procStatus"
        const val INFO_BEAN = "PersonalInfo"

        const val TAG_INPUT_WORK_EXPERIENSE = 1 // 主要工作经历
        const val TAG_INPUT_SITUATION_TRAIN = 2 // 入职前接受安全培训和考核以及取得安全培训有关岗位证书等情况
        const val TAG_INPUT_SITUATION_PUNISH = 3 // 入职前接受何种有关安全生产的处罚以及是否受到刑事处罚

        /**
         * bean may be null; initView then falls back to recordId and loads the record, switching
         * to review mode.
         */
        fun toActivity(context: Context, bean: PersonalInfoBean?, recordId: String, procStatus: String) {
            val intent = Intent(context, PersonaMoreInfoActivity::class.java)
            intent.putExtra(INFO_BEAN, bean)
            intent.putExtra(RECORD_ID, recordId)
            intent.putExtra(RECORD_STATUS, procStatus)
            context.startActivity(intent)
        }

    }

    /**
     * Used to set each bottom sheet's peek height to half the screen height, e.g. 1920 px gives a
     * 960 px peek.
     */
    private fun getWindowHeight(): Int {
        val resources: Resources = this.resources
        val dm = resources.displayMetrics
        return dm.heightPixels
    }


    /**
     * Builds and shows a new multi-select sheet every time it is called, over the same
     * alLEmployeeTypeList objects, so checks made earlier stay set. handleEmployeeTypeList must
     * run first so the current selection is checked.
     */
    private fun setEmployeeTypeSheetDialog() {
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_checkbox, findViewById(R.id.llRoot))
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "请选择员工类型"
        recyclerView.layoutManager = LinearLayoutManager(this)
        bottomSheetAdapter = EmployeeCheckBoxAdapter()
        recyclerView.adapter = bottomSheetAdapter
        bottomSheetAdapter?.setList(alLEmployeeTypeList)

        // A new dialog replaces the field each time; the previous instance is no longer referenced
        // here.
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(contentView)
        val parent = contentView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.peekHeight = getWindowHeight() / 2 //获取屏幕高度

        // On confirm, the selection is rebuilt from scratch from the isChecked flags. For example,
        // checked items (id "3", name A) and (id "5", name B) give userEmptype "A,B," and ids
        // "3,5,", and bean receives "A,B" and "3,5".
        tvConfirm?.setOnClickListener {
            selectedEmployeeTypeList.clear()
            userEmptype = ""
            userEmptypeIds = ""
            // With an empty list, or with nothing checked, bean keeps its old category values, but
            // the row text is still set from the now-empty userEmptype.
            if (alLEmployeeTypeList.size > 0) {
                for (map in alLEmployeeTypeList) {
                    if (map.isChecked) {
                        selectedEmployeeTypeList.add(map)
                        userEmptype += map.name + ","
                        userEmptypeIds += map.id + ","
                    }
                }
                LogUtil.log("userEmptype==" + userEmptype + "==userEmptypeIds==" + userEmptypeIds)
                if (userEmptype.isNotEmpty()) {
                    bean?.categoryName = userEmptype.substring(0, userEmptype.length - 1)
                    bean?.categoryId = userEmptypeIds.substring(0, userEmptypeIds.length - 1)
                }

            }
            bottomSheetDialog?.dismiss()
            // Drops the trailing comma for display, so "A,B," shows as "A,B".
            findViewById<MyItemView>(R.id.itemUserEmptype).setRightTextOrHint(if (userEmptype.endsWith(","))userEmptype.dropLast(1) else userEmptype)
        }

        //只有收起才监听
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Swiping the sheet fully down dismisses the dialog and resets the behavior to
            // collapsed, so the next show starts at the peek height.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog?.dismiss()
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        //防止重复弹窗
        if (bottomSheetDialog == null || !bottomSheetDialog!!.isShowing) {
            // bottomSheetDialog was created just above, so this call shows the new sheet.
            bottomSheetDialog?.show()
        }
    }


    /**
     * 设置信息遮幕
     * */
    private fun setEnableMask() {
        // In read-only and review modes this transparent cover sits over the info block and
        // swallows taps, so the row click handlers underneath cannot open editors. setPageByType
        // hides it in edit mode.
        findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.VISIBLE
        //以父类填充子类
        findViewById<LinearLayout>(R.id.llInfos).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on every layout pass until removed. In review mode the listener stays
                // attached while llRecordResult still has zero height, forcing another layout so
                // the cover's height follows the block once the result section has appeared.
                override fun onGlobalLayout() {
                    if (findViewById<LinearLayout>(R.id.llRecordResult).height == 0 && pageType == 3) {
                        findViewById<LinearLayout>(R.id.llInfos).requestLayout()
                    } else {
                        findViewById<LinearLayout>(R.id.llInfos).viewTreeObserver
                            .removeGlobalOnLayoutListener(this)
                    }
                    // Each pass sizes the cover to the current height of llInfos, making it
                    // exactly as tall as the content it blocks.
                    findViewById<RelativeLayout>(R.id.rlContentShade).layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            findViewById<LinearLayout>(R.id.llInfos).height
                        )
                    // The empty click listener makes the cover clickable, which is what consumes
                    // the taps.
                    findViewById<RelativeLayout>(R.id.rlContentShade).setOnClickListener {}
                }
            })
    }

    /**
     * The row's left label becomes the prompt and its right text the initial value;
     * showInputDialog also uses that label to choose which bean field is written.
     */
    private fun showInputQuickDialog(itemView: MyItemView?, maxLength: Int) {
        val inputTip = itemView?.getLeftText()
        val content = itemView?.getRightText()
        showInputDialog(inputTip, content, itemView, maxLength)
    }

    /**
     * Single-choice sheet shared by five pickers; type selects the row and bean fields written on
     * a tap (1 education, 2 nation, 3 health, 4 politics, 5 degree). A tap writes immediately and
     * dismisses, with no confirm step.
     */
    private fun setCommonSheetDialog(type:Int,itemList:List<DictionaryItemBean.ItemsBean>, title:String) {
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_choice,findViewById(R.id.llRoot))
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        recyclerView.layoutManager = LinearLayoutManager(this)
        bottomSheetCommonAdapter = BottomSheetCommonAdapter()
        recyclerView.adapter = bottomSheetCommonAdapter
        bottomSheetCommonAdapter?.setList(itemList)

        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(contentView)
        val parent = contentView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.peekHeight = getWindowHeight() / 2
        // position indexes the itemList passed in, which is the same list the adapter was given,
        // so the two stay aligned.
        bottomSheetCommonAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = itemList[position]
            when (type) {
                1 -> {
                    findViewById<MyItemView>(R.id.itemUserAcademic).setRightTextOrHint(data.name)
                    selectedAcademicTypeId = data.id
                    selectedAcademicTypeName = data.name
                    bean?.education = selectedAcademicTypeId
                    bean?.educationName = selectedAcademicTypeName
                }
                2 -> {
                    findViewById<MyItemView>(R.id.itemUserNation).setRightTextOrHint(data.name)
                    bean?.nation = data.id
                    bean?.nationName = data.name
                }
                3 -> {
                    findViewById<MyItemView>(R.id.itemUserHealth).setRightTextOrHint(data.name)
                    // Health, politics and degree store the id as Int, so these ids must be
                    // numeric strings or toInt throws; education and nation keep the id as a
                    // String.
                    bean?.health = data.id.toInt()
                    bean?.healthName = data.name

                }
                4 -> {
                    findViewById<MyItemView>(R.id.itemUserPoliticsStatus).setRightTextOrHint(data.name)
                    bean?.politicalOutlook = data.id.toInt()
                    bean?.politicalOutlookName = data.name
                }
                5 -> {
                    findViewById<MyItemView>(R.id.itemUserDegree).setRightTextOrHint(data.name)
                    bean?.educationLevel = data.id.toInt()
                    bean?.educationLevelName = data.name
                }
            }
            bottomSheetDialog?.dismiss()
        }
        //只有收起才监听
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog?.dismiss()
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        //防止重复弹窗
        if (bottomSheetDialog == null || !bottomSheetDialog!!.isShowing) {
            bottomSheetDialog?.show()
        }
    }

    /**
     * A two-choice dialog; choosing positive stores gender 1 and negative stores 2, and the row
     * shows the chosen text.
     */
    private fun showIsPeriodTaskDialog(
        positiveText: String,
        negativeText: String,
        itemView: MyItemView
    ) {
        val dialog = IsPerioidTaskDialog(this)
        dialog.setPositiveText(positiveText)
        dialog.setNegativeText(negativeText)
        dialog.setOnSelectedClickListener {
            if (it) {
                itemView.setRightText(positiveText)
                bean?.gender = 1
            } else {
                itemView.setRightText(negativeText)
                bean?.gender = 2
            }
        }
        dialog.show()
    }


    override fun createPresenter(): PersonalMoreInfoPresenter {
        return PersonalMoreInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mywork_complete_info
    }

    /**
     * Every row opens its own editor. Sheet pickers read the dictionary lists at click time, so a
     * sheet opened before the dictionary response arrives shows only what has loaded so far.
     */
    override fun initListener() {
        super.initListener()
        // Education uses categoryList, which is filled from the "user.education" key, not the
        // "user.category" key.
        findViewById<MyItemView>(R.id.itemUserAcademic).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                setCommonSheetDialog(1,categoryList, "请选择学历")
            }
        })
        findViewById<MyItemView>(R.id.itemUserCollege).setOnClickListener(
            object :
                DebouncedClickListener() {
                override fun click(v: View?) {
                    showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserCollege), 50)
                }
            })

        findViewById<MyItemView>(R.id.itemUserProfession).setOnClickListener(
            object :
                DebouncedClickListener() {
                override fun click(v: View?) {
                    showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserProfession), 50)
                }
            })

        findViewById<MyItemView>(R.id.itemUserDuty).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserDuty), 10)
            }
        })

        findViewById<MyItemView>(R.id.itemUserRank).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserRank), 10)
            }
        })

        findViewById<MyItemView>(R.id.itemUserWorkType).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserWorkType), 10)
            }
        })

        findViewById<MyItemView>(R.id.itemUserEmail).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.itemUserEmail), 50)
            }
        })

        findViewById<MyItemView>(R.id.itemUserPlaceOfDomicile).setOnClickListener(
            object :
                DebouncedClickListener() {
                override fun click(v: View?) {
                    showInputQuickDialog(
                        findViewById<MyItemView>(R.id.itemUserPlaceOfDomicile),
                        100
                    )
                }
            })
        // Restores checks from userEmptypeIds before building the sheet; the order of these two
        // calls matters.
        findViewById<MyItemView>(R.id.itemUserEmptype)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                handleEmployeeTypeList()
                setEmployeeTypeSheetDialog()
            }
        })
        findViewById<MyItemView>(R.id.itemUserNation)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                setCommonSheetDialog(2, nationList, "请选择民族")
            }
        })

        findViewById<MyItemView>(R.id.itemUserHealth)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                setCommonSheetDialog(3, healthList, "请选健康状况")
            }
        })

        findViewById<MyItemView>(R.id.itemUserPoliticsStatus)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                setCommonSheetDialog(4, politicsList, "请选择政治面貌")
            }
        })

        findViewById<MyItemView>(R.id.itemUserDegree)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                setCommonSheetDialog(5, degreeList, "请选择文化程度")
            }
        })

       // 设置起始时间
        val startDate = Calendar.getInstance()
        // A single start calendar is shared by all three date pickers: year 1980 with today's
        // month and day, and the current time as the upper bound.
        startDate[Calendar.YEAR] = 1980
        // The selected date is formatted with the slash format and written both to the row and to
        // bean.hiredate; a null date leaves both unchanged.
        findViewById<MyItemView>(R.id.itemUserEntryTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.itemUserEntryTime),
                    3,
                    startDate,
                    Calendar.getInstance(),
                    true,
                    object : TimePickerViewUtils.TimePickerCallback {
                        override fun onCancel(PickerView: android.view.View?) {
                            toastMsg("选择入职日期已取消")
                        }

                        override fun onTimeSelect(
                            itemView: MyItemView?,
                            date: Date?,
                            PickerView: android.view.View?
                        ) {
                            // dateStart stays null when the picker returns no date, which skips
                            // the update below.
                            var dateStart: String? = null
                            if (date != null) {
                                dateStart =
                                    TimePickerViewUtils.getTime(
                                        date,
                                        TimePickerViewUtils.TIME_FORMAT_SLASH
                                    )
                            }
                            if (dateStart != null) {
                                findViewById<MyItemView>(R.id.itemUserEntryTime).setRightText(
                                    dateStart)
                                bean?.hiredate = dateStart
                            }
                        }
                    })
            }
        })

        findViewById<MyItemView>(R.id.itemUserTakeJobTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.itemUserTakeJobTime),
                    3,
                    startDate,
                    Calendar.getInstance(),
                    true,
                    object : TimePickerViewUtils.TimePickerCallback {
                        override fun onCancel(PickerView: android.view.View?) {
                            toastMsg("选择参加工作日期已取消")
                        }

                        override fun onTimeSelect(
                            itemView: MyItemView?,
                            date: Date?,
                            PickerView: android.view.View?
                        ) {
                            var dateStart: String? = null
                            if (date != null) {
                                dateStart =
                                    TimePickerViewUtils.getTime(
                                        date,
                                        TimePickerViewUtils.TIME_FORMAT_SLASH
                                    )
                            }
                            if (dateStart != null) {
                                findViewById<MyItemView>(R.id.itemUserTakeJobTime).setRightText(
                                    dateStart!!)
                                bean?.workingTime = dateStart
                            }
                        }
                    })
            }
        })

        findViewById<MyItemView>(R.id.itemUserLastTakeJobTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View?) {
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.itemUserLastTakeJobTime),
                    3,
                    startDate,
                    Calendar.getInstance(),
                    true,
                    object : TimePickerViewUtils.TimePickerCallback {
                        override fun onCancel(PickerView: android.view.View?) {
                            toastMsg("选择任现岗日期已取消")
                        }

                        override fun onTimeSelect(
                            itemView: MyItemView?,
                            date: Date?,
                            PickerView: android.view.View?
                        ) {
                            var dateStart: String? = null
                            if (date != null) {
                                dateStart =
                                    TimePickerViewUtils.getTime(
                                        date,
                                        TimePickerViewUtils.TIME_FORMAT_SLASH
                                    )
                            }
                            if (dateStart != null) {
                                findViewById<MyItemView>(R.id.itemUserLastTakeJobTime).setRightText(
                                    dateStart!!)
                                bean?.positionTime = dateStart
                            }
                        }
                    })
            }
        })

     // The three long answers are edited in InputActivity; the TAG constant is used as the request
     // code, and onActivityResult maps the returned text back to the matching box and bean field.
     findViewById<MyInputBox>(R.id.mibMainWorkExperience).setOnClickListener {
            InputActivity.startRequired(
                mActivity,
                TAG_INPUT_WORK_EXPERIENSE,
                "主要工作经历",
                findViewById<MyInputBox>(R.id.mibMainWorkExperience).getText().toString().trim { it <= ' ' },
                800,
                "请输入主要工作经历..."
            )
        }

        findViewById<MyInputBox>(R.id.mibSafeTrainSituation).setOnClickListener {
            InputActivity.startRequired(
                mActivity,
                TAG_INPUT_SITUATION_TRAIN,
                "入职前接受安全培训和考核以及取得安全培训有关岗位证书等情况",
                findViewById<MyInputBox>(R.id.mibSafeTrainSituation).getText().toString().trim { it <= ' ' },
                800,
                "请输入入职前接受安全培训和考核以及取得安全培训有关岗位证书等情况..."
            )
        }

        findViewById<MyInputBox>(R.id.mibPunishSituation).setOnClickListener {
            InputActivity.startRequired(
                mActivity,
                TAG_INPUT_SITUATION_PUNISH,
                "入职前接受何种有关安全生产的处罚以及是否受到刑事处罚",
                findViewById<MyInputBox>(R.id.mibPunishSituation).getText().toString().trim { it <= ' ' },
                800,
                "请输入入职前接受何种有关安全生产的处罚以及是否受到刑事处罚..."
            )
        }

        // The same button first switches read-only mode into edit mode and afterwards submits; it
        // is hidden in review mode, so mode 3 never reaches submit().
        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                if (pageType == 1) {
                    pageType = 2
                    toastMsg("进入编辑模式")
                    setPageByType()
                } else {
                    submit()
                }
            }
        })
    }

    /**
     * Bean from the intent means view mode 1. With no bean, a record id switches to review mode 3
     * and fetches both the record content and its review result. Without either, the screen stays
     * in mode 1 with a null bean.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "个人信息"

        findViewById<UploadImageView>(R.id.uivImageview1).bindActivity(
            this,
            1,
            1
        )

        findViewById<UploadImageView>(R.id.uivImageview2).bindActivity(
            this,
            2,
            2
        )

        findViewById<UploadImageView>(R.id.uivImageview3).bindActivity(
            this,
            3,
            1
        )

        // The lists below are created after initData() and before getAllCategoryByKeys(), so
        // dictionary results always find them initialized.
        initData()
        employeeTypeList =mutableListOf()
        alLEmployeeTypeList = mutableListOf()
        selectedEmployeeTypeList = mutableListOf()
        categoryList = mutableListOf()
        nationList =mutableListOf()
        healthList =mutableListOf()
        politicsList =mutableListOf()
        degreeList =mutableListOf()
        val personalInfoBean = intent?.getParcelableExtra<PersonalInfoBean?>(
            INFO_BEAN
        )
        bean = personalInfoBean
        // setDataAndView runs with pageType still 1 here, so hideAllRedPoint applies read-only
        // styling.
        if (personalInfoBean != null) {
            setDataAndView()
        } else {

            val recordId = intent.getStringExtra(RECORD_ID)
            if (recordId != null) {
                pageType = 3
                findViewById<TextView>(R.id.tvTopTitle).text = "审核记录"
                mPresenter?.getLastMoreInfo(recordId)
                mPresenter?.getCompleteResult(recordId)
            }
        }

        // setPageByType runs after the mode is decided; the dictionary and admin-user requests
        // follow regardless of mode.
        setPageByType()
        getAllCategoryByKeys()
        mPresenter?.getAdminUsers()
    }


    /**
     * Request code 1000 carries picked images, and the same result with its tag is given to all
     * three image views. Any other request code is handled only when resultCode is 100, as text
     * returned from InputActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 1000 the resultCode is not checked, only that data is present.
        if (requestCode == 1000) {
            if (data != null) {
                val result: PickResult = data.getSerializableExtra("images") as PickResult
                findViewById<UploadImageView>(R.id.uivImageview1).notifyAdapter(
                    result.images,
                    result.tag
                )
                findViewById<UploadImageView>(R.id.uivImageview2).notifyAdapter(
                    result.images,
                    result.tag
                )
                findViewById<UploadImageView>(R.id.uivImageview3).notifyAdapter(
                    result.images,
                    result.tag
                )
            }
        } else if (resultCode == 100) {
            // A missing "input_content" extra becomes an empty string, which then clears the box
            // and the bean field.
            if (data != null) {
                val content = data.getStringExtra("input_content")
                    ?: ""
                when (requestCode) {
                    TAG_INPUT_WORK_EXPERIENSE -> {
                        findViewById<MyInputBox>(R.id.mibMainWorkExperience)?.setText2(content)
                        bean?.workExperience = content
                    }

                    TAG_INPUT_SITUATION_TRAIN -> {
                        findViewById<MyInputBox>(R.id.mibSafeTrainSituation)?.setText2(content)
                        bean?.postCertificate = content
                    }

                    TAG_INPUT_SITUATION_PUNISH -> {
                        findViewById<MyInputBox>(R.id.mibPunishSituation)?.setText2(content)
                        bean?.criminalPunishment = content
                    }
                }
            }
        }
    }

    /**
     * Cancels a sheet that is still showing when the screen goes away, so its window does not
     * outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bottomSheetDialog?.isShowing == true) {
            bottomSheetDialog?.cancel()
        }
    }

    /**
     * Results are appended, not replaced, so a second response would duplicate entries. Each item
     * becomes an ItemsBean of (value, label), and the item's key picks the target list by its
     * position in keys.
     */
    override fun onGetEmployeeTypeListSuccess(bean: MultiDictionaryItemBean?) {

        bean?.items?.let {
            for (item in it) {
                val data = DictionaryItemBean.ItemsBean(item?.value, item?.label)
                if (item?.key == keys[0]) {
                    alLEmployeeTypeList?.add(data)
                } else if (item?.key == keys[2]) {
                    categoryList?.add(data)
                } else if (item?.key == keys[3]) {
                    nationList?.add(data)
                } else if (item?.key == keys[4]) {
                    healthList?.add(data)
                } else if (item?.key == keys[5]) {
                    politicsList?.add(data)
                } else if (item?.key == keys[6]) {
                    degreeList?.add(data)
                }
            }
        }
    }

    /**
     * Joins the returned labels with commas and drops the trailing one, e.g. labels A and B become
     * "A,B,", shown as "A,B". A null list leaves the row unchanged.
     */
    override fun setAdminUser(list: List<GetAdminUsersBean?>?) {
        val sb = StringBuilder()
        if (list != null) {
            list.forEach {
                sb.append(it?.label).append(",")
            }
            LogUtil.log("sb.toString().dropLast(1)===" + sb.toString().dropLast(1))
            LogUtil.log("sb.toString().===" + sb.toString())
            findViewById<MyItemView>(R.id.mivCheckUser).apply {
                setRightText(sb.toString().dropLast(1))
            }
        }


    }

    /**
     * Shows the review-result section. The status comes from the launching intent rather than from
     * the result bean.
     */
    override fun setCompleteResult(bean: CompleteResultBean?) {
        if (bean != null) {

            findViewById<LinearLayout>(R.id.llRecordResult).visibility = View.VISIBLE
            val status = intent?.getStringExtra(RECORD_STATUS)
            ViewUtil.setViewByStatus(
                this, status,
                findViewById<TextView>(R.id.tvCheckResult)
            )

            // For status "handle" the reviewer and review-time rows are hidden.
            if (status == "handle") {
                findViewById<MyItemView>(R.id.mivReviewPerson).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivReviewTime).visibility = View.GONE
            }
            bean.userName?.let {
                findViewById<MyItemView>(R.id.mivReviewPerson).apply {
                    setRightText(it)
                }
            }

            bean.createTime?.let {
                findViewById<MyItemView>(R.id.mivReviewTime).apply {
                    setRightText(it)
                }
            }

            // An empty remark hides the reason row; a null remark leaves it as laid out.
            bean.remark?.let {
                if (it.isEmpty()) {
                    findViewById<MyItemView>(R.id.mivReviewNotPassReason).visibility = View.GONE
                } else {
                    findViewById<MyItemView>(R.id.mivReviewNotPassReason).apply {
                        setRightText(it)
                    }
                }
            }
        }

    }

    /**
     * Order matters: values are filled first, then row decorations are adjusted for the current
     * mode, then the tap-blocking cover is placed over the finished layout.
     */
    fun setDataAndView() {
        setUserInfo()
        hideAllRedPoint(findViewById<LinearLayout>(R.id.llMoreInfo))
        setEnableMask()
    }

    /**
     * Takes the record content as the new bean and copies the three image lists onto it as mutable
     * lists, using empty lists when absent. If content is null, bean becomes null, setUserInfo
     * fills nothing, and the styling and cover still apply.
     */
    override fun setMoreInfo(infobean: PersonalMoreInfoBean?) {
        LogUtil.log("infobean===$infobean")
        this.bean = infobean?.content
        this.bean?.bareheadedImgs = infobean?.bareheadedImgs?.toMutableList() ?: mutableListOf()
        this.bean?.diplomaImgs = infobean?.diplomaImgs?.toMutableList() ?: mutableListOf()
        this.bean?.idCardImgs = infobean?.idCardImgs?.toMutableList() ?: mutableListOf()
        setDataAndView()
    }

    /**
     * Applies mode-specific visibility. Modes 1 and 3 pass true to the image views and edit mode
     * passes false. Only mode 2 removes the cover and changes the button text.
     */
    fun setPageByType() {
        when (pageType) {
            1 -> {
                findViewById<TextView>(R.id.tvInputTips).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivCheckUser).visibility = View.GONE
                findViewById<UploadImageView>(R.id.uivImageview1).notifyAdapter(true)
                findViewById<UploadImageView>(R.id.uivImageview2).notifyAdapter(true)
                findViewById<UploadImageView>(R.id.uivImageview3).notifyAdapter(true)
            }
            // The tree walk runs with pageType already 2, so arrows and right texts come back.
            // Only the employee-type row then gets its required marker shown again.
            2 -> {
                findViewById<Button>(R.id.btnSubmit).text = "提交审核"
                hideAllRedPoint(findViewById<LinearLayout>(R.id.llMoreInfo))
                findViewById<MyItemView>(R.id.itemUserEmptype).showRedPoint()
                findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.GONE
                findViewById<TextView>(R.id.tvInputTips).visibility = View.VISIBLE
                findViewById<MyItemView>(R.id.mivCheckUser).visibility = View.VISIBLE
                findViewById<UploadImageView>(R.id.uivImageview1).notifyAdapter(false)
                findViewById<UploadImageView>(R.id.uivImageview2).notifyAdapter(false)
                findViewById<UploadImageView>(R.id.uivImageview3).notifyAdapter(false)
            }
            3 -> {
                findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
                findViewById<TextView>(R.id.tvInputTips).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivCheckUser).visibility = View.VISIBLE
                hideAllRedPoint(findViewById<LinearLayout>(R.id.llMoreInfo))
                findViewById<UploadImageView>(R.id.uivImageview1).notifyAdapter(true)
                findViewById<UploadImageView>(R.id.uivImageview2).notifyAdapter(true)
                findViewById<UploadImageView>(R.id.uivImageview3).notifyAdapter(true)
            }
        }
    }

    /**
     * Recursively walks a view tree. MyItemView and MyInputBox are checked before ViewGroup, so
     * each is handled as a whole and its children are not visited. In mode 2 arrows, right texts
     * and hints are shown; in other modes they are hidden. The employee-type row is skipped
     * entirely so setPageByType can control its marker.
     */
    private fun hideAllRedPoint(root: View) {
        if (root is MyItemView) {
            // Returning here keeps this row's red point, arrow and text untouched in every mode.
            if (root.id == R.id.itemUserEmptype) return
            root.hideRedPoint()
            if (pageType != 2) {
                root.hideArrow()
                root.setRightText()
            } else {
                root.showArrow()
                root.showRightText()
            }
        } else if (root is MyInputBox) {
            if (pageType != 2) root.hideHint() else root.showHint()
        } else if (root is ViewGroup) {
            for (i in 0..root.childCount - 1) {
                val view = root.getChildAt(i)
                hideAllRedPoint(view)
            }
        } else if (root is TextView) {
            // A TextView whose text is exactly "*" is treated as a required marker and removed
            // from layout.
            if (root.text == "*") {
                root.visibility = View.GONE
            }
            // Outside edit mode, blank text views with a prompt-style hint get a single space so
            // the hint no longer shows.
            if (pageType != 2 && root.text.isNullOrBlank()) {
                val isInput = root.hint?.toString()?.startsWith("请输入") ?: false
                val isInputQuick = root.hint?.toString()?.startsWith("请选择") ?: false
                val isOther = root.hint?.toString()?.startsWith("其他") ?: false
                if (isInput) {
                    root.text = " "
                } else if (isInputQuick) {
                    root.text = " "
                } else if (isOther) {
                    root.text = " "
                }
            }
            // In mode 1 the space set just above is cleared right away, so the net result is: mode
            // 1 leaves such fields empty with the hint visible, mode 3 keeps the space and hides
            // the hint, and mode 2 changes neither.
            if (root.text == " " && pageType == 1) {
                LogUtil.log("root.hint?.toString()========" + root.hint?.toString())
                root.text = ""
                root.clearComposingText()
            }


        }
    }

    /**
     * Copies every bean field into its row, using an empty string for missing values. It then
     * turns each group of stored images into ImageInfo items tagged 1, 2 and 3 for the three image
     * views.
     */
    fun setUserInfo() {
        if (bean != null) {
            findViewById<MyItemView>(R.id.itemUserAcademic).setRightTextOrHint(bean?.educationName ?: "")
            findViewById<MyItemView>(R.id.itemUserCollege).setRightTextOrHint(bean?.graduateSchool ?: "")
            findViewById<MyItemView>(R.id.itemUserProfession).setRightTextOrHint(bean?.speciality ?: "")
            findViewById<MyItemView>(R.id.itemUserDuty).setRightTextOrHint(bean?.title ?: "")
            findViewById<MyItemView>(R.id.itemUserRank).setRightTextOrHint(bean?.professionalTitle ?: "")
            findViewById<MyItemView>(R.id.itemUserWorkType).setRightTextOrHint(bean?.craft ?: "")
            findViewById<MyItemView>(R.id.itemUserPlaceOfDomicile).setRightTextOrHint(bean?.domicilePlace ?: "")
            findViewById<MyItemView>(R.id.itemUserEmail).setRightTextOrHint(bean?.email ?: "")
            // String templates turn a null categoryName or categoryId into the text "null", which
            // handleEmployeeTypeList then splits as an id.
            userEmptype = "${bean?.categoryName}"
            userEmptypeIds = "${bean?.categoryId}"
            findViewById<MyItemView>(R.id.itemUserEmptype).setRightStr(bean?.categoryName ?: "")
            findViewById<MyItemView>(R.id.itemUserNation).setRightTextOrHint(bean?.nationName ?: "")
            findViewById<MyItemView>(R.id.itemUserHealth).setRightTextOrHint(bean?.healthName ?: "")
            findViewById<MyItemView>(R.id.itemUserPoliticsStatus).setRightTextOrHint(bean?.politicalOutlookName ?: "")
            findViewById<MyItemView>(R.id.itemUserDegree).setRightTextOrHint(bean?.educationLevelName ?: "")
            findViewById<MyItemView>(R.id.itemUserEntryTime).setRightTextOrHint(bean?.hiredate ?: "")
            findViewById<MyItemView>(R.id.itemUserTakeJobTime).setRightTextOrHint(bean?.workingTime ?: "")
            findViewById<MyItemView>(R.id.itemUserLastTakeJobTime).setRightTextOrHint(bean?.positionTime ?: "")
            // Stored images are given path, display name and a fixed "image/jpeg" type; size is
            // not set here.
            val img1List = ArrayList<ImageInfo>()
            bean?.bareheadedImgs?.forEach {
                val image = ImageInfo()
                image.path = it?.ossPath
                image.displayName = it?.fileName
                image.mimeType = "image/jpeg"
                img1List.add(image)
            }
            findViewById<UploadImageView>(R.id.uivImageview1).notifyAdapter(
                img1List,
                1
            )


            val img2List = ArrayList<ImageInfo>()
            bean?.idCardImgs?.forEach {
                val image = ImageInfo()
                image.path = it?.ossPath
                image.displayName = it?.fileName
                image.mimeType = "image/jpeg"
                img2List.add(image)
            }
            findViewById<UploadImageView>(R.id.uivImageview2).notifyAdapter(
               img2List,
                2
            )


            val img3List = ArrayList<ImageInfo>()
            bean?.diplomaImgs?.forEach {
                val image = ImageInfo()
                image.path = it?.ossPath
                image.displayName = it?.fileName
                image.mimeType = "image/jpeg"
                img3List.add(image)
            }
            findViewById<UploadImageView>(R.id.uivImageview3).notifyAdapter(
                img3List,
                3
            )


            findViewById<MyInputBox>(R.id.mibMainWorkExperience).setText2(bean?.workExperience ?: "")
            findViewById<MyInputBox>(R.id.mibSafeTrainSituation).setText2(bean?.postCertificate ?: "")
            findViewById<MyInputBox>(R.id.mibPunishSituation).setText2(bean?.criminalPunishment ?: "")

            // True when completeStatus is a non-empty string.
            val isNotFromInfo = bean?.completeStatus != null && bean?.completeStatus?.isNotEmpty() ?: false
            // The button shows only in mode 1 and only when completeStatus is empty, "end" or
            // "apply". For example, a status of "handle" hides it, so that record cannot enter
            // edit mode from here.
            val showSubmitButton = (!isNotFromInfo || bean?.completeStatus == "end" || bean?.completeStatus == "apply") && pageType == 1
            if (showSubmitButton) {
                findViewById<Button>(R.id.btnSubmit).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
            }
        }
    }

    /**
     * Collects photos from the three views in order. Paths starting with "http", "app/" or "wsc"
     * count as already remote and keep their imgList index. All others are uploaded first, and the
     * request is built in submieWithImages once uploads finish, or at once when there is nothing
     * to upload.
     */
    private fun submit() {
        // start each submission from an empty selection so a retry does not duplicate images
        imgList.clear()
        netImages.clear()
        localImages.clear()
        imgList.addAll(findViewById<UploadImageView>(R.id.uivImageview1).getImageInfoList())
        imgList.addAll(findViewById<UploadImageView>(R.id.uivImageview2).getImageInfoList())
        imgList.addAll(findViewById<UploadImageView>(R.id.uivImageview3).getImageInfoList())
        // Example: view 1 has one local photo, view 2 has two remote ones, view 3 has one local
        // one. This gives netImages {1, 2} and localImages [photo 0, photo 3].
        imgList.forEachIndexed { index, info ->
            if (info.path.startsWith("http") || info.path.startsWith("app/") || info.path.startsWith(
                    "wsc"
                )
            ) {
                netImages.put(index, info)
            } else {
                localImages.add(info)
            }
        }
        // The loading view is hidden again only by the upload-failure, submit-failure or
        // submit-success callbacks.
        showSubLoading()
        if (localImages.isNotEmpty()) {
            mOSSAsyncTask = ImageUpload.upload(
                localImages,
                object : ImageUpload.ImageUploadListener {
                    override fun onStart() {

                    }

                    // The returned keys go straight to submieWithImages, which pairs keys[i] with
                    // localImages[i].
                    override fun onUploaded(str: Array<String>) {
                        LogUtil.log(str.toString())
                        submieWithImages(str)
                    }

                    override fun onFailed() {
                        hideLoadingView()
                        toastMsg("图片上传失败")
                    }

                    override fun onEnd() {
                    }

                })
        }else {
            submieWithImages(null)
        }
    }

    /**
     * Rebuilds the media list in imgList order, then cuts it back into the three groups by each
     * view's current photo count.
     */
    private fun submieWithImages(keys: Array<String>?) {
        val listSize0 = findViewById<UploadImageView>(R.id.uivImageview1).getImageInfoList().size
        val listSize1 = findViewById<UploadImageView>(R.id.uivImageview2).getImageInfoList().size
        val listSize2 = findViewById<UploadImageView>(R.id.uivImageview3).getImageInfoList().size

        // The request sends the live bean object as its content.
        body.content = bean
        val medias = mutableListOf<MediaInfo>()
        // Local uploads go in first, in upload order. For the example in submit, medias is [k0,
        // k3] after this loop.
        keys?.let{
            for (i in it.indices) {
                medias.add(i, MediaInfo().apply {
                    fileName = localImages[i].displayName
                    contentType = localImages[i].mimeType
                    ossPath = keys[i]
                    fileLength = localImages[i].size.toString()
                })
            }
        }
        // Each remote photo is inserted at its original index, in ascending order. For the
        // example, medias goes from [k0, k3] to [k0, n1, k3] and then to [k0, n1, n2, k3], which
        // is the original view order.
        netImages.forEach { i, _ ->
            medias.add(i, MediaInfo().apply {
                fileName = netImages[i]?.displayName
                contentType = netImages[i]?.mimeType
                ossPath = netImages[i]?.path
                fileLength = netImages[i]?.size.toString()
            })
        }
        // With counts 1, 2 and 1 the slices are [0,1), [1,3) and [3,4), giving [k0], [n1, n2] and
        // [k3]. These are views onto medias rather than copies.
        body.bareheadedImgs = medias.subList(0, listSize0)
        body.idCardImgs = medias.subList(listSize0, listSize0+ listSize1)
        body.diplomaImgs = medias.subList(listSize0+ listSize1, listSize0+ listSize1+ listSize2)
        val content = JsonUtil.toJson(body)
        val sign = SignUtil.sign(content)
        mPresenter?.applyMoreInfo(body, sign)
    }
    override fun applyMoreInfoFailed() {
        hideLoadingView()
        toastMsg("提交失败，请稍后重试")
    }

    /**
     * Posts a "handle" apply-done event for other screens and then leaves this one.
     */
    override fun applyMoreInfoSuccess(infobean: PersonalMoreInfoBean?) {
        hideLoadingView()
        toastMsg("提交成功")
        EventBusUtils.post(SetUserApplyDoneEvent("handle"))
        mActivity.onBackPressed()
    }

    /**
     * Reverses alLEmployeeTypeList in place, so its order flips on each call. It then marks the
     * items whose ids appear in userEmptypeIds; checks are only set here, never cleared.
     */
    fun handleEmployeeTypeList() {
        alLEmployeeTypeList.reverse()
        if (alLEmployeeTypeList.isNotEmpty()) {
            var count = 0
            // For example, "3,5" splits into ["3", "5"], and the items with ids 3 and 5 are
            // checked.
            val ids = userEmptypeIds.split(",")
            ids.forEach { s ->
                for (index in alLEmployeeTypeList.indices) {
                    if (s == alLEmployeeTypeList[index].id) {
                        alLEmployeeTypeList[index].isChecked = true
                        // The inner break stops after the first matching item for each id, so each
                        // id is counted at most once.
                        count++
                        if (count == ids.size) {
                            // This refreshes the adapter of the previous sheet;
                            // setEmployeeTypeSheetDialog builds a new adapter with the same list
                            // right after.
                            bottomSheetAdapter?.setList(alLEmployeeTypeList)
                        }
                        break
                    }
                }
            }
        } else {
            toastMsg("平台暂时没有设置可选的员工类型")
        }
    }

    /**
     * Opens a text dialog titled from the row's label, with the given maximum length. On confirm
     * it writes the text to the row and to the bean field chosen by the label.
     */
    fun showInputDialog(inputTip: String?, content: String?, itemView: MyItemView?, maxLength: Int) {
        // Existing text is pre-filled unless it is null or starts with the "请输入" prompt prefix, so
        // a placeholder never shows up as content.
        val dialog = CommonInputDialog(
            this, "请输入您的" + inputTip,
            if (content?.startsWith("请输入")?:true) "" else content,
            true, "取消", "确定",
            1, maxLength
        )
        dialog.show()

        dialog.setLeftClick {
            dialog.dismiss()
        }

        dialog.setRightClick(object : CommonInputDialog.OnRightButtonClick {
            override fun onClickRight(str: String) {
                // x becomes non-null only when the label is the work-experience label; in that
                // case neither the row nor the bean is updated, and the dialog just closes.
                var x: String? = null
                if (inputTip == "主要工作经历") x = str

                itemView?.run {
                    if (x.isNullOrEmpty()) {
                        this.setRightText(str)
                        // The field written is chosen by the item's left label text, so a label
                        // change stops that field from updating. Labels not listed, apart from the
                        // rank row, update only the displayed text.
                        when(inputTip){
                            "学历" -> {
                                bean?.education = str
                            }

                            "毕业院校" -> {
                                bean?.graduateSchool=str
                            }

                            "专业" -> {
                                bean?.speciality = str
                            }

                            "职务" -> {
                                bean?.title = str
                            }

                            "所学工种" -> {
                                bean?.craft = str
                            }

                            "邮箱" -> {
                                bean?.email = str
                            }

                            "籍贯" -> {
                                bean?.domicilePlace = str
                            }
                        }
                        // The rank row is matched by view id rather than by label, so it still
                        // writes professionalTitle whatever its label says.
                        if (id == R.id.itemUserRank) {
                            bean?.professionalTitle = str
                        }
                    }
                }
                dialog.dismiss()
            }
        })
    }

}
