/*
 * Feeds the risk-check analysis screen through two requests. getRiskCheckAnalysisList returns the
 * summary, and updateBarChart returns a page of investigation records between two time strings.
 * Neither method keeps state.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean
import com.quatevik.ui.personwork.contract.RiskCheckAnalysisContract
import io.reactivex.Observable

class RiskCheckAnalysisModel : RiskCheckAnalysisContract.Modle {

    /**
     * deptId and type are passed through in that order to getDangerInvestigationInfo.
     */
    override fun getRiskCheckAnalysisList(
        deptId: String?,
        type: String?,
    ): Observable<BaseResposeBean<RiskCheckAnalysisBean>> {
        return ApiClient.getService().getDangerInvestigationInfo(deptId, type)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Despite its name, this method returns a RecordDtoList of investigation records, not chart
     * data.
     */
    override fun updateBarChart(
        departmentId: String?,
        nextPageToken: Int?,
        startTime: String?,
        endTime: String?
    ): Observable<BaseResposeBean<RecordDtoList>> {
        // A null nextPageToken is sent as 1, so a first load can pass null. For example, null
        // becomes 1 and 3 stays 3. The start and end times are forwarded as given.
        return ApiClient.getService().listDangerInvestigationRecords(departmentId,nextPageToken?:1,startTime,endTime)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
