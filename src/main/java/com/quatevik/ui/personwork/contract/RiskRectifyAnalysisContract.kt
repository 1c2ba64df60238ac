/*
 * Mirrors the risk check contract for rectification analysis. The presenter's
 * getRiskRectifyAnalysisList and updateBarChart match model methods with the same names and
 * parameters, each returning an Observable of BaseResposeBean. The view gets a
 * RiskRectifyAnalysisBean for the list and a RecordDtoList for the bar charts.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean
import io.reactivex.Observable

interface RiskRectifyAnalysisContract {
    abstract class Presenter : BasePresenter<View, Modle>() {
        abstract fun getRiskRectifyAnalysisList(deptId: String?, type: String?)
        abstract fun updateBarChart(
            departmentId: String?,
            nextPageToken: Int?,
            startTime: String?,
            endTime: String?
        )
    }

    interface View : IView {
        fun setRiskRectifyAnalysisList(bean: RiskRectifyAnalysisBean?)
        fun setErrorView()
        fun updateBarCharts(bean: RecordDtoList?)
        fun updateBarChartsError(bean: Throwable)

    }

    interface Modle : IModel {
        fun getRiskRectifyAnalysisList(deptId: String?, type: String?): Observable<BaseResposeBean<RiskRectifyAnalysisBean>>

        /**
         * Has the same parameter list as the presenter's updateBarChart, so the presenter can pass
         * its arguments straight through; the RecordDtoList arrives wrapped in BaseResposeBean.
         */
        fun updateBarChart(
            departmentId: String?,
            nextPageToken: Int?,
            startTime: String?,
            endTime: String?
        ): Observable<BaseResposeBean<RecordDtoList>>
    }
}
