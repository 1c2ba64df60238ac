package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.AnalysisBean
import com.quatevik.ui.personwork.bean.EmergencyPlanBean
import com.quatevik.ui.personwork.bean.SpecialWorkBean
import com.quatevik.ui.personwork.bean.TrainBean
import com.quatevik.ui.personwork.bean.TrainPlanBean
import com.quatevik.ui.personwork.contract.AnalysisContract
import s6.g_2

/**
 * Each method returns the request from ApiClient after applying D and then w, in the same order as
 * every other model here.
 */
class AnalysisModel : AnalysisContract.Modle {

    /**
     * deptId is passed through unchanged, null included.
     */
    override fun getAnalysisList(deptId: String?): g_2<BaseResposeBean<AnalysisBean>> {
        return ApiClient.instance().getStatisticAnalysis(deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun getEmergencyAnalysisList(deptId: String?): g_2<BaseResposeBean<EmergencyPlanBean>> {
        return ApiClient.instance().getEmergencyPlan(deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun getSpecialAnalysisList(deptId: String?): g_2<BaseResposeBean<SpecialWorkBean>> {
        return ApiClient.instance().getSpecialWorkAnalysis(deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun getTrainAnalysisList(deptId: String?): g_2<BaseResposeBean<TrainBean>> {
        return ApiClient.instance().getTrainStatistics(deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun getTrainPlanAnalysisList(deptId: String?): g_2<BaseResposeBean<TrainPlanBean>> {
        return ApiClient.instance().getTrainPlanStatistics(deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    /**
     * Parameter order here (type, taskType, deptId) matches the getBarchartData call, so
     * reordering either side mixes up the three strings.
     */
    override fun updateBarChart(
        type: String?,
        taskType: String?,
        deptId: String?,
    ): g_2<BaseResposeBean<AnalysisBean>> {
        return ApiClient.instance().getBarchartData(type, taskType, deptId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}
