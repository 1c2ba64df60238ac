package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Detail and dispatch errors are reported through separate View callbacks.
 */
abstract class `TroubleCheckContract$Presenter` :BasePresenter<`TroubleCheckContract$View`,`TroubleCheckContract$Model`>(){
   abstract fun getRectifyTask(@Query("companyId") companyId:String?, @Query("taskId")taskId:String?)
 abstract fun getRectifyTypeList(category:String?,companyId:String?)
    /**
     * Reports through onRectifyTaskDispatchSuccess and onRectifyTaskDispatchFailed, not
     * onRequestFailed.
     */
    abstract fun RectifyTaskDispatch(@Body body: TroubleCheckBody?, @Header("X-Sign") sign:String?)
}
