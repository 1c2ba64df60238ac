/*
 * Declares the view, model and presenter roles for loading a document list for a company and
 * owner: the presenter asks the model for an observable wrapped response and passes the list on to
 * the view.
 */
package com.quatevik.ui.personwork.threesystemdetail

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean
import io.reactivex.Observable

interface ThreeRuleDocumentContract {
    interface View : IView{
        fun showThreeRuleDetailList(bean:List<ThreeRuleDocumentBean>?)
    }
    interface Model:IModel{
        fun getThreeRuleDetailList(companyId:String?,ownerId:String?): Observable<BaseResposeBean<List<ThreeRuleDocumentBean>>>
    }
    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getThreeRuleDetailList(companyId:String?,ownerId:String?)
    }
}
