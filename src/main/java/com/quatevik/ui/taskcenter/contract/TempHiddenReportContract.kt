/*
 * Declares the Model, Presenter and View of the screen that files a hidden-trouble report as a
 * free rectify task. The Presenter starts one of two signed create requests with a
 * TempHiddenToubelBody, or a fetch of the rectify-type dictionary. The View hears back through its
 * callbacks.
 */
package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import retrofit2.http.Body
import retrofit2.http.Header
import io.reactivex.Observable

interface TempHiddenReportContract {
    /**
     * Contract for reporting a hidden trouble outside a planned task.
     */
    interface Model : IModel {
       /**
        * Both create calls take the same body type and X-Sign header. Only the endpoint differs.
        */
       fun createFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?): Observable<BaseResposeBean<Any>>?
       fun createEDFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?): Observable<BaseResposeBean<Any>>?
     fun getRectifyTypeList(category:String?,companyId:String?):Observable<BaseResposeBean<DictionaryItemBean>>

    }

    /**
     * Both create methods report through onReportSucess and onReportFailed.
     */
    abstract class Presenter :BasePresenter<View,Model>(){
      abstract fun createFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?)
      abstract fun createEDFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?)
     /**
      * Delivers its result to onGetRectifyTypeListSuccess.
      */
     abstract fun getRectifyTypeList(category:String?,companyId:String?)
    }

    /**
     * Callbacks here get no detail of which create call produced them.
     */
    interface View :IView{
        fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)
        /**
         * No result value comes with success, so anything the screen needs afterwards must already
         * be on its side.
         */
        fun onReportSucess()
        fun onReportFailed(e:Throwable?)
    }
}
