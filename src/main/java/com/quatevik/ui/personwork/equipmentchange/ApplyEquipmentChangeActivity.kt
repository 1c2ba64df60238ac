/*
 * Runs an Android form for filing a facility change application: the user fills in seven fields,
 * each of which marks one slot in mFlag, and the submit button is enabled only once all seven
 * slots are true. The free-text fields (name, reason and content) are edited in InputActivity and
 * come back through onActivityResult with result code 100. The department comes back as an
 * EventBus event, so registration in initView must happen before the user opens the department
 * picker. Category, level and deadline come from in-memory dictionary lists through a dialog.
 * Submission signs the JSON request, posts it on an IO thread and closes the screen on success.
 */
package com.quatevik.ui.personwork.equipmentchange

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.remote.api.ApiClient
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.ViewUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Staff
import com.quatevik.event.RefreshFacilityChangeListEvent
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.ui.taskcenter.bean.ApplyFacilityChangeRequest
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class ApplyEquipmentChangeActivity : BaseActivity() {
    private lateinit var changeCategoryList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var changeLevelList: MutableList<DictionaryItemBean.ItemsBean>
    private lateinit var changeLimitList: MutableList<DictionaryItemBean.ItemsBean>
    private var mTimePickerView: TimePickerView? = null
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    /**
     * Slot map: 0 name, 1 department, 2 category, 3 level, 4 deadline, 5 reason, 6 content; each
     * slot is set once its field has a value and is never cleared.
     */
    val mFlag = BooleanArray(7)  //检查控件创建的时候的状态
    private val mImageInfos: MutableList<ImageInfo> = ArrayList()
    private var entity: ItemNode? = null
    private var mZhengGaiFuzenRenDepartment: com.quatevik.bean.Department? = null
    private var mZhengGaiFuzenRen: Staff? = null
    private var dispatcherId = ""
    private var dispatcherName = ""
    private var departmentName = ""
    private var departmentId = ""
    private var dangerLevel = "2"   //默认是2的隐患类别
    private var selectedTroubleTypeId: String = ""
    /**
     * Sent unchanged inside RefreshFacilityChangeListEvent after a successful submit.
     */
    private var recordPosition = -1 //当前记录所在列表中的位置，用于取消隐患后，刷新列表
    private var mImageAdapter: RvAdapter? = null
    val REQUEST_IMAGE_CAPTURE = 1
    private var mSelectDate = ""
    var categoryId = ""
    var categoryName = ""
    private var changeName = ""
    /**
     * Kept as 1-based codes and turned into strings only when the request is built.
     */
    var changLevelCode = 1
    var changeDeadlineCode = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_apply_equipment_change
    }



    /**
     * Stops at the first false slot, so the button is enabled only when every one of the seven
     * fields has been filled; the submit handler itself performs no further validation.
     */
    fun checkSubmitEnabled() {
        var allChecked = true
        for (b in mFlag) {
            LogUtil.log("mFlag===$b")
            if (!b) {
                allChecked = false
                break
            }
        }
        findViewById<Button>(R.id.btnSubmit)?.isEnabled = allChecked
    }


    /**
     * The index does two jobs: it picks which code to store and which mFlag slot to mark. The
     * stored code is position + 1, not the item's own id, so each list must keep the entry with id
     * "n" at position n-1. For example, choosing "管理变更" at position 2 sets categoryId to "3".
     */
    private fun showCommonDialog(list: List<DictionaryItemBean.ItemsBean>, myItemView: MyItemView, index: Int) {
        val dialog = TroubleCategoryDialog(this@ApplyEquipmentChangeActivity, list)
        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                val itemBean = list.get(position)
                if (itemBean != null) {
                    when (index) {
                        2 -> {
                            categoryId = (position+1).toString()
                            categoryName = itemBean.name

                        }
                        3 -> {
                            changLevelCode = position + 1
                        }
                        4 -> {
                            changeDeadlineCode = position + 1
                        }
                    }
                    myItemView.setRightText(itemBean.name)
                    mFlag[index] = true
                    checkSubmitEnabled()
                }
            }
        })
    }

    /**
     * Reason and content are read straight from their TextViews at send time, while the name,
     * department and codes come from fields set by the pickers.
     */
    private fun submieWithImages(objectKeys: Array<String>?) {
        //默认走异步请求接口调用
        val request = ApplyFacilityChangeRequest().apply {
            companyId = LoginUtil.companyId
            categoryId = this@ApplyEquipmentChangeActivity.categoryId
            categoryName = this@ApplyEquipmentChangeActivity.categoryName
            changeName = this@ApplyEquipmentChangeActivity.changeName
            departmentId = this@ApplyEquipmentChangeActivity.departmentId
            departmentName = this@ApplyEquipmentChangeActivity.departmentName
            changeLevel = changLevelCode.toString()
            changeDeadline = changeDeadlineCode.toString()
            changeReason = findViewById<TextView>(R.id.tvReason).text.toString()
            changeContent = findViewById<TextView>(R.id.tvResult).text.toString()
            userId = LoginUtil.userId
            userName = LoginUtil.userName
        }
        // The signature is computed over the JSON of the finished request and sent alongside it,
        // so the request must not be changed after this line.
        val signString: String = SignUtil.sign(JsonUtil.toJson(request))
        // The loading view is hidden on both the success and the error paths, so it cannot stay on
        // screen after the call ends.
        showLoadingView()
        ApiClient.getService().createFacilityChangeInfo(
                request,
                signString
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<Any>() {
                    override fun onCorrectData(data: Any?) {
                        hideLoadingView()
                        toastMsg("发布成功")
                        // The list refresh event is posted only when the server returns a body,
                        // but the screen closes in either case.
                        if (data != null) {
                            EventBusUtils.post(RefreshFacilityChangeListEvent(recordPosition))
                        }
                        onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        // The base observer's error handling runs first, and then the loading view
                        // is hidden.
                        super.onError(e)
                        hideLoadingView()
                    }
                })    }



    override fun initData() {
        super.initData()
        // In each dictionary list, the ids run 1, 2, 3… in insertion order, which is what the
        // position + 1 mapping in showCommonDialog relies on.
        changeCategoryList = ArrayList()
        changeCategoryList.add(DictionaryItemBean.ItemsBean("1", "工艺技术变更"))
        changeCategoryList.add(DictionaryItemBean.ItemsBean("2", "设备设施变更"))
        changeCategoryList.add(DictionaryItemBean.ItemsBean("3", "管理变更"))
        //"变更等级 1-一般变更,2-重要变更"
        changeLevelList = ArrayList()
        changeLevelList.add(DictionaryItemBean.ItemsBean("1", "一般变更"))
        changeLevelList.add(DictionaryItemBean.ItemsBean("2", "重要变更"))
        //"变更期限 1-永久性变更,2-临时性变更,3-紧急变更"
        changeLimitList = ArrayList()
        changeLimitList.add(DictionaryItemBean.ItemsBean("1", "永久性变更"))
        changeLimitList.add(DictionaryItemBean.ItemsBean("2", "临时性变更"))
        changeLimitList.add(DictionaryItemBean.ItemsBean("3", "紧急变更"))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }

            })


        findViewById<MyItemView>(R.id.mivChangeName)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The prefix check removes the hint text shown in the row, so the input screen
                // opens empty instead of prefilled with the placeholder. trim with it <= ' '
                // strips spaces and control characters.
                var s = findViewById<MyItemView>(R.id.mivChangeName)?.getRightText().toString().trim { it <= ' ' }
                if (s.startsWith("请输入")) {
                    s = ""
                }
                // The request code TAG_NAME routes the reply in onActivityResult, and 50 is the
                // maximum input length, against 300 for reason and content.
                InputActivity.start2(mActivity, TAG_NAME, "变更名称", s, 50, "请输入变更名称…")
            }
        })

        findViewById<TextView>(R.id.tvReason)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val s = findViewById<TextView>(R.id.tvReason)?.text.toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TAG_REASON, "变更原因", s, 300, "请输入变更原因…")
            }
        })

        findViewById<TextView>(R.id.tvResult)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val s = findViewById<TextView>(R.id.tvResult)?.text.toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, TAG_CONTENT, "变更内容", s, 300, "请输入变更内容…")
            }
        })

        findViewById<MyItemView>(R.id.mivChangeDepartment)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // No request code is used here; the chosen department arrives later through
                // onSelectDepartmentEvent.
                SelectDepartmentActivity.toSelectDepartmentActivity(mActivity, false)
            }

        })

        findViewById<MyItemView>(R.id.mivChangeType)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showCommonDialog(changeCategoryList, findViewById<MyItemView>(R.id.mivChangeType), 2)
            }

        })

        findViewById<MyItemView>(R.id.mivChangeLevel)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showCommonDialog(changeLevelList, findViewById<MyItemView>(R.id.mivChangeLevel), 3)
            }

        })
        findViewById<MyItemView>(R.id.mivChangeDate)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showCommonDialog(changeLimitList, findViewById<MyItemView>(R.id.mivChangeDate),4)
            }

        })
        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                submieWithImages(null)
            }

        })


    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registering here, before any listener can open the department picker, ensures the
        // SelectDepartmentEvent is not missed.
        EventBusUtils.registerIfNotRegistered(this)
        //设置标题栏
        findViewById<TextView>(R.id.tvTopTitle)?.text = "变更申请"
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        // Starts the form scrolled to the top.
        findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 with a non-null Intent is handled; any other result leaves the form
        // unchanged. A missing "input_content" extra becomes an empty string, which still marks
        // the field as filled.
        if (resultCode == 100 && data != null) {
            val stringExtra = data.getStringExtra("input_content") ?: ""
            when (requestCode) {
                TAG_REASON -> {
                    findViewById<TextView>(R.id.tvReason)?.text = stringExtra
                    // The TextView height is resized to fit the text that was just set.
                    ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvReason)) //改变显示的高度
                    mFlag[5] = true
                    checkSubmitEnabled()
                }
                TAG_CONTENT -> {
                    findViewById<TextView>(R.id.tvResult)?.text = stringExtra
                    ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvResult)) //改变显示的高度
                    mFlag[6] = true
                    checkSubmitEnabled()
                }
                TAG_NAME -> {
                    // The name is also kept in a field, because the request builder reads
                    // changeName rather than the row's text.
                    changeName = stringExtra
                    findViewById<MyItemView>(R.id.mivChangeName)?.setRightText(stringExtra)
                    mFlag[0] = true
                    checkSubmitEnabled()
                }

                else -> {

                }
            }
        }
    }


    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        // Any OSS upload tasks still held are cancelled before the base teardown runs.
        ossAsyncTasks?.let {
            for (task in it) {
                task.cancel()
            }
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the handler can update the department row directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        // A null event or an empty department name is ignored, leaving the department and slot 1
        // as they were.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            departmentId = event.id
            departmentName = event.name
            findViewById<MyItemView>(R.id.mivChangeDepartment)?.setRightText(departmentName) //变更部门
            mFlag[1] = true
            checkSubmitEnabled()
        }
    }

    /**
     * TAG_REASON, TAG_CONTENT and TAG_NAME are the request codes passed to InputActivity.start2
     * and matched in onActivityResult.
     */
    companion object {
        private const val TAG_REASON = 0x01
        private const val TAG_CONTENT = 0x02
        private const val TAG_NAME = 0x03
        private const val PICK_TAG = 0x01
        private const val MAX_IMAGE_SIZE = 6 //图片最大的数量
    }
}
