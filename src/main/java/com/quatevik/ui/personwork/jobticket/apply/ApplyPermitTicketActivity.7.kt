package com.quatevik.ui.personwork.jobticket.apply

import android.widget.CheckBox
import com.library.base.BaseResposeBean
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.widget.CommonDialog
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.db.DbApplyTickt
import com.quatevik.enum_.TickType
import com.quatevik.event.EventRefresDrafts
import com.quatevik.event.RefreshTemplateListEvent
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.dialog.IsPerioidTaskDialog
import com.quatevik.ui.dialog.LiftingLevelDialog
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.BlindBoardDesc
import com.quatevik.ui.personwork.bean.SaveTicketTemplateRequest
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.widget.MyItemView
import app.remote.api.ApiClient
import org.litepal.LitePal
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ApplyPermitTicketActivity : BaseImageActivity() {


    private var pageType = 0// 3 模板 4 模板编辑
    private var objectId: String? = null //作业受限空间id
    private var tempId = 0L
    private var templateId = ""//模板id
    private var workTimePadType = 1

    private lateinit var requestBody: ApplyLifitingTicketRequest
    private lateinit var ticketInfo: TicketInfo
    private lateinit var blindBoardDes: BlindBoardDesc//盲板信息
    private var tickTypeCode = 1
    private var tickType = TickType.HOISTING



    private var selectedLevelName: String? = null//选择的等级名称
    private var selectedLevel: String? = null//选择的等级

    /**
     * 输入框弹窗
     */
    private fun showInputQuickDialog(itemView: MyItemView?) {
        // Input in this dialog is limited to 30 characters.
        showInputDialog(itemView?.leftText?.trim(),itemView?.rightText?.trim(),itemView,1,30)
    }

    //是否保存为草稿
    private fun showSaveToLocalDialog() {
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
        val dialog = IsPerioidTaskDialog(this)
        dialog.setPositiveText("抽")
        dialog.setNegativeText("堵")
        dialog.setOnSelectedClickListener { isPositive ->
            if (isPositive) {
                //抽
                findViewById<MyItemView>(R.id.mivBoardAction).rightText = "抽"
                blindBoardDes.blOpera = "抽"
            } else {
                //堵
                findViewById<MyItemView>(R.id.mivBoardAction).rightText = "堵"
                blindBoardDes.blOpera = "堵"
            }
            // Choosing an action can change whether the form is complete, so the submit state is
            // checked again.
            checkSubmitEnabled()
        }
        dialog.show()
    }




    /**
     * 选择隐患等级
     */
    private fun showTroubleLevelDialog() {
        // The number of selectable levels depends on the ticket type code: 4 for code 6, 2 for
        // code 5, and 3 otherwise.
        val level = if (tickTypeCode == 6) 4 else if (tickTypeCode == 5) 2 else 3
        val dialog = LiftingLevelDialog(this, level)
        dialog.setOnModifyStatuSelectListener(object : LiftingLevelDialog.LevelSelectListener {
            override fun onModifyStatuSelected(modifyStatu: Int) {
                when (modifyStatu) {
                    1 ->{
                        // Ticket type code 6 shows levels as Roman numerals. Other types use
                        // Chinese numerals, and their fourth level is named "特级". The stored level
                        // is the same "1" to "4" either way.
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "Ⅰ级"
                            selectedLevelName = "Ⅰ级" // 选择罗马数字
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "一级"
                            selectedLevelName = "一级"
                        }
                        selectedLevel = "1"
                    }
                    2 ->{
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "Ⅱ级"
                            selectedLevelName = "Ⅱ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "二级"
                            selectedLevelName = "二级"
                        }
                        selectedLevel = "2"
                    }
                    3 ->{
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "Ⅲ级"
                            selectedLevelName = "Ⅲ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "三级"
                            selectedLevelName = "三级"
                        }
                        selectedLevel = "3"
                    }
                    4 -> {
                        if (tickTypeCode == 6) {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "Ⅳ级"
                            selectedLevelName = "Ⅳ级"
                        } else {
                            findViewById<MyItemView>(R.id.mivSelectLevel).rightText = "特级"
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


    private fun submieWithImages(objectKeys: Array<String>?) {
        // Page types 3 and 4 save the form as a template instead of starting a ticket process.
        // Only type 4 sends the template id, which makes it an edit of an existing template rather
        // than a new one.
        if(pageType == 3 || pageType == 4){
            //保存或者编辑到模板
            showLoadingView()
            setFieldValue(objectKeys)
            val request = SaveTicketTemplateRequest()
            if(pageType == 4){
                request.id = templateId
            }
            request.template = requestBody
            request.title = findViewById<MyItemView>(R.id.mivTemplateName).rightText ?:""
            request.defaultStatus = if(findViewById<CheckBox>(R.id.cbArgreeDefaultTemplate).isChecked) 1 else 0
            request.workTimePadType = workTimePadType
            // The signature is computed over the JSON of the exact request object that is sent.
            // Any field set after this line would not be covered by it.
            val requestContent = JsonUtil.toJson(request)
            val sign = SignUtil.sign(requestContent)
            ApiClient.getService().saveDataTemplate(request, sign)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : MineObserver<Any>() {

                        override fun onCorrectData(data: Any?) {
                            hideLoadingView()
                            // The template list is told to refresh before this page closes, so it
                            // shows the saved template.
                            EventBusUtils.register(RefreshTemplateListEvent())
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            // The loading view is hidden before the base error handling runs, so
                            // the user can retry.
                            hideLoadingView()
                            super.onError(e)
                        }

                    })
        } else{
            // A confined-space ticket cannot be submitted without a chosen space. This check runs
            // before the loading view is shown, so the early return leaves nothing to hide.
            if (tickType == TickType.LIMITSPACE && objectId == null) {
                toastMsg("请选择作业受限空间")
                return
            }
            showLoadingView()
            setFieldValue(objectKeys)
            // setFieldValue must run before the body is serialized, or the signature and the
            // request would carry stale field values.
            val requestContent = JsonUtil.toJson(requestBody)
            val sign = SignUtil.sign(requestContent)
            val observable2 = ApiClient.getService().startLiftingTicketProc(requestBody, sign)
            var observable1 : Observable<BaseResposeBean<Any>> = observable2
            // The v.1.0 process version is sent to startTicketProc and every other version to
            // startLiftingTicketProc. Both calls get the same body and signature.
            if (ticketInfo.procVersion == "v.1.0") {
                observable1 = ApiClient.getService().startTicketProc(requestBody, sign)
            }

            observable1.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : MineObserver<Any>() {

                        override fun onCorrectData(data: Any?) {
                            hideLoadingView()
                            EventBusUtils.register(UpdateTicktListEvent(1))
                            // Drafts listing is refreshed only when a draft was actually removed.
                            if (tempId > 0) {//从草稿箱进来的 提交成功要删除草稿
                                // The draft is deleted only after the server accepts the ticket,
                                // so a failed submit keeps the local draft. A tempId of 0 or less
                                // means the form was not opened from a draft.
                                val deleteNum = LitePal.deleteAll(DbApplyTickt::class.java, "tempId = ?", tempId.toString() + "")
                                LogUtil.log(javaClass.simpleName, "草稿箱删除  $deleteNum")
                                EventBusUtils.register(EventRefresDrafts())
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


}
