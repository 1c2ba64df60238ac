package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.MajorHazardsBean
import com.quatevik.ui.personwork.contract.MajorHazardsContract
import s6.g_2

/**
 * The chart request goes to getgetMajorHazardsChart, with type before deptId, the reverse of the
 * list request's order.
 */
class MajorHazardsModel : MajorHazardsContract.Modle {

    override fun getMajorHazardsList(
        deptId: String?,
        type: String?
    ): g_2<BaseResposeBean<MajorHazardsBean>> {
        return ApiClient.instance().getMajorHazards(deptId, type)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun updateBarChart(
        type: String?,
        deptId: String?
    ): g_2<BaseResposeBean<MajorHazardsBean>> {
        return ApiClient.instance().getgetMajorHazardsChart(type, deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}
