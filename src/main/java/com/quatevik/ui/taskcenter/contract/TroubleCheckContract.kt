/*
 * Declares the Model, Presenter and View for a screen that shows one rectify task and dispatches
 * it. The task is loaded by company and task id into a HiddenToubleReportBean. The rectify-type
 * dictionary is fetched by category and company. The dispatch sends a TroubleCheckBody signed
 * through X-Sign.
 */
package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.Observable

interface TroubleCheckContract {
    /**
     * Contract for viewing a rectify task and dispatching it.
     */
    interface Model : IModel {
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

    /**
     * Detail and dispatch errors are reported through separate View callbacks.
     */
    abstract class Presenter :BasePresenter<View,Model>(){
       /**
        * Presenter calls mirror the Model's arguments and return nothing; results come back
        * through the View.
        */
       abstract fun getRectifyTask(@Query("companyId") companyId:String?, @Query("taskId")taskId:String?)
     abstract fun getRectifyTypeList(category:String?,companyId:String?)
        /**
         * Reports through onRectifyTaskDispatchSuccess and onRectifyTaskDispatchFailed, not
         * onRequestFailed.
         */
        abstract fun RectifyTaskDispatch(@Body body: TroubleCheckBody?, @Header("X-Sign") sign:String?)
    }

    /**
     * onRequestFailed covers the detail load, and the dispatch has its own failure callback.
     */
    interface View : IView{
        /**
         * May receive null, so the screen should not assume a loaded task.
         */
        fun showTroubleDetail(data:HiddenToubleReportBean?)
        fun onRequestFailed(e:Throwable?)

        fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)

        fun onRectifyTaskDispatchFailed(e:Throwable?)
        /**
         * Carries no result, only the fact that the dispatch succeeded.
         */
        fun onRectifyTaskDispatchSuccess()
    }
}
