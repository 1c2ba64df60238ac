package com.quatevik.ui.taskcenter.contract

import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Contract for viewing a rectify task and dispatching it.
 */
interface `TroubleCheckContract$Model` : IModel {
   /**
    * Declared nullable, so callers must check for null before subscribing.
    */
   fun getRectifyTask(@Query("companyId") companyId:String?, @Query("taskId")taskId:String?):Observable<BaseResposeBean<HiddenToubleReportBean>>?
    fun getRectifyTypeList(category:String?,companyId:String?):Observable<BaseResposeBean<DictionaryItemBean>>
    /**
     * Dispatch is signed through the X-Sign header, which must match the body sent.
     */
    fun RectifyTaskDispatch(@Body body:TroubleCheckBody?, @Header("X-Sign")sign:String?):Observable<BaseResposeBean<Any>>?
}
