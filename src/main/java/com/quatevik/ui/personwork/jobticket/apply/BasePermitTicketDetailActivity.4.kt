package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.library.widget.CommonDialog
import com.quatevik.R
import com.quatevik.enum_.TickType
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.bean.CurrActionsBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.widget.MyItemView
import java.lang.ref.WeakReference

abstract class BasePermitTicketDetailActivity : BaseActivity() {

    private var mivSelectTask: MyItemView? = null //选择任务
    private var mivSpotCommander: MyItemView? = null //现场指挥人
    private var mivSelectLevel: LinearLayout? = null //选择等级
    private var mivOriginMediumName: MyItemView? = null //动火原介质名称

    private var mivLiftingToolName: MyItemView? = null //吊装工具/名称
    private var mivLiftingWeight: MyItemView? = null //吊装重物重量

    private var mivWorkUnit: MyItemView? = null //作业单位
    private var mivHighPlaceHight: MyItemView? = null //高处作业高度

    private var mivRelevantUnit: MyItemView? = null //相关单位

    private var ticketType: Int = 0 //票的类型
    private var actionList: List<CurrActionsBean>? = null
    private var hasShowTipDialog = false

    /**
     * Lays out the form for the current ticketType. It must run at most once per activity, because
     * each ViewStub.inflate() replaces its stub, so a second run would find no stub to inflate.
     * Each branch inflates at most one job-content stub and one work-manager stub, so the ids they
     * share (mivJobContent, mivWorkManager) resolve to a single view.
     */
    private fun setViewByTicketType() {
        if (ticketType == TickType.HOISTING.type) { //吊装作业许可票
            setTitle("吊装作业许可票")
            mivLiftingToolName?.visibility = View.VISIBLE //吊装工具/名称
            mivLiftingWeight?.visibility = View.VISIBLE //吊装重物重量
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            mivSpotCommander?.visibility = View.VISIBLE //现场指挥人

            var mivRiggerSign = findViewById<MyItemView>(R.id.mivRiggerSign) //吊装作业人签名(指挥人)
            mivRiggerSign?.visibility = View.VISIBLE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            var tvUploadSpaceName = findViewById<TextView>(R.id.tvUploadSpaceName)
            tvUploadSpaceName.setText("吊装作业人")
            var mivJobPosition = findViewById<MyItemView>(R.id.mivJobPosition) //作业位置
            mivJobPosition?.visibility = View.VISIBLE
            mivJobPosition.setLeftText("吊装地点：")
            mivJobPosition.setRightText("请输入吊装地点")
            // The inflated layout supplies mivJobContent, so the lookup below only finds it after
            // this call.
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            mivJobContent.setLeftText("吊物内容：")
            mivJobContent.setRightText("请输入吊物内容")
            findViewById<View>(R.id.mivAssociateOtherTicket).visibility = View.GONE
        } else if (ticketType == TickType.GROUNDBREAKING.type) { //动土作业许可票
            setTitle("动土作业许可票")
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.GONE
            // Inflate first; the mivJobContent and mivWorkManager lookups in this branch depend on
            // these stubs having been inflated.
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE //作业位置
            findViewById<MyItemView>(R.id.mivAccessoryDescSign).visibility = View.VISIBLE //附件标识
            findViewById<View>(R.id.llBreakGroundContent).visibility = View.VISIBLE //动土内容
            findViewById<TextView>(R.id.tvBoardUploadTip3).visibility = View.GONE //图纸
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE //作业位置
        } else if (ticketType == TickType.INSPANDREPAIR.type) { //检维修作业许可票
            setTitle("检维修作业许可票")
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.GONE
            // This ticket uses the first job-content layout variant; the hoisting, ground-breaking
            // and high-place tickets use the second, and fire work uses the third.
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition).visibility = View.VISIBLE            //作业位置
            // Inflating the manager stub is what puts llSeletedManager into the tree, so the
            // visibility change on the next line has a view to act on.
            findViewById<ViewStub>(R.id.VsSeletedManager2).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "作业人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "特种作业证号"
        } else if (ticketType == TickType.TEMPELECTR.type) { //临时用电作业许可票
            setTitle("临时用电作业许可票")
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvJobLocationTip).setText("作业地点")
            mivWorkUnit?.visibility = View.GONE
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<View>(R.id.llTempEletric)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUploadSpaceName)?.text = "用电人"
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsSeletedManager2).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivWorkManagerCardNo).visibility = View.VISIBLE
            // Inflating the gas-analysis stub provides tvGasDetectionAddSign and ivAnalysisSign,
            // which are looked up right after.
            findViewById<ViewStub>(R.id.vsGasAnalysis).inflate()
            findViewById<TextView>(R.id.tvGasDetectionAddSign).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAnalysisSign).visibility = View.VISIBLE
            findViewById<MyItemView>(R.id.mivPowerAccessPoint).setDetailStyle()
            findViewById<MyItemView>(R.id.mivWorkVoltage).setDetailStyle()
            findViewById<MyItemView>(R.id.mivElectricEquipment).setDetailStyle()
            findViewById<MyItemView>(R.id.mivWorkManagerCardNo).setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition)?.visibility = View.VISIBLE
            findViewById<View>(R.id.llRedPointGasAnalysis)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "作业人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "电工证号"
        } else if (ticketType == TickType.FIREBREAKING.type) { //动火作业许可票
            setTitle("动火作业许可票")
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            findViewById<ViewStub>(R.id.VsSeletedManager).inflate()
            findViewById<LinearLayout>(R.id.llSeletedManager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRiskNameDone)?.text = "动火人"
            findViewById<TextView>(R.id.tvRiskContentDone)?.text = "证书编号"
            findViewById<ViewStub>(R.id.VsJobContent3).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //动火作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<View>(R.id.llFireRegion)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<View>(R.id.tvBoardRedPoint3).visibility = View.GONE //签名时间
        } else if (ticketType == TickType.HIGHPLACE.type) { //高处作业许可票
            setTitle("高处作业许可票")
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            mivSelectLevel?.visibility = View.VISIBLE //选择等级
            mivHighPlaceHight?.visibility = View.VISIBLE    //选择高处作业高度
            findViewById<LinearLayout>(R.id.llJobPosition)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvUploadSpaceName)?.text = "作业人员"
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsJobContent2).inflate()
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent) //作业内容
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<MyItemView>(R.id.mivJobPosition)?.visibility = View.VISIBLE            //作业位置
            findViewById<ViewStub>(R.id.VsWorkManager2).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE

        } else if (ticketType == TickType.BLINDBOARD.type) { //抽堵盲板作业许可票
            setTitle("抽堵盲板作业许可票")
            findViewById<LinearLayout>(R.id.llJobLocation)?.visibility = View.GONE
            findViewById<View>(R.id.tvBoardRedPoint1)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvBoardUploadTip)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBlindContent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.lineUploadImage)?.visibility = View.GONE
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
        } else if (ticketType == TickType.LIMITSPACE.type) { //受限空间作业许可票
            setTitle("受限空间作业许可票")
            mivSelectTask?.visibility = View.VISIBLE    //选择任务
            mivSelectTask?.setLeftText("作业受限空间：")
            findViewById<MyItemView>(R.id.mivSelectActivitySchema)?.visibility = View.VISIBLE //作业方案
            findViewById<LinearLayout>(R.id.llSeletedManager)?.visibility = View.GONE
            mivSpotCommander?.visibility = View.GONE //现场指挥人
            findViewById<View>(R.id.llSeletedSpaceOperatorDone)?.visibility = View.VISIBLE
            mivOriginMediumName?.visibility = View.VISIBLE  //气体名称
            findViewById<MyItemView>(R.id.mivGuardianPerson)?.visibility = View.VISIBLE //监护人员
            findViewById<ViewStub>(R.id.VsJobContent1).inflate()            //作业内容
            var mivJobContent = findViewById<MyItemView>(R.id.mivJobContent)
            mivJobContent?.visibility = View.VISIBLE
            mivJobContent?.setDetailStyle()
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()           //作业负责人签名
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
        } else if (ticketType == TickType.BREAKINGRODE.type) { //断路作业许可票
            setTitle("断路作业许可票")
            mivRelevantUnit?.visibility = View.VISIBLE //相关单位
            findViewById<View>(R.id.llBreakRoadDesc)?.visibility = View.VISIBLE //断路范围描述
            findViewById<View>(R.id.llBreadRoadReason)?.visibility = View.VISIBLE //断路原因
            findViewById<MyItemView>(R.id.mivGuardianPerson)?.visibility = View.VISIBLE //监护人
            findViewById<View>(R.id.llRedPointBreakRoadReason)?.visibility = View.GONE
            findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.visibility = View.VISIBLE //附件标识
            findViewById<View>(R.id.llBreakRoadPic)?.visibility = View.VISIBLE //附件
            findViewById<TextView>(R.id.tvBoardUploadTip).visibility = View.GONE //电器及管线示意图
            findViewById<ViewStub>(R.id.VsWorkManager1).inflate()           //作业负责人签名
            findViewById<MyItemView>(R.id.mivWorkManager).visibility = View.VISIBLE
            findViewById<View>(R.id.viewLineUploadImage).visibility = View.GONE
            findViewById<View>(R.id.llRedPointBreakRoadDesc).visibility = View.GONE //断路范围描述红点
        }
        // These steps apply to every ticket type, including a type that matches no branch.
        findViewById<View>(R.id.llRedPointIdentificationResult)?.visibility = View.GONE

        findViewById<MyItemView>(R.id.mivAccessoryDescSign)?.setDetailStyle()
        // This uses a safe call because mivWorkManager exists only when a branch inflated a
        // work-manager stub. The hoisting and ground-breaking-plus-other branches differ: hoisting
        // inflates none, so here it stays null.
        findViewById<MyItemView>(R.id.mivWorkManager)?.setDetailStyle()

        // Only these four ticket types relabel the applying unit as the job-applying unit; the
        // others keep the layout's label.
        if (ticketType == TickType.FIREBREAKING.type     //动火作业证
                || ticketType == TickType.HIGHPLACE.type     //高处作业证
                || ticketType == TickType.HOISTING.type     //吊装作业证
                || ticketType == TickType.LIMITSPACE.type) { //受限空间作业票
            findViewById<MyItemView>(R.id.mivApplyUnit).setLeftText("作业申请单位：")
        }
    }

    /**
     * Shows a blocking notice and closes the screen when the current step cannot be handled here.
     * A status of 0 means another approver is handling the step, and 2 means someone already
     * submitted this step. Any other value, including null, leaves the message empty but still
     * shows the dialog.
     */
    private fun showDialogTips(currentMissionStatus: Int?) {

        var msg = ""
        if (currentMissionStatus == 0) {      //0-其他审批人正在办理中，请稍后再试
            msg = "其他审批人正在办理中，请稍后再试"
        } else if (currentMissionStatus == 2) {  //2-其他人员已完成本环节数据提交
            msg = "其他人员已完成本环节数据提交"
        }
        // The WeakReference is created and read at once while this activity is still strongly
        // held, so get() returns the activity itself.
        val activity = WeakReference(this).get()
        val dialog = CommonDialog(activity!!, "提示", msg, false, "", "确定")
        dialog.show()
        // Confirming always closes the screen. Only status 2 also posts a list refresh
        // (UpdateTicktListEvent with 3), because only then has the ticket's state changed.
        dialog.setRightClick(View.OnClickListener {
            if (currentMissionStatus == 2) {
                EventBusUtils.register(UpdateTicktListEvent(3)) //刷新列表
            }
            // Recorded before finish() so that other code can tell the notice was already shown.
            hasShowTipDialog = true
            finish()
        })
    }


    /**
     * Lets the user pick which stage a ticket goes back to. Each CurrActionsBean becomes a
     * dictionary item, with the action name as its label and the action code as its id. A null
     * actionList yields an empty dialog rather than a crash.
     */
    private fun showRejectStageDialog(actionList: List<CurrActionsBean>?) {
        var data: ArrayList<DictionaryItemBean.ItemsBean>? = ArrayList()
        actionList?.let {
            it.forEach {
                var bean = DictionaryItemBean.ItemsBean()
                bean.setName(it.getActionName())
                bean.setId(it.getActionCode())
                data?.add(bean)
            }

        }
        val dialog = TroubleCategoryDialog(this, data)
        dialog.show()
        // Marks exactly the tapped item as selected. The comparison is by reference (===) of name,
        // so it relies on the tapped item being one of the objects in data.
        dialog.setOnSelectedClickListener { position, b ->
            data?.let {
                it.forEachIndexed { index, item ->
                    item.isSelected = item.name === b.name
                }
            }

            var selectedItem = b
            // Only the DUAN_DI, ZHI_MING and ZHONGDUAN codes produce an event. Any other choice
            // clears selectedItem, so nothing is posted for it.
            if (b.id == TicketConstant.DUAN_DI || b.id == TicketConstant.ZHI_MING ||
                    b.id == TicketConstant.ZHONGDUAN) {
            } else {
                selectedItem = null
            }
            // A TONGGUO choice exits the listener with no event sent. This check comes after the
            // filter above, which has already nulled selectedItem for TONGGUO.
            if (b.id.equals(TicketConstant.TONGGUO)) {
                return@setOnSelectedClickListener
            }

            selectedItem?.let {
                // The selected action code is posted as UpdateStatus(0, code) for whoever handles
                // the stage change.
                EventBusUtils.register(UpdateStatus(0, it.id))
            }
        }

    }
}
