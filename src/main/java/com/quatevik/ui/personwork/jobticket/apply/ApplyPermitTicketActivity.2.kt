package com.quatevik.ui.personwork.jobticket.apply

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.db.DbApplyTickt
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.widget.MyItemView
import org.litepal.LitePal
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 申请作业票
 */

class ApplyPermitTicketActivity : BaseImageActivity() {

    var mCommonFlag: BooleanArray = BooleanArray(10) //存储一个boolean 类型的 长度10的 “数组”
    private var tempId = 0L
    private var workTimePadType = 1 //1 申请时的实时时间  2 模版中的日期

    private lateinit var operatorlist: List<Operators> //操作人员名单
    var liftingWeight: String? = null
    private var pageType = 0
    private var selectedLevel: String? = null
    var toolName: String? = null //工机具名
    private var accessoryDescSign = ""
    private var siteDirector: String? = null //现场负责人
    private var spaceWokerSigns: MutableList<Operators>? = null
    private var riggerSign = ""
    var workingHeight = ""
    private var tickTypeCode = 1
    var relevantUnit = "" //涉及相关单位
    var accessoryDesc = "" //附加说明
    var originalMedium = "" //介质
    var powerAccessPoint = "" //接入点信息
    var workingVoltage = "" //工作电压
    var powerDevice = ""
    var jobOwnerLicenseNumber = ""
    private var roadBreakReason = "" //断路原因
    var fireMethod = ""
    lateinit var blindBoardDes: BlindBoardDesc //盲板描述

    private var dispatcherId = ""
    private var dispatcherName = ""

    private var selectedoperationName = "" //选择的操作名称


    private lateinit var requestBody: ApplyLifitingTicketRequest  //吊装申请Body

    private lateinit var mImageInfos: MutableList<ImageInfo>

    private fun initDefualtInfo() {
        dispatcherId = SpUtils.getString("dispatcherId")
        dispatcherName = SpUtils.getString("dispatcherName")
    }



    /**
     * 更改提交功能按钮的状态，
     */
    public fun checkSubmitEnabled() {
        val btnSubmitView: Button? = findViewById(R.id.btnApply)
        var isCompleteInput = false  //默认不能提交

        // The button is disabled first and re-enabled only at the end, so a failure partway
        // through the checks leaves it disabled.
        btnSubmitView?.setEnabled(false)  //先将按钮置灰


        when (tickTypeCode) {
            1 -> {
                // For types 1, 4, 6 and 8, a null spaceWokerSigns passes the check, while an empty
                // non-null list fails it, so a list that was never loaded does not block
                // submission.
                isCompleteInput = selectedLevel != null && toolName != null && liftingWeight != null && siteDirector != null &&
                        riggerSign != "" && !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty())

            }
            2 -> {
                isCompleteInput = accessoryDesc != "" && accessoryDescSign != "" && mImages != null && mImages.size > 0
            }
            3 -> {
                // operatorlist must have at least two entries; with exactly one operator the form
                // stays incomplete.
                isCompleteInput = operatorlist.size > 1
            }
            4 -> {
                isCompleteInput = !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && operatorlist.size > 1 && powerAccessPoint != "" &&
                        workingVoltage != "" && powerDevice != "" && jobOwnerLicenseNumber != ""
            }
            5 -> {
                 isCompleteInput =  selectedLevel != null  && operatorlist.size > 1 && fireMethod.isNotEmpty()
            }
            6 -> {
                isCompleteInput = selectedLevel != null && !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && workingHeight.isNotEmpty()
            }
            7 -> { //盲板作业
                // Reading blindBoardDes throws if it was never assigned, so type 7 needs it set
                // before any call here.
                isCompleteInput =  !blindBoardDes.pipelineName.isNullOrEmpty() && !blindBoardDes.medium.isNullOrEmpty() && !blindBoardDes.temperature.isNullOrEmpty() && !blindBoardDes.pressure.isNullOrEmpty() &&
                !blindBoardDes.blMaterial.isNullOrEmpty() && !blindBoardDes.blSpecif.isNullOrEmpty() && !blindBoardDes.blNumber.isNullOrEmpty() && !blindBoardDes.blOpera.isNullOrEmpty() && accessoryDesc.isNotEmpty() && accessoryDescSign.isNotEmpty() && mImages.isNotEmpty()
            }
            8 -> {
                isCompleteInput = !(spaceWokerSigns != null && spaceWokerSigns!!.isEmpty()) && originalMedium.isNotEmpty() && selectedoperationName.isNotEmpty()
            }
            9 -> { //断路作业
                isCompleteInput =  mImages.isNotEmpty() && relevantUnit.isNotEmpty() && roadBreakReason.isNotEmpty() && accessoryDesc.isNotEmpty() && accessoryDescSign.isNotEmpty()
            }
            else -> {
                // Codes outside 1..9 need no type-specific fields, so only mCommonFlag decides for
                // them.
                isCompleteInput = true
            }
        }

        //检测每一个数组中的元素是否是true (是否存在没有填写的必填数据)
        for ((i, flag) in mCommonFlag.withIndex()) {

            LogUtil.log("i===${i}==flag==${flag}")

            // One false flag in mCommonFlag is enough to block submission, whatever the
            // type-specific check decided above; all ten slots start false, so every one must be
            // set true before the button can enable.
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

        // A draft is matched on both tempId and the current user, so one user never loads another
        // user's draft for the same template.
        val applyTickt: DbApplyTickt? = LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId).findFirst(DbApplyTickt::class.java)
        applyTickt?.let {
            // Images are replaced, not merged, and only when the draft holds image JSON; otherwise
            // the current list is left as it is.
            applyTickt.getmImageInfos()?.let {
                mImageInfos.clear()
                val imageInfos = JsonUtil.json2List(it, ImageInfo::class.java)
                mImageInfos.addAll(imageInfos)
                mImageAdapter?.let { it.notifyDataSetChanged() }
            }

            // tempId is taken from the draft row, so later saves go to the same record.
            tempId = applyTickt.tempId
            //获取json
            var requestJson = applyTickt.requestJson
            try {
                // A malformed stored JSON is logged and ignored, and the form keeps its current
                // values.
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
        // The submit state is re-evaluated even when no draft exists, so the button matches the
        // empty form.
        checkSubmitEnabled()
    }

    private fun getApplyTicketDetail(tickId: String) {
        ApiClient.getService().getTicketDetail(tickId, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<ApplyLifitingTicketRequest?>() {
                override fun onCorrectData(data: ApplyLifitingTicketRequest?) {
                    data?.let { item ->
                        requestBody = item
                        // tickId must be a numeric string; toLong() throws on anything else,
                        // inside the observer callback.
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
        ApiClient.getService().getDefaultDataTemplate(tickTypeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<TicketTemplateItem?>() {
                override fun onCorrectData(data: TicketTemplateItem?) {
                    data?.let { item ->
                        if (item.id != null && item.id!!.length > 0){
                            setTicketTemplateItem(item)
                            findViewById<LinearLayout>(R.id.llUseDefaultTemplate).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvTemplateName).text = item.title
                            // The marquee only scrolls when the view is single-line and selected,
                            // so these settings work together.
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

    private fun hideAllRedPoint(root: View) {

        if (root is MyItemView) {
            root.hideRedPoint()
            // In pageType 5, item views drop their arrow and right text; every other page type
            // shows them again.
            if (pageType == 5){
                root.hideArrow()
                root.setRightText()
            }else{
                root.showArrow()
                root.showRightText()
            }

        } else if (root is ViewGroup) {
            // The recursion walks every descendant, but it stops at a MyItemView, so the children
            // inside a MyItemView are never visited.
            for (i in 0..root.childCount-1){
                val child = root.getChildAt(i)
                hideAllRedPoint(child)
            }
        } else if (root is TextView) {

            // A TextView holding only "*" is treated as a required-field marker and hidden.
            if (root.text=="*"){
                root.visibility = View.GONE
            }
            if (pageType == 5 ){

                // In pageType 5, blank fields whose hint starts with one of these prefixes get a
                // single space, so the hint is not shown on the page.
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

            // Outside pageType 5, the single-space placeholder is cleared again, so the hint
            // returns.
            if (root.text == " " && pageType != 5 ){
                LogUtil.log("root.hint?.toString()========" + root.hint?.toString())
                root.text = ""
                root.clearComposingText()
            }
        }
    }

    companion object {
        //切换作业时间的展示方式
        @JvmStatic
        private fun onWorkTimeTypeChecked(activity: ApplyPermitTicketActivity, group: RadioGroup, i: Int) {
            // The R.id.normal choice hides the start/end pickers and uses the live time at
            // application (workTimePadType 1); any other choice shows the pickers and uses the
            // template dates (type 2).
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
    }
}
