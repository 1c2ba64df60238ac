package com.quatevik.ui.taskcenter.contract

import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Contract for the check-detail screen. Each call returns a request that the Presenter subscribes
 * to. The Retrofit annotations only label which query parameter or header each argument stands
 * for.
 */
interface `CheckXiangQingContract$Model` : IModel {
    /**
     * Declared nullable, so callers must handle a null return before subscribing.
     */
    fun getCheckTaskDatail(@Query("companyId")companyId:String?, @Query("id")id:String?):Observable<BaseResposeBean<CheckXQBean>>?
    fun getCheckTaskDatailByQRCode(@Query("riskId")riskId:String?,@Query("userId")userId:String?,@Query("date")date:String?):Observable<BaseResposeBean<CheckXQBean>>?
    fun getCheckPeriodList(category:String?,companyId:String?):Observable<BaseResposeBean<DictionaryItemBean>>
    fun getRectifyTypeList(category:String?,companyId:String?):Observable<BaseResposeBean<DictionaryItemBean>>

    /**
     * The sign is carried as the X-Sign header next to the body, so it must match the body that is
     * actually sent.
     */
    fun finishCheckTask(@Body body: CheckXQBean?,@Header("X-Sign") sign:String?): Observable<BaseResposeBean<Any>>?
    fun finishTask(@Body body: PaiChaTaskHandleBody?, @Header("X-Sign")sign:String?): Observable<BaseResposeBean<Any>>?
}
