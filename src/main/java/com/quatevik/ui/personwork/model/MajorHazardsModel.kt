/*
 * Provides the major hazard statistics and a bar-chart refresh, both returning MajorHazardsBean.
 * Each request is built from ApiClient, run on the io scheduler and observed on the Android main
 * thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.MajorHazardsBean
import com.quatevik.ui.personwork.contract.MajorHazardsContract
import io.reactivex.Observable

class MajorHazardsModel : MajorHazardsContract.Modle {

    /**
     * Sends deptId first and type second.
     */
    override fun getMajorHazardsList(
        deptId: String?,
        type: String?
    ): Observable<BaseResposeBean<MajorHazardsBean>> {
        return ApiClient.getService().getMajorHazardStatistics(deptId, type)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The parameter order is reversed here: type comes before deptId, and
     * getMajorHazardStatisticsTask receives them in that order.
     */
    override fun updateBarChart(
        type: String?,
        deptId: String?
    ): Observable<BaseResposeBean<MajorHazardsBean>> {
        return ApiClient.getService().getMajorHazardStatisticsTask(type, deptId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
