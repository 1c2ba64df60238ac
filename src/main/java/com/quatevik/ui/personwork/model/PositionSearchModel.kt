package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionSearchContract
import s6.g_2

/**
 * Unlike the department search, this request does send companyId, followed by mgrCode, type and
 * keyword.
 */
class PositionSearchModel : PositionSearchContract.Modle{

    override fun getPositionSearch(
        companyId: String?,
        mgrCode: Int,
        type: Int,
        keyword: String?
    ): g_2<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>> = ApiClient.instance()
        .searchPosition(companyId,mgrCode,type,keyword)
        .D(c7.a_2.b())
        .w(u6.a_2.a())

}
