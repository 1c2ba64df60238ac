/*
 * Declares the roles for a position search by company, mgrCode, type and keyword; the result is a
 * list of PositionCard.RiskChildrenBean.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.PositionCard
import io.reactivex.Observable

public interface PositionSearchContract {
    interface View: IView{
        /**
         * Takes the nullable read-only form of the MutableList that getPositionSearch produces, or
         * setErrorView is used instead.
         */
        fun SetSearchDepartment(bean: List<PositionCard.RiskChildrenBean>?)
        fun setErrorView()
    }

    interface Modle:IModel{
        fun getPositionSearch(companyId: String?,mgrCode: Int, type: Int,keyword: String?): Observable<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>>
    }

    abstract class Presenter: BasePresenter<View?, Modle>(){
        abstract fun getPositionSearch(companyId: String?,mgrCode: Int, type: Int,keyword: String?)
    }
}
