/*
 * Builds and sends a work-permit ticket application form. Which sections the form shows depends on
 * the TickType extra. initData chooses and inflates those sections and presets some mCommonFlag
 * slots. It then loads content into requestBody from one of three sources: a server ticket, a
 * template bundle or a local LitePal draft. setViewByEventData copies requestBody into the views
 * and fields. Dialogs, onActivityResult and EventBus signature events each update a field and a
 * flag, then call checkSubmitEnabled. On apply, save or template save, setFieldValue copies the
 * fields back into requestBody. For type codes 2, 7 and 9, a local first image is uploaded before
 * that step runs.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Intent
import android.king.signature.PaintActivity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.utils.LogUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.bean.Department
import com.quatevik.bean.Departments
import com.quatevik.bean.Staff
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.adapter.AddOperatorAdapter
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.SpacePlanItem
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView
import java.util.ArrayList
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RadioGroup
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.SpUtils
import com.quatevik.db.DbApplyTickt
import org.litepal.LitePal
import io.reactivex.android.schedulers.AndroidSchedulers
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.library.utils.EventBusUtils
import com.library.widget.CommonInputDialog
import com.quatevik.event.EventRefresDrafts
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.bean.PowerDesc
import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.utils.DateUtil
import com.quatevik.utils.ImageUtil
import android.widget.CheckBox
import com.library.base.BaseResposeBean
import com.library.utils.SignUtil
import com.library.widget.CommonDialog
import com.quatevik.event.RefreshTemplateListEvent
import com.quatevik.ui.dialog.IsPerioidTaskDialog
import com.quatevik.ui.dialog.LiftingLevelDialog
import com.quatevik.ui.personwork.bean.SaveTicketTemplateRequest
import io.reactivex.Observable
import android.os.Bundle
import com.quatevik.event.HandWriteEvent
import com.library.utils.ImageLoader
import com.quatevik.bean.MediaInfo
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.io.File
import kotlinx.android.synthetic.main.activity_apply_ticket_permit.*
import android.text.InputType
import com.library.utils.DebouncedClickListener
import com.quatevik.ui.personwork.jobguide.SelectOperationSchemeListActivity
import com.quatevik.ui.personwork.jobguide.SelectPersonListActivity
import com.quatevik.ui.personwork.jobticket.TicketAssociateListActivity
import com.quatevik.ui.personwork.jobticket.TicketTemplateListActivity
import com.quatevik.ui.taskcenter.InputActivity
import java.util.Calendar
import android.content.Context
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.RejectToApplyTicketEvent
import com.quatevik.event.SetSpacePlanEvent

/**
 * 申请许可证
 */
class ApplyPermitTicketActivity : BaseImageActivity() {


    /**
     * Core ticket fields. setViewByEventData replaces this with the loaded request's ticketInfo,
     * and setFieldValue fills it before each send or save. initData assigns an empty TicketInfo,
     * so any read before initData throws.
     */
    private lateinit var ticketInfo: TicketInfo
    /**
     * Free text from the "其他" input screen (request code 110). It is shown in
     * tvInputOtherDescription and copied to ticketInfo.otherDesc.
     */
    private var otherDesc: String? = ""//其他的描述
    private var guardianId: String? = null //监护人的id
    /**
     * Trainee signatures, kept index-aligned with traineeInfos so that one delete position removes
     * the matching entry from both lists.
     */
    private var receiveTraineesSigns: MutableList<Trainees>? = null //接受培训人员的签名
    private var guardianName: String? = null //监护人名字
    private var objectId: String? = null //对象ID
    private var objectName: String? = null //对象名字
    private var guardianUnitName: String? = null //监护人的部门名称
    /**
     * Set from HandWriteEvent type 5. Setting it also marks mCommonFlag slot 2.
     */
    private var actualTrainerSignImg: String? = null //实际培训人员图片签名
    /**
     * Set from HandWriteEvent type 4 or from a loaded ticket. Either path marks mCommonFlag slot
     * 5.
     */
    private var guardianSignImg: String? = null //监护人签名
    /**
     * Image info from the type 13 signature. Only its path being non-null matters: that triggers
     * siteDirector and the signature view update.
     */
    private var spotCommanderSignImage: ImageInfo? = null//现场指挥的图片

    /**
     * Written to the draft record's tickType column in saveToLocal.
     */
    private var tickTypeStr: String = "1"
    /**
     * Selects which per-type rule checkSubmitEnabled applies, the level range in
     * showTroubleLevelDialog, and whether buttons upload images first (codes 2, 7, 9). initData
     * sets it from tickType. setViewByEventData overwrites it with the loaded categoryCode, or 1
     * when that is null.
     */
    private var tickTypeCode: Int = 1
    //基础数据相关的
    private var imgUrl: String = "https://static.assets.example/"
    /**
     * "0" means a new application. Any other value is a server ticket id. In that case its detail
     * is fetched, the level picker is locked, and setFieldValue uses the value as the ticket id.
     */
    private var ticketManagementId = "0"//作业许可表单管理id
    /**
     * Chosen in initData from the "tickType" extra, with HOISTING as the fallback. It is forwarded
     * to the scheme, template and associate-ticket screens so they can filter by the same type.
     */
    private var tickType = TickType.HOISTING ////用以指定点击事件是哪个类型的获取，默认为吊装
    /**
     * Mode of the page. 0 is a plain application, 2 means a template has been applied, 3 and 4
     * save or edit a template, and 5 is a read-only template view. checkPageType reads it from the
     * intent, and the template buttons change it.
     */
    private var pageType = 0 //锁定的页面类型
    var applyUnit: String = "" // 申请单位（抬头）
    var workUnit: String = "" //   作业单位（抬头）
    /**
     * Job owner signature, set from HandWriteEvent type 3 or a loaded ticket. Setting it marks
     * mCommonFlag slot 4.
     */
    private var jobOwnerSign = "" //    班组长囯人签名的图片地址
    /**
     * Signature for the supplementary description, set from HandWriteEvent type 11. Code types 2,
     * 7 and 9 need it before they can submit.
     */
    private var accessoryDescSign = "" //安全员签名的图片地址
    /**
     * Rigger signature (HandWriteEvent type 12). Code type 1 needs it, and setFieldValue stores it
     * in expandInfo.
     */
    private var riggerSign = "" //指挥人签名的图片地址
    var relevantUnit = "" //相关单位（抬头）
    /**
     * Related tickets sent with the request. The associate-ticket result rebuilds it, and a loaded
     * ticket replaces it. setFieldValue sends it only when it is non-empty.
     */
    private var relatedTicketList: MutableList<RelatedTickets>? = mutableListOf() //关联票
    /**
     * Text from the break-road or break-ground description screens (codes 310 and 510). Both
     * screens write to this same field.
     */
    var accessoryDesc = "" //安全员签字内容
    private var roadBreakReason: String = ""

    /**
     * Holds the loaded accessoryDescImg value. The upload listener writes the fresh OSS path
     * straight into ticketInfo instead.
     */
    private var accessoryDescImg: String = ""
    private var riskIdentificationResult: String = ""
    /**
     * Required for code type 8. setFieldValue copies it only when it is non-empty.
     */
    var originalMedium = "" //产品类型
    var fireMethod = "" //起吊方式
    var powerAccessPoint = "" //取电点
    var workingVoltage = "" //工作电压
    var powerDevice = "" //电源设备
    var toolName: String? = null //工具名字
    var jobOwnerLicenseNumber = ""
    /**
     * The request that is loaded, edited and sent. Every load path replaces it as a whole, and
     * setFieldValue fills it just before it is sent or serialised.
     */
    private lateinit var requestBody: ApplyLifitingTicketRequest
    var workingHeight = ""

    private var templateName = ""
    /**
     * Tells uploadSuccess what to do after the image upload: true continues to submieWithImages,
     * false saves a local draft. Each button sets it before it may start an upload.
     */
    private var isCommit = true //是否可以点击提交
    /////模版类型部分
    private var templateId: String = "" //模板id
    /**
     * Taken from the template. It presets the default-template checkbox when pageType 5 switches
     * to edit mode.
     */
    private var defaultStatus: Int = 0  //是否为默认申请单

    /**
     * True when an operator action adds a new entry. False when it changes the entry at
     * editPosition. The certificate dialog and the type 1 signature event both branch on it.
     */
    private var isClickAddOperator = true

    /**************************申请信息相关属性********************************** */
    private var dispatcherId: String = ""//发放人ID
    private var dispatcherName: String = "" //发放人名称
    private var departmentName: String = "" //发放部门
    private var departmentId: String = ""//发放部门的ID

    private var selectedTroubleTypeId: String = "" //在筛选的时候使用的类型ID
    private var selectedoperationId: String? = null//操作人员的ID
    private var selectedoperationName: String = ""//操作人员的名称

    /**
     * Ten required-field slots. checkSubmitEnabled disables submit while any slot is false. Slots
     * as this file sets them: 0 start time, 1 end time, 2 apply unit or trainer signature, 3 work
     * unit or trainee signatures, 4 job owner signature, 5 guardian signature, 6 risk result, 7
     * work location, 8 reviewers, 9 work content or selected task. initData presets some slots to
     * true for sections that a type does not show.
     */
    var mCommonFlag: BooleanArray = BooleanArray(10)
    /**
     * After setOperatorList, the last entry is an add placeholder (Operators with type 2). Real
     * operators are inserted at size - 1, so the newest real operator sits at size - 2. For
     * example, [A, B, add] has size 3 and B at index 1.
     */
    private lateinit var operatorlist: MutableList<Operators>
    /**
     * Level code "1" to "4" from the level dialog. setFieldValue converts it with toInt and falls
     * back to 1 when it is null.
     */
    private var selectedLevel: String? = null
    private var selectedLevelName: String? = null
    private lateinit var addAdapter: AddOperatorAdapter
    private var mTimePickerView: TimePickerView? = null
    private lateinit var categoryList: List<DictionaryItemBean.ItemsBean>
    private lateinit var managerList: MutableList<Departments>
    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null

    var workStartTime: String? = null
    var workEndTime: String? = null
    var workLocation: String? = null
    var workContent: String? = null
    /**
     * Each task in this list is cancelled in onDestroy.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks1: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks2: List<OSSAsyncTask<*>>? = null

    /**
     * Starting point for the end-time picker's calendar. When it is null, the picker opens at the
     * current time.
     */
    var workStartInMillisTime: Long? = null
    private var siteDirector: String? = null
    private lateinit var expandInfo: ExpandInfo ///其他信息
    /**
     * Operator row that edit or camera actions target. It is read later, when the dialog confirms
     * or the signature event arrives.
     */
    private var editPosition: Int = 0  ///当前编辑的位置
    var liftingWeight: String? = null //起重吊装重量
    /**
     * Tickets passed to the associate list as preselected. It is rebuilt from that screen's result
     * and from loaded related tickets.
     */
    private var selectedTicketList = ArrayList<AssociateTicketBeanItem>()//关联票据相关的内容
    /**
     * Image infos saved as JSON into the draft and restored from it.
     */
    private lateinit var mImageInfos: MutableList<ImageInfo>
    /**
     * Backs traineeAdapter.
     */
    private lateinit var traineeInfos: MutableList<ImageInfo>
    /**
     * Backs spaceWorkerAdapter. Each entry is paired by index with spaceWokerSigns.
     */
    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>
    private var traineeAdapter: RvAdapter? = null
    private var spaceWorkerAdapter: RvAdapter? = null
    private var operatorSignlist: MutableList<String>? = null
    /**
     * Signatures of space, hoisting or electrical workers. Code 4 sends them as electricians.
     * Other codes send them as operators unless the manager section is visible. Types 1, 4, 6 and
     * 8 treat a null list as passing, but reject an empty one.
     */
    private var spaceWokerSigns: MutableList<Operators>? = null

    /**
     * Blind-board details. Code 7 checks them field by field before submit, and only code 7 sends
     * them.
     */
    lateinit var blindBoardDes: BlindBoardDesc //盲板描述
    private var spacePlanItem: SpacePlanItem? = null //空间
    /**
     * Draft key. 0 means no draft yet, and saveToLocal then uses the current millis. A server load
     * sets it to the ticket id. After a successful submit, draft rows with this key are deleted.
     */
    private var tempId: Long = 0 //模板ID
    private var ticketTemplateItem: TicketTemplateItem? = null
    /**
     * Reviewers or analysts for the next step. A non-empty list marks mCommonFlag slot 8.
     */
    private var nextExeUsers = mutableListOf<NextExeUser>()//下一级的审核人列表

    /**
     * 1 selects dynamic dates and 2 fixed dates. With 1 and pageType 2, setViewByEventData
     * replaces the loaded times with now and the end of the day. It is also sent with a saved
     * template.
     */
    private var workTimePadType:Int=1//显示作业时间布局还是动态时间布局


    /**
     * Opens PaintActivity with a type number. The same numbers are the cases handled in
     * SetTicketHandWriteEvent, where the signature is applied. For type 1, when a real operator
     * exists, the newest one must already have a certificate number. So with [A without number,
     * add], the check finds A and stops with a toast before any new signature is taken.
     */
    private fun StartToPaint(type: Int) {
        if(operatorlist.size>1){
            if(type==1){//如果是班组人员
                val operator = operatorlist.get(operatorlist.size - 2)
                if(operator.licenseNumber.isNullOrEmpty()){
                    toastMsg("请添加最后一位成员的作业证号")
                    return
                }
            }
        }
        // The extras pass the logged-in user and fixed flags. "type" is the only value that
        // changes between callers.
        var intent = Intent(this, PaintActivity::class.java)//启动签名界面
        intent.putExtra("userId",LoginUtil.userId)
        intent.putExtra("online",true)
        intent.putExtra("userIdIsName",false)
        intent.putExtra("type", type)
        intent.putExtra("CCZT",false)
        startActivity(intent)
    }

    /**
     * Re-applies visibility rules for the current pageType. It first restores the time rows and
     * hides the default-template checkbox, so repeated calls start from the same base. The value
     * comes from the activity's intent, with 0 as the fallback.
     */
    private fun checkPageType() {
        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility=View.GONE
        var type = intent?.getIntExtra(PAGE_TYPE, 0)
        pageType = type ?: 0
        // Outside template modes, the top-right text opens the template list. Modes 3, 4 and 5
        // instead show the template name and save-template button and hide save and apply.
        if (type != 3 && type != 4 && type != 5) {
            findViewById<TextView?>(R.id.tvTopRight)?.text = "模版"
        } else {
            findViewById<MyItemView>(R.id.mivTemplateName).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnSaveTemplate).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnSave).visibility = View.GONE
            findViewById<Button>(R.id.btnApply).visibility = View.GONE
            findViewById<MyItemView>(R.id.mivAssociateOtherTicket).setRightText("请选择关联的其他特殊作业")
            // Read-only view. The button becomes "编辑", and a shade layer covers the form until
            // that button is pressed.
            if (pageType == 5) {
                findViewById<Button>(R.id.btnSaveTemplate).text = "编辑"
                findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.VISIBLE
                // The content height is known only after layout. The listener removes itself on
                // its first call so it sizes the shade once. -1 is MATCH_PARENT for the width.
                findViewById<LinearLayout>(R.id.llApplyContent).viewTreeObserver
                        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            // 当View树的布局完成时调用
                            override fun onGlobalLayout() {
                                /**
                                 * 布局结束后，获取llApplyContent的高度
                                 */
                                //                                               能保证只被回调一次(调用完就移除掉)
                                findViewById<LinearLayout>(R.id.llApplyContent).viewTreeObserver
                                        .removeGlobalOnLayoutListener(this)
                                // 获取llApplyContent高度
                                val Height = findViewById<LinearLayout>(R.id.llApplyContent).height
                                LogUtil.log("llApplyContent.height======$Height")
                                findViewById<RelativeLayout>(R.id.rlContentShade).layoutParams =
                                    RelativeLayout.LayoutParams(-1, Height)
                                // 遮罩拦截点击，使内容不可编辑
                                findViewById<RelativeLayout>(R.id.rlContentShade).setOnClickListener {

                                }
                            }
                        })

            }
            findViewById<TextView?>(R.id.tvTopRight)?.text = ""
            // Hides required markers across the whole form, because templates do not enforce
            // required fields.
            hideAllRedPoint(findViewById<LinearLayout>(R.id.rlApplyRoot))
            // Template create or edit marks only the name as required and shows the date-type
            // choice. With dynamic dates, the start and end rows are hidden, because those values
            // are taken at apply time.
            if (pageType == 3 || pageType == 4) {
                findViewById<MyItemView>(R.id.mivTemplateName).showRedPoint()
                findViewById<RelativeLayout>(R.id.llOperationTime).visibility=View.VISIBLE
                val checked = findViewById<RadioButton>(R.id.rbDynamicDate).isChecked
                if(checked){
                    findViewById<MyItemView>(R.id.mivSelectStartTime).visibility=View.GONE
                    findViewById<MyItemView>(R.id.mivSelectEndTime).visibility=View.GONE
                }
                findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility=View.VISIBLE
            }
        }
    }

    /**
     * Restores the last dispatcher id and name from SpUtils.
     */
    private fun initDefualtInfo() {
        dispatcherId = SpUtils.getString("dispatcherId")
        dispatcherName = SpUtils.getString("dispatcherName")
    }



    /**
     * 更改提交功能按钮的状态，
     */
    public fun checkSubmitEnabled() {
        // Computes whether the apply button may be enabled. It combines the rule for tickTypeCode
        // with all ten mCommonFlag slots. For example, code 3 with only the add placeholder has an
        // operator list of size 1, so the result is false whatever the flags are.
        val btnSubmitView: Button? = findViewById(R.id.btnApply)
        var isCompleteInput = false  //默认不能提交

        // The button is greyed first and set once at the end. If any reference below throws, the
        // button stays disabled.
        btnSubmitView?.setEnabled(false)  //先将按钮置灰


        when (tickTypeCode) {
            1 -> {
                // Code 1 requires level, tool name, weight and site director to be non-null, plus
                // a rigger signature. The worker list must be null or non-empty.
                isCompleteInput = selectedLevel != null && toolName != null && liftingWeight != null && siteDirector != null &&
                        riggerSign != "" && !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty())

            }
            2 -> {
                // Code 2 requires the description text, its signature and at least one image.
                isCompleteInput = accessoryDesc != "" && accessoryDescSign != "" && mImages != null && mImages.size > 0
            }
            3 -> {
                // Code 3 requires at least one real operator besides the add placeholder.
                isCompleteInput = operatorlist.size > 1
            }
            4 -> {
                // Code 4 requires workers (null or non-empty), at least one real operator, and all
                // three power fields plus the job owner licence number.
                isCompleteInput = !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && operatorlist.size > 1 && powerAccessPoint != "" &&
                        workingVoltage != "" && powerDevice != "" && jobOwnerLicenseNumber != ""
            }
            5 -> {
                 // Code 5 requires a level, at least one real operator and a fire method.
                 isCompleteInput =  selectedLevel != null  && operatorlist.size > 1 && fireMethod.isNotEmpty()
            }
            6 -> {
                // Code 6 requires a level, workers (null or non-empty) and a working height.
                isCompleteInput = selectedLevel != null && !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && workingHeight.isNotEmpty()
            }
            7 -> { //盲板作业
                // Code 7 requires all eight blind-board fields to be non-empty, plus description
                // text, its signature and an image.
                isCompleteInput =  !blindBoardDes.pipelineName.isNullOrEmpty() && !blindBoardDes.medium.isNullOrEmpty() && !blindBoardDes.temperature.isNullOrEmpty() && !blindBoardDes.pressure.isNullOrEmpty() &&
                !blindBoardDes.blMaterial.isNullOrEmpty() && !blindBoardDes.blSpecif.isNullOrEmpty() && !blindBoardDes.blNumber.isNullOrEmpty() && !blindBoardDes.blOpera.isNullOrEmpty() && accessoryDesc.isNotEmpty() && accessoryDescSign.isNotEmpty() && mImages.isNotEmpty()
            }
            8 -> {
                // Code 8 requires workers (null or non-empty), the original medium and a selected
                // task name.
                isCompleteInput = !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && originalMedium.isNotEmpty() && selectedoperationName.isNotEmpty()
            }
            9 -> { //断路作业
                // Code 9 requires an image, a relevant unit, a reason, description text and its
                // signature.
                isCompleteInput =  mImages.isNotEmpty() && relevantUnit.isNotEmpty() && roadBreakReason.isNotEmpty() && accessoryDesc.isNotEmpty() && accessoryDescSign.isNotEmpty()
            }
            else -> {
                // Other codes have no rule of their own, so only the flags decide.
                isCompleteInput = true
            }
        }

        //检测每一个数组中的元素是否是true (是否存在没有填写的必填数据)
        for ((i, flag) in mCommonFlag.withIndex()) {

            LogUtil.log("i===${i}==flag==${flag}")

            if (!flag) {
                isCompleteInput = false
                break
            }
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = isCompleteInput
    }

    /**
     * 从本地数据库中获取相应的作业票草稿
     */
    private fun getAlreadyInputDataFromDb() {

        val applyTickt: DbApplyTickt? = LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId).findFirst(DbApplyTickt::class.java)
        applyTickt?.let {
            // Images are restored only when the draft stored them. saveToLocal skips the column
            // when the list is empty.
            applyTickt.getmImageInfos()?.let {
                mImageInfos.clear()
                val imageInfos = JsonUtil.json2List(it, ImageInfo::class.java)
                mImageInfos.addAll(imageInfos)
                mImageAdapter?.let { it.notifyDataSetChanged() }
            }

            tempId = applyTickt.tempId
            //获取json
            var requestJson = applyTickt.requestJson
            try {
                // Any exception here skips setViewByEventData, including a missing ticketInfo,
                // hoistingDesc or blindBoardDesc inside the parsed request.
                requestBody = JsonUtil.fromJson(requestJson, ApplyLifitingTicketRequest::class.java) as ApplyLifitingTicketRequest
                requestBody?.let {
                    LogUtil.log("getAlreadyInputDataFromDb", "从本地数据库中获取的相应的作业票草稿 == ${requestBody}")
                    setViewByEventData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log("getAlreadyInputDataFromDb", "从本地获取作业票失败")
            }

        }
        // Runs whether or not a draft was found, so the button always reflects the presets from
        // initData.
        checkSubmitEnabled()
    }

    private fun getApplyTicketDetail(tickId: String) {
        // Fetches the server ticket. tickId must be numeric, because it is turned into tempId with
        // toLong.
        ApiClient.getService().getTicketDetail(tickId, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<ApplyLifitingTicketRequest?>() {
                override fun onCorrectData(data: ApplyLifitingTicketRequest?) {
                    data?.let { item ->
                        requestBody = item
                        // With tempId equal to the ticket id, setViewByEventData detects the
                        // server case and marks every slot except the reviewer slot.
                        tempId = tickId.toLong()
                        setViewByEventData() //给界面填充数据
                    }
                }
            })
    }

    /**
     * 获取默认模版
     */
    private fun getDefaultTicketTemplateDetail() {
        // Asks for the default template of this type code. A banner is shown only when the result
        // has a non-empty id. The item is kept so btnUseTemplate can apply it.
        ApiClient.getService().getDefaultDataTemplate(tickTypeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<TicketTemplateItem?>() {
                override fun onCorrectData(data: TicketTemplateItem?) {
                    data?.let { item ->
                        if (item.id != null && item.id!!.length > 0){
                            ticketTemplateItem = item
                            findViewById<LinearLayout>(R.id.llUseDefaultTemplate).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvTemplateName).text = item.title
                            // A marquee scrolls only in a single line while selected and
                            // focusable, so all four settings are needed for the title to move.
                            findViewById<TextView>(R.id.tvTemplateName).ellipsize  =TextUtils.TruncateAt.MARQUEE;//跑马灯
                            findViewById<TextView>(R.id.tvTemplateName).setSingleLine();//单行显示
                            findViewById<TextView>(R.id.tvTemplateName).isSelected = true; //获得焦点
                            findViewById<TextView>(R.id.tvTemplateName).isFocusable = true;
                            findViewById<TextView>(R.id.tvTemplateName).isFocusableInTouchMode = true;
                        }
                    }
                }
            })
    }

    /**
     * Recursive walk over the form. A MyItemView is handled as a whole and its children are not
     * visited. Other ViewGroups are walked child by child, from index 0 to childCount - 1. In
     * TextViews, a "*" mark is hidden.
     */
    private fun hideAllRedPoint(root: View) {

        if (root is MyItemView) {
            root.hideRedPoint()
            // In read-only mode, arrows and right texts are cleared so rows show only their
            // values. The other modes show both.
            if (pageType == 5){
                root.hideArrow()
                root.setRightText()
            }else{
                root.showArrow()
                root.showRightText()
            }

        } else if (root is ViewGroup) {
            for (i in 0..root.childCount-1){
                val child = root.getChildAt(i)
                hideAllRedPoint(child)
            }
        } else if (root is TextView) {

            if (root.text=="*"){
                root.visibility = View.GONE
            }
            // In read-only mode, an empty field whose hint is a prompt gets a single space. The
            // prompt hint then no longer appears. For example, blank text with hint "请输入…" becomes
            // " ".
            if (pageType == 5 ){

                if (root.text.isNullOrBlank()){
                    if ((root.hint?.toString()?.startsWith("请输入") == true)){
                        root.text = " "
                    }else if (( root.hint?.toString()?.startsWith("请选择") == true)
                        ){
                        root.text = " "
                    }else if (( root.hint?.toString()?.startsWith("其他") == true)
                    ){
                        root.text = " "
                    }
                }
            }

            // Outside read-only mode, the space placeholder is reset to empty so the hint shows
            // again. This undoes the step above after switching to edit.
            if (root.text == " " && pageType != 5 ){
                LogUtil.log("root.hint?.toString()========" + root.hint?.toString())
                root.text = ""
                root.clearComposingText()
            }
        }
    }

    /**
     * Before asking for a certificate number, the newest real operator must have a signature. With
     * [A unsigned, add], the dialog is not shown. The dialog's input type is 1 and its limit is 30
     * characters.
     */
    private fun inputCardNo() {
        if (operatorlist.size > 1) {
            val operators = operatorlist[operatorlist.size - 2]
            val signImageInfo = operators.signImageInfo
            if (signImageInfo == null) {
                toastMsg("请添加最后一位成员的手写签名")
                return
            }
        }

        val inputDialog = CommonInputDialog(this, "请输入您的证书编号", "", true, "取消", "确定", 1, 30)
        inputDialog.show()
        inputDialog.setLeftClick {
            inputDialog.dismiss()
        }

        inputDialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(content: String?) {
                // Add mode fills the newest operator's empty number. Otherwise it inserts a new
                // operator before the placeholder. Either way, index size - 2 then holds the
                // entered number. For example, [A with number, add] becomes [A, B, add], and B
                // gets the content.
                if (isClickAddOperator) { //是否是加号输入证书
                    //用户手写签字，应用于证书 而不是 证书添加于签字 .
                    //如果 大于 1个人，就要考虑上一个人的证书问题
                    if (operatorlist.size > 1) {
                        val operators = operatorlist[operatorlist.size - 2]
                        if (operators.licenseNumber.isNullOrEmpty()) {//上一个人的证书是空的
                            operators.licenseNumber = content?:""
                        } else { //当前人没证书，上一个人有证书，那就中间插入一个人
                            val operators1 = Operators(null, content ?: "", 1, null)
                            operatorlist.add(operatorlist.size - 1, operators1)
                        }
                        operatorlist[operatorlist.size - 2].licenseNumber = content ?: ""
                    } else {
                        val operators = Operators(null, content ?: "", 1, null)
                        operatorlist.add(operatorlist.size - 1, operators)
                    }

                } else {
                    // Edit mode writes to editPosition. setOperatorList sets that position after
                    // opening this dialog, but before the user can confirm.
                    operatorlist[editPosition].licenseNumber = content ?: ""
                }
                addAdapter.notifyDataSetChanged()
                inputDialog.dismiss()
            }

        })
    }


    /**
     * Sets up the trainee signature grid. Delete removes the same index from both the image list
     * and the signature list. When no signatures remain, slot 3 is cleared. Add asks for a type 2
     * signature.
     */
    private fun initReceiveTrainSignImage() {
        traineeAdapter = RvAdapter(traineeInfos,
                this,
                1,
                ImageView.ScaleType.CENTER_CROP)
        findViewById<RecyclerView>(R.id.rvSignInImages).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvSignInImages).adapter = traineeAdapter


        traineeAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onDeleteClick(position: Int) {
                traineeInfos.removeAt(position)
                receiveTraineesSigns?.removeAt(position)
                traineeAdapter?.notifyItemRemoved(position)
                if(receiveTraineesSigns.isNullOrEmpty()){
                    mCommonFlag[3] = false
                    checkSubmitEnabled()
                }
            }

            override fun onAddClick() {
                StartToPaint(2)
            }
        })
    }


    /**
     * Sets up the worker signature grid over spaceWorkerInfos and spaceWokerSigns. Delete removes
     * the same index from both lists and re-checks submit, because several type rules need a
     * non-empty list. Add asks for a type 6 signature.
     */
    private fun initSpaceWokerSignImage() {
        spaceWorkerAdapter = RvAdapter(spaceWorkerInfos,
            this,
            1000,
            ImageView.ScaleType.CENTER_INSIDE)
        findViewById<RecyclerView>(R.id.rvSpaceSignInImages).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvSpaceSignInImages).adapter = spaceWorkerAdapter


        spaceWorkerAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onDeleteClick(position: Int) {
                spaceWorkerInfos.removeAt(position)
                spaceWokerSigns?.removeAt(position)
                spaceWorkerAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }

            override fun onAddClick() {
                StartToPaint(6)
            }
        })
    }


    //保存到本地

    private fun saveToLocal() {
        var tickt = DbApplyTickt()

        // A new draft takes the current millis as its key. Later saves from the same page reuse
        // that key and update the same row.
        if (tempId == 0L) {
            tempId = System.currentTimeMillis()
        }

        tickt.tempId = tempId
        tickt.userId = LoginUtil.userId

        // An existing row for this key and user is loaded and updated, so columns not set below
        // keep their old values.
        if (LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId)
                .find(DbApplyTickt::class.java).size > 0
        ) {
            tickt = LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId)
                .findFirst(DbApplyTickt::class.java)
        }

        if (mImageInfos.size > 0) {
            tickt.setmImageInfos(JsonUtil.toJson(mImageInfos))// 部分图片
        }

        tickt.categoryCode = tickTypeCode

        tickt.categoryName = findViewById<TextView>(R.id.tvTopTitle).text.toString()

        tickt.tickType = tickTypeStr

        tickt.applyTime = com.blankj.utilcode.util.TimeUtils.getNowString()

        // The flags are stored inside the request JSON together with the form data.
        requestBody.mCommonFlag = mCommonFlag

        tickt.requestJson = JsonUtil.toJson(requestBody)


        // Updates rows whose tempId matches, or inserts a new one. On success the drafts list and
        // ticket list are told to refresh, and the page closes.
        val save = tickt.saveOrUpdate("tempId = ?", tempId.toString())
        if (save) {
            EventBusUtils.post(EventRefresDrafts())
            toastMsg("保存成功")
            finish()
            EventBusUtils.post(UpdateTicktListEvent(1))
        } else {
            toastMsg("保存失败")
        }
    }




    /**
     * Copies all page state into ticketInfo, expandInfo and requestBody. Every submit, save and
     * template save calls it just before sending or serialising. It changes operatorlist in place,
     * so the list no longer ends with the add placeholder afterwards.
     */
    private fun setFieldValue(objectKeys: Array<String>?) {

        requestBody.apply {
            departmentId = LoginUtil.departmentId
            departmentName = LoginUtil.departmentName
            userId = LoginUtil.userId
            userName = LoginUtil.userName
        }



        // A new ticket with an empty or "0" id takes ticketManagementId. If that is also "0", the
        // serial number is cleared, so a new ticket carries no number.
        if (ticketInfo.id == "0" || ticketInfo.id.isNullOrEmpty()) ticketInfo.id = ticketManagementId

        if (ticketInfo.id == "0" || ticketInfo.id.isNullOrEmpty()) ticketInfo.serialNumber = ""

        ticketInfo.processId = "0"
        ticketInfo.categoryCode = tickTypeCode
        ticketInfo.applyDepartmentId = "0"//申请办人单位ID,当前默认为0
        ticketInfo.applyDepartmentName = ""
        ticketInfo.applyUserId = LoginUtil.userId
        ticketInfo.applyUserName = LoginUtil.userName

        ticketInfo.operationId = selectedoperationId ?: "0"
        ticketInfo.operationName = selectedoperationName
        // "2" becomes levelCode 2. A null level becomes 1. A non-numeric string would throw here.
        ticketInfo.levelCode = selectedLevel?.toInt() ?: 1
        ticketInfo.levelName = selectedLevelName


        ticketInfo.workStartTime = workStartTime
        ticketInfo.workEndTime = workEndTime
        ticketInfo.actualTrainerSignImg = actualTrainerSignImg
        ticketInfo.objectId = objectId

        ticketInfo.objectName = objectName
        ticketInfo.guardianId = guardianId
        ticketInfo.guardianName = guardianName
        ticketInfo.guardianUnitName = guardianUnitName
        ticketInfo.guardianSignImg = guardianSignImg

        ticketInfo.workContent = workContent
        ticketInfo.workLocation = workLocation
        ticketInfo.otherDesc = otherDesc
        ticketInfo.workingHeight = workingHeight

        // With [A, B, add], the trailing add entry is removed, and ticketInfo.operators becomes
        // [A, B]. A list holding only the placeholder is left unchanged.
        operatorlist.let {
            if (it.isNotEmpty() && it.size > 1) {
                it.removeAt(it.size - 1)
                ticketInfo.operators = it
            }
        }


        // Worker signatures go to electricians for code 4. For other codes they replace operators
        // unless the manager section is visible, in which case operators come from the list above.
        if (!spaceWokerSigns.isNullOrEmpty()) {
            if (tickTypeCode == 4) ticketInfo.electricians = spaceWokerSigns
            else {
                val layout = findViewById<LinearLayout>(R.id.llSeletedManager)
                if (!(layout != null && layout.visibility == View.VISIBLE))
                    ticketInfo.operators = spaceWokerSigns
            }
        }
        ticketInfo.applyUnit = applyUnit
        ticketInfo.workUnit = workUnit
        ticketInfo.relevantUnit = relevantUnit
        ticketInfo.accessoryDesc = accessoryDesc


        ticketInfo.roadBreakReason = roadBreakReason
        ticketInfo.riskIdentificationResult = riskIdentificationResult
        ticketInfo.accessoryDescSign = accessoryDescSign

        ticketInfo.jobOwnerSign = jobOwnerSign


        // Related tickets and the original medium are set only when present. An empty value leaves
        // whatever the loaded ticket already had.
        if ((relatedTicketList?.size ?: 0) > 0) ticketInfo.relatedTickets = relatedTicketList
        if (originalMedium.isNotEmpty()) ticketInfo.originalMedium = originalMedium

        ticketInfo.fireMethod = fireMethod

        ticketInfo.jobOwnerLicenseNumber = jobOwnerLicenseNumber
        // New tickets reset the extension id to "0". Loaded tickets keep the id they came with.
        if (ticketManagementId == "0") expandInfo.id = "0"
        expandInfo.toolName = toolName
        expandInfo.liftingWeight = liftingWeight
        expandInfo.siteDirector = siteDirector
        expandInfo.riggerSign = riggerSign
        requestBody.ticketInfo = ticketInfo
        requestBody.hoistingDesc = expandInfo

        //下个审核人
        requestBody.nextExeUsers = nextExeUsers

        //接受培训人员
        ticketInfo.trainees = receiveTraineesSigns


        // Only code 7 attaches blind-board details. Other types send whatever requestBody already
        // holds.
        if (tickTypeCode == 7) requestBody.blindBoardDesc = blindBoardDes

        requestBody.ticketInfo = ticketInfo

        // A new PowerDesc is built on every call from the three power fields, whether or not the
        // type uses them.
        val powerDescs = PowerDesc()
        powerDescs.powerAccessPoint = powerAccessPoint
        powerDescs.workingVoltage = workingVoltage
        powerDescs.powerDevice = powerDevice
        requestBody.powerDesc = powerDescs
        LogUtil.log("requestBody", requestBody.toString())

    }


    /**
     * Appends the add placeholder and wires the operator list. Add and camera actions request a
     * type 1 signature. Input and edit actions open the certificate dialog. The flags set after
     * each call are read only when the user's result comes back. Submit is re-checked on every
     * child click.
     */
    private fun setOperatorList() {
        operatorlist.add(
            Operators(null, "", 2, null)
        )
        addAdapter = AddOperatorAdapter(operatorlist)
        findViewById<RecyclerView>(R.id.operatorList)?.apply {
            adapter = addAdapter
            isNestedScrollingEnabled = false
        }
        addAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val operators = adapter.getItem(position) as Operators
            when (view.id) {
                R.id.addBt -> {
                    //默认 第一项都是添加 拍照
                    StartToPaint(1)
                    isClickAddOperator = true
                }
                R.id.addInput -> {
                    //输入身份证并查询
                    inputCardNo()
                    isClickAddOperator = true
                }
                R.id.edit -> {
                    inputCardNo()
                    editPosition = position
                    isClickAddOperator = false
                }
                R.id.ivCamera -> {
                    StartToPaint(1)
                    editPosition = position
                    isClickAddOperator = false
                }
            }
            checkSubmitEnabled()
        }
    }



    /**
     * Pushes requestBody into the views and fields. The request must contain ticketInfo,
     * hoistingDesc and blindBoardDesc, because each is read with !!. Each non-null value is shown,
     * copied into its field, and marks its mCommonFlag slot where one exists. The method ends by
     * re-applying page mode and the submit check.
     */
    private fun setViewByEventData() {
        val request = requestBody
        ticketInfo = request.ticketInfo!!
        //吊装
        expandInfo = request.hoistingDesc!!
        //盲板
        blindBoardDes = request.blindBoardDesc!!

        // A new application in modes 0 or 1 shows the ticket number row. A loaded non-empty serial
        // number shows it in any mode.
        if (tempId == 0L && pageType < 2)
            findViewById<MyItemView>(R.id.mivTicketNo)?.visibility = View.VISIBLE
        ticketInfo.serialNumber?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivTicketNo)?.setRightText(this)
                findViewById<MyItemView>(R.id.mivTicketNo)?.visibility = View.VISIBLE
            }
        }

        ticketInfo.levelName?.run {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.setRightText(this)
            selectedLevelName = this
            selectedLevel = ticketInfo.levelCode?.toString()
        }

        // The loaded category replaces the code from initData. Submit rules and labels then follow
        // the loaded ticket.
        tickTypeCode = ticketInfo.categoryCode?:1
        ticketInfo.objectName?.run {
            findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.setRightText(this)
            objectName = this
            objectId = ticketInfo.objectId
        }
        ticketInfo.operationName?.run {
            findViewById<MyItemView>(R.id.mivSelectTask)?.setRightText(this)
            selectedoperationName = this
            selectedoperationId = ticketInfo.operationId
            objectId = ticketInfo.objectId
        }
        // Applying a template with dynamic dates replaces the stored times with the current time
        // and the end of the day.
        if (pageType == 2 && workTimePadType == 1) {
            ticketInfo.workStartTime = com.library.utils.DateUtils.getCurrentFormatStr()
            ticketInfo.workEndTime = com.library.utils.DateUtils.endOfDay()
        }
        ticketInfo.workStartTime?.run {
            findViewById<MyItemView>(R.id.mivSelectStartTime)?.setRightText(DateUtil.removeSeconds(this))
            workStartTime = this
            mCommonFlag[0] = true
        }
        ticketInfo.workEndTime?.run {
            findViewById<MyItemView>(R.id.mivSelectEndTime)?.setRightText(DateUtil.removeSeconds(this))
            workEndTime = this
            mCommonFlag[1] = true
        }
        ticketInfo.applyUnit?.run {
            findViewById<MyItemView>(R.id.mivApplyUnit)?.setRightText(this)
            applyUnit = this
            mCommonFlag[2] = true
        }
        ticketInfo.workUnit?.run {
            findViewById<MyItemView>(R.id.mivWorkUnit)?.setRightText(this)
            workUnit = this
            mCommonFlag[3] = true
        }
        //作业负责人签名
        ticketInfo.jobOwnerSign?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivWorkManager)?.setSign(this)
                jobOwnerSign = this
                mCommonFlag[4] = true
            }
        }

        ticketInfo.riskIdentificationResult?.run {
            findViewById<TextView>(R.id.tvInputRiskIdentificationResult).text = this
            riskIdentificationResult=this
            mCommonFlag[6] = true
        }
        //关联其它票证
        ticketInfo.relatedTickets?.let {
            relatedTicketList=it.toMutableList()
            val sb1 = StringBuilder()
            selectedTicketList = ArrayList()
            if ((relatedTicketList?.size ?: 0) > 0) {
                relatedTicketList?.forEach { p ->
                    sb1.append("${p.ticketType}${p.ticketSn}" + ",\n")
                    selectedTicketList.add(
                        AssociateTicketBeanItem(
                            id = p.ticketId,
                            checked = true
                        )
                    )
                }
            }
            if (sb1.toString().isNotEmpty()) {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAssociateOtherTicket).text = sb1.toString().substring(0, sb1.length - 2)
            } else {
                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility = View.GONE
            }
        }

        // In read-only mode, a single space keeps the associate row's prompt from showing beside
        // the listed tickets.
        if (findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility == View.VISIBLE) {
            if (pageType==5)
                findViewById<MyItemView>(R.id.mivAssociateOtherTicket).setRightText(" ")
        }

        //原介质名称
        ticketInfo.originalMedium?.run {
            findViewById<MyItemView>(R.id.mivOriginMediumName)?.setRightText(this)
            originalMedium = this
        }

        ticketInfo.workLocation?.run {
            findViewById<MyItemView>(R.id.mivJobSpecificPosition)?.setRightText(this)
            findViewById<MyItemView>(R.id.mivJobPosition)?.setRightText(this)
            workLocation = this
            mCommonFlag[7] = true
        }
        ticketInfo.guardianSignImg?.run {
            if (isNotEmpty()) {
                findViewById<TextView>(R.id.tvAddGuardianPersonSignTip).visibility = View.GONE
                ImageUtil.setSign(this@ApplyPermitTicketActivity, this, findViewById<ImageView>(R.id.ivGuardianPersonSign))
                guardianSignImg = this
                mCommonFlag[5] = true
            }
        }
        //操作人员
        ticketInfo.operators?.run {
            if (this.size > 0) {
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    val op = Operators(info, p.licenseNumber, 1, p.userSignImg)
                    operatorlist.add(operatorlist.size - 1, op)
                }

                addAdapter.notifyDataSetChanged()
                spaceWorkerInfos.clear()
                spaceWokerSigns?.clear()
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    spaceWorkerInfos.add(info)
                    val op = Operators(null, "", 1, p.userSignImg)
                    spaceWokerSigns?.add(op)
                }
                spaceWorkerAdapter?.notifyDataSetChanged()
            }
        }
        ticketInfo.otherDesc?.run {
            findViewById<TextView>(R.id.tvInputOtherDescription)?.text = this
            otherDesc=this
        }
        //电工人员
        ticketInfo.electricians?.run {
            if (this.size > 0) {
                spaceWorkerInfos.clear()
                spaceWokerSigns?.clear()
                for (p in this) {
                    val info = ImageInfo()
                    info.path = p.userSignImg
                    info.displayName = System.currentTimeMillis().toString()
                    spaceWorkerInfos.add(info)
                    val op = Operators(null, "", 1, p.userSignImg)
                    spaceWokerSigns?.add(op)
                }

                spaceWorkerAdapter?.notifyDataSetChanged()
            }
        }

        ticketInfo.jobOwnerLicenseNumber?.run {
            if (isNotEmpty()) {
                jobOwnerLicenseNumber = this
                findViewById<MyItemView>(R.id.mivWorkManagerCardNo)?.setRightText(this)
            }
        }

        ticketInfo.workingHeight?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivHighPlaceHight)?.setRightText("${this}m")
                workingHeight=this
            }
        }

        ticketInfo.accessoryDescSign?.run {
            if (isNotEmpty()) {
                findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setSign(this)
                findViewById<MyItemView>(R.id.mivAccessoryDescSign2)?.setSign(this)
                accessoryDescSign = this
            }
        }
        ticketInfo.workContent?.run {
            findViewById<MyItemView>(R.id.mivJobContent)?.setRightText(this)
            workContent = this
            mCommonFlag[9] = true
        }
        ticketInfo.relevantUnit?.run {
            findViewById<MyItemView>(R.id.mivRelevantUnit)?.setRightText(this)
            relevantUnit = this
        }
        //断路原因
        ticketInfo.roadBreakReason?.run {
            findViewById<TextView>(R.id.tvInputBreakRoadReason)?.text = this
            roadBreakReason = this
        }
        //断路地标/盲板抽端点描述
        ticketInfo.accessoryDesc?.run {
            findViewById<TextView>(R.id.tvInputBreakRoadDesc)?.text = this
            findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.text = this
            accessoryDesc = this
            findViewById<MyItemView>(R.id.mivBoardPicNo)?.setRightText(this)
        }
        //灭火方式
        ticketInfo.fireMethod?.run {
            findViewById<MyItemView>(R.id.mivFireWay)?.setRightText(this)
            fireMethod = this
        }
        //临电
        if (tickType == TickType.TEMPELECTR) {
            request.powerDesc?.run {
                powerAccessPoint?.run {
                    findViewById<MyItemView>(R.id.mivPowerAccessPoint)?.setRightText(this)
                    this@ApplyPermitTicketActivity.powerAccessPoint = this
                }
            }
            request.powerDesc?.run {
                workingVoltage?.run {
                    findViewById<MyItemView>(R.id.mivWorkVoltage)?.setRightText(this)
                    this@ApplyPermitTicketActivity.workingVoltage = this
                }
            }
            request.powerDesc?.run {
                powerDevice?.run {
                    findViewById<MyItemView>(R.id.mivElectricEquipment)?.setRightText(this)
                    this@ApplyPermitTicketActivity.powerDevice = this
                }
            }
        }
        // The stored description image is added to the upload list using the path from
        // transformUrl2. At submit, buttons compare this path against the prefixes "app/", "wsc"
        // and "http" to decide whether it needs uploading.
        ticketInfo.accessoryDescImg?.run {
            if (isNotEmpty()) {
                val info = ImageInfo()
                info.path = ImageUtil.transformUrl2(this)
                info.displayName = System.currentTimeMillis().toString()
                mImages?.add(info)
                mImageAdapter?.notifyDataSetChanged()
                accessoryDescImg = this
            }
        }

        //吊装
        if (request.hoistingDesc != null) {
            expandInfo.toolName?.run {
                findViewById<MyItemView>(R.id.mivLiftingToolName)?.setRightText(this)
                toolName = this
            }

            expandInfo.liftingWeight?.run {
                if (isNotEmpty()) {
                    findViewById<MyItemView>(R.id.mivLiftingWeight)?.setRightText("${this}t")
                    liftingWeight=this
                }
            }

            expandInfo.siteDirector?.run {
                if (isNotEmpty()) {
                    findViewById<MyItemView>(R.id.mivSpotCommander).setSign(this)
                    siteDirector=this
                }
            }

            expandInfo.toolName?.run {
                findViewById<MyItemView>(R.id.mivLiftingToolName)?.setRightText(this)
                toolName=this
            }

            expandInfo.riggerSign?.run {
                if (isNotEmpty()) {
                    findViewById<MyItemView>(R.id.mivRiggerSign)?.setSign(this)
                    riggerSign=this
                }
            }
        }
        //业务扩展属性-拆板
        request.blindBoardDesc?.run {
            blindBoardDes= this
            blindBoardDes.pipelineName?.run {
                findViewById<MyItemView>(R.id.mivLineName)?.setRightText(this)
            }
            blindBoardDes.medium?.run {
                findViewById<MyItemView>(R.id.mivMediumName)?.setRightText(this)
            }
            blindBoardDes.temperature?.run {
                findViewById<MyItemView>(R.id.mivTemperature)?.setRightText(this)
            }
            blindBoardDes.pressure?.run {
                findViewById<MyItemView>(R.id.mivPressure)?.setRightText(this)
            }
            blindBoardDes.blMaterial?.run {
                findViewById<MyItemView>(R.id.mivBoardMedium)?.setRightText(this)
            }
            blindBoardDes.blSpecif?.run {
                findViewById<MyItemView>(R.id.mivBoardSpecification)?.setRightText(this)
            }
            blindBoardDes.blNumber?.run {
                findViewById<MyItemView>(R.id.mivBoardNo)?.setRightText(this)
            }
            blindBoardDes.blOpera?.run {
                findViewById<MyItemView>(R.id.mivBoardAction)?.setRightText(this)
            }

        }

        //评审人
        if (request.nextExeUsers != null && request.nextExeUsers.isNullOrEmpty().not()) {
            this.nextExeUsers = request.nextExeUsers as MutableList<NextExeUser>
            if (this.nextExeUsers.size>0) {
                val sb = StringBuilder()
                for (p in nextExeUsers) {
                    sb.append(p.userName + ",")
                    p.isChecked = true
                }
                findViewById<MyItemView>(R.id.mivReviewPerson).setRightText(sb.toString().substring(0, sb.toString().length - 1))
                if (nextExeUsers.isNotEmpty()) {
                    mCommonFlag[8] = true
                    checkSubmitEnabled()
                }
            }
        }
        // When loaded from the server (tempId equals the ticket id), every slot is marked except
        // slot 8. The reviewer or analyst must be chosen again, and codes 8, 5 and 4 use the
        // analyst wording.
        if (ticketManagementId!="0"&&tempId == ticketManagementId.toLong()) {
            for (i in mCommonFlag.indices){
                mCommonFlag[i] = true
            }
            mCommonFlag[8] = false
            findViewById<MyItemView>(R.id.mivReviewPerson)?.setRightText("请选择确认人")
            if (tickTypeCode==8|| tickTypeCode==5|| tickTypeCode==4)
                findViewById<MyItemView>(R.id.mivReviewPerson).setRightText("请选择分析人")
            }

            if (pageType == 3 || pageType == 4||pageType == 5) {
                findViewById<MyItemView>(R.id.mivTemplateName).setRightText(templateName)
        }

        // Process version "v.1.0" uses reviewer wording. The reviewer click handler also switches
        // that version to single selection.
        if (this.ticketInfo.procVersion=="v.1.0"){
            findViewById<TextView>(R.id.tvNextNodeName)?.text = "评审事项"
            findViewById<TextView>(R.id.tvNextNodeTip)?.visibility = View.GONE
            findViewById<MyItemView>(R.id.mivReviewPerson).setLeftText("评审人")
            findViewById<MyItemView>(R.id.mivReviewPerson).setRightText("请选择评审人")
        }
        // Page mode is applied after the content, so that the read-only placeholders and hidden
        // markers cover the values just set.
        checkPageType()
        checkSubmitEnabled()
    }


    /**
     * 输入框弹窗
     */
    private fun showInputQuickDialog(itemView: MyItemView?) {
        // Short form that uses input type 1 and a 30-character limit.
        showInputDialog(itemView?.getLeftText()?.trim(),itemView?.getRightText()?.trim(),itemView,1,30)
    }

    //是否保存为草稿
    private fun showSaveToLocalDialog() {
        // Saving builds and stores the draft. saveToLocal closes the page on success. Cancel
        // closes the page without saving.
        val dialog = CommonDialog(this, "提示", "是否保存为草稿？",true,
                "取消","保存")
        dialog.show()
        dialog.setRightClick {
            //保存到本地
            setFieldValue(null)
            saveToLocal()
            dialog.dismiss()
        }
        dialog.setLeftClick {
            //退出
            finish()
            dialog.dismiss()
        }
    }

    //选择抽堵频次
    private fun showSelectBlindBoardDialog() {
        // A two-choice dialog maps the positive answer to "抽" and the negative to "堵". The same
        // string is shown and stored in blind-board details.
        val dialog = IsPerioidTaskDialog(this)
        dialog.setPositiveText("抽")
        dialog.setNegativeText("堵")
        dialog.setOnSelectedClickListener { isPositive ->
            if (isPositive) {
                //抽
                findViewById<MyItemView>(R.id.mivBoardAction).setRightText("抽")
                blindBoardDes.blOpera = "抽"
            } else {
                //堵
                findViewById<MyItemView>(R.id.mivBoardAction).setRightText("堵")
                blindBoardDes.blOpera = "堵"
            }
            checkSubmitEnabled()
        }
        dialog.show()
    }




    /**
     * 选择隐患等级
     */
    private fun showTroubleLevelDialog() {
        // The value given to the dialog depends on the type: code 6 passes 4, code 5 passes 2, and
        // others pass 3. The chosen value 1 to 4 becomes selectedLevel. Code 6 uses Roman numeral
        // names and other codes use Chinese names, with 4 named "特级".
        val level = if (tickTypeCode == 6) 4 else if (tickTypeCode == 5) 2 else 3
        val dialog = LiftingLevelDialog(this, level)
        dialog.setOnModifyStatuSelectListener(object : LiftingLevelDialog.LevelSelectListener {
            override fun onModifyStatuSelected(modifyStatu: Int) {
                when (modifyStatu) {
                    1 ->{
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("Ⅰ级")
                            selectedLevelName = "Ⅰ级" // 选择罗马数字
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("一级")
                            selectedLevelName = "一级"
                        }
                        selectedLevel = "1"
                    }
                    2 ->{
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("Ⅱ级")
                            selectedLevelName = "Ⅱ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("二级")
                            selectedLevelName = "二级"
                        }
                        selectedLevel = "2"
                    }
                    3 ->{
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("Ⅲ级")
                            selectedLevelName = "Ⅲ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("三级")
                            selectedLevelName = "三级"
                        }
                        selectedLevel = "3"
                    }
                    4 -> {
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("Ⅳ级")
                            selectedLevelName = "Ⅳ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).setRightText("特级")
                            selectedLevelName = "特级"
                        }
                        selectedLevel = "4"
                    }
                    else ->{}
                }
            }
        })
        dialog.show()
    }


    /**
     * Sends the form. Modes 3 and 4 save it as a template. All other modes start the ticket
     * process. The request JSON is signed with SignUtil, and the signature is sent with the body.
     * On success the related list is refreshed and the page closes. On error the loading view is
     * hidden and the base observer handles the rest.
     */
    private fun submieWithImages(objectKeys: Array<String>?) {
        if(pageType == 3 || pageType == 4){
            //保存或者编辑到模板
            showLoadingView()
            setFieldValue(objectKeys)
            val request = SaveTicketTemplateRequest()
            // Only edit mode sends the template id, so mode 3 creates a new template. The title
            // comes from the name row, and the default flag comes from the checkbox.
            if(pageType == 4){
                request.id = templateId
            }
            request.template = requestBody
            request.title = findViewById<MyItemView>(R.id.mivTemplateName).getRightText() ?:""
            request.defaultStatus = if(findViewById<CheckBox>(R.id.cbArgreeDefaultTemplate).isChecked) 1 else 0
            request.workTimePadType = workTimePadType
            val requestContent = JsonUtil.toJson(request)
            val sign = SignUtil.sign(requestContent)
            ApiClient.getService().saveDataTemplate(request, sign)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : MineObserver<Any>() {

                        override fun onCorrectData(data: Any?) {
                            hideLoadingView()
                            EventBusUtils.post(RefreshTemplateListEvent())
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            hideLoadingView()
                            super.onError(e)
                        }

                    })
        } else{
            // A confined-space ticket must have a selected plan. Without objectId, nothing is
            // sent.
            if (tickType == TickType.LIMITSPACE && objectId == null) {
                toastMsg("请选择作业受限空间")
                return
            }
            showLoadingView()
            setFieldValue(objectKeys)
            val requestContent = JsonUtil.toJson(requestBody)
            val sign = SignUtil.sign(requestContent)
            val observable2 = ApiClient.getService().startLiftingTicketProc(requestBody, sign)
            var observable1 : Observable<BaseResposeBean<Any>> = observable2
            // Tickets with process version "v.1.0" are started through startTicketProc. All others
            // use startLiftingTicketProc.
            if (ticketInfo.procVersion == "v.1.0") {
                observable1 = ApiClient.getService().startTicketProc(requestBody, sign)
            }

            observable1.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : MineObserver<Any>() {

                        override fun onCorrectData(data: Any?) {
                            hideLoadingView()
                            EventBusUtils.post(UpdateTicktListEvent(1))
                            // Drafts matching tempId are deleted with a tempId-only filter.
                            // Tickets loaded from the server also have tempId greater than 0, so
                            // the same delete runs for them.
                            if (tempId > 0) {//从草稿箱进来的 提交成功要删除草稿
                                val deleteNum = LitePal.deleteAll(DbApplyTickt::class.java, "tempId = ?", tempId.toString() + "")
                                LogUtil.log(javaClass.simpleName, "草稿箱删除  $deleteNum")
                                EventBusUtils.post(EventRefresDrafts())
                            }
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            hideLoadingView()
                            super.onError(e)
                        }
                    })
        }
    }




    /**
     * Applies a signature result according to its type. Failed results are ignored. Each case
     * stores the signature string, updates its view or list, and may mark a slot. Submit is
     * re-checked at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SetTicketHandWriteEvent(event: HandWriteEvent) {
        if (!event.isSuccess) return
        val info1 = ImageInfo().apply {
            path = event.path
            displayName = event.displayName
        }
        when (event.type) {
            2 -> {//受训人员签名
                traineeInfos.add(info1)
                traineeAdapter?.notifyDataSetChanged()
                receiveTraineesSigns?.add(Trainees("0", event.sign))
                mCommonFlag[3] = true

            }
            6 -> {//作业人员签名
                spaceWorkerInfos.add(info1)
                spaceWorkerAdapter?.notifyDataSetChanged()
                spaceWokerSigns?.add(Operators(null, "", 1, event.sign))

            }
            1 -> {//作业人员
                // Add mode gives the signature to the newest operator if that operator has none
                // yet. Otherwise a new operator goes before the placeholder. For example, [A
                // signed, add] becomes [A, B, add].
                if (isClickAddOperator) {
                    if (operatorlist.size > 1) {
                        val operator1 = operatorlist.get(operatorlist.size - 2)
                        if (operator1.signImageInfo == null) {
                            operator1.signImageInfo = info1
                            operator1.userSignImg = event.sign
                        } else {
                            val operator = Operators(info1, "", 1, event.sign)
                            operatorlist.add(operatorlist.size - 1, operator)
                        }
                    } else {
                        val operator = Operators(info1, "", 1, event.sign)
                        operatorlist.add(operatorlist.size - 1, operator)
                    }

                } else {
                    // Edit mode replaces the signature of the row chosen before the paint screen
                    // opened.
                    operatorlist.get(editPosition).signImageInfo = info1
                    operatorlist.get(editPosition).userSignImg = event.sign
                }
                addAdapter.notifyDataSetChanged()
            }
            3 -> {//作业负责人
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    jobOwnerSign = event.sign
                    findViewById<MyItemView>(R.id.mivWorkManager).setSign(jobOwnerSign)
                    mCommonFlag[4] = true

                }
            }
            4 -> {//监护人员签名
                val path = info1.path
                // Any non-null path hides the tip and marks slot 5. The image itself is loaded
                // only when the path is non-empty.
                path?.let {
                    val tvAddSign = findViewById<TextView>(R.id.tvAddGuardianPersonSignTip)
                    tvAddSign.visibility = View.GONE
                    if (it.isNotEmpty()) {
                        val ivSign = findViewById<ImageView>(R.id.ivGuardianPersonSign)
                        ImageLoader.loadFileImage(this, File(it), ivSign)
                    }
                    guardianSignImg = event.sign
                    mCommonFlag[5] = true
                }
            }
            5 -> {//实施、受训人
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    val tvAddSign = findViewById<TextView>(R.id.tvAddImplementTrainPersonSignTip)
                    tvAddSign.visibility = View.GONE
                    val ivSign = findViewById<ImageView>(R.id.ivImplementTrainPersonSign)
                    ImageLoader.loadFileImage(this, File(path), ivSign)
                    actualTrainerSignImg = event.sign
                    mCommonFlag[2] = true
                }
            }
            11 -> { // 补充说明签名
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    accessoryDescSign = event.sign
                    findViewById<MyItemView>(R.id.mivAccessoryDescSign).setSign(accessoryDescSign)
                    findViewById<MyItemView>(R.id.mivAccessoryDescSign2).setSign(accessoryDescSign)
                }
            }
            12 -> { // 起重司索人员
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    riggerSign = event.sign
                    findViewById<MyItemView>(R.id.mivRiggerSign).setSign(riggerSign)

                }
            }
            13 -> { // 现场负责人
                // Any non-null path sets siteDirector, which code 1 needs before submit.
                spotCommanderSignImage = info1
                spotCommanderSignImage?.path?.let {
                    siteDirector = event.sign
                    findViewById<MyItemView>(R.id.mivSpotCommander).setSign(siteDirector)
                }
            }
        }
        checkSubmitEnabled()
    }


    /**
     * Registers the upload result handler. The first uploaded OSS path becomes
     * ticketInfo.accessoryDescImg. setFieldValue does not overwrite that field, so the path
     * survives into the request. Then isCommit chooses between submit and draft. A failed upload
     * leaves the form as it is.
     */
    fun initBlindBoardImage() {
        imageupLoadlistener = object : BaseImageActivity.UploadListener {
            override fun uploadSuccess(list: List<MediaInfo>?) {
                LogUtil.log("imageupLoadlistener--list" + list?.size)
                LogUtil.log("imageupLoadlistener--list$list")
                if ((list?.size ?: 0) > 0) {
                    ticketInfo.accessoryDescImg = list?.get(0)?.ossPath ?: ""
                }
                if (isCommit) {
                    //提交数据
                    submieWithImages(null)
                } else {
                    //保存到本地
                    setFieldValue(null)
                    saveToLocal()
                }
            }
            override fun uploadfail() {
            }
        }
    }
    /**
     * Reads a parcelled template from the extras. When one is present, the template JSON becomes
     * requestBody, and its id, title, default status and date type are kept. The method then
     * returns true, and the caller renders the template.
     */
    fun getIntentTemplateData(): Boolean {
        val templateBean: TicketTemplateItem? = intent.extras?.getParcelable("templateBean")
        var templateData = JsonUtil.fromJson<ApplyLifitingTicketRequest>(templateBean?.template, ApplyLifitingTicketRequest::class.java)
        if (templateBean != null) {
            requestBody = templateData
            templateId = templateBean.id.toString()
            templateName = templateBean.title.toString()
            defaultStatus = templateBean.defaultStatus
            workTimePadType = templateBean.workTimePadType
            return true
        }
        return false
    }


    /**
     * Prepares the page. The lists are created before anything adds to them. ticketManagementId
     * and tempId come from extras, and a draft gets a "保存" button. Each type then inflates its
     * ViewStubs, shows its sections and presets flags. After that, mode, operator list and content
     * are loaded.
     */
    override fun initData() {
        super.initData()
        managerList = ArrayList()
        operatorlist = ArrayList()
        operatorSignlist = ArrayList()
        receiveTraineesSigns = ArrayList()
        spaceWokerSigns = ArrayList()
        requestBody = ApplyLifitingTicketRequest()
        ticketInfo = TicketInfo()
        expandInfo = ExpandInfo()
        blindBoardDes = BlindBoardDesc()
        mImageInfos = ArrayList()
        traineeInfos = ArrayList()
        spaceWorkerInfos = ArrayList()
        ticketManagementId=intent?.getStringExtra("tickId")?:"0"
        tempId=intent?.getLongExtra("tempId",0L)?:0L
        // A draft reopens with "保存". A new form shows "存草稿".
        if (tempId>0){
            btnSave.text="保存"
        }else {
            btnSave.text="存草稿"
        }
        tickType= intent?.getSerializableExtra("tickType") as TickType? ?: TickType.HOISTING
        // The code follows the enum's type value, or 1 if that value is null.
        tickTypeCode = tickType?.type?:1
        var title = "吊装作业许可票"
        when(tickType){
            TickType.FIREBREAKING->{
                mivSelectLevel?.visibility = View.VISIBLE
                llSeletedSpaceOperator?.visibility = View.GONE
                VsSeletedManager.inflate() //作业负责人
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName.text = "动火人"
                tvRiskContent.text = "证书编号"
                VsJobContent3.inflate()
                mivJobContent?.visibility = View.VISIBLE
                llFireRegion.visibility = View.VISIBLE
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="动火作业许可票"
            }
            TickType.BREAKINGRODE->{
                mivRelevantUnit?.visibility = View.VISIBLE
                llBreakRoadPic?.visibility = View.VISIBLE
                llBreadRoadReason?.visibility = View.VISIBLE
                mivAccessoryDescSign?.visibility = View.VISIBLE
                llSeletedSpaceOperator?.visibility = View.GONE
                setUploadImages(1)
                initBlindBoardImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                // Types without their own location or content rows mark slots 7 and 9 as already
                // met. Otherwise those slots could never be filled.
                mCommonFlag[7] = true
                mCommonFlag[9] = true
                title="断路作业许可票"
            }
            TickType.TEMPELECTR->{
                mivJobPosition?.visibility = View.VISIBLE
                tvUploadSpaceName?.text = "用电人"
                initSpaceWokerSignImage()
                mivWorkUnit?.visibility = View.GONE
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                llTempEletric?.visibility = View.VISIBLE
                VsSeletedManager2.inflate()
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName?.text = "作业人"
                tvRiskContent?.text = "电工证号"
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mivWorkManagerCardNo.visibility = View.VISIBLE
                vsGasAnalysis.inflate()
                mCommonFlag[3] = true
                title="临时用电作业许可票"
            }
            TickType.HIGHPLACE->{
                mivSelectLevel?.visibility = View.VISIBLE
                mivHighPlaceHight.visibility = View.VISIBLE
                mivJobSpecificPosition?.visibility = View.GONE
                tvUploadSpaceName?.text = "作业人员"
                initSpaceWokerSignImage()
                VsJobContent2.inflate()
                mivJobContent.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="高处作业许可票"
            }
            TickType.HOISTING->{
                mivLiftingToolName?.visibility = View.VISIBLE
                mivLiftingWeight?.visibility = View.VISIBLE
                mivSelectLevel?.visibility = View.VISIBLE
                mivSpotCommander?.visibility = View.VISIBLE
                mivRiggerSign?.visibility = View.VISIBLE
                tvUploadSpaceName.text = "吊装作业人"
                initSpaceWokerSignImage()
                mivJobPosition?.visibility = View.VISIBLE
                mivJobPosition.setLeftText("吊装地点")
                mivJobPosition.setRightText("请输入吊装地点")
                VsJobContent2.inflate()
                mivJobContent?.visibility = View.VISIBLE
                mivJobContent.setLeftText("吊物内容")
                mivJobContent.setRightText("请输入吊物内容")
                mivAssociateOtherTicket.visibility = View.GONE
                mCommonFlag[4] = true
            }
            TickType.LIMITSPACE->{
                // Confined space starts again from an all-false flag array. Its slot 7 is then
                // marked, because it has no location row.
                mCommonFlag = BooleanArray(10)
                mivSelectTask?.visibility = View.VISIBLE
                mivSelectActivitySchema?.visibility = View.VISIBLE
                mivSelectTask?.setLeftText("作业受限空间")
                mivSelectTask?.setRightText("请选择作业受限空间")
                llTrainContent?.visibility = View.VISIBLE
                mivOriginMediumName?.visibility = View.VISIBLE
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                initSpaceWokerSignImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mCommonFlag[7] = true
                title="受限空间作业许可票"
            }
            TickType.BLINDBOARD->{
                lineUploadImage?.visibility = View.GONE
                llContentLocation?.visibility = View.GONE
                llBlindContent?.visibility = View.VISIBLE
                setUploadImages(1)
                initBlindBoardImage()
                initSpaceWokerSignImage()
                VsWorkManager1.inflate()
                mivWorkManager.visibility = View.VISIBLE
                mCommonFlag[7] = true
                mCommonFlag[9] = true
                title="抽堵盲板作业许可票"
            }
            TickType.GROUNDBREAKING->{
                llSeletedSpaceOperator?.visibility = View.GONE
                VsJobContent2.inflate()
                mivJobContent.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                mivAccessoryDescSign.visibility = View.VISIBLE
                llBreakGroundContent.visibility = View.VISIBLE
                setUploadImages(1)
                initBlindBoardImage()
                initSpaceWokerSignImage()
                VsWorkManager2.inflate()
                mivWorkManager.visibility = View.VISIBLE
                title="动土作业许可票"
            }
            TickType.INSPANDREPAIR->{
                llSeletedSpaceOperator?.visibility = View.GONE
                VsSeletedManager2.inflate()
                llSeletedManager.visibility = View.VISIBLE
                tvRiskName.text = "作业人"
                tvRiskContent.text = "特种作业证号"
                VsJobContent1.inflate()
                mivJobContent?.visibility = View.VISIBLE
                mivJobPosition.visibility = View.VISIBLE
                mCommonFlag[4] = true
                title="检维修作业许可票"
            }
            else -> {
            }
        }
        tvAssociateOtherTicket.visibility=View.GONE
        llAssociateTips.visibility=View.GONE

        // These four types use a different label and prompt for the apply unit.
        if (tickType == TickType.FIREBREAKING || tickType == TickType.HIGHPLACE ||
            tickType == TickType.HOISTING ||
            tickType == TickType.LIMITSPACE
        ) {
            mivApplyUnit.setLeftText("作业申请单位")
            mivApplyUnit.setRightText("请输入作业申请单位")
        }
        tvTopTitle?.text = title
        // Codes 8, 5 and 4 route to a pre-work analysis step. Their reviewer row becomes an
        // analyst row, and one analyst is enough to move the ticket on.
        if (tickTypeCode == 8 || tickTypeCode == 5 || tickTypeCode == 4) {
            tvNextNodeName?.text = "作业前分析"
            tvNextNodeTip?.text="下列选定分析人只要有一人完成提交，作业票即可流转至下一审批环节中"

            mivReviewPerson.setLeftText("分析人")
            mivReviewPerson.setRightText("请选择分析人")
        }
        // Mode must be known before loading content, and the placeholder must exist before loaded
        // operators are inserted before it. That is why these two calls come first.
        checkPageType()
        setOperatorList()
        // Sources are tried in order: server ticket, then template bundle, then local draft.
        if (!ticketManagementId.equals("0")){
            getApplyTicketDetail(ticketManagementId)
        }else{
            if (getIntentTemplateData()) {
                 setViewByEventData()
            }
             else {
                 getAlreadyInputDataFromDb()

            }
        }

        // Only a plain application offers the default template banner.
        if (pageType == 0) {
            //获取模板默认信息
            getDefaultTicketTemplateDetail()
        }
    }




    /**
     * Follows the date-type choice of a template: dynamic dates (workTimePadType 1) use the apply
     * time, from now to the end of the day; fixed dates (2) keep the picked start and end times.
     */
    private fun setStartDateAndEndDate() {
        // Only the dynamic branch fills slots 0 and 1. The fixed branch keeps the flags that
        // earlier time picks set.
        if (findViewById<RadioButton>(R.id.rbDynamicDate).isChecked) {
            workTimePadType = 1
            workStartTime = com.library.utils.DateUtils.getCurrentFormatStr()
            workEndTime = com.library.utils.DateUtils.endOfDay()
            findViewById<MyItemView>(R.id.mivSelectStartTime)?.setRightText(DateUtil.removeSeconds(workStartTime))
            findViewById<MyItemView>(R.id.mivSelectEndTime)?.setRightText(DateUtil.removeSeconds(workEndTime))
            mCommonFlag[0] = true
            mCommonFlag[1] = true
        } else {
            workTimePadType = 2
        }
        checkSubmitEnabled()
    }

    /**
     * Wires every form control. Most text rows open the input dialog with a row-specific type and
     * length. Signature rows open PaintActivity with the type that SetTicketHandWriteEvent
     * matches. Long texts open InputActivity with a request code that onActivityResult matches.
     */
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btnUseTemplate)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Applying the default template switches to mode 2. The loaded dates are then
                // refreshed if the template uses dynamic dates.
                ticketTemplateItem?.run {
                    requestBody = JsonUtil.fromJson(template, ApplyLifitingTicketRequest::class.java)
                    templateId = "${id}"
                    templateName = "$title"
                    pageType = 2
                    this@ApplyPermitTicketActivity.workTimePadType = workTimePadType
                    setViewByEventData()
                }
                findViewById<LinearLayout>(R.id.llUseDefaultTemplate).visibility = View.GONE
                toastMsg("使用默认模版成功")
            }
        })
        findViewById<ImageView>(R.id.ivCloseTips)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                findViewById<LinearLayout>(R.id.llUseDefaultTemplate).visibility = View.GONE
            }
        })
        findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val intent = Intent()
                intent.putExtra("tickType", tickType)
                intent.setClass(
                    this@ApplyPermitTicketActivity,
                    SelectOperationSchemeListActivity::class.java
                )
                startActivity(intent)
            }
        })
        // The level can be picked only on a new application. Loaded tickets lose the arrow and get
        // no handler.
        if (ticketManagementId == "0") {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.setOnClickListener(object :
                DebouncedClickListener() {
                override fun click(view: View) {
                    showTroubleLevelDialog()
                }
            })
        } else {
            findViewById<MyItemView>(R.id.mivSelectLevel)?.hideArrow()
        }
        findViewById<MyItemView>(R.id.mivSelectStartTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.mivSelectStartTime),
                    5, Calendar.getInstance(),
                    StartTimeSelectListener(this@ApplyPermitTicketActivity)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivSelectEndTime)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The end time needs a start time first. Its picker opens at
                // workStartInMillisTime, or at now if that is null.
                if (workStartTime.isNullOrEmpty()) {
                    toastMsg("请先选择作业开始时间")
                    return
                }
                val tempCal = Calendar.getInstance()
                tempCal.timeInMillis = workStartInMillisTime ?: Calendar.getInstance().timeInMillis
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.mivSelectEndTime),
                    5, tempCal,
                    EndTimeSelectListener(this@ApplyPermitTicketActivity)
                )
            }
        })
        findViewById<LinearLayout>(R.id.mivImplementTrainPerson)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(5)
            }
        })
        findViewById<ImageView>(R.id.ivGuardianPersonSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(4)
            }
        })
        findViewById<MyItemView>(R.id.mivLiftingToolName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivLiftingToolName), maxLength = 20)
            }
        })
        findViewById<MyItemView>(R.id.mivLiftingWeight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivLiftingWeight),
                    InputType.TYPE_CLASS_NUMBER, 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivJobContent)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobContent))
            }
        })
        findViewById<MyItemView>(R.id.mivJobSpecificPosition)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobSpecificPosition))
            }
        })
        findViewById<MyItemView>(R.id.mivJobPosition)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivJobPosition))
            }
        })
        findViewById<MyItemView>(R.id.mivHighPlaceHight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivHighPlaceHight),
                    InputType.TYPE_CLASS_NUMBER, 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivSpotCommander)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // 现场指挥人
                StartToPaint(13)
            }
        })
        findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(11)
            }
        })
        findViewById<MyItemView>(R.id.mivRiggerSign)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // 司索指挥
                StartToPaint(12)
            }
        })
        findViewById<MyItemView>(R.id.mivAccessoryDescSign2)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(11)
            }
        })
        findViewById<TextView>(R.id.tvInputOtherDescription)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputOtherDescription).text.toString()
                    .trim { it <= ' ' }
                // Request code 110 returns to onActivityResult with the text, which fills the
                // other-description field. The text limit is 300.
                InputActivity.start2(
                    mActivity,
                    110,
                    "其他",
                    tempStr,
                    300,
                    "请输入其他作业描述..."
                )
            }
        })
        findViewById<MyItemView>(R.id.mivApplyUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivApplyUnit),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivWorkUnit),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkManager)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                StartToPaint(3)
            }
        })
        findViewById<MyItemView>(R.id.mivRelevantUnit)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivRelevantUnit), maxLength = 45)
            }
        })
        findViewById<MyItemView>(R.id.mivFireWay)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivFireWay),
                    maxLength = 45
                )
            }
        })
        findViewById<MyItemView>(R.id.mivPowerAccessPoint)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivPowerAccessPoint),
                    maxLength = 100
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkVoltage)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivWorkVoltage), maxLength = 50)
            }
        })
        findViewById<MyItemView>(R.id.mivElectricEquipment)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivElectricEquipment),
                    maxLength = 100
                )
            }
        })
        findViewById<MyItemView>(R.id.mivWorkManagerCardNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivWorkManagerCardNo),
                    maxLength = 20
                )
            }
        })
        findViewById<MyItemView>(R.id.mivTemplateName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivTemplateName),
                    maxLength = 20
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakRoadDesc)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakRoadDesc).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    310,
                    "断路地段相关说明",
                    tempStr,
                    300,
                    "请输入断路地段相关说明..."
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakRoadReason)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakRoadReason).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    410,
                    "断路原因",
                    tempStr,
                    300,
                    "请输入断路原因..."
                )
            }
        })
        findViewById<TextView>(R.id.tvInputBreakGroundDescription)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputBreakGroundDescription).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    510,
                    "作业范围、内容、方式（包括深度、面积）",
                    tempStr,
                    300,
                    "请输入作业范围、内容、方式（包括深度、面积）..."
                )
            }
        })

        findViewById<TextView>(R.id.tvInputRiskIdentificationResult)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                val tempStr = findViewById<TextView>(R.id.tvInputRiskIdentificationResult).text.toString()
                    .trim { it <= ' ' }
                InputActivity.start2(
                    mActivity,
                    210,
                    "风险辨识结果",
                    tempStr,
                    300,
                    "请输入风险辨识结果..."
                )
            }
        })



        findViewById<MyItemView>(R.id.mivReviewPerson)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Version "v.1.0" allows only one reviewer, so earlier picks are cleared. Other
                // versions allow multiple selection and keep the picks.
                val isMulti = if (ticketInfo.procVersion == "v.1.0") false else true
                if (!isMulti) {
                    nextExeUsers.clear()
                }
                SelectPersonListActivity.toActivity(
                    mActivity,
                    isMulti, nextExeUsers
                )
            }
        })

        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Apply marks the upload follow-up as a submit before any upload starts.
                isCommit = true
                if (tickType == TickType.TEMPELECTR && tickType == TickType.FIREBREAKING) {
                    val operatorlist = mutableListOf<Operators>()
                    operatorlist.addAll(this@ApplyPermitTicketActivity.operatorlist)
                    // 去掉最后一个值
                    operatorlist.removeAt(operatorlist.size - 1)
                    for (item in operatorlist) {
                        if (item.userSignImg.isNullOrEmpty() || item.licenseNumber.isNullOrEmpty()) {
                            toastMsg("请完善作业证号手写签名")
                            return;
                        }
                    }
                }
                // For codes 2, 7 and 9, a first image whose path starts with none of "app/", "wsc"
                // or "http" is uploaded first. uploadSuccess then submits. Paths with those
                // prefixes go straight to submit.
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        submitImages(mImages)
                    } else {
                        submieWithImages(null)
                    }
                } else {
                    submieWithImages(null)
                }
            }
        })
        findViewById<Button>(R.id.btnSave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Save marks the upload follow-up as a draft. It uses the same image check, so a
                // local image is uploaded before the draft is written.
                isCommit = false
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        submitImages(mImages)
                    } else {
                        setFieldValue(null)
                        saveToLocal()
                    }
                } else {
                    setFieldValue(null)
                    saveToLocal()
                }

            }
        })
        findViewById<Button>(R.id.btnSaveTemplate)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // In read-only mode the first press enters edit mode. It removes the shade, shows
                // the default checkbox and date type, switches to mode 4 and clears required
                // markers. Later presses save the template.
                if (pageType == 5) {
                    findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.GONE
                    toastMsg("进入模版编辑模式")
                    findViewById<Button>(R.id.btnSaveTemplate).text = "保存模版"
                    findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility = View.VISIBLE
                    findViewById<CheckBox>(R.id.cbArgreeDefaultTemplate).isChecked = defaultStatus == 1
                    findViewById<RelativeLayout>(R.id.llOperationTime).visibility = View.VISIBLE
                    if (workTimePadType == 1) {
                        findViewById<RadioButton>(R.id.rbDynamicDate).isChecked = true
                        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.GONE
                        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示申请时的实时时间"
                    } else {
                        findViewById<RadioButton>(R.id.rbFixedDate).isChecked = true
                        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
                        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示模版中的日期"
                    }
                    pageType = 4
                    hideAllRedPoint(findViewById<LinearLayout>(R.id.rlApplyRoot))
                    findViewById<MyItemView>(R.id.mivTemplateName).showRedPoint()
                    findViewById<MyItemView>(R.id.mivAssociateOtherTicket)
                        .setRightText("请选择关联的其他特殊作业")
                    return
                }
                // A name still equal to the prompt text counts as missing.
                if (findViewById<MyItemView>(R.id.mivTemplateName).getRightText().equals("请输入模版名称")) {
                    toastMsg("请输入模版名称")
                    return
                }
                isCommit = true
                if (tickType == TickType.TEMPELECTR && tickType == TickType.FIREBREAKING) {
                    val operatorlist = mutableListOf<Operators>()
                    operatorlist.addAll(this@ApplyPermitTicketActivity.operatorlist)
                    // 去掉最后一个值
                    operatorlist.removeAt(operatorlist.size - 1)
                    for (item in operatorlist) {
                        if (item.userSignImg.isNullOrEmpty() || item.licenseNumber.isNullOrEmpty()) {
                            toastMsg("请完善作业证号手写签名")
                            return;
                        }
                    }
                }
                if (tickTypeCode == 2 || tickTypeCode == 7 || tickTypeCode == 9) {
                    if (mImages.size > 0 && !mImages[0].path.startsWith("app/") && !mImages[0].path.startsWith(
                            "wsc"
                        ) && !mImages[0].path.startsWith("http")
                    ) {
                        submitImages(mImages)
                    } else {
                        submieWithImages(null)
                    }
                } else {
                    submieWithImages(null)
                }

            }
        })
        findViewById<MyItemView>(R.id.mivLineName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivLineName)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivMediumName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivMediumName)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivTemperature)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivTemperature),
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED,
                    10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivPressure)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivPressure),
                    InputType.TYPE_CLASS_NUMBER,
                    10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardMedium)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardMedium)
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardSpecification)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardSpecification),
                    maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardNo),
                    maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardAction)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showSelectBlindBoardDialog()
            }
        })
        findViewById<MyItemView>(R.id.mivBoardType)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardType), maxLength = 10
                )
            }
        })
        findViewById<MyItemView>(R.id.mivOriginMediumName)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivOriginMediumName), maxLength = 30
                )
            }
        })
        findViewById<MyItemView>(R.id.mivBoardPicNo)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                showInputQuickDialog(
                    findViewById<MyItemView>(R.id.mivBoardPicNo),
                    maxLength = 30
                )
            }
        })
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                var intent = Intent(
                    mActivity,
                    TicketTemplateListActivity::class.java
                )
                intent.putExtra("tickType", tickType)
                startActivity(intent)
            }
        })
        findViewById<MyItemView>(R.id.mivAssociateOtherTicket)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                var intent = Intent(
                    mActivity,
                    TicketAssociateListActivity::class.java
                )
                val bundle = Bundle().apply {
                    putParcelableArrayList("associateTickets", selectedTicketList)
                }
                intent.run {
                    putExtras(bundle)
                    putExtra("tickType", tickType)
                }
                // Request code 1114 returns the chosen tickets to onActivityResult.
                startActivityForResult(intent, 1114)
            }
        })
        // Switching date type updates the rows and the tip. It then recomputes workTimePadType
        // and, for dynamic dates, the times and flags.
        findViewById<RadioGroup>(R.id.rgSelectDateType).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioButton>(R.id.rbFixedDate).isChecked) {
                findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
                findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示模版中的日期"
            } else {
                findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.GONE
                findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.GONE
                findViewById<TextView>(R.id.tvDateTips).text = "使用该模版时将默认展示申请时的实时时间"
            }
            setStartDateAndEndDate()
        }
    }



    override fun getLayoutId(): Int = R.layout.activity_apply_ticket_lifting_permit

    override fun initView(savedInstanceState: Bundle?) {
        // Registers before any sticky event is needed. The sticky subscribers below receive
        // earlier posted plan and rejection events on registration.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView?>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        categoryList = mutableListOf() // 初始化作业任务列表
        initDefualtInfo()
    }

    /**
     * resultCode 100 returns text from InputActivity, chosen by request code. resultCode 1122
     * returns a selected task. Any other resultCode is checked for request 1114 (associate
     * tickets).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val inputContent: String = data?.getStringExtra("input_content") ?: ""
        when (resultCode) {
            100 -> {
                if (data != null) {
                    when (requestCode) {
                        110 -> {
                            findViewById<TextView?>(R.id.tvInputOtherDescription)?.text =
                                inputContent
                            otherDesc = inputContent
                            checkSubmitEnabled()
                        }
                        210 -> {
                            findViewById<TextView?>(R.id.tvInputRiskIdentificationResult)?.text =
                                inputContent
                            riskIdentificationResult = inputContent
                            // Slot 6 follows the risk result. Empty text clears it again.
                            mCommonFlag[7 - 1] = inputContent.length > 0
                            checkSubmitEnabled()
                        }
                        310 -> {
                            findViewById<TextView?>(R.id.tvInputBreakRoadDesc)?.text = inputContent
                            accessoryDesc = inputContent
                            checkSubmitEnabled()
                        }
                        410 -> {
                            findViewById<TextView?>(R.id.tvInputBreakRoadReason)?.text = inputContent
                            roadBreakReason = inputContent
                            checkSubmitEnabled()
                        }
                        510 -> {
                            findViewById<TextView?>(R.id.tvInputBreakGroundDescription)?.text =
                                inputContent
                            accessoryDesc = inputContent
                            checkSubmitEnabled()
                        }
                        else -> {}
                    }
                }
            }
            1122 -> {
                selectedoperationName = data?.getStringExtra("categoryName") ?: ""
                selectedoperationId = data?.getStringExtra("categoryId")
                objectId = data?.getStringExtra("lsPlanId")
                findViewById<MyItemView?>(R.id.mivSelectTask)?.setRightText(selectedoperationName)
                // A selected task marks slot 9 and sets objectId from "lsPlanId".
                mCommonFlag[9] = true
                checkSubmitEnabled()
            }
            else -> {
                when (requestCode) {
                    1114 -> {
                        val associateTickets = data?.extras
                        if (associateTickets != null) {
                            // The chosen list replaces the selection and rebuilds
                            // relatedTicketList. The text is built as "name+serial,\n" per ticket,
                            // with the final two characters trimmed, as in setViewByEventData.
                            selectedTicketList =
                                associateTickets.getParcelableArrayList<AssociateTicketBeanItem>(
                                    "associateTickets"
                                ) ?: arrayListOf()
                            relatedTicketList?.clear()
                            val selectedStringBuilder = StringBuilder()
                            if (selectedTicketList.size > 0) {
                                selectedTicketList.forEach {
                                    relatedTicketList?.add(
                                        RelatedTickets(
                                            it.id,
                                            it.serialNumber,
                                            it.categoryName
                                        )
                                    )
                                    selectedStringBuilder.append("${it.categoryName}${it.serialNumber},\n")
                                }
                            }
                            if (selectedStringBuilder.toString().isNotEmpty()) {
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).text =
                                    selectedStringBuilder.toString()
                                    .substring(0, selectedStringBuilder.length - 2)
                            } else {
                                findViewById<TextView>(R.id.tvAssociateOtherTicket).visibility =
                                    View.GONE
                            }
                            checkSubmitEnabled()
                        }
                    }
                }
            }
        }
    }

    // 指定页面类型下返回时提示保存到本地
    override fun onBackPressed() {
        // Modes 0 and 2 ask whether to save a draft before leaving. Template modes close directly.
        if (pageType == 0 || pageType == 2) {
            showSaveToLocalDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Unregisters so events stop reaching a destroyed page, and cancels pending tasks in
        // ossAsyncTasks.
        EventBusUtils.unregisterIfRegistered(this)
        ossAsyncTasks?.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun onImageSetted() {
        // The three sections share one image adapter. Only the section a type makes visible shows
        // it.
        findViewById<RecyclerView>(R.id.rvBlindBoardImages).adapter = mImageAdapter
        findViewById<RecyclerView>(R.id.rvBreakRoadImages).adapter = mImageAdapter
        findViewById<RecyclerView>(R.id.rvBreakGroundImages).adapter = mImageAdapter
    }

    // 重新获取intent中的页面类型
    override fun onNewIntent(intent: Intent?) {
        // The new pageType is taken from the new intent. A template is re-applied only for new
        // applications, not server tickets.
        super.onNewIntent(intent)
        pageType = intent?.getIntExtra("pageType", 0) ?: 0
        if (ticketManagementId == "0") {
            if (getIntentTemplateData()) {
                setViewByEventData()
            }
        }
        checkPageType()
    }

    /**
     * A rejected ticket's id replaces ticketManagementId, or "0" if the ticket has no id. That
     * changes which id setFieldValue sends and whether the level picker is locked.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRejectToApplyTicketEvent(event: RejectToApplyTicketEvent?) {
        event?.requestBody?.let { requestBody ->
            ticketManagementId = requestBody.ticketInfo?.id ?: "0"
        }
    }

    // 接受任务数据,设置任务名称到信息填写页
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSetSpacePlanEvent(event: SetSpacePlanEvent?) {
        // A chosen plan sets the task name and id, objectId and objectName, shows them, and marks
        // slot 9.
        event?.let {
            spacePlanItem = it.planBean
            spacePlanItem?.let { planBean ->
                selectedoperationName = planBean.limitSpaceTitle ?: ""
                selectedoperationId = planBean.limitSpaceId ?: ""
                objectId = planBean.id ?: ""
                objectName = planBean.planName ?: ""
                findViewById<MyItemView>(R.id.mivSelectActivitySchema).setRightText(
                    objectName ?: ""
                )
                findViewById<MyItemView?>(R.id.mivSelectTask)?.setRightText(selectedoperationName)
                mCommonFlag[9] = true
                checkSubmitEnabled()
            }
        }
    }

    // 接受审批人数据更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(multipleSelectedEvent: MultipleSelectedEvent?) {
        val selectedStringBuilder = StringBuilder()
        // Names are joined as "A,B," and dropLast removes the final comma. The event's list must
        // be non-null because of !!, and it must be an ArrayList because of the cast.
        multipleSelectedEvent?.let {
            it.nextExeUsers!!.forEach { staff ->
                selectedStringBuilder.append(staff.userName + ",")
            }
            findViewById<MyItemView>(R.id.mivReviewPerson).setRightText(
                selectedStringBuilder.toString().dropLast(1)
            )
            nextExeUsers = it.nextExeUsers as ArrayList<NextExeUser>
            // The approver flag follows the selection, so an empty selection clears it.
            mCommonFlag[8] = nextExeUsers.isNotEmpty()
            checkSubmitEnabled()
        }
    }

    // 显示dislog
    fun showInputDialog(
        inputTip: String?,
        content: String?,
        itemView: View?,
        inputType: Int,
        maxLength: Int?,
    ) {
        val editLeftText = "请输入您的$inputTip"
        val editRightText =
            if (itemView is TextView) {
                content ?: ""
            } else {
                editLeftText
            }
        val mDialog =
            CommonInputDialog(
                this,
                editRightText,
                if (content?.startsWith("请输入") ?: true) {
                    ""
                } else {
                    content
                },
                true,
                "取消",
                "确定",
                inputType,
                maxLength!!
            )
        mDialog.show()
        // 取消
        mDialog.setLeftClick { mDialog.dismiss() }
        // The entered text goes to the view and to the field named by the prompt; every confirmed
        // input re-evaluates whether submit is allowed.
        mDialog.setRightClick(InputDialogConfirmListener(itemView!!, mDialog, inputTip, this))
    }

    // 带右textview 短dialog
    private fun showInputQuickDialog(itemView: MyItemView?, maxLength: Int?) {
        // Uses input type 1 with the given length limit.
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        showInputDialog(leftStr, rightStr, itemView, 1, maxLength)
    }

    // 带右textview 短，格式dialog
    private fun showInputQuickDialog(itemView: MyItemView?, inputType: Int) {
        // Uses the given input type with a 30-character limit.
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        showInputDialog(leftStr, rightStr, itemView, inputType, 30)
    }

    // 带右textview，指定格式和长度的dialog
    private fun showInputQuickDialog(
        itemView: MyItemView?,
        inputType: Int,
        maxLength: Int,
    ) {
        // Uses both the given input type and the given length limit.
        val leftStr = itemView?.getLeftText()?.toString()?.trim { it <= ' ' }
        val rightStr = itemView?.getRightText()?.toString()?.trim { it <= ' ' }
        showInputDialog(leftStr, rightStr, itemView, inputType, maxLength)
    }


    companion object {
        const val FROM_TEMPLATE = "fromTemplate"
        /**
         * Extra key for the page mode. checkPageType reads it with 0 as the fallback.
         */
        const val PAGE_TYPE = "pageType" //界面类型（可分为：直接申请，保存模板，我的模板申请，数据接口返回，公共模板申请）
        /////吊装类型/////
        const val TICK_TYPE = "tickType"

        /**
         * Request codes 110, 210, 310, 410 and 510 match the InputActivity calls and
         * onActivityResult branches.
         */
        private const val STEP_CONTENT = 130///点击步骤的请求码
        /**
         * //启动监护人选择界面的请求码
         */
        private const val CODE_CHOOSE_ZHENGGAI_REN = 1
        /**
         * //启动发放人选择界面的请求码
         */
        private const val CODE_CHOOSE_FACHA_REN = 2
        /**
         * 班组人员相关的内容
         */
        private const val Train_CONTENT = 120
        /**所有其他内容*/
        private const val OTHER_CONTENT = 110
        /**标识与识别内容*/
        private const val IDENTIFICATION_CONTENT = 210
        /**
         * 断路              请求码
         */
        private const val BREAK_ROAD_REASON = 410

        /**
         * 动土              请求码
         */
        private const val BREAK_GROUND_REASON = 510
        /**
         * 断路描述内容
         */
        private const val BREAK_ROAD_DESC_CONTENT = 310

        private const val EXCEUTE_BACK_INPUT = 3
        private const val TROUBLE_NAME_INPUT = 1
        private const val TROUBLE_DETAIL_INPUT = 2
        private const val PICK_TAG = 1
        private const val MAX_SIGN_SIZE = 1000


        //切换作业时间的展示方式
        @JvmStatic
        private fun onWorkTimeTypeChecked(activity: ApplyPermitTicketActivity, group: RadioGroup, i: Int) {
            // R.id.normal selects dynamic dates (type 1) and hides the time rows. Any other id
            // selects fixed dates (type 2) and shows them.
            if(i==R.id.normal){
                activity.findViewById<MyItemView>(R.id.mivSelectStartTime).setVisibility(View.GONE)
                activity.findViewById<MyItemView>(R.id.mivSelectEndTime).setVisibility(View.GONE)
                activity.findViewById<TextView>(R.id.tvDateTips).setText("使用该模版时将默认展示申请时的实时时间")
                activity.workTimePadType = 1
            }else{
                activity.findViewById<MyItemView>(R.id.mivSelectStartTime).setVisibility(View.VISIBLE)
                activity.findViewById<MyItemView>(R.id.mivSelectEndTime).setVisibility(View.VISIBLE)
                activity.findViewById<TextView>(R.id.tvDateTips).setText("使用该模版时将默认展示模版中的日期")
                activity.workTimePadType = 2
            }
        }


        /**
         * Opens a new form for a type and mode. No tickId or tempId is passed, so initData tries a
         * template bundle and then a draft keyed 0.
         */
        fun toApplyLiftingPermitTicketActivity(context: Context, tickType: TickType, pageType: Int) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("pageType", pageType)
            context.startActivity(intent)
        }

        /**
         * Opens a form prefilled from a template. getIntentTemplateData reads the parcelled bean.
         */
        fun toApplyPermitTicketActivity(context: Context, tickType: TickType, pageType: Int, templateBean: TicketTemplateItem) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("fromTemplate", true)
            intent.putExtra("pageType", pageType)
            val bundle = Bundle()
            bundle.putParcelable("templateBean", templateBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Opens a server ticket by tickId, or a local draft when tickId is "0" and tempId is that
         * draft's key.
         */
        fun toApplyLiftingPermitTicketActivity(
            context: Context,
            tickType: TickType,
            tickId: String,
            tempId: Long,
        ) {
            val intent = Intent(context, ApplyPermitTicketActivity::class.java)
            intent.putExtra("tickType", tickType)
            intent.putExtra("tickId", tickId)
            intent.putExtra("tempId", tempId)
            context.startActivity(intent)
        }
    }
}
