package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Each method starts the matching Model request. Results reach the View callbacks, not return
 * values.
 */
abstract class `CheckXiangQingContract$Presenter` :BasePresenter<`CheckXiangQingContract$View`,`CheckXiangQingContract$Model`>(){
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
