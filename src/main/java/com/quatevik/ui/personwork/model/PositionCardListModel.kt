package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionCardListContract
import s6.g_2

/**
 * mgrCode, type and year are plain Ints forwarded unchanged; no default or range check applies
 * here.
 */
class PositionCardListModel : PositionCardListContract.Model {

    override fun getPositionCardList(
        departmentId: String?,
        mgrCode: Int,
        type: Int,
        year: Int
    ): g_2<BaseResposeBean<PositionCard>> = ApiClient.instance()
        .getPositionCard(departmentId,mgrCode,type,year)
        .D(c7.a_2.b())
        .w(u6.a_2.a())

}
