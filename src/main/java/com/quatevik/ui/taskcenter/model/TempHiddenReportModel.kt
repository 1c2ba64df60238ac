package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import com.quatevik.ui.taskcenter.contract.`TempHiddenReportContract$Model`
import s6.g_2

// Each request is run on the io scheduler and its result delivered on the main thread.
class TempHiddenReportModel : `TempHiddenReportContract$Model` {

    /**
     * Only builds the request, and the body and sign are passed through unchanged.
     */
    override fun createFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?): g_2<BaseResposeBean<Any>>? {
     return ApiClient.instance()
             .createFreeRectifyTask(body,sign)
             .D(c7.a_2.b())
             .w(u6.a_2.a())
    }

    /**
     * Same arguments as createFreeRectifyTask, but calls a separate ApiClient endpoint.
     */
    override fun createEDFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?): g_2<BaseResposeBean<Any>>? {
      return  ApiClient.instance()
                .createEDFreeRectifyTask(body,sign)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Uses the shared dictionary endpoint. The category chooses the rectify type list.
     */
    override fun getRectifyTypeList(category: String?, companyId: String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
                .getDictionaryItems(category,companyId)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }
}
