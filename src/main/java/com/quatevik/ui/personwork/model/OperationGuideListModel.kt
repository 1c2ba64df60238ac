package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.OperationGuideBean
import com.quatevik.ui.personwork.contract.OperationGuideListContract
import s6.g_2

/**
 * pageNo and pageSize are forwarded as given, so the caller must track which page to ask for next.
 */
class OperationGuideListModel : OperationGuideListContract.Model {

    override fun getOperationGuideList(
        departmentId: String?,
        keyword: String?,
        pageNo: Int,
        pageSize: Int
    ): g_2<BaseResposeBean<MutableList<OperationGuideBean>>> = ApiClient.instance()
        .getOperationGuideList(departmentId,keyword,pageNo,pageSize)
        .D(c7.a_2.b())
        .w(u6.a_2.a())

}
