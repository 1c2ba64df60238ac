package com.quatevik.ui.taskcenter.contract

import com.library.base.IView
import com.quatevik.ui.personwork.bean.DictionaryItemBean

/**
 * Callbacks here get no detail of which create call produced them.
 */
interface `TempHiddenReportContract$View` :IView{
    fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)
    fun onReportSucess()
    fun onReportFailed(e:Throwable?)
}
