/*
 * Declares the three MVP roles of the check-detail screen: a Model that builds the requests, a
 * Presenter that the screen calls to start them, and a View that receives their outcome. The
 * detail can be loaded by task id or by risk, user and date. Two dictionary lists are fetched by
 * category and company. A check result is submitted either as a CheckXQBean or as a
 * PaiChaTaskHandleBody, each with its own X-Sign value.
 */
package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.Observable

interface CheckXiangQingContract {
    /**
     * Contract for the check-detail screen. Each call returns a request that the Presenter subscribes
     * to. The Retrofit annotations only label which query parameter or header each argument stands
     * for.
     */
    interface Model : IModel {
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

    /**
     * Each method starts the matching Model request. Results reach the View callbacks, not return
     * values.
     */
    abstract class Presenter :BasePresenter<View,Model>(){
       /**
        * Presenter methods take the same arguments as their Model counterparts and return nothing.
        */
       abstract fun getCheckTaskDatail(@Query("companyId")companyId:String?, @Query("id")id:String?)
       abstract fun getCheckTaskDatailByQRCode(@Query("riskId")riskId:String?,@Query("userId")userId:String?,@Query("date")date:String?)
        abstract fun getCheckPeriodList(category:String?,companyId:String?)
        abstract fun getRectifyTypeList(category:String?,companyId:String?)
        /**
         * Success and failure of both submit methods report through onSubSucess and onSubFailed.
         */
        abstract fun finishCheckTask(@Body body: CheckXQBean?,@Header("X-Sign") sign:String?)
        /**
         * Shares the View callbacks with finishCheckTask, so the View cannot tell which submit
         * finished.
         */
        abstract fun finishTask(@Body body: PaiChaTaskHandleBody?, @Header("X-Sign")sign:String?)
    }

    /**
     * The Presenter calls back here once a request completes.
     */
    interface View :IView{
        /**
         * Takes a nullable bean, so the screen must cope with a missing detail.
         */
        fun showCheckXQ(xqBean:CheckXQBean?)
        fun onGetCheckPeriodSuccess(bean: DictionaryItemBean?)
        fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)

        /**
         * Shared by both submit calls.
         */
        fun onSubFailed(e:Throwable?)
        fun onSubSucess()
    }
}
