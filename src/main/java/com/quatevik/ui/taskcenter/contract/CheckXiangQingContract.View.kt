package com.quatevik.ui.taskcenter.contract

import com.library.base.IView
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean

/**
 * The Presenter calls back here once a request completes.
 */
interface `CheckXiangQingContract$View` :IView{
    fun showCheckXQ(xqBean:CheckXQBean?)
    fun onGetCheckPeriodSuccess(bean: DictionaryItemBean?)
    fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?)

    /**
     * Shared by both submit calls.
     */
    fun onSubFailed(e:Throwable?)
    fun onSubSucess()
}
