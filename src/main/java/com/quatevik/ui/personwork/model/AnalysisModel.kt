/*
 * Supplies the analysis screens with six department-keyed statistics requests: an overall
 * statistics call, four per-topic counts (emergency plans, special work, training, training plans)
 * and a bar-chart refresh. Each method passes its arguments unchanged to exactly one ApiClient
 * service call and returns that Observable. The model keeps no fields, so the presenter can call
 * the methods in any order and subscribes to each result itself.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.AnalysisBean
import com.quatevik.ui.personwork.bean.EmergencyPlanBean
import com.quatevik.ui.personwork.bean.SpecialWorkBean
import com.quatevik.ui.personwork.bean.TrainBean
import com.quatevik.ui.personwork.bean.TrainPlanBean
import com.quatevik.ui.personwork.contract.AnalysisContract
import io.reactivex.Observable

/**
 * Each method returns the request from ApiClient after applying subscribeOn and then observeOn,
 * in the same order as every other model here.
 */
class AnalysisModel : AnalysisContract.Modle {

    /**
     * deptId is forwarded as given, null included. The result is an AnalysisBean, the same type
     * that updateBarChart returns.
     */
    override fun getAnalysisList(deptId: String?): Observable<BaseResposeBean<AnalysisBean>> {
        return ApiClient.getService().getStatistics(deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Has the same shape as getAnalysisList, but the response is an EmergencyPlanBean.
     */
    override fun getEmergencyAnalysisList(deptId: String?): Observable<BaseResposeBean<EmergencyPlanBean>> {
        return ApiClient.getService().getEmergencyPlanCurYearCount(deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getSpecialAnalysisList(deptId: String?): Observable<BaseResposeBean<SpecialWorkBean>> {
        return ApiClient.getService().getSpecialWorkCurYearCount(deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * TrainBean and TrainPlanBean (below) come from two separate service calls, so each needs its
     * own subscription.
     */
    override fun getTrainAnalysisList(deptId: String?): Observable<BaseResposeBean<TrainBean>> {
        return ApiClient.getService().getTrainingCurYearCount(deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getTrainPlanAnalysisList(deptId: String?): Observable<BaseResposeBean<TrainPlanBean>> {
        return ApiClient.getService().getTrainingPlanCurYearCount(deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * This is the only method here with three inputs. type, taskType and deptId reach
     * getStatisticsTaskRectifies in that same order, so swapping arguments in either signature
     * would send wrong filters without any compile error.
     */
    override fun updateBarChart(
        type: String?,
        taskType: String?,
        deptId: String?,
    ): Observable<BaseResposeBean<AnalysisBean>> {
        return ApiClient.getService().getStatisticsTaskRectifies(type, taskType, deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
