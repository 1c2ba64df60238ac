/*
 * Describes the safe production warning screen as four paired requests. Each abstract presenter
 * call has a model method with the same name and argument that returns an Observable of
 * BaseResposeBean, and a view setter that receives the nullable payload. The four results are the
 * weeks of a year, company scores for a year, eight weeks of scores and one week's analysis.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.CompanyScore
import com.quatevik.bean.WarningAnalyzeBean
import com.quatevik.bean.YearWeekBean
import io.reactivex.Observable

interface SafeProductionWarnningContract {
    abstract class Presenter : BasePresenter<View, Modle>() {
        abstract fun getListYearWeeks(year: String?)
        abstract fun getListCompanyScore(year: String?)
        abstract fun getListEightWeeksScore()
        abstract fun getWeeklyAnalysis(week: String?)
    }
    interface View : IView {
        fun  setListYearWeeks(list: List<YearWeekBean>?)
        fun  setListCompanyScore(list: List<CompanyScore>?)
        /**
         * Takes the same CompanyScore list type as setListCompanyScore, so the view can tell the
         * yearly scores from the eight week scores only by which setter is called.
         */
        fun  setListEightWeeksScore(list: List<CompanyScore>?)
        fun  setWeeklyAnalysis(bean: WarningAnalyzeBean?)
    }
    interface Modle : IModel {
        fun getListYearWeeks(year: String?): Observable<BaseResposeBean<List<YearWeekBean>>>
        fun getListCompanyScore(year: String?): Observable<BaseResposeBean<List<CompanyScore>>>
        fun getListEightWeeksScore(): Observable<BaseResposeBean<List<CompanyScore>>>
        fun getWeeklyAnalysis(week: String?): Observable<BaseResposeBean<WarningAnalyzeBean>>
    }
}
