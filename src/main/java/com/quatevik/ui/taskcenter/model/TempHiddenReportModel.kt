/*
 * Submits a TempHiddenToubelBody to one of two task-creation endpoints and loads a dictionary
 * list. Each method returns a single ApiClient call as an Observable without subscribing, and the
 * class holds no state.
 */
package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import com.quatevik.ui.taskcenter.contract.TempHiddenReportContract
import io.reactivex.Observable

// Each request is run on the io scheduler and its result delivered on the main thread.
class TempHiddenReportModel : TempHiddenReportContract.Model {

    override fun createFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?): Observable<BaseResposeBean<Any>>? {
     return ApiClient.getService()
             .createFreeRectifyTask(body,sign)
             .subscribeOn(io.reactivex.schedulers.Schedulers.io())
             .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * This takes the same body and sign as createFreeRectifyTask but calls
     * createEDFreeRectifyTask, so the caller's choice of method alone picks the endpoint.
     */
    override fun createEDFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?): Observable<BaseResposeBean<Any>>? {
      return  ApiClient.getService()
                .createEDFreeRectifyTask(body,sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Because observeOn comes last here, any operators the caller chains after this Observable
     * also run on the main thread.
     */
    override fun getRectifyTypeList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
                .listDictionaryCategories(category,companyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
