/*
 * Declares the view, model and presenter roles for an analysis screen that loads five kinds of
 * department-scoped lists and reloads bar charts. Each Modle call returns an RxJava Observable of
 * BaseResposeBean. The Presenter declares one abstract method per Modle call, with the same
 * parameters. The View has one setter per payload type, plus two error callbacks.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.AnalysisBean
import com.quatevik.ui.personwork.bean.EmergencyPlanBean
import com.quatevik.ui.personwork.bean.SpecialWorkBean
import com.quatevik.ui.personwork.bean.TrainBean
import com.quatevik.ui.personwork.bean.TrainPlanBean
import io.reactivex.Observable

public interface AnalysisContract {
    /**
     * setErrorView takes no argument, while updateBarChartsError receives the Throwable, so only
     * the chart failure path can inspect the cause.
     */
    interface View : IView {
        fun setAnalysisList(bean: AnalysisBean?)
        fun setTrainPlanAnalysisList(bean: TrainPlanBean?)
        fun setTrainAnalysisList(bean: TrainBean?)
        fun setSpecialAnalysisList(bean: SpecialWorkBean?)
        fun setEmergencyAnalysisList(bean: EmergencyPlanBean?)
        fun setErrorView()
        /**
         * Receives the same AnalysisBean type that setAnalysisList does, so list and chart data
         * share one payload shape.
         */
        fun updateBarCharts(bean: AnalysisBean?)
        fun updateBarChartsError(bean: Throwable)
    }

    interface Modle : IModel {
        /**
         * Every Modle call returns an Observable wrapping a BaseResposeBean whose payload may be null;
         * callers must handle a null bean.
         */
        fun getAnalysisList(deptId: String?): Observable<BaseResposeBean<AnalysisBean>>
        fun getTrainPlanAnalysisList(deptId: String?): Observable<BaseResposeBean<TrainPlanBean>>
        fun getTrainAnalysisList(deptId: String?): Observable<BaseResposeBean<TrainBean>>
        fun getSpecialAnalysisList(deptId: String?): Observable<BaseResposeBean<SpecialWorkBean>>
        fun getEmergencyAnalysisList(deptId: String?): Observable<BaseResposeBean<EmergencyPlanBean>>
        /**
         * Adds type and taskType to deptId and answers with the same AnalysisBean payload as
         * getAnalysisList.
         */
        fun updateBarChart(type: String?,
                           taskType: String?,
                           deptId: String?): Observable<BaseResposeBean<AnalysisBean>>
    }

    /**
     * These methods mirror the Modle calls of the same names but return nothing; the View setters
     * are the contract's channel for results.
     */
    abstract class Presenter : BasePresenter<View?, Modle>() {
        abstract fun getAnalysisList(deptId: String?)
        abstract fun getTrainPlanAnalysisList(deptId: String?)
        abstract fun getTrainAnalysisList(deptId: String?)
        abstract fun getSpecialAnalysisList(deptId: String?)
        abstract fun getEmergencyAnalysisList(deptId: String?)
        abstract fun updateBarChart(type: String?, taskType: String?, deptId: String?)
    }
}
