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

/**
 * 申请许可证
 */
class ApplyPermitTicketActivity : BaseImageActivity() {

    private lateinit var ticketInfo: TicketInfo
    private var otherDesc: String? = ""//其他的描述
    private var guardianId: String? = null //监护人的id
    private var receiveTraineesSigns: MutableList<Trainees>? = null //接受培训人员的签名
    private var guardianName: String? = null //监护人名字
    private var objectId: String? = null //对象ID
    private var objectName: String? = null //对象名字
    private var guardianUnitName: String? = null //监护人的部门名称
    private var actualTrainerSignImg: String? = null //实际培训人员图片签名
    private var guardianSignImg: String? = null //监护人签名
    private var spotCommanderSignImage: ImageInfo? = null//现场指挥的图片

    /**
     * tickTypeStr and tickTypeCode both start as 1 and should describe the same ticket type.
     */
    private var tickTypeStr: String = "1"
    private var tickTypeCode: Int = 1
    //基础数据相关的
    private var imgUrl: String = "https://static.assets.example/"
    private var ticketManagementId = "0"//作业许可表单管理id
    private var tickType = TickType.HOISTING ////用以指定点击事件是哪个类型的获取，默认为吊装
    private var pageType = 0 //锁定的页面类型
    var applyUnit: String = "" // 申请单位（抬头）
    var workUnit: String = "" //   作业单位（抬头）
    private var jobOwnerSign = "" //    班组长囯人签名的图片地址
    private var accessoryDescSign = "" //安全员签名的图片地址
    private var riggerSign = "" //指挥人签名的图片地址
    var relevantUnit = "" //相关单位（抬头）
    /**
     * Starts as an empty list, not null, but the type still allows null.
     */
    private var relatedTicketList: MutableList<RelatedTickets>? = mutableListOf() //关联票
    var accessoryDesc = "" //安全员签字内容
    private var roadBreakReason: String = ""

    private var accessoryDescImg: String = ""
    private var riskIdentificationResult: String = ""
    var originalMedium = "" //产品类型
    var fireMethod = "" //起吊方式
    var powerAccessPoint = "" //取电点
    var workingVoltage = "" //工作电压
    var powerDevice = "" //电源设备
    var toolName: String? = null //工具名字
    var jobOwnerLicenseNumber = ""
    private lateinit var requestBody: ApplyLifitingTicketRequest
    var workingHeight = ""

    private var templateName = ""
    private var isCommit = true //是否可以点击提交
    /////模版类型部分
    private var templateId: String = "" //模板id
    private var defaultStatus: Int = 0  //是否为默认申请单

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
     * The flags are fixed at 10 entries, so any index used must stay in 0..9.
     */
    var mCommonFlag: BooleanArray = BooleanArray(10)
    private lateinit var operatorlist: MutableList<Operators>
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
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks1: List<OSSAsyncTask<*>>? = null
    private var ossAsyncTasks2: List<OSSAsyncTask<*>>? = null

    var workStartInMillisTime: Long? = null
    private var siteDirector: String? = null
    private lateinit var expandInfo: ExpandInfo ///其他信息
    private var editPosition: Int = 0  ///当前编辑的位置
    var liftingWeight: String? = null //起重吊装重量
    private var selectedTicketList = ArrayList<AssociateTicketBeanItem>()//关联票据相关的内容
    private lateinit var mImageInfos: MutableList<ImageInfo>
    private lateinit var traineeInfos: MutableList<ImageInfo>
    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>
    private var traineeAdapter: RvAdapter? = null
    private var spaceWorkerAdapter: RvAdapter? = null
    private var operatorSignlist: MutableList<String>? = null
    private var spaceWokerSigns: MutableList<Operators>? = null

    lateinit var blindBoardDes: BlindBoardDesc //盲板描述
    private var spacePlanItem: SpacePlanItem? = null //空间
    private var tempId: Long = 0 //模板ID
    private var ticketTemplateItem: TicketTemplateItem? = null
    private var nextExeUsers = mutableListOf<NextExeUser>()//下一级的审核人列表

    /**
     * 1 selects the fixed work-time layout.
     */
    private var workTimePadType:Int=1//显示作业时间布局还是动态时间布局


    /**
     * Opens the signature screen. For team-member signing (type 1), once more than one operator is
     * listed, the second-to-last entry must already have a license number, or it toasts and
     * returns without launching.
     */
    private fun StartToPaint(type: Int) {
        if(operatorlist.size>1){
            if(type==1){//如果是班组人员
                // The entry checked is at size - 2, not the last one, so the final list element is
                // never validated here.
                val operator = operatorlist.get(operatorlist.size - 2)
                if(operator.licenseNumber.isNullOrEmpty()){
                    toastMsg("请添加最后一位成员的作业证号")
                    return
                }
            }
        }
        // The signature screen is started with startActivity, not for a result, so no request code
        // comes back to this activity from this call.
        var intent = Intent(this, PaintActivity::class.java)//启动签名界面
        intent.putExtra("userId",LoginUtil.userId)
        intent.putExtra("online",true)
        intent.putExtra("userIdIsName",false)
        intent.putExtra("type", type)
        intent.putExtra("CCZT",false)
        startActivity(intent)
    }

    /**
     * Reads PAGE_TYPE from the launching intent and sets up the UI. Types 3, 4 and 5 are template
     * pages: they show the template name and save-template button and hide the save and apply
     * buttons. Any other value, including a missing extra (0), gets the ordinary apply layout.
     */
    private fun checkPageType() {
        // Both time rows are made visible first, so a later dynamic-date check can hide them again
        // on each call.
        findViewById<MyItemView>(R.id.mivSelectStartTime).visibility = View.VISIBLE
        findViewById<MyItemView>(R.id.mivSelectEndTime).visibility = View.VISIBLE
        // Hidden by default and shown again only for page types 3 and 4 below.
        findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility=View.GONE
        var type = intent?.getIntExtra(PAGE_TYPE, 0)
        // The stored value falls back to 0 when there is no intent, so later checks on pageType
        // always see a number.
        pageType = type ?: 0
        if (type != 3 && type != 4 && type != 5) {
            findViewById<TextView?>(R.id.tvTopRight)?.text = "模版"
        } else {
            findViewById<MyItemView>(R.id.mivTemplateName).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnSaveTemplate).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnSave).visibility = View.GONE
            findViewById<Button>(R.id.btnApply).visibility = View.GONE
            findViewById<MyItemView>(R.id.mivAssociateOtherTicket).setRightText("请选择关联的其他特殊作业")
            // Type 5 is read-only: the button turns into "编辑" and a shade covers the content.
            if (pageType == 5) {
                findViewById<Button>(R.id.btnSaveTemplate).text = "编辑"
                findViewById<RelativeLayout>(R.id.rlContentShade).visibility = View.VISIBLE
                // The shade can only be sized after layout, because the content height is 0 before
                // then. The listener removes itself first, so it sizes the shade once per call.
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
                                // -1 is MATCH_PARENT width. The height is copied from
                                // llApplyContent so the shade covers exactly the form.
                                findViewById<RelativeLayout>(R.id.rlContentShade).layoutParams =
                                    RelativeLayout.LayoutParams(-1, Height)
                                // 遮罩拦截点击，使内容不可编辑
                                findViewById<RelativeLayout>(R.id.rlContentShade).setOnClickListener {

                                }
                            }
                        })

            }
            // Template pages clear the top-right "模版" label that other types show.
            findViewById<TextView?>(R.id.tvTopRight)?.text = ""
            // Template pages drop all required-field markers, and then types 3 and 4 add one back
            // only on the template name.
            hideAllRedPoint(findViewById<LinearLayout>(R.id.rlApplyRoot))
            if (pageType == 3 || pageType == 4) {
                findViewById<MyItemView>(R.id.mivTemplateName).showRedPoint()
                findViewById<RelativeLayout>(R.id.llOperationTime).visibility=View.VISIBLE
                // The checked state is read once, here. If the radio button changes later, this
                // code does not update the time rows.
                val checked = findViewById<RadioButton>(R.id.rbDynamicDate).isChecked
                if(checked){
                    findViewById<MyItemView>(R.id.mivSelectStartTime).visibility=View.GONE
                    findViewById<MyItemView>(R.id.mivSelectEndTime).visibility=View.GONE
                }
                findViewById<LinearLayout>(R.id.llDefaultTemplateCheck).visibility=View.VISIBLE
            }
        }
    }

    companion object {
        const val FROM_TEMPLATE = "fromTemplate"
        /**
         * Only 3, 4 and 5 are checked in this file. 5 gives the read-only view, and 3 and 4 are
         * editable template pages with the time-mode and default-template options.
         */
        const val PAGE_TYPE = "pageType" //界面类型（可分为：直接申请，保存模板，我的模板申请，数据接口返回，公共模板申请）
        /////吊装类型/////
        const val TICK_TYPE = "tickType"

        /**
         * Request codes for activity results. Several values repeat (1 and 2 are also used by the
         * input-type and PICK_TAG constants), so each one must be compared only against codes of
         * its own kind.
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
    }

}
