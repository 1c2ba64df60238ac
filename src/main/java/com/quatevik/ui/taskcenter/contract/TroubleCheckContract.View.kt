package com.quatevik.ui.taskcenter.contract

import com.library.base.IView
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean

/**
 * onRequestFailed covers the detail load, and the dispatch has its own failure callback.
 */
interface `TroubleCheckContract$View` : IView{
    fun showTroubleDetail(data:HiddenToubleReportBean?)
    fun onRequestFailed(e:Throwable?)

    fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)

    fun onRectifyTaskDispatchFailed(e:Throwable?)
    fun onRectifyTaskDispatchSuccess()
}
