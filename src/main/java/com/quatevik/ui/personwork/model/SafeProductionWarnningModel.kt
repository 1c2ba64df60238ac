package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.CompanyScore
import com.quatevik.bean.WarningAnalyzeBean
import com.quatevik.bean.YearWeekBean
import com.quatevik.ui.personwork.contract.SafeProductionWarnningContract
import s6.g_2

/**
 * All four requests return their data wrapped in BaseResposeBean and apply D then w.
 */
class SafeProductionWarnningModel : SafeProductionWarnningContract.Modle {

    /**
     * year is a String and goes to the request unchanged; null is not replaced.
     */
    override fun getListCompanyScore(year: String?): g_2<BaseResposeBean<List<CompanyScore>>> =
        ApiClient.instance()
            .getListCompanyScore(year)
            .D(c7.a_2.b())
            .w(u6.a_2.a())

    /**
     * Takes no arguments, so every call sends the same request.
     */
    override fun getListEightWeeksScore(): g_2<BaseResposeBean<List<CompanyScore>>> =
        ApiClient.instance()
            .getListEightWeeksScore()
            .D(c7.a_2.b())
            .w(u6.a_2.a())

    override fun getListYearWeeks(year: String?): g_2<BaseResposeBean<List<YearWeekBean>>> =
        ApiClient.instance()
            .getListYearWeeks(year)
            .D(c7.a_2.b())
            .w(u6.a_2.a())

    /**
     * week is passed as a String in whatever form the caller gives.
     */
    override fun getWeeklyAnalysis(week: String?): g_2<BaseResposeBean<WarningAnalyzeBean>> =
        ApiClient.instance()
            .getWeeklyAnalysis(week)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
}
