/*
 * Declares the roles for a paged operation-guide search that answers with
 * PositionCard.RiskChildrenBean entries; the View gets the nullable list or an error callback.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.PositionCard
import io.reactivex.Observable

public interface OperationGuideSearchContract {
    interface View: IView{
        /**
         * The View takes a read-only List, while the Modle yields a MutableList, so a MutableList
         * result can be passed here unchanged.
         */
        fun SetSearchOperationGuide(bean: List<PositionCard.RiskChildrenBean>?)
        fun setErrorView()
    }

    interface Modle:IModel{
        fun getOperationGuideSearch(departmentId: String?,keyword: String?,pageNo:Int, pageSize: Int): Observable<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>>
    }

    abstract class Presenter: BasePresenter<View?, Modle>(){
         abstract fun getOperationGuideSearch(departmentId: String?,keyword: String?,pageNo:Int, pageSize: Int)
    }
}
