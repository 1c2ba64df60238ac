package com.quatevik.ui.taskcenter.contract

import com.library.base.BasePresenter
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import retrofit2.http.Body
import retrofit2.http.Header

/**
 * Both create methods report through onReportSucess and onReportFailed.
 */
abstract class `TempHiddenReportContract$Presenter` :BasePresenter<`TempHiddenReportContract$View`,`TempHiddenReportContract$Model`>(){
  abstract fun createFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?)
  abstract fun createEDFreeRectifyTask(@Body body: TempHiddenToubelBody?, @Header("X-Sign")sign:String?)
 /**
  * Delivers its result to onGetRectifyTypeListSuccess.
  */
 abstract fun getRectifyTypeList(category:String?,companyId:String?)
}
