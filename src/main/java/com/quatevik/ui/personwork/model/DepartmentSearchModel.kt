/*
 * Holds two search requests for the department search screen. Both return a DepartmentSearchBean
 * that is requested on the io scheduler and delivered on the Android main thread, and no state is
 * kept between them.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import com.quatevik.ui.personwork.contract.DepartmentSearchContract
import io.reactivex.Observable

class DepartmentSearchModel : DepartmentSearchContract.Modle{

    /**
     * Sends only the literal 1 and keyword, in that order, to listDepartmentsPage.
     */
    override fun getSearchDepart(
        companyId: String?,
        keyword: String?
    ): Observable<BaseResposeBean<DepartmentSearchBean>> = ApiClient.getService()
        .listDepartmentsPage(1,keyword)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Forwards companyId and keyword to listUsersByName. The response type is the same
     * DepartmentSearchBean as getSearchDepart.
     */
    override fun getSearchDepartment(
        companyId: String?,
        keyword: String?
    ): Observable<BaseResposeBean<DepartmentSearchBean>> = ApiClient.getService()
        .listUsersByName(companyId,keyword)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
