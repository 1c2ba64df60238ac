/*
 * Loads a rectification task as a HiddenToubleReportBean, loads a dictionary list, and posts a
 * TroubleCheckBody to dispatchRectifyTaskExamine. Each method returns one ApiClient call as an
 * Observable, and no state is kept between calls, so their order is up to the caller.
 */
package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import com.quatevik.ui.taskcenter.contract.TroubleCheckContract
import io.reactivex.Observable

// Each request is run on the io scheduler and its result delivered on the main thread.
class TroubleCheckModel : TroubleCheckContract.Model {
    /**
     * The method name differs from the service call it wraps; body and sign are forwarded
     * unchanged, nulls included.
     */
    override fun RectifyTaskDispatch(body:TroubleCheckBody?, sign: String?): Observable<BaseResposeBean<Any>>? {
        return ApiClient.getService()
                .dispatchRectifyTaskExamine(body,sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getRectifyTask(companyId:String?,taskId: String?): Observable<BaseResposeBean<HiddenToubleReportBean>>? {
        return ApiClient.getService()
                .getRectifyTask(companyId,taskId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * This matches getRectifyTypeList in the other two models, so the same category and companyId
     * produce the same dictionary request.
     */
    override fun getRectifyTypeList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
                .listDictionaryCategories(category,companyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
