package com.quatevik.ui.taskcenter.contract

import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import retrofit2.http.Body
import retrofit2.http.Header
import io.reactivex.Observable

/**
 * Contract for reporting a hidden trouble outside a planned task.
 */
interface `TempHiddenReportContract$Model` : IModel {
   /**
    * Both create calls take the same body type and X-Sign header. Only the endpoint differs.
    */
   fun createFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?): Observable<BaseResposeBean<Any>>?
   fun createEDFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?): Observable<BaseResposeBean<Any>>?
 fun getRectifyTypeList(category:String?,companyId:String?):Observable<BaseResposeBean<DictionaryItemBean>>

}
