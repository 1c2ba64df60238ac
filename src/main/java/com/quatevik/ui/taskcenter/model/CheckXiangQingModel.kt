/*
 * Fetches inspection task details and dictionary lists, and submits finished tasks, for
 * CheckXiangQingContract. Each method wraps one ApiClient service call in the same scheduler chain
 * and returns the Observable without subscribing. Two lookups, one by company and id and one by
 * risk, user and date, both yield a CheckXQBean, so callers can handle either source the same way
 * before submitting through finishCheckTask or finishTask. The class holds no state, so its
 * methods may be called in any order.
 */
package com.quatevik.ui.taskcenter.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.contract.CheckXiangQingContract
import io.reactivex.Observable

// Each request is run on the io scheduler and its result delivered on the main thread.
class CheckXiangQingModel :CheckXiangQingContract.Model{

    /**
     * Arguments are forwarded unchanged, nulls included. The model keeps no reference to the
     * returned chain, so subscribing and disposing are left to the caller.
     */
    override fun getCheckTaskDatail(companyId:String?,id: String?): Observable<BaseResposeBean<CheckXQBean>>? {
        return ApiClient.getService()
                .getCheckTaskDatail(companyId,id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getCheckTaskDatailByQRCode(riskId: String?,userId:String?,date:String?): Observable<BaseResposeBean<CheckXQBean>>? {
        return ApiClient.getService()
                .getCheckTaskDatailByQRCode(riskId,userId,date)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * This shares listDictionaryCategories with getRectifyTypeList, so only the category the
     * caller passes decides which list comes back.
     */
    override fun getCheckPeriodList(category:String?,companyId:String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
            .listDictionaryCategories(category,companyId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getRectifyTypeList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
                .listDictionaryCategories(category,companyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The CheckXQBean is sent as given, so any edits the caller made to the fetched detail reach
     * finishQrTask, and sign passes through untouched.
     */
    override fun finishCheckTask(body: CheckXQBean?,sign:String?): Observable<BaseResposeBean<Any>>? {
        return ApiClient.getService()
                .finishQrTask(body,sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun finishTask(body: PaiChaTaskHandleBody?, sign: String?): Observable<BaseResposeBean<Any>>? {
       return ApiClient.getService()
            .finishTask(body,sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }


}
