package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.contract.`CheckXiangQingContract$Model`
import s6.g_2

// Each request is run on the io scheduler and its result delivered on the main thread.
class CheckXiangQingModel :`CheckXiangQingContract$Model`{

    /**
     * Each method only builds and returns the request. Nothing runs until the caller subscribes.
     */
    override fun getCheckTaskDatail(companyId:String?,id: String?): g_2<BaseResposeBean<CheckXQBean>>? {
        return ApiClient.instance()
                .getCheckTaskDatail(companyId,id)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Looks up a check task from scanned-code data: risk id, user and date as strings.
     */
    override fun getCheckTaskDatailByQRCode(riskId: String?,userId:String?,date:String?): g_2<BaseResposeBean<CheckXQBean>>? {
        return ApiClient.instance()
                .getCheckTaskDatailByQRCode(riskId,userId,date)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Uses the same endpoint as getRectifyTypeList. The category picks the period list.
     */
    override fun getCheckPeriodList(category:String?,companyId:String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
            .getDictionaryItems(category,companyId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    /**
     * Uses the same dictionary endpoint as getCheckPeriodList, with a different category.
     */
    override fun getRectifyTypeList(category: String?, companyId: String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
                .getDictionaryItems(category,companyId)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * The body and sign are forwarded unchanged, so the sign must already match this body.
     */
    override fun finishCheckTask(body: CheckXQBean?,sign:String?): g_2<BaseResposeBean<Any>>? {
        return ApiClient.instance()
                .finishCheckTask(body,sign)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Unlike finishCheckTask, this sends a PaiChaTaskHandleBody.
     */
    override fun finishTask(body: PaiChaTaskHandleBody?, sign: String?): g_2<BaseResposeBean<Any>>? {
       return ApiClient.instance()
            .finishTask(body,sign)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }


}
