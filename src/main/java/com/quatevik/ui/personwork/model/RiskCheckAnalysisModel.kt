package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean
import com.quatevik.ui.personwork.contract.RiskCheckAnalysisContract
import s6.g_2

/**
 * updateBarChart returns RecordDtoList, a different type from the analysis list.
 */
class RiskCheckAnalysisModel : RiskCheckAnalysisContract.Modle {

    override fun getRiskCheckAnalysisList(
        deptId: String?,
        type: String?,
    ): g_2<BaseResposeBean<RiskCheckAnalysisBean>> {
        return ApiClient.instance().getRiskCheckAnalysis(deptId, type)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun updateBarChart(
        departmentId: String?,
        nextPageToken: Int?,
        startTime: String?,
        endTime: String?
    ): g_2<BaseResposeBean<RecordDtoList>> {
        // A null nextPageToken is sent as 1, so a first call without a token requests page 1.
        return ApiClient.instance().getRiskCheckUpdate(departmentId,nextPageToken?:1,startTime,endTime)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}
