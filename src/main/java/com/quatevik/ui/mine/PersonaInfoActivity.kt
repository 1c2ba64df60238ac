/*
 * Shows and edits the signed-in user's profile. On start it fills its fields from values cached in
 * LoginUtil and SpUtils and shows them, then asks the presenter for the server profile.
 * setPersonalInfo overwrites those fields, re-caches them through updateInfoSuccess, builds the
 * employee-type bottom sheet and only then requests the employee-type dictionary, whose callback
 * pre-checks the user's stored types. Each edit (avatar upload, employee types, education, gender,
 * free-text rows) sets only the changed fields on a GetUserInfoBody and passes it through submit,
 * which signs its JSON before the presenter sends it. EventBus brings apply-status updates in and
 * carries the new avatar out.
 */
package com.quatevik.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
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
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonInputDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.event.SetUserApplyDoneEvent
import com.quatevik.event.UpdateUserInfoEvent
import com.quatevik.ui.dialog.IsPerioidTaskDialog
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.mine.contract.PersonalInfoContract
import com.quatevik.ui.mine.presenter.PersonalInfoPresenter
import com.quatevik.ui.personwork.adapter.EmployeeCheckBoxAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.upload.ImageUpload
import com.quatevik.widget.MyItemView

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter results come back through the PersonalInfoContract.View overrides below, such as
 * setPersonalInfo, updateInfoSuccess and the dictionary callbacks.
 */
class PersonaInfoActivity : BaseMvpActivity<PersonalInfoPresenter>(), PersonalInfoContract.View {

    /**
     * Latest server profile from setPersonalInfo; it stays null until that arrives, and the
     * more-info row ignores taps until then.
     */
    private var infoBean: PersonalInfoBean? = null
    /**
     * Holds the tasks returned by ImageUpload.upload for the most recent avatar upload.
     */
    private var mOSSAsyncTask: List<OSSAsyncTask<*>>? = null

    private var userProtratiUrl = "" //用户头像
    private var userName = ""
    private var userSex = ""
    private var userIdNO = ""
    private var userEmail = ""
    private var userDepartment = ""
    private var mgrName = ""
    private var businessRoleName = ""
    private var professionalTitle = ""
    /**
     * Nullable because setPersonalInfo copies body?.craft without a default.
     */
    private var userWorkType: String? = null
    private var userSpecialWork: Boolean? = false
    private var userEmptype = ""
    /**
     * userEmptype and userEmptypeIds hold comma-joined names and ids; onGetEmployeeTypeListSuccess
     * splits the ids to pre-check sheet items.
     */
    private var userEmptypeIds = ""
    private var userHireDate = ""
    private var positionName = ""

    /**
     * Images from the picker; only the first is shown, and only the first upload key becomes the
     * avatar.
     */
    private var imgList: MutableList<ImageInfo?> = ArrayList()
    private var headPortrait = ""
    private lateinit var employeeTypeList: MutableList<DictionaryItemBean.ItemsBean>
    /**
     * Full employee-type dictionary; its items' isChecked flags are what the sheet edits and what
     * confirm reads. It is replaced when the dictionary arrives.
     */
    private lateinit var alLEmployeeTypeList: MutableList<DictionaryItemBean.ItemsBean>

    private lateinit var selectedEmployeeTypeList: MutableList<DictionaryItemBean.ItemsBean>


    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetAdapter: EmployeeCheckBoxAdapter? = null

    /**
     * Education code and label, taken from a categoryList entry when one is picked.
     */
    private var selectedAcademicTypeId = ""
    private var selectedAcademicTypeName = ""

    private var graduateSchool = ""
    private var speciality = ""

    private var domicilePlace = ""

    /**
     * Education choices: three fixed levels added in initView, with dictionary items appended by
     * onGetAcademicListSuccess.
     */
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_persona_info
    }

    override fun createPresenter(): PersonalInfoPresenter {
        return PersonalInfoPresenter()
    }

    override fun initListener() {
        super.initListener()

        // Tapping the avatar row opens the picker; its result comes back to onActivityResult under
        // request code 2000.
        findViewById<RelativeLayout>(R.id.rlUserPortrait).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                go2Selector()
            }
        }
        )

        /**
         * 更多资料
         */
        findViewById<MyItemView>(R.id.itemUserMoreInfo)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The more-info page needs the server profile, so taps made before setPersonalInfo
                // has run do nothing.
                if (infoBean !=null) {
                    PersonaMoreInfoActivity.toActivity(
                        this@PersonaInfoActivity,
                        infoBean!!,
                        "",
                        ""
                    )

                }
            }

        })

        /**
         * 体检记录
         */
        findViewById<MyItemView>(R.id.itemUserCheckRecord)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                UserInfoCheckListActivity.toActivity(this@PersonaInfoActivity)
            }

        })


    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets setUserApplyDoneEvent receive SetUserApplyDoneEvent posts.
        EventBusUtils.registerIfNotRegistered(this)

        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvTopTitle).text = "个人信息"

        // Cached values are loaded here and shown by setUserInfoUi below, so the screen is filled
        // before the getPersonalInfo request at the end returns and setPersonalInfo replaces them.
        getInfoFromLocal()

        initData()

        // These lateinit lists are created before getPersonalInfo is requested, because its
        // callbacks read them and an uninitialised lateinit would throw.
        categoryList = mutableListOf()

        employeeTypeList = mutableListOf()
        alLEmployeeTypeList = mutableListOf()
        selectedEmployeeTypeList = mutableListOf()

        // Ids "1" to "3" are the codes sent as param.education when one of these levels is picked.
        var item1 = DictionaryItemBean.ItemsBean("1", "本科及以上")
        var item2 = DictionaryItemBean.ItemsBean("2", "专科")
        var item3 = DictionaryItemBean.ItemsBean("3", "中专/高中及以下")


        categoryList.add(item1)
        categoryList.add(item2)
        categoryList.add(item3)

        setUserInfoUi()

        mPresenter?.getPersonalInfo()

    }

    /**
     * Reads from LoginUtil and SpUtils; most of the SpUtils keys are the ones updateInfoSuccess
     * writes, so a later launch starts from the last fetched profile.
     */
    private fun getInfoFromLocal() {
        userProtratiUrl = LoginUtil.avatar
        userName = LoginUtil.userName
        userSex = LoginUtil.gender
        userIdNO = SpUtils.getString("idCard", "")
        userEmail = SpUtils.getString("email", "")
        userDepartment = LoginUtil.departmentName
        mgrName = SpUtils.getString("user_role", "") // 角色
        businessRoleName = SpUtils.getString("businessRoleName","")
        professionalTitle = SpUtils.getString("professionalTitle","")
        userWorkType = SpUtils.getString("craft", "")
        userSpecialWork = SpUtils.getBoolean("hasLicense", false)
        userEmptype = SpUtils.getString("categoryName", "")
        userEmptypeIds = SpUtils.getString("categoryId", "")
        userHireDate = SpUtils.getString("hiredate", "")
        positionName = SpUtils.getString("positionName", "")

        selectedAcademicTypeId = SpUtils.getString("education", "")
        selectedAcademicTypeName = SpUtils.getString("education_name", "")
        graduateSchool = SpUtils.getString("graduateSchool", "")

        speciality = SpUtils.getString("speciality", "")
        domicilePlace = SpUtils.getString("domicilePlace", "")
    }

    /**
     * Used for the sheet's peek height.
     */
    private fun getWindowHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    /**
     * pick image
     */
    private fun go2Selector() {
        // At most one image; request code 2000 must match the check in onActivityResult.
        ImageLibLauncher.Builder()
            .setMaxSize(1)
            .setPickTag(1000)
            .build()
            .launchForResult(this, 2000)
    }

    /**
     * Builds the employee-type sheet but does not show it. setPersonalInfo calls it before
     * requesting the dictionary, so bottomSheetAdapter exists when onGetEmployeeTypeListSuccess
     * runs.
     */
    private fun setEmployeeTypeSheetDialog() {

        val bottomSheetLayoutView: View = LayoutInflater.from(this).inflate(
            R.layout.dialog_bottom_sheet_checkbox_list, findViewById<LinearLayout>(R.id.llRoot)
        )
        val rvCheckBox = bottomSheetLayoutView.findViewById<RecyclerView>(R.id.rvCheckBox)
        val confirm = bottomSheetLayoutView.findViewById<TextView>(R.id.tvBottomSheetConfirm)

        val tvCategoryTitle = bottomSheetLayoutView.findViewById<TextView>(R.id.tvCategoryTitle)
        tvCategoryTitle.text = "请选择员工类型"

        rvCheckBox.layoutManager = LinearLayoutManager(this)
        bottomSheetAdapter = EmployeeCheckBoxAdapter()
        rvCheckBox.adapter = bottomSheetAdapter
        // The adapter gets the list held at this moment; onGetEmployeeTypeListSuccess later passes
        // it the replaced list.
        bottomSheetAdapter?.setList(alLEmployeeTypeList)

        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(bottomSheetLayoutView)

        // After setContentView the content view's parent is the sheet container, which
        // BottomSheetBehavior.from needs.
        var parent = bottomSheetLayoutView.parent as View
        var dialogBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        // Half the screen height, e.g. a 2400 px display peeks at 1200 px.
        dialogBehavior.peekHeight = getWindowHeight() / 2
        confirm?.setOnClickListener {

            // Confirm rebuilds the selection from the isChecked flags. For example, checked items
            // {id "3", name "Welder"} and {id "5", name "Driver"} give "Welder,Driver," and
            // "3,5,".
            selectedEmployeeTypeList.clear()
            userEmptype = ""
            userEmptypeIds = ""
            if (alLEmployeeTypeList.size > 0) {
                for (item in alLEmployeeTypeList) {
                    if (item.isChecked) {
                        selectedEmployeeTypeList.add(item)
                        userEmptype += item.name + ","
                        userEmptypeIds += item.id + ","

                    }
                }
                LogUtil.log("userEmptype==" + userEmptype + "==userEmptypeIds==" + userEmptypeIds)

                var param = GetUserInfoBody()
                // The trailing comma is cut before sending, e.g. "3,5," becomes "3,5". With
                // nothing checked, nothing is submitted even though the local strings were
                // cleared, and the sheet still closes.
                if (!userEmptype.isNullOrEmpty() && userEmptype.length > 0) {
                    param.categoryName = userEmptype.substring(0, userEmptype.length - 1)
                    param.categoryId = userEmptypeIds.substring(0, userEmptypeIds.length - 1)

                    submit(param)
                }

            }

            bottomSheetDialog?.dismiss()
        }


        dialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //拖动状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog?.dismiss()
                    dialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picker results are handled; a cancelled pick leaves the current avatar as it is.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                //获取选中的图片
                val pickResult = data?.getSerializableExtra("images") as PickResult
                imgList.clear()
                imgList.addAll(pickResult.images)
                val item = imgList.get(0)
                // The local file is shown at once, before the upload that updateInfo starts.
                ImageLoader.loadCircleImage(
                    this,
                    item?.path,
                    R.mipmap.ic_default_avatar,
                    findViewById(R.id.ivUserPortrait)
                )
                updateInfo()


            }
        }
    }

    /**
     * Fills the rows from the fields. Gender "1" shows 男 and any other value shows 女, matching the
     * codes "1" and "2" that showIsPeriodTaskDialog sends.
     */
    private fun setUserInfoUi() {
        ImageLoader.loadCircleImage(
            mActivity,
            userProtratiUrl,
            R.mipmap.ic_default_avatar,
            findViewById(R.id.ivUserPortrait)
        )
        findViewById<MyItemView>(R.id.itemUserName).setRightText(userName)
        findViewById<MyItemView>(R.id.itemUserSex).setRightText(if (userSex == "1") "男" else "女")
        findViewById<MyItemView>(R.id.itemUserIdNo).setRightText(userIdNO)
        findViewById<MyItemView>(R.id.itemUserDepartment).setRightText(userDepartment)
        findViewById<MyItemView>(R.id.itemUserManagerRole).setRightText(mgrName)

        findViewById<MyItemView>(R.id.itemUserPost).setRightText(positionName)
    }

    /**
     * selectItem gets an index into categoryList. The chosen code and label are stored locally and
     * submitted before the server answers.
     */
    private fun showAcademicCategoryDialog() {
        var dialog = TroubleCategoryDialog(this, categoryList)

        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(pos: Int) {
                var bean = categoryList[pos]
                if (bean != null) {
                    selectedAcademicTypeId = bean.id
                    selectedAcademicTypeName = bean.name

                    var param = GetUserInfoBody()
                    param.education = selectedAcademicTypeId
                    param.educationName = selectedAcademicTypeName

                    submit(param)
                }
            }
        })


    }

    /**
     * The row's left label becomes both the prompt and the key that showInputDialog uses to pick
     * the field; the right text is the current value.
     */
    private fun showInputQuickDialog(itemView: MyItemView?, limit: Int) {

        showInputDialog(itemView?.getLeftText(), itemView?.getRightText(), itemView, limit)
    }

    /**
     * Two-choice gender picker: true shows the top label and sends gender "1", false shows the
     * bottom label and sends "2". The row text changes before the server replies.
     */
    private fun showIsPeriodTaskDialog(
        topItemName: String,
        bottomItemName: String,
        itemView: MyItemView,
    ) {
        var dialog = IsPerioidTaskDialog(this)
        dialog.setPositiveText(topItemName)
        dialog.setNegativeText(bottomItemName)
        dialog.setOnSelectedClickListener {

            var param = GetUserInfoBody()
            if (it) {
                itemView.setRightText(topItemName)
                param.gender = "1"
            } else {
                itemView.setRightText(bottomItemName)
                param.gender = "2"
            }

            submit(param)

        }
        dialog.show()
    }


    /**
     * Every edit goes through here. The signature is computed from the JSON of the same body that
     * is handed to the presenter with it.
     */
    fun submit(param: GetUserInfoBody) {
        val sign = SignUtil.sign(JsonUtil.toJson(param))
        mPresenter?.updatePersonalInfo(param, sign)
    }


    /**
     * Replaces the dictionary list with the received items and reverses them in place, then marks
     * the items whose id appears in userEmptypeIds.
     */
    override fun onGetEmployeeTypeListSuccess(body: DictionaryItemBean?) {
        if (body != null && body.items != null) {
            alLEmployeeTypeList = body.items
            alLEmployeeTypeList.reverse()
        }


        if (alLEmployeeTypeList.isNotEmpty()) {

            // Example: "3,5" splits to ["3","5"]. Each id checks the first item with that id and
            // adds one to trueNum, and the adapter gets the new list only when trueNum reaches 2,
            // that is when every stored id matched.
            var userEmptypeIdsSplit = userEmptypeIds.split(",")
            var trueNum = 0
            for (i in userEmptypeIdsSplit.indices) {
                for (x in 0 until alLEmployeeTypeList.size) {

                    if (userEmptypeIdsSplit[i].equals(alLEmployeeTypeList[x].id)) {
                        alLEmployeeTypeList[x].isChecked = true
                        trueNum += 1
                        if (trueNum == userEmptypeIdsSplit.size) {
                            bottomSheetAdapter?.setList(alLEmployeeTypeList)
                        }
                        break
                    }
                }
            }
        } else {
            // An empty dictionary leaves nothing to pick, so only a toast is shown.
            toastMsg("平台暂时没有设置可选的员工类型")
        }

    }

    /**
     * Appends dictionary education items to categoryList and opens the chooser; each call appends
     * again.
     */
    override fun onGetAcademicListSuccess(body: DictionaryItemBean?) {
        if (body != null && body.items!= null) {
            categoryList.addAll(body.items)
            showAcademicCategoryDialog()
        }
    }

    /**
     * Handles the server profile. Fields set with toString() turn a null value into the text
     * "null", while the ones using ?: "" become empty.
     */
    override fun setPersonalInfo(body: PersonalInfoBean?) {
        infoBean = body
        userProtratiUrl = body?.avatar.toString()
        userName = body?.realName.toString()
        userSex = body?.gender.toString()
        userIdNO = body?.idCard.toString()
        userEmail = body?.email.toString()
        userDepartment = body?.departmentName.toString()
        businessRoleName = body?.title.toString() // 职务
        mgrName = body?.mgrName.toString() // 角色
        professionalTitle = body?.professionalTitle.toString() // 职称
        userWorkType = body?.craft
        userSpecialWork = body?.hasLicense
        userEmptype = body?.categoryName.toString()
        userEmptypeIds = body?.categoryId.toString()
        userHireDate = body?.hiredate.toString()
        positionName = body?.positionName.toString()
        body?.admin?.let { SpUtils.setBoolean("admin", it) }

        selectedAcademicTypeId = body?.education ?:""
        selectedAcademicTypeName = body?.educationName ?: ""

        domicilePlace = body?.domicilePlace ?:""
        graduateSchool = body?.graduateSchool ?: ""
        speciality = body?.speciality ?: ""


        setUserInfoUi()

        // Reuses the update-success handler to cache the fetched profile and post
        // UpdateUserInfoEvent.
        updateInfoSuccess(body)

        // The sheet must exist before the dictionary request below, whose callback fills its
        // adapter.
        setEmployeeTypeSheetDialog()


        mPresenter?.getDictionNaryList("user.category", LoginUtil.companyId)


    }

    /**
     * Runs on the main thread and keeps infoBean's completeStatus current, so the more-info page
     * opened later gets it. Before setPersonalInfo has run, infoBean is null and the event has no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserApplyDoneEvent(event: SetUserApplyDoneEvent){
        var status = event.status
        infoBean?.completeStatus = status
    }

    fun showInputDialog(
        inputTip: String?,
        content: String?,
        itemView: MyItemView?,
        maxNum: Int
    ) {

        // The field is prefilled with the current value, or left blank when it is empty or still
        // the "请输入" placeholder.
        var dia = CommonInputDialog(this,
            "请输入您的$inputTip",
            if (content.isNullOrEmpty() || content.startsWith("请输入")) "" else content,
            true,
            "取消",
            "确定",
            InputType.TYPE_CLASS_TEXT,
            maxNum
        )
        dia.show()
        dia.setLeftClick {
            dia.dismiss()
        }
        dia.setRightClick(object : CommonInputDialog.OnConfirmClickListener {

            // The row is updated and the dialog closed before the request. inputTip is matched
            // against the row labels to choose the field; an unmatched label sets no field. "学历"
            // puts the typed text into both the code and the name.
            override fun OnConfirm(content: String?) {
                itemView?.setRightText(content.toString())
                dia.dismiss()

                var param = GetUserInfoBody()
                when (inputTip) {
                    "户籍所在地" -> {
                        param.domicilePlace = content.toString()
                    }
                    "专业" -> {
                        param.speciality = content.toString()
                    }
                    "学历" -> {
                        param.education = content.toString()
                        param.educationName = content.toString()
                    }
                    "工种" -> {
                        param.craft = content.toString()
                    }
                    "职务" -> {
                        param.title = content.toString()
                    }
                    "职称" -> {
                        param.professionalTitle = content.toString()
                    }
                    "毕业院校" -> {
                        param.graduateSchool = content.toString()
                    }

                    "E-mail" -> {
                        param.email = content.toString()
                    }

                }
                submit(param)
            }
        })

    }

    /**
     * Drops one null entry, then uploads whatever is left; an empty list starts nothing. onStart
     * and onEnd show and hide loading, and once uploaded the first object key is submitted as the
     * avatar.
     */
    fun updateInfo() {

        imgList.remove(null)
        if (!imgList.isEmpty()) {
            mOSSAsyncTask = ImageUpload.upload(imgList, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onFailed() {
                    toastMsg("图片上传失败")
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    var param = GetUserInfoBody()
                    param.avatar = objectKeys.get(0)

                    submit(param)
                }

                override fun onEnd() {
                    dimissSubLoaing()
                }
            })
        }
    }


    /**
     * Only a toast; rows already changed by the dialogs keep their new text.
     */
    override fun updateInfoFailed() {
        toastMsg("更新失败，请稍后重试")
    }

    /**
     * Caches the profile in SpUtils. Plain setString calls write even when the value is null,
     * while the let-guarded keys keep their old value when the field is absent. mgrCode is
     * converted with toInt(), and 0 is stored when it is absent. The posted UpdateUserInfoEvent
     * carries the avatar.
     */
    override fun updateInfoSuccess(body: PersonalInfoBean?) {

        SpUtils.setString("user_avatar", body?.avatar)
        SpUtils.setString("user_name", body?.realName)
        SpUtils.setString("gender", body?.gender.toString())
        SpUtils.setString("idCard", body?.idCard)
        SpUtils.setString("email", body?.email)
        body?.companyList?.firstOrNull()?.name?.let { SpUtils.setString("company_name", it) }
        SpUtils.setString("department_id", body?.departmentId)
        SpUtils.setString("department_name", body?.departmentName)
        SpUtils.setString("user_role", body?.mgrName)
        SpUtils.setString("businessRoleName", body?.title) // 职务
        SpUtils.setString("professionalTitle", body?.professionalTitle)// 职称
        SpUtils.setString("craft", body?.craft)
        SpUtils.setBoolean("hasLicense", body?.hasLicense ?: false)
        SpUtils.setString("categoryName", body?.categoryName)
        SpUtils.setString("categoryId", body?.categoryId)
        SpUtils.setString("hiredate", body?.hiredate)
        SpUtils.setInt("user_role_code", body?.mgrCode?.toInt() ?: 0)
        SpUtils.setString("handWriteSignImg", body?.handWriteSignImg ?: "")
        SpUtils.setString("login_name", body?.loginName ?: "")
        body?.loginName?.let { SpUtils.setString("user_login_name", it) }
        body?.appId?.let { SpUtils.setString("user_login_appId", it) }
        body?.appSecret?.let { SpUtils.setString("user_login_appSecret", it) }
        body?.positionName?.let { SpUtils.setString("positionName", it) }
        body?.education?.let { SpUtils.setString("education", it) }
        body?.graduateSchool?.let { SpUtils.setString("graduateSchool", it) }
        body?.speciality?.let { SpUtils.setString("speciality", it) }
        body?.domicilePlace?.let { SpUtils.setString("domicilePlace", it) }

        EventBusUtils.post(UpdateUserInfoEvent(body?.avatar))
    }


    /**
     * Cancels the employee-type sheet if it is still showing when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 销毁 BottomSheetDialog
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog!!.cancel()
        }
    }
}
