/*
 * Mirrors the risk-check model for rectification. It makes one summary request and one paged
 * request for rectification records between start and end times, and both are run on the io
 * scheduler and delivered on the Android main thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean
import com.quatevik.ui.personwork.contract.RiskRectifyAnalysisContract
import io.reactivex.Observable

class RiskRectifyAnalysisModel : RiskRectifyAnalysisContract.Modle {

    /**
     * Calls getDangerRectifyInfo with deptId, then type.
     */
    override fun getRiskRectifyAnalysisList(
        deptId: String?,
        type: String?,
    ): Observable<BaseResposeBean<RiskRectifyAnalysisBean>> {
        return ApiClient.getService().getDangerRectifyInfo(deptId, type)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Returns the same RecordDtoList type as the risk-check version, but it is filled from
     * listDangerInvestigationRectifyRecords.
     */
    override fun updateBarChart(
        departmentId: String?,
        nextPageToken: Int?,
        startTime: String?,
        endTime: String?
    ): Observable<BaseResposeBean<RecordDtoList>> {
        // The elvis operator turns a missing nextPageToken into 1, so null and 1 request the same
        // page, while 2 asks for the next one.
        return ApiClient.getService().listDangerInvestigationRectifyRecords(departmentId,nextPageToken?:1,startTime,endTime)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
