package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import com.quatevik.ui.personwork.contract.DepartmentSearchContract
import s6.g_2

/**
 * The two searches differ in what reaches the request: one sends companyId, the other does not.
 */
class DepartmentSearchModel : DepartmentSearchContract.Modle{

    /**
     * companyId is not used; the request always sends 1 as its first argument, followed by
     * keyword.
     */
    override fun getSearchDepart(
        companyId: String?,
        keyword: String?
    ): g_2<BaseResposeBean<DepartmentSearchBean>> = ApiClient.instance()
        .searchDepart(1,keyword)
        .D(c7.a_2.b())
        .w(u6.a_2.a())

    override fun getSearchDepartment(
        companyId: String?,
        keyword: String?
    ): g_2<BaseResposeBean<DepartmentSearchBean>> = ApiClient.instance()
        .searchDepartment(companyId,keyword)
        .D(c7.a_2.b())
        .w(u6.a_2.a())
}
