/*
 * Declares the presenter, view and model roles for the risk check analysis screen. Each presenter
 * request has a model method with the same name and parameters that returns an Observable of
 * BaseResposeBean, and the view receives the payload through a setter or a bar chart callback.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean
import io.reactivex.Observable

interface RiskCheckAnalysisContract {
    abstract class Presenter : BasePresenter<View, Modle>() {
        abstract fun getRiskCheckAnalysisList(deptId: String?, type: String?)

        abstract fun updateBarChart(
            departmentId: String?,
            nextPageToken: Int?,
            startTime: String?,
            endTime: String?
        )
    }

    interface View : IView {
        fun setRiskCheckAnalysisList(bean: RiskCheckAnalysisBean?)
        fun updateBarCharts(bean: RecordDtoList?)

        /**
         * Receives a failed bar chart request as a Throwable, unlike setErrorView, which takes no
         * argument.
         */
        fun updateBarChartsError(bean: Throwable)
        fun setErrorView()
    }

    interface Modle : IModel {

        fun getRiskCheckAnalysisList(
            deptId: String?, type: String?
        ): Observable<BaseResposeBean<RiskCheckAnalysisBean>>

        fun updateBarChart(
            departmentId: String?,
            nextPageToken: Int?,
            startTime: String?,
            endTime: String?
        ): Observable<BaseResposeBean<RecordDtoList>>
    }
}
