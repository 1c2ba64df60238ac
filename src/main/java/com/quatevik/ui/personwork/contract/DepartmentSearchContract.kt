/*
 * Declares the roles for a department search by company and keyword: the Modle returns the result
 * as an Observable, the Presenter mirrors each Modle call, and the View takes a nullable
 * DepartmentSearchBean or shows an error.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import io.reactivex.Observable

public interface DepartmentSearchContract {
    interface View: IView{
        fun SetSearchDepartment(bean: DepartmentSearchBean?)
        fun setErrorView()
    }
    /**
     * Both calls have the same parameters and return type, so only their names tell them apart.
     */
    interface Modle : IModel{
        fun getSearchDepart(companyId:String?,keyword: String?): Observable<BaseResposeBean<DepartmentSearchBean>>
        fun getSearchDepartment(companyId: String?,keyword: String?): Observable<BaseResposeBean<DepartmentSearchBean>>
    }

    abstract class Presenter: BasePresenter<View?, Modle>(){
        abstract fun getSearchDepart(companyId:String?,keyword: String?)
        abstract fun getSearchDepartment(companyId: String?,keyword: String?)
    }
}
