/*
 * Lets a user create or edit one certificate record that arrives through the intent. The user
 * fills the record through date pickers and choice dialogs, then submits it through the presenter.
 * initView reads the MyCardBean.ItemsBean from the extra "bean" and fills the screen from it.
 * Every listener writes its choice straight back into that same object, so it is the one piece of
 * state the form edits. init asks the presenter for three option sets, which arrive through the
 * set* callbacks and fill the lists the dialogs show. On commit the bean is checked, serialized to
 * JSON and signed, then sent to addCard when it has no id or to editCard otherwise, and
 * commitResult reports the outcome.
 */
package com.quatevik.ui.mine

import com.quatevik.R
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.library.RefreshCards
import com.library.base.BaseMvpActivity
import com.library.utils.ResUtil
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.SignUtil
import com.quatevik.LoginUtil
import com.quatevik.bean.CardChooseBean
import com.quatevik.bean.ItemChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.bean.SpecialOperationBean
import com.quatevik.ui.mine.contract.CardEditContract
import com.quatevik.ui.mine.presenter.CardEditPresenter
import com.quatevik.widget.ChoosePickerDialog
import kotlinx.android.synthetic.main.activity_add_safe_card.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * As CardEditContract.View, this screen receives the presenter's option lists and the submit
 * result. typeId decides which labels, lists and required fields apply: 1 uses the two-level
 * special-operation lists, and any other value uses the people and industry lists.
 */
class AddSafeCardActivity : BaseMvpActivity<CardEditPresenter>(), CardEditContract.View {

    /**
     * 特种作业数据
     */
    private var operationBean: SpecialOperationBean? = null

    /**
     * 特种作业一级列表
     */
    private val operationList = mutableListOf<ItemChooseBean>()

    /**
     * 特种作业二级列表
     */
    private val operationChildList = mutableListOf<ItemChooseBean>()

    /**
     * 人员类别
     */
    private val peopleList = mutableListOf<ItemChooseBean>()

    /**
     * 行业类别
     */
    private val industryList = mutableListOf<ItemChooseBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_add_safe_card
    }

    override fun createPresenter(): CardEditPresenter {
        return CardEditPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {

        ivTopBack.setOnClickListener {
            finish()
        }

        // The extra must be a non-null MyCardBean.ItemsBean, otherwise the cast fails. The
        // department always comes from the logged-in user, in add and edit mode alike, and
        // replaces whatever the bean carried.
        val itemsBean = intent.getSerializableExtra("bean") as MyCardBean.ItemsBean

        itemsBean.departmentId = LoginUtil.departmentId
        itemsBean.departmentName = LoginUtil.departmentName

        // A null or empty id means a new record. Only the type name and the logged-in user's name
        // and gender are shown, and those user fields are copied into the bean so the submitted
        // record belongs to the current user.
        if (itemsBean.id.isNullOrEmpty()) {
            tvTopTitle.text = "添加证件"
            // typeId 1 labels the two choice rows as operation category and permitted item and
            // hides the issuing-unit row. Every other type labels them as people and industry
            // category and shows the unit row.
            when (itemsBean.typeId) {
                1 -> {
                    tvItem1.text = "作业类别"
                    tvItem2.text = "准操项目"
                    tvCategoryName.hint = "请选择作业类别"
                    tvOperationName.hint = "请选择准操项目"
                    linUnit.visibility = View.GONE
                }
                else -> {
                    tvItem1.text = "人员类别"
                    tvItem2.text = "行业类别"
                    tvCategoryName.hint = "请选择人员类别"
                    tvOperationName.hint = "请选择行业类别"
                    linUnit.visibility = View.VISIBLE
                }
            }

            tvTypeName.text = itemsBean.typeName
            tvName.text = LoginUtil.userName
            tvGender.text = LoginUtil.gender

            itemsBean.userId = LoginUtil.userId
            itemsBean.userName = LoginUtil.userName
            itemsBean.gender = LoginUtil.gender
        }

        /**
         * 为编辑状态
         */
        else {
            // Edit mode shows the stored values, with the validity row built as begin date, " 至 ",
            // end date. operationChildList stays empty here, so for typeId 1 the permitted-item
            // dialog will not open until a category is picked again.
            tvTopTitle.text = "编辑证件"
            tvTypeName.text = itemsBean.typeName
            etLicNum.setText(itemsBean.licNum)
            tvName.text = itemsBean.userName
            tvGender.text = itemsBean.gender
            tvCategoryName.text = itemsBean.categoryName
            tvOperationName.text = itemsBean.operationName
            tvStartTime.text = itemsBean.issueDate
            etUnit.setText(itemsBean.issuedBy)
            tvTimeExp.text = itemsBean.validBeginDate + " 至 " + itemsBean.validEndDate
            tvTimeUpdate.text = itemsBean.reviewDate

            when (itemsBean.typeId) {
                1 -> {
                    tvItem1.text = "作业类别"
                    tvItem2.text = "准操项目"
                    tvCategoryName.hint = "请选择作业类别"
                    tvOperationName.hint = "请选择准操项目"
                    linUnit.visibility = View.GONE
                }
                else -> {
                    tvItem1.text = "人员类别"
                    tvItem2.text = "行业类别"
                    tvCategoryName.hint = "请输入人员类别"
                    tvOperationName.hint = "请输入行业类别"
                    linUnit.visibility = View.VISIBLE
                }
            }
        }

        tvStartTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // The boolean array keeps only the year, month and day wheels. The picked date is
                // stored as yyyy-MM-dd text both in the view and in issueDate.
                TimePickerBuilder(this@AddSafeCardActivity) { date, view ->
                    val timeStr = DateUtil.format(date.time, "yyyy-MM-dd")
                    tvStartTime.text = timeStr
                    itemsBean.issueDate = timeStr
                }
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .build().show()
            }
        })

        tvTimeExp.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Validity is picked in two steps. Confirming a start opens a second picker whose
                // range runs from that start up to today's month and day in the year 2050, so no
                // end before the start can be chosen. Both dates reach the bean only when the end
                // picker confirms, so cancelling it keeps the previous values.
                TimePickerBuilder(this@AddSafeCardActivity) { date, view ->
                    val startTimeStr = DateUtil.format(date.time, "yyyy-MM-dd")
                    val startCl = Calendar.getInstance()
                    startCl.timeInMillis = date.time

                    val endCl = Calendar.getInstance()
                    endCl.set(Calendar.YEAR, 2050)

                    TimePickerBuilder(this@AddSafeCardActivity) { date, view ->
                        val endTimeStr = DateUtil.format(date.time, "yyyy-MM-dd")
                        tvTimeExp.text = "$startTimeStr 至 $endTimeStr"
                        itemsBean.validBeginDate = startTimeStr
                        itemsBean.validEndDate = endTimeStr
                    }
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                        .setRangDate(startCl, endCl)
                        .setTitleText("结束时间")
                        .build().show()

                }
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .setTitleText("开始时间")
                    .build().show()

            }
        })

        tvTimeUpdate.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Works like the issue-date picker but writes to reviewDate.
                TimePickerBuilder(this@AddSafeCardActivity) { date, view ->
                    val timeStr = DateUtil.format(date.time, "yyyy-MM-dd")
                    tvTimeUpdate.text = timeStr
                    itemsBean.reviewDate = timeStr
                }
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(ResUtil.getColor(R.color.c_8594A2))
                    .build().show()
            }
        })

        tvCategoryName.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {

                // For typeId 1 the chosen position indexes operationBean.items directly. This
                // lines up because setSpecialOperation builds operationList in the same order as
                // those items. Picking a category clears the old permitted item in both view and
                // bean and refills operationChildList with that category's operations, so the item
                // always belongs to the current category.
                if (itemsBean.typeId == 1) {
                    ChoosePickerDialog(this@AddSafeCardActivity, operationList, object : ChoosePickerDialog.ViewClickCallBack {
                        override fun clickCallBack(item: ItemChooseBean, pos: Int) {
                            operationChildList.clear()
                            tvCategoryName.text = item.name
                            tvOperationName.text = ""

                            itemsBean.categoryId = item.id
                            itemsBean.categoryName = item.name
                            itemsBean.operationId = ""
                            itemsBean.operationName = ""

                            operationBean?.items?.get(pos)?.operations?.let {
                                operationChildList.addAll(it)
                            }
                        }

                    }).show()
                } else {
                    // Other types pick from peopleList and set only the category id and name.
                    ChoosePickerDialog(this@AddSafeCardActivity, peopleList, object : ChoosePickerDialog.ViewClickCallBack {
                        override fun clickCallBack(item: ItemChooseBean, pos: Int) {
                            tvCategoryName.text = item.name
                            itemsBean.categoryId = item.id
                            itemsBean.categoryName = item.name
                        }
                    }).show()
                }
            }
        })

        tvOperationName.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                when (itemsBean.typeId) {
                    1 -> {
                        // operationChildList is empty until a category is chosen on this screen,
                        // so the toast asks for one first.
                        if (operationChildList.isEmpty()) {
                            toastMsg("先请选择作业类别")
                            return
                        }
                        ChoosePickerDialog(this@AddSafeCardActivity, operationChildList, object : ChoosePickerDialog.ViewClickCallBack {
                            override fun clickCallBack(item: ItemChooseBean, pos: Int) {
                                tvOperationName.text = item.name
                                itemsBean.operationId = item.id
                                itemsBean.operationName = item.name
                            }
                        }).show()
                    }
                    else -> {
                        // Non-1 types pick an industry independently of the chosen category.
                        ChoosePickerDialog(this@AddSafeCardActivity, industryList, object : ChoosePickerDialog.ViewClickCallBack {
                            override fun clickCallBack(item: ItemChooseBean, pos: Int) {
                                tvOperationName.text = item.name
                                itemsBean.operationId = item.id
                                itemsBean.operationName = item.name
                            }
                        }).show()
                    }
                }
            }

        })

        tvCommit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Checks run in form order and stop at the first failure with a matching toast.
                // licNum is copied from the text box only once it is known to be non-empty.
                if (etLicNum.text.toString().isEmpty()) {
                    toastMsg("请输入证件编号")
                    return
                }
                itemsBean.licNum = etLicNum.text.toString()

                if (itemsBean.categoryName.isNullOrEmpty()) {
                    if (itemsBean.typeId == 1) {
                        toastMsg("请选择作业类别")
                    } else {
                        toastMsg("请选择人员类别")
                    }
                    return
                }

                if (itemsBean.operationName.isNullOrEmpty()) {
                    if (itemsBean.typeId == 1) {
                        toastMsg("请选择准操项目")
                    } else {
                        toastMsg("请选择行业类别")
                    }
                    return
                }

                if (itemsBean.issueDate.isNullOrEmpty()) {
                    toastMsg("请选择初领日期")
                    return
                }

                if (itemsBean.validEndDate.isNullOrEmpty()) {
                    toastMsg("请选择有效期")
                    return
                }

                if (itemsBean.reviewDate.isNullOrEmpty()) {
                    toastMsg("请选择复审日期")
                    return
                }

                // Only typeId 2 requires the issuing unit and copies it into issuedBy.
                if (itemsBean.typeId == 2) {
                    if (etUnit.text.toString().isEmpty()) {
                        toastMsg("请输入发证单位")
                        return
                    }
                    itemsBean.issuedBy = etUnit.text.toString()
                }

                // compareTime needs the start strictly before the end, so identical begin and end
                // dates are rejected as well as reversed ones.
                if (!compareTime(itemsBean.validBeginDate, itemsBean.validEndDate)) {
                    toastMsg("证件有效期开始时间不能大于结束时间")
                    return
                }

                // The signature covers the JSON of the fully updated bean, so it has to come after
                // every field copy above. A copy moved below this line would be left out of the
                // signed content.
                val sign = SignUtil.sign(JsonUtil.toJson(itemsBean))

                // Whether this adds or edits depends only on whether the bean arrived with an id.
                if (itemsBean.id.isNullOrEmpty()) {
                    mPresenter?.addCard(itemsBean, sign)
                } else {
                    mPresenter?.editCard(itemsBean, sign)
                }

            }
        })

    }

    /**
     * Both yyyy-MM-dd strings parse to midnight of their day, so equal dates give false. Text that
     * does not match the pattern makes parse throw.
     */
    fun compareTime(start: String, end: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // true when start lies before end
        return sdf.parse(start).before(sdf.parse(end))
    }

    /**
     * Each of the three requests answers through its own set* callback. Until then the matching
     * list is empty, and dialogs built from it offer nothing.
     */
    override fun init() {
        mPresenter?.getOperations()
        mPresenter?.getPeopleType()
        mPresenter?.getIndustryType()
    }

    /**
     * The whole bean is kept for the second-level lookup, and each first-level item becomes an
     * ItemChooseBean with its id and name. Entries are appended, so every call adds to what the
     * list already holds.
     */
    override fun setSpecialOperation(bean: SpecialOperationBean?) {
        operationBean = bean
        bean?.items?.let {
            it.forEach {
                val bean = ItemChooseBean(it.id, it.name)
                operationList.add(bean)
            }
        }
    }


    /**
     * Appends the returned items as they are; a null bean or null items leaves the list unchanged.
     */
    override fun setPeopleType(bean: CardChooseBean?) {
        bean?.items?.let {
            peopleList.addAll(it)
        }
    }

    override fun setIndustryType(bean: CardChooseBean?) {
        bean?.items?.let {
            industryList.addAll(it)
        }
    }

    /**
     * On success a RefreshCards event is posted before the screen closes. On failure the screen
     * stays open with the entered data, so the user can submit again.
     */
    override fun commitResult(result: Boolean) {
        if (result) {
            toastMsg("提交成功")
            EventBusUtils.post(RefreshCards())
            finish()
        } else {
            toastMsg("提交失败")
        }
    }
}
