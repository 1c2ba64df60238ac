package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.OperationGuideSearchContract
import s6.g_2

/**
 * The result is a list of PositionCard.RiskChildrenBean, not whole PositionCard objects.
 */
class OperationGuideSearchModel : OperationGuideSearchContract.Modle {

    override fun getOperationGuideSearch(
        departmentId: String?,
        keyword: String?,
        pageNo: Int,
        pageSize: Int
    ): g_2<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>> = ApiClient.instance()
        .searchOperationGuide(departmentId,keyword,pageNo,pageSize)
        .D(c7.a_2.b())
        .w(u6.a_2.a())

}
