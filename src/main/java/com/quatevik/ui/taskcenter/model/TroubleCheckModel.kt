package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import com.quatevik.ui.taskcenter.contract.`TroubleCheckContract$Model`
import s6.g_2

// Each request is run on the io scheduler and its result delivered on the main thread.
class TroubleCheckModel : `TroubleCheckContract$Model` {
    /**
     * Forwards to rectifyTaskDispatch. The sign must match the body being sent.
     */
    override fun RectifyTaskDispatch(body:TroubleCheckBody?, sign: String?): g_2<BaseResposeBean<Any>>? {
        return ApiClient.instance()
                .rectifyTaskDispatch(body,sign)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Only builds the request. It starts when the caller subscribes.
     */
    override fun getRectifyTask(companyId:String?,taskId: String?): g_2<BaseResposeBean<HiddenToubleReportBean>>? {
        return ApiClient.instance()
                .getRectifyTask(companyId,taskId)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }

    /**
     * Uses the shared dictionary endpoint, which the other models use as well.
     */
    override fun getRectifyTypeList(category: String?, companyId: String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
                .getDictionaryItems(category,companyId)
                .D(c7.a_2.b())
                .w(u6.a_2.a())
    }
}
