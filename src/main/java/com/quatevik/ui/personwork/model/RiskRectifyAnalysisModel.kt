package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean
import com.quatevik.ui.personwork.contract.RiskRectifyAnalysisContract
import s6.g_2

/**
 * Same shape as RiskCheckAnalysisModel but calls the rectify endpoints.
 */
class RiskRectifyAnalysisModel : RiskRectifyAnalysisContract.Modle {

    override fun getRiskRectifyAnalysisList(
        deptId: String?,
        type: String?,
    ): g_2<BaseResposeBean<RiskRectifyAnalysisBean>> {
        return ApiClient.instance().getRiskRectifyAnalysis(deptId, type)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun updateBarChart(
        departmentId: String?,
        nextPageToken: Int?,
        startTime: String?,
        endTime: String?
    ): g_2<BaseResposeBean<RecordDtoList>> {
        // A null nextPageToken is sent as 1, so a call without a token requests page 1.
        return ApiClient.instance().getRiskRectifyUpdate(departmentId,nextPageToken?:1,startTime,endTime)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}
